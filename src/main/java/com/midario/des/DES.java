package com.midario.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for log lines: the key's first eight bytes, ECB with PKCS5 padding, the cipher text as one
 * line of Base64.
 */
public class DES {

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return cipher;
    }

    public static String encryptDES(String message, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(message.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decryptDES(String message, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(message, Base64.NO_WRAP)), "UTF-8");
    }
}
