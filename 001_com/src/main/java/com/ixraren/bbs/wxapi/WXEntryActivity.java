/*
 * Receives WeChat SDK callbacks in a screen that never stays open. onCreate passes the launching
 * intent to the WeChatPassport singleton with this activity as handler, then finishes at once.
 * onResp keeps the response in LogInActivity's static WXresp field.
 */
package com.ixraren.bbs.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixraren.bbs.thridparty.WeChatPassport;
import com.ixraren.bbs.ui.account.LogInActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信客户端回调入口：登录的应答交给LogInActivity在onResume中读取。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The response has to be dispatched before finish(), because this activity is the handler
		// that receives onResp.
		WeChatPassport.getsInstance().init(this).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogInActivity.WXresp = resp;
	}
}
