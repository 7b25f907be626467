/*
 * A plain holder for one row pairing a car type with a car length under a nullable Long key,
 * registered with StructLongEntityDao by DaoSession.
 */
package tf56.goodstaxiowner.dao.greendao;

/**
 * 
 * 车型车长实体
 * 
 */
public class StructLongEntity {

	/** 主键 */
	private Long id;
	/** 车型 */
	private String carstruct;
	/** 车长 */
	private String carlong;
	/**
	 * Stores all three values exactly as given, without any checks.
	 */
	public StructLongEntity(Long id, String carstruct, String carlong) {
		super();
		this.id = id;
		this.carstruct = carstruct;
		this.carlong = carlong;
	}
	public String getCarlong() {
		return carlong;
	}
	public String getCarstruct() {
		return carstruct;
	}
	public Long getId() {
		return id;
	}
	public void setCarlong(String carlong) {
		this.carlong = carlong;
	}
	public void setCarstruct(String carstruct) {
		this.carstruct = carstruct;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	
}
