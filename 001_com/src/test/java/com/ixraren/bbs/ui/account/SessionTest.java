/*
 * Robolectric tests of the stored login. `start()` writes an account into the preferences, builds
 * `MainActivity` on the Mine page and runs the main looper 5 s ahead so that the app's re-check of
 * that account against the `StandIn` server fires. `assertLoggedOut` then waits for the logged-out
 * panel and checks that the login preferences were wiped. The server is started once per class,
 * and `HomeFragmentFactory` is cleared before every test.
 */
package com.ixraren.bbs.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixraren.bbs.R;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.home.HomeFragmentFactory;
import com.ixraren.bbs.util.PreUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import standin.StandIn;

/** The stored login at start (re-checked 5 s after MainActivity opens) and logging out from Settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SessionTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Before
	public void fresh() {
		HomeFragmentFactory.clear();
	}

	/**
	 * The preferences are written before the activity is built, so `MainActivity` already finds
	 * the account, password, name and token when it is created; only then is the clock moved on.
	 */
	static MainActivity start(int uid, String account, String pswd) {
		Screens.loggedInAs(uid);
		PreUtils p = LogInActivityTest.prefs();
		p.setLoignAccount(account);
		p.setLoginPswd(pswd);
		p.setLoninUserName(account);
		p.setLoginToken("t");
		MainActivity main = mine();
		// `idleFor` runs every main-looper task due within the next 5 s, so the delayed re-check
		// has run (or been posted onward) when this returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return main;
	}

	static MainActivity mine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.tab_pager)).setCurrentItem(2);
		// Lets the pager finish switching to page 2 and attach its fragment, so callers can look
		// up that page's views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void assertLoggedOut(MainActivity main) throws Exception {
		PreUtils p = LogInActivityTest.prefs();
		// `settle` retries until the panel is visible, so the preference checks below run only
		// once the logout has gone through.
		assertTrue(Screens.settle(() -> main.findViewById(R.id.llUnloginPanel).getVisibility() == View.VISIBLE));
		assertFalse(p.getLoginStatus());
		// Joining cookie, formhash and token checks all three in one assertion; any leftover
		// value, or a null that becomes "null", shows up in the failure message.
		assertEquals("", p.getCookie() + p.getFormhash() + p.getLoginToken());
		// The uid is reset to "0" rather than emptied.
		assertEquals("0", p.getloginUid());
	}

	@Test
	public void anAcceptedRecheckSyncsTheProfile() throws Exception {
		MainActivity main = start(1, "xiaoyu", "pass1234");
		// Both the local database row for uid 1 and the server's display name 小雨 in the login
		// panel must appear, and `settle` polls until they do.
		assertTrue(Screens.settle(() -> DaoManager.getLoginUserEntity(main, "1") != null
				&& Screens.texts(main.findViewById(R.id.llLoginPanel)).contains("小雨")));
		assertTrue(LogInActivityTest.prefs().getLoginStatus());
	}

	@Test
	public void aRefusedRecheckLogsOut() throws Exception {
		assertLoggedOut(start(2, "laowang", "changed-elsewhere"));
	}

	@Test
	public void logsOutFromSettings() throws Exception {
		Screens.loggedInAs(1);
		MainActivity main = mine();
		main.findViewById(R.id.llSetting).performClick();
		// Robolectric records the started intent but does not launch it, so the settings screen is
		// built here from that intent.
		Activity settings = Robolectric.buildActivity(com.ixraren.bbs.ui.home.SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.btnLogout).performClick();
		// Logging out closes the settings screen; the same `main` instance, never recreated, must
		// then show the logged-out state.
		assertTrue(settings.isFinishing());
		assertLoggedOut(main);
	}
}
