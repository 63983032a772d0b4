/*
 * Holds the reply to a new-thread post as a plain bean. ResponseState supplies the errcode and
 * error text, and this class adds Version, Charset, a VariablesEntity block, a MessageEntity
 * result and a Cookie string, each filled by a setter and read back by a getter. VariablesEntity
 * nests a NoticeEntity, so reading a notice value means walking getVariables().getNotice() and
 * null-checking each step. Nothing here sets defaults, so every field starts null. No method
 * depends on another or on the order of calls.
 */
package com.ixraren.bbs.model;

public class NewThreadWrapper extends ResponseState {

	private String Version;
	private String Charset;
	/**
	 * Stays null until setVariables is called, so a chain such as getVariables().getTid() needs a
	 * null guard first.
	 */
	private VariablesEntity Variables;
	/**
	 * The field is named Message, but its accessors are setNewThreadMessage and
	 * getNewThreadMessage. A getMessage() returning MessageEntity would clash with the inherited
	 * ResponseState.getMessage(), which returns String, and would not compile.
	 */
	private MessageEntity Message;
	/**
	 * Kept apart from VariablesEntity, which has its own cookiepre, auth and saltkey strings; this
	 * class never copies values between the two.
	 */
	private String Cookie;

	public void setVersion(String Version) {
		this.Version = Version;
	}

	public void setCharset(String Charset) {
		this.Charset = Charset;
	}

	public void setVariables(VariablesEntity Variables) {
		this.Variables = Variables;
	}

	public void setNewThreadMessage(MessageEntity Message) {
		this.Message = Message;
	}

	public void setCookie(String cookie) {
		Cookie = cookie;
	}

	public String getVersion() {
		return Version;
	}

	public String getCharset() {
		return Charset;
	}

	public VariablesEntity getVariables() {
		return Variables;
	}

	public MessageEntity getNewThreadMessage() {
		return Message;
	}

	public String getCookie() {
		return Cookie;
	}


	/**
	 * Eleven of the twelve fields are Strings and the other is notice. Values such as tid and pid
	 * stay as text, so any numeric use needs the caller to parse them.
	 */
	public static class VariablesEntity {

		private String cookiepre;
		private String auth;
		private String saltkey;
		private String member_uid;
		private String member_userame;
		private String groupid;
		private String formhash;
		private String ismoderator;
		private String readaccess;
		private NoticeEntity notice;
		private String tid;
		private String pid;

		public void setCookiepre(String cookiepre) {
			this.cookiepre = cookiepre;
		}

		public void setAuth(String auth) {
			this.auth = auth;
		}

		public void setSaltkey(String saltkey) {
			this.saltkey = saltkey;
		}

		public void setMember_uid(String member_uid) {
			this.member_uid = member_uid;
		}

		public void setMember_userame(String member_userame) {
			this.member_userame = member_userame;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public void setFormhash(String formhash) {
			this.formhash = formhash;
		}

		public void setIsmoderator(String ismoderator) {
			this.ismoderator = ismoderator;
		}

		public void setReadaccess(String readaccess) {
			this.readaccess = readaccess;
		}

		public void setNotice(NoticeEntity notice) {
			this.notice = notice;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getCookiepre() {
			return cookiepre;
		}

		public String getAuth() {
			return auth;
		}

		public String getSaltkey() {
			return saltkey;
		}

		public String getMember_uid() {
			return member_uid;
		}

		public String getMember_userame() {
			return member_userame;
		}

		public String getGroupid() {
			return groupid;
		}

		public String getFormhash() {
			return formhash;
		}

		public String getIsmoderator() {
			return ismoderator;
		}

		public String getReadaccess() {
			return readaccess;
		}

		public NoticeEntity getNotice() {
			return notice;
		}

		public String getTid() {
			return tid;
		}

		public String getPid() {
			return pid;
		}

		/**
		 * A nested type of VariablesEntity. The similarly shaped NoticeEntity types in the other
		 * response classes are distinct Java types, so an instance of one cannot be assigned to
		 * another.
		 */
		public static class NoticeEntity {

			private String newpush;
			private String newpm;
			private String newprompt;
			private String newmypost;

			public void setNewpush(String newpush) {
				this.newpush = newpush;
			}

			public void setNewpm(String newpm) {
				this.newpm = newpm;
			}

			public void setNewprompt(String newprompt) {
				this.newprompt = newprompt;
			}

			public void setNewmypost(String newmypost) {
				this.newmypost = newmypost;
			}

			public String getNewpush() {
				return newpush;
			}

			public String getNewpm() {
				return newpm;
			}

			public String getNewprompt() {
				return newprompt;
			}

			public String getNewmypost() {
				return newmypost;
			}
		}
	}

	public static class MessageEntity {

		private String messageval;
		private String messagestr;

		public void setMessageval(String messageval) {
			this.messageval = messageval;
		}

		public void setMessagestr(String messagestr) {
			this.messagestr = messagestr;
		}

		public String getMessageval() {
			return messageval;
		}

		public String getMessagestr() {
			return messagestr;
		}
	}
}
