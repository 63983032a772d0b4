/*
 * Static screen; its header is index 4 of service_list_title, so that array's order matters.
 */
package com.mivaro.bug_report.home;

import com.mivaro.bug_report.R;

/**
 * 官方微信：二维码和说明
 */
public class ArpWeixinActivity extends ArpBaseActivity {

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_arp_weixin);
		setHeader(getResources().getStringArray(R.array.service_list_title)[4]);
	}
}
