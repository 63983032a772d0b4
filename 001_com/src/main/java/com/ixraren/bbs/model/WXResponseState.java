/*
 * Holds the WeChat-login reply: an int error code and, when present, a result with username and
 * token; fields have no setters, so they come from direct field access.
 */
package com.ixraren.bbs.model;

/**
 * 微信登录接口返回
 */
public class WXResponseState {
    private int errorCode;
    private ResultEntity result;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String username;
        private String token;

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }
    }
}
