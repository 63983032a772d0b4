/*
 * Builds one Weibo post from a share Bundle and hands it to the Weibo client. initShare must run
 * before shareToWeibo, because it creates and registers mShareAPI. The Bundle keys are
 * ShareHelper's constants.
 */
package com.ixraren.bbs.thridparty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Share to Sina Weibo through its SDK: a post of text (title, summary, link) and picture.
 */
public class WeiboPassport {
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static WeiboPassport sInstance;
	private IWeiboShareAPI mShareAPI;

	public static synchronized WeiboPassport getInstance() {
		if (sInstance == null) {
			sInstance = new WeiboPassport();
		}
		return sInstance;
	}

	public void initShare(Activity activity) {
		mShareAPI = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
		mShareAPI.registerApp();
	}

	public void shareToWeibo(Activity activity, Bundle data) {
		TextObject text = new TextObject();
		// Title, summary and link are joined with single spaces. A missing key is formatted as the
		// word null; for example, title A, no summary and link U give "A null U".
		text.text = String.format("%s %s %s", data.getString(ShareHelper.PARAM_TITLE),
				data.getString(ShareHelper.PARAM_SUMMARY), data.getString(ShareHelper.PARAM_TARGET_URL));
		ImageObject image = new ImageObject();
		image.setImageObject((Bitmap) data.getParcelable(ShareHelper.PARAM_BITMAP));
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = text;
		message.imageObject = image;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id of this request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		mShareAPI.sendRequest(activity, request);
	}
}
