/*
 * Static helpers for Android version checks and for reading this app's own package data: version
 * code, version name, and an install-channel value from the manifest meta-data. The version code
 * and name are cached in static fields after the first good lookup, so later calls skip
 * PackageManager. hasNewVersion compares two dotted version strings by their first two numeric
 * segments.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class BuildVersionUtils {
	public static boolean hasLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
    public  static  boolean hasIceCreamSandwich() {        
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;    
    }

    public  static  boolean hasJellyBeanMr1() {        
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;    
    }

    public  static  boolean hasJellyBean() {        
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;    
    }

    public  static  boolean hasHoneyComb() {       
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;    
    }

    public  static  boolean hasKitKat() {        
	    // 19 is the KitKat API level, so this check matches the others that use named constants.
	    return Build.VERSION.SDK_INT >= 19;    
    }
    /**
     * 0 and "" mean the value has not been read yet. A failed lookup leaves them that way, so the
     * next call tries again.
     */
    private static int appversioncode=0;
    private static String appversionname="";
    public static  int getVersionCode(Context context) {
    	if (appversioncode>0) {
			return appversioncode;
		}
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
        	 packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        	 appversioncode=packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return  appversioncode;
    }

    public static  String getVersionName(Context context) {
    	if (!TextUtils.isEmpty(appversionname)) {
			return appversionname;
		}
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
			 appversionname=packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return appversionname;
    }
    
    public static String getChannelValue(Context mcontext) {
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is needed for metaData to be filled in. The INSTALL_CHANNEL string is
            // returned, which Bundle.getString gives as null when the key is absent. "" is
            // returned only when there is no meta-data or the package lookup fails.
            appInfo = mcontext.getPackageManager().getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData!=null) {
                return appInfo.metaData.getString("INSTALL_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 判断是否有新版本
     *
     * @return
     */
    public static boolean hasNewVersion(String latestversion, String currentversion) {
        boolean isnewversion = false;

        // If either string is null or empty, there is no newer version.
        if (TextUtils.isEmpty(latestversion) || TextUtils.isEmpty(currentversion)) {
            isnewversion = false;
        } else {
            String[] latestversionsplit = latestversion.split("[.]");

            String[] currentversionsplit = currentversion.split("[.]");

            if (latestversionsplit.length > 0 && currentversionsplit.length > 0) {
                try {
                    // An unparsable major segment gives false here, but the minor check below
                    // still runs.
                    isnewversion = (Integer.parseInt(latestversionsplit[0]) > Integer.parseInt(currentversionsplit[0]));
                } catch (NumberFormatException e) {
                    isnewversion = false;
                }
                boolean istwoversionmore = false;
                // 如果第一位相同，则比较第二位
                if (latestversionsplit.length > 1 && currentversionsplit.length > 1
                        && latestversionsplit[0].equals(currentversionsplit[0])) {
                    try {
                        istwoversionmore = (Integer.parseInt(latestversionsplit[1]) > Integer.parseInt(currentversionsplit[1]));

                    } catch (NumberFormatException e) {
                        istwoversionmore = false;
                    }
                }
                isnewversion = isnewversion || istwoversionmore;

            }
        }

        return isnewversion;
    }
}
