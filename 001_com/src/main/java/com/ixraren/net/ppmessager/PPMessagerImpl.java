/*
 * Keeps one main server session plus extra sessions on other host and port pairs that topics get
 * redirected to, and maps each subscribed topic to the session now carrying it. close, subscribe,
 * unsubscribe and login queue their work through the main connection's post. start, publish and
 * send run at once under the object lock. A timer on the main connection retries login after a
 * delay, and SessionListener callbacks set that delay when the main session fails. When the main
 * session is lost, every session and extra connection is closed and the topic keys are kept, so
 * the next login subscribes them again. State goes from IDLE to RUNNING in start and then to
 * CLOSED, and never goes back.
 */
package com.ixraren.net.ppmessager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PPMessagerImpl implements PPMessager {
    private String clientid;
    private String app;
    private String appkey;
    private boolean as_master;

    private State state = State.IDLE;
    /**
     * Maps each subscribed topic to the session that carries it. The value is null while there is
     * no main session, and doLogin rebinds every key.
     */
    private final Map<String, PPMessagerSession> topics = new HashMap<String, PPMessagerSession>();
    /**
     * Holds only the connections that are not the main connection, keyed "host#port", so
     * clearSessions never closes the main connection.
     */
    private final Map<String, PPMessagerConnection> connections = new HashMap<String, PPMessagerConnection>();
    /**
     * Holds redirect sessions keyed "host#port". The main session is kept in main_session and is
     * never stored here.
     */
    private final Map<String, PPMessagerSession> sessions = new HashMap<String, PPMessagerSession>();
    private PPMessagerSession main_session;
    private final IConnectionManager connection_manager;
    private final PPMessagerListener listener;
    /**
     * Registered in start and removed in doClose. Each time it runs it may start a delayed login
     * attempt.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            onTimer();
        }
    };

    /**
     * Milliseconds to wait before the next automatic login. It is set to 0 once the main session
     * logs in.
     */
    private long login_delay;
    /**
     * Time of the last doLogin. It stays 0 until the first attempt, and onTimer treats 0 as "no
     * wait".
     */
    private long pre_login_time;
    private static final long MAX_LOGIN_DELAY = 300 * 1000;

    public PPMessagerImpl(IConnectionManager connection_manager, PPMessagerListener listener) {
        this.connection_manager = connection_manager;
        this.listener = listener;
    }

    /**
     * Closes every extra connection, every redirect session and the main session. It nulls the
     * topic values instead of removing them, so the subscriptions survive for the next doLogin.
     */
    private void clearSessions() {
        synchronized (this) {
            for (PPMessagerConnection connection : connections.values())
                connection.close();
            connections.clear();
            for (PPMessagerSession session : sessions.values())
                session.close();
            sessions.clear();
            if (main_session != null) {
                main_session.close();
                main_session = null;
            }

            for (Map.Entry<String, PPMessagerSession> entry : topics.entrySet())
                entry.setValue(null);
        }
    }

    /**
     * Compares by identity, so callbacks from a session that was already dropped or replaced are
     * ignored.
     */
    private boolean containsSession(PPMessagerSession session) {
        return session == main_session || sessions.containsValue(session);
    }

    /**
     * Does nothing once closed or while a main session exists, so repeated posts from login, start
     * and onTimer create at most one main session.
     */
    private void doLogin() {
        synchronized (this) {
            if (state == State.CLOSED || main_session != null)
                return;

            SessionListener listener = new SessionListener();
            main_session = new PPMessagerSession(connection_manager.getMainConnection(), listener, app, appkey, clientid,
                    as_master, true);
            // The listener gets its session after construction, because its containsSession checks
            // need the exact instance.
            listener.session = main_session;
            main_session.start();

            // Every known topic, including ones that were on redirect sessions, goes back to the
            // main session and is subscribed there.
            for (Map.Entry<String, PPMessagerSession> entry : topics.entrySet()) {
                entry.setValue(main_session);
                main_session.subscribe(entry.getKey());
            }

            pre_login_time = System.currentTimeMillis();
        }
    }

    /**
     * Called under the lock from a redirect session's failure. Topics it carried fall back to
     * main_session and are subscribed there again before the session is removed from sessions.
     */
    private void dropSession(PPMessagerSession session) {
        Iterator<Map.Entry<String, PPMessagerSession>> iterator = topics.entrySet().iterator();

        session.close();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() == session) {
                entry.setValue(main_session);
                main_session.subscribe((String) entry.getKey());
            }
        }

        // Removing through values() deletes the map entry whose value is this session.
        sessions.values().remove(session);
    }

    /**
     * Returns the main connection, without storing it, when host and port match it. Otherwise it
     * creates and caches a connection under a key such as "hostA#5000".
     */
    private PPMessagerConnection getConnection(String host, int port) {
        String key = host + '#' + port;
        PPMessagerConnection connection = connections.get(key);
        if (connection == null) {
            if (host.equals(connection_manager.getMainConnection().getHost())
                    && port == connection_manager.getMainConnection().getPort()) {
                connection = connection_manager.getMainConnection();
            } else {
                connection = connection_manager.createConnection(host, port);
                connections.put(key, connection);
            }
        }

        return connection;
    }

    /**
     * A redirect to the main server's own host and port gives back main_session rather than
     * opening a second session there.
     */
    private PPMessagerSession getSession(String host, int port) {
        String key = host + '#' + port;
        PPMessagerSession session = sessions.get(key);
        if (session == null) {
            if (host.equals(connection_manager.getMainConnection().getHost())
                    && port == connection_manager.getMainConnection().getPort()) {
                session = main_session;
            } else {
                SessionListener listener = new SessionListener();
                session = new PPMessagerSession(getConnection(host, port), listener, app, appkey, clientid, as_master,
                        false);
                listener.session = session;
                sessions.put(key, session);
                session.start();
            }
        }

        return session;
    }

    /**
     * Example: after a failure at time T with login_delay 1000, a login runs on the first timer
     * tick at or after T+1000.
     */
    private void onTimer() {
        synchronized (this) {
            if (state != State.CLOSED && main_session == null && (pre_login_time == 0
                    || pre_login_time + login_delay <= System.currentTimeMillis())) {
                doLogin();
            }
        }
    }

    private void post(Runnable runnable) {
        connection_manager.getMainConnection().post(runnable);
    }

    /**
     * Doubles the wait from 1000 up to 300000 ms and then starts over. Example:
     * 0→1000→2000→…→256000→300000→1000.
     */
    private void resetLoginDelay() {
        if (login_delay < 1000 || login_delay >= MAX_LOGIN_DELAY)
            login_delay = 1000;
        else
            login_delay = Math.min(login_delay * 2, MAX_LOGIN_DELAY);
    }

    /**
     * Returns at once. isOpen stays true until the posted doClose runs.
     */
    @Override
    public void close() {
        post(new Runnable() {
            @Override
            public void run() {
                doClose();
            }
        });
    }

    /**
     * Safe to call more than once. Unlike clearSessions it removes the topics as well, and it
     * drops the timer so no further login is tried.
     */
    void doClose() {
        synchronized (this) {
            if (state != State.CLOSED) {
                state = State.CLOSED;

                clearSessions();
                topics.clear();

                connection_manager.getMainConnection().dropTimer(timer);
            }
        }
    }

    /**
     * A duplicate topic is ignored. With no main session the topic is stored with a null value and
     * is subscribed by the next doLogin.
     */
    void doSubscribe(String topic) {
        synchronized (this) {
            if (state == State.CLOSED)
                return;

            if (topics.containsKey(topic))
                return;

            topics.put(topic, main_session);
            if (main_session != null)
                main_session.subscribe(topic);
        }
    }

    /**
     * Unsubscribes on whichever session carries the topic, which may be a redirect session. A null
     * value just removes the key.
     */
    void doUnsubscribe(String topic) {
        synchronized (this) {
            if (state == State.CLOSED)
                return;

            PPMessagerSession session = topics.remove(topic);
            if (session != null)
                session.unsubscribe(topic);
        }
    }

    @Override
    public IConnectionManager getConnectionManager() {
        return connection_manager;
    }

    @Override
    public boolean isLogined() {
        synchronized (this) {
            return main_session != null && main_session.isLogined();
        }
    }

    @Override
    public boolean isOpen() {
        return state != State.CLOSED;
    }

    /**
     * Throws before start. It is a no-op after close or while a main session exists. Otherwise it
     * posts doLogin, which checks again.
     */
    @Override
    public void login() {
        synchronized (this) {
            if (state == State.CLOSED)
                return;

            if (state == State.IDLE)
                throw new IllegalStateException("not starated");

            if (main_session != null)
                return;

            post(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            });
        }
    }

    /**
     * Messages are dropped silently unless the main session is logged in. A topic with no entry,
     * or one with a null value, goes out on the main session.
     */
    @Override
    public void publish(String topic, String clientid, int timeout, byte[] message) {
        synchronized (this) {
            if (!isLogined())
                return;

            PPMessagerSession session = topics.get(topic);
            if (session != null)
                session.publish(topic, clientid, timeout, message);
            else
                main_session.publish(topic, clientid, timeout, message);
        }
    }

    @Override
    public void publish(String topic, byte[] message) {
        publish(topic, "", 0, message);
    }

    @Override
    public void send(String clientid, String topic, byte[] message) {
        synchronized (this) {
            if (isLogined())
                main_session.send(clientid, topic, message);
        }
    }

    /**
     * clientid and app must be non-empty. A null appkey is stored as "". The first login is posted
     * rather than run here.
     */
    @Override
    public void start(final String clientid, boolean as_master, String app, String appkey) {
        synchronized (this) {
            if (state != State.IDLE)
                throw new IllegalStateException("restart is now allowed");
            if (clientid.isEmpty())
                throw new IllegalArgumentException();
            if (app.isEmpty())
                throw new IllegalArgumentException();

            state = State.RUNNING;
            this.clientid = clientid;
            this.app = app;
            this.appkey = appkey != null ? appkey : "";
            this.as_master = as_master;

            connection_manager.getMainConnection().addTimer(timer);

            post(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            });
        }
    }

    @Override
    public void subscribe(final String topic) {
        post(new Runnable() {
            @Override
            public void run() {
                doSubscribe(topic);
            }
        });
    }

    @Override
    public void unsubscribe(final String topic) {
        post(new Runnable() {
            @Override
            public void run() {
                doUnsubscribe(topic);
            }
        });
    }

    /**
     * One listener per session. It ignores callbacks from sessions that are no longer current, and
     * it calls the outer listener only after leaving the lock.
     */
    private class SessionListener implements PPMessagerSession.Listener {
        PPMessagerSession session;

        /**
         * Losing a redirect session only moves its topics back to the main session, without
         * telling the outer listener. Losing the main session tears everything down and schedules
         * a retry.
         */
        @Override
        public void onConnectionLost() {
            boolean logined;

            synchronized (PPMessagerImpl.this) {
                if (state == State.CLOSED || !containsSession(session))
                    return;

                // Read before clearSessions nulls main_session. This decides whether a connection
                // loss is reported or a failed login.
                logined = isLogined();

                if (session != main_session) {
                    dropSession(session);
                    return;
                }

                clearSessions();
                resetLoginDelay();
            }

            if (logined)
                listener.onConnectionLost();
            else
                listener.onLoginFailed(LoginError.ServerUnavailable);
        }

        /**
         * Handled like onConnectionLost, except that the outer listener always gets the server's
         * code converted by LoginError.fromCode.
         */
        @Override
        public void onLoginFailed(int err) {
            synchronized (PPMessagerImpl.this) {
                if (state == State.CLOSED || !containsSession(session))
                    return;

                if (session != main_session) {
                    dropSession(session);
                    return;
                }

                clearSessions();
                resetLoginDelay();
            }

            listener.onLoginFailed(LoginError.fromCode(err));
        }

        /**
         * Only the main session's login resets the delay to 0, so the next failure waits 1000 ms
         * again.
         */
        @Override
        public void onLogined() {
            synchronized (PPMessagerImpl.this) {
                if (session != main_session)
                    return;

                login_delay = 0;
            }

            listener.onLogined();
        }

        @Override
        public void onMessage(boolean is_master, String topic, String clientid, byte[] message) {
            synchronized (PPMessagerImpl.this) {
                if (state == State.CLOSED || !containsSession(session))
                    return;
            }

            listener.onMessage(is_master, topic, clientid, message);
        }

        /**
         * Only topics still subscribed here are moved. The new session is created or reused for
         * host and port, and the topic is subscribed on it.
         */
        @Override
        public void onSubscribeRedirect(String topic, String host, int port) {
            synchronized (PPMessagerImpl.this) {
                if (state == State.CLOSED || !containsSession(session))
                    return;

                if (topics.containsKey(topic)) {
                    PPMessagerSession session = getSession(host, port);
                    topics.put(topic, session);
                    session.subscribe(topic);
                }
            }
        }
    };

    private enum State {
        IDLE,
        RUNNING,
        CLOSED
    };
}
