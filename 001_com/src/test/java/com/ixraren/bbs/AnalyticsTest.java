/*
 * Runs MainActivity under Robolectric and checks the analytics rows it writes to the local
 * database, then how DACService posts those rows to LogCollector. device() resets all three DAO
 * tables and LogCollector's static fields before each test, so counts and loadAll().get(0) see
 * only that test's rows. top() sets the task and process lists the ActivityManager reports, which
 * is how a test moves the app between foreground and background. upload() takes the service intent
 * the app started, runs DACService with it, and waits until the service stops itself. db() opens a
 * new DaoSession on every call, so each read goes to the database rather than to a session cache.
 */
package com.ixraren.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.ixraren.bbs.bip.service.DACService;
import com.ixraren.bbs.db.AppStartLogInfo;
import com.ixraren.bbs.db.DaoMaster;
import com.ixraren.bbs.db.DaoSession;
import com.ixraren.bbs.db.DatabaseHelper;
import com.ixraren.bbs.db.DeviceLogInfo;
import com.ixraren.bbs.db.UserActionLogInfo;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.home.HomeFragmentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.LogCollector;
import standin.StandIn;

/** DAC analytics: rows recorded from the app's start and screens, uploaded to the stand-in log collector. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	/**
	 * Written into Settings.Secure before each test; the tests expect it back as the device row's
	 * id and as the F field of the first uploaded row.
	 */
	private static final String ANDROID_ID = "9774d56d682e549c";
	private Application app;

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once, before any test in the class; JUnit requires a @BeforeClass method to be
		// static.
		StandIn.start();
	}

	/** The host's part: the device's ANDROID_ID, and this app as the top task. */
	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		top(app.getPackageName());
		// Emptied so the counts and get(0) reads in the tests see only rows written during this
		// test.
		db().getDeviceLogInfoDao().deleteAll(); // a fresh install
		db().getAppStartLogInfoDao().deleteAll();
		db().getUserActionLogInfoDao().deleteAll();
		// LogCollector's fields are static and outlive a test, so each test starts with no rows,
		// no requests, status 200 and refused 0, undoing what rowsStayWhenTheCollectorAnswers500
		// sets.
		LogCollector.rows.clear();
		LogCollector.requests = 0;
		LogCollector.status = 200;
		LogCollector.refused = 0;
	}

	@After
	public void appEnds() {
		// Needed because not every test destroys its MainActivity, so onDestroy's clearing does
		// not always run before the next test builds one.
		HomeFragmentFactory.clear(); // as MainActivity's onDestroy does
	}

	@Test
	public void startsScreenVisitsAndClicksAreRecorded() throws Exception {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = first.get();
		final ViewPager pager = main.findViewById(R.id.tab_pager);
		// The home list must hold more than one row before its first row can be clicked.
		assertTrue(Screens.settle(() -> StartTest.listSize(pager, 0) > 1));
		StartTest.findList(pager).findViewById(R.id.list_item).performClick(); // a recommended thread
		pager.setCurrentItem(2); // Mine
		assertTrue(Screens.settle(() -> main.findViewById(R.id.btnLogin) != null));
		main.findViewById(R.id.btnLogin).performClick();
		// Both counters are written after their clicks, so the test waits for them; settle is
		// asserted true, so the test fails if they never appear.
		assertTrue(Screens.settle(() -> action().getMineLogin() != null && action().getHomeRecommendedPostTimes() != null));
		DeviceLogInfo device = db().getDeviceLogInfoDao().loadAll().get(0);
		assertEquals(Arrays.asList(ANDROID_ID, "aph"), Arrays.asList(device.getDeviceId(), device.getTerminalCategory()));
		AppStartLogInfo start = db().getAppStartLogInfoDao().loadAll().get(0);
		// On a fresh install the start row carries firstStart 1.
		assertEquals(Arrays.asList(ANDROID_ID, 1, "bbs_official", "1.0"),
				Arrays.asList(start.getDeviceId(), start.getFirstStart(), start.getInstallSource(), start.getTerminalVersion()));
		UserActionLogInfo a = action();
		// One start with one click of each kind leaves every counter at 1.
		assertEquals(Arrays.asList(1L, 1L, 1L, 1L, 1L), Arrays.asList(a.getHomeVisits(), a.getForumAccessTimes(),
				a.getMineAccessTimes(), a.getHomeRecommendedPostTimes(), a.getMineLogin()));

		// A second launch adds a start row with firstStart 0 and a second action row, but no
		// second device row; get(1) is the second launch's start row.
		first.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup(); // the next start
		assertEquals(1, db().getDeviceLogInfoDao().count());
		assertEquals(0, (int) db().getAppStartLogInfoDao().loadAll().get(1).getFirstStart());
		assertEquals(2, db().getUserActionLogInfoDao().count());
	}

	@Test
	public void rowsGoToTheCollectorThirtySecondsAfterTheAppLeavesTheScreen() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(Screens.settle(() -> action().getForumAccessTimes() != null));
		main.get().findViewById(R.id.fab_new_post).performClick(); // the forum tab's post button
		assertTrue(Screens.settle(() -> action().getForumPostButton() != null));
		// The launcher is put on top before onPause and onStop run, so the app is in the
		// background when it stops.
		top("com.android.launcher"); // Home
		main.pause().stop();
		// At 29 s the app has not yet started DACService; after 1.5 s more the 30 s have passed.
		// The test sleeps in real time, so it lasts over 30 s.
		Thread.sleep(29000);
		assertNull(dacStart());
		Thread.sleep(1500);
		upload();
		List<Map<String, String>> rows = LogCollector.rows;
		// The A field tags each row; the expected order is device row, then start row, then action
		// row, as the F, C, IS and FI fields below confirm.
		assertEquals(Arrays.asList("A", "B", "C"), Arrays.asList(rows.get(0).get("A"), rows.get(1).get("A"), rows.get(2).get("A")));
		assertEquals(Arrays.asList(ANDROID_ID, "aph"), Arrays.asList(rows.get(0).get("F"), rows.get(0).get("C")));
		assertEquals(Arrays.asList("bbs_official", "1"), Arrays.asList(rows.get(1).get("IS"), rows.get(1).get("FI")));
		assertEquals(Arrays.asList("1", "1", "1", "unknown"), Arrays.asList(rows.get(2).get("HV"), rows.get(2).get("FAT"),
				rows.get(2).get("FPB"), rows.get(2).get("TPV")));
		// Rows the collector accepted are deleted from all three tables.
		assertEquals(0, db().getDeviceLogInfoDao().count() + db().getAppStartLogInfoDao().count() + db().getUserActionLogInfoDao().count());

		// the user comes back: a new (not first) start, and the visits count again
		top(app.getPackageName());
		// The same activity comes back through restart rather than a new build, and its start
		// still counts as not first.
		main.restart().resume().postResume();
		assertTrue(Screens.settle(() -> action() != null && action().getHomeVisits() != null));
		// get(0) is the return's start row, because the upload above emptied the table.
		assertEquals(0, (int) db().getAppStartLogInfoDao().loadAll().get(0).getFirstStart());
	}

	@Test
	public void rowsStayWhenTheCollectorAnswers500() throws Exception {
		// Set before the launch, so every post during this test's first upload gets 500.
		LogCollector.status = 500;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(Screens.settle(() -> action().getForumAccessTimes() != null));
		top("com.android.launcher");
		main.pause().stop().destroy(); // destroyed while in the background
		upload();
		// One request per row: the device, start and action rows, none of them accepted, so each
		// table keeps its one row.
		assertEquals(3, LogCollector.requests);
		assertEquals(Arrays.asList(1L, 1L, 1L), Arrays.asList(db().getDeviceLogInfoDao().count(),
				db().getAppStartLogInfoDao().count(), db().getUserActionLogInfoDao().count()));

		// the next start; the collector takes every row but the second start's, which alone stays
		LogCollector.status = 200;
		LogCollector.requests = 0;
		LogCollector.refused = 3; // after the device row and the first start
		top(app.getPackageName());
		main = Robolectric.buildActivity(MainActivity.class).setup();
		top("com.android.launcher");
		main.pause().stop().destroy();
		upload();
		// Five rows: the three kept from before plus the second launch's start and action rows; no
		// new device row, as the device is already known. Only the refused start row remains
		// afterwards.
		assertEquals(5, LogCollector.requests);
		assertEquals(Arrays.asList(0L, 1L, 0L), Arrays.asList(db().getDeviceLogInfoDao().count(),
				db().getAppStartLogInfoDao().count(), db().getUserActionLogInfoDao().count()));
		// The row left has firstStart 0, so it is the second launch's start row, not the first.
		assertEquals(0, (int) db().getAppStartLogInfoDao().loadAll().get(0).getFirstStart());
	}

	/** The host runs the upload service the app asked for, until it stops itself. */
	private void upload() throws Exception {
		// dacStart() is asserted nowhere here; if the app started no DACService, buildService gets
		// a null intent.
		ServiceController<DACService> dac = Robolectric.buildService(DACService.class, dacStart()).create().startCommand(0, 1);
		assertTrue(Screens.settle(() -> shadowOf(dac.get()).isStoppedBySelf()));
	}

	private Intent dacStart() {
		// getNextStartedService removes each intent it returns, so intents for other services are
		// dropped and a second call will not see an intent an earlier call took. Returns null once
		// the queue is empty.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
			if (i.getComponent().getClassName().equals(DACService.class.getName())) return i;
		return null;
	}

	/** As from API 21: the app's own task is listed in the foreground and the background alike; its process's importance tells them apart. */
	private void top(String pkg) {
		// The task always names this app's Main as top activity; only the process importance
		// differs, FOREGROUND for this app's package and CACHED for any other, such as the
		// launcher.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), app.getPackageName() + ".Main");
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = pkg.equals(app.getPackageName()) ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
	}

	private UserActionLogInfo action() {
		List<UserActionLogInfo> rows = db().getUserActionLogInfoDao().loadAll();
		// The newest action row, since each launch adds one; null while the table is empty, which
		// the lambda in the second test checks before calling a getter.
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	private DaoSession db() {
		// A new session per call, opened on the writable database of the DatabaseHelper singleton.
		return new DaoMaster(DatabaseHelper.getInstance(app).getWritableDatabase()).newSession();
	}
}
