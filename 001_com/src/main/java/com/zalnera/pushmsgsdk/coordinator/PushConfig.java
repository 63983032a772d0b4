/*
 * Process-wide push settings read through static fields.
 */
package com.zalnera.pushmsgsdk.coordinator;

import android.os.Build;

import com.ixraren.net.push.PushFactory;

public class PushConfig {
	// gateway address of the push server
	public static String m_Host = PushFactory.DEFAULT_HOST;
	public static int m_Port = PushFactory.DEFAULT_PORT;

	/**
	 * Computed once when the class loads, from the running device's SDK level.
	 */
	public static boolean larger_or_equal_than_kitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
}
