/*
 * Read-only push payload: type chooses whether tid or url is the target, with title and describe
 * as display text; nothing here checks that they match.
 */
package com.ixraren.bbs.model;

/**
 * 推送消息内容：type 1 帖子(tid)，2 网页(url)
 */
public class ThreadPushMessage {
    private int type;
    private String title;
    private String describe;
    private String tid;
    private String url;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTid() {
        return tid;
    }

    public String getUrl() {
        return url;
    }
}
