/*
 * Sets up the greenDAO SQLite schema at version 11 for five DAOs. The static helpers create or
 * drop every table. OpenHelper creates all tables when the database file is first made.
 * DevOpenHelper handles any version change by dropping every table and recreating it, so stored
 * rows are lost. A DaoMaster built on an open database registers the same five DAO classes, and
 * each newSession call hands their configs to a new DaoSession.
 */
package tf56.goodstaxiowner.dao.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.dao.CityListEntityDao;
import tf56.goodstaxiowner.dao.LocationEntityDao;
import tf56.goodstaxiowner.dao.StructLongEntityDao;
import tf56.goodstaxiowner.dao.XmppEntityDao;


public class DaoMaster extends AbstractDaoMaster {
    //数据库结构版本
    public static final int SCHEMA_VERSION = 11;

    /** 创建所有表 */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    	// With ifNotExists true this can run on a database that already holds some of the tables;
    	// OpenHelper passes false, so there it runs only on a fresh file.
    	LocationEntityDao.createTable(db, ifNotExists);
    	XmppEntityDao.createTable(db, ifNotExists);
    	StructLongEntityDao.createTable(db, ifNotExists);
        CityListEntityDao.createTable(db, ifNotExists);
        // A table added here must also be dropped below and registered in the constructor, or
        // DaoSession finds no config for it and its constructor fails.
        CarLongEntityDao.createTable(db, ifNotExists);
    }

    /** 删除所有表 */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    	LocationEntityDao.dropTable(db, ifExists);
        
        XmppEntityDao.dropTable(db, ifExists);
        StructLongEntityDao.dropTable(db, ifExists);
        CityListEntityDao.dropTable(db, ifExists);
        CarLongEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixes the version for every helper at SCHEMA_VERSION, so callers cannot open the
            // database at any other version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            logger.info("Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate runs only on an empty database, where any existing table
            // would mean something is wrong.
            createAllTables(db, false);
        }
    }
    
    /** 当版本更新时,会运行这个 */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            logger.info("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets an older database that lacks some of these tables still upgrade
            // without error.
            dropAllTables(db, true);
            // Recreates the tables at the new version; all previous rows are gone at this point.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // registerDaoClass adds one DaoConfig per DAO to daoConfigMap, which both newSession
        // overloads hand to DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocationEntityDao.class);
        registerDaoClass(XmppEntityDao.class);
        registerDaoClass(StructLongEntityDao.class);
        registerDaoClass(CityListEntityDao.class);
        registerDaoClass(CarLongEntityDao.class);
    }
   
    @Override
    public DaoSession newSession() {
        // Session scope means that loading the same key twice within one session returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
	private final static Logger logger = LoggerFactory.getLogger("DaoMaster");
}
