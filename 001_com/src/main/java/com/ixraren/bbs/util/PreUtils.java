/*
 * Keeps login state in a private preferences file named bbs_login behind one shared instance. Each
 * getter returns a fixed default when the key was never written, and each setter saves with apply.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户信息（账号、口令、令牌、论坛 cookie 等）
 */
public class PreUtils {
    /**
     * Shared by every caller; getInstance creates it and replaces it when needed.
     */
    private static PreUtils instance;
    private final Context appContext;
    private final SharedPreferences sp;

    /**
     * Private, so instances come only from getInstance, which always passes the application
     * context.
     */
    private PreUtils(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences("bbs_login", Context.MODE_PRIVATE);
    }

    /** 每个 Application 一个实例 */
    public static synchronized PreUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context builds a new instance. synchronized stops two threads
        // from building one at the same time.
        if (instance == null || instance.appContext != app) {
            instance = new PreUtils(app);
        }
        return instance;
    }

    private String get(String key, String def) {
        return sp.getString(key, def);
    }

    private void put(String key, String value) {
        // apply returns at once and writes to disk in the background; the next get already sees
        // the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getCookie() { return get("cookie", ""); }

    public void setCookie(String cookie) { put("cookie", cookie); }

    public String getFormhash() { return get("formhash", ""); }

    public void setFormhash(String formhash) { put("formhash", formhash); }

    /**
     * Defaults to false, so the user counts as logged out until setLoginStatus(true) is called.
     */
    public boolean getLoginStatus() { return sp.getBoolean("login_status", false); }

    public void setLoginStatus(boolean status) { sp.edit().putBoolean("login_status", status).apply(); }

    /**
     * Defaults to the string "0" when no uid has been stored.
     */
    public String getloginUid() { return get("login_uid", "0"); }

    public void setLoginUid(String uid) { put("login_uid", uid); }

    public String getLoninUserName() { return get("login_username", ""); }

    public void setLoninUserName(String name) { put("login_username", name); }

    public String getLoginToken() { return get("login_token", ""); }

    public void setLoginToken(String token) { put("login_token", token); }

    public String getLoginAccount() { return get("login_account", ""); }

    public void setLoignAccount(String account) { put("login_account", account); }

    public String getLoginPswd() { return get("login_pswd", ""); }

    public void setLoginPswd(String pswd) { put("login_pswd", pswd); }

    public String getAvator() { return get("avator", ""); }

    public void setAvator(String path) { put("avator", path); }

    /**
     * Defaults to 0 when setAvatorStatus has never been called.
     */
    public int getAvatorStatus() { return sp.getInt("avator_status", 0); }

    public void setAvatorStatus(int status) { sp.edit().putInt("avator_status", status).apply(); }

    public String getNoImageModel() { return get("no_image_model", ""); }

    public void setNoImageModel(String model) { put("no_image_model", model); }
}
