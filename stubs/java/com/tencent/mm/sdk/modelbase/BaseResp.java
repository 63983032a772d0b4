// Stand-in (stubs/) for the WeChat SDK's BaseResp, so that the app's code runs without the real SDK.
package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request. */
public abstract class BaseResp {
    /**
     * Only two of the WeChat SDK's error codes; the SDK also defines codes such as ERR_COMM (-1)
     * and ERR_AUTH_DENIED (-4).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;

    public abstract int getType();
}
