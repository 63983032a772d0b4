/*
 * Connects one registered app to the push service's shared main connection through a
 * PushMessageReceiver. startMsgService creates the receiver, loads the app's tags from the
 * service, and starts it with the app's client id and credentials. stopMsgService closes it, and a
 * null mReceiver means stopped. Tag changes are always written to PushSqliteHelper and are pushed
 * to the receiver only while it runs. Login and messages come back through the Listener methods.
 * Those methods broadcast explicit intents to the app's package using its registered action, with
 * an "action" code telling a payload from a client id.
 */
package com.zalnera.pushmsgsdk.coordinator.item;

import android.content.Intent;

import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.push.PushFactory;
import com.ixraren.net.push.PushMessageReceiver;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;

// one app's push receiver on the service's shared main connection
public class PushConnection implements PushMessageReceiver.Listener {
	private static final String TAG = PushConnection.class.getSimpleName();

	/**
	 * Values of the "action" extra that tell the app which kind of broadcast it received.
	 */
	private static final int ACTION_PAYLOAD = 10001;
	private static final int ACTION_CLIENT_ID = 10002;

	private final PushAppInfo mInfo;
	private final SdkMainService mService;
	private final PushFactory mFactory;
	/**
	 * Can be replaced later through the setter, but a receiver already running keeps the
	 * connection it started with.
	 */
	private IConnectionManager mMainConnection;
	private PushMessageReceiver mReceiver;

	public PushConnection(PushAppInfo info, SdkMainService service, IConnectionManager mainConnection,
			PushFactory factory) {
		mInfo = info;
		mService = service;
		mMainConnection = mainConnection;
		mFactory = factory;
	}

	public boolean isSameApp(String packageName) {
		return mInfo.getM_AppPackageName().equals(packageName);
	}

	public boolean isSameInfo(PushAppInfo info) {
		return mInfo.isSame(info);
	}

	public IConnectionManager getmMainConnection() {
		return mMainConnection;
	}

	public void setmMainConnection(IConnectionManager mainConnection) {
		mMainConnection = mainConnection;
	}

	public synchronized void startMsgService() {
		// Does nothing if already running, so calling it twice never opens a second receiver. It
		// also does nothing while no connection is set.
		if (mReceiver != null || mMainConnection == null) {
			return;
		}
		mReceiver = mFactory.createMessageReceiver(mMainConnection, this);
		mReceiver.setLogFile(DirectoryUtil.getMessageLogFileName(mInfo.getM_AppPackageName()));
		// Tags are added before start, so the first login already carries them.
		for (PTag tag : mService.getTag(mInfo.getM_AppPackageName())) {
			mReceiver.addTag(tag.getName());
		}
		try {
			mReceiver.start(mInfo.getM_ClientID(), mInfo.getM_AppID(), mInfo.getM_AppKey());
		} catch (Exception ex) {
			LogUtil.d(TAG, "start receiver failed: " + ex);
			// Clears mReceiver after a failed start, so isMsgServiceStart is false and a later
			// call can try again.
			stopMsgService();
		}
	}

	public synchronized void stopMsgService() {
		if (mReceiver != null) {
			mReceiver.close();
			mReceiver = null;
		}
	}

	public synchronized boolean isMsgServiceStart() {
		return mReceiver != null;
	}

	public void setReceive(boolean receive) {
		if (receive) {
			startMsgService();
		} else {
			stopMsgService();
		}
	}

	public synchronized void setTags(PTag[] tags) {
		// Stored even when no receiver runs, so the tags survive in the database.
		PushSqliteHelper.getInstance().addTags(mInfo.getM_AppPackageName(), tags);
		if (mReceiver != null) {
			for (PTag tag : tags) {
				mReceiver.addTag(tag.getName());
			}
		}
	}

	public synchronized void removeLocalTag(PTag tag) {
		PushSqliteHelper.getInstance().removeTag(mInfo.getM_AppPackageName(), tag);
		if (mReceiver != null) {
			// Removed from storage first, then from the live receiver if there is one.
			mReceiver.removeTag(tag.getName());
		}
	}

	private Intent appIntent(int action) {
		Intent intent = new Intent(mInfo.getM_AppAction());
		// An explicit package means only the registered app receives these broadcasts.
		intent.setPackage(mInfo.getM_AppPackageName());
		intent.putExtra("action", action);
		return intent;
	}

	@Override
	public void onConnectionLost() {
		// Only logged; no reconnect or restart happens here.
		LogUtil.d(TAG, "connection lost: " + mInfo.getM_AppPackageName());
	}

	@Override
	public void onLoginFailed(LoginError reason) {
		// Only logged; the app gets no broadcast about the failure.
		LogUtil.d(TAG, "login failed: " + mInfo.getM_AppPackageName() + " " + reason);
	}

	@Override
	public void onLogined() {
		// Sent after each successful login, so the app may receive the same client id more than
		// once.
		mService.sendBroadcast(appIntent(ACTION_CLIENT_ID).putExtra("clientid", mInfo.getM_ClientID()));
	}

	@Override
	public void onMessage(String topic, String msgid, String publisher_id, byte[] payload) {
		LogUtil.d(TAG, "message " + msgid + " on " + topic + " for " + mInfo.getM_AppPackageName());
		// Only the payload is forwarded; topic, message id and publisher stay in the log.
		mService.sendBroadcast(appIntent(ACTION_PAYLOAD).putExtra("payload", payload));
	}
}
