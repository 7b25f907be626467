/*
 * One route waypoint decoded by Gson from a JSON object whose keys match each @SerializedName. All
 * twelve values, including contact, addresses and coordinates, are strings. The class only stores
 * and returns them.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * member can make earlier serialized copies unreadable.
 */
public class OrderWaypointEntity implements Serializable {

	@SerializedName("goodsseaswaypointid")
	private String goodsseaswaypointid;
	@SerializedName("goodsseasid")
	private String goodsseasid;
	@SerializedName("createdate")
	private String createdate;
	@SerializedName("phone")
	private String phone;
	@SerializedName("detailaddress")
	private String detailaddress;
	@SerializedName("loadtype")
	private String loadtype; //装货方式
	@SerializedName("inputdate")
	private String inputdate;
	@SerializedName("contact")
	private String contact;
	/**
	 * Coordinates are text, and Double.parseDouble throws on an empty or null value, so check
	 * before converting.
	 */
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("pointaddress")
	private String pointaddress;
	/**
	 * The "order" value is a string, so sorting waypoints by it is character-wise: "10" comes
	 * before "2" unless it is parsed to a number first.
	 */
	@SerializedName("order")
	private String order;
	@SerializedName("longitude")
	private String longitude;


	/**
	 * Getters are listed alphabetically, followed by the setters in the same order.
	 */
	public String getContact() {
		return contact;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getDetailaddress() {
		return detailaddress;
	}

	public String getGoodsseasid() {
		return goodsseasid;
	}

	public String getGoodsseaswaypointid() {
		return goodsseaswaypointid;
	}

	public String getInputdate() {
		return inputdate;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLoadtype() {
		return loadtype;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOrder() {
		return order;
	}

	public String getPhone() {
		return phone;
	}

	public String getPointaddress() {
		return pointaddress;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setDetailaddress(String detailaddress) {
		this.detailaddress = detailaddress;
	}

	public void setGoodsseasid(String goodsseasid) {
		this.goodsseasid = goodsseasid;
	}

	public void setGoodsseaswaypointid(String goodsseaswaypointid) {
		this.goodsseaswaypointid = goodsseaswaypointid;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLoadtype(String loadtype) {
		this.loadtype = loadtype;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPointaddress(String pointaddress) {
		this.pointaddress = pointaddress;
	}
}
