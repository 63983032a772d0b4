/*
 * Models a status response on top of ResponseState: version and charset strings, a structured
 * message pair, and a block of session and member variables with a nested group of notice
 * counters. Field names mirror the capitalized top-level keys of the sample above, and every leaf
 * value, numeric-looking ones included, is held as a String. Callers reach the counters through
 * getVariables().getNotice(), and either step is null if the response lacked that block.
 */
package com.ixraren.bbs.model;

public class SupportStatus extends ResponseState {

    /**
     * Version : 1
     * Charset : GBK
     * Variables : {"cookiepre":"9gtQ_2132_","auth":"AUTH_PLACEHOLDER","saltkey":"SALTKEY_PLACEHOLDER","member_uid":"","member_username":"","groupid":"7","formhash":"FORMHASH_PLACEHOLDER","ismoderator":"","readaccess":"50","notice":{"newpush":"0","newpm":"0","newprompt":"0","newmypost":"0"}}
     * Message : {"messageval":"succeed","messagestr":"success."}
     */

    private String Charset;
    /**
     * Structured message, kept apart from the plain String message that ResponseState holds; each
     * is set through its own setMessage overload.
     */
    private MessageEntity Message;
    private VariablesEntity Variables;
    private String Version;

    /**
     * Returns the structured MessageEntity, not the inherited string message.
     */
    public MessageEntity getPMessage() {
        return Message;
    }

    /**
     * Only passes the text on to ResponseState, so the Message field of this class is left
     * untouched.
     */
    @Override
    public void setMessage(String message) {
        super.setMessage(message);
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

    /**
     * The overload is chosen by argument type: a MessageEntity lands in this class's own field,
     * while a String goes to the override above.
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

    public VariablesEntity getVariables() {
        return Variables;
    }

    /**
     * Holds the two strings of the message block as given; nothing here checks messageval, so
     * callers compare it themselves.
     */
    public static class MessageEntity {
        /**
         * messageval : succeed
         * messagestr : success.
         */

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

    /**
     * Session and member data. groupid and readaccess arrive as digit strings, such as "7" and
     * "50" in the sample, and must be parsed by callers; the sample also shows member_uid and
     * member_username empty, so an empty string has to be handled as well as null.
     */
    public static class VariablesEntity {
        private String auth;
        private String cookiepre;
        private String formhash;
        private String groupid;
        private String ismoderator;
        private String member_uid;
        private String member_username;
        private NoticeEntity notice;
        private String readaccess;
        private String saltkey;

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

        public void setIsmoderator(String ismoderator) {
            this.ismoderator = ismoderator;
        }

        public void setReadaccess(String readaccess) {
            this.readaccess = readaccess;
        }

        public void setNotice(NoticeEntity notice) {
            this.notice = notice;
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

        public String getIsmoderator() {
            return ismoderator;
        }

        public String getReadaccess() {
            return readaccess;
        }

        public NoticeEntity getNotice() {
            return notice;
        }

        /**
         * Four counters kept as strings; a caller that wants a number must parse them and guard
         * against empty or null text first.
         */
        public static class NoticeEntity {
            private String newmypost;
            private String newpm;
            private String newprompt;
            private String newpush;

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
}
