/*
 * Pairs an attachment id with the attachment's address, both strings, for a thread's thumbnail
 * list.
 */
package com.ixraren.bbs.model;

public class ThumbnailEntity {
	/**
	 * aid : 882 attachment :
	 * http://203.0.113.10//get/attachment/forum/201506/24/123312gv66zju5zyhhqzko.jpg
	 */

	private String aid;
	/**
	 * In the sample this is a full http address, not a relative path.
	 */
	private String attachment;

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getAid() {
		return aid;
	}

	public String getAttachment() {
		return attachment;
	}
}
