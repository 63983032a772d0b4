// Stand-in for the forum API's writing modules: newthread (TOPIC_SUBMIT, save=1 keeps a draft), forumupload (the
// image upload, multipart field Filedata, uid + hash) and draftList. Works on Forum's state; keeps uploads and drafts.
package standin;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class ForumPost {
	public static class Upload {
		public int uid;
		public String type;
		public byte[] data;
	}

	private static final Pattern ATTACH_NEW = Pattern.compile("attachnew\\[(\\w+)\\]\\[description\\]");
	/** The writing modules of the running stand-in. */
	public static ForumPost current;
	private final Forum f;
	/** Uploaded pictures by aid. */
	public final Map<String, Upload> uploads = new HashMap<String, Upload>();
	/** Saved drafts: topics kept apart from the forum's threads (one post each, by its author). */
	public final List<Forum.Topic> drafts = new ArrayList<Forum.Topic>();

	private ForumPost(Forum f) {
		this.f = f;
	}

	public static void register(Forum f) {
		ForumPost p = current = new ForumPost(f);
		f.modules.put("newthread", p::newThread);
		f.modules.put("forumupload", p::upload);
		f.modules.put("draftList", p::draftList);
	}

	Object newThread(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) return message(q, "to_login", "请先登录后才能继续操作");
		if (!Forum.formhash(u.uid).equals(q.p("formhash"))) return message(q, "submit_invalid", "您的请求来路不正确或表单验证串不符，无法提交");
		Forum.Section s = f.section(q.i("fid", 0));
		if (s == null || !s.sections.isEmpty()) return message(q, "forum_nonexistence", "抱歉，指定的版块不存在");
		String subject = q.p("subject") == null ? "" : q.p("subject").trim(), msg = q.p("message") == null ? "" : q.p("message");
		if (subject.isEmpty() || msg.trim().isEmpty()) return message(q, "post_sm_isnull", "抱歉，您尚未输入标题或内容");
		boolean draft = "1".equals(q.p("save"));
		int typeid = q.i("typeid", 0);
		if (!draft && !s.types.isEmpty() && !hasType(s, typeid)) return message(q, "post_type_isnull", "抱歉，您尚未选择主题分类");
		Forum.Topic t = new Forum.Topic();
		Forum.Post p = new Forum.Post();
		for (String k : q.p.keySet()) {
			Matcher m = ATTACH_NEW.matcher(k);
			Upload up = m.matches() ? uploads.get(m.group(1)) : null;
			if (up != null && up.uid == u.uid) {
				Forum.Attach a = new Forum.Attach();
				a.aid = m.group(1);
				a.attachment = "http://forum.ixraren.com/img/attach-" + a.aid + ".png";
				p.attachments.add(a);
			}
		}
		int tid = 0, pid = 0;
		for (List<Forum.Topic> in : Arrays.asList(f.d.threads, drafts))
			for (Forum.Topic o : in) {
				tid = Math.max(tid, o.tid);
				for (Forum.Post x : o.posts) pid = Math.max(pid, x.pid);
			}
		t.tid = tid + 1;
		t.fid = s.fid;
		t.typeid = typeid;
		t.subject = subject;
		p.pid = pid + 1;
		p.authorid = u.uid;
		p.dateline = System.currentTimeMillis() / 1000;
		p.message = msg;
		t.posts.add(p);
		(draft ? drafts : f.d.threads).add(t);
		return message(q, "post_newthread_succeed", draft ? "草稿保存成功" : "非常感谢，您的主题已发布", "tid", "" + t.tid, "pid", "" + p.pid);
	}

	private static boolean hasType(Forum.Section s, int typeid) {
		for (Forum.Type t : s.types) if (t.key.equals("" + typeid)) return true;
		return false;
	}

	Object upload(StandIn.Req q) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		Upload up = new Upload();
		String type = q.ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(q.body, "ISO-8859-1"), sep = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : body.split(Pattern.quote(sep))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find()) continue;
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1");
			if ("Filedata".equals(name.group(1))) up.data = value;
			else fields.put(name.group(1), new String(value, "UTF-8"));
		}
		String uid = String.valueOf(fields.get("uid"));
		Forum.User u = f.user(parse(uid));
		if (u == null || !md5(md5("UPLOAD_HASH_KEY_PLACEHOLDER").substring(8) + uid).equals(fields.get("hash")) || up.data == null)
			return f.reply(q, "code", 2, "ret", null);
		up.type = format(up.data);
		if (up.type == null) return f.reply(q, "code", 1, "ret", null);
		up.uid = u.uid;
		int aid = 0;
		for (Forum.Topic t : f.d.threads) for (Forum.Post p : t.posts) for (Forum.Attach a : p.attachments) aid = Math.max(aid, parse(a.aid));
		for (String a : uploads.keySet()) aid = Math.max(aid, parse(a));
		String id = "" + (aid + 1), url = "http://forum.ixraren.com/img/attach-" + id + ".png";
		uploads.put(id, up);
		StandIn.route(url.substring(7), x -> new StandIn.Reply(200, "image/" + up.type, up.data));
		return f.reply(q, "code", 0, "ret", Forum.m("aId", id, "image", url));
	}

	Object draftList(StandIn.Req q) {
		Forum.User u = f.user(q);
		if (u == null) {
			Map<String, Object> r = message(q, "to_login", "请先登录后才能继续操作");
			r.put("errcode", 1);
			r.put("message", "请先登录后才能继续操作");
			return r;
		}
		List<Object> list = new ArrayList<Object>();
		for (Forum.Topic t : drafts) {
			Forum.Post p = t.posts.get(0);
			if (p.authorid == u.uid) list.add(0, Forum.m("tid", "" + t.tid, "fid", "" + t.fid, "subject", t.subject, "author", u.username,
					"dateline", "" + p.dateline, "lastpost", "" + p.dateline, "views", "0", "replies", "0", "message", p.message));
		}
		return f.reply(q, "draftList", list);
	}

	/** A forum reply with its Message (the app shows messagestr for anything but success). */
	private Map<String, Object> message(StandIn.Req q, String val, String str, Object... kv) {
		Map<String, Object> r = f.reply(q, kv);
		r.put("Message", Forum.m("messageval", val, "messagestr", str));
		return r;
	}

	/** The picture's format (png, jpeg, gif) read from its bytes, or null if it is none of them. */
	private static String format(byte[] data) throws Exception {
		ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
		Iterator<ImageReader> r = ImageIO.getImageReaders(in);
		String name = r.hasNext() ? r.next().getFormatName().toLowerCase() : null;
		return name != null && name.matches("png|jpeg|gif") ? name : null;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}
}
