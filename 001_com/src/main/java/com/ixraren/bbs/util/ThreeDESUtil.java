/*
 * Wraps the login encryption call so that callers deal with one checked exception type.
 */
package com.ixraren.bbs.util;

import com.ixraren.bbs.encrypt.ThreeDESForLogin;

/**
 * 第三方登录 infovalue 的加密，方案与密钥见 {@link ThreeDESForLogin}，keyIndex 随 index 参数发送
 */
public class ThreeDESUtil {

    public static class EncryptException extends Exception {
        public EncryptException(Throwable cause) {
            super(cause);
        }
    }

    public static String encode(String text, int keyIndex) throws EncryptException {
        try {
            // Any failure from the encryptor, checked or unchecked, is rethrown as
            // EncryptException with the original cause kept.
            return ThreeDESForLogin.encrypt(text, keyIndex);
        } catch (Exception e) {
            throw new EncryptException(e);
        }
    }
}
