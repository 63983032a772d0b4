// Stand-in for the forum API's personal modules (the Mine tab): existNews, mobileSign (its record added to the space in
// profile and ppLogin replies), mythreadapp, favoriteslist, collectPost&op=delete, systemNews, mobileNotice, mypm; and the
// passport's update/headpic.do. Works on Forum's state, ForumThread's favourites and Passport's accounts; keeps sign-ins,
// notices read, private messages, uploaded avatars.
package standin;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumMine {
	public static class Sign {
		public int lasted;
		public String day;
	}

	public static class Notice {
		public int id, uid, tid;
		public long dateline;
		public String note;
	}

	public static class Pm {
		public int pmid, from, to;
		public long dateline;
		public String message;
	}

	private static final String LOGIN = "请先登录后才能继续操作";
	/** The personal modules of the running stand-in. */
	public static ForumMine current;
	private final Forum f;
	/** Last sign-in by uid. */
	public final Map<Integer, Sign> signs = new HashMap<Integer, Sign>();
	/** System notices (uid 0: to everyone); the notices each user has fetched, as "uid:id" (reply reminders by pid). */
	public final List<Notice> notices = new ArrayList<Notice>();
	public final Set<String> read = new HashSet<String>();
	public final List<Pm> pms = new ArrayList<Pm>();
	/** Uploaded avatars waiting for review, by uid. */
	public final Map<Integer, byte[]> avatars = new HashMap<Integer, byte[]>();

	private ForumMine(Forum f) {
		this.f = f;
		// The notices and private messages are fixed sample entries written at start-up and kept
		// only in memory, unlike the real forum, which serves the ones its users and
		// administrators have stored.
		notice(1, 0, 0, 1764460800L, "欢迎来到论坛，发帖前请先阅读版规");
		notice(2, 1, 103, 1764729000L, "您的主题 建议增加夜间模式 已被推荐到首页|感谢您的建议\n");
		pm(1, 2, 1, 1764900000L, "周末一起去拍照吗？");
		pm(2, 1, 2, 1764903600L, "好啊，周六上午见");
		pm(3, 3, 1, 1765000000L, "你分享的晚霞已被加精，继续加油");
	}

	private void notice(int id, int uid, int tid, long dateline, String note) {
		Notice n = new Notice();
		n.id = id;
		n.uid = uid;
		n.tid = tid;
		n.dateline = dateline;
		n.note = note;
		notices.add(n);
	}

	private void pm(int pmid, int from, int to, long dateline, String message) {
		Pm p = new Pm();
		p.pmid = pmid;
		p.from = from;
		p.to = to;
		p.dateline = dateline;
		p.message = message;
		pms.add(p);
	}

	public static void register(Forum f) {
		ForumMine m = current = new ForumMine(f);
		f.modules.put("existNews", m::existNews);
		f.modules.put("mobileSign", m::sign);
		f.modules.put("mythreadapp", m::mythread);
		for (String k : new String[]{"profile", "ppLogin"}) {
			StandIn.Handler h = f.modules.get(k);
			f.modules.put(k, q -> m.withSign(h.serve(q)));
		}
		StandIn.Handler add = f.modules.get("collectPost");
		f.modules.put("collectPost", q -> "delete".equals(q.p("op")) ? m.uncollect(q) : add.serve(q));
		f.modules.put("favoriteslist", m::favourites);
		f.modules.put("systemNews", q -> m.notices(q, true));
		f.modules.put("mobileNotice", q -> m.notices(q, false));
		f.modules.put("mypm", m::pms);
		StandIn.route("api.passport.example/v3/update/headpic.do", m::headpic);
	}

	Object existNews(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) return fail(q, "to_login", LOGIN);
		int n = 0;
		for (Map<String, Object> x : notices(u, true)) n += (Integer) x.get("is_new");
		for (Map<String, Object> x : notices(u, false)) n += (Integer) x.get("is_new");
		return f.reply(q, "existNews", n);
	}

	Object sign(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) return fail(q, "to_login", LOGIN);
		Sign s = signs.get(u.uid);
		long now = System.currentTimeMillis();
		String today = day(now), yesterday = day(now - 86400000L);
		if (s != null && today.equals(s.day)) return f.reply(q, "status", "2", "message", "您今天已经签到过了，请明天再来");
		if (s == null) signs.put(u.uid, s = new Sign());
		s.lasted = yesterday.equals(s.day) ? s.lasted + 1 : 1;
		s.day = today;
		u.extcredits2 += 2;
		return f.reply(q, "status", "1", "message", "签到成功，获得金币 2，已连续签到 " + s.lasted + " 天");
	}

	Object mythread(StandIn.Req q) {
		Forum.User u = q.p("uid") != null ? f.user(q.i("uid", 0)) : f.user(q);
		if (u == null) return q.p("uid") != null ? fail(q, "space_does_not_exist", "抱歉，您指定的用户空间不存在") : fail(q, "to_login", LOGIN);
		boolean threads = !"reply".equals(q.p("type"));
		List<Forum.Post> posts = new ArrayList<Forum.Post>();
		Map<Forum.Post, Forum.Topic> in = new HashMap<Forum.Post, Forum.Topic>();
		for (Forum.Topic t : f.d.threads)
			for (Forum.Post p : t.posts)
				if (p.authorid == u.uid && (p == t.posts.get(0)) == threads) {
					posts.add(p);
					in.put(p, t);
				}
		posts.sort((a, b) -> Long.compare(b.dateline, a.dateline));
		List<Object> data = new ArrayList<Object>();
		for (Forum.Post p : posts) {
			Forum.Topic t = in.get(p);
			data.add(threads ? Forum.m("tid", "" + t.tid, "subject", t.subject, "dateline", ago(p.dateline), "views", "" + t.views,
					"replies", "" + (t.posts.size() - 1), "displayorder", "" + t.displayorder)
					: Forum.m("tid", "" + t.tid, "subject", t.subject, "replythread", Forum.m("message", Forum.outline(p.message), "dateline", "" + p.dateline)));
		}
		return f.reply(q, "data", data);
	}

	/** Adds the sign-in record (paulsign) to the user's space in a profile or login reply. */
	@SuppressWarnings("unchecked")
	Object withSign(Object reply) {
		Map<String, Object> space = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) reply).get("Variables")).get("space");
		Sign s = space == null ? null : signs.get(Integer.parseInt((String) space.get("uid")));
		if (s != null) space.put("paulsign", Forum.m("lasted", "" + s.lasted, "is_sign", day(System.currentTimeMillis()).equals(s.day) ? "1" : "0"));
		return reply;
	}

	Object favourites(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) return fail(q, "to_login", LOGIN);
		List<Object> all = new ArrayList<Object>();
		for (ForumThread.Fav x : ForumThread.current.favs) {
			Forum.Topic t = f.topic(x.tid);
			if (x.uid != u.uid || t == null) continue;
			Forum.Post p = t.posts.get(0);
			Forum.User a = f.user(p.authorid);
			List<String> pics = new ArrayList<String>();
			for (Forum.Attach at : p.attachments) pics.add(at.attachment);
			all.add(0, Forum.m("id", "" + t.tid, "favid", "" + x.favid, "title", t.subject, "description", Forum.outline(p.message), "author", a.username,
					"dateline", "" + x.dateline, "views", "" + t.views, "replies", "" + (t.posts.size() - 1), "passport_avatar", a.avatar, "attachment", pics));
		}
		int per = Math.max(1, q.i("perpage", 20)), page = Math.max(1, q.i("page", 1));
		return f.reply(q, "count", all.size(), "perpage", "" + per, "page", "" + page, "list", slice(all, page, per));
	}

	Object uncollect(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) return fail(q, "to_login", LOGIN);
		for (ForumThread.Fav x : ForumThread.current.favs)
			if (x.favid == q.i("favid", 0) && x.uid == u.uid && x.tid == q.i("tid", 0)) {
				ForumThread.current.favs.remove(x);
				return msg(q, "favorite_delete_succeed", "收藏已删除");
			}
		return fail(q, "favorite_does_not_exist", "抱歉，您指定的收藏不存在");
	}

	Object notices(StandIn.Req q, boolean system) {
		Forum.User u = f.user(q);
		if (u == null) return fail(q, "to_login", LOGIN);
		List<Map<String, Object>> data = notices(u, system);
		for (Map<String, Object> x : data) read.add(u.uid + ":" + x.get("id"));
		return f.reply(q, "data", data);
	}

	/** System notices, or reminders of others' replies to the user's threads. */
	private List<Map<String, Object>> notices(Forum.User u, boolean system) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		if (system) {
			for (Notice n : notices)
				if (n.uid == 0 || n.uid == u.uid) data.add(notice(u, "" + n.id, "system", 0, n.note, n.dateline, n.tid));
		} else for (Forum.Topic t : f.d.threads)
			for (Forum.Post p : t.posts)
				if (t.posts.get(0).authorid == u.uid && p.authorid != u.uid) {
					Forum.User a = f.user(p.authorid);
					data.add(notice(u, "" + p.pid, "post", a.uid, a.username + " 回复了您的帖子 " + t.subject + "|" + Forum.outline(p.message) + "\n", p.dateline, t.tid));
				}
		return data;
	}

	private Map<String, Object> notice(Forum.User u, String id, String type, int author, String note, long dateline, int tid) {
		int fresh = read.contains(u.uid + ":" + id) ? 0 : 1;
		return Forum.m("id", id, "uid", "" + u.uid, "type", type, "new", "" + fresh, "is_new", fresh, "authorid", "" + author, "note", note,
				"dateline", "" + dateline, "category", author == 0 ? "2" : "1", "style", author == 0 ? "2" : "1", "tid", tid == 0 ? "" : "" + tid);
	}

	Object pms(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) return fail(q, "to_login", LOGIN);
		Map<Integer, Map<String, Object>> talks = new HashMap<Integer, Map<String, Object>>();
		List<Object> all = new ArrayList<Object>();
		List<Pm> newest = new ArrayList<Pm>(pms);
		newest.sort((a, b) -> Long.compare(b.dateline, a.dateline));
		for (Pm p : newest) {
			if (p.from != u.uid && p.to != u.uid) continue;
			Forum.User other = f.user(p.from == u.uid ? p.to : p.from), from = f.user(p.from);
			Map<String, Object> t = talks.get(other.uid);
			if (t == null) {
				talks.put(other.uid, t = Forum.m("pmnum", 0, "touid", "" + other.uid, "tousername", other.username, "pmid", "" + p.pmid,
						"dateline", "" + p.dateline, "lastauthorid", "" + from.uid, "lastauthor", from.username, "lastsummary", p.message,
						"msgfromid", "" + from.uid, "msgfrom", from.username, "msgtoid", "" + p.to, "message", p.message));
				all.add(t);
			}
			t.put("pmnum", (Integer) t.get("pmnum") + 1);
		}
		int per = Math.max(1, q.i("perpage", 20)), page = Math.max(1, q.i("page", 1));
		return f.reply(q, "count", all.size(), "perpage", "" + per, "page", "" + page, "list", slice(all, page, per));
	}

	/** The passport's avatar upload (multipart: username, token, file): the picture waits for review. */
	Object headpic(StandIn.Req q) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		byte[] file = null;
		String type = q.ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(q.body, "ISO-8859-1"), sep = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : body.split(Pattern.quote(sep))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(part);
			if (head < 0 || !name.find()) continue;
			String value = part.substring(head + 4, part.length() - 2);
			if (name.group(2) != null) file = value.getBytes("ISO-8859-1");
			else fields.put(name.group(1), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
		}
		StandIn.Req who = new StandIn.Req();
		who.p.put("username", URLDecoder.decode(String.valueOf(fields.get("username")), "UTF-8"));
		who.p.put("token", fields.get("token"));
		Forum.User u = Passport.current.account(who.p("username"));
		if (!((Map<?, ?>) Passport.current.usermessage(who)).get("errorCode").equals(0)) return Passport.state(1, "token无效");
		if (file == null || file.length == 0) return Passport.state(2, "请选择图片");
		avatars.put(u.uid, file);
		Passport.current.facePicStatus.put(u, 1);
		return Passport.state(0, "头像已上传，等待审核");
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** A thread's time as the mythreadapp list writes it (Discuz's relative dates). */
	private static String ago(long t) {
		long s = System.currentTimeMillis() / 1000 - t;
		return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "&nbsp;分钟前" : s < 86400 ? s / 3600 + "&nbsp;小时前" : s < 7 * 86400 ? s / 86400 + "&nbsp;天前"
				: new SimpleDateFormat("yyyy-M-d").format(new Date(t * 1000));
	}

	private static List<Object> slice(List<Object> all, int page, int per) {
		return new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
	}

	private Map<String, Object> msg(StandIn.Req q, String val, String str) {
		Map<String, Object> r = f.reply(q);
		r.put("Message", Forum.m("messageval", val, "messagestr", str));
		return r;
	}

	/** An error the app reads from errcode and message (ResponseState), with the Message too. */
	private Map<String, Object> fail(StandIn.Req q, String val, String str) {
		Map<String, Object> r = msg(q, val, str);
		r.put("errcode", 1);
		r.put("message", str);
		return r;
	}
}
