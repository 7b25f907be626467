/*
 * Stores StructLongEntity objects, an id plus the carstruct and carlong strings, in the
 * STRUCT_LONG_ENTITY SQLite table through greenDAO. createTable and dropTable manage the table,
 * bindValues writes the three fields as statement parameters 1 to 3, and the read methods build or
 * refill entities from cursor columns offset + 0 to offset + 2.
 */
package tf56.goodstaxiowner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.dao.greendao.StructLongEntity;

/**
 * DAO for the table "STRUCT_LONG_ENTITY": car types with their lengths.
 */
public class StructLongEntityDao extends AbstractDao<StructLongEntity, Long> {

    public static final String TABLENAME = "STRUCT_LONG_ENTITY";

    /**
     * Properties of entity StructLongEntity. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in _id; carlong, ordinal 2, is the third column, bind index
         * 3 and cursor offset + 2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property carstruct = new Property(1, String.class, "carstruct", false, "CARSTRUCT");
        public final static Property carlong = new Property(2, String.class, "carlong", false, "CARLONG");
    }

    public StructLongEntityDao(DaoConfig config) {
        super(config);
    }

    public StructLongEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both value columns are TEXT, so carlong is stored and read back as a string, not a
        // number.
        db.execSQL("CREATE TABLE " + constraint + "\"STRUCT_LONG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CARSTRUCT\" TEXT," +
                "\"CARLONG\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STRUCT_LONG_ENTITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StructLongEntity entity) {
        // Cleared first because the statement can be reused: a null carstruct or carlong then
        // stays NULL instead of carrying the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carstruct = entity.getCarstruct();
        if (carstruct != null) {
            stmt.bindString(2, carstruct);
        }

        String carlong = entity.getCarlong();
        if (carlong != null) {
            stmt.bindString(3, carlong);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected StructLongEntity readEntity(Cursor cursor, int offset) {
        // isNull is checked per column so NULL becomes null; for _id this matters, as getLong
        // alone would give 0.
        return new StructLongEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, StructLongEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarstruct(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarlong(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(StructLongEntity entity, long rowId) {
        // The SQLite row id of the insert becomes the entity's id and its returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(StructLongEntity entity) {
        // Null-safe: a null entity maps to a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True, since updateKeyAfterInsert and the in-place readEntity both set fields on a
        // caller's entity.
        return true;
    }
}
