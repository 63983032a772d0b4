/*
 * Application subclass that, when the process starts, publishes itself and the screen metrics
 * through static getters and sets up the shared ImageLoader with an unlimited disk cache. All
 * static fields are written once in onCreate, so every getter returns null or zero if it is called
 * before that point. The instance also holds a list of activities that callers add and remove
 * themselves.
 */
package com.ixraren.bbs.common;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StorageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

public class BbsApplication extends Application {
    private static BbsApplication application;
    private static int width;
    private static int heigth;
    private static float density;
    private static float scaledDensity;
    /**
     * A plain LinkedList with no locking, so calls to addActivity and rmActivity from several
     * threads at once are not guarded.
     */
    private final List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getApplication and getApp, which return the same instance, already
        // work for anything the rest of onCreate triggers.
        application = this;
        // The metrics are read only once, so a later rotation or configuration change does not
        // refresh width, heigth or the densities.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        heigth = dm.heightPixels;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        // 图片磁盘缓存放在设置页统计和清理的缓存目录
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this, "/pptvBbs"))).build());
    }

    public static BbsApplication getApplication() {
        return application;
    }

    public static BbsApplication getApp() {
        return application;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeigth() {
        return heigth;
    }

    public static float getDensity() {
        return density;
    }

    public static float getScaledDensity() {
        return scaledDensity;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void rmActivity(Activity activity) {
        activities.remove(activity);
    }

    public String getUserName() {
        return PreUtils.getInstance(this).getLoninUserName();
    }
}
