/*
 * Decodes an image file with screen-based compression arguments and writes the result as a
 * quality-100 JPEG into a new temp file in the app cache directory. Returns that file, or null on
 * failure; the caller owns the file and must delete it.
 */
package tf56.goodstaxiowner.framework.internet.file;

import android.graphics.Bitmap;

import com.draleno.module.common.util.CheckUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tf56.goodstaxiowner.framework.internet.file.library.ScreenCompressArgs;
import tf56.goodstaxiowner.framework.internet.file.utils.BitmapUtils;

/**
 * 图片压缩引擎<br>
 * 返回图片缓存文件,需要调用者主动删除
 */
public class BitmapFileCompressor {
    /**
     * Sample size 1 and scale 2 go into every ScreenCompressArgs built here.
     */
    private int sampleSize = 1;
    private float scale = 2;
    private File cacheDir;

    public BitmapFileCompressor() {
        cacheDir = CheckUtils.getContext().getCacheDir();
    }

    /**
     * 是否保存压缩后的文件
     *
     * @return true 开启 false 关闭
     */
    private boolean isSaveEnabled() {
        return true;
    }

    /**
     * 压缩文件
     *
     * @param encodeFile 原图文件
     * @return 压缩后的临时文件，失败时为null
     */
    public File compressToTempFile(File encodeFile) {
        File saveFile = null;
        Bitmap bmp;
        bmp = BitmapUtils.decodeBitmap(
                encodeFile.getAbsolutePath(),
                new ScreenCompressArgs(sampleSize, scale));
        if (isSaveEnabled()) {
            FileOutputStream fos = null;
            try {
                // The file is created before the bitmap is checked, so a null bitmap deletes it
                // again and returns null; its name begins with bmpcache and ends with doe.
                saveFile = File.createTempFile("bmpcache", "doe", cacheDir);
                fos = new FileOutputStream(saveFile);
                if (null != bmp) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } else {
                    saveFile.delete();
                    saveFile = null;
                }
            } catch (IOException e) {
                saveFile = null;
            } finally {
                // The stream is closed on every path; a failed close is ignored and the file is
                // still returned.
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // 关闭失败时忽略
                    }
                }
            }
        }
        return saveFile;
    }

}
