/*
 * Builds the push client objects from one shared PPMessagerFactory. It makes plain and SSL
 * connection managers, message publishers and receivers that each wrap such a manager, and task
 * controls that take an app id, secret key, host and port directly. The keystore setters forward
 * to that same shared factory, which also builds the SSL managers.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.ppmessager.PPMessagerFactory;

public class PushFactory {

	/**
	 * These defaults are mutable statics, so assigning DEFAULT_HOST or DEFAULT_PORT changes the
	 * target of every later two-argument createPushTaskControl call.
	 */
	public static String DEFAULT_HOST = "push-server.example";
	public static int DEFAULT_PORT = 19701;
	public static int DEFAULT_SSL_PORT = 19601;

	private final PPMessagerFactory ppmsger_factory;

	public PushFactory() {
		ppmsger_factory = new PPMessagerFactory();
	}

	public IConnectionManager createConnectionManager(String app_id) {
		return ppmsger_factory.createConnectionManager(app_id);
	}

	public IConnectionManager createConnectionManager(String app_id, int mode, String weight) {
		return ppmsger_factory.createConnectionManager(app_id, mode, weight);
	}

	public PushMessagePublisher createMessagePublisher(PushMessagePublisher.Listener listener) {
		// The publisher connects through a manager created with an empty app id.
		return new PushMessagePublisherImpl(createConnectionManager(""), listener);
	}

	public PushMessagePublisher createMessagePublisher(PushMessagePublisher.Listener listener, String host, int port) {
		// The host, the port and an empty string are handed to the three-argument
		// createConnectionManager overload, in that order.
		return new PushMessagePublisherImpl(createConnectionManager(host, port, ""), listener);
	}

	public PushMessageReceiver createMessageReceiver(IConnectionManager conn_mngr, PushMessageReceiver.Listener listener) {
		return new PushMessageReceiverImpl(conn_mngr, listener);
	}

	/**
	 * Same as the two-argument form, with a manager created with an empty app id.
	 */
	public PushMessageReceiver createMessageReceiver(PushMessageReceiver.Listener listener) {
		return createMessageReceiver(createConnectionManager(""), listener);
	}

	public PushMessageReceiver createMessageReceiver(PushMessageReceiver.Listener listener, String host, int port) {
		return new PushMessageReceiverImpl(createConnectionManager(host, port, ""), listener);
	}

	public PushTaskControl createPushTaskControl(String appid, String secretkey) {
		// Uses the plain DEFAULT_PORT rather than DEFAULT_SSL_PORT, and passes true for
		// use_old_ver.
		return this.createPushTaskControl(appid, secretkey, DEFAULT_HOST, DEFAULT_PORT, true);
	}

	public PushTaskControl createPushTaskControl(String appid, String secretkey, String host, int port,
			boolean use_old_ver) {
		return new PushTaskControlImpl(appid, secretkey, host, port, use_old_ver);
	}

	public IConnectionManager createSSLConnectionManager(String app_id) throws Exception {
		return ppmsger_factory.createSSLConnectionManager(app_id);
	}

	public IConnectionManager createSSLConnectionManager(String app_id, int mode, String weight) throws Exception {
		return ppmsger_factory.createSSLConnectionManager(app_id, mode, weight);
	}

	public PushMessagePublisher createSSLMessagePublisher(PushMessagePublisher.Listener listener, String host, int port)
			throws Exception {
		// The SSL variants pass host, port and an empty string to the three-argument SSL overload
		// in the same way.
		return new PushMessagePublisherImpl(createSSLConnectionManager(host, port, ""), listener);
	}

	public PushMessageReceiver createSSLMessageReceiver(PushMessageReceiver.Listener listener, String host, int port)
			throws Exception {
		return new PushMessageReceiverImpl(createSSLConnectionManager(host, port, ""), listener);
	}

	public void setTrustCRTKeyStoreFilename(String keystore_file) {
		ppmsger_factory.setTrustCRTKeyStoreFilename(keystore_file);
	}

	public void setTrustCRTKeyStorePassword(String keystore_pwd) {
		ppmsger_factory.setTrustCRTKeyStorePassword(keystore_pwd);
	}
}

/* EOF */
