/*
 * Gives one session a DAO for each of the five tables. It clones each DaoConfig from the master's
 * map, gives the copy its own identity scope of the requested type, and builds a DAO on that copy.
 * It then registers each DAO under its entity class so the base session's generic methods can find
 * it. clear empties the caches of all five scopes.
 */
package tf56.goodstaxiowner.dao.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.draleno.module.rpc.request.address.AddressInfo;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import tf56.goodstaxiowner.dao.CityListEntityDao;
import tf56.goodstaxiowner.dao.LocationEntityDao;
import tf56.goodstaxiowner.dao.StructLongEntityDao;
import tf56.goodstaxiowner.dao.XmppEntityDao;

/**
 * 所有的表对应的对应的DAO
 * 
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * These are per-session copies, kept as fields so clear can reach their identity scopes.
	 */
	private final DaoConfig locationEntityDaoConfig;
	private final DaoConfig xmppEntityDaoConfig;
	private final DaoConfig structLongEntityDaoConfig;
	private final DaoConfig cityListEntityDaoConfig;

	private final DaoConfig carLongEntityDaoConfig;

	private final LocationEntityDao locationEntityDao;

	private final XmppEntityDao xmppEntityDao;

	private final StructLongEntityDao structLongEntityDao;

	private final CityListEntityDao cityListEntityDao;

	private final CarLongEntityDao carLongEntityDao;
	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// clone leaves the master's shared config untouched, so each session gets its own identity
		// cache; a DAO class missing from the map makes get return null and this line throw.
		locationEntityDaoConfig = daoConfigMap.get(LocationEntityDao.class).clone();
		locationEntityDaoConfig.initIdentityScope(type);

		xmppEntityDaoConfig = daoConfigMap.get(XmppEntityDao.class).clone();
		xmppEntityDaoConfig.initIdentityScope(type);

		structLongEntityDaoConfig = daoConfigMap.get(StructLongEntityDao.class)
				.clone();
		structLongEntityDaoConfig.initIdentityScope(type);

		cityListEntityDaoConfig = daoConfigMap.get(CityListEntityDao.class).clone();
		cityListEntityDaoConfig.initIdentityScope(type);

		carLongEntityDaoConfig = daoConfigMap.get(CarLongEntityDao.class).clone();
		carLongEntityDaoConfig.initIdentityScope(type);
		
		// DAOs must be built after their configs have an identity scope, since each DAO is bound
		// to its config here.
		locationEntityDao = new LocationEntityDao(locationEntityDaoConfig, this);

		xmppEntityDao = new XmppEntityDao(xmppEntityDaoConfig, this);
		structLongEntityDao = new StructLongEntityDao(structLongEntityDaoConfig,
				this);
		cityListEntityDao = new CityListEntityDao(cityListEntityDaoConfig, this);

		carLongEntityDao = new CarLongEntityDao(carLongEntityDaoConfig, this);

		// This is the entity-to-DAO mapping used by the base session's generic methods; the
		// location table is registered under AddressInfo, so that is the entity class to pass for
		// it.
		registerDao(AddressInfo.class, locationEntityDao);

		registerDao(XmppInfoEntity.class, xmppEntityDao);

		registerDao(StructLongEntity.class, structLongEntityDao);
		registerDao(CityListEntity.class, cityListEntityDao);
		registerDao(CarLongEntity.class, carLongEntityDao);
	}
	/** 清理所有缓存数据 */
	public void clear(){
		// Only the in-memory caches are emptied and database rows stay; entities loaded afterwards
		// are new objects, not the ones handed out before.
		locationEntityDaoConfig.getIdentityScope().clear();

		xmppEntityDaoConfig.getIdentityScope().clear();
		structLongEntityDaoConfig.getIdentityScope().clear();
		cityListEntityDaoConfig.getIdentityScope().clear();
		carLongEntityDaoConfig.getIdentityScope().clear();
	}
	/**
	 * Each getter returns the DAO built once in the constructor, so repeated calls give the same
	 * instance.
	 */
	public CarLongEntityDao getCarLongEntityDao() {
		return carLongEntityDao;
	}
	public CityListEntityDao getCityListEntityDao() {
		return cityListEntityDao;
	}

	/** 地址表 */
	public LocationEntityDao getLocationEntityDao() {
		return locationEntityDao;
	}

	public StructLongEntityDao getStructLongEntityDao() {
		return structLongEntityDao;
	}

	/** 信息表 */
	public XmppEntityDao getXmppEntityDao() {
		return xmppEntityDao;
	}

}
