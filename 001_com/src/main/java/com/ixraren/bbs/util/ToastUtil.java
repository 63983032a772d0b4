/*
 * Thin wrappers that show short or long toasts from a string resource or plain text.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showS(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showL(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * These overloads take no Context and use the application context from UIUtils. They can be
     * called where no Activity is at hand.
     */
    public static void showMessage(int resId) {
        showS(UIUtils.getContext(), resId);
    }

    public static void showMessage(String msg) {
        showS(UIUtils.getContext(), msg);
    }

    public static void showMessage(Context context, int resId) {
        showS(context, resId);
    }

    public static void showMessage(Context context, String msg) {
        showS(context, msg);
    }
}
