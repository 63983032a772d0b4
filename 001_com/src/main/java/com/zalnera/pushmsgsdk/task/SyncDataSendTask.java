/*
 * Runs on a background thread: it reads every saved app from PushSqliteHelper once, then sends one
 * broadcast per given package name. Each broadcast is addressed to that package and carries this
 * app's package name and the same app list. PushSqliteHelper.init must have run first.
 */
package com.zalnera.pushmsgsdk.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalnera.pushmsgsdk.Extras;
import com.zalnera.pushmsgsdk.Extras.ExtraKeySyncData;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;

import java.util.ArrayList;

// tells other apps with the sdk which apps this service now runs push for
public class SyncDataSendTask extends AsyncTask<String, Void, Void> {
	private final Context mContext;

	public SyncDataSendTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(String... packageNames) {
		// The list is read once and shared by every broadcast in the loop.
		ArrayList<PushAppInfo> apps = new ArrayList<PushAppInfo>(PushSqliteHelper.getInstance().getAllAppInfo());
		for (String pkg : packageNames) {
			Intent intent = new Intent(Extras.ACTION_SYNC_DATA);
			// setPackage limits delivery to receivers inside that one app.
			intent.setPackage(pkg);
			intent.putExtra(ExtraKeySyncData.EXTRA_FROM_PACKAGE, mContext.getPackageName());
			intent.putExtra(ExtraKeySyncData.EXTRA_PUSH_APPS, apps);
			mContext.sendBroadcast(intent);
		}
		return null;
	}
}
