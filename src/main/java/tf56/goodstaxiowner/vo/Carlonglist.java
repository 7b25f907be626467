/*
 * Holds one vehicle-length option as a serializable bean. Each of its eight fields is a String
 * reached only through a plain getter and setter, with no parsing, defaults or checks. Prices and
 * distances therefore keep whatever text was set, and fields never set read back as null.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

public class Carlonglist implements Serializable{
	/**
	 * A fixed serialVersionUID lets instances written by Java serialization still be read after
	 * compatible field changes; changing the value makes earlier serialized forms fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 车长编码
	 */
	private String carlongname;
	/**
	 * 车长
	 */
	private String carlongvalue;
	/**
	 * 车宽高
	 */
	private String carlwh;
	/**
	 * 车体结构
	 */
	private String carstruct;
	/**
	 * 参考
	 */
	private String description;
	/**
	 * 米价
	 */
	private String distancepricedetail;
	/**
	 * 起步公里
	 */
	private String startdistance;
	/**
	 * 起步价
	 */
	private String startprice;
	
	public String getCarlongname() {
		return carlongname;
	}
	public String getCarlongvalue() {
		return carlongvalue;
	}
	public String getCarlwh() {
		return carlwh;
	}
	public String getCarstruct() {
		return carstruct;
	}
	public String getDescription() {
		return description;
	}
	public String getDistancepricedetail() {
		return distancepricedetail;
	}
	public String getStartdistance() {
		return startdistance;
	}
	public String getStartprice() {
		return startprice;
	}
	public void setCarlongname(String carlongname) {
		this.carlongname = carlongname;
	}
	public void setCarlongvalue(String carlongvalue) {
		this.carlongvalue = carlongvalue;
	}
	public void setCarlwh(String carlwh) {
		this.carlwh = carlwh;
	}
	public void setCarstruct(String carstruct) {
		this.carstruct = carstruct;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDistancepricedetail(String distancepricedetail) {
		this.distancepricedetail = distancepricedetail;
	}
	public void setStartdistance(String startdistance) {
		this.startdistance = startdistance;
	}
	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}
}
