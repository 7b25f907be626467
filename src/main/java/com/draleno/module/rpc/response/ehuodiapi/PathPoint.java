/*
 * One recorded track point as Gson decodes it: time, coordinates, speed, party, device and a mark,
 * all strings, with plain accessors.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java computes one from the class shape, so changing members
 * can break reading older serialized points.
 */
public class PathPoint implements Serializable {

	@SerializedName("realtime")
	private String realtime;
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("longitude")
	private String longitude;
	/**
	 * speed and realtime are not parsed here; a caller computing with them must convert the text
	 * and handle the null that an absent key leaves.
	 */
	@SerializedName("speed")
	private String speed;
	@SerializedName("partyid")
	private String partyid;
	@SerializedName("deviceid")
	private String deviceid;
	@SerializedName("mark")
	private String mark;

	public String getDeviceid() {
		return deviceid;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMark() {
		return mark;
	}

	public String getPartyid() {
		return partyid;
	}

	public String getRealtime() {
		return realtime;
	}

	public String getSpeed() {
		return speed;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setRealtime(String realtime) {
		this.realtime = realtime;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}
}
