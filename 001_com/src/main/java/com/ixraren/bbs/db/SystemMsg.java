/*
 * Holds one message row: msgId is the unique key, and note, mtime, tid and uid are free text. All
 * five fields are Strings, so mtime compares and sorts as text, and values of different lengths
 * only order correctly when they are padded to the same width.
 */
package com.ixraren.bbs.db;

/**
 * System or push message of a user, keyed by msgId. mtime is millisecond text (server datelines get
 * a "000" prefix).
 */
public class SystemMsg {

    private String msgId;
    private String note;
    private String mtime;
    private String tid;
    private String uid;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }

    public String getMtime() { return mtime; }
    public void setMtime(String mtime) { this.mtime = mtime; }

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }

}
