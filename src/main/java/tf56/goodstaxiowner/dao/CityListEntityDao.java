/*
 * Maps CityListEntity objects to the CITY_LIST_ENTITY SQLite table for greenDAO. The static
 * createTable and dropTable manage the table, bindValues turns an entity into insert or update
 * parameters, and the read methods turn cursor rows back into entities. One column order ties
 * these together: a Property's ordinal is its cursor offset, one less than its bind index, and its
 * place in CREATE TABLE.
 */
package tf56.goodstaxiowner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import tf56.goodstaxiowner.dao.greendao.CityListEntity;
import tf56.goodstaxiowner.dao.greendao.DaoSession;

/**
 * DAO for the table "CITY_LIST_ENTITY": the open cities.
 */
public class CityListEntityDao extends AbstractDao<CityListEntity, Long> {

    public static final String TABLENAME = "CITY_LIST_ENTITY";

    /**
     * Properties of entity CityListEntity. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as primary key, lives in _id; ordinals 0 to 3 must match the column
         * order, bind indexes and cursor offsets below.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property citycode = new Property(1, String.class, "citycode", false, "CITYCODE");
        public final static Property cityname = new Property(2, String.class, "cityname", false, "CITYNAME");
        public final static Property entityid = new Property(3, String.class, "entityid", false, "ENTITYID");
    }

    public CityListEntityDao(DaoConfig config) {
        super(config);
    }

    public CityListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "CITY_LIST_ENTITY"
        // (...), which does nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_LIST_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CITYCODE\" TEXT," +
                "\"CITYNAME\" TEXT," +
                "\"ENTITYID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_LIST_ENTITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CityListEntity entity) {
        // greenDAO may reuse this statement, so clearing first keeps a null field as NULL rather
        // than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound, a null id makes SQLite choose the row id for this INTEGER PRIMARY KEY
        // column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(2, citycode);
        }

        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(3, cityname);
        }

        String entityid = entity.getEntityid();
        if (entityid != null) {
            stmt.bindString(4, entityid);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected CityListEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow Property order; the isNull check keeps a NULL _id as a null Long, where
        // getLong alone would give 0.
        return new CityListEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, CityListEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCitycode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEntityid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CityListEntity entity, long rowId) {
        // The new row id, say 12, becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CityListEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True fits this DAO, whose setters let updateKeyAfterInsert and the second readEntity
        // write into a caller's entity.
        return true;
    }
}
