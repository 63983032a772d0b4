/*
 * Exercises LogInActivity against the user and session data in StandIn.forum. The cases are phone
 * and password sign-in from the Mine tab, a wrong password, an unreadable login reply, and the
 * three social logins. open(), signIn() and loggedIn() are also used by the register and reset
 * tests, so loggedIn() is the one place that defines what a finished login must leave behind.
 */
package com.ixraren.bbs.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.home.HomeFragmentFactory;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.widget.PwdShowLayout;
import com.ixraren.bbs.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import standin.Forum;
import standin.Passport;
import standin.StandIn;

/** The login screen, opened from the Mine tab, against the stand-in passport and forum. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogInActivityTest {
	/**
	 * Route key of the passport login call; one test replaces it and then restores it.
	 */
	private static final String EX_LOGIN = "api.passport.example/v3/login/ex_login.do";

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Before
	public void fresh() {
		// Each test builds a new MainActivity or LogInActivity, so home fragments from an earlier
		// test are cleared first.
		HomeFragmentFactory.clear();
	}

	static PreUtils prefs() {
		return PreUtils.getInstance(RuntimeEnvironment.getApplication());
	}

	static ActivityController<LogInActivity> open() {
		// setup() takes the activity through create, start and resume, so its views are ready for
		// clicks.
		return Robolectric.buildActivity(LogInActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class)).setup();
	}

	/**
	 * Fills both fields and taps sign-in; the password goes in through PwdShowLayout, not a plain
	 * EditText.
	 */
	static void signIn(Activity a, String name, String pwd) {
		((EditText) a.findViewById(R.id.login_username)).setText(name);
		((PwdShowLayout) a.findViewById(R.id.login_password_layout)).setPwdText(pwd);
		a.findViewById(R.id.sign_in_btn).performClick();
	}

	/**
	 * Waits for the activity to finish, then checks several things: result OK, a stored login
	 * status, and the formhash that Forum.formhash gives for the stored uid. It also requires a
	 * PPKey cookie naming a forum session of that uid, and the nickname saved in the local DB.
	 * Returns the session's user so callers can check names.
	 */
	static Forum.User loggedIn(Activity a) throws Exception {
		assertTrue(Screens.settle(a::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		String uid = prefs().getloginUid();
		assertTrue(prefs().getLoginStatus());
		assertEquals(Forum.formhash(Integer.parseInt(uid)), prefs().getFormhash());
		Forum.User u = StandIn.forum.sessions.get(new JSONObject(prefs().getCookie()).getString("PPKey"));
		assertEquals(uid, "" + u.uid);
		assertEquals(u.nickname, DaoManager.getLoginUserEntity(a, uid).getNickname());
		return u;
	}

	@Test
	public void logsInFromTheMineTab() throws Exception {
		MainActivity main = SessionTest.mine();
		main.findViewById(R.id.btnLogin).performClick();
		// The Mine tab starts login for a result, and that exact intent builds the LogInActivity.
		LogInActivity a = Robolectric.buildActivity(LogInActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();

		// An empty account shows the phone-number hint in toast_tip and doesn't log in.
		signIn(a, "", "pass1234");
		assertEquals(a.getString(R.string.login_hint_phonenumber), ((TextView) a.findViewById(R.id.toast_tip)).getText().toString());
		signIn(a, "13800000001", "pass1234");
		assertEquals("小雨", loggedIn(a).nickname);
		// The saved account is the text typed in, not the uid.
		assertEquals("13800000001", prefs().getLoginAccount());
		// The Mine tab must then show the login panel with the user's nickname.
		assertTrue(Screens.settle(() -> main.findViewById(R.id.llLoginPanel).getVisibility() == View.VISIBLE
				&& Screens.texts(main.findViewById(R.id.llLoginPanel)).contains("小雨")));
	}

	@Test
	public void wrongPasswordShowsThePassportMessage() throws Exception {
		Activity a = open().get();
		signIn(a, "xiaoyu", "wrong-pass");
		String msg = a.getString(R.string.response_status_passport_login_password_error);
		// The passport's error text appears as a toast, the screen stays open and no login is
		// stored.
		assertTrue(Screens.settle(() -> msg.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(a.isFinishing());
		assertFalse(prefs().getLoginStatus());
	}

	@Test
	public void aReplyTheDecoderCannotReadFailsTheLogin() throws Exception {
		// A 200 reply holding only errorCode 0 can't be read as a login result. It must give the
		// generic failure toast and hide the loading view.
		StandIn.route(EX_LOGIN, q -> new StandIn.Reply(200, "application/json", "{\"errorCode\":0}".getBytes()));
		try {
			Activity a = open().get();
			signIn(a, "xiaoyu", "pass1234");
			String msg = a.getString(R.string.login_failure);
			assertTrue(Screens.settle(() -> msg.equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(View.GONE, a.findViewById(R.id.llLoadView).getVisibility());
			assertFalse(prefs().getLoginStatus());
		} finally {
			// Restored in finally so later tests get the normal passport login.
			StandIn.route(EX_LOGIN, Passport.current::login);
		}
	}

	@Test
	public void logsInWithQqWeiboAndWeChat() throws Exception {
		// Registering both packages with the shadow package manager makes those apps count as
		// installed.
		for (String pkg : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
		}
		Activity qq = open().get();
		qq.findViewById(R.id.iv_login_qq).performClick();
		assertTrue(loggedIn(qq).nickname.startsWith("QQ用户"));

		Activity sina = open().get();
		sina.findViewById(R.id.iv_login_sina).performClick();
		assertTrue(loggedIn(sina).nickname.startsWith("微博用户"));

		// The iv_login_wechat path runs through WXEntryActivity. The started intent creates it,
		// and pausing and resuming the login screen afterwards lets that screen complete the
		// login.
		ActivityController<LogInActivity> wx = open();
		wx.get().findViewById(R.id.iv_login_wechat).performClick();
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(wx.get()).getNextStartedActivity()).create();
		wx.pause().resume();
		assertEquals("微信用户", loggedIn(wx.get()).nickname);
	}
}
