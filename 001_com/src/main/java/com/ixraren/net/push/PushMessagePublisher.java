/*
 * Contract for a client that starts against a server, logs in and publishes byte payloads to
 * topics, with a Listener told of connection loss, login failure and login success. The start
 * overloads differ only in how many identity values the caller supplies.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.LoginError;

import java.io.IOException;

public interface PushMessagePublisher {

	public interface Listener {
		public void onConnectionLost();
		public void onLoginFailed(LoginError reason);
		public void onLogined();
	}

	public void close();

	public boolean isLogined();

	public boolean isOpen();

	public void login() throws IOException;

	public void publish(String topic, byte[] payload);
	public void publish(String topic, byte[] payload, int seq);

	public void start(String server) throws IOException;

	public void start(String server, String username) throws IOException;

	public void start(String server, String username, String client_id) throws IOException;
}

/* EOF */
