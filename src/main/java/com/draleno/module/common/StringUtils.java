/*
 * Treats null, empty text and the literal text "null" alike as missing; for example,
 * defaultIfEmpty("null", "-") returns "-" and toSafeString(null) returns "".
 */
package com.draleno.module.common;

import android.text.TextUtils;

public class StringUtils {
    public static String defaultIfEmpty(String text, String defaultValue) {
        return TextUtils.isEmpty(text) || text.equals("null") ? defaultValue : text;
    }

    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && !text.equals("null");
    }

    public static String toSafeString(String text) {
        return isValid(text) ? text : "";
    }
}
