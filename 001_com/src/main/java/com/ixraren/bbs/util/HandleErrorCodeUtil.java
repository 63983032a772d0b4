/*
 * Turns numeric error codes from the passport account endpoints and from WeChat login into
 * localized message strings read from the app's string resources. Passport codes are scoped per
 * endpoint, and the same number means different things on different calls: 11 is "phone already
 * registered" for send, "wrong parameters" for register and "empty username" for login. For that
 * reason getStringByPassporterrorcode first picks a switch table by the request url and only then
 * looks up the code. getStringErrorCode gives the generic server-error string for every code, and
 * getStringeErrorCodeByWeChat has its own table for codes 0 to 4.
 */
package com.ixraren.bbs.util;

import android.content.Context;

import com.ixraren.bbs.R;

/**
 * Holds no state; every method is static and needs a Context only to resolve the chosen string
 * resource id.
 */
public class HandleErrorCodeUtil {
	
	/**
	 * Public, unlike the per-endpoint codes below, which are private and have a meaning only
	 * inside their own switch in getStringByPassporterrorcode.
	 */
	public static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SUCCESS = 0;
	public static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_EXCPTION = 20012;
	public static final int RESPONSE_STATUS_UNKOWN_EXCEPTION = 1001;
	
	/**
	 * RESPONSE_STATUS_JSONSYNTAX_EXCEPTION Json解析异常，提示网络错误
	 */
	public static final int RESPONSE_STATUS_JSONSYNTAX_EXCEPTION = 10000;
	
	/*
	 * 发送验证码
	 */
	/**手机号非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_PHONENUMBER = 1;
	/**类型非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_TYPE = 2;
	/**输入参数index非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_INDEX = 3;
	/**不支持部门*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_DEPARTMENT = 4;
	/**用户名非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_USERNAME = 5;
	/**密码非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_PASSWORD = 6;
	/**输入参数value非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_INFOVALUE = 7;
	/**短信发送失败*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_FAILED_TO_SENDMMS = 8;
	/**已经发送过短信了*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_MMS_SENDED = 9;
	/**无此手机号*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_PHONENUMBER_NOT_EXSITS = 10;
	/**手机号已被注册*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_PHONENUMBER_REGISTED = 11;
	/**请求验证码次数超过上限*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_SENDMMS_MAX = 12;
	
	/*
	 * 安卓手机注册错误提示
	 */
	/**验证码有误*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ERROR_VERIFY_CODE = 13;
	/**传入的参数错误*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_PARAMS_WRONG = 11;
	/**验证码为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_VERIFYCODE_NULL = 12;
	/**注册过程出现异常*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_CODE_EXCEPTION = 2;
	/**输入参数index非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ILLEGAL_INDEX = 4;
	/**输入参数value非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ILLEGAL_INFOVALUE = 3;
	/**手机号为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_NULL_PHONENUMBER = 5;
	/**密码为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_NULL_PASSWORD = 6;
	/**手机号不合法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_NOT_RIGHT_PHONENUMER = 7;
	/**该手机号码已经被绑定*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_PHONENUMER_REGISTERED = 8;
	/**密码非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ILLEGAL_PASSWORD = 9;
	/**用户名和密码相同*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_USERNAME_EQUALS_PASSWORD = 10;
	
	/*
	 * 安卓手机登录错误提示
	 */
	/**传入参数用户名为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_NULL_USERNAME = 11;
	/**传入参数密码为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_NULL_PASSWORD = 12;
	/**用户名不存在*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USERNAME_NOT_EXSITS = 13;
	/**输入的用户名为邮箱注册账号*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_EMAIL_REGISTERED = 14;
	/**账号已被锁定*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USER_LOCKED = 15;
	/**账号已暂停服务*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USER_TIMEOUT = 16;
	/**该账号已被删除*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USER_DELETED = 17;
	/**用户名或者密码有误*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_PASSWORD_ERROR = 18;
	/**服务器宕机*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_SERVER_CRASH = 19;
	/**登录中，获取会员信息网络异常*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_FAILED_TO_GET_VIPINFO = 20;
	/**登录失败次数超过最大限制*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_FAILED_COUNT_EXCEED_MAX = 23;
	
	/*
	 * 安卓找回密码操作
	 */
	/**用户名为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_NULL_LOGINNAME  = 1;
	/**设置的新密码为空*/
	private static final int  RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_NULL_PASSWORD = 2;
	/**用户不存在*/
	private static final int  RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_USER_NOT_EXSITS = 3;
	/**无法修改密码*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_CANNOT_RESETPASSWORD = 4;
	/**输入参数index非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_ILLEGAL_INDEX = 5;
	/**输入参数value为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_NULL_INFOVALUE = 6;
	/**输入参数value非法*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_ILLEGAL_INFOVALUE = 7;
	/**修改密码失败*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_FAILED = 8;
	/**未发送验证码*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_HAS_NO_VERIFYCODE = 9;
	
	/*
	 * 安卓检验验证码操作
	 */
	/**手机号码为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_NULL_PHONENUMBER = 1;
	/**验证码为空*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_NULL_VERIFYCODE = 2;
	/**该手机号没有被任何用户绑定*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_PHONENUMBER_BIND_NO_USER = 3;
	/**验证码错误*/
	private static final int RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_VERIFYCODE_ERROR = 4;

