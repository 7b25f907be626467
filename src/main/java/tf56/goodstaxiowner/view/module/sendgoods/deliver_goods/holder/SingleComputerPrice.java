/*
 * A mutable holder of seven string fields: a line, a start and end date for vehicle use, goods
 * weight and volume, a distance and an area entity id, each with a plain getter and setter.
 */
package tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.holder;

import tf56.goodstaxiowner.vo.BaseEntity;

public class SingleComputerPrice extends BaseEntity {

	/**
	 * All fields are kept as text and start null; no setter parses, trims or checks ranges, so a
	 * start date after the end date or a negative weight is stored as given.
	 */
	private String line;
	private String usecarstartdate;
	private String usecarenddate;
	private String goodsweight;
	private String goodsvolume;
	private String distance;
	private String areaentityid;

	public String getAreaentityid() {
		return areaentityid;
	}

	public String getDistance() {
		return distance;
	}

	public String getGoodsvolume() {
		return goodsvolume;
	}

	public String getGoodsweight() {
		return goodsweight;
	}

	public String getLine() {
		return line;
	}

	public String getUsecarenddate() {
		return usecarenddate;
	}

	public String getUsecarstartdate() {
		return usecarstartdate;
	}

	public void setAreaentityid(String areaentityid) {
		this.areaentityid = areaentityid;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setGoodsvolume(String goodsvolume) {
		this.goodsvolume = goodsvolume;
	}

	public void setGoodsweight(String goodsweight) {
		this.goodsweight = goodsweight;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public void setUsecarenddate(String usecarenddate) {
		this.usecarenddate = usecarenddate;
	}

	public void setUsecarstartdate(String usecarstartdate) {
		this.usecarstartdate = usecarstartdate;
	}
}
