// Stand-in (stubs/) for the Sina Weibo SDK's SsoHandler, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK's SsoHandler. authorize() signs in, as the SDK's web flow does,
 * with the stand-in's own account: a uid derived from the app key and a fresh access token, given
 * to the listener on the main thread.
 */
public class SsoHandler {
    private final AuthInfo mAuthInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1000000000L + (mAuthInfo.getAppKey().hashCode() & 0x3fffffff)));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in opens no Weibo client, so no SSO result ever comes back here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
