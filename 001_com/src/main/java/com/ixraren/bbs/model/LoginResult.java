/*
 * Immutable result of a third-party login: the provider's user id, avatar URL and nickname, fixed
 * at construction with no checks, so any of them may be null.
 */
package com.ixraren.bbs.model;

/**
 * 第三方登录成功的结果
 */
public class LoginResult {
    private String thirdPartyID;
    private String faceUrl;
    private String nickName;

    public LoginResult(String thirdPartyID, String faceUrl, String nickName) {
        this.thirdPartyID = thirdPartyID;
        this.faceUrl = faceUrl;
        this.nickName = nickName;
    }

    public String getThirdPartyID() {
        return thirdPartyID;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
