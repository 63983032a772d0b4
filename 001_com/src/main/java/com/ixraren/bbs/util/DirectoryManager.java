/*
 * Builds paths under the external storage root for the app's folder and its share subfolder,
 * creating folders where needed.
 */
package com.ixraren.bbs.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: pptvBbs/ and its share cache pptvBbs/share/.
 */
public class DirectoryManager {

    /**
     * Creates the folder when missing; true when it exists afterwards.
     */
    public static boolean checkPath(String path) {
        File dir = new File(path);
        // An existing folder returns true without calling mkdirs. mkdirs also creates missing
        // parents, and the result is false when the path is a file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/pptvBbs";
    }

    /**
     * Images handed to other apps are written here; the folder is created on demand.
     */
    public static String getShareCachePath() {
        String path = getAppPath() + "/share";
        checkPath(path);
        return path;
    }
}
