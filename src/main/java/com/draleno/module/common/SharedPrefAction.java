/*
 * Wraps one SharedPreferences file opened by init and writes each change with commit, which blocks
 * the calling thread until the write finishes and reports whether it succeeded. Until init runs,
 * reads yield null and writes yield false.
 */
package com.draleno.module.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedPrefAction {

    private static final Logger LOG = LoggerFactory.getLogger("SharedPrefAction");

    private SharedPreferences sharedPreferences = null;

    public String getString(String key, String defValue) {

        if (null == sharedPreferences) {
            // Returns null rather than defValue, so a caller's default is ignored until init has
            // run.
            return null;
        }

        return sharedPreferences.getString(key, defValue);
    }

    public void init(Context ctx, String sharedPrefName) {
        // MODE_PRIVATE keeps the file readable only by this app; a second call replaces the
        // instance.
        sharedPreferences = ctx.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    }

    public boolean remove2(String key) {
        if (null != sharedPreferences)
            return sharedPreferences.edit().remove(key).commit();

        return false;
    }

    public boolean putBoolean2(String key, boolean value) {
        boolean result = false;
        if (null != sharedPreferences) {
            result = sharedPreferences.edit().putBoolean(key, value).commit();

            LOG.info("putBoolean key:{},value{},result{}", key, value, result);
        }
        return result;
    }

    public boolean putString(String key, String value) {

        boolean result = false;

        if (null != sharedPreferences) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);

            result = editor.commit();

            LOG.info("putString key:{},value:{},result:{}", key, value, result);
            return result;
        }

        return result;
    }
}
