// Stand-in (stubs/) for the Sina Weibo SDK's AuthInfo, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the Sina Weibo SDK's AuthInfo: the app key (redirect URL and scope are not used). */
public class AuthInfo {
    private final String mAppKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
