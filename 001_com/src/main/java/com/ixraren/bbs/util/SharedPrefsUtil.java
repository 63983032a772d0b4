/*
 * Static get, put and remove calls over the app's default preferences file, which is separate from
 * PreUtils's bbs_login file.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsUtil {

    /**
     * Looked up on every call; Android caches the SharedPreferences object for each file.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Getters return the default when the key is absent. A key stored with another type makes the
     * getter throw ClassCastException.
     */
    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        // Writes are saved in the background with apply.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putIntValue(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
