// Stand-in for the forum API's browsing modules: postList (a forum's threads: pinned first, type filter, order, pages)
// and mobileSearch (threads whose subject holds the keyword). Works on Forum's state.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ForumBrowse {
	private final Forum f;

	private ForumBrowse(Forum f) {
		this.f = f;
	}

	public static void register(Forum f) {
		ForumBrowse b = new ForumBrowse(f);
		f.modules.put("postList", b::postList);
		f.modules.put("mobileSearch", b::search);
	}

	Object postList(StandIn.Req q) {
		Forum.Section s = f.section(q.i("fid", 0));
		if (s == null) {
			Map<String, Object> r = f.reply(q);
			r.put("errcode", 1);
			r.put("message", "抱歉，指定的版块不存在");
			return r;
		}
		int type = q.i("typeid", 0);
		String by = String.valueOf(q.p("orderby"));
		Comparator<Forum.Topic> order = by.equals("dateline") ? Comparator.comparingLong(t -> t.posts.get(0).dateline)
				: by.equals("replies") ? Comparator.comparingInt(t -> t.posts.size())
				: by.equals("views") ? Comparator.comparingInt(t -> t.views) : Comparator.comparingLong(t -> last(t).dateline);
		List<Forum.Topic> list = new ArrayList<Forum.Topic>();
		int posts = 0;
		for (Forum.Topic t : f.d.threads)
			if (t.fid == s.fid) {
				posts += t.posts.size();
				if (type == 0 || t.typeid == type) list.add(t);
			}
		list.sort(Comparator.<Forum.Topic>comparingInt(t -> t.displayorder).thenComparing(order).thenComparingInt(t -> t.tid).reversed());
		boolean text = "2".equals(q.p("listdisplay"));
		List<Object> rows = new ArrayList<Object>();
		for (Forum.Topic t : page(list, q)) rows.add(row(t, text));
		return f.reply(q, "threadtypes", s.types, "forum", Forum.m("fid", s.fid, "name", s.name, "threads", list.size(), "posts", posts),
				"forum_threadlist", rows);
	}

	Object search(StandIn.Req q) {
		String kw = q.p("kw") == null ? "" : q.p("kw").trim();
		List<Forum.Topic> list = new ArrayList<Forum.Topic>();
		if (!kw.isEmpty()) for (Forum.Topic t : f.d.threads) if (t.subject.contains(kw)) list.add(t);
		list.sort(Comparator.<Forum.Topic>comparingLong(t -> t.posts.get(0).dateline).thenComparingInt(t -> t.tid).reversed());
		List<Object> rows = new ArrayList<Object>();
		for (Forum.Topic t : page(list, q)) rows.add(row(t, false));
		return f.reply(q, "tpp", "" + tpp(q), "page", "" + Math.max(1, q.i("page", 1)), "num", list.size(), "forum_threadlist", rows);
	}

	private static int tpp(StandIn.Req q) {
		return Math.max(1, q.i("tpp", 20));
	}

	private static List<Forum.Topic> page(List<Forum.Topic> all, StandIn.Req q) {
		int tpp = tpp(q), from = (Math.max(1, q.i("page", 1)) - 1) * tpp;
		return from >= all.size() ? new ArrayList<Forum.Topic>() : all.subList(from, Math.min(from + tpp, all.size()));
	}

	private static Forum.Post last(Forum.Topic t) {
		return t.posts.get(t.posts.size() - 1);
	}

	/** A thread row; in text mode (listdisplay 2) without outline and thumbnails. */
	private Map<String, Object> row(Forum.Topic t, boolean text) {
		Forum.Post p = t.posts.get(0);
		Forum.User a = f.user(p.authorid);
		List<Object> thumbs = new ArrayList<Object>();
		for (Forum.Attach x : p.attachments) if (!text && thumbs.size() < 3) thumbs.add(x);
		return Forum.m("tid", "" + t.tid, "fid", "" + t.fid, "typeid", "" + t.typeid, "author", a.username, "authorid", "" + a.uid, "avatar", a.avatar,
				"subject", t.subject, "dateline", "" + p.dateline, "lastpost", "" + last(t).dateline, "replies", "" + (t.posts.size() - 1),
				"views", "" + t.views, "displayorder", t.displayorder, "outline", text ? "" : Forum.outline(p.message), "thumbnail", thumbs);
	}
}
