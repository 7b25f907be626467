package com.draleno.module.transferview.ui.util;

/**
 * 时间文本解析
 */
public class TimeUtils {

    /**
     * A duration sent as a number of milliseconds; null or unparseable text gives 0.
     */
    public static long parseMillis(String millis) {
        try {
            return Long.parseLong(millis.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
