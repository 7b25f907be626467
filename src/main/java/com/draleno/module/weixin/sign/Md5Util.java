/*
 * Returns the uppercase hex MD5 of the UTF-8 bytes of secret followed by message, or null if
 * hashing or encoding fails.
 */
package com.draleno.module.weixin.sign;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *md5签名验证
 */
public class Md5Util {

    public static String md5Upper(String secret, String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(secret.getBytes("utf-8"));
            String md5str = "";
            byte[] bytes = md.digest(message.getBytes("utf-8"));
            for (int i = 0; i < bytes.length; i++) {
                // OR-ing with 0xFFFFFF00 fixes the hex string at eight digits, so substring(6)
                // keeps exactly two: byte 0x0A gives ffffff0a, then 0a.
                String md5s = Integer.toHexString(0xFF & bytes[i] | 0xFFFFFF00).substring(6);
                md5str = md5str + md5s;
            }
            return md5str.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
