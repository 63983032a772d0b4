/*
 * Builds and caches the list of photo albums from the MediaStore images table: a single query
 * sorted newest first fills an all-images album and one album per folder, and later calls reuse
 * the cached list unless a refresh is requested. One instance, holding the application context,
 * serves the whole process.
 */
package com.ixraren.bbs.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageBucket;
import com.ixraren.bbs.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's image albums, read from MediaStore.
 */
public class AlbumHelper {
    private static AlbumHelper sInstance;
    private final Context mContext;
    /**
     * Null until the first load; a refresh replaces it with a new list, so lists already handed
     * out stay as they were.
     */
    private List<ImageBucket> mBuckets;

    private AlbumHelper(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized AlbumHelper getHelper(Context context) {
        if (sInstance == null) {
            sInstance = new AlbumHelper(context);
        }
        return sInstance;
    }

    /**
     * Index 0 is the album of all images, so the list is never empty; then one album per folder
     * (MediaStore bucket), in the order of its newest image. Images are newest first. The list is
     * read again when refresh is true, else the last one is returned.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (mBuckets != null && !refresh) {
            return mBuckets;
        }
        ImageBucket all = newBucket(mContext.getString(R.string.album_all_images));
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped entirely, so they appear in no album.
                if (cursor.getString(1) == null) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(cursor.getString(1));
                // Folders are keyed by BUCKET_ID in insertion order: rows A (Camera), B
                // (Screenshots), C (Camera) give all = [A, B, C], Camera = [A, C], Screenshots =
                // [B].
                ImageBucket bucket = buckets.get(cursor.getString(2));
                if (bucket == null) {
                    bucket = newBucket(cursor.getString(3));
                    buckets.put(cursor.getString(2), bucket);
                }
                add(bucket, item);
                // The same ImageItem object goes into both albums, so marking it selected shows in
                // each.
                add(all, item);
            }
            cursor.close();
        }
        // A null cursor still yields a list holding only the empty all-images album.
        mBuckets = new ArrayList<ImageBucket>();
        mBuckets.add(all);
        mBuckets.addAll(buckets.values());
        return mBuckets;
    }

    private static ImageBucket newBucket(String name) {
        ImageBucket bucket = new ImageBucket();
        bucket.bucketName = name;
        bucket.imageList = new ArrayList<ImageItem>();
        return bucket;
    }

    private static void add(ImageBucket bucket, ImageItem item) {
        bucket.imageList.add(item);
        bucket.count++;
    }
}
