/*
 * Hotline screen: shows the number and opens the dialer when it is tapped.
 */
package com.mivaro.bug_report.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivaro.bug_report.R;

/**
 * 服务热线，点击号码进入拨号界面
 */
public class ArpPhoneActivity extends ArpBaseActivity {

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_arp_phone);
		// The title is index 2 of service_list_title, so reordering that array changes it.
		setHeader(getResources().getStringArray(R.array.service_list_title)[2]);
		findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer, so no call permission is needed.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.arp_home_phone))));
			}
		});
	}
}
