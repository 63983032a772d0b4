// Stand-in (stubs/) for the QQ Connect SDK's UserInfo , so that the app's code runs without the real SDK.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK's UserInfo (get_user_info). Answers on the main thread from the
 * token: the stand-in account's nickname and face URL for a signed-in session, ret -1 otherwise.
 */
public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject json = new JSONObject();
        String openId = mToken.getOpenId();
        try {
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(mToken.getAccessToken())) {
                json.put("ret", -1).put("msg", "client request's parameters are invalid, invalid openid");
            } else {
                json.put("ret", 0).put("nickname", "QQ用户" + openId.substring(0, 6))
                        .put("figureurl_qq_2", "http://qzapp.qlogo.cn/qzapp/" + mToken.getAppId() + "/" + openId + "/100");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(json);
            }
        });
    }
}
