/*
 * Models the my-threads response as a list of thread records, each with id, subject, time, view
 * and reply counts, display order and a reply entry holding a message and its own time. Fields
 * have no setters, so they are filled only by direct field access, and entries absent from the
 * response stay null.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 我的主题/回复
 */
public class MythreadBean extends ResponseState {
    private VariablesEntity Variables;

    public VariablesEntity getVariables() {
        return Variables;
    }

    public static class VariablesEntity {
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {
            private String tid;
            private String subject;
            /**
             * Like the counts and display order, the time is a string that callers convert
             * themselves.
             */
            private String dateline;
            private String views;
            private String replies;
            private String displayorder;
            /**
             * Null when the response has no reply for this thread; its dateline is separate from
             * the thread's own dateline.
             */
            private ReplythreadEntity replythread;

            public String getTid() {
                return tid;
            }

            public String getSubject() {
                return subject;
            }

            public String getDateline() {
                return dateline;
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

            public ReplythreadEntity getReplythread() {
                return replythread;
            }

            public static class ReplythreadEntity {
                private String message;
                private String dateline;

                public String getMessage() {
                    return message;
                }

                public String getDateline() {
                    return dateline;
                }
            }
        }
    }
}
