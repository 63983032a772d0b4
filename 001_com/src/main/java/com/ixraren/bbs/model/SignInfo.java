/*
 * Wraps the sign-in response; status is a string, so success means status equals "1" as text, and
 * message holds the server's text.
 */
package com.ixraren.bbs.model;

/**
 * 签到返回，status "1" 为本次签到成功
 */
public class SignInfo extends ResponseState {
    private VariablesEntity Variables;

    public VariablesEntity getVariables() {
        return Variables;
    }

    public static class VariablesEntity {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
