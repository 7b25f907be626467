/*
 * Wraps a SQLite database holding a single Trajectory table of location rows. The constructor
 * builds the helper and opens the database at once, so insert, rawQuery and execute can be used
 * right after construction. Those three synchronize on the adapter instance. The nested helper
 * creates the table on first open and rebuilds it on upgrade.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TrajectoryDbAdapter {
	private static String databaseName = "TrajectoryDba";
	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which drops every
	 * stored trajectory row.
	 */
	private static int databaseVersion = 18;
	private DatabaseHelper dbHelper;
	// 上下文关系
	private final Context context;
	private SQLiteDatabase database;
	/**
	 * Constructor-takes a context to allow the database to be opened/created
	 * 
	 */
	public TrajectoryDbAdapter(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(this.context);
		open();
	}

	public synchronized long insert(String tableName, String nullColumnHack,
			ContentValues initialValues) {
		return database.insert(tableName, nullColumnHack, initialValues);
	}

	public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
		return database.rawQuery(sql, selectionArgs);
	}

	public TrajectoryDbAdapter open() throws SQLException {

		database = dbHelper.getReadableDatabase();
		Log.i("", "getWritableDatabase");
		return this;
	}

	public synchronized void execute(String sql, String[] flag) {
		database.execSQL(sql, flag);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, databaseName, null, databaseVersion);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLite assigns gid through AUTOINCREMENT, so inserts can leave it out; every other
			// column is stored as text, coordinates included.
			String sql = "CREATE TABLE IF NOT EXISTS Trajectory(gid INTEGER PRIMARY KEY AUTOINCREMENT,latitude TEXT ,longitude TEXT ,realtime TEXT,locType TEXT,partyId  TEXT,useextendcode  TEXT )";
			db.execSQL(sql);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("DBAdapter", "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ","
					+ "which will destroy all old data");
			// The drop has to come before onCreate because onCreate uses IF NOT EXISTS and would
			// otherwise keep the old table.
			db.execSQL("DROP TABLE IF EXISTS Trajectory");
			onCreate(db);
		}
	}
}
