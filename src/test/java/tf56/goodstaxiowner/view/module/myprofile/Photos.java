/*
 * Writes a 40 by 30 grey JPEG into the app's cache directory under the given name and returns its
 * path. Tests hand that path to screens as a photo picked from the album or taken by the camera.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tf56.goodstaxiowner.TfApplication;

/** A small photo file, as the album or the camera leaves one. */
public class Photos {
    public static String photo(String name) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(TfApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }
}
