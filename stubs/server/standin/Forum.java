// Stand-in for the forum servers: the Discuz mobile API (forum.ixraren.com/api/mobile/index.php, by module) and the
// recommendations (app.aplus.ixraren.com/bbs_home, by type). State in memory, seeded from stubs/forum-data.json.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Forum {
	public static class User {
		public int uid, credits, extcredits2;
		public String username, nickname, password, phone, avatar;
	}

	public static class Type {
		public String key, value;
	}

	public static class Section {
		public int fid, displayorder;
		public String name, icon;
		public List<Type> types = new ArrayList<Type>();
		public List<Section> sections = new ArrayList<Section>();
	}

	public static class Attach {
		public String aid, attachment;
	}

	public static class Post {
		public int pid, authorid;
		public long dateline;
		public String message;
		public List<Attach> attachments = new ArrayList<Attach>();
	}

	public static class Topic {
		public int tid, fid, typeid, views, displayorder;
		public String subject;
		public List<Post> posts = new ArrayList<Post>();
	}

	public static class Slide {
		public int tid;
		public String type, title, img, url;
	}

	public static class Plate {
		public int fid;
		public String img;
	}

	public static class Data {
		public List<User> users;
		public List<Section> forums;
		public List<Topic> threads;
		public List<Integer> recommend;
		public List<Slide> slides;
		public List<Plate> plates;
	}

	public final Data d;
	/** Session key (the PPKey cookie) to its user. */
	public final Map<String, User> sessions = new HashMap<String, User>();
	public final Map<String, StandIn.Handler> modules = new HashMap<String, StandIn.Handler>(), rec = new HashMap<String, StandIn.Handler>();

	Forum(File data) throws Exception {
		Reader r = new InputStreamReader(new FileInputStream(data), "UTF-8");
		d = StandIn.GSON.fromJson(r, Data.class);
		r.close();
		StandIn.route("forum.ixraren.com/api/mobile/index.php", q -> pick(modules, q.p("module"), q));
		StandIn.route("app.aplus.ixraren.com/bbs_home", q -> pick(rec, q.p("type"), q));
		modules.put("cateSection", this::cateSection);
		rec.put("app", this::recommend);
		ForumThread.register(this);
		ForumBrowse.register(this);
		Passport.register(this);
		ForumPost.register(this);
		ForumMine.register(this);
		Market.register(this);
		LogCollector.register(this);
	}

	static Object pick(Map<String, StandIn.Handler> by, String name, StandIn.Req q) throws Exception {
		StandIn.Handler h = by.get(name);
		return h == null ? null : h.serve(q);
	}

	/** A JSON object from key, value pairs, in order. */
	public static Map<String, Object> m(Object... kv) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	public User user(StandIn.Req q) {
		return sessions.get(q.cookies.get("PPKey"));
	}

	public User user(int uid) {
		for (User u : d.users) if (u.uid == uid) return u;
		return null;
	}

	public Topic topic(int tid) {
		for (Topic t : d.threads) if (t.tid == tid) return t;
		return null;
	}

	public Section section(int fid) {
		return find(d.forums, fid);
	}

	private static Section find(List<Section> in, int fid) {
		for (Section s : in) {
			Section f = s.fid == fid ? s : find(s.sections, fid);
			if (f != null) return f;
		}
		return null;
	}

	/**
	 * The formhash here comes from the uid alone, so it never changes for a user, while Discuz
	 * also mixes in the username, the site's authkey and the time.
	 */
	public static String formhash(int uid) {
		return String.format("%08x", ("standin" + uid).hashCode());
	}

	/** A forum reply: Version, Charset and Variables (the session header plus the given pairs). */
	public Map<String, Object> reply(StandIn.Req q, Object... kv) {
		User u = user(q);
		int uid = u == null ? 0 : u.uid;
		// The notice counts are always 0 in this stub, whereas Discuz reports the member's unread
		// messages and prompts in them.
		Map<String, Object> v = m("cookiepre", "9Wwz_2132_", "saltkey", q.cookies.get("9Wwz_2132_saltkey"), "member_uid", "" + uid,
				"member_username", u == null ? "" : u.username, "groupid", u == null ? 7 : 10, "formhash", formhash(uid), "ismoderator", 0,
				"readaccess", u == null ? 1 : 10, "notice", m("newpush", 0, "newpm", 0, "newprompt", 0, "newmypost", 0));
		v.putAll(m(kv));
		return m("Version", "4", "Charset", "UTF-8", "Variables", v);
	}

	/** A post's text without its [tag] markup, cut to 100 characters. */
	public static String outline(String msg) {
		String s = msg.replaceAll("\\[(attach|img)\\].*?\\[/\\1\\]|\\[/?\\w+(=[^\\]]*)?\\]", "").replaceAll("\\s+", " ").trim();
		return s.length() > 100 ? s.substring(0, 100) : s;
	}

	Object cateSection(StandIn.Req q) {
		List<Object> data = new ArrayList<Object>();
		for (Section s : d.forums) data.add(item(s));
		return reply(q, "data", data);
	}

	private Map<String, Object> item(Section s) {
		List<Object> subs = new ArrayList<Object>();
		for (Section c : s.sections) subs.add(item(c));
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		return m("fid", s.fid, "name", s.name, "displayorder", s.displayorder, "posts", posts(s, 0), "todayposts", posts(s, day.getTimeInMillis() / 1000),
				"section_icon", s.icon, "types", s.types, "subSectionList", subs);
	}

	private int posts(Section s, long since) {
		int n = 0;
		for (Topic t : d.threads) if (t.fid == s.fid) for (Post p : t.posts) if (p.dateline >= since) n++;
		for (Section c : s.sections) n += posts(c, since);
		return n;
	}

	Object recommend(StandIn.Req q) {
		int ppp = Math.max(1, q.i("ppp", 15)), page = Math.max(1, q.i("page", 1));
		List<Object> posts = new ArrayList<Object>(), slides = new ArrayList<Object>(), plates = new ArrayList<Object>();
		for (int i = (page - 1) * ppp; i < Math.min(page * ppp, d.recommend.size()); i++) {
			Topic t = topic(d.recommend.get(i));
			Post p = t.posts.get(0);
			posts.add(m("tid", "" + t.tid, "fid", "" + t.fid, "post_title", t.subject, "post_img", p.attachments.isEmpty() ? "" : p.attachments.get(0).attachment,
					"post_outline", outline(p.message), "post_section_title", section(t.fid).name,
					"release_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.dateline * 1000)),
					"views_number", "" + t.views, "reply_number", "" + (t.posts.size() - 1)));
		}
		for (Slide s : d.slides)
			slides.add(m("type", s.type, "tid", "" + s.tid, "app_url", s.url, "slide_img", s.img, "slide_title", s.title != null ? s.title : topic(s.tid).subject));
		for (Plate p : d.plates) plates.add(m("fid", "" + p.fid, "plate_name", section(p.fid).name, "plate_img", p.img));
		return m("total", d.recommend.size(), "ppp", "" + ppp, "page", "" + page, "slide", slides, "postList", posts, "recommendPlate", plates);
	}
}
