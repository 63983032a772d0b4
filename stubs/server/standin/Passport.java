// Stand-in for the sign-in service: the passport and account servers (api.passport.example/v3, api.account.example/v3:
// login, SMS codes, phone registration, password reset, third-party accounts, user status), the forum's ppLogin and profile
// modules, and the Weibo users/show API (api.weibo.com). Accounts in memory, seeded from Forum's users.
package standin;

import com.ixraren.bbs.encrypt.ThreeDESForLogin;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Passport {
	private static final String PP = "api.passport.example/v3/", AC = "api.account.example/v3/";
	private static final String[][] LEVELS = {{"0", "新手上路"}, {"50", "初级会员"}, {"200", "中级会员"}, {"500", "高级会员"}, {"1000", "资深会员"}, {"3000", "论坛元老"}};
	/** The sign-in service of the running stand-in. */
	public static Passport current;
	private final Forum f;
	/** The accounts: Forum's users, and new ones (uid 0 until their first forum login). */
	public final List<Forum.User> accounts;
	/** The last SMS code "sent" to each phone number (also printed as "standin sms"). */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** Avatar review status by account, as usermessage.do reports it (0 passed, 1 in review, 2 refused). */
	public final Map<Forum.User, Integer> facePicStatus = new HashMap<Forum.User, Integer>();
	private final Map<String, Long> sent = new HashMap<String, Long>();
	private final Map<String, Forum.User> tokens = new HashMap<String, Forum.User>(), thirdParty = new HashMap<String, Forum.User>();
	private final Map<Forum.User, Long> visits = new HashMap<Forum.User, Long>();
	private final Set<String> checked = new HashSet<String>(), wxCodes = new HashSet<String>();

	private Passport(Forum f) {
		this.f = f;
		accounts = new ArrayList<Forum.User>(f.d.users);
	}

	public static void register(Forum f) {
		Passport p = current = new Passport(f);
		StandIn.route(PP + "login/ex_login.do", p::login);
		StandIn.route(PP + "phonecode/send.do", p::send);
		StandIn.route(AC + "phonecode/send.do", p::send);
		StandIn.route(PP + "register/phone_simple.do", p::registerPhone);
		StandIn.route(AC + "android/checkcode.do", p::checkcode);
		StandIn.route(AC + "android/resetpassword.do", p::reset);
		StandIn.route(PP + "register/thirdparty_simple.do", p::thirdparty);
		StandIn.route(PP + "login/mobile_thirdparty.do", p::wechat);
		StandIn.route(PP + "query/usermessage.do", p::usermessage);
		StandIn.route("api.weibo.com/2/users/show.json", Passport::weiboUser);
		f.modules.put("ppLogin", p::ppLogin);
		f.modules.put("profile", p::profile);
	}

	static Map<String, Object> state(int code, String msg) {
		return Forum.m("errorCode", code, "message", msg);
	}

	Forum.User account(String name) {
		for (Forum.User u : accounts) if (name.equals(u.username) || name.equals(u.phone)) return u;
		return null;
	}

	String token(Forum.User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u);
		return t;
	}

	static String p(StandIn.Req q, String k) throws Exception {
		return q.p(k) == null ? "" : URLDecoder.decode(q.p(k), "UTF-8");
	}

	static Cipher cipher(int mode, int key) throws Exception {
		Cipher c = Cipher.getInstance(ThreeDESForLogin.TRANSFORMATION);
		c.init(mode, new SecretKeySpec(String.format("%s%02d", ThreeDESForLogin.KEY_PREFIX, key).getBytes("US-ASCII"), "DESede"));
		return c;
	}

	/** The parts of an infovalue (URL-encoded 3DES text of "a&b&..."), or null if it can't be read. */
	static String[] info(StandIn.Req q, int key, int parts) {
		try {
			String[] s = new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(p(q, "infovalue"))), "UTF-8").split("&", -1);
			for (int i = 0; i < s.length; i++) s[i] = URLDecoder.decode(s[i], "UTF-8");
			return s.length == parts ? s : null;
		} catch (Exception e) {
			return null;
		}
	}

	static boolean phone(String s) {
		return s.matches("1[3-9]\\d{9}");
	}

	public Object login(StandIn.Req q) throws Exception {
		String name = p(q, "username"), pwd = p(q, "password");
		Forum.User u = account(name);
		Map<String, Object> r = name.isEmpty() ? state(11, "用户名为空") : pwd.isEmpty() ? state(12, "密码为空") : u == null ? state(13, "用户名不存在")
				: !pwd.equals(u.password) ? state(18, "用户名或者密码有误") : state(0, "");
		if (u != null && r.get("errorCode").equals(0))
			r.put("result", Forum.m("token", token(u), "accountinfo", Forum.m("ppuid", "" + u.uid, "phonenum", u.phone, "isphonebound", u.phone == null ? 0 : 1)));
		byte[] plain = StandIn.GSON.toJson(r).getBytes("UTF-8");
		return new StandIn.Reply(200, "text/plain; charset=utf-8", Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, 1).doFinal(plain)));
	}

	Object send(StandIn.Req q) {
		String phone = String.valueOf(q.p("phoneNum")), type = String.valueOf(q.p("type"));
		String[] in = info(q, 2, 2);
		Long last = sent.get(phone);
		if (!phone(phone)) return state(1, "手机号非法");
		if (!type.equals("pptvzc") && !type.equals("pptvzh")) return state(2, "类型非法");
		if (!"02".equals(q.p("index"))) return state(3, "index非法");
		if (!"mobile".equals(q.p("department"))) return state(4, "不支持部门");
		if (in == null || !in[0].equals(phone) || !in[1].equals("02")) return state(7, "infovalue非法");
		if (type.equals("pptvzc") && account(phone) != null) return state(11, "手机号已被注册");
		if (type.equals("pptvzh") && account(phone) == null) return state(10, "无此手机号");
		if (last != null && System.currentTimeMillis() - last < 60000) return state(9, "已经发送过短信了");
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(phone, code);
		sent.put(phone, System.currentTimeMillis());
		System.out.println("standin sms to " + phone + ": " + code);
		return state(0, "验证码已发送");
	}

	Object registerPhone(StandIn.Req q) {
		String[] in = info(q, 2, 3);
		if (!"02".equals(q.p("index"))) return state(4, "index非法");
		if (in == null) return state(3, "infovalue非法");
		if (in[0].isEmpty()) return state(5, "手机号为空");
		if (in[1].isEmpty()) return state(6, "密码为空");
		if (in[2].isEmpty()) return state(12, "验证码为空");
		if (!phone(in[0])) return state(7, "手机号不合法");
		if (account(in[0]) != null) return state(8, "该手机号码已经被绑定");
		if (!in[1].matches("[\\x21-\\x7e]{6,20}")) return state(9, "密码非法");
		if (in[1].equals(in[0])) return state(10, "用户名和密码相同");
		if (!in[2].equals(codes.get(in[0]))) return state(13, "验证码有误");
		codes.remove(in[0]);
		Forum.User u = new Forum.User();
		u.username = u.phone = in[0];
		u.password = in[1];
		u.avatar = "http://avatar.passport.example/img/" + in[0] + ".png";
		accounts.add(u);
		return state(0, "注册成功");
	}

	Object checkcode(StandIn.Req q) {
		String phone = String.valueOf(q.p("phoneNum")), code = q.p("code");
		if (q.p("phoneNum") == null || phone.isEmpty()) return state(1, "手机号码为空");
		if (code == null || code.isEmpty()) return state(2, "验证码为空");
		if (account(phone) == null) return state(3, "该手机号没有被任何用户绑定");
		if (!code.equals(codes.get(phone))) return state(4, "验证码错误");
		codes.remove(phone);
		checked.add(phone);
		return state(0, "");
	}

	Object reset(StandIn.Req q) {
		String name = String.valueOf(q.p("loginname")), pwd = q.p("password");
		Forum.User u = account(name);
		String[] in = info(q, 2, 2);
		if (q.p("loginname") == null || name.isEmpty()) return state(1, "用户名为空");
		if (pwd == null || pwd.isEmpty()) return state(2, "新密码为空");
		if (u == null) return state(3, "用户不存在");
		if (!"02".equals(q.p("index"))) return state(5, "index非法");
		if (q.p("infovalue") == null) return state(6, "infovalue为空");
		if (in == null || !in[0].equals(name) || !in[1].equals("02")) return state(7, "infovalue非法");
		if (!checked.remove(u.phone)) return state(9, "未发送验证码");
		if (!pwd.matches("[\\x21-\\x7e]{6,20}")) return state(8, "修改密码失败");
		u.password = pwd;
		return state(0, "");
	}

	/** The account linked to a third-party id, made at its first login. */
	Forum.User linked(String type, String id, String face, String nick) {
		Forum.User u = thirdParty.get(type + ":" + id);
		if (u == null) {
			u = new Forum.User();
			u.username = type + "_" + id.substring(0, Math.min(10, id.length()));
			u.nickname = nick;
			u.avatar = face;
			accounts.add(u);
			thirdParty.put(type + ":" + id, u);
		}
		return u;
	}

	Object thirdparty(StandIn.Req q) throws Exception {
		String type = String.valueOf(q.p("apptype"));
		String[] in = info(q, q.i("index", 0), 3);
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><errorCode>%d</errorCode><message>%s</message>%s</root>";
		if (!type.equals("qq") && !type.equals("sina")) xml = String.format(xml, 2, "apptype非法", "");
		else if (in == null || in[0].isEmpty()) xml = String.format(xml, 3, "infovalue非法", "");
		else {
			Forum.User u = linked(type, in[0], in[1], in[2]);
			xml = String.format(xml, 0, "", "<result><username>" + u.username + "</username><token>" + token(u) + "</token></result>");
		}
		return new StandIn.Reply(200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
	}

	Object wechat(StandIn.Req q) {
		String[] in = info(q, 2, 2);
		if (in == null || in[0].isEmpty()) return state(1, "code错误");
		if (in[1].isEmpty()) return state(3, "apptype为空");
		if (!in[1].equals("wx")) return state(4, "apptype错误");
		if (!wxCodes.add(in[0])) return state(2, "code已使用");
		Forum.User u = linked("wx", String.format("%08x", ("wechat" + q.p("appid")).hashCode()), "", "微信用户");
		Map<String, Object> r = state(0, "");
		r.put("result", Forum.m("username", u.username, "token", token(u)));
		return r;
	}

	Object usermessage(StandIn.Req q) {
		Forum.User u = tokens.get(q.p("token"));
		if (u == null || !String.valueOf(q.p("username")).equals(u.username) && !String.valueOf(q.p("username")).equals(u.phone))
			return state(1, "token无效");
		Map<String, Object> r = state(0, "");
		Integer face = facePicStatus.get(u);
		r.put("result", Forum.m("facePicStatus", face == null ? 0 : face, "nicknameStatus", 0));
		return r;
	}

	static Object weiboUser(StandIn.Req q) throws Exception {
		if (q.p("access_token") == null || q.p("access_token").isEmpty())
			return new StandIn.Reply(403, "application/json", "{\"error\":\"auth faild!\",\"error_code\":21301}".getBytes("UTF-8"));
		if (!String.valueOf(q.p("uid")).matches("\\d{1,18}"))
			return new StandIn.Reply(400, "application/json", "{\"error\":\"uid param error\",\"error_code\":10017}".getBytes("UTF-8"));
		// This stub accepts any non-empty access_token and makes the user up from the uid alone:
		// the name is "微博用户" plus the uid's last four digits, and the avatar is a URL built from
		// the uid. The real Weibo users/show checks the token and returns the stored profile of
		// that account, with many more fields than these.
		long uid = Long.parseLong(q.p("uid"));
		return Forum.m("id", uid, "idstr", "" + uid, "name", "微博用户" + uid % 10000, "screen_name", "微博用户" + uid % 10000,
				"avatar_hd", "https://api.weibo.com/img/avatar-" + uid + ".png");
	}

	Map<String, Object> fail(StandIn.Req q, String val, String str) {
		Map<String, Object> r = f.reply(q);
		r.put("errcode", 1);
		r.put("message", str);
		r.put("Message", Forum.m("messageval", val, "messagestr", str));
		return r;
	}

	Object ppLogin(StandIn.Req q) {
		String token = String.valueOf(q.p("token")), name = String.valueOf(q.p("username"));
		Forum.User u = tokens.get(token);
		if (u == null || !name.equals(u.username) && !name.equals(u.phone)) return fail(q, "passport_token expired", "登录已失效，请重新登录");
		if (u.uid == 0) {
			for (Forum.User o : f.d.users) u.uid = Math.max(u.uid, o.uid);
			u.uid++;
			f.d.users.add(u);
		}
		String key = UUID.randomUUID().toString(), salt = key.substring(0, 8);
		f.sessions.put(key, u);
		visits.put(u, System.currentTimeMillis());
		q.cookies.put("PPKey", key);
		q.cookies.put("9Wwz_2132_saltkey", salt);
		Map<String, Object> r = f.reply(q, "cookieInfo", StandIn.GSON.toJson(Forum.m("PPName", u.username, "PPKey", key, "ppToken", token,
				"UDI", String.format("%032x", key.hashCode()), "9Wwz_2132_saltkey", salt)), "space", space(u));
		r.put("Message", Forum.m("messageval", "login_succeed", "messagestr", "欢迎您回来，" + u.username));
		return r;
	}

	Object profile(StandIn.Req q) {
		int uid = q.i("uid", 0);
		Forum.User u = uid > 0 ? f.user(uid) : f.user(q);
		if (u == null) return fail(q, uid > 0 ? "space_does_not_exist" : "to_login", uid > 0 ? "抱歉，您指定的用户空间不存在" : "请先登录后才能继续操作");
		return f.reply(q, "space", space(u));
	}

	/** A user's space as the app reads it (db.UserEntiy): counts and dates from the forum's state. */
	public Map<String, Object> space(Forum.User u) {
		int threads = 0, posts = 0;
		long active = 0;
		for (Forum.Topic t : f.d.threads)
			for (Forum.Post p : t.posts)
				if (p.authorid == u.uid) {
					posts++;
					threads += p == t.posts.get(0) ? 1 : 0;
					active = Math.max(active, p.dateline * 1000);
				}
		int l = 0;
		while (l + 1 < LEVELS.length && u.credits >= Integer.parseInt(LEVELS[l + 1][0])) l++;
		String upper = l + 1 < LEVELS.length ? LEVELS[l + 1][0] : "0";
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Long visit = visits.get(u);
		return Forum.m("uid", "" + u.uid, "username", u.username, "nickname", u.nickname, "passport_avatar", u.avatar, "extcredits2", "" + u.extcredits2,
				"credits", "" + u.credits, "threads", "" + threads, "posts", "" + posts, "lastvisit", visit == null ? "" : day.format(new Date(visit)),
				"lastactivity", active == 0 ? "" : day.format(new Date(active)),
				"group", Forum.m("type", "member", "grouptitleapp", LEVELS[l][1], "level", "" + (l + 1), "creditslower", upper));
	}
}
