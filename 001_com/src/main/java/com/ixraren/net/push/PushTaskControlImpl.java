/*
 * Runs push-task operations as one-shot request/reply exchanges over a PPMessager connection. Each
 * public operation encodes its arguments into a Protocol packet or raw bytes and passes them to
 * doRequest with a service topic. doRequest opens a new messenger and logs in with a random client
 * id. It then blocks until the listener reports a reply, a login failure or a lost connection, or
 * until the timeout ends the wait. The listener publishes the request only after login succeeds
 * and keeps the outcome in fields guarded by its own monitor, which doRequest reads after closing
 * the messenger to return a reply or throw an exception.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.ppmessager.PPMessager;
import com.ixraren.net.ppmessager.PPMessagerFactory;
import com.ixraren.net.ppmessager.PPMessagerListener;
import com.ixraren.net.ppmessager.StringTooLongException;
import com.ixraren.net.push.errors.MasterPrivilegeNeededException;
import com.ixraren.net.push.errors.NotAuthorizedException;
import com.ixraren.net.push.errors.PushException;
import com.ixraren.net.push.errors.RequestRejectedException;
import com.ixraren.net.push.errors.ServiceInternalErrorException;
import com.ixraren.net.push.errors.ServiceUnreachableException;
import com.ixraren.net.push.errors.TaskNotExistException;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

class PushTaskControlImpl implements PushTaskControl {

	private final String app;
	private final String appkey;
	private final String server;
	private final int port;
	private final boolean as_master;

	/**
	 * Wait limit for a reply, in seconds; doRequest multiplies it by 1000, so the default of 120
	 * waits 120000 ms.
	 */
	private int timeout = 120;

	PushTaskControlImpl(String app, String appkey, String server, int port, boolean as_master) {
		this.app = app;
		this.appkey = appkey;
		this.server = server;
		this.port = port;
		this.as_master = as_master;
	}

	@Override
	public void appendClients(String taskid, List<String> clients) throws PushException {
		Protocol.AppendClientsPacket p = new Protocol.AppendClientsPacket(taskid, clients);
		// Encoding throws StringTooLongException when a string does not fit the packet format, and
		// callers see it as IllegalArgumentException.
		try {
			doRequest("/service/push/append-clients", p.toBytes().array());
		} catch (StringTooLongException e) {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void cancelTask(String taskid) throws PushException {
		// The task id is sent as raw bytes in the platform default charset, with no packet
		// wrapper.
		doRequest("/service/push/cancel-task", taskid.getBytes());
	}

	@Override
	public String createIndividualPushTask(byte[] message, List<String> terminals, long starttime, long endtime) throws PushException {
		// push type 1: individual clients
		Protocol.CreatePushTaskPacket p = new Protocol.CreatePushTaskPacket((byte) 1, starttime, endtime, message, terminals);
		try {
			Protocol.ResponsePacket r = doRequest("/service/push/create-task", p.toBytes().array());
			// The reply's info bytes are decoded with the platform default charset and returned as
			// the result.
			return new String(r.info);
		} catch (StringTooLongException e) {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String createTagPushTask(byte[] message, List<String> tags, long starttime, long endtime) throws PushException {
		// push type 2: tags
		Protocol.CreatePushTaskPacket p = new Protocol.CreatePushTaskPacket((byte) 2, starttime, endtime, message, tags);
		try {
			Protocol.ResponsePacket r = doRequest("/service/push/create-task", p.toBytes().array());
			return new String(r.info);
		} catch (StringTooLongException e) {
			throw new IllegalArgumentException();
		}
	}

	Protocol.ResponsePacket doRequest(String topic, byte[] request) throws PushException {
		PPMessagerListenerImpl l = new PPMessagerListenerImpl(topic, request);
		PPMessager msger = new PPMessagerFactory().createPPMessager(l, server, port);
		// The messenger is handed to the listener before start so that onLogined can publish
		// through it.
		l.msger = msger;
		try {
			// Exceptions from start or from the wait are ignored here; their effect shows up in
			// the checks after close.
			msger.start(UUID.randomUUID().toString(), as_master, app, appkey);
			synchronized (l) {
				// Checking isFinished under the lock skips the wait when a callback already
				// finished before this thread took the monitor, so its notifyAll is not missed.
				if (!l.isFinished) {
					l.wait(timeout * 1000);
				}
			}
		} catch (Exception e) {
		}
		msger.close();
		synchronized (l) {
			// Still unfinished after the wait means no callback ended it; setting the flag stops a
			// late onLogined from publishing.
			if (!l.isFinished) {   //timeout
				l.isFinished = true;
				throw new ServiceUnreachableException();
			}
		}
		if (!l.isLogined) {
			// Not logged in and no error recorded means the connection ended before login, as
			// onConnectionLost does.
			if (l.loginError == null) {
				throw new ServiceUnreachableException();
			}
			switch (l.loginError) {
				case NotAuthorized: throw new NotAuthorizedException();
				default: throw new ServiceUnreachableException();
			}
		}
		// Logged in but with no reply means the connection was lost before a matching message
		// arrived.
		if (l.response == null) {
			throw new ServiceUnreachableException();
		}
		if (!l.isResponseValid) {
			throw new ServiceInternalErrorException();
		}
		// Non-ok reply codes 1, 2, 3 and 31 each map to a specific exception.
		if (!l.response.isOk()) {
			switch (l.response.code) {
				case 1  : throw new MasterPrivilegeNeededException();
				case 2  : throw new TaskNotExistException();
				case 3  : throw new RequestRejectedException();
				case 31 : throw new ServiceInternalErrorException();
			}
		}
		return l.response;
	}

	@Override
	public TaskStatus getTaskStatus(String taskid) throws PushException {
		Protocol.ResponsePacket r = doRequest("/service/push/get-stat-info", taskid.getBytes());
		TaskStatus ts = new TaskStatus();
		Protocol.TaskStatInfo tsi = new Protocol.TaskStatInfo();
		try {
			// Any failure while decoding the statistics payload is reported as a service internal
			// error.
			tsi.fromBytes(ByteBuffer.wrap(r.info));
		} catch (Exception e) {
			throw new ServiceInternalErrorException();
		}
		ts.push_ack_count = tsi.push_ack_count;
		ts.effective_push_ack_count = tsi.effective_push_ack_count;
		// Wire status codes 1 to 4 map to the enum; any other value is treated as a service fault.
		switch (tsi.status) {
			case 1 : ts.status = TaskStatus.Status.PENDING; break;
			case 2 : ts.status = TaskStatus.Status.RUNNING; break;
			case 3 : ts.status = TaskStatus.Status.COMPLETED; break;
			case 4 : ts.status = TaskStatus.Status.CANCELLED; break;
			default : throw new ServiceInternalErrorException();
		}
		return ts;
	}

	@Override
	public void setTimeout(int timeout) {
		// Zero or negative values are rejected because Object.wait treats 0 as no limit and throws
		// on negative times.
		if (timeout <= 0) {
			throw new IllegalArgumentException();
		}
		this.timeout = timeout;
	}

	/**
	 * Holds the outcome of one request; doRequest reads these fields after the wait, and each
	 * callback that ends the exchange sets isFinished and wakes the waiting thread.
	 */
	class PPMessagerListenerImpl implements PPMessagerListener {

		boolean isFinished = false;
		boolean isLogined  = false;
		boolean isResponseValid = false;
		String topic;
		PPMessager msger;
		byte[] request;
		Protocol.ResponsePacket response;
		LoginError loginError;

		PPMessagerListenerImpl(String topic, byte[] request) {
			this.topic = topic;
			this.request = request;
		}

		@Override
		public void onConnectionLost() {
			synchronized (this) {
				isFinished = true;
				notifyAll();
			}
		}

		@Override
		public void onLoginFailed(LoginError error) {
			synchronized (this) {
				isLogined = false;
				loginError = error;
				isFinished = true;
				notifyAll();
			}
		}

		@Override
		public void onLogined() {
			synchronized (this) {
				if (!isFinished) {
					isLogined = true;
					try {
						// Waits one second while still holding the monitor, then publishes the
						// request on the service topic.
						TimeUnit.SECONDS.sleep(1);
					} catch (Exception e) {
					}
					msger.publish(topic, request);
				}
			}
		}

		@Override
		public void onMessage(boolean isOnline, String topic, String source, byte[] payload) {
			synchronized (this) {
				// Only online messages on the request's own topic count as the reply; any other
				// message is ignored and the wait continues.
				if (isOnline && this.topic.equals(topic)) {
					response = new Protocol.ResponsePacket();
					try {
						response.fromBytes(ByteBuffer.wrap(payload));
						isResponseValid = true;
					} catch (Exception e) {
						// A payload that fails to parse still ends the wait, and doRequest reports
						// it as an internal error.
						isResponseValid = false;
					}
					isFinished = true;
					notifyAll();
				}
			}
		}
	}
}
