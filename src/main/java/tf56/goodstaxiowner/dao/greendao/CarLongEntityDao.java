/*
 * Maps CarLongEntity objects to rows of the CAR_LONG_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls the methods here. createTable and dropTable manage the schema,
 * bindValues fills insert and update statements, readKey and the two readEntity methods turn
 * cursor rows back into objects, and updateKeyAfterInsert stores the row id that SQLite assigned.
 * All of them share one column order: _id at index 0, then the thirteen text columns in Properties
 * order. Statement parameter i+1 and cursor column offset+i therefore hold the same field, so a
 * column that is added or moved must change in Properties, createTable, bindValues and both
 * readEntity methods together.
 */
package tf56.goodstaxiowner.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;

/**
 * DAO for the table "CAR_LONG_ENTITY": the car types and lengths of the bound city.
 */
public class CarLongEntityDao extends AbstractDao<CarLongEntity, Long> {

    public static final String TABLENAME = "CAR_LONG_ENTITY";

    /**
     * Properties of entity CarLongEntity. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key; ordinals 0 to 13 are the positions
         * that bindValues binds at ordinal+1 and readEntity reads at offset+ordinal.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every other property is a String in a TEXT column, so prices, distances and sizes are
         * stored and returned as text, and a caller that computes with them has to parse them
         * first.
         */
        public final static Property carstruct = new Property(1, String.class, "carstruct", false, "CARSTRUCT");
        public final static Property carlongname = new Property(2, String.class, "carlongname", false, "CARLONGNAME");
        public final static Property carlongvalue = new Property(3, String.class, "carlongvalue", false, "CARLONGVALUE");
        public final static Property description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property carwidth = new Property(5, String.class, "carwidth", false, "CARWIDTH");
        public final static Property carheight = new Property(6, String.class, "carheight", false, "CARHEIGHT");
        public final static Property carlwh = new Property(7, String.class, "carlwh", false, "CARLWH");
        public final static Property startprice = new Property(8, String.class, "startprice", false, "STARTPRICE");
        public final static Property startdistance = new Property(9, String.class, "startdistance", false, "STARTDISTANCE");
        public final static Property distancepricedetail = new Property(10, String.class, "distancepricedetail", false, "DISTANCEPRICEDETAIL");
        public final static Property cardragmass = new Property(11, String.class, "cardragmass", false, "CARDRAGMASS");
        public final static Property carcapacity = new Property(12, String.class, "carcapacity", false, "CARCAPACITY");
        public final static Property islimitarea = new Property(13, String.class, "islimitarea", false, "ISLIMITAREA");
    }

    /**
     * Builds the DAO without a session; the second constructor also hands the DaoSession to
     * AbstractDao.
     */
    public CarLongEntityDao(DaoConfig config) {
        super(config);
    }

    public CarLongEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so a row inserted without
        // an id gets a new one, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_LONG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CARSTRUCT\" TEXT," +
                "\"CARLONGNAME\" TEXT," +
                "\"CARLONGVALUE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"CARWIDTH\" TEXT," +
                "\"CARHEIGHT\" TEXT," +
                "\"CARLWH\" TEXT," +
                "\"STARTPRICE\" TEXT," +
                "\"STARTDISTANCE\" TEXT," +
                "\"DISTANCEPRICEDETAIL\" TEXT," +
                "\"CARDRAGMASS\" TEXT," +
                "\"CARCAPACITY\" TEXT," +
                "\"ISLIMITAREA\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there makes execSQL throw an
        // SQLException.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_LONG_ENTITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CarLongEntity entity) {
        // Resets every parameter to NULL first, because the compiled statement is reused across
        // entities; without this, a null field would keep the previous entity's value instead of
        // writing NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite picks the row id itself.
            stmt.bindLong(1, id);
        }

        String carstruct = entity.getCarstruct();
        if (carstruct != null) {
            // Each null string is skipped in the same way and so is written as NULL; the parameter
            // number is the Properties ordinal plus one, e.g. carstruct at ordinal 1 binds at 2.
            stmt.bindString(2, carstruct);
        }

        String carlongname = entity.getCarlongname();
        if (carlongname != null) {
            stmt.bindString(3, carlongname);
        }

        String carlongvalue = entity.getCarlongvalue();
        if (carlongvalue != null) {
            stmt.bindString(4, carlongvalue);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String carwidth = entity.getCarwidth();
        if (carwidth != null) {
            stmt.bindString(6, carwidth);
        }

        String carheight = entity.getCarheight();
        if (carheight != null) {
            stmt.bindString(7, carheight);
        }

        String carlwh = entity.getCarlwh();
        if (carlwh != null) {
            stmt.bindString(8, carlwh);
        }

        String startprice = entity.getStartprice();
        if (startprice != null) {
            stmt.bindString(9, startprice);
        }

        String startdistance = entity.getStartdistance();
        if (startdistance != null) {
            stmt.bindString(10, startdistance);
        }

        String distancepricedetail = entity.getDistancepricedetail();
        if (distancepricedetail != null) {
            stmt.bindString(11, distancepricedetail);
        }

        String cardragmass = entity.getCardragmass();
        if (cardragmass != null) {
            stmt.bindString(12, cardragmass);
        }

        String carcapacity = entity.getCarcapacity();
        if (carcapacity != null) {
            stmt.bindString(13, carcapacity);
        }

        String islimitarea = entity.getIslimitarea();
        if (islimitarea != null) {
            // Parameter 14 is the last one, islimitarea at ordinal 13.
            stmt.bindString(14, islimitarea);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; a NULL _id gives a
        // null key rather than getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected CarLongEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the CarLongEntity constructor's parameter order, which has to match the
        // column order; the isNull check on column 0 keeps a NULL id as null instead of 0.
        return new CarLongEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, CarLongEntity entity, int offset) {
        // Refreshes an existing object in place, with the same offsets as the constructing
        // readEntity; every field is overwritten, so a NULL column clears a value the object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarstruct(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarlongname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCarlongvalue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCarwidth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCarheight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarlwh(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartprice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartdistance(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDistancepricedetail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCardragmass(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCarcapacity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIslimitarea(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(CarLongEntity entity, long rowId) {
        // rowId is the value that SQLite's insert returned; writing it into the entity lets a
        // later update or delete of the same object find its row. For example, an entity inserted
        // with a null id into a table whose new row is 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CarLongEntity entity) {
        // A null entity yields a null key instead of a NullPointerException, and so does an entity
        // that has never been inserted.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that objects of this type may take new values after
        // they are created, as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
}
