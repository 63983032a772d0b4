/*
 * Runs QQ sign-in and link sharing through one process-wide Tencent instance. init must be called
 * before login or doShareToQQ, because both use mTencent. Sign-in takes two steps. The auth
 * listener stores the openid and token on mTencent and then asks for user info, and the user info
 * listener builds the LoginResult for mLoginListener. Listeners are held in plain fields, so only
 * the most recently set one receives results, and results are dropped while it is null.
 */
package com.ixraren.bbs.thridparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixraren.bbs.model.LoginResult;
import com.ixraren.bbs.model.ThirdPartyShareListener;
import com.ixraren.bbs.model.ThirdpartyLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in and share through the QQ Connect SDK. Sign-in ends with the user's openid, nickname
 * and face URL (get_user_info) in a LoginResult.
 */
public class TencentPassport {
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	private static TencentPassport sInstance;
	private Context mContext;
	private Tencent mTencent;
	private ThirdpartyLoginListener mLoginListener;
	private ThirdPartyShareListener mShareListener;

	public static synchronized TencentPassport getInstance() {
		if (sInstance == null) {
			sInstance = new TencentPassport();
		}
		return sInstance;
	}

	public void init(Context context) {
		// Keeps the application context so the singleton holds no Activity. A second init reuses
		// the existing Tencent instance.
		mContext = context.getApplicationContext();
		if (mTencent == null) {
			mTencent = Tencent.createInstance(APP_ID, mContext);
		}
	}

	public void setLoginListener(ThirdpartyLoginListener listener) {
		mLoginListener = listener;
	}

	public void setShareListener(ThirdPartyShareListener listener) {
		mShareListener = listener;
	}

	public void login(Activity activity) {
		mTencent.login(activity, "all", mAuthListener);
	}

	/**
	 * Shares a link (title, summary, targetUrl, imageUrl: a URL or a local path) as QQ's default
	 * share type.
	 */
	public void doShareToQQ(Activity activity, Bundle params) {
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		mTencent.shareToQQ(activity, params, mShareUiListener);
	}

	/**
	 * Error and cancel handling shared by both sign-in steps, so a failure in either the auth step
	 * or the user info step reaches onLoginFailed or onLoginCanceled.
	 */
	private abstract class LoginUiListener implements IUiListener {
		@Override
		public void onError(UiError e) {
			if (mLoginListener != null) {
				mLoginListener.onLoginFailed(e.errorMessage);
			}
		}

		@Override
		public void onCancel() {
			if (mLoginListener != null) {
				mLoginListener.onLoginCanceled();
			}
		}
	}

	private final IUiListener mAuthListener = new LoginUiListener() {
		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			// The openid and token are stored first because getQQToken, two lines down, carries
			// them into the UserInfo request.
			mTencent.setOpenId(json.optString("openid"));
			mTencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
			new UserInfo(mContext, mTencent.getQQToken()).getUserInfo(mUserInfoListener);
		}
	};

	private final IUiListener mUserInfoListener = new LoginUiListener() {
		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			if (mLoginListener == null) {
				return;
			}
			// A missing ret reads as -1, so only an explicit ret of 0 counts as success. Otherwise
			// the server's msg is passed on as the failure text.
			if (json.optInt("ret", -1) == 0) {
				mLoginListener.onLoginSuccess(new LoginResult(mTencent.getOpenId(),
						json.optString("figureurl_qq_2"), json.optString("nickname")));
			} else {
				mLoginListener.onLoginFailed(json.optString("msg"));
			}
		}
	};

	private final IUiListener mShareUiListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			if (mShareListener != null) {
				mShareListener.shareSuccess();
			}
		}

		@Override
		public void onError(UiError e) {
			if (mShareListener != null) {
				mShareListener.shareFailed(e.errorMessage);
			}
		}

		@Override
		public void onCancel() {
			if (mShareListener != null) {
				mShareListener.shareCanceled();
			}
		}
	};
}
