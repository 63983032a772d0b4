/*
 * Holds the result of an image upload as a tree of plain data objects: a wrapper with version and
 * charset strings, a variables entity with a set of account and form strings, a notice block, an
 * integer code, and a ret entity carrying an aId and an image string. No class here has any logic;
 * each only stores and returns its fields through paired setters and getters, so whoever fills the
 * tree decides what each value means. Reading the uploaded image goes through getVariables(), then
 * getRet(), then getImage(), and any link left unset returns null.
 */
package com.ixraren.bbs.model;

public class UploadImageWrapper {

    private String Version;
    private String Charset;

    /**
     * Stays null until setVariables is called, so a caller chaining into it must check for null
     * first.
     */
    private UploadImgVariablesEntity Variables;

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public void setCharset(String Charset) {
        this.Charset = Charset;
    }

    public void setVariables(UploadImgVariablesEntity Variables) {
        this.Variables = Variables;
    }

    public String getVersion() {
        return Version;
    }

    public String getCharset() {
        return Charset;
    }

    public UploadImgVariablesEntity getVariables() {
        return Variables;
    }

    public static class UploadImgVariablesEntity {
        private String cookiepre;
        /**
         * Typed as Object, so any value can be stored here; a reader must check its runtime type
         * before casting.
         */
        private Object auth;
        private String saltkey;
        private String member_uid;
        private String member_usernae;
        private String groupid;
        private String formhash;
        /**
         * Also typed as Object, so the same type check applies before this value is cast.
         */
        private Object ismoderator;
        private String readaccess;

        private NoticeEntity notice;
        /**
         * A primitive int, so a code that was never set reads as 0 and can't be told apart from a
         * code explicitly set to 0.
         */
        private int code;

        /**
         * Holds the aId and image of the upload; it stays null until setRet is called.
         */
        private RetEntity ret;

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

        public void setMember_usernae(String member_usernae) {
            this.member_usernae = member_usernae;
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

        public void setCode(int code) {
            this.code = code;
        }

        public void setRet(RetEntity ret) {
            this.ret = ret;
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

        public String getMember_usernae() {
            return member_usernae;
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

        public int getCode() {
            return code;
        }

        public RetEntity getRet() {
            return ret;
        }

        /**
         * All four notice values are kept as strings, so any numeric use means the caller must
         * parse them and handle text that isn't a number.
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
         * The upload's result values: aId and image are both plain strings, and each is null until
         * its setter runs.
         */
        public static class RetEntity {
            private String aId;
            private String image;

            public void setAId(String aId) {
                this.aId = aId;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAId() {
                return aId;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
