/*
 * Keeps the push SDK's registered apps and their subscribed tags in one local SQLite database,
 * through a single process-wide helper that init creates and getInstance returns. The app table
 * holds one row per package name, and each save replaces the whole row. The tag table holds
 * package and tag pairs, so a tag appears at most once per package. Every public method is
 * synchronized on that one instance, so calls made through it run one at a time. init must run
 * before getInstance, which returns null until then.
 */
package com.zalnera.pushmsgsdk.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;

import java.util.ArrayList;
import java.util.List;

public class PushSqliteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "pushmsgsdk.db";
	/**
	 * queryApps reads these columns by index in this order: indexes 0 to 6 as strings and 7 (port)
	 * as an int. Reordering them would feed the wrong values to the PushAppInfo constructor.
	 */
	private static final String[] APP_COLUMNS = {"package_name", "app_id", "app_key", "app_secret",
			"client_id", "app_action", "host", "port"};

	private static PushSqliteHelper sInstance;

	private PushSqliteHelper(Context context) {
		// SQLiteOpenHelper runs onCreate only when the database file does not exist yet. Changing
		// the tables in onCreate therefore does not reach installs that already hold version 1.
		super(context, DB_NAME, null, 1);
	}

	public static synchronized void init(Context context) {
		if (sInstance == null) {
			// The application context is kept so the singleton holds no Activity, and any later
			// init call is ignored.
			sInstance = new PushSqliteHelper(context.getApplicationContext());
		}
	}

	public static PushSqliteHelper getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE app (package_name TEXT PRIMARY KEY, app_id TEXT, app_key TEXT, app_secret TEXT,"
				+ " client_id TEXT, app_action TEXT, host TEXT, port INTEGER)");
		db.execSQL("CREATE TABLE tag (package_name TEXT, tag TEXT, PRIMARY KEY (package_name, tag))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void updateOrInsertApp(PushAppInfo app) {
		ContentValues cv = new ContentValues();
		cv.put("package_name", app.getM_AppPackageName());
		cv.put("app_id", app.getM_AppID());
		cv.put("app_key", app.getM_AppKey());
		cv.put("app_secret", app.getM_AppSecret());
		cv.put("client_id", app.getM_ClientID());
		cv.put("app_action", app.getM_AppAction());
		cv.put("host", app.getM_Host());
		cv.put("port", app.getM_Port());
		// CONFLICT_REPLACE on the package_name primary key removes the old row and inserts this
		// one. Saving the same package twice leaves one row with the latest values.
		getWritableDatabase().insertWithOnConflict("app", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized PushAppInfo getAppInfoByPackageName(String packageName) {
		List<PushAppInfo> apps = queryApps("package_name=?", new String[]{packageName});
		// package_name is the primary key, so at most one row matches. null means the package was
		// never saved or has been removed.
		return apps.isEmpty() ? null : apps.get(0);
	}

	public synchronized void removeApp(String packageName) {
		// Only the app row is deleted; the package's rows in the tag table remain.
		getWritableDatabase().delete("app", "package_name=?", new String[]{packageName});
	}

	public synchronized List<PushAppInfo> getAllAppInfo() {
		return queryApps(null, null);
	}

	private List<PushAppInfo> queryApps(String selection, String[] args) {
		List<PushAppInfo> apps = new ArrayList<PushAppInfo>();
		// A null selection and null args return every row. No order is given, so rows come back in
		// whatever order SQLite yields them.
		Cursor c = getReadableDatabase().query("app", APP_COLUMNS, selection, args, null, null, null);
		try {
			while (c.moveToNext()) {
				apps.add(new PushAppInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
						c.getString(4), c.getString(5), c.getString(6), c.getInt(7)));
			}
		} finally {
			c.close();
		}
		return apps;
	}

	public synchronized void addTags(String packageName, PTag[] tags) {
		for (PTag tag : tags) {
			ContentValues cv = new ContentValues();
			cv.put("package_name", packageName);
			cv.put("tag", tag.getName());
			// CONFLICT_IGNORE on the (package_name, tag) key drops a duplicate without error, so
			// adding a tag the package already has changes nothing.
			getWritableDatabase().insertWithOnConflict("tag", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public synchronized void removeTag(String packageName, PTag tag) {
		getWritableDatabase().delete("tag", "package_name=? AND tag=?", new String[]{packageName, tag.getName()});
	}

	public synchronized PTag[] getTag(String packageName) {
		Cursor c = getReadableDatabase().query("tag", new String[]{"tag"}, "package_name=?",
				new String[]{packageName}, null, null, null);
		try {
			// getCount sizes the array before reading. A package with no tags gets an empty array,
			// never null.
			PTag[] tags = new PTag[c.getCount()];
			for (int i = 0; c.moveToNext(); i++) {
				tags[i] = new PTag(c.getString(0));
			}
			return tags;
		} finally {
			c.close();
		}
	}
}
