package com.zl.swu.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the password sent at sign-on, and the SMS code rule.
 */
public class RsaUtil {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * The portal answers an SMS code as number = code ^ SMS_CODE_MASK (code 1000..9999, sent as
     * a decimal string); decryptSmsCode applies the same XOR to get the code back. The stand-in
     * server uses the same rule.
     */
    private static final int SMS_CODE_MASK = 0x2D5A;

    /**
     * Encrypts data with the private key (Base64 of PKCS#8), RSA with PKCS#1 padding; the server
     * decrypts with the public key.
     */
    public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        PrivateKey privateKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Gives back the SMS code from the number the portal answered: number ^ SMS_CODE_MASK.
     */
    public static int decryptSmsCode(int number) {
        return number ^ SMS_CODE_MASK;
    }
}
