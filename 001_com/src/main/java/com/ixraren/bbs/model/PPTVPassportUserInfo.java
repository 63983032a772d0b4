/*
 * Carries a passport user record as public fields with no accessors: a token, account, profile and
 * VIP blocks, and a list of bound blogs, all read and written directly.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 用户信息
 */
public class PPTVPassportUserInfo {

	public String token;

	public PPTVAccountinfo accountinfo;

	public PPTVUserProfile userprofile;

	public PPTVVipinfo vipinfo;

	public List<PPTVUserBlogbound> blogbound;

	/**
	 * The nested classes are inner, not static, so creating one needs an enclosing
	 * PPTVPassportUserInfo, as in info.new PPTVAccountinfo().
	 */
	public class PPTVAccountinfo {
		// 安全等级
		public String securitylevel;
		// 用户ID
		public String ppuid;
		// 手机号码
		public String phonenum;
		// 身份证
		public String idcard;
		// 上次登录时间
		public String lastlogin;
		// 密码强度
		public int passwordstrength;
		// 绑定邮箱
		public String mail;
		// 是否绑定手机
		public int isphonebound;
		// 是否绑定邮箱
		public int ismailbound;
		// 是否绑定身份证
		public int isidcardbound;

	}

	public class PPTVVipinfo {
		// 是否为年费VIP
		public int isyearvip;
		// 是否有效
		public String isvalid;
		// vip类型
		public int viptyp;
		// 过期时间
		public String validdate;
		public int collectNum;
		public int viewSaveNum;
	}

	public class PPTVUserBlogbound {
		// 绑定类型
		public String boundTypes;
		// 绑定应用
		public String boundApp;
		// 微博Token
		public String octoken;
		// 微博Verify
		public String verify;
	}
	public class PPTVUserProfile {
	}
}
