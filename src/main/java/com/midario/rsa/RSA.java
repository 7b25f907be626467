package com.midario.rsa;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key given as Base64 X.509 text, for the key of the log archives.
 */
public class RSA {

    /**
     * @return null when no key is given
     */
    public static PublicKey loadPublicKey(String publicKeyText) throws Exception {
        if (TextUtils.isEmpty(publicKeyText)) {
            return null;
        }
        byte[] encoded = Base64.decode(publicKeyText, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
