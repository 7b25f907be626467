/*
 * Stores XmppInfoEntity objects, an id and eight text fields such as title, data, read and
 * partyid, in the XMPP_INFO_ENTITY SQLite table through greenDAO. The static methods create and
 * drop the table, bindValues writes an entity as statement parameters 1 to 9, and the read methods
 * build or refill entities from cursor columns offset + 0 to offset + 8. These indexes, the
 * Property ordinals and the CREATE TABLE column order must move together when a field changes.
 */
package tf56.goodstaxiowner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;

/**
 * DAO for the table "XMPP_INFO_ENTITY": the push messages that were received.
 */
public class XmppEntityDao extends AbstractDao<XmppInfoEntity, Long> {

    public static final String TABLENAME = "XMPP_INFO_ENTITY";

    /**
     * Properties of entity XmppInfoEntity. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key in _id; ordertype, the last at ordinal 8, binds at index 9 and
         * reads from offset + 8.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property info = new Property(2, String.class, "info", false, "INFO");
        public final static Property data = new Property(3, String.class, "data", false, "DATA");
        public final static Property tradenumber = new Property(4, String.class, "tradenumber", false, "TRADENUMBER");
        public final static Property type = new Property(5, String.class, "type", false, "TYPE");
        /**
         * read is a String in a TEXT column, so whatever text was written comes back unchanged,
         * with no boolean conversion.
         */
        public final static Property read = new Property(6, String.class, "read", false, "READ");
        public final static Property partyid = new Property(7, String.class, "partyid", false, "PARTYID");
        public final static Property ordertype = new Property(8, String.class, "ordertype", false, "ORDERTYPE");
    }

    public XmppEntityDao(DaoConfig config) {
        super(config);
    }

    public XmppEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table and its rows alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"XMPP_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TITLE\" TEXT," +
                "\"INFO\" TEXT," +
                "\"DATA\" TEXT," +
                "\"TRADENUMBER\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"READ\" TEXT," +
                "\"PARTYID\" TEXT," +
                "\"ORDERTYPE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS; dropping removes every stored row along with the table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XMPP_INFO_ENTITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, XmppInfoEntity entity) {
        // greenDAO may bind many entities with one statement, so clearing first makes each skipped
        // null field NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound null id lets SQLite assign a fresh row id to the INTEGER PRIMARY KEY on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(3, info);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }

        String tradenumber = entity.getTradenumber();
        if (tradenumber != null) {
            stmt.bindString(5, tradenumber);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(7, read);
        }

        String partyid = entity.getPartyid();
        if (partyid != null) {
            stmt.bindString(8, partyid);
        }

        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(9, ordertype);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset in the row; NULL
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected XmppInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow Property order; the isNull check keeps a NULL _id as null where getLong
        // alone would give 0.
        return new XmppInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)
        );
    }

    /**
     * Overwrites every field of the given entity from the row, so fields whose columns are NULL
     * are set to null, not left as they were.
     */
    @Override
    protected void readEntity(Cursor cursor, XmppInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTradenumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPartyid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrdertype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(XmppInfoEntity entity, long rowId) {
        // The insert's row id, e.g. 88, is stored as the entity's id and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(XmppInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True, since updateKeyAfterInsert and the in-place readEntity both write into a caller's
        // entity.
        return true;
    }
}
