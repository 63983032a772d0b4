// Stand-in (stubs/) for the Sina Weibo SDK's WeiboMultiMessage, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's WeiboMultiMessage: a post of text and picture. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
