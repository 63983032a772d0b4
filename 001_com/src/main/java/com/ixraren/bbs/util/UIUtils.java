/*
 * Static UI helpers for resource lookups, dp conversion, main-thread posting, the soft keyboard,
 * ListView height fixes, thumbnail decoding, and the spans that show forum markup as images.
 * Resource helpers resolve through the application object returned by getContext. The two bitmap
 * methods share the private decode, which opens a fresh stream for each pass.
 */
package com.ixraren.bbs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixraren.bbs.common.BbsApplication;
import com.ixraren.bbs.common.URLConstant;

import java.io.IOException;
import java.io.InputStream;

public class UIUtils {

    /**
     * Always the application context, so results follow app-wide configuration and never belong to
     * an Activity.
     */
    public static Context getContext() {
        return BbsApplication.getApp();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int getDimens(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 1.5 gives
        // 15.5, which becomes 15; at density 2.75 it gives 28.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each call creates a new Handler on the main looper, so the runnable always runs later on the
     * UI thread, even when called from that thread.
     */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * On the main thread the runnable runs at once, in the caller's stack. From any other thread
     * it is queued.
     */
    public static void runInMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void addRectangularOutlineProvider(View view) {
        if (BuildVersionUtils.hasLollipop()) {
            view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    public static void hintInputSoft(Context context) {
        // The context must be an Activity, or the cast throws. The decor view's window token
        // identifies the window whose keyboard is hidden.
        View v = ((Activity) context).getWindow().getDecorView();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showInputSoft(Context context) {
        View v = ((Activity) context).getCurrentFocus();
        // Without a focused view there is nothing to attach the keyboard to, so the call does
        // nothing.
        if (v != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 按子项实际高度设置 ListView 高度（嵌在滚动视图中时用） */
    public static void setMeasuredListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Measuring with 0, 0 is an UNSPECIFIED spec in both directions, so each row reports
            // its natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows of 40px with a 2px divider give 120 + 2*2 = 124. An empty adapter gives 0,
        // because max keeps the divider count from going negative.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /** 读取图片并裁成 width x height 的缩略图，读取失败返回 null */
    public static Bitmap getFixSizeBitmap(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass only reads the image size into outWidth and outHeight; no pixels are
            // decoded.
            opts.inJustDecodeBounds = true;
            decode(context, uri, opts);
            opts.inJustDecodeBounds = false;
            // A 1200x800 image into 300x300 gives min(4, 2) = 2, so it decodes at 600x400 and
            // extractThumbnail then center-crops to 300x300. An image smaller than the target
            // gives 0, which max raises to 1.
            opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / width, opts.outHeight / height));
            Bitmap bitmap = decode(context, uri, opts);
            return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } catch (IOException e) {
            LogUtil.w("PPTV_BBS", e.toString());
            return null;
        }
    }

    /**
     * Opens a new stream on every call, because the bounds pass has already used up the first one.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            // Closing in finally releases the stream even when decoding throws.
            in.close();
        }
    }

    /** 附件图片：文字 [attach]aid[/attach]，显示为缩略图 */
    public static SpannableString getBitmapMime(Context context, Bitmap bitmap, String aid) {
        // The span covers the whole tag, so the tag text is what gets stored and sent, while only
        // the thumbnail is shown.
        return imageText("[attach]" + aid + "[/attach]", new ImageSpan(context, bitmap));
    }

    /** 表情：key 如 [default/smile.gif]，文字 [img]…/smiley/default/smile.gif[/img]，显示为表情图 */
    public static SpannableString getExpressionMime(Context context, String key, Integer resId) {
        // The key's brackets are stripped: "[default/smile.gif]" becomes "default/smile.gif" and
        // is appended after the smiley URL prefix.
        String text = "[img]" + URLConstant.SMILEY_URL + key.substring(1, key.length() - 1) + "[/img]";
        return imageText(text, new ImageSpan(context, resId));
    }

    private static SpannableString imageText(String text, ImageSpan span) {
        SpannableString ss = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the tag from joining the
        // image span.
        ss.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
