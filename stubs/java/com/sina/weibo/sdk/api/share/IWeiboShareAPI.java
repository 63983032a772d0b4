package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/** Stand-in for the Sina Weibo SDK's IWeiboShareAPI. */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
