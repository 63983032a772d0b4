/*
 * Exposes static registration plus instance methods for tags and logout. registerApp starts
 * SdkMainService with the app's package, fixed credentials, client id and PUSH_ACTION. Tag changes
 * are written to PushSqliteHelper first and then broadcast. A single instance is created on first
 * use and keeps only the application context, which logoutApp uses.
 */
package com.zalnera.pushmsgsdk.manager;

import android.content.Context;
import android.content.Intent;

import com.zalnera.pushmsgsdk.Extras;
import com.zalnera.pushmsgsdk.Extras.ExtraKeyRegisterApp;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;

// the app's entry to the push sdk: starts SdkMainService and passes tag and logout requests to it;
// tags are also kept where the service reads them when it registers the app, so a service that is
// not running yet takes them when it starts
public class MessageManager {
	// broadcast that carries pushes and the client id to the app
	public static final String PUSH_ACTION = "com.ixraren.bbs.PushAction";
	/**
	 * These fixed values go into every registration, so every install of the app registers with
	 * the same credentials.
	 */
	public static final String APP_ID = "bbs";
	public static final String APP_KEY = "bbs-aphone";
	public static final String APP_SECRET = "bbs-aphone-secret";

	private static MessageManager sInstance;

	private final Context mContext;

	private MessageManager(Context context) {
		// Keeping the application context means no activity is held by the singleton.
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later calls ignore their argument.
	 */
	public static synchronized MessageManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MessageManager(context);
		}
		return sInstance;
	}

	public void registerApp(Context context, String clientId) {
		// Every call delivers a new start intent to the service, even if it is already running.
		Intent intent = new Intent(context, SdkMainService.class);
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME, context.getPackageName());
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_APP_ID, APP_ID);
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_APP_KEY, APP_KEY);
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_APP_SECRET, APP_SECRET);
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_CLIENT_ID, clientId);
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_APP_ACTION, PUSH_ACTION);
		context.startService(intent);
	}

	// onlySelf: deliver to this app's own service only
	public void setTag(Context context, PTag[] tags, boolean onlySelf) {
		// Stored before broadcasting, so the tags stay in the database even if no receiver gets
		// the broadcast.
		tagStore(context).addTags(context.getPackageName(), tags);
		Intent intent = serviceIntent(context, Extras.ACTION_SET_TAG, onlySelf);
		intent.putExtra(Extras.ExtraKeySetTag.EXTRA_TAG, tags);
		context.sendBroadcast(intent);
	}

	public void removeTag(Context context, PTag tag, boolean onlySelf) {
		tagStore(context).removeTag(context.getPackageName(), tag);
		Intent intent = serviceIntent(context, Extras.ACTION_REMOVE_TAG, onlySelf);
		intent.putExtra(Extras.ExtraKeyRemoveTag.EXTRA_TAG, tag);
		context.sendBroadcast(intent);
	}

	public void logoutApp() {
		mContext.sendBroadcast(serviceIntent(mContext, Extras.ACTION_LOGOUT_APP, true));
	}

	private static PushSqliteHelper tagStore(Context context) {
		// init runs on every call, so getInstance always has a context behind it.
		PushSqliteHelper.init(context);
		return PushSqliteHelper.getInstance();
	}

	private static Intent serviceIntent(Context context, String action, boolean onlySelf) {
		Intent intent = new Intent(action);
		// Without onlySelf the broadcast is implicit and any package's receiver for this action
		// may get it.
		if (onlySelf) {
			intent.setPackage(context.getPackageName());
		}
		intent.putExtra(Extras.EXTRA_APP_PACKAGENAME, context.getPackageName());
		// The same package name goes under both keys, so receivers reading either key find it.
		intent.putExtra(ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME, context.getPackageName());
		return intent;
	}
}
