/*
 * Runs PushFactory's receiver, publisher and task control against a PushServer that is started
 * fresh for each test on PushFactory's default host and port, so the factory's clients reach it
 * with no extra setup. Receivers deliver into an Inbox queue, which the test thread polls with
 * timeouts. Reopening a receiver on the same log file shows that a message handed over again is
 * acknowledged but not delivered twice.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.push.errors.NotAuthorizedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.PushServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push jobs through PushFactory against the stand-in server at PushFactory's default address. */
public class PushTest {
	/**
	 * Receivers log in with KEY, while the publisher and task control use SECRET; setUp registers
	 * the app on the server with both.
	 */
	private static final String APP = "bbs", KEY = "bbs-key", SECRET = "bbs-secret";
	private static final String JSON = "{\"type\":1,\"title\":\"新帖\",\"describe\":\"内容\",\"tid\":\"42\"}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final PushFactory factory = new PushFactory();
	private PushServer server;

	@Before
	public void setUp() throws Exception {
		server = new PushServer(PushFactory.DEFAULT_HOST, PushFactory.DEFAULT_PORT).addApp(APP, KEY, SECRET);
		server.start();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void publishedMessageReachesReceiverOnce() throws Exception {
		// The second receiver below reuses this log file, and that is how it recognises the
		// message it already handled.
		File log = tmp.newFile();
		Inbox first = new Inbox();
		PushMessageReceiver receiver = start(first, "device-1", log, null);
		final CountDownLatch logined = new CountDownLatch(1);
		PushMessagePublisher publisher = factory.createMessagePublisher(new PushMessagePublisher.Listener() {
			public void onConnectionLost() {}
			public void onLoginFailed(LoginError reason) {}
			public void onLogined() { logined.countDown(); }
		});
		publisher.start(APP, SECRET, "publisher-1");
		// Publishing waits until onLogined has fired; the 10 s bound turns a lost login into a
		// failure instead of a hang.
		assertTrue(logined.await(10, TimeUnit.SECONDS));
		publisher.publish("/sys/push/[ALL]", JSON.getBytes(UTF_8), 60); // reaches the server as lifetime 60 s
		// got holds {topic, msgid, payload}. The server sets msgid, so only topic and payload are
		// compared, and got[1] is kept to look up the acks.
		String[] got = first.messages.poll(10, TimeUnit.SECONDS);
		assertArrayEquals(new String[] {"/sys/push/[ALL]", JSON}, new String[] {got[0], got[2]});
		receiver.close();

		// the app comes back with the same log: the server hands the kept message over again, it is dropped
		Inbox second = new Inbox();
		receiver = start(second, "device-1", log, null);
		// Polls for up to 100 × 100 ms = 10 s until the first value of server.acks for that
		// message id reaches 2.
		for (int i = 0; i < 100 && server.acks(got[1])[0] < 2; i++)
			Thread.sleep(100);
		assertArrayEquals(new int[] {2, 1}, server.acks(got[1]));
		// Nothing arriving within 500 ms shows that the message handed over again never reached
		// the second listener.
		assertNull(second.messages.poll(500, TimeUnit.MILLISECONDS));
		receiver.close();
		publisher.close();
	}

	@Test
	public void tagTaskReachesTaggedClientAndCountsAck() throws Exception {
		Inbox inbox = new Inbox();
		PushMessageReceiver receiver = start(inbox, "device-2", tmp.newFile(), "news");
		PushTaskControl control = factory.createPushTaskControl(APP, SECRET);
		control.setTimeout(10);
		// Times are in seconds. A window from 60 s ago to 600 s ahead makes the task active at
		// once.
		long now = System.currentTimeMillis() / 1000;
		String task = control.createTagPushTask(JSON.getBytes(UTF_8), Collections.singletonList("news"), now - 60, now + 600);
		// The task arrives on /sys/push/ plus the tag, and the task id serves as the message id.
		assertArrayEquals(new String[] {"/sys/push/news", task, JSON}, inbox.messages.poll(10, TimeUnit.SECONDS));
		PushTaskControl.TaskStatus status = control.getTaskStatus(task);
		assertEquals(PushTaskControl.TaskStatus.Status.RUNNING, status.status);
		assertEquals(1, status.push_ack_count);
		assertEquals(1, status.effective_push_ack_count);
		receiver.close();
	}

	/**
	 * getTaskStatus must throw NotAuthorizedException once the server refuses the login.
	 */
	@Test(expected = NotAuthorizedException.class)
	public void refusedLoginEndsInNotAuthorized() throws Exception {
		PushTaskControl control = factory.createPushTaskControl(APP, KEY); // task control must log in with the secret
		control.setTimeout(10);
		control.getTaskStatus("any");
	}

	/**
	 * The log file and the tag are set before start, which logs in with KEY.
	 */
	private PushMessageReceiver start(Inbox inbox, String clientid, File log, String tag) throws Exception {
		PushMessageReceiver receiver = factory.createMessageReceiver(inbox);
		receiver.setLogFile(log.getPath());
		if (tag != null)
			receiver.addTag(tag);
		receiver.start(clientid, APP, KEY);
		return receiver;
	}

	/**
	 * Records each onMessage as {topic, msgid, payload decoded as UTF-8} and drops publisher_id.
	 * The receiver's callback fills the queue and the test thread drains it.
	 */
	static class Inbox implements PushMessageReceiver.Listener {
		final BlockingQueue<String[]> messages = new LinkedBlockingQueue<String[]>();

		public void onConnectionLost() {}
		public void onLoginFailed(LoginError reason) {}
		public void onLogined() {}
		public void onMessage(String topic, String msgid, String publisher_id, byte[] payload) {
			messages.add(new String[] {topic, msgid, new String(payload, UTF_8)});
		}
	}
}
