/*
 * Caches the ANDROID_ID and screen size once in init, and reads model, brand, hardware and OS
 * release straight from Build on every call.
 */
package com.ixraren.bbs.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备信息，init后读取
 */
public class DeviceInfo {
    private static String deviceId;
    private static String screenResolution;

    public static void init(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Formatted as width*height, e.g. "1080*1920", measured in the orientation current when
        // init ran.
        screenResolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * Null until init has run; getScreenResolution behaves the same way.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    public static String getCPUModule() {
        return Build.HARDWARE;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenResolution() {
        return screenResolution;
    }

    public static String getAPhoneModel() {
        return Build.MODEL;
    }

    public static String getAPhoneBrand() {
        return Build.BRAND;
    }
}
