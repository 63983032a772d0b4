/*
 * Wraps a PPMessager that only publishes: start connects, login authenticates, publish sends a
 * payload wrapped in a PushMessage under a random UUID message id, and close discards the messager
 * for good. Every operation locks the instance, and a null ppmessager marks the closed state, so
 * calls after close do nothing, except start, which throws IllegalStateException. Lifecycle
 * callbacks reach the listener when one is set, and incoming messages are dropped.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.ppmessager.PPMessager;
import com.ixraren.net.ppmessager.PPMessagerFactory;
import com.ixraren.net.ppmessager.PPMessagerListener;

import java.io.IOException;
import java.util.UUID;

class PushMessagePublisherImpl implements PushMessagePublisher {

	PushMessagePublisher.Listener	listener;
	PPMessager			ppmessager;

	PushMessagePublisherImpl(IConnectionManager conn_mngr, PushMessagePublisher.Listener listener) {
		this.listener = listener;
		// The listener is stored before the messager is created, so the adapter sees it on any
		// callback.
		this.ppmessager = new PPMessagerFactory().createPPMessager(conn_mngr, new PPMessagerListenerAdapter());
	}

	@Override
	public void close() {
		synchronized (this) {
			if (this.ppmessager != null) {
				this.ppmessager.close();
				this.ppmessager = null;
			}
		}
	}

	@Override
	public boolean isLogined() {
		synchronized (this) {
			return this.ppmessager != null && this.ppmessager.isLogined();
		}
	}

	@Override
	public boolean isOpen() {
		synchronized (this) {
			return this.ppmessager != null;
		}
	}

	@Override
	public void login() throws IOException {
		synchronized (this) {
			if (this.ppmessager != null) {
				this.ppmessager.login();
			}
		}
	}

	@Override
	public void publish(String topic, byte[] payload) {
		// Publishes with sequence number 0.
		publish(topic, payload, 0);
	}

	@Override
	public void publish(String topic, byte[] payload, int seq) {
		// Does nothing unless logged in, and encoding or send failures are swallowed, so the
		// caller gets no sign that a message was not sent.
		synchronized (this) {
			boolean islogined = isLogined();
			System.out.println("islogined: " + islogined);
			if (isLogined()) {
				try {
					PushMessage msg = new PushMessage(UUID.randomUUID().toString(), payload);
					byte[] message = msg.toBytes().array();
					this.ppmessager.publish(topic, "", seq, message);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void start(String server) throws IOException {
		start(server, "");
	}

	@Override
	public void start(String server, String username) throws IOException {
		// Each call without a client id gets a fresh random UUID.
		start(server, username, UUID.randomUUID().toString());
	}

	@Override
	public void start(String server, String username, String client_id) throws IOException {
		synchronized (this) {
			if (this.ppmessager == null) {
				throw new IllegalStateException("already closed");
			}
			this.ppmessager.start(client_id, true, server, username);
		}
	}

	class PPMessagerListenerAdapter implements PPMessagerListener {
		@Override
		public void onConnectionLost() {
			if (listener != null) {
				listener.onConnectionLost();
			}
		}

		@Override
		public void onLoginFailed(LoginError reason) {
			if (listener != null) {
				listener.onLoginFailed(reason);
			}
		}

		@Override
		public void onLogined() {
			if (listener != null) {
				listener.onLogined();
			}
		}

		@Override
		public void onMessage(boolean is_topic_valid, String topic, String sender, byte[] payload) {
			// ignore all messages. Publisher does not receive messages.
		}

	}

}

/* EOF */
