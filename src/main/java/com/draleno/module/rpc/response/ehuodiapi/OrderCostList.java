/*
 * One line of a cost breakdown, filled by Gson from an element of the "items" array that
 * OrderBudgetCost holds; every value, including amounts, rates and dates, is kept as an unparsed
 * string.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCostList implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("costdetailid")
	private String costdetailid;
	@SerializedName("goodssourcenumber")
	private String goodssourcenumber;
	/**
	 * createdate and updatedate keep the raw text as sent; no format is assumed or checked here.
	 */
	@SerializedName("createdate")
	private String createdate;
	@SerializedName("tradenumber")
	private String tradenumber;
	/**
	 * owneramount and pricerate are strings, so sums or sorting need parsing first: compared as
	 * text, "10.5" sorts before "9.0".
	 */
	@SerializedName("owneramount")
	private String owneramount;
	@SerializedName("updatedate")
	private String updatedate;
	@SerializedName("pricerate")
	private String pricerate;
	/**
	 * An absent key leaves its field null, so any getter in this class may return null.
	 */
	@SerializedName("costitem")
	private String costitem;

	public String getCostdetailid() {
		return costdetailid;
	}

	public void setCostdetailid(String costdetailid) {
		this.costdetailid = costdetailid;
	}

	public String getGoodssourcenumber() {
		return goodssourcenumber;
	}

	public void setGoodssourcenumber(String goodssourcenumber) {
		this.goodssourcenumber = goodssourcenumber;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getTradenumber() {
		return tradenumber;
	}

	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}

	public String getOwneramount() {
		return owneramount;
	}

	public void setOwneramount(String owneramount) {
		this.owneramount = owneramount;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public String getPricerate() {
		return pricerate;
	}

	public void setPricerate(String pricerate) {
		this.pricerate = pricerate;
	}

	public String getCostitem() {
		return costitem;
	}

	public void setCostitem(String costitem) {
		this.costitem = costitem;
	}
}
