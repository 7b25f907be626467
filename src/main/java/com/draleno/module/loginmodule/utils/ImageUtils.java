package com.draleno.module.loginmodule.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the image captcha that the server sends as Base64 text into a Bitmap.
 */
public class ImageUtils {

    public static Bitmap decodeBitmap(String base64Image) {
        byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
