// Stand-in for the app's HTTP(S) servers: one loopback server on 127.0.0.1:80 and :443 (TLS with stubs/standin.p12)
// that answers by Host header; the hosts reach it through stubs/hosts (-Djdk.net.hosts.file).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes each request by lower-cased Host (port stripped) plus path to a registered Handler, which
 * runs under the class lock, so only one handler runs at a time across both servers. Query string,
 * form body and cookies are merged into Req maps, where later keys overwrite earlier ones. An
 * unmatched path under /img/ gets a generated 16x16 PNG in a single colour taken from the path's
 * hash rather than stored image data. Other unmatched paths get a 404, and any exception gives a
 * 500 with an empty body.
 */
public final class StandIn {
	public interface Handler {
		/** Returns a Reply, an object sent as JSON, or null for 404. */
		Object serve(Req q) throws Exception;
	}

	public static final class Reply {
		public final int status;
		public final String type;
		public final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	public static final class Req {
		public String method, host, path;
		public byte[] body;
		public final Map<String, String> p = new HashMap<String, String>(), cookies = new HashMap<String, String>();
		public HttpExchange ex;

		public String p(String k) {
			return p.get(k);
		}

		public int i(String k, int def) {
			try {
				return Integer.parseInt(p.get(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static final String PASS = "standin";
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Map<String, Handler> routes = new HashMap<String, Handler>();
	public static Forum forum;
	private static HttpServer http;
	private static HttpsServer https;

	/** Serves h at host + path, e.g. "forum.ixraren.com/api/mobile/index.php". */
	public static void route(String hostPath, Handler h) {
		routes.put(hostPath, h);
	}

	/** The stubs/ folder: beside the hosts file the JVM was given. */
	public static File dir() {
		String hosts = System.getProperty("jdk.net.hosts.file");
		return hosts == null ? new File("stubs") : new File(hosts).getAbsoluteFile().getParentFile();
	}

	public static synchronized void start() throws Exception {
		if (http != null) return;
		routes.clear();
		forum = new Forum(new File(dir(), "forum-data.json"));
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(dir(), "standin.p12"));
		ks.load(in, PASS.toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		for (HttpServer s : new HttpServer[]{http, https}) {
			s.createContext("/", StandIn::exchange);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin");
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
	}

	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		https.stop(0);
		http = null;
		https = null;
	}

	private static void exchange(HttpExchange ex) {
		try {
			Req q = new Req();
			q.ex = ex;
			q.method = ex.getRequestMethod();
			q.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
			q.path = ex.getRequestURI().getPath();
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			q.body = buf.toByteArray();
			params(q.p, ex.getRequestURI().getRawQuery(), "&");
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) params(q.p, new String(q.body, "UTF-8"), "&");
			params(q.cookies, ex.getRequestHeaders().getFirst("Cookie"), ";");
			Object r;
			synchronized (StandIn.class) {
				Handler h = routes.get(q.host + q.path);
				r = h != null ? h.serve(q) : q.path.startsWith("/img/") ? png(q.path) : null;
			}
			Reply out = r == null ? new Reply(404, "text/plain", "not found".getBytes())
					: r instanceof Reply ? (Reply) r : new Reply(200, "application/json; charset=utf-8", GSON.toJson(r).getBytes("UTF-8"));
			System.out.println("standin " + q.method + " " + q.host + ex.getRequestURI() + " -> " + out.status);
			ex.getResponseHeaders().set("Content-Type", out.type);
			ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
			ex.getResponseBody().write(out.body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static void params(Map<String, String> to, String s, String sep) throws Exception {
		if (s == null) return;
		for (String kv : s.split(sep)) {
			int i = kv.indexOf('=');
			if (i > 0) to.put(URLDecoder.decode(kv.substring(0, i).trim(), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** A 16x16 PNG in one colour taken from the image's path. */
	static Reply png(String path) throws Exception {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int c = path.hashCode() | 0x404040;
		for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, c);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("standin: listening on 127.0.0.1:80 and 127.0.0.1:443");
		Thread.currentThread().join();
	}
}
