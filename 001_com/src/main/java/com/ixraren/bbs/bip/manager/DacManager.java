/*
 * Stores device, app-start and user-action logs in the local database through DaoManager, and
 * starts DACService to send them once the app has stayed in the background. appStart runs on
 * launch: while the "FI" preference is still at its default of 1, it also stores a device row. It
 * then adds a start row and a user-action row. appMoveToBack and appMoveToForeground share the
 * static checkAppRunningTask: going to the background schedules a 30-second check that starts
 * DACService, and returning before then cancels it. enterActivity and enterFragment pass the
 * user-action column for the screen entered to DaoManager.updateUserClickActionLogInfo.
 */
package com.ixraren.bbs.bip.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraren.bbs.bip.service.DACService;
import com.ixraren.bbs.db.AppStartLogInfo;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.DeviceLogInfo;
import com.ixraren.bbs.db.UserActionLogInfo;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.AppInfo;
import com.ixraren.bbs.model.DeviceInfo;
import com.ixraren.bbs.ui.account.LogInActivity;
import com.ixraren.bbs.ui.account.RegisterActivity;
import com.ixraren.bbs.ui.account.ResetPasswordActivity;
import com.ixraren.bbs.ui.base.BaseFragment;
import com.ixraren.bbs.ui.forum.CollectActivity;
import com.ixraren.bbs.ui.home.AboutActivity;
import com.ixraren.bbs.ui.home.DraftActivity;
import com.ixraren.bbs.ui.home.FeedbackActivity;
import com.ixraren.bbs.ui.home.ForumFragment;
import com.ixraren.bbs.ui.home.MessageActivity;
import com.ixraren.bbs.ui.home.MineFragment;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.ui.home.PrivateMessageFragment;
import com.ixraren.bbs.ui.home.RecommendFragment;
import com.ixraren.bbs.ui.home.SettingActivity;
import com.ixraren.bbs.ui.home.SystemMessageFragment;
import com.ixraren.bbs.ui.home.UserProfileActivity;
import com.ixraren.bbs.ui.mythread.MyThreadActivity;
import com.ixraren.bbs.ui.mythread.NewFragment;
import com.ixraren.bbs.ui.mythread.ReplyFragment;
import com.ixraren.bbs.util.BuildVersionUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.SharedPrefsUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every member is static, so the pending background check is shared by the whole process rather
 * than held per activity.
 */
public class DacManager {

    /**
     * Set by appMoveToBack. It is null when no check is pending, and again after
     * appMoveToForeground has handled it.
     */
    private static TimerTask checkAppRunningTask;

    /**
     * Builds one device row from DeviceInfo, initialised with this context first, and inserts it.
     * appStart calls it only on a first launch.
     */
    public static void addDeviceLog(Context context) {
        DeviceLogInfo deviceLogInfo = new DeviceLogInfo();
        DeviceInfo.init(context);
        deviceLogInfo.setDeviceId(DeviceInfo.getDeviceId());
        deviceLogInfo.setCpuModel(DeviceInfo.getCPUModule());
        deviceLogInfo.setOsVersion(DeviceInfo.getOSVersion());
        deviceLogInfo.setScreenResolution(DeviceInfo.getScreenResolution());
        deviceLogInfo.setDeviceModel(DeviceInfo.getAPhoneModel());
        deviceLogInfo.setTerminalCategory("aph");
        deviceLogInfo.setDeviceBoard(DeviceInfo.getAPhoneBrand());
        DaoManager.insertDeviceLogInfo(context, deviceLogInfo);
    }

    /**
     * firstStart is 1 only when appStart sees a first launch; appMoveToForeground always passes 0.
     * The crash flag is written as 0 here and no crash time is set, so the sender passes on
     * whatever the row holds.
     */
    public static void addAppStartLog(Context context, int firstStart) {
        AppStartLogInfo appStartLogInfo = new AppStartLogInfo();
        DeviceInfo.init(context);
        AppInfo.init(context);
        appStartLogInfo.setDeviceId(DeviceInfo.getDeviceId());
        appStartLogInfo.setInstallSource(AppInfo.getChannel());
        appStartLogInfo.setFirstStart(firstStart);
        appStartLogInfo.setTerminalVersion(BuildVersionUtils.getVersionName(context));
        appStartLogInfo.setLastTimeCrash(0);
        DaoManager.insertAppStartLogInfo(context, appStartLogInfo);
    }

    /**
     * Inserts a new user-action row holding only the device id and app version, so each start or
     * return adds a row of its own.
     */
    public static void addUserActionLog(Context context) {
        UserActionLogInfo userActionLogInfo = new UserActionLogInfo();
        DeviceInfo.init(context);
        userActionLogInfo.setDeviceID(DeviceInfo.getDeviceId());
        userActionLogInfo.setTerminalVersion(BuildVersionUtils.getVersionName(context));
        DaoManager.insertUserActionLogInfo(context, userActionLogInfo);
    }

