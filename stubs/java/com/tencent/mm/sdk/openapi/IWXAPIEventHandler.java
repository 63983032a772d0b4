// Stand-in (stubs/) for the WeChat SDK's IWXAPIEventHandler , so that the app's code runs without the real SDK.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's IWXAPIEventHandler (implemented by the app's WXEntryActivity). */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
