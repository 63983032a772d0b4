/*
 * Null-safe string checks, random identifiers, masking of mobile-number usernames for display, and
 * a check for whether a package is installed. Each method is static and stands alone, so the
 * methods can be called in any order and share no state.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

public class StringUtils {

    /**
     * Whitespace-only text counts as empty here, because the text is trimmed first. isNullOrEmpty
     * below does not trim, so "  " is not empty there.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static String newGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 显示用的昵称：手机号注册的用户名隐去中间四位，如 138****0000
     */
    public static String getNickName(String username) {
        if (RegexUtil.isMobileNumber(username)) {
            // For "13812345678", this keeps "138", adds "****" and appends everything from index
            // 7, giving "138****5678".
            return username.substring(0, 3) + "****" + username.substring(7);
        }
        return safeString(username);
    }

    /**
     * 是否安装了该包名的应用
     */
    public static boolean checkPackage(String packageName, Context context) {
        try {
            // The flag 0 asks for no extra package details. Only the NameNotFoundException
            // matters, as the answer to whether the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
