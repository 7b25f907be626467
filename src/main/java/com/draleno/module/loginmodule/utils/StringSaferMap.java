/*
 * HashMap whose put stores an empty string in place of a null value.
 */
package com.draleno.module.loginmodule.utils;

import java.util.HashMap;

public class StringSaferMap extends HashMap<String, String> {

    @Override
    public String put(String key, String value) {
        return super.put(key, value == null ? "" : value);
    }
}
