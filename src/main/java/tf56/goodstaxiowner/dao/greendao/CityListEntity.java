/*
 * Holds one opened city as a plain object: a nullable Long key and three strings for citycode,
 * cityname and entityid, each with a getter and setter that do no checks.
 */
package tf56.goodstaxiowner.dao.greendao;

/**
 * 
 * 开通城市实体
 * 
 */
public class CityListEntity {
	/** 主键 */
	private Long id;
	/** 城市编码 */
	private String citycode;
	/** 城市名 */
	private String cityname;
	/** 城市主体 */
	private String entityid;

	public CityListEntity() {
	}

	/**
	 * Takes the fields in the order id, citycode, cityname, entityid; the no-argument constructor
	 * leaves all four null.
	 */
	public CityListEntity(Long id, String citycode, String cityname, String entityid) {
		this.id = id;
		this.citycode = citycode;
		this.cityname = cityname;
		this.entityid = entityid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}
}
