/*
 * Receives push messages through a PPMessager subscribed to one "/sys/push/" topic per tag, plus
 * the TAG_ALL topic from construction. A receiver moves once from LATENT to RUNNING in start and
 * then to CLOSED in close, and restarting is refused. Messages on push topics are decoded as
 * PushMessage, acknowledged or reported when they ask for it, checked against a MessageLogger of
 * seen ids to suppress duplicates, logged, and then handed to the listener outside the lock; any
 * other topic is passed through raw with an empty message id. The logger keeps ids in memory and
 * in a text file of "seconds id" lines, so duplicates are caught across restarts.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.IConnectionManager;
import com.ixraren.net.ppmessager.LoginError;
import com.ixraren.net.ppmessager.PPMessager;
import com.ixraren.net.ppmessager.PPMessagerFactory;
import com.ixraren.net.ppmessager.PPMessagerListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

class PushMessageReceiverImpl implements PushMessageReceiver {

    /**
     * Thirty days in seconds (2,592,000), matching the second-based times stored in the log.
     */
    static final int LOG_KEEP_TIME = 3600 * 24 * 30;

    enum State {
        LATENT,
        RUNNING,
        CLOSED
    }

    /**
     * Remembers received message ids in a list for ordering and a set for lookups, both mirrored
     * to a file. Records are appended in arrival order with the current time, so the list runs
     * oldest first, and dropExpiredLog relies on that to stop at the first recent record.
     */
    static class MessageLogger {
        private static class LogItem {
            long time;
            String msgid;

            LogItem(long time, String msgid) {
                this.time = time;
                this.msgid = msgid;
                System.out.println("PushMessageReceiverImpl MessageLogger LogItem [time: " + time + ", msgid: " + msgid + "]");
            }
        }

        private final String filename;
        private BufferedWriter log_appender;
        private final List<LogItem> received_message_log;
        private final Set<String> msg_set;
        /**
         * Time in seconds of the last expiry pass; log runs another pass once a full day has gone
         * by since then.
         */
        private long pre_drop_expire_time;

        MessageLogger(String filename) {
            this.received_message_log = new LinkedList<LogItem>();
            this.msg_set = new HashSet<String>();
            this.pre_drop_expire_time = System.currentTimeMillis() / 1000;
            this.filename = filename;
            // Loading comes first so the expiry pass sees the file's records, and that pass also
            // opens the append writer.
            this.loadLogs();
            dropExpiredLog();
        }

        /**
         * A missing or unreadable file leaves the log empty. Each line must split on runs of
         * spaces into exactly two fields, seconds then id; lines with another field count or a
         * non-numeric time are skipped.
         */
        private void loadLogs() {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(this.filename));
                for (;;) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        String [] bar = line.split(" +");
                        if (bar.length == 2) {
                            received_message_log.add(new LogItem(Long.parseLong(bar[0]), bar[1]));
                            msg_set.add(bar[1]);
                        }
                    } catch (Exception e) {
                        // ignore erroreneous log record
                    }
                }
            } catch (IOException e) {
                // ignore all error
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // ignore error
                    }
                }
            }
        }

        /**
         * Closes only the file writer, so the in-memory records stay, and a later dropExpiredLog
         * would open a new writer.
         */
        synchronized void close() {
            if (this.log_appender != null) {
                try {
                    System.out.println("PushMessageReceiverImpl MessageLogger close()");
                    this.log_appender.close();
                    this.log_appender = null;
                } catch (IOException e) {
                    // ignore error
                }
            }
        }

        synchronized boolean contains(String msgid) {
            boolean contains = this.msg_set.contains(msgid);
            System.out.println("PushMessageReceiverImpl MessageLogger contains():" + contains);
            return contains;
        }

        /**
         * Resets the daily timer on every call. Example with now = 10,000,000: an oldest record at
         * 4,800,000 is past twice the keep time (4,800,000 + 5,184,000 = 9,984,000 < now) and is
         * dropped, while a following record at 7,500,000 is within the keep time (10,092,000 >=
         * now), so dropping stops there.
         */
        synchronized void dropExpiredLog() {
            long now = System.currentTimeMillis() / 1000;
            long drop_expire_time = now;
            this.pre_drop_expire_time = drop_expire_time;
            boolean erreneous = false;
            Iterator<LogItem> it = received_message_log.iterator();
            // only drop when the oldest record is twice as old as the keep time,
            // then drop the leading records older than the keep time
            if (it.hasNext()) {
                LogItem item = it.next();
                if (item.time + LOG_KEEP_TIME * 2 < drop_expire_time) {
                    System.out.println("PushMessageReceiverImpl MessageLogger dropExpiredLog()1 msgid:" + item.msgid);
                    this.msg_set.remove(item.msgid);
                    it.remove();
                    erreneous = true;
                    while (it.hasNext()) {
                        item = it.next();
                        if (item.time + LOG_KEEP_TIME < drop_expire_time) {
                            System.out.println("PushMessageReceiverImpl MessageLogger dropExpiredLog()2 msgid:" + item.msgid);
                            this.msg_set.remove(item.msgid);
                            it.remove();
                        } else {
                            break;
                        }
                    }
                }
            }
            // After a drop, the file is rewritten from the remaining records, which truncates it.
            // The append writer is closed first so two writers never hold the file, and it is
            // reopened below. A write error leaves the file partly written, while memory already
            // holds the trimmed log.
            if (erreneous) {
                if (this.log_appender != null) {
                    try {
                        this.log_appender.close();
                    } catch (IOException e) {
                        // ignore error
                    }
                    this.log_appender = null;
                }
                BufferedWriter log_writer = null;
                try {
                    log_writer = new BufferedWriter(new FileWriter(this.filename));
                    for (LogItem item : this.received_message_log) {
                        log_writer.write(Long.toString(item.time));
                        log_writer.write(' ');
                        log_writer.write(item.msgid);
                        log_writer.newLine();
                    }
                } catch (IOException e) {
                    // ingore error
                } finally {
                    if (log_writer != null) {
                        try {
                            log_writer.close();
                        } catch (IOException e) {
                            // ignore error
                        }
                    }
                }
            }
            // Reopens the writer in append mode; if that fails, log keeps updating memory only.
            if (this.log_appender == null) {
                try {
                    this.log_appender = new BufferedWriter(new FileWriter(this.filename, true));
                } catch (IOException e) {
                    // ignore error
                }
            }
        }

        /**
         * Records the id in memory even when no writer is open, then appends one flushed line so
         * each record reaches the file right away.
         */
        synchronized void log(String msgid) {
            long now = System.currentTimeMillis() / 1000;
            this.received_message_log.add(new LogItem(now, msgid));
            this.msg_set.add(msgid);
            if (this.log_appender != null) {
                try {
                    System.out.println("PushMessageReceiverImpl MessageLogger log() msgid:" + msgid);
                    this.log_appender.write(Long.toString(now));
                    this.log_appender.write(' ');
                    this.log_appender.write(msgid);
                    this.log_appender.newLine();
                    this.log_appender.flush();
                } catch (IOException e) {
                    // ignore error
                }
            }
            // check for expired records at most once a day
            if (this.pre_drop_expire_time + 3600 * 24 <= now) {
                dropExpiredLog();
            }
        }
    }

    private final PPMessager msger;
    private final PushMessageReceiver.Listener listener;
    /**
     * Tags added by the caller, kept in step with the subscriptions; TAG_ALL is never stored here.
     */
    private final Set<String> tags;
    private String msg_log_filename;
    /**
     * Null before start, after close, or when the log file name is null or empty. Without it, push
     * messages skip the duplicate check and are not logged.
     */
    private MessageLogger msg_logger;
    private State state;

    PushMessageReceiverImpl(IConnectionManager conn_mngr, PushMessageReceiver.Listener listener) {
        this.tags = new HashSet<String>();
        this.msg_log_filename = PushMessageReceiver.DEFAULT_LOG_FILE_NAME;
        this.msg_logger = null;
        this.state = State.LATENT;
        this.msger = new PPMessagerFactory().createPPMessager(conn_mngr, new PPMessagerListenerAdapter());
        // TAG_ALL stays subscribed for the receiver's whole life, because addTag refuses it and
        // removeTag cannot reach it, since it never enters tags.
        this.msger.subscribe("/sys/push/" + TAG_ALL);
        this.listener = listener;
    }

    @Override
    public void addTag(String tag) {
        synchronized (this) {
            // Ignored once closed and for repeats, so calling addTag("news") twice subscribes
            // "/sys/push/news" once.
            if (this.state != State.CLOSED && !this.tags.contains(tag) && !TAG_ALL.equals(tag)) {
                this.tags.add(tag);
                this.msger.subscribe("/sys/push/" + tag);
            }
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            // Repeated calls do nothing. The state changes before msger.close, so the adapter's
            // RUNNING checks stop forwarding lifecycle callbacks.
            if (this.state != State.CLOSED) {
                this.state = State.CLOSED;
                this.msger.close();
                if (this.msg_logger != null) {
                    this.msg_logger.close();
                    this.msg_logger = null;
                }
            }
        }
    }

    @Override
    public IConnectionManager getConnectionManager() {
        return this.msger.getConnectionManager();
    }

    @Override
    public boolean isLogined() {
        return this.state == State.RUNNING && this.msger.isLogined();
    }

    @Override
    public boolean isOpen() {
        return this.state != State.CLOSED;
    }

    @Override
    public void login() throws IOException {
        synchronized (this) {
            // A no-op before start and after close.
            if (this.state == State.RUNNING) {
                this.msger.login();
            }
        }
    }

    @Override
    public void removeTag(String tag) {
        synchronized (this) {
            if (this.state != State.CLOSED && this.tags.contains(tag)) {
                this.tags.remove(tag);
                this.msger.unsubscribe("/sys/push/" + tag);
            }
        }
    }

    @Override
    public void setLogFile(String filename) {
        // Read only in start, so a name set afterwards has no effect on this receiver; null or
        // empty turns logging off.
        synchronized (this) {
            this.msg_log_filename = filename;
        }
    }

    @Override
    public void start(String server, String username, String password) throws IOException {
        synchronized (this) {
            // Any state but LATENT fails, so a closed receiver cannot be started again either.
            if (this.state != State.LATENT) {
                throw new java.lang.IllegalStateException("restart not allowed");
            }
            if (this.msg_log_filename != null && this.msg_log_filename.length() > 0) {
                // The logger is created before the messager starts, so the first push message is
                // already checked for duplicates.
                this.msg_logger = new MessageLogger(this.msg_log_filename);
            }
            // RUNNING is set before msger.start: its login can be answered on the connection's
            // thread before start returns, and that callback is forwarded too.
            this.state = State.RUNNING;
            this.msger.start(server, false, username, password);
        }
    }

    /**
     * Forwards lifecycle events only while RUNNING, so nothing reaches the listener before start
     * or after close.
     */
    private class PPMessagerListenerAdapter implements PPMessagerListener {
        @Override
        public void onConnectionLost() {
            if (PushMessageReceiverImpl.this.state == State.RUNNING) {
                PushMessageReceiverImpl.this.listener.onConnectionLost();
            }
        }

        @Override
        public void onLoginFailed(LoginError reason) {
            if (PushMessageReceiverImpl.this.state == State.RUNNING) {
                PushMessageReceiverImpl.this.listener.onLoginFailed(reason);
            }
        }

        @Override
        public void onLogined() {
            if (PushMessageReceiverImpl.this.state == State.RUNNING) {
                PushMessageReceiverImpl.this.listener.onLogined();
            }
        }

        @Override
        public void onMessage(boolean is_topic_valid, String topic, String publisher_id, byte[] payload) {
            // A topic flagged invalid, or one outside "/sys/push/", is delivered as is, with an
            // empty message id and no state check. Listener exceptions on this path are printed
            // and swallowed.
            if (!is_topic_valid || !topic.startsWith("/sys/push/")) {
                try {
                    PushMessageReceiverImpl.this.listener.onMessage(topic, "", publisher_id, payload);
                } catch (Exception e) {
                    e.printStackTrace();
                    // ingore exception
                }
                return;
            }

            // check msg for dup detection and ack
            PushMessage msg = new PushMessage();
            // Decoding happens before the lock is taken. A payload that fails to decode is dropped
            // after a console line and never reaches the listener.
            try {
                msg.fromBytes(ByteBuffer.wrap(payload));
            } catch (Exception e) {
                System.out.println("PushMessageReceiverImpl PPMessagerListenerAdapter onMessage() exception:" + e.toString());
                return; // ignore malform push messages
            }
            synchronized (PushMessageReceiverImpl.this) {
                if (PushMessageReceiverImpl.this.state == State.CLOSED) {
                    return; // ignore this message
                }
                boolean needs_report = msg.isNeedAck() || msg.isNeedStat();
                // An empty id or a missing logger means no duplicate check, and such messages are
                // never logged either.
                boolean dup_msg = msg.msgid.length() > 0
                        && PushMessageReceiverImpl.this.msg_logger != null
                        && PushMessageReceiverImpl.this.msg_logger.contains(msg.msgid);
                System.out.println("PushMessageReceiverImpl PPMessagerListenerAdapter onMessage() isDup:" + dup_msg + ", msgid: " + msg.msgid);
                // Duplicates are still acknowledged, flagged with setDup. The ack goes to the
                // publisher when an ack is requested, and with an empty target when only stats
                // are.
                if (needs_report) {
                    PushAck ack = new PushAck(msg.msgid);
                    if (dup_msg) {
                        ack.setDup();
                    }
                    try {
                        byte[] pld = ack.toBytes().array();
                        PushMessageReceiverImpl.this.msger.send("/push/ack", msg.isNeedAck() ? publisher_id : "", pld);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (dup_msg) {
                    return; // ignore duplicated messages
                }
                // The id is logged before the listener runs, so a message counts as seen even if
                // delivery then throws.
                if (PushMessageReceiverImpl.this.msg_logger != null && msg.msgid.length() > 0) {
                    PushMessageReceiverImpl.this.msg_logger.log(msg.msgid);
                }
            }
            // Called outside the lock so a slow listener does not block tag changes, close or
            // other messages on this receiver.
            PushMessageReceiverImpl.this.listener.onMessage(topic, msg.msgid, publisher_id, msg.content);
        }
    }
}

/* EOF */
