/*
 * Static policy screen that only sets its layout and header in initContentView.
 */
package com.mivaro.bug_report.home;

import com.mivaro.bug_report.R;

/**
 * 售后政策
 */
public class ArpExplainActivity extends ArpBaseActivity {

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_arp_explain);
		setHeader(R.string.arp_explain_title);
	}
}
