/*
 * Stores one list item as a mutable bean: text fields for images, title, version, package, link,
 * category and intro, and long values for filesize, downtimes, score and appid. It can be built
 * empty and filled by setters, or filled in one step by the twelve-argument constructor. toString
 * prints every field.
 */
package com.ixraren.bbs.model;

public class RecTopic {
	private String uploadpic;
	private String logopic;
	private long filesize;
	private String title;
	private String lastversion;
	private long downtimes;
	private String packagename;
	private long score;
	private long appid;
	private String downurl;
	private String cataname;
	private String intro;

	@Override
	public String toString() {
		// The printed label is SpecialInfo, not RecTopic, so log searches must use that text. An
		// unset String field prints as null inside quotes, for example title='null'.
		return "SpecialInfo{" +
				"uploadpic='" + uploadpic + '\'' +
				", logopic='" + logopic + '\'' +
				", filesize=" + filesize +
				", title='" + title + '\'' +
				", lastversion='" + lastversion + '\'' +
				", downtimes=" + downtimes +
				", packagename='" + packagename + '\'' +
				", score=" + score +
				", appid=" + appid +
				", downurl='" + downurl + '\'' +
				", cataname='" + cataname + '\'' +
				", intro='" + intro + '\'' +
				'}';
	}

	public String getUploadpic() {
		return uploadpic;
	}

	public void setUploadpic(String uploadpic) {
		this.uploadpic = uploadpic;
	}

	public String getLogopic() {
		return logopic;
	}

	public void setLogopic(String logopic) {
		this.logopic = logopic;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLastversion() {
		return lastversion;
	}

	public void setLastversion(String lastversion) {
		this.lastversion = lastversion;
	}

	public long getDowntimes() {
		return downtimes;
	}

	public void setDowntimes(long downtimes) {
		this.downtimes = downtimes;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getAppid() {
		return appid;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public String getCataname() {
		return cataname;
	}

	public void setCataname(String cataname) {
		this.cataname = cataname;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * Leaves every String null and every long at 0, so a caller cannot tell an unset score from a
	 * real score of 0.
	 */
	public RecTopic() {
	}


	/**
	 * Arguments are positional in field order. Four of them are long (filesize, downtimes, score,
	 * appid), so swapping two of those still compiles and stores the values in the wrong fields.
	 */
	public RecTopic(String uploadpic, String logopic, long filesize, String title, String lastversion,
					long downtimes, String packagename, long score, long appid, String downurl,
					String cataname, String intro) {
		this.uploadpic = uploadpic;
		this.logopic = logopic;
		this.filesize = filesize;
		this.title = title;
		this.lastversion = lastversion;
		this.downtimes = downtimes;
		this.packagename = packagename;
		this.score = score;
		this.appid = appid;
		this.downurl = downurl;
		this.cataname = cataname;
		this.intro = intro;
	}


}
