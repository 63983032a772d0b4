/*
 * Builds the after-sales home menu as a list whose rows each pair a title from a string array with
 * an icon, and tapping row i starts the i-th prepared Intent. Titles, icons and intents are three
 * parallel arrays matched by position, so all three must stay in the same order. The settings
 * image opens the report settings screen, and the back icon closes this screen.
 */
package com.mivaro.bug_report.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mivaro.bug_report.R;
import com.mivaro.bug_report.ui.Launcher;
import com.mivaro.bug_report.ui.ReportSettingActivity;
import com.ixraren.bbs.ui.home.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 售后主界面
 */
public class ARPHomeActivity extends ArpBaseActivity {

	public static final String tag = "ARPHomeActivity";
	public static final String TIANMAO_LINK_URL = "https://pptv.m.tmall.com/";

	private ListView mListView;
	private SimpleAdapter mSimpleAdapter;
	private Intent[] mIntents;
	private int[] mServiceResId;
	private String[] mServiceTitle;
	
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_arphome);
			
			
		
		mServiceTitle = getResources().getStringArray(R.array.service_list_title);
		// Icon order matches the title array. The loop runs over the number of titles, so this
		// array and mIntents need at least as many entries as there are titles.
		mServiceResId = new int[] { R.drawable.ic_policy, R.drawable.ic_branches, R.drawable.ic_hotline,
				R.drawable.ic_fault, R.drawable.ic_wechat, R.drawable.ic_tianmao };

		mListView = (ListView) findViewById(R.id.lv_service);
		ArrayList<HashMap<String, Object>> mListItem = new ArrayList<HashMap<String, Object>>();
		
		
		for (int i = 0; i < mServiceTitle.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ServiceResId", mServiceResId[i]);
			map.put("ServiceTitle", mServiceTitle[i]);
			mListItem.add(map);
		}

		// SimpleAdapter binds by key, in the order of the two arrays: "ServiceResId" goes to the
		// image view and "ServiceTitle" goes to the title view.
		mSimpleAdapter = new SimpleAdapter(this, mListItem, R.layout.servicelistview_item, new String[] {
				"ServiceResId", "ServiceTitle" }, new int[] { R.id.iv_service_image, R.id.iv_service_title });
		
		mListView.setAdapter(mSimpleAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mIntents is only filled further down. This still works because a tap can only
				// arrive after initContentView has finished.
				startActivity(mIntents[position]);
			}
		});
		
		/*
		 * 因为是加载天猫的网页所以webview需要传参到webviewActivity
		 */
		Intent linkIntent = new Intent(ARPHomeActivity.this, WebViewActivity.class);
		// This is the last menu entry. WebViewActivity reads the page address and the page title
		// from these two extras.
		linkIntent.putExtra("link_url", TIANMAO_LINK_URL);
		linkIntent.putExtra("link_title", getResources().getString(R.string.arp_home_tianmao_link));
		
		mIntents = new Intent[] { new Intent(this, ArpExplainActivity.class),  
				new Intent(this, ArpAftersaleActivity.class),	
				new Intent(this, ArpPhoneActivity.class),	
				new Intent(this, Launcher.class),	
				new Intent(this, ArpWeixinActivity.class),
				linkIntent};
	
		
		ImageView img_setting = (ImageView) findViewById(R.id.img_setting);
		img_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ARPHomeActivity.this, ReportSettingActivity.class));

			}
		});

		ImageButton ic_back = (ImageButton) findViewById(R.id.btn_back_icon);
		ic_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
