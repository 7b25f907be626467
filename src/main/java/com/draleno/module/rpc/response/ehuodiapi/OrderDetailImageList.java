/*
 * One image record decoded by Gson, holding its address, creation date and trade number as strings
 * and its id as an int.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailImageList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("createdate")
	private String createdate;
	/**
	 * This is a primitive int, so an absent id reads as 0 rather than null; test for 0 before
	 * treating it as a real id.
	 */
	@SerializedName("goodstaxitradeimageid")
	private int goodstaxitradeimageid;
	/**
	 * Kept as sent; nothing here checks that it is a well-formed URL.
	 */
	@SerializedName("imageurl")
	private String imageurl;
	@SerializedName("tradenumber")
	private String tradenumber;

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public int getGoodstaxitradeimageid() {
		return goodstaxitradeimageid;
	}

	public void setGoodstaxitradeimageid(int goodstaxitradeimageid) {
		this.goodstaxitradeimageid = goodstaxitradeimageid;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTradenumber() {
		return tradenumber;
	}

	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}


}
