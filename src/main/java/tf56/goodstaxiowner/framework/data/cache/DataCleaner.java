/*
 * Reports how much disk the app's internal and external cache folders take, by summing file
 * lengths recursively and formatting the total in powers of 1024.
 */
package tf56.goodstaxiowner.framework.data.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache on disk.
 */
public class DataCleaner {

    /**
     * @return the size of the internal and external cache folders, e.g. "1.50MB"
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Uses two decimals in the US locale, so 1536 bytes gives 1.50KB and 1023 bytes gives
            // 1023B.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that can't be read, and such a folder then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
