/*
 * Stores AddressInfo objects in the LOCATION_ENTITY SQLite table through greenDAO, in the same
 * shape as the other DAOs here. Static createTable and dropTable manage the table, bindValues
 * writes an entity's eleven fields as statement parameters, and the two readEntity methods rebuild
 * or refill an entity from a cursor row. The Property list fixes one order of _id and ten TEXT
 * columns that the SQL, the bind indexes and the cursor offsets all follow, so adding or moving a
 * field means changing all of them together.
 */
package tf56.goodstaxiowner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.draleno.module.rpc.request.address.AddressInfo;
import tf56.goodstaxiowner.dao.greendao.DaoSession;

/**
 * DAO for the table "LOCATION_ENTITY": addresses the user searched for or used.
 */
public class LocationEntityDao extends AbstractDao<AddressInfo, Long> {

    public static final String TABLENAME = "LOCATION_ENTITY";

    /**
     * Properties of entity AddressInfo. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 run in column order; PartyAddressId, for example, is ordinal 4, bound
         * at index 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Lat = new Property(2, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, String.class, "lng", false, "LNG");
        public final static Property PartyAddressId = new Property(4, String.class, "partyAddressId", false, "PARTY_ADDRESS_ID");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
        public final static Property Region = new Property(6, String.class, "region", false, "REGION");
        /**
         * The coordinate, latitude and longitude fields are Strings in TEXT columns, so they are
         * stored and read back as the exact text, with no numeric parsing.
         */
        public final static Property CoordinateX = new Property(7, String.class, "coordinateX", false, "COORDINATE_X");
        public final static Property CoordinateY = new Property(8, String.class, "coordinateY", false, "COORDINATE_Y");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
    }

    public LocationEntityDao(DaoConfig config) {
        super(config);
    }

    public LocationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ifNotExists adds IF NOT EXISTS after CREATE TABLE, letting the call run against a
        // database that already has the table.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CITY\" TEXT," +
                "\"LAT\" TEXT," +
                "\"LNG\" TEXT," +
                "\"PARTY_ADDRESS_ID\" TEXT," +
                "\"PROVINCE\" TEXT," +
                "\"REGION\" TEXT," +
                "\"COORDINATE_X\" TEXT," +
                "\"COORDINATE_Y\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_ENTITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AddressInfo entity) {
        // Clearing matters because greenDAO can reuse one statement for many entities: any null
        // field below skips its bind and so is written as NULL, not as the value left by the
        // entity before.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the row id to the INTEGER PRIMARY
        // KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(3, lat);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(4, lng);
        }

        String partyAddressId = entity.getPartyAddressId();
        if (partyAddressId != null) {
            stmt.bindString(5, partyAddressId);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(7, region);
        }

        String coordinateX = entity.getCoordinateX();
        if (coordinateX != null) {
            stmt.bindString(8, coordinateX);
        }

        String coordinateY = entity.getCoordinateY();
        if (coordinateY != null) {
            stmt.bindString(9, coordinateY);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; _id is the first of them, and
        // NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected AddressInfo readEntity(Cursor cursor, int offset) {
        // Arguments go to the AddressInfo constructor in Property order, offset + 0 to offset +
        // 10; isNull keeps a NULL _id as null, where getLong alone would give 0.
        return new AddressInfo(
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
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
    }

    /**
     * Refills the given entity in place, column for column, with the same offsets and NULL
     * handling as the constructor version.
     */
    @Override
    protected void readEntity(Cursor cursor, AddressInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPartyAddressId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoordinateX(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoordinateY(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(AddressInfo entity, long rowId) {
        // After an insert the SQLite row id, e.g. 305, is written into the entity and returned as
        // its key, so the caller's object now matches its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AddressInfo entity) {
        // A null entity gives a null key rather than an exception.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True fits this DAO, whose setters let updateKeyAfterInsert and the in-place readEntity
        // change a caller's entity.
        return true;
    }
}
