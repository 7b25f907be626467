/*
 * A failed parse yields the same 0 as the text "0", so callers cannot tell the two apart.
 */
package com.draleno.module.transferview.ui.util;

import com.draleno.module.common.ConvertUtils;

/**
 * 数字文本解析，解析失败时为 0
 */
public class NumberUtil {

    public static double toDouble(String value) {
        return ConvertUtils.parseDoubleOrDefault(value, 0d);
    }
}
