// Stand-in (stubs/) for the Sina Weibo SDK's WeiboException, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.exception;

/** Stand-in for the Sina Weibo SDK's WeiboException. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(Throwable cause) {
        super(cause);
    }
}
