/*
 * Models one thread-detail response as the thread's header data plus a list of post floors, each
 * with author, avatar, time, message, support count and attachments. Every value, including ids,
 * counts and positions, is a string. Only recommend_add and support have setters, so the rest are
 * filled only by direct field access, while those two can be overwritten on an object that was
 * already parsed.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 帖子详情（viewthreadapp）：主题信息和一页楼层
 */
public class PostDetailBean extends ResponseState {
    private VariablesEntity Variables;

    public VariablesEntity getVariables() {
        return Variables;
    }

    public static class VariablesEntity {
        /**
         * Each part stays null if the response omits it.
         */
        private ThreadEntity thread;
        private List<PostlistEntity> postlist;

        public ThreadEntity getThread() {
            return thread;
        }

        public List<PostlistEntity> getPostlist() {
            return postlist;
        }

        public static class ThreadEntity {
            private String tid;
            private String fid;
            private String subject;
            private String views;
            private String replies;
            private String recommend_add;
            private String threadurl;

            public String getTid() {
                return tid;
            }

            public String getFid() {
                return fid;
            }

            public String getSubject() {
                return subject;
            }

            public String getViews() {
                return views;
            }

            public String getReplies() {
                return replies;
            }

            public String getRecommend_add() {
                return recommend_add;
            }

            public void setRecommend_add(String recommend_add) {
                this.recommend_add = recommend_add;
            }

            public String getThreadurl() {
                return threadurl;
            }
        }

        public static class PostlistEntity {
            private String pid;
            /**
             * first and position are strings taken from the response as they are; nothing here
             * converts or checks them.
             */
            private String first;
            private String position;
            private String author;
            private String authorid;
            private String avatar;
            private String dateline;
            private String message;
            /**
             * The only post field with a setter, so its value can be replaced in place without
             * rebuilding the post list.
             */
            private String support;
            /**
             * Each attachment pairs an aid with an attachment string; the list stays null for a
             * post the response gives no attachments for.
             */
            private List<AttachmentEntity> attachments;

            public String getPid() {
                return pid;
            }

            public String getFirst() {
                return first;
            }

            public String getPosition() {
                return position;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuthorid() {
                return authorid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getDateline() {
                return dateline;
            }

            public String getMessage() {
                return message;
            }

            public String getSupport() {
                return support;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public List<AttachmentEntity> getAttachments() {
                return attachments;
            }
        }

        public static class AttachmentEntity {
            private String aid;
            private String attachment;

            public String getAid() {
                return aid;
            }

            public String getAttachment() {
                return attachment;
            }
        }
    }
}
