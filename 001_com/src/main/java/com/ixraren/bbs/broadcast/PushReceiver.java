/*
 * Receives system broadcasts and push-channel broadcasts, turning the first into a push
 * registration and the second into stored messages and tappable notifications. Boot, connectivity
 * and user-present broadcasts call startPush when the push switch in shared preferences is on,
 * which it is by default. startPush registers with MessageManager using the device ID and then
 * replaces the cached tag. A PushAction broadcast carries an action code, and code 10001 delivers
 * a UTF-8 JSON payload whose type field picks the branch in analyzeData, which saves the message,
 * announces it and posts a notification. The static isPushRunning flag is what startPush and
 * stopPush leave behind for getPushStatus.
 */
package com.ixraren.bbs.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.manager.MessageManager;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.Constants;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.model.ThreadPushMessage;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.ui.home.SettingActivity;
import com.ixraren.bbs.ui.home.WebViewActivity;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StringUtils;

import java.util.UUID;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Action string the push channel uses to deliver payloads and client IDs; onReceive compares
     * the intent action against it.
     */
    private static final String PUSH_ACTION = "com.ixraren.bbs.PushAction";

    /**
     * Static so the value outlives a single receiver instance. It is set true only once
     * registerApp and setTag return without throwing, and false only once logoutApp and tag
     * removal do.
     */
    private static boolean isPushRunning = false;

    private Gson gson = new Gson();

    /**
     * Assigned only in the PushAction branch of onReceive, and sendCommonPushNotify uses it, so
     * notifications are sent from within that path.
     */
    private NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The three system actions share one path, and any of them re-runs startPush, so
        // registration and tags are reapplied on each boot, network change or unlock.
        if (intent != null && (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || Intent.ACTION_USER_PRESENT.equals(intent.getAction()))) {

            // boot complete/network change/user present
            if (SharedPrefsUtil.getBooleanValue(context, SettingActivity.PUSH_MSG_SWITCH, true)) {
                startPush(context);
            }

        } else if (intent != null && PUSH_ACTION.equals(intent.getAction())) {

            Log.d("PPTV_PUSH", "========bbs push onReceive======");
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 获取 Extra 数据
                LogUtil.log("bundle.getInt(Consts.CMD_ACTION):" + bundle.getInt("action"));
                // Action 10001 carries a message payload, and 10002 carries a client ID under
                // "clientid" that is only logged. Any other code is ignored.
                switch (bundle.getInt("action")) {
                    case 10001:

                        byte[] payload = bundle.getByteArray("payload");
                        if (payload != null) {
                            LogUtil.log("payload=" + payload);
                            try {
                                // The payload is decoded as UTF-8 and an empty result is skipped.
                                // A payload without an integer type field makes JSONObject throw,
                                // which is caught below and the message is dropped.
                                String data = new String(payload, "UTF-8");
                                Log.d("PPTV_PUSH", "========bbs push onReceive=DATA=====" + data);
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObj = new JSONObject(data);
                                    int type = jsonObj.getInt("type");
                                    // The raw string rather than the parsed JSONObject is passed
                                    // on, so Gson can map it again into ThreadPushMessage.
                                    analyzeData(context, data, type);
                                }
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case 10002:
                        String cid = bundle.getString("clientid");
                        LogUtil.log("PushReceiver---cliend ID:" + cid);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Both known types are handled the same way: parse with Gson, save, broadcast, then notify
     * with a two-activity back stack. Any other type is ignored. Only Gson syntax errors are
     * caught here.
     */
    public void analyzeData(Context context, String data, int type) {
        LogUtil.log("PushReceiver-data:" + data + "type=" + type);
        Log.d("PPTV_PUSH", "=========analyzeData=======");
        try {
            if (type == Constants.PUSH_MSG_THREAD) { // 站内消息点入
                ThreadPushMessage msg = gson.fromJson(data, ThreadPushMessage.class);
                if (msg != null) {

                    // The stored text is "title|describe" when a title exists and the description
                    // alone otherwise. For example, title "Hi" and describe "New reply" are stored
                    // as "Hi|New reply".
                    if (StringUtils.isEmpty(msg.getTitle())) {
                        DaoManager.savePushMsg(context, msg.getDescribe(), msg.getTid());
                    } else {
                        DaoManager.savePushMsg(context, msg.getTitle() + "|" + msg.getDescribe(), msg.getTid());
                    }

                    // An implicit broadcast whose action is the message fragment's class name,
                    // telling any receiver registered for that action that a message was saved.
                    context.sendBroadcast(new Intent("com.ixraren.bbs.ui.home.SystemMessageFragment"));

                    // Root of the back stack. NEW_TASK with CLEAR_TASK replaces the existing task,
                    // so pressing back from the opened screen lands on MainActivity.
                    Intent backIntent = new Intent(context, MainActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    Intent resultIntent = new Intent(context, PostDetailActivity.class);
                    LogUtil.log("PushReceiver-data: msg.getTid()" + msg.getTid());
                    resultIntent.putExtra("postId", Integer.valueOf(msg.getTid()));

                    // Order matters for getActivities: the last intent is shown on top and the
                    // earlier one forms the back stack.
                    Intent[] intents = new Intent[]{backIntent, resultIntent};

                    // msg.getType() serves as the notification ID, so a new message of the same
                    // type replaces the previous notification instead of adding another.
                    sendCommonPushNotify(context, intents, msg.getType(), msg.getTitle(), msg.getDescribe());
                }
            } else if (type == Constants.PUSH_MSG_WAP) { // web点入
                ThreadPushMessage msg = gson.fromJson(data, ThreadPushMessage.class);
                if (msg != null) {

                    if (StringUtils.isEmpty(msg.getTitle())) {
                        DaoManager.savePushMsg(context, msg.getDescribe(), msg.getTid());
                    } else {
                        DaoManager.savePushMsg(context, msg.getTitle() + "|" + msg.getDescribe(), msg.getTid());
                    }

                    context.sendBroadcast(new Intent("com.ixraren.bbs.ui.home.SystemMessageFragment"));
                    Intent backIntent = new Intent(context, MainActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The web branch differs only in its target, passing the URL and title to
                    // WebViewActivity under link_url and link_title.
                    Intent resultIntent = new Intent(context, WebViewActivity.class);
                    resultIntent.putExtra("link_url", msg.getUrl());
                    resultIntent.putExtra("link_title", msg.getTitle());
                    Intent[] intents = new Intent[]{backIntent, resultIntent};

                    sendCommonPushNotify(context, intents, msg.getType(), msg.getTitle(), msg.getDescribe());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始推送
     */
    public static void startPush(Context context) {
        LogUtil.log("startPush ...");
        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The device ID is the registration key. When it is null or empty, nothing is
            // registered and isPushRunning keeps its previous value. A SecurityException from
            // getDeviceId lands in the catch below.
            String imei = tm.getDeviceId();
            LogUtil.log("imei:" + imei);
            if (!TextUtils.isEmpty(imei)) {
                MessageManager.getInstance(context).registerApp(
                        context, imei);
                // setTag runs right after registerApp in the same call, so tags are reapplied on
                // every registration.
                setTag(context);
                isPushRunning = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns only the in-process flag, so it reads false after a process restart until startPush
     * succeeds again.
     */
    public static boolean getPushStatus() {
        return isPushRunning;
    }

    /**
     * 停止推送
     */
    public static void stopPush(Context context) {
        try {
            // 注销推送
            MessageManager.getInstance(context).logoutApp();
            removeTag(context);
            isPushRunning = false;
        } catch (Exception e) {

        }

    }

    /**
     * 设置tag
     */
    static void setTag(Context context) {
        // remove old
        String strtag = SharedPrefsUtil.getStringValue(context, Constants.SP_KEY_CACHED_PUSH_TAG,
                "");
        // A tag cached from an earlier run is removed before the current one is set. For example,
        // with "a" cached and "b" current, "a" is removed and then "b" is set.
        if (!TextUtils.isEmpty(strtag)) {
            LogUtil.log("PushReceiver---cached tag--->" + strtag);
            removeTag(context, strtag);
        }

        // set new
        LogUtil.log("getPushTag1:" + CommonUtils.getPushTag(context));
        // The new tag is cached only after MessageManager.setTag returns. Because the cache key
        // was already cleared by the removal above, a failed call leaves no cached tag and the
        // next run skips the removal step.
        String tag = CommonUtils.getPushTag(context);
        if (!TextUtils.isEmpty(tag)) {
            LogUtil.log("getPushTag:" + tag);
            try {
                MessageManager.getInstance(context).setTag(
                        context, new PTag[]{new PTag(tag)}, true);
                SharedPrefsUtil.putStringValue(context, Constants.SP_KEY_CACHED_PUSH_TAG, tag);
                LogUtil.log("PushReceiver---setTag--->" + tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeTag(Context context, String tag) {
        // The cache key is cleared before the remote removal, so the cache is emptied even if the
        // MessageManager call then throws. Callers handle that exception.
        SharedPrefsUtil.remove(context, Constants.SP_KEY_CACHED_PUSH_TAG);
        MessageManager.getInstance(context).removeTag(
                context, new PTag(tag), true);
        LogUtil.log("PushReceiver---removeTag--->" + tag);
    }

    static void removeTag(Context context) {
        // Removes the tag CommonUtils currently computes, not the cached one, and catches any
        // failure.
        String tag = CommonUtils.getPushTag(context);
        if (!TextUtils.isEmpty(tag)) {
            try {
                removeTag(context, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendCommonPushNotify(Context context, Intent[] intents, int id, String contentTitle, String contentText) {

        // Cancelling the same ID first means the new notification is posted afresh rather than
        // updated in place.
        mNotificationManager.cancel(id);

        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_app_bbs);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);

        // Auto-cancel dismisses the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(contentTitle).setSmallIcon(
                R.drawable.ic_status_bar);

        mBuilder.setContentText(contentText);

        // A random request code keeps this PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an intent held by another notification.
        PendingIntent pintent = PendingIntent.getActivities(context,
                UUID.randomUUID().hashCode(), intents,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pintent);

        mNotificationManager.notify(id, mBuilder.build());

    }
}
