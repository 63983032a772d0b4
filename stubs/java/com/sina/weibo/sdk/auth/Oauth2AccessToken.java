// Stand-in (stubs/) for the Sina Weibo SDK's Oauth2AccessToken, read from a sign-in's result bundle, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** Stand-in for the Sina Weibo SDK's Oauth2AccessToken, read from a sign-in's result bundle. */
public class Oauth2AccessToken {
    private String mUid;
    private String mToken;
    private String mPhoneNum;
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (bundle != null) {
            token.mUid = bundle.getString("uid");
            token.mToken = bundle.getString("access_token");
            token.mPhoneNum = bundle.getString("phone_num");
            String expiresIn = bundle.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            }
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && System.currentTimeMillis() < mExpiresTime;
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }
}
