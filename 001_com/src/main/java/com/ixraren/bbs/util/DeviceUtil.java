/*
 * Returns an ID for the device, preferring the telephony device ID and falling back to the secure
 * ANDROID_ID setting.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {

    /** IMEI；无权限或无电话模块时用 ANDROID_ID */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            // Without phone-state permission, getDeviceId throws SecurityException; it is logged,
            // and imei stays null.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            LogUtil.w("PPTV_BBS", e.toString());
        }
        // A null or empty result from either cause selects ANDROID_ID.
        return TextUtils.isEmpty(imei)
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : imei;
    }
}
