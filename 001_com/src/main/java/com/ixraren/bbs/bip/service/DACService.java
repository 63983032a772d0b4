/*
 * Sends the logs stored by DaoManager to a remote data-collection server and deletes each one the
 * server accepted. onStartCommand starts a background thread that sends the device row, then each
 * app-start row, then each user-action row, and then stops the service. Each stored row is copied
 * into a DacBaseInfo subclass. The DataLog client turns that object's meta and value maps into a
 * GET URL, and the URL is requested over HttpURLConnection. Only an HTTP 200 answer deletes the
 * row, with the table chosen by the info's log kind, so rows whose send fails stay for the next
 * run.
 */
package com.ixraren.bbs.bip.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalnera.dac.logclient.DataLog;
import com.zalnera.dac.logclient.DataLogSource;
import com.ixraren.bbs.bip.info.DacAppStartInfo;
import com.ixraren.bbs.bip.info.DacBaseInfo;
import com.ixraren.bbs.bip.info.DacDeviceInfo;
import com.ixraren.bbs.bip.info.DacUserActionInfo;
import com.ixraren.bbs.db.AppStartLogInfo;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.DeviceLogInfo;
import com.ixraren.bbs.db.UserActionLogInfo;
import com.ixraren.bbs.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A started, unbound service: onBind returns null, so it can only be started, as
 * DacManager.appExit does.
 */
public class DACService extends Service {

