/*
 * null and zero-length strings both count as empty; a string of only spaces does not.
 */
package com.zalnera.pushmsgsdk.util;

public class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
