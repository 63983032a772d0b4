// Stand-in for the push service that com.ixraren.net.ppmessager / com.ixraren.net.push talk to: the
// gateway, the message server and push task control, on one port (a gateway query starts with byte 0x02,
// a message frame with the top byte of its 4-byte length). Apps are known through addApp(app, key, secret):
// a session logs in with the key, a master session (publisher, task control) with the secret, anything else
// gets CONNACK 2 (not authorized). A PUBLISH goes as SENDMSG (is_master 1) to the same app's sessions
// subscribed to its topic and is kept for its lifetime (s) for later subscribers. A task goes, while
// running, once per client id to the clients it names or that subscribe /sys/push/<tag>. Acks on
// /push/ack are counted per msgid (a task's msgid is its id). PushMessage: u8 flags, str msgid, content.
// One thread per connection, 32 at most. Use: new PushServer(host, port).addApp(...).start() ... stop(),
// or main(host port app:key:secret...).
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PushServer {
    private static final int CONNECT = 1, CONNACK = 2, DISCONNECT = 4, PUBLISH = 5, SENDMSG = 7, SUBSCRIBE = 11,
            SUBACK = 12, UNSUBSCRIBE = 14, PINGREQ = 16, PINGRESP = 17;
    private static final int KEEPALIVE = 300;
    private static final byte NEED_STAT = 2;
    private static final String PUSH = "/sys/push/", SERVICE = "/service/push/";

    private final InetSocketAddress addr;
    private final Map<String, String[]> apps = new HashMap<>();
    private final List<Conn> conns = new ArrayList<>();
    private final List<Kept> kept = new ArrayList<>();
    private final Map<String, Task> tasks = new HashMap<>();
    private final Map<String, int[]> acks = new HashMap<>();
    private ServerSocket server;
    private ExecutorService pool;
    private int seq;

    public PushServer(String host, int port) {
        addr = new InetSocketAddress(host, port);
    }

    public synchronized PushServer addApp(String app, String key, String secret) {
        apps.put(app, new String[] {key, secret});
        return this;
    }

    /** {acks received, acks not flagged duplicate} for a msgid. */
    public synchronized int[] acks(String msgid) {
        return count(msgid).clone();
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(addr);
        pool = Executors.newFixedThreadPool(32);
        pool.execute(new Runnable() {
            public void run() {
                accept();
            }
        });
    }

    public void stop() throws Exception {
        server.close();
        synchronized (this) {
            for (Conn c : conns)
                c.close();
        }
        pool.shutdownNow();
        pool.awaitTermination(5, TimeUnit.SECONDS);
    }

    public static void main(String[] args) throws IOException {
        PushServer s = new PushServer(args[0], Integer.parseInt(args[1]));
        for (int i = 2; i < args.length; i++) {
            String[] a = args[i].split(":");
            s.addApp(a[0], a[1], a[2]);
        }
        s.start();
    }

    private void accept() {
        try {
            while (true) {
                final Conn c = new Conn(server.accept());
                synchronized (this) {
                    conns.add(c);
                }
                pool.execute(new Runnable() {
                    public void run() {
                        serve(c);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void serve(Conn c) {
        try {
            Socket s = c.socket;
            s.setSoTimeout(KEEPALIVE * 2000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            int first = in.read();
            if (first == 2) { // gateway: str app -> version, flags, u16 port, str host of this server
                in.readFully(new byte[in.readUnsignedShort()]);
                c.socket.getOutputStream().write(enc((byte) 2, (byte) 0, (short) s.getLocalPort(),
                        s.getLocalAddress().getHostAddress()));
                return;
            }
            for (int len = first << 24 | in.readUnsignedShort() << 8 | in.readUnsignedByte(); len > 4
                    && len < 1 << 20; len = in.readInt()) {
                byte[] frame = new byte[len];
                in.readFully(frame);
                handle(c, ByteBuffer.wrap(frame));
            }
        } catch (Exception e) {
        } finally {
            synchronized (this) {
                conns.remove(c);
            }
            c.close();
        }
    }

    private synchronized void handle(Conn c, ByteBuffer b) {
        int type = b.get(), mid = b.getInt(), sid = mid >>> 16;
        Sess s = c.sessions.get(sid);
        if (type == CONNECT) {
            int version = b.get(), flags = b.get();
            String id = str(b), app = str(b), key = str(b);
            String[] keys = apps.get(app);
            boolean master = (flags & 1) != 0;
            int rc = version != 2 ? 1 : keys == null || !keys[master ? 1 : 0].equals(key) ? 2 : 0;
            send(c, CONNACK, mid, (byte) rc, KEEPALIVE);
            if (rc == 0) {
                c.sessions.put(sid, new Sess(c, sid, id, app, master));
                for (Task t : tasks.values())
                    deliver(t);
            }
        } else if (type == PINGREQ) {
            send(c, PINGRESP, mid);
        } else if (type == DISCONNECT) {
            c.sessions.remove(sid);
        } else if (s == null) {
            return;
        } else if (type == SUBSCRIBE) {
            String topic = str(b);
            s.topics.add(topic);
            send(c, SUBACK, mid);
            for (Iterator<Kept> it = kept.iterator(); it.hasNext();) {
                Kept k = it.next();
                if (k.until < System.currentTimeMillis())
                    it.remove();
                else if (k.topic.equals(topic) && k.app.equals(s.app))
                    push(s, topic, k.from, k.msg);
            }
            for (Task t : tasks.values())
                deliver(t);
        } else if (type == UNSUBSCRIBE) {
            s.topics.remove(str(b));
        } else if (type == PUBLISH) {
            String topic = str(b);
            str(b);
            int lifetime = b.getInt();
            byte[] m = rest(b);
            if (topic.startsWith(SERVICE)) {
                push(s, topic, "", control(s, topic.substring(SERVICE.length()), ByteBuffer.wrap(m)));
                return;
            }
            if (lifetime > 0)
                kept.add(new Kept(s.app, topic, s.id, m, System.currentTimeMillis() + lifetime * 1000L));
            for (Sess x : sessions())
                if (x.app.equals(s.app) && x.topics.contains(topic))
                    push(x, topic, s.id, m);
        } else if (type == SENDMSG) {
            b.get();
            String topic = str(b);
            str(b);
            if (topic.equals("/push/ack")) { // PushAck: u8 flags (1 = duplicate), str msgid
                boolean dup = (b.get() & 1) != 0;
                int[] n = count(str(b));
                n[0]++;
                if (!dup)
                    n[1]++;
            }
        }
    }

    /** Task-control request -> response: u8 code, then info. */
    private byte[] control(Sess s, String op, ByteBuffer r) {
        if (!s.master)
            return enc((byte) 1);
        try {
            if (op.equals("create-task")) {
                byte version = r.get(), type = r.get();
                Task t = new Task(s, type == 2, r.getInt() & 0xFFFFFFFFL, r.getInt() & 0xFFFFFFFFL);
                t.msg = new byte[r.getInt()];
                r.getInt();
                r.get(t.msg);
                while (r.hasRemaining())
                    t.targets.add(str(r));
                if (version != 1 || type != 1 && type != 2 || t.begin > t.end)
                    return enc((byte) 3);
                tasks.put(t.id, t);
                deliver(t);
                return enc((byte) 0, t.id.getBytes(UTF_8));
            }
            Task t = tasks.get(op.equals("append-clients") ? str(r) : new String(rest(r), UTF_8));
            if (t == null || !t.app.equals(s.app))
                return enc((byte) 2);
            if (op.equals("get-stat-info")) {
                int[] n = count(t.id);
                return enc((byte) 0, (byte) t.status(), n[0], n[1]);
            }
            if (op.equals("cancel-task")) {
                t.cancelled = true;
            } else if (op.equals("append-clients") && !t.tagged) {
                while (r.hasRemaining())
                    t.targets.add(str(r));
                deliver(t);
            } else {
                return enc((byte) 3);
            }
            return enc((byte) 0);
        } catch (RuntimeException e) {
            return enc((byte) 3);
        }
    }

    private void deliver(Task t) {
        if (t.status() != 2)
            return;
        for (Sess x : sessions()) {
            String topic = null;
            if (!x.app.equals(t.app))
                continue;
            if (!t.tagged && t.targets.contains(x.id))
                topic = PUSH + x.id;
            else if (t.tagged)
                for (String tag : t.targets)
                    if (x.topics.contains(PUSH + tag))
                        topic = PUSH + tag;
            if (topic != null && t.sent.add(x.id))
                push(x, topic, t.from, enc(NEED_STAT, t.id, t.msg));
        }
    }

    private List<Sess> sessions() {
        List<Sess> all = new ArrayList<>();
        for (Conn c : conns)
            all.addAll(c.sessions.values());
        return all;
    }

    private int[] count(String msgid) {
        int[] n = acks.get(msgid);
        if (n == null)
            acks.put(msgid, n = new int[2]);
        return n;
    }

    private void push(Sess x, String topic, String from, byte[] msg) {
        send(x.conn, SENDMSG, x.sid << 16 | ++seq & 0xFFFF, (byte) 1, topic, from, msg);
    }

    private static void send(Conn c, int type, int mid, Object... fields) {
        byte[] body = enc(fields);
        try {
            c.socket.getOutputStream().write(enc(5 + body.length, (byte) type, mid, body));
        } catch (IOException e) {
            c.close();
        }
    }

    /** Byte, Short, Integer big-endian; String as u16 length + UTF-8; byte[] as is. */
    private static byte[] enc(Object... fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object f : fields) {
                if (f instanceof Byte)
                    out.writeByte((Byte) f);
                else if (f instanceof Short)
                    out.writeShort((Short) f);
                else if (f instanceof Integer)
                    out.writeInt((Integer) f);
                else if (f instanceof String)
                    out.write(enc((short) ((String) f).getBytes(UTF_8).length, ((String) f).getBytes(UTF_8)));
                else
                    out.write((byte[]) f);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String str(ByteBuffer b) {
        byte[] s = new byte[b.getShort() & 0xFFFF];
        b.get(s);
        return new String(s, UTF_8);
    }

    private static byte[] rest(ByteBuffer b) {
        byte[] r = new byte[b.remaining()];
        b.get(r);
        return r;
    }

    private static class Conn {
        final Socket socket;
        final Map<Integer, Sess> sessions = new HashMap<>();

        Conn(Socket socket) {
            this.socket = socket;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private static class Sess {
        final Conn conn;
        final int sid;
        final String id, app;
        final boolean master;
        final Set<String> topics = new HashSet<>();

        Sess(Conn conn, int sid, String id, String app, boolean master) {
            this.conn = conn;
            this.sid = sid;
            this.id = id;
            this.app = app;
            this.master = master;
        }
    }

    private static class Task {
        final String id = UUID.randomUUID().toString(), app, from;
        final boolean tagged;
        final long begin, end;
        final Set<String> targets = new HashSet<>(), sent = new HashSet<>();
        byte[] msg;
        boolean cancelled;

        Task(Sess creator, boolean tagged, long begin, long end) {
            this.app = creator.app;
            this.from = creator.id;
            this.tagged = tagged;
            this.begin = begin;
            this.end = end;
        }

        /** 1 pending, 2 running, 3 completed, 4 cancelled. */
        int status() {
            long now = System.currentTimeMillis() / 1000;
            return cancelled ? 4 : now < begin ? 1 : now > end ? 3 : 2;
        }
    }

    private static class Kept {
        final String app, topic, from;
        final byte[] msg;
        final long until;

        Kept(String app, String topic, String from, byte[] msg, long until) {
            this.app = app;
            this.topic = topic;
            this.from = from;
            this.msg = msg;
            this.until = until;
        }
    }
}
