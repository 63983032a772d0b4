/*
 * Models the system-message response: version and charset strings, and a Variables block that
 * carries session fields, notice counters, a list of message records and a message count. It
 * relies on Gson field mapping, where each field name is its JSON key and @SerializedName supplies
 * the key where a Java name cannot be used. Callers reach the records through
 * getVariables().getData(), and either step may be null when the response lacks that part.
 * Everything else it holds comes from ResponseState.
 */
package com.ixraren.bbs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取系统消息
 */
public class SystemMsgBean extends ResponseState{


    /**
     * Version : 1
     * Charset : GBK
     */

    private String Version;
    /**
     * Like Version above, Charset is capitalized to match the top-level key of the response.
     */
    private String Charset;
    /**
     * cookiepre : 9gtQ_2132_
     * auth : AUTH_PLACEHOLDER
     * saltkey : SALTKEY_PLACEHOLDER
     * member_uid : 253
     * groupid : 2
     * formhash : FORMHASH_PLACEHOLDER
     * ismoderator : null
     * readaccess : 200
     * notice : {"newpush":"","newpm":"0","newprompt":"0","newmypost":"0"}
     */

    private VariablesEntity Variables;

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
     * Session variables plus the message payload. ismoderator is typed Object, so Gson fills it
     * with whatever JSON value arrives, a String, a Double, a Boolean or a map, and callers must
     * check its runtime type before use; the null shown in the sample stays null.
     */
    public static class VariablesEntity {
        private String cookiepre;
        private String auth;
        private String saltkey;
        private String member_uid;
        private String member_username;
        private String groupid;
        private String formhash;
        private Object ismoderator;
        private String readaccess;

        /**
         * newNoticeNum has no key in the sample, so it stays at the int default 0 unless the
         * response carries it or setNewNoticeNum is called.
         */
        public int getNewNoticeNum() {
            return newNoticeNum;
        }

        public void setNewNoticeNum(int newNoticeNum) {
            this.newNoticeNum = newNoticeNum;
        }

        //消息条数
        private int newNoticeNum;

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

        /**
         * Accepts any object; nothing here narrows its type.
         */
        public void setIsmoderator(Object ismoderator) {
            this.ismoderator = ismoderator;
        }

        public void setReadaccess(String readaccess) {
            this.readaccess = readaccess;
        }

        public void setNotice(NoticeEntity notice) {
            this.notice = notice;
        }

        /**
         * Holds the message records; when Gson parses an empty JSON array the result is an empty
         * list, while a missing key leaves null.
         */
        public void setData(List<DataEntity> data) {
            this.data = data;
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

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * newpush :
         * newpm : 0
         * newprompt : 0
         * newmypost : 0
         */

        private NoticeEntity notice;
        /**
         * id : 22
         * uid : 253
         * type : poke
         * new : 0
         * authorid : 289
         * note : 拍了拍你
         * dateline : 1437040286
         * from_id : 289
         * from_idtype : pokefromuid
         * from_num : 1
         * category : 1
         * style : 2
         * rowid : 22
         * is_new : 0
         * tid :
         */

        private List<DataEntity> data;

        /**
         * The four notice counters stay strings; the sample shows newpush empty while the others
         * are "0", so numeric parsing must allow empty text.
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
         * One message record. Identifiers, counts and the dateline are all strings, so sorting or
         * comparing them numerically needs parsing first: as strings, "9" sorts after "22".
         */
        public static class DataEntity {
            private String id;
            private String uid;
            private String type;
            /**
             * 0 未过消息 1 新消息
             */
            @SerializedName("new")
            private String newX;
            private String authorid;
            /**
             * author has no key in the sample, so it stays null when the server omits it.
             */
            private String author;
            private String dateline;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            /**
             * Declared below its accessors; field position has no effect on Gson mapping.
             */
            private String note;
            private String from_id;
            private String from_idtype;
            private String from_num;
            /**
             * 1 提醒
             * 2 系统通知
             * 3 关注
             * 5 邀请
             */
            private String category;
            /**
             * 2表示 系统消息
             * 1表示收到的回复 ，某一个用户是某一个帖子的楼主，有人回复了这个帖子
             * 1表示 某一用户回复了另一个用户的帖子
             */
            private String style;
            /**
             * rowid is a separate string from id, although both read 22 in the sample; nothing
             * here keeps them equal.
             */
            private String rowid;
            /**
             * 0 未过消息 1 新消息
             */
            private int is_new;
            /**
             * tid can arrive empty, as in the sample, so an empty string is a value callers must
             * handle besides null.
             */
            private String tid;

            public void setId(String id) {
                this.id = id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setNewX(String newX) {
                this.newX = newX;
            }

            /**
             * is_new is an int filled from its own key, separate from the String newX; when that
             * key is missing it stays 0.
             */
            public int getIs_new() {
                return is_new;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public void setAuthorid(String authorid) {
                this.authorid = authorid;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setFrom_id(String from_id) {
                this.from_id = from_id;
            }

            public void setFrom_idtype(String from_idtype) {
                this.from_idtype = from_idtype;
            }

            public void setFrom_num(String from_num) {
                this.from_num = from_num;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public void setRowid(String rowid) {
                this.rowid = rowid;
            }

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getType() {
                return type;
            }

            public String getNewX() {
                return newX;
            }

            public String getAuthorid() {
                return authorid;
            }

            public String getAuthor() {
                return author;
            }

            public String getDateline() {
                return dateline;
            }

            public String getFrom_id() {
                return from_id;
            }

            public String getFrom_idtype() {
                return from_idtype;
            }

            public String getFrom_num() {
                return from_num;
            }

            public String getCategory() {
                return category;
            }

            public String getStyle() {
                return style;
            }

            public String getRowid() {
                return rowid;
            }
        }
    }
}
