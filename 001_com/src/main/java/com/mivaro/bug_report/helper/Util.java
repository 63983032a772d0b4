/*
 * Formats the current time with a caller-supplied pattern.
 */
package com.mivaro.bug_report.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	/**
	 * The current time in the given SimpleDateFormat pattern; a "Z" prints the zone offset, e.g.
	 * "+0800".
	 */
	public static String getTimeNow(String pattern) {
		// Locale.US keeps digits and month names fixed. A new formatter per call avoids sharing
		// one between threads.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}
}
