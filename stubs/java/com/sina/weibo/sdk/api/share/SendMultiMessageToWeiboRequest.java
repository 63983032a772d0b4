// Stand-in (stubs/) for the Sina Weibo SDK's SendMultiMessageToWeiboRequest, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest. */
public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
