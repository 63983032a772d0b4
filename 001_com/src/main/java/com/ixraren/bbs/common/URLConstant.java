/*
 * Builds the request URLs and default query parameters that the app sends to its forum, user and
 * passport services. A static block picks host strings by ENVIROMENT. The derived constants below
 * it and every get...Url method concatenate onto those hosts, and the map-taking variants append
 * encoded key=value pairs through organizeBbsArgs or organizeArgs. Two shared static maps cache
 * base parameters, and the getters hand out copies that callers can add keys to. getEpaPostUrl
 * instead returns an HTML page that posts a form when it loads.
 */
package com.ixraren.bbs.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class URLConstant {

	/**
	 * Query keys and values suited to the type/module and m arguments of the builders below; for
	 * example MODULE with FORUM gives URL_HOME_BBS + "?module=forumdisplay".
	 */
	public final static String TYPE = "type";
	public final static String MODULE = "module";
	public final static String SUBMODULE = "submodule";

	public final static String GETINFORMATIONLIST = "getInformationlist";
	public final static String TURNPIC = "turnpic";
	public final static String CATALOG = "catalog";
	public final static String FORUM = "forumdisplay";
	public final static String POSTLIST = "postList";
	public final static String RECOMMEND = "app";
	public final static String RECAPP = "recapp";
	public final static String EXISTNEWS = "existNews";
	public final static String APPDETAIL = "appdetail";

	public final static String SUPPORT_MAIN_URL = "threadrecommend";
	public final static String SUPPORT_URL = "postrecommend";
	public final static String POSTDETAIL = "viewthreadapp";
	public final static String POSTREPLAY = "sendreplypost";
	public final static String TOREPLAY = "sendreply";
	public final static String UPDATEVIEWS = "updateviews";

	public final static String PPLOGIN = "ppLogin";
	public final static String PPLOGOUT = "ppLogout";
	public final static String USERSIGN = "mobileSign";
	public final static String PROFILE = "profile";
	public final static String MYDRAFT = "draftList";
	public final static String MY_THREAD = "mythreadapp";
	public final static String GETHOME = "gethome";
	public final static String MESSAGELIST = "mypm";
	public final static String SYSTEMNEWS = "systemNews";
	public final static String MOBILENOTICE = "mobileNotice";
	public final static String MOBILESEARCH = "mobileSearch";
	public final static String COLLECTION = "favoriteslist";
	public final static String POST_COLLECT = "collectPost";
	public final static String CATESECTION = "cateSection";
	public final static String RING_TONE_URL = "http://m.diyring.cc/singlering/sr/";

	public final static int DEFAULT_PAGE_SIZE = 15;
	public final static int MYPM_DEFAULT_PAGE_SIZE =20;
	public final static int SEARCH_DEFAULT_PAGE_SIZE = 20;
	public final static int REC_THREAD_PAGE_SIZE = 15;

	public static final String GETORDERMESSAGE_URL = "http://yuyangnews.ipaynow.cn/ZyPluginPaymentTest_PAY/api/pay2.php";
	public static final String TEMPLATE_PASSPORT_THIRDPARTY_REGISTER = "https://api.passport.ixraren.com/v3/register/thirdparty_simple.do";
	public static final String AVATOR_UPLOAD = "https://api.passport.ixraren.com/v3/update/headpic.do";
	private static final String POST_EPA_URL = "https://wpay.mivaro.com/epps-pwg/routeGateway/merchant/paymentOrder.htm";

	/**
	 * 微信第三方登陆接口
	 */
	public final static String WXTHIRDPARTY = "https://api.passport.ixraren.com/v3/login/mobile_thirdparty.do";

	// 1为测试 ，0为运营
	private static final int ENVIROMENT = 1;

	private static final String API_VERSION_V2 = "/api/v2/";
	private static final String API_VERSION_V3 = "/api/v3/";

	/**
	 * Initial values, kept only if ENVIROMENT matches neither case of the static block below.
	 */
	private static String URL_HOME_SYS_USER = "";
	private static String BASE_HOST = "forum.ixraren.com";
	/**
	 * Public and not final, so it can be reassigned at run time, but the constants below copied
	 * its value once at class initialization and will not follow a later change.
	 */
	public static String DOMAIN_URL = "http://" + BASE_HOST + "/";
	private static String URL_HOME_BBS = "";
	private static String URL_REC_BBS = "http://app.aplus.ixraren.com:88/bbs_home";
	static {
		// With ENVIROMENT fixed at 1, only the test branch runs. Both branches rebuild DOMAIN_URL
		// after changing BASE_HOST, because DOMAIN_URL was computed from the earlier BASE_HOST at
		// its declaration.
		switch (ENVIROMENT) {
		case 0:
			// 正式
			URL_HOME_SYS_USER = "http://designer.ixraren.com";
			BASE_HOST = "bbs.ixraren.com";
			DOMAIN_URL = "http://" + BASE_HOST + "/";
			URL_HOME_BBS = DOMAIN_URL + "api/mobile/index.php";
			URL_REC_BBS = "http://app.aplus.ixraren.com/bbs_home";
			break;
		case 1:
			// 测试
			URL_HOME_SYS_USER = "http://test.designer.ixraren.com/sys4userapi";
			BASE_HOST = "forum.ixraren.com";// 测试版
			URL_REC_BBS = "http://app.aplus.ixraren.com/bbs_home";
			DOMAIN_URL = "http://" + BASE_HOST + "/";
			URL_HOME_BBS = DOMAIN_URL + "api/mobile/index.php";
			break;
		default:
			break;
		}
	}

	/**
	 * Static initializers run in textual order, so these constants must stay below the static
	 * block; placed above it, TOPIC_SUBMIT and IMAGE_UPLOAD would be built from URL_HOME_BBS
	 * before the block assigns it.
	 */
	public static final String SMILEY_URL = DOMAIN_URL + "static/image/smiley/";

	public static final String TOPIC_SUBMIT = URL_HOME_BBS + "?mobile=no&topicsubmit=yes&module=newthread";

	public static final String IMAGE_UPLOAD = URL_HOME_BBS
			+ "?charset=utf-8&version=3&module=forumupload&mod=swfupload&action=swfupload&operation=upload";

	public final static String REPORT_URL = "miscReport";

	/**
	 * Every builder is static synchronized, so all of them lock on the class object and share that
	 * lock with the parameter-map methods below.
	 */
	public static synchronized String getMbBbsApiUrl(String m) {
		return getMbBbsApi(m);
	}

	/**
	 * Same shape as the type/m overload below but rooted at URL_REC_BBS; type "a", m "b" and map
	 * {c=1} give URL_REC_BBS + "?a=b&c=1".
	 */
	public static synchronized String getMbBbsRecApiUrl(String type, String m,
			Map<String, Object> map) {
		m = getMobileBbsRecApi(type, m);
		return organizeBbsArgs(m, map);
	}


	/**
	 * The type/m pair is appended after URL_HOME_BBS and a "?". The extra
	 * arguments are then joined with "&".
	 */
	public static synchronized String getMbBbsApiUrl(String type, String m,
			Map<String, Object> map) {
		m = getMbBbsApi(type, m);
		return organizeBbsArgs(m, map);
	}

	/**
	 * Gives the same result as getMbBbsApiUrl(type, m, map); the first argument becomes the query
	 * key.
	 */
	public static synchronized String getMobileBbsApiUrl(String module,
			String m, Map<String, Object> map) {
		m = getMobileBbsApi(module, m);
		return organizeBbsArgs(m, map);
	}

	/**
	 * Fixes the key to module: m "postList" with {page=2} gives URL_HOME_BBS +
	 * "?module=postList&page=2".
	 */
	public static synchronized String getMbBbsApiUrl(String m,
			Map<String, Object> map) {
		m = getMbBbsApi(m);
		return organizeArgs(m, map);
	}

	/**
	 * Path-based rather than query-based: m is appended straight after URL_HOME_SYS_USER plus
	 * "/api/v2/", so "user/info" gives URL_HOME_SYS_USER + "/api/v2/user/info".
	 */
	public static synchronized String getSysApiUrl(String m) {
		return getSys4UserApi(m);
	}

	public static synchronized String getSysApiUrl(String m,
			Map<String, Object> map) {
		m = getSys4UserApi(m);
		return organizeArgs(m, map);
	}

	/**
	 * Same as getSysApiUrl but under "/api/v3/".
	 */
	public static synchronized String getSysV3ApiUrl(String m) {
		return getSys4UserV3Api(m);
	}

	public static synchronized String getSysV3ApiUrl(String m,
			Map<String, Object> map) {
		m = getSys4UserV3Api(m);
		return organizeArgs(m, map);
	}

	private static synchronized String getMbBbsApi(String m) {
		return URL_HOME_BBS + "?module=" + m;
	}

	private static synchronized String getMbBbsApi(String type, String m) {
		// Produces URL_HOME_BBS + "?" + type + "=" + m.
		return URL_HOME_BBS + "?" + type + "=" + m;
	}

	private static synchronized String getMobileBbsApi(String module, String m) {
		return URL_HOME_BBS + "?" + module + "=" + m;
	}

	private static synchronized String getMobileBbsRecApi(String type, String m) {
		return URL_REC_BBS + "?" + type + "=" + m;
	}

	private static synchronized String getSys4UserApi(String m) {
		return URL_HOME_SYS_USER + API_VERSION_V2 + m;
	}

	private static synchronized String getSys4UserV3Api(String m) {
		return URL_HOME_SYS_USER + API_VERSION_V3 + m;
	}

	/**
	 * Appends each map entry as key=value after an "&". Keys are left as given, and values are
	 * URL-encoded in UTF-8 after string concatenation, so a null value is sent as "null". Entry
	 * order follows the map's iteration order, which is unspecified for a HashMap. A null map
	 * returns m unchanged. If encoding throws, url still holds m, so the bare URL without
	 * arguments is returned.
	 */
	private static String organizeBbsArgs(String m, Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		String url = m;
		try {
			sb.append(m);
			if (null != map) {
				sb.append("&");
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					sb.append(key);
					sb.append("=");
					Object urlParam = map.get(key);
					sb.append(URLEncoder.encode("" + urlParam, "UTF-8"));
					sb.append("&");
				}
				// Drops the "&" written after the last pair, or the lone "&" when the map is
				// empty, so an empty map also yields m.
				sb.deleteCharAt(sb.length() - 1);
			}
			url = sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Same steps as organizeBbsArgs; used by the module-only and sys builders.
	 */
	private static String organizeArgs(String m, Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		String url = m;
		try {
			sb.append(m);
			if (null != map) {
				sb.append("&");
				Iterator<String> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					sb.append(key);
					sb.append("=");
					Object urlParam = map.get(key);
					sb.append(URLEncoder.encode("" + urlParam, "UTF-8"));
					sb.append("&");
				}
				sb.deleteCharAt(sb.length() - 1);
			}
			url = sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 版本更新地址
	 *
	 */
	public interface FORUM_URLS {
		String VERSION_UPDATE = "http://market.mobile.ixraren.com/api/v3/app/package/version";
	}

	/**
	 * 通行证的一些地址
	 *
	 */
	public interface PASSPORT_URLS {

		String CHECKCODE = "https://api.passport.ixraren.com/v3/android/checkcode.do";

		String LOGIN = "https://api.passport.ixraren.com/v3/login/ex_login.do";

		String PHONE_REGISTER = "https://api.passport.ixraren.com/v3/register/phone_simple.do";

		String PHONECODE = "https://api.passport.ixraren.com/v3/phonecode/send.do";

		String PHONEBOUND = "https://api.passport.ixraren.com/v3/update/phone_bound2.do";

		String ACCOUNTINFO = "https://api.passport.ixraren.com/v3/query/accountinfo.do";

		String THIRDPARTY = "https://api.passport.ixraren.com/v3/register/thirdparty_simple.do";

		String RESETPASSWORD = "https://api.passport.ixraren.com/v3/android/resetpassword.do";

		String WXTHIRDPARTY = "https://api.passport.ixraren.com/v3/login/mobile_thirdparty.do";
	}

	/**
	 * 反馈的各种地址
	 *
	 */
	public interface FEEDBACK_URLS {
		String FEEDBACK = "http://feedback.client.ixraren.com/api/api/errorLog";
	}

	// ========================staticParams========================
	private static Map<String, Object> params;
	/**
	 * Lazily created caches behind the parameter getters. They are touched only inside static
	 * synchronized methods, and callers always receive a copy, so edits to a returned map never
	 * reach the cache.
	 */
	private static Map<String, String> strParams;

	/**
	 * 获取移动端API的基本参数
	 */
	public static final Map<String, Object> getDefaultParamsMap() {
		// The result holds whatever params currently contains, including any userid added earlier
		// through getDefaultParamsMap(true, key).
		return getDefaultParamsMap(true);
	}

	/**
	 * 获取移动端API的基本参数（version为2）
	 */
	public static final synchronized Map<String, Object> getDefaultV2ParamsMap() {
		// "version" is added only to the returned copy, not to the shared cache.
		if (params == null || params.size() <= 0) {
			params = new HashMap<String, Object>();
		}
		Map<String, Object> result = new HashMap<String, Object>(params);
		result.put("version", "2");
		return result;
	}

	/**
	 * 获取移动端API的基本参数，needUserid 目前不生效，不添加 userid
	 */
	public static final Map<String, Object> getDefaultParamsMap(
			boolean needUserid) {
		return getDefaultParamsMap(false, null);
	}

	/**
	 * 获取移动端API的基本参数
	 */
	public static final Map<String, String> getStringParamsMap() {
		return getStringParamMap(false, null);
	}

	/**
	 * 获取移动端API的基本参数，userid 取当前用户名
	 */
	public static final synchronized Map<String, Object> getDefaultParamsMap(
			boolean needUserid, String useridKey) {
		// A userid put here stays in params and appears in every later copy, including the ones
		// from getDefaultV2ParamsMap, since nothing in this class removes it. A different
		// useridKey adds a second key rather than replacing the first.
		if (params == null || params.size() <= 0) {
			params = new HashMap<String, Object>();
		}
		if (needUserid) {
			if (TextUtils.isEmpty(useridKey)) {
				params.put("userid",
						BbsApplication.getApplication().getUserName());
			} else {
				params.put(useridKey,
						BbsApplication.getApplication().getUserName());
			}
		}
		return new HashMap<String, Object>(params);
	}

	/**
	 * 获取移动端API的基本参数，userid 取当前用户名
	 */
	public static final synchronized Map<String, String> getStringParamMap(
			boolean needUserid, String useridKey) {
		// "ver"="1.0" is seeded only when the cache is created. Once seeded, the map is never
		// empty, so this branch runs once per process. A userid written below persists in the
		// cache for later calls, as in the Object variant.
		if (strParams == null || strParams.size() <= 0) {
			strParams = new HashMap<String, String>();
			strParams.put("ver", "1.0");
		}
		if (needUserid) {
			if (TextUtils.isEmpty(useridKey)) {
				strParams.put("userid",
						BbsApplication.getApplication().getUserName());
			} else {
				strParams.put(useridKey,
						BbsApplication.getApplication().getUserName());
			}
		}
		return new HashMap<String, String>(strParams);
	}


	/**
	 * Returns an HTML document, not a URL: a form whose body onload submits it by POST to
	 * POST_EPA_URL, with one hidden input per entry. For example, the entry (amount, 10) adds
	 * <input name='amount' type='hidden' value='10' />. Keys and values are HTML-encoded because
	 * the attributes are single-quoted, so a ' inside a value becomes an entity instead of ending
	 * the attribute. A null value prints as the text null through String.format.
	 */
	public static String getEpaPostUrl(Collection<Map.Entry<String, String>> params) {
		StringBuilder builder = new StringBuilder();
		builder.append("<html><head></head>");
		builder.append("<body onload='form1.submit()'>");
		builder.append(String.format("<form id='form1' action='%s' method='%s'>",
				POST_EPA_URL, "post"));
		for (Map.Entry<String, String> entry : params) {
			builder.append(String.format("<input name='%s' type='hidden' value='%s' />",
					escapeHtml(entry.getKey()), escapeHtml(entry.getValue())));
		}
		builder.append("</form></body></html>");
		return builder.toString();
	}

	// 表单属性值转义，null 原样保留
	private static String escapeHtml(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

}