	/**
	 * The url (an api.account.example one counts as api.passport.example) must equal one of the literal endpoint strings exactly, including scheme and case;
	 * any other url, or a code not listed for that endpoint, yields the generic server-error text.
	 * Returns an empty string when ctx is null.
	 */
	public static String getStringByPassporterrorcode(Context ctx,String url,int errorcode){
		// Stays empty when ctx is null, since the resource lookup at the end is then skipped.
		String data = "";
		// Fallback resource id. Every branch below reassigns it, and any unmatched url or code
		// ends with this generic server-error text.
		int id  = R.string.response_status_server_error;
		url = String.valueOf(url).replace("https://api.account.example/", "https://api.passport.example/");
		// SMS code send endpoint, where codes 1 to 12 each have their own text.
		if ("https://api.passport.example/v3/phonecode/send.do".equals(url)) {
			switch (errorcode) {
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_PHONENUMBER:
				id = R.string.response_status_passport_illegal_phonenumber;
				break;
			// Here 2 means an illegal type; on the register endpoint the same 2 reports an
			// exception during registration.
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_TYPE:
				id = R.string.response_status_passport_illegal_type;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_INDEX:
				id = R.string.response_status_passport_illegal_index;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_DEPARTMENT:
				id = R.string.response_status_passport_illegal_department;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_USERNAME:
				id = R.string.response_status_passport_illegal_username;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_PASSWORD:
				id = R.string.response_status_passport_illegal_password;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_ILLEGAL_INFOVALUE:
				id = R.string.response_status_passport_illegal_infovalue;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_FAILED_TO_SENDMMS:
				id = R.string.response_status_passport_illegal_mms_send_failed;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_MMS_SENDED:
				id = R.string.response_status_passport_illegal_mms_sended;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_PHONENUMBER_NOT_EXSITS:
				id = R.string.response_status_passport_illegal_no_this_phonenumber;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_PHONENUMBER_REGISTED:
				id = R.string.response_status_passport_illegal_phonenumber_registered;
				break;
			// Code 12 is the send-limit message here, but on the register endpoint 12 means an
			// empty verification code.
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_SEND_SENDMMS_MAX:
				id = R.string.response_status_passport_illegal_mms_sended_outnumber;
				break;
			// Any code outside 1 to 12, including 0, falls back to the generic text.
			default:
				id = R.string.response_status_server_error;
				break;
			}
		
		}else if("https://api.passport.example/v3/register/phone_simple.do".equals(url)){
			// Register endpoint, where the table covers codes 2 to 13. Code 1, which the send
			// table accepts, is not listed here and falls to default.
			switch (errorcode) {
			// 13 is the wrong-verification-code case here; on the login endpoint 13 instead means
			// the username does not exist.
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ERROR_VERIFY_CODE:
				id = R.string.response_status_passport_register_error_verify_code;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_PARAMS_WRONG:
				id = R.string.response_status_passport_register_params_wrong;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_VERIFYCODE_NULL:
				id = R.string.response_status_passport_register_verifycode_null;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_CODE_EXCEPTION:
				id = R.string.response_status_passport_register_code_exception;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ILLEGAL_INDEX:
				id = R.string.response_status_passport_register_illegal_index;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ILLEGAL_INFOVALUE:
				id = R.string.response_status_passport_register_illegal_infovalue;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_NULL_PHONENUMBER:
				id = R.string.response_status_passport_register_null_phonenumber;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_NULL_PASSWORD:
				id = R.string.response_status_passport_register_null_password;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_NOT_RIGHT_PHONENUMER:
				id = R.string.response_status_passport_register_not_right_phonenumer;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_PHONENUMER_REGISTERED:
				id = R.string.response_status_passport_register_phonenumer_registered;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_ILLEGAL_PASSWORD:
				id = R.string.response_status_passport_register_illegal_password;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_REGISTER_USERNAME_EQUALS_PASSWORD:
				id = R.string.response_status_passport_register_username_equals_password;
				break;

			// Reached for 1, 0, negatives and anything above 13.
			default:
				id = R.string.response_status_server_error;
				break;
			}
		}else if("https://api.passport.example/v3/login/ex_login.do".equals(url)){
			// Login endpoint, where codes 11 to 20 and 23 are mapped. Codes 21 and 22 and
			// everything below 11 fall through to the generic text. For example, errorcode 18 on
			// ".../v3/login/ex_login.do" selects the password-error string.
			switch (errorcode) {
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_NULL_USERNAME:
				id = R.string.response_status_passport_login_null_username;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_NULL_PASSWORD:
				id = R.string.response_status_passport_login_null_password;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USERNAME_NOT_EXSITS:
				id = R.string.response_status_passport_login_username_not_exsits;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_EMAIL_REGISTERED:
				id = R.string.response_status_passport_login_email_registered;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USER_LOCKED:
				id = R.string.response_status_passport_login_user_locked;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USER_TIMEOUT:
				id = R.string.response_status_passport_login_user_timeout;
				break;
			
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_USER_DELETED:
				id = R.string.response_status_passport_login_user_deleted;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_PASSWORD_ERROR:
				id = R.string.response_status_passport_login_password_error;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_SERVER_CRASH:
				id = R.string.response_status_passport_login_server_crash;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_FAILED_TO_GET_VIPINFO:
				id = R.string.response_status_passport_login_failed_to_get_vipinfo;
				break;
			// 23 is the only code above 20 with its own text, the too-many-failures message.
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_LOGIN_FAILED_COUNT_EXCEED_MAX:
				id = R.string.response_status_passport_login_failed_count_exceed_max;
				break;
			default:
				id = R.string.response_status_server_error;
				break;
			}
		}else if("https://api.passport.example/v3/android/resetpassword.do".equals(url)){
			// Reset-password endpoint, where codes 1 to 9 are mapped and 0 or 10 and up go to
			// default.
			switch (errorcode) {
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_NULL_LOGINNAME:
				id = R.string.response_status_passport_resetpassword_null_loginname;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_NULL_PASSWORD:
				id = R.string.response_status_passport_resetpassword_null_password;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_USER_NOT_EXSITS:
				id = R.string.response_status_passport_resetpassword_user_not_exsits;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_CANNOT_RESETPASSWORD:
				id = R.string.response_status_passport_resetpassword_cannot_resetpassword;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_ILLEGAL_INDEX:
				id = R.string.response_status_passport_resetpassword_illegal_index;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_NULL_INFOVALUE:
				id = R.string.response_status_passport_resetpassword_null_infovalue;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_ILLEGAL_INFOVALUE:
				id = R.string.response_status_passport_resetpassword_illegal_infovalue;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_FAILED:
				id = R.string.response_status_passport_resetpassword_failed;
				break;
			// 9 means no verification code was sent before the reset was attempted.
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_RESETPASSWORD_HAS_NO_VERIFYCODE:
				id = R.string.response_status_passport_resetpassword_has_no_verifycode;
				break;
			default:
				id = R.string.response_status_server_error;
				break;
			}
		}else if("https://api.passport.example/v3/android/checkcode.do".equals(url)){
			// Check-code endpoint, which has the smallest table: only codes 1 to 4 are mapped, and
			// 5 and up go to default.
			switch (errorcode) {
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_NULL_PHONENUMBER:
				id = R.string.response_status_passport_checkcode_null_phonenumber;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_NULL_VERIFYCODE:
				id = R.string.response_status_passport_checkcode_null_verifycode;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_PHONENUMBER_BIND_NO_USER:
				id = R.string.response_status_passport_checkcode_phonenumber_bind_no_user;
				break;
			case RESPONSE_STATUS_PASSPORT_ERRORCODE_CHECKCODE_VERIFYCODE_ERROR:
				id = R.string.response_status_passport_checkcode_verifycode_error;
				break;

			default:
				id = R.string.response_status_server_error;
				break;
			}
		}else{
			// Reached for any url that is not one of the five literals after the host rewrite,
			// whatever the code. A url with an appended query string is one such case.
			id = R.string.response_status_server_error;
		}
		
		
		// Each path above assigns a generated resource id, which is positive, so the result here
		// depends on whether ctx is null.
		if(ctx!=null && id > 0){
			data = ctx.getString(id);
		}
		return data ;
	}
	/**
	 * Resolves the same generic server-error text as the passport fallback whatever errcode is
	 * passed, and returns an empty string when ctx is null.
	 */
	public static String getStringErrorCode(Context ctx,int errcode){
		String data = "";
		int id = R.string.response_status_server_error;
		
		if(ctx!=null && id > 0){
			data = ctx.getString(id);
		}
		return data;
	}

	/**
	 * WeChat login codes use a single table rather than the per-url passport tables. Codes 0 to 4
	 * each map to their own text, 0 included, so a success code still yields a message.
	 */
	public static String getStringeErrorCodeByWeChat(Context ctx,int errorCode){
		int id = 0;
		switch (errorCode) {
			case 0:
				id = R.string.wechat_login_errorcode_success;
				break;
			case 1:
				id = R.string.wechat_login_errorcode_code_error;
				break;
			case 2:
				id = R.string.wechat_login_errorcode_code_exception;
				break;
			case 3:
				id = R.string.wechat_login_errorcode_apptype_null;
				break;
			case 4:
				id = R.string.wechat_login_errorcode_apptype_error;
				break;
			// Negative codes and anything above 4 get the generic WeChat failure text.
			default:
				id = R.string.wechat_login_errorcode_failure;
				break;
		}
		// There is no null check here, so a null ctx throws NullPointerException, whereas the
		// passport method would return an empty string.
		return ctx.getResources().getString(id);

	}
	
}
