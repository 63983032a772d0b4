/*
 * Runs one login session over a PPMessagerConnection. start registers it, onConnected sends a
 * connect packet, and the connack either logs it in and replays its topics or reports failure.
 * Later packets are sent by type to the message, redirect and disconnect handlers. State goes IDLE
 * → WAITING_CONNECT → LOGINING → LOGINED, and closing sets CLOSED. Listener calls are made outside
 * the object lock. Close paths report to the listener only if doClose found the session not yet
 * closed.
 */
package com.ixraren.net.ppmessager;

import java.util.HashSet;
import java.util.Set;

class PPMessagerSession {

    interface Listener {

        void onConnectionLost();

        void onLoginFailed(int err);

        void onLogined();

        void onMessage(boolean is_master, String topic, String clientid, byte[] message);

        void onSubscribeRedirect(String topic, String host, int port);
    }

    private final String clientid;
    private final String app;
    private final String appkey;
    private final boolean as_master;
    private final boolean as_main_session;

    /**
     * Set through setSessionID and only stored by this class.
     */
    private int sessionid;
    /**
     * The topics wanted on this session. They are kept before login so handlePacket(ConnackPacket)
     * can subscribe them all.
     */
    private final Set<String> topics = new HashSet<String>();
    private State state = State.IDLE;

    private final PPMessagerConnection connection;
    private final Listener listener;

    PPMessagerSession(PPMessagerConnection connection, Listener listener, String app, String appkey, String clientid,
            boolean as_master, boolean as_main_session) {
        this.connection = connection;
        this.listener = listener;
        this.app = app;
        this.appkey = appkey;
        this.clientid = clientid;
        this.as_master = as_master;
        this.as_main_session = as_main_session;
    }

    void checkLogined() throws IllegalProtocolException {
        synchronized (this) {
            if (state != State.LOGINED)
                throw new IllegalProtocolException();
        }
    }

    void close() {
        doClose();
    }

    /**
     * Returns the state before closing. The connection drops the session only if start had
     * registered it and it was not already closed.
     */
    State doClose() {
        synchronized (this) {
            State state = this.state;
            if (this.state != State.CLOSED && this.state != State.IDLE) {
                connection.dropSession(this);
            }
            this.state = State.CLOSED;

            return state;
        }
    }

    public String getApp() {
        return app;
    }

    public String getClientId() {
        return clientid;
    }

    PPMessagerConnection getConnection() {
        return connection;
    }

    int getSessionID() {
        return sessionid;
    }

    /**
     * A connack is only valid while LOGINING. If accepted, the session adopts the server's
     * keepalive period and subscribes every stored topic. If rejected, the state stays LOGINING
     * and the return code goes to the listener.
     */
    void handlePacket(Protocol.ConnackPacket packet) throws IllegalProtocolException {
        synchronized (this) {
            if (state != State.LOGINING)
                throw new IllegalProtocolException();

            if (packet.isAccepted()) {
                state = State.LOGINED;
                connection.adjustKeepaliveInterval(packet.keepalive_period);

                for (String topic : topics)
                    connection.sendPacket(this, new Protocol.SubscribePacket(topic));
            }
        }

        if (packet.isAccepted())
            listener.onLogined();
        else
            listener.onLoginFailed(packet.return_code);
    }

    void handlePacket(Protocol.DisconnectPacket packet) {
        if (doClose() != State.CLOSED)
            listener.onConnectionLost();
    }

    /**
     * Messages arriving before login count as a protocol error.
     */
    void handlePacket(Protocol.SendmsgPacket packet) throws IllegalProtocolException {
        checkLogined();
        listener.onMessage(packet.is_master, packet.topic_name, packet.client_identifier, packet.message);
    }

    /**
     * The topic leaves this session's set without an unsubscribe packet. A topic it does not hold
     * is ignored. The listener picks the new session.
     */
    void handlePacket(Protocol.SubredirectPacket packet) throws IllegalProtocolException {
        synchronized (this) {
            checkLogined();

            if (!topics.remove(packet.topic_name))
                return;
        }

        listener.onSubscribeRedirect(packet.topic_name, packet.server, packet.port);
    }

    boolean isLogined() {
        return state == State.LOGINED;
    }

    /**
     * Reports code 3 to the listener, once, unless already closed.
     */
    void onConnectFail() {
        if (doClose() != State.CLOSED)
            listener.onLoginFailed(3);
    }

    /**
     * A late connect on a closed session is ignored. Any state other than WAITING_CONNECT is an
     * error.
     */
    void onConnected() {
        synchronized (this) {
            if (state == State.CLOSED)
                return;

            if (state != State.WAITING_CONNECT)
                throw new IllegalStateException();

            state = State.LOGINING;
            Protocol.ConnectPacket packet = new Protocol.ConnectPacket(clientid, app, appkey);
            // bit 0: master client, bit 1: main session
            if (as_master)
                packet.flags |= 1;
            // Example: a master client opening the main session sets both bits 0 and 1.
            if (as_main_session)
                packet.flags |= 2;
            connection.sendPacket(this, packet);
        }
    }

    void onConnectionLost() {
        if (doClose() != State.CLOSED)
            listener.onConnectionLost();
    }

    /**
     * Packet types not listed here are ignored.
     */
    void onPacket(Protocol.Packet packet) throws IllegalProtocolException {
        switch (packet.getType()) {
            case 2:
                handlePacket((Protocol.ConnackPacket) packet);
                break;
            case 7:
                handlePacket((Protocol.SendmsgPacket) packet);
                break;
            case 13:
                handlePacket((Protocol.SubredirectPacket) packet);
                break;
            case 4:
                handlePacket((Protocol.DisconnectPacket) packet);
                break;
        }
    }

    /**
     * Dropped silently unless the session is logged in.
     */
    void publish(String topic, String clientid, int timeout, byte[] message) {
        synchronized (this) {
            if (state == State.LOGINED)
                connection.sendPacket(this, new Protocol.PublishPacket(topic, clientid, timeout, message));
        }
    }

    void send(String clientid, String topic, byte[] message) {
        synchronized (this) {
            if (state == State.LOGINED)
                connection.sendPacket(this, new Protocol.SendmsgPacket(as_master, clientid, topic, message));
        }
    }

    void setSessionID(int sessionid) {
        this.sessionid = sessionid;
    }

    /**
     * A session can be started only once.
     */
    void start() {
        synchronized (this) {
            if (state != State.IDLE)
                throw new IllegalStateException("restart is now allowed");

            state = State.WAITING_CONNECT;
            connection.addSession(this);
        }
    }

    void subscribe(String topic) {
        synchronized (this) {
            if (state == State.CLOSED)
                return;

            // A duplicate add returns false and sends nothing. Before login the topic is only
            // stored, to be sent on connack.
            if (topics.add(topic) && state == State.LOGINED)
                connection.sendPacket(this, new Protocol.SubscribePacket(topic));
        }
    }

    void unsubscribe(String topic) {
        synchronized (this) {
            if (state == State.CLOSED)
                return;

            // Sends an unsubscribe only for a topic that was stored and while logged in.
            if (topics.remove(topic) && state == State.LOGINED)
                connection.sendPacket(this, new Protocol.UnsubscribePacket(topic));
        }
    }

    private enum State {
        IDLE,
        WAITING_CONNECT,
        LOGINING,
        LOGINED,
        CLOSED
    };
}
