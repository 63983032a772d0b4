/*
 * Models a draft-list response: on top of the error state from ResponseState it holds a version, a
 * charset and a Variables object. Variables carries the member's session values, a notice block of
 * four string values and the list of drafts. Only DraftListEntity is Parcelable, so a single draft
 * can be written to a Parcel while the wrapper objects cannot.
 */
package com.ixraren.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DraftListBean extends ResponseState {

    private String Version;
    private String Charset;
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

    /**
     * Returns null until setVariables runs, so a caller walking from here to the draft list needs
     * to check each step for null.
     */
    public VariablesEntity getVariables() {
        return Variables;
    }

    /**
     * Plain holder with no constructor of its own, so each field stays null until its setter runs.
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
         * Declared as Object, so it may hold a value of any type, and a caller must check that
         * type before using it.
         */
        private Object ismoderator;
        private String readaccess;
        private NoticeEntity notice;
        /**
         * Null until setDraftList runs. The getter returns the same list object, so changes made
         * through it show here.
         */
        private List<DraftListEntity> draftList;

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

        public void setDraftList(List<DraftListEntity> draftList) {
            this.draftList = draftList;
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

        public List<DraftListEntity> getDraftList() {
            return draftList;
        }

        /**
         * Four string fields with plain getters and setters; nothing here converts them to
         * numbers.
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
         * One draft with nine string fields. Its only declared constructor takes a Parcel, so the
         * class has no no-argument constructor, and instances are built from a Parcel through
         * CREATOR or that constructor.
         */
        public static class DraftListEntity implements Parcelable {

            private String tid;
            private String fid;
            private String subject;
            private String author;
            private String dateline;
            private String lastpost;
            private String views;
            private String replies;
            private String message;

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }

            /**
             * Android reads this static field to rebuild drafts from a Parcel and to make arrays
             * for lists of drafts.
             */
            public static final Creator<DraftListEntity> CREATOR = new Creator<DraftListEntity>() {
                @Override
                public DraftListEntity createFromParcel(Parcel in) {
                    return new DraftListEntity(in);
                }

                @Override
                public DraftListEntity[] newArray(int size) {
                    return new DraftListEntity[size];
                }
            };

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setLastpost(String lastpost) {
                this.lastpost = lastpost;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public void setReplies(String replies) {
                this.replies = replies;
            }

            public String getTid() {
                return tid;
            }

            public String getFid() {
                return fid;
            }

            public String getSubject() {
                return subject;
            }

            public String getAuthor() {
                return author;
            }

            public String getDateline() {
                return dateline;
            }

            public String getLastpost() {
                return lastpost;
            }

            public String getViews() {
                return views;
            }

            public String getReplies() {
                return replies;
            }

            /**
             * The read order must match writeToParcel field for field. All nine are strings, so a
             * swap would not fail but would move values into the wrong fields; swapping the third
             * and fourth reads, for example, puts the subject into author.
             */
            protected DraftListEntity(Parcel in) {
                tid = in.readString();
                fid = in.readString();
                subject = in.readString();
                author = in.readString();
                dateline = in.readString();
                lastpost = in.readString();
                views = in.readString();
                replies = in.readString();
                message = in.readString();
            }

            /**
             * Returns 0 because the draft holds only strings and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the nine strings in the order the Parcel constructor reads them. A new field
             * needs a write here and a read there at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tid);
                dest.writeString(fid);
                dest.writeString(subject);
                dest.writeString(author);
                dest.writeString(dateline);
                dest.writeString(lastpost);
                dest.writeString(views);
                dest.writeString(replies);
                dest.writeString(message);
            }

        }
    }
}
