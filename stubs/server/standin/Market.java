// Stand-in for the app market (market.mobile.example: the version check and the APK files its records name,
// served in ranges) and the feedback server (feedback.forum.example/api/api/errorLog). State in memory.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

public class Market {
	public static class Version {
		public int appid, versioncode;
		public String packagename, lastversion, intro, file;
	}

	public static class Upload {
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	}

	private static final String HOST = "market.mobile.example";
	/** The market of the running stand-in. */
	public static Market current;
	public final List<Version> versions = new ArrayList<Version>();
	/** The APKs by file name, built (aapt) and signed with the stand-in's key when a version is first offered. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final List<Upload> feedback = new ArrayList<Upload>();

	public static void register(Forum f) {
		Market m = current = new Market();
		m.publish("com.ixraren.bbs", 1, "1.0", "首个版本");
		StandIn.route(HOST + "/api/v3/app/package/version", m::version);
		StandIn.route("feedback.forum.example/api/api/errorLog", m::errorLog);
	}

	/** Adds a version record; its APK is served at /apk/<package>-<versioncode>.apk. */
	public Version publish(String pkg, int code, String name, String intro) {
		Version v = new Version();
		v.appid = 100 + versions.size();
		v.packagename = pkg;
		v.versioncode = code;
		v.lastversion = name;
		v.intro = intro;
		v.file = pkg + "-" + code + ".apk";
		versions.add(v);
		StandIn.route(HOST + "/apk/" + v.file, q -> download(q, v.file));
		return v;
	}

	/** The newest record of the package above the caller's version code, or versioncode 0. */
	Object version(StandIn.Req q) throws Exception {
		Version best = null;
		for (Version v : versions)
			if (v.packagename.equals(q.p("packagename")) && v.versioncode > q.i("versioncode", 0) && (best == null || v.versioncode > best.versioncode)) best = v;
		if (best == null) return Forum.m("versioncode", 0);
		byte[] apk = files.get(best.file);
		if (apk == null) files.put(best.file, apk = build(best));
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(apk)) md5.append(String.format("%02x", b));
		return Forum.m("appid", best.appid, "lastversion", best.lastversion, "versioncode", best.versioncode, "filesize", apk.length,
				"downurl", "http://" + HOST + "/apk/" + best.file, "md5", md5.toString(), "intro", best.intro, "flag", false);
	}

	/** The file, or the part a "Range: bytes=s-e" asks for (206 with Content-Range). */
	Object download(StandIn.Req q, String file) {
		byte[] apk = files.get(file);
		String range = q.ex.getRequestHeaders().getFirst("Range");
		if (apk == null || range == null || !range.startsWith("bytes=")) return apk == null ? null : new StandIn.Reply(200, "application/vnd.android.package-archive", apk);
		String[] se = range.substring(6).split("-", -1);
		// Only a single "bytes=first-last" or open-ended "bytes=first-" range is read in this
		// stub; HTTP also defines a suffix range such as "bytes=-500" (the last 500 bytes) and
		// lists of several ranges, and this code does not serve either.
		int s = Integer.parseInt(se[0]), e = se[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(se[1]), apk.length - 1);
		if (s > e) return new StandIn.Reply(416, "text/plain", new byte[0]);
		q.ex.getResponseHeaders().set("Content-Range", "bytes " + s + "-" + e + "/" + apk.length);
		return new StandIn.Reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, s, e + 1));
	}

	/** A multipart upload: its fields and files are kept; one without a message is refused. */
	Object errorLog(StandIn.Req q) throws Exception {
		String type = q.ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) return new StandIn.Reply(400, "text/plain", new byte[0]);
		String body = new String(q.body, "ISO-8859-1"), sep = "--" + type.substring(type.indexOf("boundary=") + 9);
		Upload u = new Upload();
		for (String part : body.split(sep)) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
			String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) u.files.put(name, value.getBytes("ISO-8859-1"));
			else u.fields.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
		}
		if (u.fields.get("message") == null || u.fields.get("message").isEmpty()) return new StandIn.Reply(400, "text/plain", new byte[0]);
		feedback.add(u);
		return Forum.m("errorCode", 0, "id", feedback.size());
	}

	/** A minimal APK of the version: its manifest (aapt) signed with the stand-in's key. */
	static byte[] build(Version v) throws Exception {
		File dir = Files.createTempDirectory("apk").toFile(), mf = new File(dir, "AndroidManifest.xml"), un = new File(dir, "un.apk");
		Files.write(mf.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + v.packagename
				+ "\" android:versionCode=\"" + v.versioncode + "\" android:versionName=\"" + v.lastversion + "\"><application/></manifest>").getBytes("UTF-8"));
		Process p = new ProcessBuilder("aapt", "package", "-f", "-M", mf.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
				"-F", un.getPath()).inheritIO().start();
		if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(StandIn.dir(), "standin.p12"));
		ks.load(in, StandIn.PASS.toCharArray());
		in.close();
		JarSigner signer = new JarSigner.Builder((PrivateKey) ks.getKey("standin", StandIn.PASS.toCharArray()),
				CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(ks.getCertificateChain("standin")))).build();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipFile zip = new ZipFile(un);
		signer.sign(zip, out);
		zip.close();
		for (File f : new File[]{mf, un, dir}) f.delete();
		return out.toByteArray();
	}
}
