/*
 * A mutable holder of string fields for a route query: start and end latitude and longitude,
 * waypoints and a tactics value, each with a plain getter and setter and no parsing or checks.
 */
package tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.holder;

import tf56.goodstaxiowner.vo.BaseEntity;

public class ComputeDistance extends BaseEntity {
	String startlat;
	String startlng;
	String endlat;
	String endlng;
	String waypoints;
	/**
	 * Starts at "12" for every new instance, unlike the other fields, which stay null until set.
	 */
	String tactics = "12";

	public String getEndlat() {
		return endlat;
	}

	public String getEndlng() {
		return endlng;
	}

	public String getStartlat() {
		return startlat;
	}

	public String getStartlng() {
		return startlng;
	}

	public String getTactics() {
		return tactics;
	}

	public String getWaypoints() {
		return waypoints;
	}

	public void setEndlat(String endlat) {
		this.endlat = endlat;
	}

	public void setEndlng(String endlng) {
		this.endlng = endlng;
	}

	public void setStartlat(String startlat) {
		this.startlat = startlat;
	}

	public void setStartlng(String startlng) {
		this.startlng = startlng;
	}

	public void setTactics(String tactics) {
		this.tactics = tactics;
	}

	public void setWaypoints(String waypoints) {
		this.waypoints = waypoints;
	}

}
