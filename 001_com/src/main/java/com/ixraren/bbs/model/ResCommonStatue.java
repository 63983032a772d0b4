/*
 * Holds a common status reply. ResponseState gives the errcode and error text, and this class adds
 * Version, Charset, a VariablesEntity block with a nested NoticeEntity, and a MessageEntity
 * result. Every field is set only through a setter and starts null. Reading a nested value such as
 * the notice therefore means checking getVariables() and then getNotice() for null first.
 */
package com.ixraren.bbs.model;

public class ResCommonStatue extends ResponseState {

	private String Version;
	private String Charset;
	private VariablesEntity Variables;
	private MessageEntity Message;

	/**
	 * Named getPMessage because a getMessage() returning MessageEntity would clash with the
	 * inherited String getMessage() and fail to compile.
	 */
	public MessageEntity getPMessage() {
		return Message;
	}

	/**
	 * Overloads the inherited setMessage(String), so the argument type decides whether the error
	 * text or this MessageEntity is set. A bare null argument is ambiguous between the two and
	 * needs a cast.
	 */
	public void setMessage(MessageEntity message) {
		Message = message;
	}

	public void setVersion(String Version) {
		this.Version = Version;
	}

	public void setCharset(String Charset) {
		this.Charset = Charset;
	}

	public void setVariables(VariablesEntity Variables) {
		this.Variables = Variables;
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

	/**
	 * This is a separate type from the same-named class in NewThreadWrapper, and the fields
	 * differ. This one spells member_username, types ismoderator as Object, and has uid in place
	 * of tid and pid.
	 */
	public static class VariablesEntity {

		private String cookiepre;
		private String auth;
		private String saltkey;
		private String member_uid;
		private String member_username;
		private String groupid;
		private String formhash;
		/**
		 * Typed Object, so getIsmoderator gives no String guarantee, and callers must check the
		 * runtime type before casting.
		 */
		private Object ismoderator;
		private String readaccess;
		private NoticeEntity notice;
		private String uid;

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

		public void setMember_username(String member_username) {
			this.member_username = member_username;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public void setFormhash(String formhash) {
			this.formhash = formhash;
		}

		public void setIsmoderator(Object ismoderator) {
			this.ismoderator = ismoderator;
		}

		public void setReadaccess(String readaccess) {
			this.readaccess = readaccess;
		}

		public void setNotice(NoticeEntity notice) {
			this.notice = notice;
		}

		public void setUid(String uid) {
			this.uid = uid;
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

		public String getMember_username() {
			return member_username;
		}

		public String getGroupid() {
			return groupid;
		}

		public String getFormhash() {
			return formhash;
		}

		public Object getIsmoderator() {
			return ismoderator;
		}

		public String getReadaccess() {
			return readaccess;
		}

		public NoticeEntity getNotice() {
			return notice;
		}

		public String getUid() {
			return uid;
		}

		/**
		 * Four String fields, all null until set. This type is separate from the NoticeEntity
		 * types nested in the other response classes.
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
