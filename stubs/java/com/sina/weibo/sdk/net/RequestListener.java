// Stand-in (stubs/) for the Sina Weibo SDK's RequestListener, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Sina Weibo SDK's RequestListener: the answer of an open-API call. */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
