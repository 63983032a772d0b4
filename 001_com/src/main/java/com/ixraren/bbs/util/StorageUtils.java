/*
 * Finds or creates cache folders, totals their size, and deletes their contents.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /** 外部存储根目录下的 dir，如 /sdcard/pptvBbs/download */
    public static File getIndividualCacheDirectory(Context context, String dir) {
        // The folder sits directly under the external storage root. mkdirs creates any missing
        // parents and leaves an existing folder as it is.
        File f = new File(Environment.getExternalStorageDirectory(), dir);
        f.mkdirs();
        return f;
    }

    /** Android/data/包名/cache 下的 dir（无外部存储时用内部缓存目录） */
    public static File getOwnCacheDirectory(Context context, String dir) {
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache directory is then used.
        File root = context.getExternalCacheDir();
        File f = new File(root != null ? root : context.getCacheDir(), dir);
        f.mkdirs();
        return f;
    }

    public static long totalFileSize(File file) {
        // listFiles is null for a plain file, which then adds its own length; folders sum their
        // children recursively.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += totalFileSize(child);
        }
        return size;
    }

    /** 删除目录下所有文件（保留目录本身），返回删除的文件数 */
    public static int clearCacheFolder(File dir) {
        int count = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A subfolder is emptied first, because only an empty directory can be deleted.
                // For a folder holding a.txt and sub/b.txt, the result is 3.
                if (child.isDirectory()) {
                    count += clearCacheFolder(child);
                }
                if (child.delete()) {
                    count++;
                }
            }
        }
        return count;
    }
}
