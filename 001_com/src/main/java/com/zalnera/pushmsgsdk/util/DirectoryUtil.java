/*
 * Builds paths for the files the push SDK keeps in the app's private files directory: one trust
 * key store copied from the assets, and one log file per app package. init must be called first,
 * because every method reads the stored application context.
 */
package com.zalnera.pushmsgsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DirectoryUtil {
	// trust key store of the push server, shipped in the app's assets
	private static final String KEY_STORE = "push_truststore.p12";

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static boolean hasKeyStore() {
		return new File(getKeyStoreFileName()).exists();
	}

	/**
	 * Streams the asset into the files directory in 4096-byte chunks until read returns no more
	 * bytes, replacing any file already there.
	 */
	public static void copyKeyStore() throws IOException {
		InputStream in = sContext.getAssets().open(KEY_STORE);
		OutputStream out = new FileOutputStream(getKeyStoreFileName());
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static String getKeyStoreFileName() {
		return new File(sContext.getFilesDir(), KEY_STORE).getAbsolutePath();
	}

	// duplicate-check log of the messages received for an app
	public static String getMessageLogFileName(String packageName) {
		// For package a.b the result is push_a.b.log inside the files directory.
		return new File(sContext.getFilesDir(), "push_" + packageName + ".log").getAbsolutePath();
	}
}
