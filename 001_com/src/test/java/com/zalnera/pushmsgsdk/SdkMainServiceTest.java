/*
 * Runs SdkMainService under Robolectric against a PushServer on PushConfig's host and port that
 * knows MessageManager's app, and records the PUSH_ACTION broadcasts it sends. registerApp starts
 * the service, and the test replays that start intent into a Robolectric service. It then waits
 * for the first broadcast, publishes to every client and waits for the second. Broadcasts reach
 * the receiver only while the main looper is idled, which waitFor does between polls.
 */
package com.zalnera.pushmsgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LocalServerSocket;
import android.os.Looper;

import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.push.PushFactory;
import com.ixraren.net.push.PushMessagePublisher;
import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.manager.MessageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SdkMainServiceTest.ShadowLocalServerSocket.class)
public class SdkMainServiceTest {

	// Robolectric has no unix-domain sockets; the service only uses this one as a lock
	@Implements(LocalServerSocket.class)
	public static class ShadowLocalServerSocket {
		@Implementation
		protected void __constructor__(String name) {
		}
	}

	/**
	 * The receiver fills this on the main looper, and the list is read only after waitFor has
	 * idled that looper.
	 */
	private final List<Intent> received = new ArrayList<Intent>();

	@Test
	public void publishedMessageReachesAppAsPushBroadcast() throws Exception {
		PushServer server = new PushServer(PushConfig.m_Host, PushConfig.m_Port)
				.addApp(MessageManager.APP_ID, MessageManager.APP_KEY, MessageManager.APP_SECRET);
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			app.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					received.add(intent);
				}
			}, new IntentFilter(MessageManager.PUSH_ACTION));

			// The client id given here comes back in the first broadcast, whose action is 10002.
			// The service intent this call starts is taken from the shadow and run by hand.
			MessageManager.getInstance(app).registerApp(app, "860000000000001");
			Intent start = shadowOf(app).getNextStartedService();
			ServiceController<SdkMainService> service = Robolectric.buildService(SdkMainService.class, start);
			service.create().startCommand(0, 1);
			waitFor(1);
			assertEquals(10002, received.get(0).getIntExtra("action", 0));
			assertEquals("860000000000001", received.get(0).getStringExtra("clientid"));

			PushMessagePublisher publisher = new PushFactory().createMessagePublisher(new PushMessagePublisher.Listener() {
				public void onConnectionLost() {
				}

				public void onLoginFailed(LoginError reason) {
				}

				public void onLogined() {
				}
			});
			publisher.start(MessageManager.APP_ID, MessageManager.APP_SECRET);
			// Waits up to 200 × 50 ms = 10 s for the publisher to log in before it publishes.
			for (int i = 0; i < 200 && !publisher.isLogined(); i++) {
				Thread.sleep(50);
			}
			String json = "{\"type\":1,\"title\":\"新帖\",\"describe\":\"版本发布\",\"tid\":\"123\"}";
			publisher.publish("/sys/push/[ALL]", json.getBytes("UTF-8"));
			waitFor(2);
			publisher.close();
			service.destroy();
			assertEquals(10001, received.get(1).getIntExtra("action", 0));
			assertEquals(json, new String(received.get(1).getByteArrayExtra("payload"), "UTF-8"));
		} finally {
			// Stops the server even when an assertion fails, so that it does not keep running
			// after the test.
			server.stop();
		}
	}

	/**
	 * Polls up to 400 times at 50 ms each, about 20 s in all, idling the main looper each round so
	 * that queued broadcasts reach the receiver. It then requires that at least count broadcasts
	 * have arrived.
	 */
	private void waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 400 && received.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("broadcasts: " + received.size(), received.size() >= count);
	}
}
