/*
 * Keeps a most-recent-first list of name strings in a one-table SQLite database. The constructor
 * builds the nested open helper and opens the database at once, so every public method can use the
 * database field directly. addRecord deletes any row with the same name before inserting, so each
 * name appears once and a repeated name moves to the top. getRecords reads the names back newest
 * first, and clearAll empties the table.
 */
package com.draleno.module.wangyixiaomi.ui.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordStore {
    /**
     * Serves as both the table name and the database file name passed to the helper.
     */
    private static String TABLE_NAME = "HistoryRecord";
    private static int DB_VERSION = 1;
    private final Context context;
    private HistoryDbHelper dbHelper;
    private SQLiteDatabase database;

    public HistoryRecordStore(Context context) {
        this.context = context;
        dbHelper = new HistoryDbHelper(this.context);
        open();
    }

    // ---deletes the records with the given name ---
    private boolean deleteByName(String name) {
        // True when one or more rows were removed; a name that is not stored gives false.
        return database.delete(TABLE_NAME, "name=?", new String[]
                {name}) > 0;
    }

    // ---opens the database---
    public HistoryRecordStore open() throws SQLException {
        database = dbHelper.getReadableDatabase();
        return this;
    }

    public synchronized boolean addRecord(String name) {
        // 将存在的重复内容先删除
        deleteByName(name);
        ContentValues newTaskValue = new ContentValues();
        newTaskValue.put("name", name);
        // The id column is left out, so SQLite assigns a new rowid; insert returns that id or -1
        // on error.
        return database.insert(TABLE_NAME, null, newTaskValue) > 0;
    }
    public synchronized List<String> getRecords() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Any query failure is only printed, and the list then holds whatever rows were read
            // before it, possibly none.
            cursor = database.rawQuery("SELECT name FROM " + TABLE_NAME +
                    " ORDER BY HistoryRecordId DESC", null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized boolean clearAll() {
        return database.delete(TABLE_NAME, null, null) > 0;
    }

    private static class HistoryDbHelper extends SQLiteOpenHelper {
        public HistoryDbHelper(Context context) {
            super(context, TABLE_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // HistoryRecordId is an INTEGER PRIMARY KEY, so it aliases the rowid and is filled in
            // automatically on insert, which gives getRecords its ordering.
            db.execSQL("CREATE TABLE IF NOT EXISTS HistoryRecord" +
                    "(HistoryRecordId INTEGER PRIMARY KEY ," +
                    "name TEXT )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS PreLoading");
            onCreate(db);
        }
    }
}
