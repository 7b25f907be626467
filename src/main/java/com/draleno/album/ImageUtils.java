/*
 * Decodes image files with their longest side capped at MAX_SIDE. Reads the EXIF orientation as a
 * rotation angle and rotates bitmaps by that angle.
 */
package com.draleno.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片解码与按拍摄方向旋转
 */
public class ImageUtils {

    /** 解码时长边不超过该像素数 */
    private static final int MAX_SIDE = 1280;

    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sampleSize = 1;
        // Doubles until the longest side divided by the sample size is at most 1280. A 4000×3000
        // photo gives 4000, 2000, then 1000, so it decodes at sample size 4 to about 1000×750.
        while (Math.max(opts.outWidth, opts.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * EXIF 方向对应的角度：0、90、180 或 270；读不出时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped or transposed orientations also come out as 0, because only the three
                // pure rotations are mapped.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A null bitmap or a zero angle comes back unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Produces a new bitmap with filtering on. The input bitmap is neither changed nor
        // recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
