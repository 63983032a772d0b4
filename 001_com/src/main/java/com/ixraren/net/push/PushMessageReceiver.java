/*
 * Contract for a client that receives push messages. It starts against a server with credentials,
 * widens or narrows what it receives with addTag and removeTag, and names a log file via
 * setLogFile. Its Listener gets connection events and each message with its topic, message id,
 * publisher id and payload.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.ppmessager.LoginError;

import java.io.IOException;

public interface PushMessageReceiver {

	public static final String TAG_ALL = "[ALL]";
	public static final String DEFAULT_LOG_FILE_NAME = "_push_message_.log";

	public interface Listener {
		public void onConnectionLost();
		public void onLoginFailed(LoginError reason);
		public void onLogined();
		public void onMessage(String topic, String msgid, String publisher_id, byte[] payload);
	}

	public void addTag(String tag);

	public void close();

	public IConnectionManager getConnectionManager();

	public boolean isLogined();

	public boolean isOpen();

	public void login() throws IOException;

	public void removeTag(String tag);

	public void setLogFile(String filename);

	public void start(String server, String username, String password) throws IOException;
}

/* EOF */
