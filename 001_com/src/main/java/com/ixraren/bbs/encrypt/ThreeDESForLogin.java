/*
 * Encrypts and decrypts login text with DESede, deriving the key from KEY_PREFIX and a numeric
 * index. Encode and EncodeForResetPwd always use index 2 and wrap the checked security exceptions
 * in an unchecked one. Decode takes the index from the caller and lets those exceptions propagate.
 */
package com.ixraren.bbs.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passport 3DES.
 * Cipher: DESede/ECB/PKCS5Padding. Key n: the 24 ASCII bytes KEY_PREFIX + n as two digits
 * (n = the "index" sent beside infovalue: requests use 02, the login reply is encoded with 01).
 * Plain text UTF-8; cipher text is standard Base64 with padding, no line breaks.
 */
public class ThreeDESForLogin {
    /**
     * Every key is derived from this prefix, so changing it means earlier cipher text no longer
     * decodes.
     */
    public static final String KEY_PREFIX = "ixraren-bbs-passport-k";
    public static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    public static String Encode(String text) throws UnsupportedEncodingException {
        try {
            return encrypt(text, 2);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String EncodeForResetPwd(String text) throws UnsupportedEncodingException {
        return Encode(text);
    }

    public static String Decode(String text, int keyIndex) throws GeneralSecurityException, UnsupportedEncodingException {
        // A wrong key index or damaged text makes doFinal throw a GeneralSecurityException,
        // typically for bad padding; DEFAULT decoding also accepts input that contains line
        // breaks.
        return new String(cipher(Cipher.DECRYPT_MODE, keyIndex).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    public static String encrypt(String text, int keyIndex) throws GeneralSecurityException, UnsupportedEncodingException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, keyIndex).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, int keyIndex) throws GeneralSecurityException, UnsupportedEncodingException {
        // %02d pads the index to two digits with Locale.US digits, so index 2 gives the suffix
        // "02"; an index above 99 would produce three digits and a longer key.
        byte[] key = String.format(Locale.US, "%s%02d", KEY_PREFIX, keyIndex).getBytes("US-ASCII");
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(mode, new SecretKeySpec(key, "DESede"));
        return c;
    }
}
