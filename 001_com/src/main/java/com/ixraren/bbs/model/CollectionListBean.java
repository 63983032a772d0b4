/*
 * Models the favourites response as a total count plus a list of entries, each with its favourite
 * id, post text, author, counters, avatar and attachment strings. The fields have no setters or
 * constructors, so they are filled only by direct field access such as reflection-based
 * deserialization, and each stays null, or 0 for count, when the response omits it.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectionListBean extends ResponseState {
    private VariablesEntity Variables;

    public VariablesEntity getVariables() {
        return Variables;
    }

    public static class VariablesEntity {
        private int count;
        private List<ListEntity> list;

        public int getCount() {
            return count;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {
            /**
             * id and favid are separate values; views, replies and dateline are kept as strings,
             * so callers parse them themselves.
             */
            private String id;
            private String favid;
            private String title;
            private String description;
            private String author;
            private String dateline;
            private String views;
            private String replies;
            private String passport_avatar;
            /**
             * Stays null when the response carries no attachment list.
             */
            private List<String> attachment;

            public String getId() {
                return id;
            }

            public String getFavid() {
                return favid;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getAuthor() {
                return author;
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

            public String getPassport_avatar() {
                return passport_avatar;
            }

            public List<String> getAttachment() {
                return attachment;
            }
        }
    }
}
