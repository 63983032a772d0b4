/*
 * Screen whose submit button starts the report collection service and shows a toast.
 */
package com.mivaro.bug_report.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mivaro.bug_report.R;
import com.mivaro.bug_report.home.ArpBaseActivity;
import com.mivaro.bug_report.newuiservice.UserFeedBackReportService;

/**
 * 故障反馈：生成一份故障报告
 */
public class Launcher extends ArpBaseActivity {

	@Override
	protected void initContentView() {
		setContentView(R.layout.launcher);
		setHeader(R.string.launcher_report_bug);
		findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every tap starts the service again. The toast confirms only that collection was
				// requested, not that it finished.
				startService(new Intent(Launcher.this, UserFeedBackReportService.class));
				Toast.makeText(Launcher.this, R.string.toast_log_collection_started, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
