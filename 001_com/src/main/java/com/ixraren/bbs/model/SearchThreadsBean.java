/*
 * Holds a thread search reply. ResponseState gives the errcode and message, and this class adds
 * Version, Charset and a SearchThreadsVariables payload, which can be set through a constructor or
 * a setter.
 */
package com.ixraren.bbs.model;

public class SearchThreadsBean extends ResponseState {

	private String Version;
	private String Charset;
	private SearchThreadsVariables Variables;

	public SearchThreadsBean(int errcode, String message, SearchThreadsVariables data) {
		super(errcode, message);
		this.Variables = data;
	}

	public SearchThreadsBean() {
	}

	public SearchThreadsBean(int errcode, String message) {
		super(errcode, message);
	}

	public SearchThreadsBean(SearchThreadsVariables data) {
		this.Variables = data;
	}

	public void setCharset(String charset) {
		Charset = charset;
	}

	public void setVariables(SearchThreadsVariables variables) {
		Variables = variables;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public SearchThreadsVariables getVariables() {
		return Variables;
	}

	public String getCharset() {
		return Charset;
	}

	public String getVersion() {
		return Version;
	}

	@Override
	public String toString() {
		// Prints only the payload. SearchThreadsVariables defines no toString, so the output shows
		// its class name and hash code rather than its contents.
		return "SearchThreadsBean{" +
				"variables=" + Variables +
				'}';
	}
}
