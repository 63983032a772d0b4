// Stand-in (stubs/) for the QQ Connect SDK's Tencent, so that the app's code runs without the real SDK.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stand-in for the QQ Connect SDK's Tencent. login() signs in with the stand-in's own account (an
 * openid derived from the app id, a fresh access token); shareToQQ() checks the bundle and reports
 * success, or cancel when the system property standin.share is "cancel". Listeners are called on
 * the main thread, as by the SDK.
 */
public class Tencent {
    private final QQToken mToken;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The activity and scope are ignored in this stub; the QQ Connect SDK starts its sign-in from
     * the activity and asks for the permissions named in scope.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject json = new JSONObject();
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(mToken.getAppId().getBytes(StandardCharsets.UTF_8));
            json.put("ret", 0).put("openid", String.format("%032X", new BigInteger(1, md5)))
                    .put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .put("expires_in", "7776000");
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(json);
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE) != QQShare.SHARE_TO_QQ_TYPE_DEFAULT
                        || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))
                        || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))) {
                    listener.onError(new UiError(-6, "传入参数有误!", null));
                } else if ("cancel".equals(System.getProperty("standin.share"))) {
                    listener.onCancel();
                } else {
                    listener.onComplete(new JSONObject());
                }
            }
        });
    }
}
