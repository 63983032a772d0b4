/*
 * Carries the outcome of an account request: an error code, a server message and, in the public
 * result field, the returned user info. getMessage(Context) turns each known code into a string
 * resource through UIUtils and falls back to the stored message for any other code. showMsgTip
 * shows that text as a toast through ToastUtil.
 */
package com.ixraren.bbs.model;

import android.content.Context;

import com.ixraren.bbs.R;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;

public class AccountResponseState {
    // 返回成功
    public final static int ERRCODE_SUCCESS = 0;
    // 参数不对
    public final static int ERRCODE_ARGS_ERROR = 100;
    // 服务器异常
    public final static int ERRCODE_SERVER_EXCEPTION = 101;
    public final static int ERRCODE_NULL = 10000;
    public final static int ERRCODE_EXCEPTION = 10001;
    // 网络错误
    public final static int ERRCODE_NETWORK = 10002;

    public PPTVPassportUserInfo result;
    /**
     * Success means code 0 only. Because errorCode starts at the int default of 0, a new object
     * reports success until setErrorCode is called.
     */
    public boolean isAccountSuccess() {
        return errorCode == ERRCODE_SUCCESS;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each listed code, success included, gets a fixed resource string whatever message is stored.
     * Any other code, for example 205, returns the stored message, which is null if setMessage was
     * never called.
     */
    public String getMessage(Context context) {
        switch (errorCode) {
            case ERRCODE_EXCEPTION:
                return UIUtils.getString(R.string.request_error_message_exception);
            case ERRCODE_ARGS_ERROR:
                return UIUtils.getString(R.string.request_error_message_args_error);
            case ERRCODE_SERVER_EXCEPTION:
                return UIUtils.getString(R.string.request_error_message_server_exception);
            case ERRCODE_NULL:
                return UIUtils.getString(R.string.request_error_message_null);
            case ERRCODE_NETWORK:
                return UIUtils.getString(R.string.networkerror);
            case ERRCODE_SUCCESS:
                return UIUtils.getString(R.string.request_error_message_success);
        }
        return getMessage();

    }

    /**
     * No toast is shown when the context is null or when StringUtils.isEmpty rejects the chosen
     * message.
     */
    public void showMsgTip(Context context) {
        if (context != null && !StringUtils.isEmpty(getMessage(context))) {
            ToastUtil.showS(context, getMessage(context));
        }
    }
    private int errorCode;
    private String message;

}
