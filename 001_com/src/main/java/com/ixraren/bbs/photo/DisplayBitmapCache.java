/*
 * Caches display-size bitmaps by file path in a single process-wide instance. Each bitmap is held
 * by a soft reference so the garbage collector can reclaim it under memory pressure. On a miss or
 * a cleared reference, get loads the bitmap again through ImageTool.
 */
package com.ixraren.bbs.photo;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixraren.bbs.util.ImageTool;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class DisplayBitmapCache {
    private static DisplayBitmapCache instance = null;
    private HashMap<String, SoftReference<Bitmap>> map = null;
    private Context context = null;

    private DisplayBitmapCache(Context c) {
        map = new HashMap<String, SoftReference<Bitmap>>();
        context = c;
    }

    /**
     * Keeps the Context from the first call; the Context passed on later calls is ignored.
     */
    public static synchronized DisplayBitmapCache getInstance(Context c) {
        if (instance == null) {
            instance = new DisplayBitmapCache(c);
        }
        return instance;
    }

    public void set(String path, Bitmap bmp) {
        // Overwrites any entry already stored for the same path.
        map.put(path, new SoftReference<Bitmap>(bmp));
    }

    public Bitmap get(String path) {
        Bitmap bmp = null;
        if (map.containsKey(path)) {
            bmp = map.get(path).get();
        }
        // reload when missing or when the soft reference was cleared
        if (bmp == null) {
            bmp = ImageTool.getBigBitmapForDisplay(path, context);
            // A failed load is not cached, so the next get for that path tries again.
            if (bmp != null) {
                map.put(path, new SoftReference<Bitmap>(bmp));
            }
        }
        return bmp;
    }
}
