/*
 * Static front for one shared SharedPrefAction, bound to a fixed preferences file by initPrefs,
 * which must run first: before it, getString returns null even when a default is given, and the
 * put and remove calls return false.
 */
package com.draleno.module.common;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SaveDataUtil {


    private static Logger LOG = LoggerFactory.getLogger("SaveData");

    private static SharedPrefAction sharedPrefAction = new SharedPrefAction();

    public static String getString(String key, String defValue) {
        String result = null;

        if (null != sharedPrefAction) {
            result = sharedPrefAction.getString(key, defValue);
        }
        LOG.debug("getString key:{},result{}", key, result);
        return result;
    }

    public static void initPrefs(Context ctx) {
        // Calling this again rebinds the shared instance to the same file name.
        sharedPrefAction.init(ctx, "huodeUserDataOfHuozhu");
    }

    public static boolean remove(String key) {
        // Returns true only if the removal was committed.
        if (null != sharedPrefAction)
            return sharedPrefAction.remove2(key);
        return false;
    }

    public static boolean putBoolean(String key, boolean value) {
        if (null != sharedPrefAction)
            return sharedPrefAction.putBoolean2(key, value);

        return false;
    }

    public static boolean putString(String key, String value) {
        if (null != sharedPrefAction)
            return sharedPrefAction.putString(key, value);

        return false;
    }
}
