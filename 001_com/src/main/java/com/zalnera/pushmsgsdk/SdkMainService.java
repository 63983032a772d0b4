/*
 * Runs a single background push service that keeps one shared connection manager and one
 * PushConnection per registered app. onCreate claims a named local server socket so that only one
 * instance in the process set proceeds, then sets up storage and builds the shared connection on a
 * worker thread. That thread reports back through m_Handler, which either starts push for every
 * stored app or retries the connection. Apps are added through start intents and broadcast
 * actions, stored in the SQLite helper, and turned into live connections by startPush. Uninstalled
 * or logged-out apps are removed from both the database and m_ListConn.
 */
package com.zalnera.pushmsgsdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.LocalServerSocket;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.MainServiceListener;
import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.coordinator.item.PushConnection;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;
import com.zalnera.pushmsgsdk.task.SyncDataSendTask;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.NetworkUtil;
import com.zalnera.pushmsgsdk.util.PushUtil;
import com.zalnera.pushmsgsdk.util.StringUtil;
import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.push.PushFactory;

import java.util.ArrayList;
import java.util.List;

public class SdkMainService extends Service implements MainServiceListener {

	
	/**
	 * Empty binder, so binding to the service only keeps it alive and exposes no calls.
	 */
	class SdkMainServiceBinder extends Binder {}
	
	private static final String TAG = SdkMainService.class.getSimpleName();
	
	private SdkMainServiceBinder mBinder;
	
	private PushSqliteHelper m_SqliteHelper = null;
	private List<PushConnection> m_ListConn = null;
	private boolean isFirstRunning = true;
	/**
	 * Static so the broadcast filter can compare against it; it is cleared in onDestroy, and while
	 * it is null every sender's package is accepted.
	 */
	private static String mServicePackageName = null;
	
    /**
     * Shared by every PushConnection; it is written on the worker thread and read on the main
     * thread once MSG_THREAD_OVER arrives.
     */
    public static IConnectionManager mMainConnection = null;
	private PushFactory m_PushFactory;
	
	private LocalServerSocket mLocalSocket = null;
	
	/**
	 * Non-null while a connection attempt is running; createMainConnection uses it so that only
	 * one attempt runs at a time.
	 */
	private static CreateConnectionThread m_Thread = null;
	private static final int MSG_THREAD_OVER = 1001;
 
