/*
 * Stores arbitrary Java objects under string keys in the provider's table, serializing them with
 * Java object streams and reading them back. getInstance returns one lazily created shared
 * instance and fills in the provider's static authority and content URIs when the provider has not
 * set them yet. initContentResolver has to be called once before any read or write, because those
 * methods use the resolver it stores. Keys are turned into text with String.valueOf and matched
 * against the key column. A stored value that fails to deserialize is deleted at the moment it is
 * read.
 */
package com.dralafen.jsr107.core.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @FileName: com.dralafen.jsr107.core.db.QueryUtil.java
 */
public class QueryUtil {

    private static final String TAG = "QueryUtil";

    private static Logger logger = LoggerFactory.getLogger(TAG);

    private ContentResolver contentResolver;

    /**
     * Cached by initContentResolver and read by both getInstance variants to build the authority.
     */
    private static String packageName = "";

    /**
     * Returns an empty string when the lookup throws, logging the error instead of propagating it.
     */
    public static String getSaferPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            logger.error("QueryUtil, get package name fail e " + e);
        }
        return packageName;
    }

    /**
     * The holder class is initialised on first access to INSTANCE, so the single instance is
     * created lazily and only once.
     */
    private static class QueryUtilHolder {

        static final QueryUtil INSTANCE = new QueryUtil();
    }

    public static final QueryUtil getInstance() {
        // Without a context, the authority can only come from the package name cached by an
        // earlier initContentResolver call.
        if (EContentProvider.AUTHORITY == null) {
            logger.error("QueryUtil, QueryUtil getInstance packageName " + packageName);
            EContentProvider.AUTHORITY = packageName + ".cache.provider";
        }

        // Each of the three fields is set only while null, so values already set by the provider's
        // init are kept.
        if (EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE == null) {
            EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE =
                    Uri.parse("content://" + EContentProvider.AUTHORITY + "/cache");
        }

        if (EContentProvider.CONTENT_URI_SINGLE_PEOPLE == null) {
            EContentProvider.CONTENT_URI_SINGLE_PEOPLE =
                    Uri.parse("content://" + EContentProvider.AUTHORITY + "/cache/#");
        }
        return QueryUtilHolder.INSTANCE;
    }

    public static final QueryUtil getInstance(Context context) {
        if (EContentProvider.AUTHORITY == null) {
            // Prefers the cached package name and falls back to the given context; fields that are
            // already set are left untouched, as above.
            if (!TextUtils.isEmpty(packageName)) {
                EContentProvider.AUTHORITY = packageName + ".cache.provider";
            } else {
                EContentProvider.AUTHORITY = getSaferPackageName(context) + ".cache.provider";
            }
        }

        if (EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE == null) {
            EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE =
                    Uri.parse("content://" + EContentProvider.AUTHORITY + "/cache");
        }

        if (EContentProvider.CONTENT_URI_SINGLE_PEOPLE == null) {
            EContentProvider.CONTENT_URI_SINGLE_PEOPLE =
                    Uri.parse("content://" + EContentProvider.AUTHORITY + "/cache/#");
        }
        return QueryUtilHolder.INSTANCE;
    }

    /**
     * On any failure, for example the empty array that serializable stores when writing fails
     * (ObjectInputStream throws EOFException on it), every row with this key is deleted and null
     * is returned, so the next lookup misses.
     */
    public Object deSerializable(String key, byte[] bytes) {
        Object obj = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            obj = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("QueryUtil, deSerializable e " + e);
            deleteDirtyValue(key);
        }
        return obj;
    }

    public void delete(Object key) {
        // Goes through the whole-table URI so the caller's selection is used; it removes every row
        // whose key equals String.valueOf(key).
        contentResolver.delete(EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE,
                EContentProvider.KEY_NAME + " = ?",
                new String[]{String.valueOf(key)});
    }

    public void deleteAll() {
        contentResolver.delete(EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE, null, null);
    }

    /**
     * Same filter as delete, called by deSerializable to drop a value that could not be read.
     */
    public void deleteDirtyValue(String key) {
        contentResolver.delete(EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE,
                EContentProvider.KEY_NAME + " = ?",
                new String[]{String.valueOf(key)});
    }

    public void initContentResolver(Context context) {
        // Keeps the first resolver and the first non-empty package name; later calls with another
        // context change neither.
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }

        if (TextUtils.isEmpty(packageName)) {
            packageName = getSaferPackageName(context);
        }

        logger.error("QueryUtil, initContentResolver contentResolver " + contentResolver
                + ", packageName " + packageName);
    }

    /**
     * Always adds a new row, so inserting an existing key keeps the older rows, and query reads
     * whichever matching row the cursor returns first.
     */
    public void insert(Object key, Object value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(EContentProvider.KEY_NAME, String.valueOf(key));
        contentValues.put(EContentProvider.KEY_VALUE, serializable(value));
        contentResolver.insert(EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE, contentValues);
    }

    public Object query(Object key, Class cls) {
        Object value = null;
        Cursor cursor = contentResolver.query(EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE,
                new String[]{EContentProvider.KEY_ID, EContentProvider.KEY_NAME,
                        EContentProvider.KEY_VALUE},
                EContentProvider.KEY_NAME + " = ?",
                new String[]{String.valueOf(key)}, null);
        // Only the first matching row is deserialized, and the cursor is closed on both branches.
        if (cursor != null && cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndex(EContentProvider.KEY_VALUE));
            value = deSerializable(String.valueOf(key), blob);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Maps every row's key to its deserialized value; when several rows share a key, the row read
     * last overwrites the earlier ones.
     */
    public ConcurrentHashMap queryAll(Class cls) {
        Cursor cursor = contentResolver.query(EContentProvider.CONTENT_URI_MULTIPLE_PEOPLE,
                new String[]{EContentProvider.KEY_ID, EContentProvider.KEY_NAME,
                        EContentProvider.KEY_VALUE}, null,
                null, null);
        ConcurrentHashMap values = new ConcurrentHashMap();
        while (cursor != null && cursor.moveToNext()) {
            String key = cursor.getString(cursor.getColumnIndex(EContentProvider.KEY_NAME));
            byte[] blob = cursor.getBlob(cursor.getColumnIndex(EContentProvider.KEY_VALUE));
            values.put(key, deSerializable(key, blob));
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    public byte[] serializable(Object obj) {
        // Stays empty when writeObject throws, for example NotSerializableException for a value
        // whose class is not Serializable, and that empty array is what gets stored.
        byte[] bytes = new byte[0];
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("QueryUtil, Exception serializable e " + e);
        }
        return bytes;
    }

    /**
     * Replaces only the value column with freshly serialized bytes and never inserts, so a key
     * that was never inserted gains no row.
     */
    public void update(Object key, Object value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(EContentProvider.KEY_VALUE, serializable(value));
        contentResolver.update(EContentProvider.CONTENT_URI_SINGLE_PEOPLE,
                contentValues,
                EContentProvider.KEY_NAME + " = ?",
                new String[]{String.valueOf(key)});
    }
}
