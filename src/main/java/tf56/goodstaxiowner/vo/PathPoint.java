/*
 * Maps one JSON point object through Gson, keys deviceid, latitude, longitude, mark, partyid,
 * realtime and speed, onto string fields of the same names, each with a plain getter and setter.
 */
package tf56.goodstaxiowner.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 轨迹Bean
 */
public class PathPoint implements Serializable {

	@SerializedName("deviceid")
	private String deviceid;
	/**
	 * Coordinates, speed and realtime stay as text; nothing here parses them, so converting to
	 * numbers or times and handling null or malformed values falls to callers.
	 */
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("longitude")
	private String longitude;
	@SerializedName("mark")
	private String mark;
	@SerializedName("partyid")
	private String partyid;
	@SerializedName("realtime")
	private String realtime;
	@SerializedName("speed")
	private String speed;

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
