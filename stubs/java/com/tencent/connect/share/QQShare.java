// Stand-in (stubs/) for the QQ Connect SDK's QQShare, so that the app's code runs without the real SDK.
package com.tencent.connect.share;

/** Stand-in for the QQ Connect SDK's QQShare: the keys of a share bundle. */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
}
