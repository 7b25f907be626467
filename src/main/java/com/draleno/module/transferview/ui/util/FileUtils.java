/*
 * File helpers that work on plain path strings: saving a Bitmap as PNG, deleting a file and
 * checking whether one exists. None of them throws, so failures are printed or logged and the
 * caller learns nothing except through the boolean from fileExists.
 */
package com.draleno.module.transferview.ui.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void saveBitmap(Bitmap bmp, String path) {
        File f = new File(path);
        // Missing parent directories are created first so the output stream can open; the mkdirs
        // result is not checked.
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the written bytes.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close run even when compress fails, so the stream is not left open.
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 功能描述：删除文件
     *
     * @param filePath 文件的路径
     */
    public static void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("TFileUtils", "deleteFile filePath = " + filePath + ", e" + e);
        }
    }

    /**
     * 功能描述：文件是否存在
     *
     * @param filePath 文件的路径
     * @return true：存在
     */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

}
