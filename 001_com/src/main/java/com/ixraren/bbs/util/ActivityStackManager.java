/*
 * Keeps a static, app-wide list of soft references to open activities and offers a check for
 * whether the app is in the foreground. Activities are registered with addActivity and dropped
 * with removeActivity, which finishes the activity first. clearActivityThenGoto starts a target
 * screen, then finishes and forgets every listed activity not of the target class. Soft references
 * let the garbage collector reclaim an activity the list still names, so both removal methods
 * allow for entries whose activity is gone.
 */
package com.ixraren.bbs.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.common.collect.Lists;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

/**
 * UI Activity 管理工具类
 */
public final class ActivityStackManager {


    private ActivityStackManager() {

    }

    /**
     * Insertion order is kept and duplicates are not checked, so adding the same activity twice
     * leaves two entries.
     */
    private static List<SoftReference<Activity>> runningActivity = Lists.newArrayList();

    /**
     * 是否应用在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Lollipop on, the process list is used: the app counts as foreground only when a
        // process whose name exactly equals the package name has foreground importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && context.getPackageName().equals(info.processName)) {
                    return true;
                }
            }
            return false;
        }
        // Older releases check only the package of the top activity in the most recent task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 添加开启的activity
     * 避免发生内存泄露，使用软引用方式来管理
     *
     * @param activity
     */
    public static void addActivity(@NonNull Activity activity) {
        runningActivity.add(new SoftReference<>(activity));
    }

    /**
     * 移除栈中Activity
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void removeActivity(@NonNull Activity activity) {
        Iterator<SoftReference<Activity>> it = runningActivity.iterator();
        while (it.hasNext()) {
            SoftReference<Activity> sr = it.next();
            // Matches by equals against the referenced activity, so a cleared reference never
            // matches. Only the first matching entry is finished and removed.
            if (activity.equals(sr.get())){
                // isDestroyed exists only from API 17, so older devices check isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();//先finish，在从栈中移除
                    }
                } else {
                    if (!activity.isFinishing()) {
                        activity.finish();//先finish，在从栈中移除
                    }
                }
                sr.clear();
                it.remove();
                break;
            }
        }
    }

    /**
     * 清除当前应用启动过的所有Activity后，去往新的Activity界面
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void clearActivityThenGoto(@NonNull Context context,
                                             @NonNull Class<?> targetActivityClazz) {
        LogUtil.i("PPTV_BBS", "clearActivityThenGoto:" + context.getClass().getSimpleName());
        // The target is started in a new task before the loop. A null class skips the start, and
        // the loop then finishes every listed activity.
        if (targetActivityClazz != null) {
            Intent intent = new Intent(context, targetActivityClazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }


        Iterator<SoftReference<Activity>> it = runningActivity.iterator();
        while (it.hasNext()) {
            SoftReference<Activity> sr = it.next();
            Activity activity = sr.get();
            //这里根据目标Activity实例做特殊处理
            if (targetActivityClazz != null && activity != null && targetActivityClazz.equals(activity.getClass())) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    activity.finish();
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            sr.clear();
            it.remove();

        }
    }
}
