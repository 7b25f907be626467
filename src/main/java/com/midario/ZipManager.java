/*
 * Deletes files older than a given age from one directory on a background thread. cleanZipDir
 * checks the path and starts a ZipRunnable, which removes each plain file last modified more than
 * time milliseconds ago. Subdirectories and their contents are left alone.
 */
package com.midario;

import android.text.TextUtils;

import java.io.File;

public class ZipManager {

    static class ZipRunnable implements Runnable {

        File dirFile;
        long time;

        public ZipRunnable(File dirFile, long time) {
            this.dirFile = dirFile;
            this.time = time;
        }

        @Override
        public void run() {
            if (dirFile != null && dirFile.exists()) {
                File[] files = dirFile.listFiles();
                if (files == null || files.length == 0) {
                    return;
                }
                try {
                    for (File file : files) {
                        if (file.exists() && file.isFile()
                                && System.currentTimeMillis() - file.lastModified() > time) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the pass silently, leaving any files not yet checked.
                    return;
                }
            }
        }
    }



    public static void cleanZipDir( String dir, long time) {
        if (!TextUtils.isEmpty(dir)) {
            File dirFile = new File(dir);
            if (dirFile.exists()) {
                synchronized (ZipManager.class) {
                    new Thread(new ZipRunnable(dirFile, time)).start();
                }
            }
        }
    }


}
