// Stand-in (stubs/) for the Sina Weibo SDK's IWeiboShareAPI, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/** Stand-in for the Sina Weibo SDK's IWeiboShareAPI. */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
