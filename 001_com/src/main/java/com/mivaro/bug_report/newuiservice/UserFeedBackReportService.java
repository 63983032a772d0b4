/*
 * Starts a bug report each time the service is started: it takes a report id from the current time
 * and creates an empty marker file named after that id under the app's bugreport folder. It then
 * sends a start request and then an end request for that id to NewReportService. Both requests
 * carry the folder, not the marker file, as the log path. The folder path is set in onCreate,
 * which Android runs before any start command.
 */
package com.mivaro.bug_report.newuiservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mivaro.bug_report.helper.Util;

import java.io.File;

public class UserFeedBackReportService extends Service {
    private static String TAG = "UserFeedBackReportService";
    private static boolean DEBUG = true;

    /**
     * Default only until onCreate replaces it with a folder next to the app's files directory;
     * being static, it holds the last value set by any instance.
     */
    private static String OUTPUT_DEV_PATH = "/data/bugreport";

    @Override
    public void onCreate() {
        super.onCreate();
        OUTPUT_DEV_PATH = getFilesDir().getParent() + "/bugreport";
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is refused, so the work runs only through onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        debug("UserFeedBackReportService onStartCommand()");
        String reportId = createReportId();
        debug("reportId is " + reportId);
        // The returned path is only logged; the requests below pass the parent folder instead.
        String reportDirPath = createReport(reportId);
        debug("reportDirPath is " + reportDirPath);
        startservice(reportId, OUTPUT_DEV_PATH);
        // Sent right after the start request, so NewReportService is asked to start and end the
        // same id back to back.
        endService(reportId, OUTPUT_DEV_PATH);
        return super.onStartCommand(intent, flags, startId);
    }

    private String createReportId() {
        String reportId = Util.getTimeNow("yyyy-MM-dd_HH-mm-ss.000Z");
        return reportId;
    }

    private String createReport(String reportId) {
        String reportDirPath = OUTPUT_DEV_PATH + "/user@" + reportId;
        try {

            // Replace a plain file in the way of the output directory
            File file = new File(OUTPUT_DEV_PATH);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            // The result of mkdirs is not checked, so a failure here surfaces only if
            // createNewFile then throws.
            if (!file.exists()) {
                file.mkdirs();
            }
            File reportFile = new File(reportDirPath);
            if (!reportFile.exists()) {
                // Creates an empty file named user@ plus the id, not a directory, and leaves an
                // existing one alone. Any exception is only logged, and the path is returned
                // either way.
                reportFile.createNewFile();
            }
        } catch (Exception e) {
            debug(e.toString());
        }

        return reportDirPath;
    }

    private void startservice(String reportId, String reportDirPath) {
        final Intent intent = new Intent(this, NewReportService.class);
        intent.setAction("suning.intent.action.BUGREPORT.START");
        intent.putExtra("id", reportId);
        intent.putExtra("log_path", reportDirPath);
        startService(intent);
    }

    private void endService(String reportId, String reportInfoFilePath) {
        final Intent intent = new Intent(this, NewReportService.class);
        intent.setAction("suning.intent.action.BUGREPORT.END");
        intent.putExtra("id", reportId);
        intent.putExtra("log_path", reportInfoFilePath);
        startService(intent);
    }

    private void errorService(String reportId, String error) {
        final Intent intent = new Intent();
        intent.setAction("suning.intent.action.BUGREPORT.ERR");
        intent.putExtra("id", reportId);
        sendBroadcast(intent);
    }

    private void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
