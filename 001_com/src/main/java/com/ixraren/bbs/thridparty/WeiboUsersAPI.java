/*
 * Fetches a Weibo user profile over HttpURLConnection and reports either the response body or a
 * WeiboException to a RequestListener. show makes the request synchronously and then posts exactly
 * one callback to the main looper. The context and app key passed to the constructor are not kept.
 */
package com.ixraren.bbs.thridparty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Weibo open API users/show: the profile of a user, read with the signed-in user's access token.
 * Blocks the calling thread (callers run it on a worker); the answer reaches the listener on the
 * main thread.
 */
public class WeiboUsersAPI {
	private static final String URL_USERS_SHOW = "https://api.weibo.com/2/users/show.json";
	private final Oauth2AccessToken mAccessToken;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public WeiboUsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public void show(long uid, final RequestListener listener) {
		String body;
		WeiboException error = null;
		try {
			// The token is URL-encoded so characters such as + or / survive in the query string.
			// The uid is appended as a plain number.
			HttpURLConnection conn = (HttpURLConnection) new URL(URL_USERS_SHOW + "?access_token="
					+ URLEncoder.encode(mAccessToken.getToken(), "UTF-8") + "&uid=" + uid).openConnection();
			int code = conn.getResponseCode();
			// A status of 400 or above reads the error stream, so the server's error body becomes
			// the exception message at the check below.
			try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// A null stream leaves the body empty instead of throwing.
				for (int n; in != null && (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				body = out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
			if (code >= 400) {
				error = new WeiboException(body);
			}
		} catch (IOException e) {
			body = null;
			error = new WeiboException(e);
		}
		final String response = body;
		final WeiboException exception = error;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (exception != null) {
					listener.onWeiboException(exception);
				} else {
					listener.onComplete(response);
				}
			}
		});
	}
}
