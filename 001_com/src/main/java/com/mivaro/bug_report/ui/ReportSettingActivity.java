/*
 * Hosts the report settings fragment under a shared header, built from the preference XML
 * resource.
 */
package com.mivaro.bug_report.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mivaro.bug_report.R;
import com.mivaro.bug_report.home.ArpBaseActivity;

/**
 * 报告设置，保存在默认的 SharedPreferences
 */
public class ReportSettingActivity extends ArpBaseActivity {

	@Override
	protected void initContentView() {
		setContentView(R.layout.report_setting);
		setHeader(R.string.app_settings);
		// Replace, not add, so running this again swaps the fragment already in the container
		// instead of stacking another.
		getFragmentManager().beginTransaction().replace(R.id.fl_report_setting, new SettingsFragment()).commit();
	}

	public static class SettingsFragment extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// PreferenceFragment saves to the default SharedPreferences, where NewReportService
			// reads its settings_ keys.
			addPreferencesFromResource(R.xml.bugreport_settings);
		}
	}
}
