/*
 * Tells phones from larger devices by the screen size class in the current configuration.
 */
package com.zalnera.pushmsgsdk.util;

import android.content.Context;
import android.content.res.Configuration;

public class PushUtil {
	// tablets report a large or xlarge screen
	public static boolean isPhone(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Small, normal and undefined (0) sizes fall below LARGE, so they count as a phone.
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