    /**
     * Built during field initialisation without a Looper argument, so it runs on the thread that
     * creates the service. Messages whose obj is null are refused, and both cases below depend on
     * obj.
     */
    private Handler m_Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.obj == null) {
				return false;
			}
			
			switch (msg.what) {
			case MSG_THREAD_OVER: // connection thread finished
				if(msg.obj instanceof Thread) {
					Thread thread = (Thread) msg.obj;
					// Only the thread currently held in m_Thread counts; a message from an older
					// thread is dropped so that it cannot clear a newer attempt.
					if(thread != null && thread.equals(m_Thread)) {
						m_Thread = null;
						// If the worker only copied the keystore or failed, mMainConnection is
						// still null and a fresh attempt starts; the second thread then finds the
						// keystore and builds the connection.
						if(mMainConnection != null) {
							startPush();
						} else {
							createMainConnection();
						}
					} else {
						LogUtil.d(TAG, "thread is expired and return.");
						return false;
					}
				}
				break;
			// Posted by m_AppReceive; obj carries the original broadcast intent.
			case 11001: // app removed
				if(msg.obj instanceof Intent) {
					Intent intent = (Intent) msg.obj;
					if(intent.getAction() != null && intent.getAction().equals(
							Intent.ACTION_PACKAGE_REMOVED)) {
				         String data = intent.getDataString();  
				         if(data != null && data.startsWith("package:")) {
				            // For example "package:com.example.app" becomes "com.example.app".
				            String packageName = data.substring("package:".length());  
				            LogUtil.d(TAG, "app_remove" + "[data: " + data + "--, packageName: " + packageName + "]");
				            removeApp(packageName);  
				         } 
				    }
				}
				break;
			default:
				break;
			}
			return true;
		}
	 });
    
    /**
     * Listens for package added and removed, but acts only on removal, which it passes to
     * m_Handler as message 11001.
     */
    private BroadcastReceiver m_AppReceive = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				LogUtil.d(TAG, "AppReceive action: " + (action == null ? "null" : action));
				
				if(!StringUtil.isNullOrEmpty(action)) {
					if(action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
						// remove
						Message msg = new Message();
						msg.what = 11001;
						msg.obj = intent;
						m_Handler.sendMessage(msg);
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Handles the SDK's own register, unregister, logout and tag actions. Each one is ignored
	 * unless its app_package_name matches this service's package, or this service's package is not
	 * yet known.
	 */
	private BroadcastReceiver m_PushReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				LogUtil.d(TAG, "AppReceive action: " + (action == null ? "null" : action));
				
				if(!StringUtil.isNullOrEmpty(action)) {
				   String pkgName = intent.getStringExtra("app_package_name");
				   if(mServicePackageName == null || mServicePackageName.equals(pkgName)) {	 
					if(action.equals("com.zalnera.pushmsgsdk.REGISTER_APP")) {
						// regist
						PushAppInfo info_temp = (PushAppInfo) intent.getSerializableExtra("app");
						registerApp(info_temp);
					} else if(action.equals("com.zalnera.pushmsgsdk.UNREGISTER_APP")) {
						// unregist
						String pkg_temp = intent.getStringExtra("package_name");
						unregisterApp(pkg_temp);
					} else if(action.equals("com.zalnera.pushmsgsdk.LOGOUT_APP")) {
						String pkg_temp = intent.getStringExtra("package_name");
						removeApp(pkg_temp);
					} else if(action.equals("com.zalnera.pushmsgsdk.SET_TAG")) {
						// set tag
						String pkg_temp = intent.getStringExtra("package_name");
						// A serialized array arrives as Object[], so each element is cast to PTag
						// one at a time; a missing array means no tags are set.
						Object[] tagArrs = (Object[])intent.getExtras().getSerializable("tag");
						if(tagArrs != null) {
							PTag[] tagArray = new PTag[tagArrs.length];
							for(int i =0; i < tagArrs.length; i++) {
								tagArray[i] = (PTag) tagArrs[i];
							}
							addTags(pkg_temp, tagArray);
						}
					} else if(action.equals("com.zalnera.pushmsgsdk.REMOVE_TAG")) {
						// remove tag
						String pkg_temp = intent.getStringExtra("package_name");
						PTag tag = (PTag) intent.getSerializableExtra("tag");
						removeTag(pkg_temp, tag);
					}
				    }
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Builds app info from a start intent using the configured host and port. It saves the info
	 * only when all six identifying fields are present and updateAppInfo reports a change.
	 */
	private void addPushInfo(Intent intent) {
		LogUtil.d(TAG, "addPushInfo");
		
		PushAppInfo app =  PushAppInfo.getInstanceFromIntent(intent, PushConfig.m_Host, PushConfig.m_Port);
		if (app.getM_AppPackageName()!=null &&
				app.m_ClientID!=null && 
				app.getM_AppID()!=null && 
				app.getM_AppKey()!=null && 
				app.getM_AppSecret()!=null && 
				app.getM_AppAction()!=null) {
			
            if(updateAppInfo(app)) {
		    	m_SqliteHelper.updateOrInsertApp(app);
            }		    
		} else {
			LogUtil.d(TAG, "addPushInfo: info_temp==null");
		}		
	}

	/**
	 * Linear search of the live connections by package; returns null when the app has no
	 * connection yet.
	 */
	private PushConnection getCurrectApp(String packageName) {
		LogUtil.d(TAG, "getCurrectApp");	
		for (PushConnection push : m_ListConn) {
			if (push.isSameApp(packageName)) {
				return push;
			}
		}
		return null;
	}
	
	/**
	 * Returns true when no row is stored or the stored row differs; in the second case the old row
	 * is deleted first so the caller can insert a fresh one. Separately, a live connection whose
	 * info differs is stopped and dropped, so the next startPush builds it again. For example,
	 * with a matching row but a stale connection, it returns false and still discards the
	 * connection.
	 */
	private boolean updateAppInfo(PushAppInfo app) {
		LogUtil.d(TAG, "updateAppInfo");	
		PushAppInfo info = m_SqliteHelper.getAppInfoByPackageName(app.getM_AppPackageName());
		
		boolean isNeedUpdate = false;
		if(info != null) { // if not same, remove the info and update the new info
			if(!info.isSame(app)) {
				m_SqliteHelper.removeApp(info.getM_AppPackageName());
				isNeedUpdate = true;
			}
		} else {
			isNeedUpdate = true;
		}

		PushConnection conn = getCurrectApp(app.getM_AppPackageName());
		if(conn != null) {
			if(!conn.isSameInfo(app)) {
				conn.stopMsgService();
				m_ListConn.remove(conn);
			}
		} 
		return isNeedUpdate;
	}
	
	/**
	 * Returns 0, 20009 for a missing package, or 20010 when an existing connection still has no
	 * shared connection. An app with no connection is started from the given info without being
	 * written to the database. Sync runs whenever the package is present.
	 */
	private int registerApp(PushAppInfo appinfo) {
		LogUtil.d(TAG, "registerApp");
		int errorCode = 0;

		if(appinfo.getM_AppPackageName() == null) {
			errorCode = 20009;
		} else {
			PushConnection conn_cur = getCurrectApp(appinfo.getM_AppPackageName());

			if (conn_cur != null) {
				// Attaches the shared connection late, in case the connection was created before
				// mMainConnection existed.
				if(conn_cur.getmMainConnection() == null && mMainConnection != null) {
					conn_cur.setmMainConnection(mMainConnection);
				}
				if(conn_cur.getmMainConnection() != null) {
					conn_cur.setReceive(true);
				} else {
					errorCode = 20010;
					LogUtil.d(TAG, "registerApp conn_cur.getmMainConnection == null");
				}
			} else {
				LogUtil.d(TAG, "registerApp conn_cur == null and start now");
				startPush(appinfo);
			}
			syncData(appinfo.getM_AppPackageName());
		}
		return errorCode;
	}
	
	/**
	 * Mirrors registerApp but turns receiving off; an app with no live connection yields 20010.
	 */
	private int unregisterApp(String packageName) {
		LogUtil.d(TAG, "unRegisterApp");
		int errorCode = 0;
		if(packageName == null) {
			errorCode = 20009;
		} else {
			PushConnection conn_cur = getCurrectApp(packageName);
			if (conn_cur != null) {
				if(conn_cur.getmMainConnection() == null && mMainConnection != null) {
					conn_cur.setmMainConnection(mMainConnection);
				}
				if(conn_cur.getmMainConnection() != null) {
					conn_cur.setReceive(false);
				} else {
					errorCode = 20010;
				}
			} else {
				errorCode = 20010;
			}
		}
		return errorCode;
	}
	
	/**
	 * Deletes stored apps that are no longer installed. Each stored app matching an installed
	 * package is struck from the working list, and whatever is left gets removed. For example,
	 * with A and B stored and only A installed, B is removed. GET_UNINSTALLED_PACKAGES also counts
	 * apps that were uninstalled but kept their data.
	 */
	private void checkAppExist() {
		LogUtil.d(TAG, "checkAppExist");	
		List<PushAppInfo> apps = m_SqliteHelper.getAllAppInfo();
		List<ApplicationInfo> infos = getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		for(int i = 0; i < infos.size(); i++) {
			for(int j = 0; j < apps.size(); j++) {
				if(infos.get(i).packageName.equals(apps.get(j).getM_AppPackageName())) {
					LogUtil.d(TAG, "checkAppExist--->" + apps.get(j).getM_AppPackageName());
					apps.remove(apps.get(j));
					break;
				}
			}
		}
		
		for(PushAppInfo info: apps) {
			removeApp(info.getM_AppPackageName());
		}
	}
	
	/**
	 * Tags go only to a live connection; with none, the call does nothing.
	 */
	private void addTags(String packageName, PTag[] tags) {
		if(packageName != null) {
			PushConnection conn_cur = getCurrectApp(packageName);
			if (conn_cur != null) {
				conn_cur.setTags(tags);
			}
		}
	}
	
	
	public void removeTag(String packageName, PTag tag) {
		if(packageName != null) {
			PushConnection conn_cur = getCurrectApp(packageName);
			if (conn_cur != null) {
				conn_cur.removeLocalTag(tag);
			}
		}
	}

	
	/**
	 * Reads the tags from the database rather than from a live connection. It returns an empty
	 * list, never null, when the package or helper is missing or no tags are stored.
	 */
	@Override
	public List<PTag> getTag(String appPackageName) {
		List<PTag> tagsList = new ArrayList<PTag>();
		
		if(appPackageName != null) {
			if(m_SqliteHelper != null) {
				PTag[] tags =  m_SqliteHelper.getTag(appPackageName);
				if(tags != null && tags.length > 0) {
					for(int i = 0; i < tags.length; i++) {
						tagsList.add(tags[i]);
					}
				}			
			}
		}
			
		return tagsList;
	}

	@Override
	public IBinder onBind(Intent intent) {
		if(intent == null) { 
			LogUtil.d(TAG, "onBind" + android.os.Process.myPid() + "intent: null");
		} else {
			LogUtil.d(TAG, "onBind" + android.os.Process.myPid() + "intent packageName: " + intent.getStringExtra("package_name"));
		}
		if (mBinder == null) {
			mBinder = new SdkMainServiceBinder();
		}
		return mBinder;
	}

	/**
	 * The socket name works as a process-wide lock. If binding fails, another instance already
	 * holds it, so this one stops before any setup and leaves mLocalSocket null, which
	 * onStartCommand and onDestroy check.
	 */
	@Override
	public void onCreate() {
		LogUtil.d(TAG, "onCreate--->" + getApplicationContext().getPackageName());
		super.onCreate();
		
		mServicePackageName = getApplicationContext().getPackageName();
		if(mLocalSocket == null) {
			try {
				mLocalSocket = new LocalServerSocket("com.zalnera.pushmsgsdk.SdkMainService");
			} catch(Exception ex) {
				LogUtil.d(TAG, "local socket has been used and stop the service now!");
			
				mLocalSocket = null;
				stopSelf();
				return;
			}
		}
		// Both helpers must be initialised before getInstance and before the worker thread uses
		// DirectoryUtil.
		PushSqliteHelper.init(getApplicationContext());
		DirectoryUtil.init(getApplicationContext());
		
		m_SqliteHelper = PushSqliteHelper.getInstance();
		m_ListConn = new ArrayList<PushConnection>();
		m_PushFactory = new PushFactory();
		
		createMainConnection();
		
		Notification notification = new Notification();
		startForeground(0, notification);
	
		registerReceiver();
		setAlarmRepeat();
	}
    
	/**
	 * Does nothing without a network. The connection is retried later from startPush, from the
	 * handler, or from a new start command.
	 */
	private void createMainConnection() {
		if(!NetworkUtil.isNetworkConnected(getApplicationContext())) {
			LogUtil.d(TAG, "createMainConnection network is not connected and return!");
			return;
		}
		
		if(m_Thread == null && mMainConnection == null) {
			LogUtil.d(TAG, "createMainConnection");	
			m_Thread = new CreateConnectionThread();
			m_Thread.start();
		} else {
			LogUtil.d(TAG, "createMainConnection mainConnection is created or creating, do not create again!");	
		}
	}
	
	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy--->");
		mServicePackageName = null;
		// A null socket means this instance never finished onCreate, so there are no receivers to
		// unregister and no connections to stop.
		if(mLocalSocket == null) {
			super.onDestroy();
		} else {
			if(m_ListConn != null && m_ListConn.size() > 0) {
				for(PushConnection conn: m_ListConn) {
					if(conn != null && conn.isMsgServiceStart()) {
						conn.stopMsgService();
					}
				}
			}
			
			stopForeground(true);
			unregisterReceiver();
			try {
				// Closing the socket frees the name so that a later instance can claim it.
				mLocalSocket.close();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			mLocalSocket = null;
			super.onDestroy();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.d(TAG, "onLowMemory--->");
	}

	/**
	 * Legacy callback, forwarded to onStartCommand.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 1, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An instance that lost the socket guard ignores start requests.
		if(mLocalSocket != null) {
			if(intent == null) { 
				LogUtil.d(TAG, "onStartCommand" + android.os.Process.myPid() + ", uid: " + android.os.Process.myUid() + "intent: null");
			} else {
				LogUtil.d(TAG, "onStartCommand" + android.os.Process.myPid() + ", uid: " + android.os.Process.myUid() + "intent packageName: " + intent.getStringExtra("package_name"));
				LogUtil.d(TAG, "action: " + intent.getAction());
			}
			
			if(intent != null) {
				// Intents carrying this exact flag value skip registration and only trigger
				// startPush.
				if(intent.getFlags() != 65536) {
					if(intent.getStringExtra("package_name") != null) {
						addPushInfo(intent);
					}
				}
			}
			
			startPush();
		}
		// Sticky, so the system may restart the service with a null intent, which then only runs
		// startPush.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.d(TAG, "onUnbind--->" + intent.toString() + "  ; " + intent.getPackage());
		return super.onUnbind(intent);
	}
	
	/**
	 * Without the shared connection it starts building one. With it, the first call prunes
	 * uninstalled apps once, and every call then starts each stored app.
	 */
	private void startPush() {
		LogUtil.d(TAG, "startPush");	
		if(mMainConnection == null) {
			createMainConnection();
		} else {	
			if(isFirstRunning) {
				checkAppExist();		
				isFirstRunning = false;
			}
			
			List<PushAppInfo> apps = m_SqliteHelper.getAllAppInfo();		
			for (PushAppInfo app : apps) {
				startPush(app);
			}
		}
	}
    
	/**
	 * Skips info without a client id or app id. An existing connection is reused, so the list gets
	 * at most one entry per package. startMsgService runs on both new and existing connections,
	 * and stored tags are reapplied each time.
	 */
	private void startPush(PushAppInfo info) {		
		if(info!=null && info.getM_ClientID()!=null && info.getM_AppID()!=null) {
				if(mMainConnection == null) {
					createMainConnection();
				} else {
					LogUtil.d(TAG, "startPush: " + info);
					
					boolean isNeedAdd = false;
					PushConnection conn_cur = getCurrectApp(info.getM_AppPackageName());
					if(conn_cur == null) {
						conn_cur = new PushConnection(info, SdkMainService.this, mMainConnection, m_PushFactory);
						isNeedAdd = true;
					}	
					
					if(conn_cur.getmMainConnection() == null) {
						conn_cur.setmMainConnection(mMainConnection);
					}
					
					conn_cur.startMsgService();
					
					PTag[] tags =  m_SqliteHelper.getTag(info.getM_AppPackageName());
					if(tags != null && tags.length > 0) {
						conn_cur.setTags(tags);
					}
					
					if(isNeedAdd) {
						m_ListConn.add(conn_cur);
					}
		    }
	    }
	}
	
	/**
	 * Sync is sent only for other apps, never for the package hosting this service.
	 */
	private void syncData(String packageName) {
		if(!getApplicationContext().getPackageName().equals(packageName)) {
			LogUtil.d(TAG, "send sync broadcast in service");
			// send broadcast
			new SyncDataSendTask(getApplicationContext()).execute(new String[]{packageName});
		}
	}
	
    /**
     * Shared by logout, package removal and checkAppExist: it deletes the stored row, then stops
     * and drops any live connection.
     */
    private void removeApp(String packetName) {
    	if(packetName != null) {
			LogUtil.d(TAG, "removeApp packetName: " + packetName);			
			m_SqliteHelper.removeApp(packetName);
			PushConnection conn_cur = getCurrectApp(packetName);
		  	if (conn_cur != null) {
		  		if(conn_cur.isMsgServiceStart()) {
					conn_cur.stopMsgService();
		  		}
				m_ListConn.remove(conn_cur);
		  	} 
    	}
	}

	/**
	 * Called only from onDestroy, after registerReceiver has run in a completed onCreate.
	 */
	private void unregisterReceiver() {
		LogUtil.d(TAG, "unregisterReceiver");	
		if(m_AppReceive != null) {
			unregisterReceiver(m_AppReceive);
		}
		if(m_PushReceiver != null) {
			unregisterReceiver(m_PushReceiver);
		}
	}

	private void registerReceiver() {
		LogUtil.d(TAG, "regeisterReceive");	
     	IntentFilter filter_remove = new IntentFilter();
    	filter_remove.addAction(Intent.ACTION_PACKAGE_ADDED);
    	filter_remove.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        filter_remove.addDataScheme("package");
        registerReceiver(m_AppReceive, filter_remove);
        
        IntentFilter filter_register = new IntentFilter();
        filter_register.addAction("com.zalnera.pushmsgsdk.REGISTER_APP");
        filter_register.addAction("com.zalnera.pushmsgsdk.UNREGISTER_APP");
        filter_register.addAction("com.zalnera.pushmsgsdk.LOGOUT_APP");
        filter_register.addAction("com.zalnera.pushmsgsdk.SET_TAG");
        filter_register.addAction("com.zalnera.pushmsgsdk.REMOVE_TAG");
        // Only senders holding Extras.PERMISSION_PUSH can deliver these actions.
        registerReceiver(m_PushReceiver, filter_register, Extras.PERMISSION_PUSH, null);
	}

    /**
     * Schedules one KEEP_ALIVE broadcast. The same action and request code 0 give the same
     * PendingIntent, so cancel first removes any alarm still pending.
     */
    @SuppressLint("NewApi")
	public void setAlarmRepeat() {
		LogUtil.d(TAG, "setAlarmRepeat");	
		Intent intent = new Intent();
		intent.setAction("com.zalnera.pushmsgsdk.KEEP_ALIVE");
				
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 
		PendingIntent.FLAG_ONE_SHOT | 
        PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pendingIntent);
		
		// An absolute trigger time, not an interval: the current elapsed time plus 300000 ms,
		// which is five minutes.
		long interval = SystemClock.elapsedRealtime() + 300000L;
		
		// On KitKat and later, set() may be delayed by batching, so setExact is used there.
		if(PushConfig.larger_or_equal_than_kitkat) {
			alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, interval, pendingIntent);
		} else {
			alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, interval, pendingIntent);
		}
		
		LogUtil.d(TAG, "setAlarmRepeat next:  " + interval);
	}

	/**
	 * Builds the shared connection off the main thread. When there is no keystore, it only copies
	 * one, and the handler's retry creates the connection.
	 */
	private class CreateConnectionThread extends Thread {
		@Override
		public void run() {
			try {
				if(!DirectoryUtil.hasKeyStore()) {
					LogUtil.d(TAG, "keyStore donot exist and copy now.");
					DirectoryUtil.copyKeyStore();
				} else {
					LogUtil.d(TAG, "keyStore exists, path : " + DirectoryUtil.getKeyStoreFileName());
					m_PushFactory.setTrustCRTKeyStoreFilename(DirectoryUtil.getKeyStoreFileName());
					
					String type = PushUtil.isPhone(SdkMainService.this) ? 
							"pptv.android.phone" : "pptv.android.pad";
					mMainConnection = m_PushFactory.createConnectionManager(PushConfig.m_Host, PushConfig.m_Port, type);
				}
			} catch(Exception ex) {
				LogUtil.d(TAG, "mMainConnection create failed: " + ex.toString());
			}
			
			// Posted even after an exception, so the handler can clear m_Thread; otherwise a
			// failed attempt would block every later createMainConnection.
			Message msg = new Message();
		    msg.what = MSG_THREAD_OVER;
		    msg.obj= this;
		    m_Handler.sendMessage(msg);
		}
	}
	
}
