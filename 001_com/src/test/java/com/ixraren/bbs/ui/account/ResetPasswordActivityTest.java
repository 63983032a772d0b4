/*
 * Checks ResetPasswordActivity. A phone and its SMS code set a new password that then works on the
 * login screen, and a wrong code leaves the old password in place. reset() drives the whole form
 * and returns the latest toast for the test to compare.
 */
package com.ixraren.bbs.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixraren.bbs.R;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.widget.PwdShowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import standin.Passport;
import standin.StandIn;

/** Resetting a forgotten password by phone and SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ResetPasswordActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	static String reset(Activity a, String phone, boolean rightCode, String pwd) throws Exception {
		((EditText) a.findViewById(R.id.reset_username)).setText(phone);
		a.findViewById(R.id.reset_getauthcode).performClick();
		// A disabled get-code button marks that the code was issued, so it can then be read from
		// Passport.current.codes.
		assertTrue(Screens.settle(() -> !a.findViewById(R.id.reset_getauthcode).isEnabled()));
		// For a wrong code, 000000 is used unless the real code is 000000, in which case 111111 is
		// used, so the entered code never matches.
		String code = Passport.current.codes.get(phone);
		((EditText) a.findViewById(R.id.reset_smsyzm)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
		((PwdShowLayout) a.findViewById(R.id.reset_password_layout)).setPwdText(pwd);
		a.findViewById(R.id.reset_btn).performClick();
		// Waits for a toast and returns whatever the latest one says.
		Screens.settle(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
		Activity login = LogInActivityTest.open().get();
		login.findViewById(R.id.tv_forgetpwd).performClick();
		Activity a = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Success shows the reset_password text and closes the screen.
		assertEquals(a.getString(R.string.reset_password), reset(a, "13800000003", true, "newpass88"));
		assertTrue(a.isFinishing());
		// The same login activity then signs in with the new password; that phone belongs to the
		// user named admin.
		LogInActivityTest.signIn(login, "13800000003", "newpass88");
		assertEquals("admin", LogInActivityTest.loggedIn(login).username);
	}

	@Test
	public void aWrongSmsCodeShowsItsMessage() throws Exception {
		Activity a = Robolectric.buildActivity(ResetPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
		assertEquals(a.getString(R.string.response_status_passport_checkcode_verifycode_error), reset(a, "13800000002", false, "newpass77"));
		// Forum user 2's password must still be the old one after the failed reset.
		assertEquals("pass1234", StandIn.forum.user(2).password);
	}
}
