/*
 * Exposes one SQLite table of key/value rows through an Android content provider, where the
 * "cache" path addresses the whole table and "cache/<number>" addresses one row by _id. onCreate
 * opens the database through the nested helper and then calls init. init builds the authority from
 * the package name, publishes the two content URIs in static fields and registers both paths in
 * the shared static matcher; the other methods depend on that having run. delete, update and
 * getType reject URIs the matcher does not recognise, query treats them like the whole-table URI,
 * and insert does not inspect the URI. Each write notifies observers of the URI it touched.
 */
package com.dralafen.jsr107.core.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;

public class EContentProvider extends ContentProvider {

    /**
     * Column names of the table created by the helper; QueryUtil builds its selections and
     * projections from them.
     */
    public static final String KEY_ID    = "_id";
    public static final String KEY_NAME  = "key";
    public static final String KEY_VALUE  = "value";

    /**
     * Codes returned by uriMatcher.match for the two registered paths; any other URI yields
     * UriMatcher.NO_MATCH (-1).
     */
    public static final int MULTIPLE_CACHE = 1;
    public static final int SINGLE_CACHE = 2;
    /**
     * Shared by all instances and empty until init registers the two paths.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Whole-table URI, set by init or by QueryUtil.getInstance when it is still null.
     */
    public static Uri CONTENT_URI_MULTIPLE_PEOPLE;

    public static Uri CONTENT_URI_SINGLE_PEOPLE;

    /**
     * Has the form "<package name>.cache.provider".
     */
    public static String AUTHORITY;

    public static final String MIME_ITEM_PREFIX = "android.cursor.item";

    public static final String MIME_DIR_PREFIX = "android.cursor.dir";

    public static final String MIME_ITEM = "example.cache";

    public static final String MIME_TYPE_SINGLE = MIME_ITEM_PREFIX + "/" + MIME_ITEM;

    public static final String MIME_TYPE_MULTIPLE = MIME_DIR_PREFIX + "/" + MIME_ITEM;

    public static final String DATABASE_NAME = "cache.db";

    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "edb";

    public static final String PATH_MULTIPLE = "cache";

    /**
     * In a matcher pattern "#" stands for one numeric segment, so "cache/5" selects the row whose
     * _id is 5.
     */
    public static final String PATH_SINGLE = "cache/#";

    private SQLiteDatabase sqLiteDatabase;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int number;
        switch (uriMatcher.match(uri)) {
            case MULTIPLE_CACHE:
                number = sqLiteDatabase.delete(TABLE_NAME, selection, selectionArgs);
                break;
            case SINGLE_CACHE:
                // For a URI such as cache/42, segment 1 is "42" and the caller's selection is
                // replaced by "_id=42".
                String rowId = uri.getPathSegments().get(1);
                selection = KEY_ID + "=" + rowId;
                number = sqLiteDatabase.delete(TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return number;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
            case MULTIPLE_CACHE:
                type = MIME_TYPE_MULTIPLE;
                break;
            case SINGLE_CACHE:
                type = MIME_TYPE_SINGLE;
                break;
            default:
                throw new IllegalArgumentException("Unknown uri:" + uri);
        }
        return type;
    }

    public void init() {
        // The fields are static, so the authority and URIs set here are the ones QueryUtil reads
        // in the same process.
        AUTHORITY = QueryUtil.getSaferPackageName(getContext()) + ".cache.provider";

        CONTENT_URI_MULTIPLE_PEOPLE =
                Uri.parse("content://" + AUTHORITY + "/cache");

        CONTENT_URI_SINGLE_PEOPLE =
                Uri.parse("content://" + AUTHORITY + "/cache/#");

        uriMatcher.addURI(AUTHORITY, PATH_MULTIPLE, MULTIPLE_CACHE);
        uriMatcher.addURI(AUTHORITY, PATH_SINGLE, SINGLE_CACHE);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a positive result is the new _id,
        // appended to the whole-table URI: id 7 gives .../cache/7.
        long rowId = sqLiteDatabase.insert(TABLE_NAME, null, values);
        if (rowId > 0) {
            Uri insertUri = ContentUris.withAppendedId(CONTENT_URI_MULTIPLE_PEOPLE, rowId);
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        }
        throw new SQLException("failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        EDBOpenHelper edbOpenHelper = new EDBOpenHelper(getContext(),
                DATABASE_NAME, null, DATABASE_VERSION);
        // insert, update and delete all write through this same handle.
        sqLiteDatabase = edbOpenHelper.getReadableDatabase();
        init();
        return sqLiteDatabase != null;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] strings, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables(TABLE_NAME);
        // Only the single-row URI narrows the query; it falls through into default, and unmatched
        // URIs query the whole table instead of throwing.
        switch (uriMatcher.match(uri)){
            case SINGLE_CACHE:
                String rowId = uri.getPathSegments().get(1);
                // SQLiteQueryBuilder ANDs this with the caller's selection, so cache/3 with "key =
                // ?" returns row 3 only if its key also matches.
                sqLiteQueryBuilder.appendWhere(KEY_ID+"="+rowId);
            default:
                break;
        }
        Cursor cursor = sqLiteQueryBuilder.query(sqLiteDatabase, strings, selection,
                selectionArgs, null, null, sortOrder);
        // Lets the cursor react to the notifyChange calls made by insert, update and delete.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int number;
        switch (uriMatcher.match(uri)){
            case MULTIPLE_CACHE:
                number = sqLiteDatabase.update(TABLE_NAME, values,selection, selectionArgs);
                break;
            case SINGLE_CACHE:
                // As in delete, the row id from the path replaces the caller's selection.
                String rowId = uri.getPathSegments().get(1);
                selection = KEY_ID + "=" + rowId;
                number = sqLiteDatabase.update(TABLE_NAME, values,
                        selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknow URI: "+ uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return number;
    }

    private static class EDBOpenHelper extends SQLiteOpenHelper {

        /**
         * _id is assigned automatically, key is required, and value holds the serialized bytes
         * QueryUtil writes.
         */
        private static final String DB_CREATE = "CREATE TABLE IF NOT EXISTS edb" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key text not null," +
                "value text);";

        public EDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards every stored row and recreates the empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
