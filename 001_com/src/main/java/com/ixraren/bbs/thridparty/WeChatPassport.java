/*
 * Sends WeChat sign-in and web page share requests through an IWXAPI held by a process-wide
 * instance. init creates and registers the API and must run before loginWX; sendToWeChat calls
 * init itself. Both methods return the result of sendReq, and the client's reply does not come
 * back through this class.
 */
package com.ixraren.bbs.thridparty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in and share through its SDK. The client's answer arrives at wxapi.WXEntryActivity.
 */
public class WeChatPassport {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static WeChatPassport sInstance;
	private IWXAPI mApi;

	public static synchronized WeChatPassport getsInstance() {
		if (sInstance == null) {
			sInstance = new WeChatPassport();
		}
		return sInstance;
	}

	public IWXAPI init(Context context) {
		mApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		mApi.registerApp(APP_ID);
		return mApi;
	}

	public boolean loginWX() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "bbs_login";
		return mApi.sendReq(req);
	}

	/**
	 * @param scene 0 会话，1 朋友圈
	 */
	public boolean sendToWeChat(Activity activity, String summary, String url, String title, Bitmap bitmap, int scene) {
		init(activity);
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = summary;
		if (bitmap != null) {
			// The thumbnail is always scaled to 120 by 120 pixels, whatever size the source bitmap
			// is.
			msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Any scene other than 1 goes to a chat session. For example, scene 2 shares to a chat,
		// not to the timeline.
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return mApi.sendReq(req);
	}
}
