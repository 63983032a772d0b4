// Stand-in (stubs/) for the QQ Connect SDK's QQToken, so that the app's code runs without the real SDK.
package com.tencent.connect.auth;

/** Stand-in for the QQ Connect SDK's QQToken: app id, openid and access token of a session. */
public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * The expiresIn argument is ignored in this stub, unlike the QQ Connect SDK, whose QQToken
     * also keeps the expiry time derived from it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
    }
}
