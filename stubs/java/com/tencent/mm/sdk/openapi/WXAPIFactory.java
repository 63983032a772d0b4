// Stand-in (stubs/) for the WeChat SDK's WXAPIFactory and the WeChat client behind it, so that the app's code runs without the real SDK.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat client behind it. As WeChat does,
 * sendReq answers by starting the app's <package>.wxapi.WXEntryActivity, whose handleIntent call
 * hands the response to its handler: a sign-in gets a fresh auth code;
 * a share succeeds, or is cancelled when the system property standin.share is "cancel". Refused:
 * an unregistered app, a share without media object or with a thumbnail over 32 KB.
 */
public class WXAPIFactory {
    /**
     * The appId and checkSignature arguments are ignored in this stub; in the WeChat SDK,
     * checkSignature true makes it verify the WeChat client's signature before talking to it.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean mRegistered;

            @Override
            public boolean registerApp(String id) {
                mRegistered = id != null && id.length() > 0;
                return mRegistered;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .putExtra("_wxapi_command_type", req.getType())
                        .putExtra("_wxapi_baseresp_transaction", req.transaction);
                if (!mRegistered) {
                    return false;
                } else if (req instanceof SendAuth.Req) {
                    intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)
                            .putExtra("_wxapi_sendauth_resp_token", UUID.randomUUID().toString().replace("-", ""))
                            .putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                } else if (req instanceof SendMessageToWX.Req) {
                    WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                    if (message == null || message.mediaObject == null
                            || (message.thumbData != null && message.thumbData.length > 32768)) {
                        return false;
                    }
                    intent.putExtra("_wxapi_baseresp_errcode", "cancel".equals(System.getProperty("standin.share"))
                            ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
                } else {
                    return false;
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                    resp = auth;
                } else if (type == 2) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
