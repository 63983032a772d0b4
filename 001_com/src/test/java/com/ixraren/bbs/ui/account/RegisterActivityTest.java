/*
 * Checks RegisterActivity against StandIn's passport. A new phone gets an SMS code and registers
 * straight into a logged-in session, while a phone already in use gets no code. Codes are read
 * back from Passport.current.codes, keyed by phone number.
 */
package com.ixraren.bbs.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** Registering by phone and SMS code, from the login screen's quick-register link. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	/**
	 * Types the phone, asks for a code and waits for the first toast; the caller asserts what the
	 * toast says.
	 */
	static void getCode(Activity a, String phone) throws Exception {
		((EditText) a.findViewById(R.id.register_username)).setText(phone);
		a.findViewById(R.id.register_getauthcode).performClick();
		Screens.settle(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void registersAndLogsIn() throws Exception {
		Activity login = LogInActivityTest.open().get();
		login.findViewById(R.id.quick_register).performClick();
		// The for-result intent is kept so the same request can be answered back to the login
		// screen at the end.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		Activity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		getCode(a, "13900000009");
		assertEquals(a.getString(R.string.register_mm_success), ShadowToast.getTextOfLatestToast());
		// Once a code is sent, the get-code button stays disabled.
		assertFalse(a.findViewById(R.id.register_getauthcode).isEnabled());
		((EditText) a.findViewById(R.id.register_smsyzm)).setText(Passport.current.codes.get("13900000009"));
		((PwdShowLayout) a.findViewById(R.id.register_password_layout)).setPwdText("newpass1");
		// Registering must log in as a user whose username is the phone number, checked through
		// LogInActivityTest.loggedIn.
		a.findViewById(R.id.register_btn).performClick();
		assertEquals("13900000009", LogInActivityTest.loggedIn(a).username);
		// Passing RESULT_OK back for that request makes the login screen finish too.
		shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void aUsedPhoneNumberGetsNoCode() throws Exception {
		Activity a = Robolectric.buildActivity(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
		// This number already belongs to an account, so the request is refused, the button stays
		// usable and no code is stored.
		getCode(a, "13800000002");
		assertEquals(a.getString(R.string.response_status_passport_illegal_phonenumber_registered), ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.register_getauthcode).isEnabled());
		assertNull(Passport.current.codes.get("13800000002"));
	}
}
