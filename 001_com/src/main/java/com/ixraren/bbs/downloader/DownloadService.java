/*
 * Android service that runs one file download on a background thread and mirrors its progress in
 * an ongoing notification. Callers use startDownloadService, which keeps an optional listener in a
 * static field and sends the URL and a start/stop flag as intent extras. onStartCommand then
 * either builds the notification and launches a DownloadTask, or stops the current task and the
 * service. The task gives the FileDownloader the caller's listener if one was ever supplied,
 * otherwise the built-in dpListener. Only the built-in listener drives the notification, renames
 * the finished file and stops the service.
 */
package com.ixraren.bbs.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.home.SettingActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.StorageUtils;

import java.io.File;

public class DownloadService extends Service {

    private Notification notification;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager notificationManager;
    /**
     * Set once a download has been launched; while it is true, onStartCommand ignores every new
     * intent, so neither a second download nor a stop request is acted on.
     */
    boolean isDownloading = false;
    private DownloadTask task;
    /**
     * Every notify call uses this one id, so each progress, finished or failed update replaces the
     * same notification.
     */
    private final int NOTIF_DOWNLOAD = 0;
    /**
     * Static, so it outlives the service instance; it is only ever overwritten with a non-null
     * value and is never cleared.
     */
    private static DownloadProgressListener outDpListener;

    public DownloadService() {
    }

    /**
     * Passing a null listener keeps whatever listener an earlier call stored, and isDownload false
     * asks a running service to stop rather than start.
     */
    public static void startDownloadService(Context context, String url,
                                            boolean isDownload, DownloadProgressListener dpListener) {
        if (dpListener != null) {
            outDpListener = dpListener;
        }
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra("DOWNLOADURL", url);
        i.putExtra("START", isDownload);
        context.startService(i);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("onStartCommand:" + (notificationManager == null));
        if (!isDownloading) {
            String downloadurl = intent.getStringExtra("DOWNLOADURL");
            boolean startdownload = intent.getBooleanExtra("START", false);
            // A start request with a null or empty URL matches neither branch, so nothing happens
            // and the service keeps running.
            if (startdownload && !TextUtils.isEmpty(downloadurl)) {
                prepareNotification();
                File savedir = StorageUtils.getIndividualCacheDirectory(this, "/pptvBbs/download");
                download(downloadurl, savedir);
                // The flag is raised after the thread has already been started, on the main thread
                // that delivers onStartCommand.
                isDownloading = true;
            } else if (!startdownload) {
                stopDownloading();
                isDownloading = false;
                stopSelf();
            }
        }
        // START_NOT_STICKY means a killed process does not get this service recreated, so an
        // interrupted download is not resumed automatically.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("onCreate:" + (notificationManager == null));
        // Fetched here because onCreate runs before the first onStartCommand, so the manager
        // exists before any notification is built or posted.
        notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
    }

