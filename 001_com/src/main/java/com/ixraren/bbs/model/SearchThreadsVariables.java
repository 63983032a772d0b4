/*
 * Carries the payload of a thread search: strings such as cookiepre, saltkey and formhash, a
 * notice block, paging values, and the list of matched threads. SearchThreadsBean holds one
 * instance. A caller walks getForum_threadlist() and, for each ForumThreadlistEntity, reads its
 * strings and its thumbnail list. Nothing is validated or defaulted: every object field starts
 * null and num starts at 0, so each level of the chain must be null-checked.
 */
package com.ixraren.bbs.model;

import java.util.List;

public class SearchThreadsVariables {

	private String cookiepre;
	/**
	 * auth and ismoderator are typed Object while the other member fields are String, so their
	 * runtime type has to be checked before a cast.
	 */
	private Object auth;
	private String saltkey;
	private String member_uid;
	private String member_username;
	private String groupid;
	private String formhash;
	private Object ismoderator;
	/**
	 * readaccess is kept as text, like groupid, so any level comparison needs the value parsed
	 * first.
	 */
	private String readaccess;
	private NoticeEntity notice;
	/**
	 * tpp and page are kept as text while num is an int. Paging arithmetic needs the two strings
	 * parsed first, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String tpp;
	private String page;
	/**
	 * A primitive, so an absent value reads as 0 and cannot be told apart from a real 0.
	 */
	private int num;
	/**
	 * Can be null rather than empty when unset, so iterate only after a null check.
	 */
	private List<ForumThreadlistEntity> forum_threadlist;

	public void setCookiepre(String cookiepre) {
		this.cookiepre = cookiepre;
	}

	public void setAuth(Object auth) {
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

	public void setTpp(String tpp) {
		this.tpp = tpp;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setForum_threadlist(List<ForumThreadlistEntity> forum_threadlist) {
		this.forum_threadlist = forum_threadlist;
	}

	public String getCookiepre() {
		return cookiepre;
	}

	public Object getAuth() {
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

	public String getTpp() {
		return tpp;
	}

	public String getPage() {
		return page;
	}

	public int getNum() {
		return num;
	}

	public List<ForumThreadlistEntity> getForum_threadlist() {
		return forum_threadlist;
	}

	/**
	 * Has the same four String fields as the notice types in the other response classes, but it is
	 * a separate nested type, so instances are not interchangeable.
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

	/**
	 * One matched thread, and every field is a String. That includes counters such as views and
	 * replies and times such as dateline and lastpost, so any sorting or arithmetic must parse
	 * them first. For example, comparing "9" and "10" as text puts "10" first.
	 */
	public static class ForumThreadlistEntity {

		private String tid;
		private String fid;
		private String typeid;
		private String readperm;
		private String author;
		private String authorid;
		private String subject;
		private String dateline;
		/**
		 * lastpost and lastposter are set independently, and nothing keeps them consistent with
		 * each other or with replies.
		 */
		private String lastpost;
		private String lastposter;
		private String views;
		private String replies;
		private String displayorder;
		private String digest;
		private String attachment;
		private String threadurl;
		private String avatar;
		private String outline;
		/**
		 * Null until setThumbnail is called. The getter returns the stored list itself, so changes
		 * made to the returned list show up in this entity.
		 */
		private List<ThumbnailEntity> thumbnail;

		public List<ThumbnailEntity> getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(List<ThumbnailEntity> thumbnail) {
			this.thumbnail = thumbnail;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setTypeid(String typeid) {
			this.typeid = typeid;
		}

		public void setReadperm(String readperm) {
			this.readperm = readperm;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public void setAuthorid(String authorid) {
			this.authorid = authorid;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public void setLastpost(String lastpost) {
			this.lastpost = lastpost;
		}

		public void setLastposter(String lastposter) {
			this.lastposter = lastposter;
		}

		public void setViews(String views) {
			this.views = views;
		}

		public void setReplies(String replies) {
			this.replies = replies;
		}

		public void setDisplayorder(String displayorder) {
			this.displayorder = displayorder;
		}

		public void setDigest(String digest) {
			this.digest = digest;
		}

		public void setAttachment(String attachment) {
			this.attachment = attachment;
		}

		public void setThreadurl(String threadurl) {
			this.threadurl = threadurl;
		}



		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setOutline(String outline) {
			this.outline = outline;
		}

		public String getTid() {
			return tid;
		}

		public String getFid() {
			return fid;
		}

		public String getTypeid() {
			return typeid;
		}

		public String getReadperm() {
			return readperm;
		}

		public String getAuthor() {
			return author;
		}

		public String getAuthorid() {
			return authorid;
		}

		public String getSubject() {
			return subject;
		}

		public String getDateline() {
			return dateline;
		}

		public String getLastpost() {
			return lastpost;
		}

		public String getLastposter() {
			return lastposter;
		}

		public String getViews() {
			return views;
		}

		public String getReplies() {
			return replies;
		}

		public String getDisplayorder() {
			return displayorder;
		}

		public String getDigest() {
			return digest;
		}

		public String getAttachment() {
			return attachment;
		}

		public String getThreadurl() {
			return threadurl;
		}



		public String getAvatar() {
			return avatar;
		}

		public String getOutline() {
			return outline;
		}
	}
}
