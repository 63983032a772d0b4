/*
 * Shares a post's title, link, summary and image to QQ, WeChat, Weibo, the system share chooser or
 * the clipboard, all from one Activity. Callers store the content with setData first, because
 * every share method reads those fields. Most share methods first check that the app is installed;
 * when it is not, they show a toast or one of two dialogs that lead to a download page. Image
 * shares go through shareImage(int): it loads the stored image URL with ImageLoader, or uses the
 * bundled default_share.png asset, and shrinks large images. shareImage(int, Bitmap) then picks
 * the sender for the MSG_SHARE code and recycles the bitmap afterwards.
 */
package com.ixraren.bbs.thridparty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ThirdPartyShareListener;
import com.ixraren.bbs.util.DirectoryManager;
import com.ixraren.bbs.util.ImageTool;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareHelper {

	/**
	 * Bundle keys. setData(Bundle) reads these keys, and the bundles built for QQ and Weibo write
	 * them.
	 */
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_TARGET_URL = "targetUrl";
	public static final String PARAM_SUMMARY = "summary";
	public static final String PARAM_IMAGE_URL = "imageUrl";
	public static final String PARAM_BITMAP = "bitmap";

	/**
	 * Target codes passed to shareImage. The switch in shareImage(int, Bitmap) maps each code to
	 * one private sender, and it ignores any other value.
	 */
	public static final int MSG_SHARE_SINA_DIRECT = 7602;
	public static final int MSG_SHARE_WECHAT = 7603;
	public static final int MSG_SHARE_WECHAT_SNS = 7604;
	public static final int MSG_SHARE_WECHATSNS_DIRECT = 7605;
	public static final int MSG_SHARE_SIAN = 7606;
	public static final int MSG_SHARE_MORE = 7607; 

	/**
	 * Dialog kinds. showAlterDialog, showAlterDialogNew and countdown use them to pick the message
	 * and the page to open.
	 */
	public static final int DIALOG_QQ_LOGIN = 0;
	public static final int DIALOG_QQ_SHARE = 1;
	public static final int DIALOG_WECHAT_LOGIN = 2;
	public static final int DIALOG_WECHAT_SHARE = 3;
	public static final int DIALOG_SINA_SHARE = 4;
	
	private Activity mActivity;
	private String mTitle;
	private String mTargetUrl;
	private String mSummary;
	private String mImageUrl;
	static final String TAG = "PPTV_SHARE";

	/**
	 * ImageLoader options for the share image. The image is cached in memory and on disk, decoded
	 * as RGB_565, and shown with the default placeholder while loading, on failure or for an empty
	 * URI.
	 */
	protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true)
			.delayBeforeLoading(50)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.ic_pic_defualt)
			.showImageForEmptyUri(R.drawable.ic_pic_defualt)
			.showImageOnFail(R.drawable.ic_pic_defualt).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	/**
	 * A null activity is rejected here, so every later use of mActivity has an Activity to work
	 * with.
	 */
	public ShareHelper(Activity activity) {
		super();
		if (activity == null) {
			throw new IllegalArgumentException("activity is not null.");
		}
		mActivity = activity;
	}

	/**
	 * Each value passes through StringUtils.safeString before it is stored. A null Bundle throws a
	 * NullPointerException at the first getString call.
	 */
	public void setData(Bundle data) {
		String title = StringUtils.safeString(data.getString(PARAM_TITLE));
		String targetUrl = StringUtils.safeString(data
				.getString(PARAM_TARGET_URL));
		String summary = StringUtils
				.safeString(data.getString(PARAM_SUMMARY));
		String imageUrl = StringUtils
				.safeString(data.getString(PARAM_IMAGE_URL));
		setData(title, targetUrl, summary, imageUrl);
	}

	/**
	 * Replaces all four stored values at once. Later share calls use whatever was stored last.
	 */
	public void setData(String title, String targetUrl, String summary,
			String imageUrl) {
		Log.w(TAG, "mTitle: " + title + "; mTargetUrl: " + targetUrl
				+ "; mSummary: " + summary + "; mImageUrl: "+ imageUrl);
		mTitle = title;
		mTargetUrl = targetUrl;
		mSummary = summary;
		mImageUrl = imageUrl;
	}

	/**
	 * When no image URL is stored, the bundled default_share.png asset is written as a JPEG into
	 * the app directory, and that file path becomes the image. If the directory check fails, the
	 * asset is missing or the write fails, the bundle has no image key at all.
	 */
	private Bundle getShareQQData() {
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_TITLE, mTitle);
		bundle.putString(PARAM_SUMMARY, mSummary);
		bundle.putString(PARAM_TARGET_URL, mTargetUrl);
		Log.e(TAG, "share_qq" + mImageUrl);
		if (StringUtils.isNullOrEmpty(mImageUrl)){
			if (DirectoryManager.checkPath(DirectoryManager.getAppPath())) {
				String filepath = DirectoryManager.getAppPath() + File.separator
						+ "default_share.png";
				Bitmap tempBitmap = ImageTool
						.getBitmapFromAssets(mActivity, "default_share.png");
				if (tempBitmap != null
						&& ImageTool.bitmap2FileJpg(tempBitmap, filepath)) {
					bundle.putString(PARAM_IMAGE_URL, filepath);
				}
			}
		} else {
			bundle.putString(PARAM_IMAGE_URL, mImageUrl);
		}
		return bundle;
	}
	
	/**
	 * Only failures are reported to the user. Success and cancel are ignored.
	 */
	private ThirdPartyShareListener mQQShareListener = new ThirdPartyShareListener() {

        @Override
        public void shareSuccess() {
        }

        @Override
        public void shareFailed(final String message) {
        	// runOnUiThread hands the toast to the UI thread, so it shows whichever thread calls
        	// shareFailed.
        	mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void shareCanceled() {
        }
    };

	/**
	 * init and setShareListener run before doShareToQQ on every call, so the listener is in place
	 * before the share starts. QQ receives the image as a URL or file path from getShareQQData,
	 * not as a bitmap.
	 */
	public void shareByQQ() {
		if (StringUtils.checkPackage("com.tencent.mobileqq",
				mActivity)) {
	        if (mActivity != null) {
	            TencentPassport.getInstance().init(mActivity);
	            TencentPassport.getInstance().setShareListener(mQQShareListener);
	            TencentPassport.getInstance().doShareToQQ(mActivity, getShareQQData());
	        }
		} else {
			// When QQ is missing, the device check decides between the countdown dialog and the
			// plain dialog with OK and Cancel buttons.
			if(PhoneUtils.isPPTVPhone()) {
				showAlterDialog(mActivity, DIALOG_QQ_SHARE);
			} else {
				showAlterDialogNew(mActivity, DIALOG_QQ_SHARE);
			}
		}
	}
	
	/**
	 * The bitmap goes into the bundle as a Parcelable. shareImage recycles it after shareWeibo
	 * returns.
	 */
	private Bundle getShareSinaData(Bitmap bitmap) {
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_TARGET_URL, mTargetUrl);
		bundle.putString(PARAM_TITLE, mTitle);
		bundle.putString(PARAM_SUMMARY, mSummary);
		bundle.putParcelable(PARAM_BITMAP, bitmap);
		return bundle;
	}
	
	/**
	 * Either of the two Weibo package names counts as installed. The caller's target code is
	 * passed straight on to shareImage.
	 */
	public void shareByWeibo(int target) {
		if (StringUtils.checkPackage("com.sina.weibo", mActivity) 
				|| StringUtils.checkPackage("com.sina.weibog3", mActivity)) {
			if (mActivity != null) {
				shareImage(target);
			}
		} else {
			if (PhoneUtils.isPPTVPhone()) {
				showAlterDialog(mActivity, DIALOG_SINA_SHARE);
			} else {
				showAlterDialogNew(mActivity, DIALOG_SINA_SHARE);
			}
		}
	}

	private void shareWeibo(Bitmap bitmap) {
		//注册
        WeiboPassport.getInstance().initShare(mActivity);
		//分享
		WeiboPassport.getInstance().shareToWeibo(mActivity, getShareSinaData(bitmap));
	}
	
	/**
	 * Unlike shareByWeibo, this accepts only the com.sina.weibo package and shows a toast instead
	 * of a dialog.
	 */
	public void shareByWeiboDirect() {
		if(StringUtils.checkPackage("com.sina.weibo", mActivity)) {
			shareImage(MSG_SHARE_SINA_DIRECT);
		} else {
			Toast.makeText(mActivity, R.string.share_sina_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The bitmap is written to a new file, named by a GUID in the share cache directory, before
	 * the intent is sent. This matters because shareImage recycles the bitmap as soon as this
	 * method returns.
	 */
	private void shareWeiboDirect(Bitmap bitmap) {
		try {
			String tmpfile = String.format("%s/%s.png",
					DirectoryManager.getShareCachePath(), StringUtils.newGuid());
			ImageTool.bitmap2File(bitmap, tmpfile);

			Intent intent = new Intent(Intent.ACTION_SEND);
			Context context;
			// createPackageContext throws NameNotFoundException if the package is absent.
			// startActivity throws ActivityNotFoundException if the named activity does not exist.
			// Both end in the same toast.
			context = mActivity.createPackageContext("com.sina.weibo", Context.CONTEXT_IGNORE_SECURITY);
			intent.setClassName(context, "com.sina.weibo.EditActivity");
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
			// The shared text has the form "summary: url". For example, a summary of "Hi" and a
			// link of "x" give "Hi: x".
			intent.putExtra(Intent.EXTRA_TEXT,
					String.format("%s: %s", mSummary, mTargetUrl));
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(tmpfile)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);

		} catch (ActivityNotFoundException
				| PackageManager.NameNotFoundException exception) {
			Toast.makeText(mActivity, R.string.share_client_exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When WeChat is installed, the caller's target code decides between a chat share and a
	 * timeline share.
	 */
	public void shareByWechat(int target) {
		if (StringUtils.checkPackage("com.tencent.mm", mActivity)) {
			shareImage(target);
		} else {
			if(PhoneUtils.isPPTVPhone()) {
				showAlterDialog(mActivity, DIALOG_WECHAT_SHARE);
			} else {
				showAlterDialogNew(mActivity, DIALOG_WECHAT_SHARE);
			}
		}
	}
	
	private void shareByWechat(Bitmap bitmap) {
		// The last argument is 0 here and 1 in shareByWechatSNS; that is the only difference
		// between the two calls. A false result shows the share-failure toast.
		boolean result = WeChatPassport.getsInstance().sendToWeChat(mActivity, mSummary, mTargetUrl, mTitle, bitmap, 0);
		LogUtil.i(TAG, "result = " + result);
		if (!result) {
			Toast.makeText(mActivity, R.string.share_failure, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void shareByWechatSNS(Bitmap bitmap) {
		boolean result = WeChatPassport.getsInstance().sendToWeChat(mActivity, mSummary, mTargetUrl, mTitle, bitmap, 1);
		if (!result) {
			Toast.makeText(mActivity, R.string.share_failure, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends only text, with no image, to a fixed WeChat activity. There is no package check
	 * beforehand, so a missing app surfaces as ActivityNotFoundException and the not-installed
	 * toast.
	 */
	public void shareByWechatDirect() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
        	ComponentName comp = new ComponentName("com.tencent.mm", 
            		"com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
        	intent.setType("text/plain");  
        	intent.putExtra(Intent.EXTRA_TEXT, String.format("%s: %s", mSummary, mTargetUrl));  
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
		} catch (ActivityNotFoundException exception) {
			Toast.makeText(mActivity, R.string.share_wechat_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Routes through MSG_SHARE_WECHAT_SNS, so the image reaches shareByWechatSNS(Bitmap) and
	 * sendToWeChat.
	 */
	public void shareByWeChatSNSDirect() {
		if (StringUtils.checkPackage("com.tencent.mm", mActivity)) {
			shareImage(MSG_SHARE_WECHAT_SNS);
		} else {
			Toast.makeText(mActivity, R.string.share_wechat_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reached only through the MSG_SHARE_WECHATSNS_DIRECT code. Like shareWeiboDirect, it saves
	 * the bitmap to a GUID-named file first, then passes that file to the timeline activity by
	 * explicit class name.
	 */
	private void shareByWechatSNSDirect(Bitmap bitmap) {
		try {
			String tmpfile = String.format("%s/%s.png",
					DirectoryManager.getShareCachePath(), StringUtils.newGuid());
			ImageTool.bitmap2File(bitmap, tmpfile);

			Intent intent = new Intent(Intent.ACTION_SEND);
			Context context;
			context = mActivity.createPackageContext("com.tencent.mm", Context.CONTEXT_IGNORE_SECURITY);
			intent.setClassName(context, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
			intent.putExtra(Intent.EXTRA_TEXT,
					String.format("%s: %s", mSummary, mTargetUrl));
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(tmpfile)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);

		} catch (ActivityNotFoundException
				| PackageManager.NameNotFoundException exception) {
			Toast.makeText(mActivity, R.string.share_client_exception,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Not tied to one app: it checks no package and sends any target code on to shareImage.
	 */
	public void shareByMore(int target) {
		if (mActivity != null) {
			shareImage(target);
		}
	}

	/**
	 * The bitmap travels inside the intent extras, and the link is left out, so only the title and
	 * summary are shared as text. Intent.createChooser makes the system list every app that
	 * accepts the image type.
	 */
	private void shareByMore(Bitmap bitmap) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/jpg");
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
		intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		intent.putExtra(Intent.EXTRA_TEXT, mSummary);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.share_title)));
	}
	
	/**
	 * With no stored URL, the asset bitmap is shared right away. Otherwise the share happens
	 * later, in ImageLoader's callback, and a load failure falls back to the asset. A cancelled
	 * load shares nothing.
	 */
	private void shareImage(final int target){
		if (StringUtils.isNullOrEmpty(mImageUrl)){
			Bitmap bitmap = ImageTool.getBitmapFromAssets(mActivity, "default_share.png");
			shareImage(target, bitmap);
		}
		else{
			ImageLoader.getInstance().loadImage(mImageUrl, defaultOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}
				
				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
					Bitmap bitmap = ImageTool.getBitmapFromAssets(mActivity, "default_share.png");
					LogUtil.i(TAG,"loadingimage-onLoadingFailed");
					shareImage(target,bitmap);
				}
				
				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					LogUtil.i(TAG,"loadingimage-onLoadingComplete");
					// A loaded image passes as it is when its PNG form is under 32 KB. Otherwise
					// imageZoom shrinks it.
					Bitmap shared = isBitmapSizeAllow(bitmap) ? bitmap : imageZoom(bitmap);
					// shareImage recycles what it shares: the loader's own bitmap stays in its memory
					// cache, where the screens showing the image take it too, so a copy goes instead.
					shareImage(target, shared != bitmap ? shared : bitmap.copy(bitmap.getConfig(), false));
				}
				
				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
		}
	}

	/**
	 * Copies only the link, under the clip label "threadurl". It does no package check and loads
	 * no image.
	 */
	public void shareByCopyLink() {
			ClipboardManager cip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);  
     	    ClipData item = ClipData.newPlainText("threadurl", mTargetUrl);
     	    cip.setPrimaryClip(item);
     	    Toast.makeText(mActivity, R.string.share_already_copied, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A null bitmap, such as a missing asset, makes this do nothing. For a non-null bitmap the
	 * sender runs first and recycle follows, whether or not the target code matched a case. The
	 * caller therefore passes ownership of the bitmap here.
	 */
	private void shareImage(int target, Bitmap bitmap){
		if (bitmap != null) {
			switch (target) {
			case MSG_SHARE_SINA_DIRECT:
				shareWeiboDirect(bitmap);
				break;
			case MSG_SHARE_WECHAT:
				shareByWechat(bitmap);
				break;
			case MSG_SHARE_WECHAT_SNS:
				shareByWechatSNS(bitmap);
				break;
			case MSG_SHARE_WECHATSNS_DIRECT:
				shareByWechatSNSDirect(bitmap);
				break;
			case MSG_SHARE_SIAN:
				shareWeibo(bitmap);
				break;
			case MSG_SHARE_MORE:
				shareByMore(bitmap);
				break;
			default:
				break;
			}
			bitmap.recycle();
		}
	}

	/**
	 * Measures the PNG-encoded size, where the quality value has no effect on the lossless format.
	 * Anything under 32 × 1024 = 32768 bytes is allowed.
	 */
	private boolean isBitmapSizeAllow(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		LogUtil.i(TAG,"image-size = "+output.toByteArray().length/1024);
		if(output.toByteArray().length < 32*1024) {
			return true;
		}
		return false;
	}

	/**
	 * The JPEG size is taken in whole kilobytes through integer division, so 10,900 bytes counts
	 * as 10 and the image comes back unchanged. Larger images are scaled so both sides shrink by
	 * the square root of the size ratio. For example, 40 KB gives a ratio of 4, so each side is
	 * divided by 2: 1000×800 becomes 500×400, about a quarter of the pixels.
	 */
	private Bitmap imageZoom(Bitmap bitMap) {
		double maxSize = 10.00;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		double mid = b.length / 1024;
		if (mid > maxSize) { 
			double i = mid / maxSize;
			return zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),bitMap.getHeight() / Math.sqrt(i));
		}
		return bitMap;
	}


	/**
	 * Turns the target size into scale factors for a Matrix. createBitmap applies the matrix to
	 * the whole source with filtering turned on.
	 */
	private Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight); 
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
		return bitmap;
	}
	
	/**
	 * count and handler are fields that each countdown call resets. They are shared by whichever
	 * dialog started the countdown last.
	 */
	int count;
	private Handler handler;
	private final int MSG_WHAT_COUNT = 0;

	// Counts down on the OK button each second, then opens the market page of the missing app.
	@SuppressLint("HandlerLeak")
	private void countdown(final Context context, final TextView tvOk, final AlertDialog dialog, final int target) {
		// The dialog starts at "(5)". Each later second shows 4, 3, 2 and 1, and the tick after
		// "(1)" finds count at 0 and opens the store page, about five seconds in.
		count = 4;
		// The no-argument Handler binds to the calling thread's Looper, so countdown must run on a
		// thread that has one, such as the UI thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Once the dialog is closed, ticks neither update the text nor schedule the next
				// tick, so dismissing or cancelling the dialog stops the countdown.
				if (dialog != null && dialog.isShowing()) {
					switch (msg.what) {
					case MSG_WHAT_COUNT:
						if (count > 0) {
							tvOk.setText(context.getResources().getString(R.string.dialog_ok) + "(" + String.valueOf(count) + ")");
							count--;
							Message message = handler.obtainMessage(MSG_WHAT_COUNT);
							handler.sendMessageDelayed(message, 1000);
						} else {
							// Opens the market details page of the missing app. An unknown target
							// just dismisses the dialog.
							switch (target) {
							case DIALOG_QQ_LOGIN:
							case DIALOG_QQ_SHARE:
								Uri uriQq = Uri.parse("market://details?id=com.tencent.mobileqq");
								Intent intentQq = new Intent(Intent.ACTION_VIEW, uriQq);
								context.startActivity(intentQq);
								break;
							case DIALOG_WECHAT_LOGIN:
							case DIALOG_WECHAT_SHARE:
								Uri uriWechat = Uri.parse("market://details?id=com.tencent.mm");
								Intent intentWechat = new Intent(Intent.ACTION_VIEW, uriWechat);
								context.startActivity(intentWechat);
								break;
							case DIALOG_SINA_SHARE:
								Uri uriSina = Uri.parse("market://details?id=com.sina.weibo");
								Intent intentSina = new Intent(Intent.ACTION_VIEW, uriSina);
								context.startActivity(intentSina);
								break;
							default:
								break;
							}
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						break;
					}
				}
				super.handleMessage(msg);
			};
		};
		Message message = handler.obtainMessage(MSG_WHAT_COUNT);
		handler.sendMessageDelayed(message, 1000);
	}
	
	/**
	 * This is the countdown variant. The OK text starts at "(5)" to match countdown's schedule,
	 * and tapping OK dismisses the dialog and opens the same market page right away.
	 */
	public void showAlterDialog(final Context context, final int target) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_view, null);
		TextView tvMessage = (TextView)ll.findViewById(R.id.dialog_message);
		final TextView tvOk = (TextView)ll.findViewById(R.id.dialog_ok);
		tvOk.setText(context.getResources().getString(R.string.dialog_ok) + "(5)");
		String message = null;
		// An unknown target leaves the message null, so the dialog shows no text and OK only
		// dismisses it.
		switch (target) {
		case DIALOG_QQ_LOGIN:
			message = context.getResources().getString(R.string.dialog_login_qq_not_install_message);
			break;
		case DIALOG_QQ_SHARE:
			message = context.getResources().getString(R.string.dialog_share_qq_not_install_message);
			break;
		case DIALOG_WECHAT_LOGIN:
			message = context.getResources().getString(R.string.dialog_login_wechat_not_install_message);
			break;
		case DIALOG_WECHAT_SHARE:
			message = context.getResources().getString(R.string.dialog_share_wechat_not_install_message);
			break;
		case DIALOG_SINA_SHARE:
			message = context.getResources().getString(R.string.dialog_share_sina_not_install_message);
			break;
		default:
			break;
		}
        tvMessage.setText(message);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(ll).setCancelable(true).create();
        dialog.show();
		// The dialog is dismissed before the market page is opened. That also stops the countdown,
		// because its next tick sees a closed dialog.
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (target) {
				case DIALOG_QQ_LOGIN:
				case DIALOG_QQ_SHARE:
					Uri uriQq = Uri.parse("market://details?id=com.tencent.mobileqq");
					Intent intentQq = new Intent(Intent.ACTION_VIEW, uriQq);
					context.startActivity(intentQq);
					break;
				case DIALOG_WECHAT_LOGIN:
				case DIALOG_WECHAT_SHARE:
					Uri uriWechat = Uri.parse("market://details?id=com.tencent.mm");
					Intent intentWechat = new Intent(Intent.ACTION_VIEW, uriWechat);
					context.startActivity(intentWechat);
					break;
				case DIALOG_SINA_SHARE:
					Uri uriSina = Uri.parse("market://details?id=com.sina.weibo");
					Intent intentSina = new Intent(Intent.ACTION_VIEW, uriSina);
					context.startActivity(intentSina);
					break;
				default:
					break;
				}
			}
		});
		countdown(context, tvOk, dialog, target);
    }
	
	/**
	 * This is the plain variant: a standard message dialog with no countdown. OK opens the app's
	 * web download page in a browser through ACTION_VIEW, and Cancel only dismisses the dialog.
	 */
	public void showAlterDialogNew(final Context context, final int target) {
		String message = null;
		switch (target) {
		case DIALOG_QQ_LOGIN:
			message = context.getResources().getString(R.string.dialog_login_qq_not_install_message_not_pp);
			break;
		case DIALOG_QQ_SHARE:
			message = context.getResources().getString(R.string.dialog_share_qq_not_install_message_not_pp);
			break;
		case DIALOG_WECHAT_LOGIN:
			message = context.getResources().getString(R.string.dialog_login_wechat_not_install_message_not_pp);
			break;
		case DIALOG_WECHAT_SHARE:
			message = context.getResources().getString(R.string.dialog_share_wechat_not_install_message_not_pp);
			break;
		case DIALOG_SINA_SHARE:
			message = context.getResources().getString(R.string.dialog_share_sina_not_install_message_not_pp);
			break;
		default:
			break;
		}
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(context.getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (target) {
						case DIALOG_QQ_LOGIN:
						case DIALOG_QQ_SHARE:
							Uri uriQq = Uri.parse("http://im.qq.com/immobile/android/");
							Intent intentQq = new Intent(Intent.ACTION_VIEW, uriQq);
							context.startActivity(intentQq);
							break;
						case DIALOG_WECHAT_LOGIN:
						case DIALOG_WECHAT_SHARE:
							Uri uriWechat = Uri.parse("https://weixin.qq.com/");
							Intent intentWechat = new Intent(Intent.ACTION_VIEW, uriWechat);
							context.startActivity(intentWechat);
							break;
						case DIALOG_SINA_SHARE:
							Uri uriSina = Uri.parse("http://m.weibo.cn/client/version");
							Intent intentSina = new Intent(Intent.ACTION_VIEW, uriSina);
							context.startActivity(intentSina);
							break;
						default:
							break;
						}
						// The dialog is dismissed after the page is opened, even for an unknown
						// target where no page opens.
						dialog.dismiss();
					}
				})
				.setNegativeButton(context.getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(true).create();
		dialog.show();
    }
}
