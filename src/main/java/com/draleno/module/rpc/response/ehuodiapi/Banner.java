/*
 * Groups a city, a code, a version and a list of Images as Gson deserializes them; BannerAndRedBag
 * reuses this same shape for its banner, background and popups blocks.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable{
	
	private static final long serialVersionUID = 1L;
	@SerializedName("city")
	private String city;
	@SerializedName("code")
	private String code;
	/**
	 * The getter returns this list itself, and a missing key leaves it null.
	 */
	@SerializedName("imglist")
	private List<Images> imglist;
	@SerializedName("version")
	private String version;

	public String getCity() {
		return this.city;
	}

	public String getCode() {
		return this.code;
	}

	public List<Images> getImglist() {
		return this.imglist;
	}

	public String getVersion() {
		return this.version;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImglist(List<Images> imglist) {
		this.imglist = imglist;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
