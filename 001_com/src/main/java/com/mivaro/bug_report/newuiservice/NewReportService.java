/*
 * Builds one plain-text report per id in two steps. START creates or truncates the file and writes
 * the device, app and contact details. Any other action appends a logcat dump. The file is written
 * as UTF-8. Any exception is logged, not rethrown, so a failed step leaves whatever was already
 * written.
 */
package com.mivaro.bug_report.newuiservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the report file log_path/user@id: START writes the device details and the contact from
 * the report settings, END appends the app's log.
 */
public class NewReportService extends IntentService {
    private static final String TAG = "NewReportService";

    public NewReportService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String id = intent.getStringExtra("id");
        // Only this exact action counts as START; every other action, null included, is treated as
        // END.
        boolean start = "suning.intent.action.BUGREPORT.START".equals(intent.getAction());
        // A missing id gives the file name "user@null". A missing log_path resolves the name
        // against the working directory.
        File report = new File(intent.getStringExtra("log_path"), "user@" + id);
        try {
            // append is !start: START replaces an older report and END adds to the current one.
            Writer out = new OutputStreamWriter(new FileOutputStream(report, !start), "UTF-8");
            if (start) {
                writeDevice(out, id);
            } else {
                writeLog(out);
            }
            out.close();
        } catch (Exception e) {
            // An exception from either step ends up here, and the intent is considered handled.
            Log.e(TAG, "report " + report, e);
        }
    }

    private void writeDevice(Writer out, String id) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        out.write("id: " + id + "\n");
        out.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n");
        out.write("android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ") " + Build.DISPLAY + "\n");
        // The package is always installed when this runs, because it is this app's own.
        out.write("app: " + getPackageName() + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "\n");
        // A missing setting is written with an empty value, so all three lines are always present.
        for (String key : new String[] { "settings_fname", "settings_email", "settings_phone" }) {
            out.write(key + ": " + prefs.getString(key, "") + "\n");
        }
    }

    private void writeLog(Writer out) throws IOException {
        out.write("--- log ---\n");
        try {
            // "-d" dumps the current buffer and exits, so the read loop ends instead of following
            // the log.
            Process logcat = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
            // The output is read in the default charset and written back as UTF-8.
            BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            for (String line; (line = in.readLine()) != null;) {
                out.write(line + "\n");
            }
            in.close();
        } catch (IOException e) {
            // A failure is recorded inside the report, after whatever lines had already been
            // copied.
            out.write("logcat unreadable: " + e.getMessage() + "\n");
        }
    }
}
