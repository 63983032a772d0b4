/*
 * Lazily creates and keeps the single DevOpenHelper for bbs.db. The method is synchronized so that
 * two concurrent first calls build only one helper, and the helper holds the application context
 * rather than the caller's.
 */
package com.ixraren.bbs.db;

import android.content.Context;

/**
 * One open helper for the whole app, so every session works on the same database connection.
 */
public class DatabaseHelper {
    private static final String DB_NAME = "bbs.db";
    private static DaoMaster.DevOpenHelper instance;

    public static synchronized DaoMaster.DevOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        }
        return instance;
    }
}
