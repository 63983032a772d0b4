/*
 * Holds one process-wide channel value, read by init through BuildVersionUtils, next to
 * per-instance package, version, install channel and system-app fields that are filled through
 * setters.
 */
package com.ixraren.bbs.model;

import android.content.Context;

import com.ixraren.bbs.util.BuildVersionUtils;

/**
 * 应用信息：包名、版本、渠道号(manifest meta-data INSTALL_CHANNEL)
 */
public class AppInfo {
    /**
     * Null until init has run; it is shared by all callers, unlike the per-instance
     * installChannel.
     */
    private static String channel;

    private String packageName;
    private String versionName;
    private int versionCode;
    private String installChannel;
    private boolean systemApp;

    /**
     * Must run before getChannel returns anything; calling it again reads the value anew.
     */
    public static void init(Context context) {
        channel = BuildVersionUtils.getChannelValue(context);
    }

    public static String getChannel() {
        return channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }
}
