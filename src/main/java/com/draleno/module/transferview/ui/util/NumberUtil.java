package com.draleno.module.transferview.ui.util;

/**
 * 数字文本解析，解析失败时为 0
 */
public class NumberUtil {

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}
