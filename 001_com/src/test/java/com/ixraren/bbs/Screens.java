/*
 * Shared helpers for the Robolectric tests. settle runs the main looper until a condition holds,
 * while background threads answer in real time. mediaStore and addPicture provide an in-memory
 * images table, served by a content provider under MediaStore.AUTHORITY. loggedInAs writes a
 * logged-in user's forum session and app preferences, and texts lists the visible text. media is
 * static, so mediaStore must run before the provider or addPicture is used.
 */
package com.ixraren.bbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.ixraren.bbs.util.PreUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Forum;
import standin.StandIn;

/** Runs the main looper as the host would while the app's network threads answer. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until done is true (or 15 s pass); returns done's last answer. */
    public static boolean settle(Callable<Boolean> done) throws Exception {
        // 300 rounds of idle plus a 50 ms sleep give about 15 s. The sleep lets network threads
        // progress, and the condition is checked after every idle.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Shared by the provider and addPicture; only mediaStore replaces it.
     */
    private static SQLiteDatabase media;

    /** The device's pictures (MediaStore.Images.Media) as the host keeps them: rows of an in-memory table. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // A Uri ending in digits, such as one ending in /7, selects one row: _id = ? is ANDed
            // onto any where clause, with 7 appended to its arguments.
            if (uri.getLastPathSegment().matches("\\d+")) {
                where = DatabaseUtils.concatenateWhere(where, "_id = ?");
                args = DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()});
            }
            return media.query("images", columns, where, args, null, null, order);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The new row id becomes the Uri's last segment, so a later query on that Uri finds
            // the row through the digit branch.
            return ContentUris.withAppendedId(uri, media.insert("images", null, values));
        }

        public String getType(Uri uri) {
            return "image/*";
        }

        /** The scan of a file (arg, its path) that the platform asks for when a file: Uri is handed to another app. */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The file goes into the Camera bucket with date 0, and its Uri is returned under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, addPicture(new File(arg), "Camera", 0));
            return out;
        }

        /**
         * delete and update change nothing and report 0 rows.
         */
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** A new, empty media store on the device. */
    public static void mediaStore() {
        // create(null) gives an in-memory database, so every call starts with an empty table.
        media = SQLiteDatabase.create(null);
        media.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER)");
        // Registers the provider under MediaStore.AUTHORITY, so the app's resolver queries on
        // media Uris reach this table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Adds a picture file to the media store, in the album bucket; returns its content Uri. */
    public static Uri addPicture(File file, String bucket, long date) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        // The bucket name's hashCode, stored as text, so all pictures of one album share a
        // bucket_id.
        row.put("bucket_id", "" + bucket.hashCode());
        row.put("bucket_display_name", bucket);
        row.put("date_modified", date);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.insert("images", null, row));
    }

    /** What a login leaves behind: the forum's session and the app's saved cookie, formhash, uid. */
    public static void loggedInAs(int uid) {
        // The session is stored under this key, and the same key goes into the cookie as PPKey.
        String key = "key-" + uid;
        StandIn.forum.sessions.put(key, StandIn.forum.user(uid));
        PreUtils p = PreUtils.getInstance(RuntimeEnvironment.getApplication());
        p.setCookie("{\"PPName\":\"" + StandIn.forum.user(uid).username + "\",\"PPKey\":\"" + key
                + "\",\"ppToken\":\"t\",\"UDI\":\"d\",\"9Wwz_2132_saltkey\":\"s\"}");
        p.setFormhash(Forum.formhash(uid));
        p.setLoginUid(String.valueOf(uid));
        p.setLoginStatus(true);
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. TextView subclasses such as Button count as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
