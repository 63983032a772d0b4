/*
 * Exercises the after-sales screens under Robolectric. Each test starts from a freshly built
 * ARPHomeActivity and follows the intents it starts: open() takes the next started intent, checks
 * its target class, builds that activity from it and idles the main looper so that posted work has
 * run. The location comes from the LocationClient in stubs, which reports the city named by the
 * system property standin.location.city, so tests set the property before a screen opens and
 * tearDown clears it. Further tests cover the city list and its search, a report written through
 * the launcher's two services, the report settings, and the policy, account and hotline screens.
 */
package com.mivaro.bug_report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.bbs.ui.home.WebViewActivity;
import com.mivaro.bug_report.home.ARPHomeActivity;
import com.mivaro.bug_report.home.ArpAftersaleActivity;
import com.mivaro.bug_report.home.ArpExplainActivity;
import com.mivaro.bug_report.home.ArpPhoneActivity;
import com.mivaro.bug_report.home.ArpWeixinActivity;
import com.mivaro.bug_report.home.CityListActivity;
import com.mivaro.bug_report.newuiservice.NewReportService;
import com.mivaro.bug_report.newuiservice.UserFeedBackReportService;
import com.mivaro.bug_report.ui.Launcher;
import com.mivaro.bug_report.ui.ReportSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The after-sales module from its entry, ARPHomeActivity, as the recommended tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

	/**
	 * Without this, a city set by one test would still be reported in later ones, and
	 * noLocationFallsBackToTheDefaultCity needs the property unset.
	 */
	@After
	public void tearDown() {
		System.clearProperty("standin.location.city");
	}

	@Test
	public void homeRowsOpenTheirScreens() {
		// The screen each home row opens, in row order from 0 to 5.
		Class<?>[] screens = { ArpExplainActivity.class, ArpAftersaleActivity.class, ArpPhoneActivity.class,
				Launcher.class, ArpWeixinActivity.class, WebViewActivity.class };
		ARPHomeActivity home = Robolectric.buildActivity(ARPHomeActivity.class).setup().get();
		ListView rows = home.findViewById(R.id.lv_service);
		assertEquals(6, rows.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Clicks with a null view and passes the row index as both position and id.
			rows.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
			// Each started intent is consumed so that the next peek sees the next row's intent.
			// The last one stays queued so that open() below can take it.
			if (i < 5) shadowOf(home).getNextStartedActivity();
		}
		WebViewActivity shop = open(home, WebViewActivity.class);
		// The shop row's WebViewActivity loads ARPHomeActivity.TIANMAO_LINK_URL and gives its
		// toolbar the expected title.
		assertEquals(ARPHomeActivity.TIANMAO_LINK_URL, shadowOf((WebView) shop.findViewById(com.ixraren.bbs.R.id.webview)).getLastLoadedUrl());
		assertEquals("天猫旗舰店", shop.getToolbar().getTitle());
		home.findViewById(R.id.img_setting).performClick();
		open(home, ReportSettingActivity.class);
		// The back icon finishes the home screen.
		home.findViewById(R.id.btn_back_icon).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void branchesOfTheLocatedCityAndOfAPickedCity() {
		// This must be set before the screen starts, because the location fix is posted to the
		// main looper on start and is delivered when open() idles it.
		System.setProperty("standin.location.city", "上海");
		ArpAftersaleActivity branches = openRow(1, ArpAftersaleActivity.class);
		assertEquals("上海", text(branches, R.id.tv_city));
		ListView list = branches.findViewById(R.id.mainlist);
		// The located city has two branches.
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("上海徐汇服务中心", text(item, R.id.tv_shopname));
		Spanned phone = (Spanned) ((TextView) item.findViewById(R.id.tv_shoptel)).getText();
		// The branch phone number is a link span; clicking it must start ACTION_DIAL with the
		// number as a tel: URI.
		phone.getSpans(0, phone.length(), URLSpan.class)[0].onClick(item);
		Intent dial = shadowOf(branches).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02164870003", dial.getDataString());

		branches.findViewById(R.id.ln_city).performClick();
		// Peeked before open() consumes the intent, so that the request can be paired with the
		// city list's result below.
		ShadowActivity.IntentForResult request = shadowOf(branches).peekNextStartedActivityForResult();
		CityListActivity cities = open(branches, CityListActivity.class);
		((ListView) cities.findViewById(R.id.listview)).performItemClick(null, 3, 3);
		// Row 3 of the city list picks the city that comes back as choosecity.
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("广州", shadowOf(cities).getResultIntent().getStringExtra("choosecity"));
		// The result is passed back to the branch screen by hand through receiveResult, together
		// with the original request intent.
		shadowOf(branches).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("广州", text(branches, R.id.tv_city));
		// The list now shows the single branch of the picked city.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void cityListOffersTheCitiesAndTheCurrentOne() {
		System.setProperty("standin.location.city", "广州");
		CityListActivity cities = openCityList();
		ListView list = cities.findViewById(R.id.listview);
		// Row 0 is the current city and the cities follow from row 1, which makes four rows in
		// all.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("北京", list.getItemAtPosition(1));
		assertEquals("广州", text(cities, R.id.tv_current_city));
		// Tapping row 0 returns the located city as choosecity with RESULT_OK.
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("广州", shadowOf(cities).getResultIntent().getStringExtra("choosecity"));
	}

	@Test
	public void searchFiltersTheCities() {
		CityListActivity cities = openCityList();
		((EditText) cities.findViewById(R.id.input_search_query)).setText("上");
		// After a search click, the query leaves row 0 plus the one matching city.
		cities.findViewById(R.id.button_search).performClick();
		ListView list = cities.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("上海", list.getItemAtPosition(1));
		((EditText) cities.findViewById(R.id.input_search_query)).setText("");
		// Searching with an empty query brings back all four rows.
		cities.findViewById(R.id.button_search).performClick();
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void cityWithoutBranchesShowsTheNotice() {
		// A located city that has no branches shows tv_noservice_site and an empty list.
		System.setProperty("standin.location.city", "深圳");
		ArpAftersaleActivity branches = openRow(1, ArpAftersaleActivity.class);
		assertEquals("深圳", text(branches, R.id.tv_city));
		assertEquals(View.VISIBLE, branches.findViewById(R.id.tv_noservice_site).getVisibility());
		assertEquals(0, ((ListView) branches.findViewById(R.id.mainlist)).getAdapter().getCount());
	}

	@Test
	public void noLocationFallsBackToTheDefaultCity() {
		// With the property unset the fix carries no city, so the screen falls back to
		// R.string.arp_default_city and its three branches.
		ArpAftersaleActivity branches = openRow(1, ArpAftersaleActivity.class);
		assertEquals(branches.getString(R.string.arp_default_city), text(branches, R.id.tv_city));
		assertEquals(3, ((ListView) branches.findViewById(R.id.mainlist)).getAdapter().getCount());
		CityListActivity cities = openCityList();
		assertEquals(cities.getString(R.string.arp_no_location), text(cities, R.id.tv_current_city));
		((ListView) cities.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// With no location, row 0 has no city to return, and the list reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cities).getResultCode());
	}

	@Test
	public void reportFromTheLauncherIsWrittenUnderItsId() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the email is stored before the Launcher opens and
		// appears in the report.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_email", "user@example.cn").commit();
		Launcher launcher = openRow(3, Launcher.class);
		launcher.findViewById(R.id.submitButton).performClick();
		// Submitting starts UserFeedBackReportService, which this test then runs by hand.
		Intent report = shadowOf(app).getNextStartedService();
		assertEquals(UserFeedBackReportService.class.getName(), report.getComponent().getClassName());
		Robolectric.buildService(UserFeedBackReportService.class, report).create().startCommand(0, 1);
		ServiceController<NewReportService> writer = Robolectric.buildService(NewReportService.class).create();
		// Running that service started NewReportService twice, first a start intent and then an
		// end intent. Both go to one NewReportService instance in that order, with start ids 1 and
		// 2.
		Intent start = shadowOf(app).getNextStartedService();
		Intent end = shadowOf(app).getNextStartedService();
		writer.withIntent(start).startCommand(0, 1);
		writer.withIntent(end).startCommand(0, 2);
		// Idles every looper, not only the main one, so that work the services posted has finished
		// before the file is read.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		// The file sits in the end intent's log_path and is named user@ plus the end intent's id,
		// while its first line carries the start intent's id.
		File file = new File(end.getStringExtra("log_path"), "user@" + end.getStringExtra("id"));
		String content = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(content, content.startsWith("id: " + start.getStringExtra("id") + "\ndevice: "));
		assertTrue(content, content.contains(Build.MODEL) && content.contains("settings_email: user@example.cn"));
		assertTrue(content, content.contains("--- log ---\n"));
	}

	/**
	 * Editing the email preference in ReportSettingActivity's fragment writes straight to the same
	 * default SharedPreferences that the report test fills above.
	 */
	@Test
	public void reportSettingsAreKeptInSharedPreferences() {
		ARPHomeActivity home = Robolectric.buildActivity(ARPHomeActivity.class).setup().get();
		home.findViewById(R.id.img_setting).performClick();
		ReportSettingActivity settings = open(home, ReportSettingActivity.class);
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fl_report_setting);
		EditTextPreference email = (EditTextPreference) fragment.findPreference("settings_email");
		assertEquals("邮箱", email.getTitle());
		email.setText("user@example.cn");
		assertEquals("user@example.cn", PreferenceManager.getDefaultSharedPreferences(settings).getString("settings_email", null));
	}

	@Test
	public void policyAccountAndHotlineScreens() {
		ArpExplainActivity policy = openRow(0, ArpExplainActivity.class);
		assertEquals("售后政策", text(policy, R.id.tv_title));
		// texts() gathers the text of every TextView on the screen, so the policy string only has
		// to appear somewhere in it.
		assertTrue(texts(policy.getWindow().getDecorView()).contains(policy.getString(R.string.arp_explain_content)));
		ArpWeixinActivity account = openRow(4, ArpWeixinActivity.class);
		assertTrue(texts(account.getWindow().getDecorView()).contains(account.getString(R.string.arp_weixin_title1)));
		ArpPhoneActivity hotline = openRow(2, ArpPhoneActivity.class);
		// textView3 shows the hotline number and dials it on click, and the back button finishes
		// the screen.
		assertEquals("400-000-0000", text(hotline, R.id.textView3));
		hotline.findViewById(R.id.textView3).performClick();
		Intent dial = shadowOf(hotline).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		hotline.findViewById(R.id.btn_back).performClick();
		assertTrue(hotline.isFinishing());
	}

	/**
	 * Builds a new home screen on every call, so intents started earlier never leak into this one.
	 */
	private static <T extends Activity> T openRow(int row, Class<T> cls) {
		ARPHomeActivity home = Robolectric.buildActivity(ARPHomeActivity.class).setup().get();
		((ListView) home.findViewById(R.id.lv_service)).performItemClick(null, row, row);
		return open(home, cls);
	}

	/**
	 * Reaches the city list the way a user does, through home row 1 and then the city selector.
	 */
	private static CityListActivity openCityList() {
		ArpAftersaleActivity branches = openRow(1, ArpAftersaleActivity.class);
		branches.findViewById(R.id.ln_city).performClick();
		return open(branches, CityListActivity.class);
	}

	/**
	 * Fails unless the next started intent targets cls. Building from that intent passes its
	 * extras on, and idling the main looper runs posted work, such as the location fix, before the
	 * activity is returned.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
	 * id is not found.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Collects the tree's text depth-first, one line per TextView. A TextView, including a Button
	 * or EditText, ends the walk at that point, and any other view that is not a group adds
	 * nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
