// Stand-in (stubs/) for the WeChat SDK's BaseReq, so that the app's code runs without the real SDK.
package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseReq: a request the app sends to WeChat. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
