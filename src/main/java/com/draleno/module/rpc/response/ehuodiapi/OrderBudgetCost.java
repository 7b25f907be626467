/*
 * Holds one budget or cost breakdown decoded by Gson from a JSON object. Scalar figures arrive as
 * strings keyed by each @SerializedName value, and the "items" array becomes a list of
 * OrderCostList entries. No method computes or checks anything, so callers must parse the numbers
 * before doing arithmetic.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderBudgetCost implements Serializable {

	/**
	 * The fixed serialVersionUID lets Java serialization keep reading older streams after
	 * compatible field changes; changing it makes instances written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The annotation, not the field name, decides the JSON key. Renaming a field leaves decoding
	 * unchanged, but editing the string changes which key is read.
	 */
	@SerializedName("backdiscount")
	private String backdiscount;
	@SerializedName("redpacketamount")
	private String redpacketamount;
	@SerializedName("overprice")
	private String overprice;
	@SerializedName("frompartyid")
	private String frompartyid;
	/**
	 * Stays null when the response has no "items" key, while an empty JSON array yields an empty
	 * list, so callers should test for both.
	 */
	@SerializedName("items")
	private List<OrderCostList> items;
	@SerializedName("isback")
	private String isback;
	@SerializedName("drivertype")
	private String drivertype;
	@SerializedName("distance")
	private String distance;
	@SerializedName("startdistance")
	private String startdistance;
	@SerializedName("starprice")
	private String starprice;
	@SerializedName("goodsseasid")
	private String goodsseasid;
	@SerializedName("totalowneramount")
	private String totalowneramount;
	@SerializedName("signdiscount")
	private String signdiscount;
	@SerializedName("payment")
	private String payment;


	public String getBackdiscount() {
		return backdiscount;
	}

	public void setBackdiscount(String backdiscount) {
		this.backdiscount = backdiscount;
	}

	public String getRedpacketamount() {
		return redpacketamount;
	}

	public void setRedpacketamount(String redpacketamount) {
		this.redpacketamount = redpacketamount;
	}

	public String getOverprice() {
		return overprice;
	}

	public void setOverprice(String overprice) {
		this.overprice = overprice;
	}

	public String getFrompartyid() {
		return frompartyid;
	}

	public void setFrompartyid(String frompartyid) {
		this.frompartyid = frompartyid;
	}

	public List<OrderCostList> getItems() {
		return items;
	}

	public void setItems(List<OrderCostList> items) {
		this.items = items;
	}

	public String getIsback() {
		return isback;
	}

	public void setIsback(String isback) {
		this.isback = isback;
	}

	public String getDrivertype() {
		return drivertype;
	}

	public void setDrivertype(String drivertype) {
		this.drivertype = drivertype;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStarprice() {
		return starprice;
	}

	public void setStarprice(String starprice) {
		this.starprice = starprice;
	}

	public String getGoodsseasid() {
		return goodsseasid;
	}

	public void setGoodsseasid(String goodsseasid) {
		this.goodsseasid = goodsseasid;
	}

	public String getTotalowneramount() {
		return totalowneramount;
	}

	public void setTotalowneramount(String totalowneramount) {
		this.totalowneramount = totalowneramount;
	}

	public String getSigndiscount() {
		return signdiscount;
	}

	public void setSigndiscount(String signdiscount) {
		this.signdiscount = signdiscount;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getStartdistance() {
		return startdistance;
	}

	/**
	 * The parameter is stored in startdistance, which maps to the "startdistance" key.
	 */
	public void setStartdistance(String startdiscount) {
		this.startdistance = startdiscount;
	}
}
