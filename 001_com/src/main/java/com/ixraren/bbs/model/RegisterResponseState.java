/*
 * Carries the register call's int error code, 0 until a response fills it, plus a message.
 */
package com.ixraren.bbs.model;

/**
 * 注册接口返回
 */
public class RegisterResponseState {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
