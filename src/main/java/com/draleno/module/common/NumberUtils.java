package com.draleno.module.common;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * An amount from the server written out without an exponent, e.g. "1.2345E3" gives "1234.5";
     * "" when it is empty or no number.
     */
    public static String toPlainString(String number) {
        try {
            return new BigDecimal(number.trim()).toPlainString();
        } catch (Exception e) {
            return "";
        }
    }
}
