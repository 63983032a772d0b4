/*
 * Base for the reply models here. It holds an int errcode and a String message, and it treats 0 as
 * success. It also turns known codes into display text for a toast. Subclasses add their own
 * payload fields and inherit isSuccess, getMessage(Context) and showMsgTip.
 */
package com.ixraren.bbs.model;

import android.content.Context;

import com.ixraren.bbs.R;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;

/**
 * errcode为每次请求返回的状态码，请求成功的状态码为0，如果接口本身有特殊的错误码，请直接继承该类后定义，其他错误码请参数本类中定义的内容
 */
public class ResponseState {
    public static final int ERRCODE_SUCCESS = 0;
    public static final int ERRCODE_NULL = 10000;
    public static final int ERRCODE_ARGS_ERROR = 100;
    public static final int ERRCODE_SERVER_EXCEPTION = 101;
    public static final int ERRCODE_EXCEPTION = 10001;
    public static final int ERRCODE_NETWORK = 10002;
    /**
     * Defaults to ERRCODE_SUCCESS, so an object built with the no-arg constructor reports
     * isSuccess() as true until setErrcode changes it.
     */
    private int errcode = ERRCODE_SUCCESS;
    private String message;

    public ResponseState() {

    }


    public ResponseState(int errcode, String message) {
        this.errcode = errcode;
        this.message = message;
    }

    public int getErrcode() {
        return errcode;
    }

    public boolean isSuccess() {
        return errcode == ERRCODE_SUCCESS;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Known codes map to fixed string resources, and ERRCODE_NULL yields an empty string. Any
     * other code falls back to the raw message. For example, errcode 5 returns whatever setMessage
     * stored, which may be null.
     */
    public String getMessage(Context context) {
        String errorStr = "";
        switch (errcode) {
            case ERRCODE_SUCCESS:
                errorStr = UIUtils.getString(R.string.request_error_message_success);
                break;
            case ERRCODE_NULL:
                errorStr = "";
                break;
            case ERRCODE_ARGS_ERROR:
                errorStr = UIUtils.getString(R.string.request_error_message_args_error);
                break;
            case ERRCODE_SERVER_EXCEPTION:
                errorStr = UIUtils.getString(R.string.request_error_message_server_exception);
                break;
            case ERRCODE_EXCEPTION:
                errorStr = UIUtils.getString(R.string.request_error_message_exception);
                break;
            case ERRCODE_NETWORK:
                errorStr = UIUtils.getString(R.string.networkerror);
                break;
            default:
                errorStr = getMessage();
        }
        return errorStr;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void showMsgTip(Context context) {
        // An empty resolved text, as with ERRCODE_NULL, means no toast is shown. The text is
        // resolved twice, once for the test and once for display.
        if (context == null || StringUtils.isEmpty(getMessage(context))) {
            return;
        }
        ToastUtil.showS(context, getMessage(context));
    }
}