    /**
     * The builder is kept in mBuilder and reused by the listener callbacks; the notification built
     * here starts at 0 of 100 and is only posted in onDownloadStart, and tapping it opens
     * SettingActivity.
     */
    private void prepareNotification() {
        mBuilder = new NotificationCompat.Builder(this);
        Intent i = new Intent(this, SettingActivity.class);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentTitle(getResources().getString(R.string.notification_downloading_title))
                .setTicker(getResources().getString(R.string.notification_downloading_title))
                .setSmallIcon(R.drawable.ic_status_bar)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setContentIntent(PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
        notification = mBuilder.build();
    }


    /**
     * Each call creates a new task and thread and replaces the task field, which is what
     * stopDownloading later reaches.
     */
    private void download(String downloadurl, File saveDir) {
        task = new DownloadTask(downloadurl, saveDir);
        new Thread(task).start();
    }

    private void stopDownloading() {
        if (task != null) {
            task.stopDownloading();
        }
    }

    DownloadProgressListener dpListener = new DownloadProgressListener() {
        // Total size from onDownloadStart; progress is computed against it, so it must be set
        // before onDownloadSize is meaningful.
        long filelenght = 0;

        @Override
        public void onDownloadSize(int size) {

            if (notificationManager != null && mBuilder != null) {
                // Float division keeps the fraction: 512000 bytes of 2048000 gives 0.25, and the
                // progress bar is set to 25.
                float floatprogress = ((float) size / (float) filelenght);
                int progress = (int) (100 * floatprogress);
                LogUtil.log("progress:" + progress);
                mBuilder.setProgress(100, progress, false);
                notificationManager.notify(NOTIF_DOWNLOAD, mBuilder.build());
            }
        }

        @Override
        public void onDownloadFinished(File file) {

            LogUtil.log("Success");
            if (notificationManager != null && mBuilder != null) {
                // The file is renamed to its .apk path before the notification is built, so the
                // install intent below points at the renamed file.
                String filepath = file.getAbsolutePath().replaceAll(".temp", ".apk");
                file.renameTo(new File(filepath));
                LogUtil.log("onDownloadFinished : file.getAbsolutePath()=" + file.getAbsolutePath());
                // setProgress(0, 0, false) removes the progress bar from the reused builder.
                Notification notify = mBuilder.setProgress(0, 0, false)
                        .setContentTitle(getResources().getString(R.string.notification_finished_title))
                        .setContentText(getResources().getString(R.string.notification_finished_text))
                        .setSmallIcon(R.drawable.ic_status_bar).build();
                // ACTION_VIEW with the APK MIME type opens the package installer for the
                // downloaded file when the notification is tapped.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filepath)),
                        "application/vnd.android.package-archive");
                notify.contentIntent = PendingIntent.getActivity(DownloadService.this, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Assigning rather than OR-ing replaces the ongoing flag set by setOngoing(true),
                // so the finished notification can be swiped away and dismisses itself on tap.
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(NOTIF_DOWNLOAD, notify);
            }

            // Runs even when no notification could be updated, so the service always ends after a
            // completed download.
            DownloadService.this.stopSelf();
        }

        @Override
        public void onDownloadStart(long filesize) {
            LogUtil.log("DOWNLOAD_FILESIZE:" + filesize);
            filelenght = 0;
            this.filelenght = filesize;
            // Posts the notification prepared in prepareNotification, still at 0 percent.
            if (notificationManager != null && notification != null) {
                notificationManager.notify(NOTIF_DOWNLOAD, notification);
            }
        }

        @Override
        public void onDownloadFailed(String errormsg) {
            LogUtil.log("onDownloadFailed:" + errormsg);
            if (notificationManager != null && mBuilder != null) {
                // Same builder as the progress updates, switched to failure texts with the bar
                // removed; tapping opens SettingActivity.
                Notification notify = mBuilder.setProgress(0, 0, false)
                        .setContentTitle(getResources().getString(R.string.notification_failed_title))
                        .setContentText(getResources().getString(R.string.notification_failed_text))
                        .setSmallIcon(R.drawable.ic_status_bar).build();
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                Intent i = new Intent(DownloadService.this, SettingActivity.class);
                notify.contentIntent = PendingIntent.getActivity(DownloadService.this, 0,
                        i, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationManager.notify(NOTIF_DOWNLOAD, notify);
            }
            // A failed download also ends the service.
            DownloadService.this.stopSelf();
        }
    };

    /**
     * Runnable executed on its own thread; it owns the FileDownloader so that stopDownloading can
     * reach it.
     */
    class DownloadTask implements Runnable {
        private String downloadurl;
        private File saveDir;
        private int downloadThreads = 1;
        private FileDownloader downloader;

        public DownloadTask(String downloadurl, File saveDir) {
            this.downloadurl = downloadurl;
            this.saveDir = saveDir;
        }

        /**
         * downloader is only created inside run(), so a stop request that arrives before the
         * thread gets there does nothing.
         */
        public void stopDownloading() {
            if (downloader != null) {
                downloader.stopDownloading();
            }
        }

        @Override
        public void run() {
            // The listener is chosen when the thread runs; any outside listener stored by an
            // earlier call takes precedence over the built-in one.
            downloader = new FileDownloader(getApplicationContext(),
                    downloadurl, saveDir, downloadThreads, outDpListener == null ?
                    dpListener : outDpListener);
            downloader.download();

        }
    }
}
