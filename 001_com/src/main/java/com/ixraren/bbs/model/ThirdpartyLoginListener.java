/*
 * Receives login outcomes: success with a LoginResult, failure with a message, or cancellation.
 */
package com.ixraren.bbs.model;

/**
 * 第三方登录回调接口
 */
public interface ThirdpartyLoginListener {
    void onLoginSuccess(LoginResult result);

    void onLoginFailed(String msg);

    void onLoginCanceled();
}
