// Stand-in (stubs/) for the Sina Weibo SDK's TextObject, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's TextObject: the text of a post. */
public class TextObject {
    public String text;
}
