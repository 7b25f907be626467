package com.draleno.module.pushcenter.codec;

import android.util.Base64;

/**
 * Push packets travel as Base64 text; this turns the text back into the packet bytes that
 * MultiPushParser reads. Text that is not Base64 gives an empty packet, which fails verification.
 */
public class PushDataDecoder {

    public static byte[] decode(String str) {
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
