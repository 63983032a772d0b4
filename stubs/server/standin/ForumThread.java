// Stand-in for the forum API's thread-screen modules: viewthreadapp, sendreply, sendreplypost, threadrecommend,
// postrecommend, collectPost (adding), miscReport, updateviews. Works on Forum's state; keeps likes, favourites, reports.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumThread {
	public static class Fav {
		public int favid, uid, tid;
		public long dateline;
	}

	private static final Pattern ATTACH_NEW = Pattern.compile("attachnew\\[(\\w+)\\]\\[description\\]");
	private static final String NOT_EXIST = "抱歉，指定的主题不存在或已被删除或正在被审核", LOGIN = "请先登录后才能继续操作";
	/** The thread modules of the running stand-in. */
	public static ForumThread current;
	private final Forum f;
	/** Who liked: thread recommends by tid, post supports by pid, as sets of uids. */
	public final Map<Integer, Set<Integer>> recommends = new HashMap<Integer, Set<Integer>>(), supports = new HashMap<Integer, Set<Integer>>();
	public final List<Fav> favs = new ArrayList<Fav>();
	public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();

	private ForumThread(Forum f) {
		this.f = f;
	}

	public static void register(Forum f) {
		ForumThread t = current = new ForumThread(f);
		f.modules.put("viewthreadapp", t::view);
		f.modules.put("sendreply", t::reply);
		f.modules.put("sendreplypost", t::reply);
		f.modules.put("threadrecommend", q -> t.like(q, true));
		f.modules.put("postrecommend", q -> t.like(q, false));
		f.modules.put("collectPost", t::collect);
		f.modules.put("miscReport", t::report);
		f.modules.put("updateviews", t::views);
	}

	Object view(StandIn.Req q) {
		Forum.Topic t = f.topic(q.i("tid", 0));
		if (t == null) return fail(q, "thread_not_exist", NOT_EXIST);
		int ppp = Math.max(1, q.i("ppp", 10)), page = Math.max(1, q.i("page", 1));
		List<Object> posts = new ArrayList<Object>();
		for (int i = (page - 1) * ppp; i < Math.min(page * ppp, t.posts.size()); i++) {
			Forum.Post p = t.posts.get(i);
			Forum.User u = f.user(p.authorid);
			posts.add(Forum.m("pid", "" + p.pid, "tid", "" + t.tid, "first", i == 0 ? "1" : "0", "position", "" + (i + 1), "author", u.username,
					"authorid", "" + u.uid, "avatar", u.avatar, "dateline", "" + p.dateline, "message", p.message,
					"support", "" + count(supports, p.pid), "attachments", p.attachments));
		}
		Forum.User a = f.user(t.posts.get(0).authorid);
		return f.reply(q, "thread", Forum.m("tid", "" + t.tid, "fid", "" + t.fid, "subject", t.subject, "author", a.username, "authorid", "" + a.uid,
				"views", "" + t.views, "replies", "" + (t.posts.size() - 1), "recommend_add", "" + count(recommends, t.tid),
				"threadurl", "http://forum.ixraren.com/forum.php?mod=viewthread&tid=" + t.tid), "ppp", "" + ppp, "page", "" + page, "postlist", posts);
	}

	Object reply(StandIn.Req q) {
		Forum.User u = f.user(q);
		Forum.Topic t = f.topic(q.i("tid", 0));
		if (u == null) return fail(q, "to_login", LOGIN);
		if (!Forum.formhash(u.uid).equals(q.p("formhash"))) return fail(q, "submit_invalid", "您的请求来路不正确或表单验证串不符，无法提交");
		if (t == null) return fail(q, "thread_not_exist", NOT_EXIST);
		Forum.Post p = new Forum.Post();
		for (String k : q.p.keySet()) {
			Matcher m = ATTACH_NEW.matcher(k);
			if (m.matches()) {
				Forum.Attach a = new Forum.Attach();
				a.aid = m.group(1);
				a.attachment = "http://forum.ixraren.com/img/attach-" + a.aid + ".png";
				p.attachments.add(a);
			}
		}
		String msg = q.p("message") == null ? "" : q.p("message").trim();
		if (msg.isEmpty() && p.attachments.isEmpty()) return fail(q, "post_sm_isnull", "抱歉，您尚未输入内容");
		if ("sendreplypost".equals(q.p("module"))) {
			Forum.Post to = post(t, q.i("pid", 0));
			if (to == null) return fail(q, "post_not_exist", "抱歉，指定的回复不存在");
			msg = "[quote]" + f.user(to.authorid).username + ": " + Forum.outline(to.message) + "[/quote]\n" + msg;
		}
		int pid = 0;
		for (Forum.Topic o : f.d.threads) for (Forum.Post x : o.posts) pid = Math.max(pid, x.pid);
		p.pid = pid + 1;
		p.authorid = u.uid;
		p.dateline = System.currentTimeMillis() / 1000;
		p.message = msg;
		t.posts.add(p);
		return ok(q, "post_reply_succeed", "回复发布成功", "tid", "" + t.tid, "pid", "" + p.pid);
	}

	Object like(StandIn.Req q, boolean main) {
		Forum.User u = f.user(q);
		Forum.Topic t = f.topic(q.i("tid", 0));
		if (u == null) return fail(q, "to_login", LOGIN);
		if (t == null) return fail(q, "thread_not_exist", NOT_EXIST);
		int key = main ? t.tid : q.i("pid", 0);
		if (!main && post(t, key) == null) return fail(q, "post_not_exist", "抱歉，指定的回复不存在");
		Set<Integer> who = (main ? recommends : supports).computeIfAbsent(key, k -> new HashSet<Integer>());
		if (!who.add(u.uid)) return fail(q, "recommend_duplicate", main ? "您已评价过本主题" : "您已经赞过这条回复");
		return ok(q, "recommend_succeed", "感谢您的参与！");
	}

	Object collect(StandIn.Req q) {
		if (q.p("op") != null) return null; // op=delete belongs to the favourites list
		Forum.User u = f.user(q);
		Forum.Topic t = f.topic(q.i("tid", 0));
		if (u == null) return fail(q, "to_login", LOGIN);
		if (t == null) return fail(q, "thread_not_exist", NOT_EXIST);
		int favid = 0;
		for (Fav x : favs) {
			if (x.uid == u.uid && x.tid == t.tid) return fail(q, "favorite_repeat", "抱歉，您已收藏，请勿重复收藏");
			favid = Math.max(favid, x.favid);
		}
		Fav fav = new Fav();
		fav.favid = favid + 1;
		fav.uid = u.uid;
		fav.tid = t.tid;
		fav.dateline = System.currentTimeMillis() / 1000;
		favs.add(fav);
		return ok(q, "favorite_do_success", "信息收藏成功", "uid", "" + u.uid, "favid", "" + fav.favid);
	}

	Object report(StandIn.Req q) {
		Forum.User u = f.user(q);
		Forum.Topic t = f.topic(q.i("tid", 0));
		if (u == null) return fail(q, "to_login", LOGIN);
		if (t == null) return fail(q, "thread_not_exist", NOT_EXIST);
		int pid = q.i("pid", 0);
		if (pid != 0 && post(t, pid) == null) return fail(q, "post_not_exist", "抱歉，指定的回复不存在");
		reports.add(Forum.m("uid", u.uid, "tid", t.tid, "pid", pid, "message", q.p("message"), "dateline", System.currentTimeMillis() / 1000));
		return ok(q, "report_succeed", "举报成功，感谢您的参与");
	}

	Object views(StandIn.Req q) {
		Forum.Topic t = f.topic(q.i("tid", 0));
		if (t == null) return fail(q, "thread_not_exist", NOT_EXIST);
		t.views++;
		return f.reply(q, "views", "" + t.views);
	}

	private static Forum.Post post(Forum.Topic t, int pid) {
		for (Forum.Post p : t.posts) if (p.pid == pid) return p;
		return null;
	}

	private static int count(Map<Integer, Set<Integer>> likes, int key) {
		Set<Integer> s = likes.get(key);
		return s == null ? 0 : s.size();
	}

	/** A forum reply with its Message. */
	private Map<String, Object> ok(StandIn.Req q, String val, String str, Object... kv) {
		Map<String, Object> r = f.reply(q, kv);
		r.put("Message", Forum.m("messageval", val, "messagestr", str));
		return r;
	}

	/** An error the app reads from errcode and message (ResponseState), with the Message too. */
	private Map<String, Object> fail(StandIn.Req q, String val, String str) {
		Map<String, Object> r = ok(q, val, str);
		r.put("errcode", 1);
		r.put("message", str);
		return r;
	}
}
