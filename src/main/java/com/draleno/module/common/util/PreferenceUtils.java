package com.draleno.module.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.draleno.module.common.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app's key-value store, in the same preferences file as SaveDataUtil, so a value written
 * through one is read through the other. Strings, booleans and longs are kept as such; other
 * objects must be Serializable and are kept as a marked Base64 string of their serialized form.
 */
public class PreferenceUtils {

    private static final Logger LOG = LoggerFactory.getLogger("PreferenceUtils");

    private static final String PREFS_NAME = "huodeUserDataOfHuozhu";

    /** Marks a stored string as a serialized object. */
    private static final String OBJECT_PREFIX = "serialized:";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Keeps a Serializable object, such as an address or a list of entities. Null removes the key.
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            putString(key, OBJECT_PREFIX + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LOG.warn("putObject {} failed", key, e);
        }
    }

    /**
     * The value kept under key: the object put with putObject, else the plain value (a string put
     * with putString, a boolean, a long); null when absent or no longer readable.
     */
    public static Object getObject(String key) {
        Object value = prefs().getAll().get(key);
        if (!(value instanceof String) || !((String) value).startsWith(OBJECT_PREFIX)) {
            return value;
        }
        try {
            byte[] bytes = Base64.decode(((String) value).substring(OBJECT_PREFIX.length()), Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LOG.warn("getObject {} failed", key, e);
            return null;
        }
    }

    /**
     * A list put with putObject, or defValue when none is kept.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String key, List<T> defValue) {
        Object value = getObject(key);
        return value instanceof List ? (List<T>) value : defValue;
    }
}
