package com.draleno.module.transferview.ui.util;

/**
 * 金额文本解析
 */
public class AmountUtils {

    /**
     * "12.50" gives 12.5; null, empty or unparseable text gives 0.
     */
    public static double parseAmount(String amount) {
        return NumberUtil.toDouble(amount);
    }
}
