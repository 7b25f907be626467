/*
 * Reads a photo's rotation angle and rotates a bitmap by that amount, passing both calls to
 * ImageUtils.
 */
package tf56.goodstaxiowner.view.device.image;

import android.graphics.Bitmap;

import com.draleno.album.ImageUtils;

/**
 * 按照片的 EXIF 方向把图片转正
 */
public class BitmapRotationUtil {

    /**
     * 0、90、180 或 270；读不出方向时为 0
     */
    public static int readPictureDegree(String path) {
        return ImageUtils.readPictureDegree(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        return ImageUtils.rotateBitmap(bitmap, degree);
    }
}