    /**
     * Example: on a fresh install nothing is stored under "FI", so the default 1 is read, the flag
     * is set to 0, a device row is added and the start row records firstStart 1. Every later
     * launch reads 0 and adds only start and action rows.
     */
    public static void appStart(Context context) {
        int firstStart = SharedPrefsUtil.getIntValue(context, "FI", 1);
        if (firstStart == 1) {
            // The flag is cleared before the device row is written, so if addDeviceLog throws,
            // later launches still read 0 and do not add a device row.
            SharedPrefsUtil.putIntValue(context, "FI", 0);
            addDeviceLog(context);
        }
        addAppStartLog(context, firstStart);
        addUserActionLog(context);
    }

    /**
     * The Timer is a daemon, so its thread does not keep the process alive. Unless
     * appMoveToForeground cancels the task within 30 000 ms, appExit starts DACService with this
     * activity.
     */
    public static void appMoveToBack(final Activity activity) {
        checkAppRunningTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.log("app is exited");
                appExit(activity);
            }
        };
        Timer timer = new Timer(true);
        timer.schedule(checkAppRunningTask, 30000L);
    }

    /**
     * TimerTask.cancel returns true only if the task had not run yet, meaning the app came back
     * within 30 seconds, so nothing is recorded. False means the check already ran and started
     * DACService, so the return counts as a new, non-first start with fresh start and action rows.
     * With no prior appMoveToBack the field is null and nothing happens. Clearing it makes repeat
     * calls no-ops until the next background move.
     */
    public static void appMoveToForeground(Context context) {
        if (checkAppRunningTask != null) {
            boolean willRun = checkAppRunningTask.cancel();
            if (willRun) {
                LogUtil.log("app is running");
            } else {
                LogUtil.log("app is start again");
                addAppStartLog(context, 0);
                addUserActionLog(context);
            }
            checkAppRunningTask = null;
        }
    }

    public static void appExit(Activity activity) {
        Intent intent = new Intent(activity, DACService.class);
        activity.startService(intent);
    }

    /**
     * instanceof tests run in order and the first match wins, so a subclass is counted under the
     * first listed type it extends. Activities not listed leave the name null and record nothing.
     */
    public static void enterActivity(Activity activity) {
        String columName = null;
        if (activity instanceof RegisterActivity) {
            columName = UserActionLogInfoDao.Properties.LoginFastRegister.columnName;

        } else if (activity instanceof LogInActivity) {
            columName = UserActionLogInfoDao.Properties.LoginLogin.columnName;

        } else if (activity instanceof ResetPasswordActivity) {
            columName = UserActionLogInfoDao.Properties.LoginForgetPassword.columnName;

        } else if (activity instanceof SettingActivity) {
            columName = UserActionLogInfoDao.Properties.MineSettingClick.columnName;

        } else if (activity instanceof FeedbackActivity) {
            columName = UserActionLogInfoDao.Properties.SettingFeedback.columnName;

        } else if (activity instanceof MyThreadActivity) {
            columName = UserActionLogInfoDao.Properties.MinePostClick.columnName;

        } else if (activity instanceof MessageActivity) {
            columName = UserActionLogInfoDao.Properties.MineMessage.columnName;

        } else if (activity instanceof DraftActivity) {
            columName = UserActionLogInfoDao.Properties.MineDraft.columnName;

        } else if (activity instanceof CollectActivity) {
            columName = UserActionLogInfoDao.Properties.MineCollection.columnName;

        } else if (activity instanceof AboutActivity) {
            columName = UserActionLogInfoDao.Properties.MineCollection.columnName;

        } else if (activity instanceof UserProfileActivity) {
            columName = UserActionLogInfoDao.Properties.UserProfile.columnName;

        } else if (activity instanceof PostDetailActivity) {
            columName = UserActionLogInfoDao.Properties.PostDetailsPageAccess.columnName;
        }
        // isEmpty is also true for null, so screens without a mapped column skip the database
        // call.
        if (!TextUtils.isEmpty(columName)) {
            DaoManager.updateUserClickActionLogInfo(activity, columName);
        }
    }

    /**
     * Same mapping for fragments. The update uses the fragment's host activity as its Context.
     */
    public static void enterFragment(BaseFragment fragment) {
        String columName = null;
        if (fragment instanceof RecommendFragment) {
            columName = UserActionLogInfoDao.Properties.HomeVisits.columnName;

        } else if (fragment instanceof ForumFragment) {
            columName = UserActionLogInfoDao.Properties.ForumAccessTimes.columnName;

        } else if (fragment instanceof MineFragment) {
            columName = UserActionLogInfoDao.Properties.MineAccessTimes.columnName;

        } else if (fragment instanceof NewFragment) {
            columName = UserActionLogInfoDao.Properties.HomeVisits.columnName;

        } else if (fragment instanceof ReplyFragment) {
            columName = UserActionLogInfoDao.Properties.HomeVisits.columnName;

        } else if (fragment instanceof SystemMessageFragment) {
            columName = UserActionLogInfoDao.Properties.HomeVisits.columnName;

        } else if (fragment instanceof PrivateMessageFragment) {
            columName = UserActionLogInfoDao.Properties.HomeVisits.columnName;
        }
        if (!TextUtils.isEmpty(columName)) {
            DaoManager.updateUserClickActionLogInfo(fragment.getActivity(), columName);
        }
    }
}
