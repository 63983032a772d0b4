/*
 * Holds the result of posting a reply. ResponseState carries the errcode and error text, and this
 * class adds Version, Charset and a MessageEntity holding messageval and messagestr.
 */
package com.ixraren.bbs.model;

/**
 * 回复的状态
 */
public class PostReplyBean extends ResponseState {
	private String Version;
	private String Charset;
	private MessageEntity Message;

	public void setVersion(String Version) {
		this.Version = Version;
	}

	public void setCharset(String Charset) {
		this.Charset = Charset;
	}

	/**
	 * Overloads the inherited setMessage(String) rather than overriding it. Passing a String sets
	 * the error text, while passing a MessageEntity sets this field, which is read back through
	 * getPMessage.
	 */
	public void setMessage(MessageEntity Message) {
		this.Message = Message;
	}

	public String getVersion() {
		return Version;
	}

	public String getCharset() {
		return Charset;
	}

	public MessageEntity getPMessage() {
		return Message;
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
