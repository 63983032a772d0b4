// Stand-in for the DAC log server (forum.datalog.example/1.html?<payload>): decodes each DataLog URL the way
// com.zalnera.dac.logclient builds it (Base64, minus the source's key bytes in turn, k=v&...) and keeps the rows.
package standin;

import com.zalnera.dac.logclient.DataLogSource;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LogCollector {
	/** Rows kept (answered 200), each as key to value in the order sent. */
	public static final List<Map<String, String>> rows = new CopyOnWriteArrayList<Map<String, String>>();
	/** The status answered; a test may set another, or have the request numbered refused (from 1) alone answered 500. */
	public static volatile int status = 200;
	public static volatile int requests, refused;

	static void register(Forum f) {
		final DataLogSource src = DataLogSource.PPBbsApp;
		URI u = URI.create(src.getBaseUrl());
		StandIn.route(u.getHost() + u.getPath(), q -> collect(src, q));
	}

	static StandIn.Reply collect(DataLogSource src, StandIn.Req q) throws Exception {
		byte[] data = Base64.getDecoder().decode(q.ex.getRequestURI().getRawQuery());
		byte[] key = src.getKeyBytes();
		for (int i = 0; i < data.length; i++) data[i] -= key[i % key.length];
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (String kv : new String(data, UTF_8).split("&")) {
			String v = kv.substring(kv.indexOf('=') + 1);
			row.put(kv.substring(0, kv.indexOf('=')), v.indexOf('%') >= 0 ? URLDecoder.decode(v, "UTF-8") : v);
		}
		int answer = ++requests == refused ? 500 : status;
		if (answer == 200) rows.add(row);
		return new StandIn.Reply(answer, "text/plain", new byte[0]);
	}
}
