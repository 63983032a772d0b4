/*
 * Decodes and saves bitmaps: it reads asset images, writes a bitmap to a file as JPEG or PNG at
 * quality 100, and decodes large files subsampled to fit the screen.
 */
package com.ixraren.bbs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageTool {

    /**
     * Decodes an image from assets; null when it is missing or unreadable.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path. decodeStream itself returns
        // null for data it cannot decode.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean bitmap2FileJpg(Bitmap bitmap, String filePath) {
        return save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
    }

    public static boolean bitmap2File(Bitmap bitmap, String filePath) {
        return save(bitmap, filePath, Bitmap.CompressFormat.PNG);
    }

    /**
     * Returns compress's own result. An IOException while opening or closing the file is logged
     * and gives false. The quality value has no effect on PNG, which is lossless.
     */
    private static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtil.e("ImageTool", "save " + filePath, e);
            return false;
        }
    }

    /**
     * Decodes the file scaled down by a power of two until it fits the screen, so a large photo
     * does not take full-size memory. Null when the file is no image.
     */
    public static Bitmap getBigBitmapForDisplay(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sizes of zero or less mean the first pass could not read the file as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        // The factor doubles while either side exceeds the screen. For a 4000x3000 photo on a
        // 1080x1920 screen, 1 gives 4000 and 2 gives 2000, both wider than 1080, so the loop stops
        // at 4, giving about 1000x750.
        while (options.outWidth / options.inSampleSize > dm.widthPixels
                || options.outHeight / options.inSampleSize > dm.heightPixels) {
            options.inSampleSize *= 2;
        }
        // Turned off again so that the second decode returns the pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