    private static final String TAG = "PPTV_DACService";
    private static final int MILLSECONDINONEMINUTE = 60 * 1000;
    private static long succeedAllFunctionTime = 0;
    private static final int HTTPOK = 200;
    private static long succeedTotalFunctionCount = 0;
    /**
     * Passed to DataLog.getLogUrl by both sending paths. The public getDacSendURL passes null in
     * its place.
     */
    private static final String LOG_KEY = "zalnera";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The sends do network I/O, which Android does not allow on the main thread where this
     * callback runs. They are therefore moved to a new thread, and the superclass start mode is
     * returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand intent: " + intent);
        sendLogInfo();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The three senders run in order on one thread. stopSelf is reached only after the last one
     * returns, so the service stays alive while rows are being sent.
     */
    private void sendLogInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendDeviceLogInfo(getApplicationContext());
                sendAppStartLogInfo(getApplicationContext());
                sendUserActionLogInfo(getApplicationContext());
                stopSelf();
            }
        }).start();
    }

    /**
     * Integer mean of the two static totals. It returns 0 instead of dividing when either total is
     * zero; for example, 900 over 4 gives 225.
     */
    public static int getAverageTimeOfAllFunction() {
        if (succeedAllFunctionTime == 0 || succeedTotalFunctionCount == 0) {
            return 0;
        } else {
            return (int) (succeedAllFunctionTime / succeedTotalFunctionCount);
        }
    }

    /**
     * Return DacSendURL.
     *
     * @param dacInfo DacInfo
     * @return dacSendURL
     */
    public String getDacSendURL(DacBaseInfo dacInfo) {
        // Uses the default log source with a null key, unlike the sending paths, which pass
        // LOG_KEY.
        return getDacSendURL(dacInfo, DataLogSource.PPBbsApp, null);
    }

    /**
     * dacInfo.fill() runs before either map is read, so any entries it sets are part of the URL.
     * Both LinkedHashMaps are copied in insertion order, and that is the order in which the
     * DataLog client receives the meta and value fields.
     */
    private String getDacSendURL(DacBaseInfo dacInfo, DataLogSource logSource, String logKey) {
        dacInfo.fill();
        LinkedHashMap<String, String> metaMap = dacInfo.getMetaMaps();
        // Java cannot create a generic array, hence the raw Map.Entry array. Sizing it from size()
        // gives one slot per entry; for example, a meta map {a=1, b=2} gives metaItems [a=1, b=2].
        Map.Entry<String, String>[] metaItems = new Map.Entry[metaMap.size()];
        Set<Map.Entry<String, String>> metaEntries = metaMap.entrySet();
        int i = 0;
        Iterator<Map.Entry<String, String>> iterator = metaEntries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            metaItems[i] = entry;
            i++;
        }

        LinkedHashMap<String, String> map = dacInfo.getValueMaps();
        Map.Entry<String, String>[] items = new Map.Entry[map.size()];
        Set<Map.Entry<String, String>> entries = map.entrySet();
        // Reset so the value entries fill their array from index 0.
        i = 0;
        iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            items[i] = entry;
            i++;
        }

        DataLog dataLog = new DataLog(logSource);
        LogUtil.i(TAG, metaMap + " " + map);
        String requestUrl = dataLog.getLogUrl(metaItems, items, logKey);
        LogUtil.i(TAG, "requestUrl: " + requestUrl);
        return requestUrl;
    }

    /**
     * Send a DataLog Request directly.
     *
     * @param dacInfo DacInfo to be sent
     */
    public void sendRequestDirectly(DacBaseInfo dacInfo) {
        // Default source and LOG_KEY, sent without taking the lock on the info that
        // sendRequest(DacBaseInfo) takes.
        sendRequestDirectly(dacInfo, DataLogSource.PPBbsApp, LOG_KEY);
    }

    /**
     * The URL is built outside the try, so an error while building it reaches the caller. Only
     * failures of the HTTP request itself are caught.
     */
    private void sendRequestDirectly(DacBaseInfo dacInfo, DataLogSource logSource, String logKey) {
        String finalDacUrl = getDacSendURL(dacInfo, logSource, logKey);
        boolean succeed = false;
        try {
            succeed = sendRequest(finalDacUrl);
        } catch (Exception e) {
            // a failed send keeps the stored records for a later attempt
        }
        // delete the stored records once they were sent
        if (succeed) {
            // The log kind picks the table: "A" device, "B" app start, "C" user action. Any other
            // kind deletes nothing. The device row is matched by device id, a start or action row
            // by its own id, so rows not sent yet stay.
            if ("A".equals(dacInfo.getLogKind())) {
                if (DaoManager.deleteDeviceLogInfo(this, dacInfo.getDeviceId())) {
                    LogUtil.i(TAG, "delete deviceinfo context:" + this + "  success");
                }
            } else if ("B".equals(dacInfo.getLogKind())) {
                if (DaoManager.deleteAppStartLogInfo(this, dacInfo.getRowId())) {
                    LogUtil.i(TAG, "delete AppStartLog context:" + this + "  success");
                }
            } else if ("C".equals(dacInfo.getLogKind())) {
                if (DaoManager.deleteUserActionLogInfo(this, dacInfo.getRowId())) {
                    LogUtil.i(TAG, "delete UserActionLog context:" + this + "  success");
                }
            }
        }
    }

    /**
     * Opens a GET connection and blocks in getResponseCode, which sends the request and reads the
     * status. A malformed URL or a network error is thrown to sendRequestDirectly.
     */
    private boolean sendRequest(String url) throws Exception {
        URL Url = new URL(url);
        HttpURLConnection http = (HttpURLConnection) Url.openConnection();
        http.setRequestMethod("GET");
        LogUtil.d(TAG, "Send Request to DAC Server" + url);
        int responseCode = http.getResponseCode();
        LogUtil.d(TAG, "Send Request to DAC Server" + responseCode);
        // Only status 200 counts as accepted; for example, 204 or 500 return false, and the row
        // stays stored.
        return responseCode == HTTPOK;
    }

    /**
     * Entry point the three senders use. It goes through the synchronized overload with the
     * default source and LOG_KEY.
     */
    public void sendRequest(final DacBaseInfo dacInfo) {
        sendRequest(dacInfo, DataLogSource.PPBbsApp, LOG_KEY);
    }

    /**
     * Send DataLog Request to DAC Server.
     *
     * @param dacInfo DacInfo to be sent
     */
    public void sendRequest(final DacBaseInfo dacInfo, final DataLogSource logSource,
                            final String logKey) {
        // Locking on the info object stops two threads from sending the same instance at once,
        // since the URL and the delete key are both read from its state.
        synchronized (dacInfo) {
            sendRequestDirectly(dacInfo, logSource, logKey);
        }
    }

    /**
     * Sends at most one device row, the one DaoManager.queryDeviceLogInfo returns; if there is
     * none, nothing is sent. No row id is set here, and after a successful send the device row is
     * deleted by its device id.
     */
    private void sendDeviceLogInfo(Context context) {
        DacDeviceInfo dacDeviceInfo = new DacDeviceInfo();
        DeviceLogInfo logInfo = DaoManager.queryDeviceLogInfo(context);
        if (logInfo != null) {
            dacDeviceInfo.setDeviceId(logInfo.getDeviceId());
            dacDeviceInfo.setTerminalCategory(logInfo.getTerminalCategory());
            dacDeviceInfo.setCpuModel(logInfo.getCpuModel());
            dacDeviceInfo.setDeviceBoard(logInfo.getDeviceBoard());
            dacDeviceInfo.setDeviceModel(logInfo.getDeviceModel());
            dacDeviceInfo.setOsVersion(logInfo.getOsVersion());
            dacDeviceInfo.setScreenResolution(logInfo.getScreenResolution());
            sendRequest(dacDeviceInfo);
        }
    }

    /**
     * One request per stored start row, in list order. A failed request does not stop the loop,
     * because sendRequestDirectly catches it. The row id is carried so that, after a 200, only
     * this row is deleted.
     */
    private void sendAppStartLogInfo(Context context) {
        List<AppStartLogInfo> logInfos = DaoManager.queryAppStartLogInfo(context);
        if (logInfos != null && logInfos.size() > 0) {
            for (AppStartLogInfo startLogInfo : logInfos) {
                DacAppStartInfo dacInfo = new DacAppStartInfo();
                dacInfo.setDeviceId(startLogInfo.getDeviceId());
                dacInfo.setInstallSource(startLogInfo.getInstallSource());
                dacInfo.setAppIsCarsh(startLogInfo.getLastTimeCrash());
                dacInfo.setAppCrashTime(startLogInfo.getLastCrashTime());
                dacInfo.setIsFirst(startLogInfo.getFirstStart());
                dacInfo.setTerminalVersion(startLogInfo.getTerminalVersion());
                dacInfo.setRowId(startLogInfo.getId());
                sendRequest(dacInfo);
            }
        }
    }

    /**
     * Copies each counter of every stored user-action row into a DacUserActionInfo, one setter per
     * column, and sends it. A counter column is uploaded only if a matching copy line exists here,
     * so a new column on UserActionLogInfo needs one added.
     */
    private void sendUserActionLogInfo(Context context) {
        List<UserActionLogInfo> logInfos = DaoManager.queryUserActionLogInfo(context);
        if (logInfos != null && logInfos.size() > 0) {
            for (UserActionLogInfo info : logInfos) {
                DacUserActionInfo dacInfo = new DacUserActionInfo();
                dacInfo.setHomeVisits(info.getHomeVisits());
                dacInfo.setHomeStayTime(info.getHomeStayTime());
                dacInfo.setHomAllFigureHitcount(info.getHomAllFigureHitcount());
                dacInfo.setForumAccessTimes(info.getForumAccessTimes());
                dacInfo.setMineAccessTimes(info.getMineAccessTimes());
                dacInfo.setHomeQuickAccessTimes1(info.getHomeQuickAccessTimes1());
                dacInfo.setHomeQuickAccessTimes2(info.getHomeQuickAccessTimes2());
                dacInfo.setHomeQuickAccessTimes3(info.getHomeQuickAccessTimes3());
                dacInfo.setHomeQuickAccessTimes4(info.getHomeQuickAccessTimes4());
                dacInfo.setHomeRecommendedPostTimes(info.getHomeRecommendedPostTimes());
                dacInfo.setForumBlockAccess(info.getForumBlockAccess());
                dacInfo.setForumPostButton(info.getForumPostButton());
                dacInfo.setTopPostVisits(info.getTopPostVisits());
                dacInfo.setPostDetailsPageAccess(info.getPostDetailsPageAccess());
                dacInfo.setPostDetailsPageStay(info.getPostDetailsPageStay());
                dacInfo.setBlockPostClick(info.getBlockPostClick());
                dacInfo.setFilterClick(info.getFilterClick());
                dacInfo.setMinePortrait(info.getMinePortrait());
                dacInfo.setMineSign(info.getMineSign());
                dacInfo.setMinePostClick(info.getMinePostClick());
                dacInfo.setMineMessage(info.getMineMessage());
                dacInfo.setMineDraft(info.getMineDraft());
                dacInfo.setMineCollection(info.getMineCollection());
                dacInfo.setMineSettingClick(info.getMineSettingClick());
                dacInfo.setMineLogin(info.getMineLogin());
                dacInfo.setMinePostNew(info.getMinePostNew());
                dacInfo.setMinePostReply(info.getMinePostReply());
                dacInfo.setMineMessagePrivate(info.getMineMessagePrivate());
                dacInfo.setMineMessageSystem(info.getMineMessageSystem());
                dacInfo.setSettingPicturePreview(info.getSettingPicturePreview());
                dacInfo.setSettingPreviewMode(info.getSettingPreviewMode());
                dacInfo.setSettingNewMessageRemind(info.getSettingNewMessageRemind());
                dacInfo.setSettingClearCache(info.getSettingClearCache());
                dacInfo.setSettingVersionDetection(info.getSettingVersionDetection());
                dacInfo.setSettingVersionUpdata(info.getSettingVersionUpdata());
                dacInfo.setSettingFeedback(info.getSettingFeedback());
                dacInfo.setSettingAboutUs(info.getSettingAboutUs());
                dacInfo.setSettingLogoutn(info.getSettingLogoutn());
                dacInfo.setPostDetailMore(info.getPostDetailMore());
                dacInfo.setPostDetailMoreCollection(info.getPostDetailMoreCollection());
                dacInfo.setPostDetailMoreReport(info.getPostDetailMoreReport());
                dacInfo.setPostDetailLick(info.getPostDetailLick());
                dacInfo.setPostDetailFace(info.getPostDetailFace());
                dacInfo.setPostDetailView(info.getPostDetailView());
                dacInfo.setPostDetailViewReply(info.getPostDetailViewReply());
                dacInfo.setPostDetailViewCopy(info.getPostDetailViewCopy());
                dacInfo.setPostDetailViewReport(info.getPostDetailViewReport());
                dacInfo.setPostDetailLickView(info.getPostDetailLickView());
                dacInfo.setPostDetailViewInput(info.getPostDetailViewInput());
                dacInfo.setPostDetailViewNumber(info.getPostDetailViewNumber());
                dacInfo.setPostDetailShare(info.getPostDetailShare());
                dacInfo.setNewPostBlock(info.getNewPostBlock());
                dacInfo.setNewPostDraft(info.getNewPostDraft());
                dacInfo.setNewPostNew(info.getNewPostNew());
                dacInfo.setUserProfile(info.getUserProfile());
                dacInfo.setUserProfilePrivate(info.getUserProfilePrivate());
                dacInfo.setUserProfilePostClick(info.getUserProfilePostClick());
                dacInfo.setLoginLogin(info.getLoginLogin());
                dacInfo.setLoginFastRegister(info.getLoginFastRegister());
                dacInfo.setLoginForgetPassword(info.getLoginForgetPassword());
                dacInfo.setLoginOtherWechat(info.getLoginOtherWechat());
                dacInfo.setLoginOtherSina(info.getLoginOtherSina());
                dacInfo.setLoginOtherQQ(info.getLoginOtherQQ());
                dacInfo.setLoginRegisterSuccess(info.getLoginRegisterSuccess());
                dacInfo.setLoginRegisterFailure(info.getLoginRegisterFailure());
                dacInfo.setPushMessage(info.getPushMessage());
                dacInfo.setTerminalVersion(info.getTerminalVersion());
                dacInfo.setNewPostClassification(info.getNewPostClassification());
                dacInfo.setPostDetailShareWechatFriends(info.getPostDetailShareWechatFriends());
                dacInfo.setPostDetailShareFriendsCircle(info.getPostDetailShareFriendsCircle());
                dacInfo.setPostDetailShareSina(info.getPostDetailShareSina());
                dacInfo.setPostDetailShareQQ(info.getPostDetailShareQQ());
                dacInfo.setPostDetailShareMore(info.getPostDetailShareMore());
                dacInfo.setPostDetailShareCopyLink(info.getPostDetailShareCopyLink());
                dacInfo.setDeviceId(info.getDeviceID());
                // The row id is the key used to delete this row after a successful send.
                dacInfo.setRowId(info.getId());
                sendRequest(dacInfo);
            }
        }
    }
}
