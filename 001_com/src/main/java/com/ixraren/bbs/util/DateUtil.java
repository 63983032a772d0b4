/*
 * Formats timestamps with shared patterns: server times arrive in seconds and are scaled to
 * milliseconds, while local times are used as given.
 */
package com.ixraren.bbs.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final SimpleDateFormat sdfyyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat sdfyyyy_MM_dd_HH = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Uses the same pattern as sdfyyyy_MM_dd_HH, and both include minutes.
     */
    public static final SimpleDateFormat getSdfyyyy_MM_dd_HH_mm_new = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** 服务器时间（秒） */
    public static String getDateString(long seconds, SimpleDateFormat format) {
        // For example, 86400 seconds becomes 86400000 ms, one day after the epoch, formatted in
        // the device's time zone.
        return format.format(new Date(seconds * 1000));
    }

    /** 本地时间（毫秒） */
    public static String getNormalDateString(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
