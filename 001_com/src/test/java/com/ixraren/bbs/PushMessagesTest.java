/*
 * Robolectric tests that follow a push from MainActivity's start to the notification the user
 * taps. The class sets up a PushServer with the app's id, key and secret, and logs in a publisher
 * that sends the messages. Each test launches the app and lets five seconds of main-looper time
 * pass. It then starts SdkMainService with the intent the app asked for and waits for the login
 * broadcast. The tests check each notification's title, text and target screens, and the SystemMsg
 * rows saved per push. ShadowLocalServerSocket from SdkMainServiceTest applies to every test.
 */
package com.ixraren.bbs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.SystemMsg;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.home.MessageActivity;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.ui.home.WebViewActivity;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.DateUtil;
import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.push.PushFactory;
import com.ixraren.net.push.PushMessagePublisher;
import com.zalnera.pushmsgsdk.Extras;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.SdkMainServiceTest;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.manager.MessageManager;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.PushServer;
import standin.StandIn;

/** Push from the app's start to the user: the stand-in push server, the SDK service and PushReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkMainServiceTest.ShadowLocalServerSocket.class)
public class PushMessagesTest {
	/**
	 * IMEI is the device id the app is expected to send as the client id, and ALL is the topic
	 * every publish goes to.
	 */
	private static final String IMEI = "860000000000018", ALL = "/sys/push/[ALL]";
	private static PushServer server;
	private static PushMessagePublisher publisher;
	private Application app;
	private ServiceController<SdkMainService> service;

	@BeforeClass
	public static void servers() throws Exception {
		StandIn.start();
		server = new PushServer(PushConfig.m_Host, PushConfig.m_Port)
				.addApp(MessageManager.APP_ID, MessageManager.APP_KEY, MessageManager.APP_SECRET);
		server.start();
		publisher = new PushFactory().createMessagePublisher(new PushMessagePublisher.Listener() {
			public void onConnectionLost() {
			}

			public void onLoginFailed(LoginError reason) {
			}

			public void onLogined() {
			}
		});
		publisher.start(MessageManager.APP_ID, MessageManager.APP_SECRET);
		// Waits up to 200 × 50 ms = 10 s for the publisher to log in; it does not fail here if the
		// login never comes.
		for (int i = 0; i < 200 && !publisher.isLogined(); i++) Thread.sleep(50);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		publisher.close();
		server.stop();
	}

	/** The host's part: the phone's IMEI and the granted phone-state permission; a logged-in user. */
	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		// With both the permission and the device id set, TelephonyManager returns IMEI to the
		// app.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		Screens.loggedInAs(1);
	}

	@After
	public void stopService() {
		// Every test assigns service through run(), and destroying it here ends that service
		// before the next test builds another.
		service.destroy();
	}

	@Test
	public void pushStartsFiveSecondsAfterMainOpensAndOnDeviceEvents() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// idle moves the main looper's clock forward with no real waiting. After 4 s no start has
		// been requested, and after 4 + 1 s one has.
		idle(4000);
		assertNull(pushStart());
		idle(1000);
		Intent start = pushStart();
		assertEquals(IMEI, start.getStringExtra(Extras.ExtraKeyRegisterApp.EXTRA_CLIENT_ID));
		run(start, 1);
		// Boot, a connectivity change and unlock each make the app request the service again with
		// the same client id. idle(0) runs the receivers queued on the main looper.
		for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_USER_PRESENT}) {
			app.sendBroadcast(new Intent(action));
			idle(0);
			assertEquals(IMEI, pushStart().getStringExtra(Extras.ExtraKeyRegisterApp.EXTRA_CLIENT_ID));
		}
	}

	@Test
	public void threadPushIsSavedShownAsPushAndNotifiedToOpenTheThread() throws Exception {
		MainActivity main = startApp();
		MessageActivity.invoke(main);
		// The Messages screen is built from the intent that invoke started, so it is open when the
		// push arrives.
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		publisher.publish(ALL, "{\"type\":1,\"title\":\"版主通知\",\"describe\":\"周末活动开始报名\",\"tid\":\"104\"}".getBytes(UTF_8));
		// Type 1 is used as the notification id. Tapping the notification opens MainActivity with
		// PostDetailActivity for thread 104 on top.
		Intent[] opens = opens(1, "版主通知", "周末活动开始报名");
		assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
		assertEquals(PostDetailActivity.class.getName(), opens[1].getComponent().getClassName());
		assertEquals(104, opens[1].getIntExtra("postId", 0));
		idle(3500); // the Messages screen reloads 3 s after the push
		SystemMsg saved = DaoManager.getSystemMsg(app).get(0);
		List<String> row = Screens.texts(StartTest.findList(messages.getWindow().getDecorView()).getChildAt(0));
		assertTrue(row.toString(), row.contains("版主通知") && row.contains("周末活动开始报名"));
		// dated as a push (local milliseconds), not as a server message
		assertTrue(row.contains(DateUtil.getNormalDateString(Long.parseLong(saved.getMtime()), DateUtil.getSdfyyyy_MM_dd_HH_mm_new)));
	}

	@Test
	public void webPushNotificationOpensTheWebPage() throws Exception {
		startApp();
		// Type 2 carries a url instead of a tid and is shown under notification id 2.
		publisher.publish(ALL, "{\"type\":2,\"title\":\"活动专题\",\"describe\":\"点此查看\",\"url\":\"http://bbs.forum.example/topic\"}".getBytes(UTF_8));
		Intent[] opens = opens(2, "活动专题", "点此查看");
		assertEquals(WebViewActivity.class.getName(), opens[1].getComponent().getClassName());
		assertEquals("http://bbs.forum.example/topic", opens[1].getStringExtra("link_url"));
		assertEquals("活动专题", opens[1].getStringExtra("link_title"));
	}

	@Test
	public void taskForTheAppTagReachesItFromAFreshStart() throws Exception {
		PushSqliteHelper.init(app); // a new install: no tag kept by an earlier test's service
		// removeTag deletes nothing when the tag is absent, so this step also works when no
		// earlier test stored the tag.
		PushSqliteHelper.getInstance().removeTag(app.getPackageName(), new PTag(CommonUtils.getPushTag(app)));
		startApp(); // the service is created after the tag was set: it subscribes the tag when it starts
		// The task is valid from one minute ago until ten minutes ahead, counted in seconds since
		// the epoch, so it is live as soon as it is created.
		long now = System.currentTimeMillis() / 1000;
		new PushFactory().createPushTaskControl(MessageManager.APP_ID, MessageManager.APP_SECRET).createTagPushTask(
				"{\"type\":1,\"title\":\"渠道消息\",\"describe\":\"官方渠道用户专享\",\"tid\":\"101\"}".getBytes(UTF_8),
				Collections.singletonList(CommonUtils.getPushTag(app)), now - 60, now + 600);
		opens(1, "渠道消息", "官方渠道用户专享");
	}

	@Test
	public void samePushHandedOverAgainShowsOnce() throws Exception {
		startApp();
		publisher.publish(ALL, "{\"type\":1,\"title\":\"重复\",\"describe\":\"只显示一次\",\"tid\":\"102\"}".getBytes(UTF_8), 60);
		opens(1, "重复", "只显示一次");
		// the service is stopped; the next launch starts it again and the server hands the kept message over again
		service.destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		idle(5000);
		// Broadcasts add up over the test, so 2 covers the login of the first service plus the
		// login of this restarted one.
		run(pushStart(), 2);
		publisher.publish(ALL, "{\"type\":1,\"title\":\"之后\",\"describe\":\"新消息\",\"tid\":\"103\"}".getBytes(UTF_8), 60);
		opens(1, "之后", "新消息");
		// The later message arriving shows the second service has finished receiving. The kept
		// message still has only one saved row, so the repeat was dropped.
		assertEquals(1, saved("重复|只显示一次"));
	}

	/** MainActivity opens; 5 s later push starts; the host runs the service it asked for, which logs in. */
	private MainActivity startApp() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(5000);
		run(pushStart(), 1);
		return main;
	}

	private void run(Intent start, final int logins) throws Exception {
		// Start id 1, with no flags. The controller is kept in the field so stopService can
		// destroy it.
		service = Robolectric.buildService(SdkMainService.class, start).create().startCommand(0, 1);
		assertTrue(Screens.settle(() -> {
			int n = 0;
			// getBroadcastIntents returns every broadcast since the test began, so logins is a
			// running total, not a count of new broadcasts.
			for (Intent i : shadowOf(app).getBroadcastIntents())
				if (MessageManager.PUSH_ACTION.equals(i.getAction()) && IMEI.equals(i.getStringExtra("clientid"))) n++;
			return n >= logins;
		}));
	}

	private Intent pushStart() {
		// As in AnalyticsTest, each intent returned is removed, and intents for other services are
		// dropped along the way.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
			if (i.getComponent().getClassName().equals(SdkMainService.class.getName())) return i;
		return null;
	}

	/** Waits for the notification of type id with this title and text; returns the screens it opens. */
	private Intent[] opens(int id, String title, String text) throws Exception {
		final Notification[] n = new Notification[1];
		// n is an array so the lambda can store the notification it found. The title is checked
		// too, because a later push of the same type reuses the same id.
		assertTrue(title, Screens.settle(() -> (n[0] = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id)) != null
				&& title.equals(String.valueOf(n[0].extras.getCharSequence(Notification.EXTRA_TITLE)))));
		assertEquals(text, n[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Every notified push is saved exactly once, with title|text as its note.
		assertEquals(1, saved(title + "|" + text));
		// The saved intents are the activity stack the tap starts, with the outermost activity
		// first.
		return shadowOf(n[0].contentIntent).getSavedIntents();
	}

	private int saved(String note) {
		int n = 0;
		for (SystemMsg m : DaoManager.getSystemMsg(app)) if (note.equals(m.getNote())) n++;
		return n;
	}

	private static void idle(long ms) {
		// idleFor advances the paused looper's clock and runs whatever falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
