/*
 * Immutable value; each field is set once in the constructor.
 */
package com.zalnera.dac.logclient;

/**
 * 日志POST提交的地址与内容
 */
public class PostResult {
    public final String url;
    public final String postData;

    public PostResult(String url, String postData) {
        this.url = url;
        this.postData = postData;
    }
}
