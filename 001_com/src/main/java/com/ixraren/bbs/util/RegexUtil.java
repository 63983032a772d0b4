/*
 * Checks input strings: mobile numbers and passwords against fixed patterns, and text for code
 * points in set ranges.
 */
package com.ixraren.bbs.util;

import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * Matches 11 digits in total: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6-20位，字母、数字或符号，不含空格 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,20}$");

    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    /**
     * Null returns false; "abc 123" fails because of the space.
     */
    public static boolean isCorretPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isContainsEmoji(String s) {
        // codePointAt reads a surrogate pair as one code point and charCount moves past both
        // chars; the method returns on the first match.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
