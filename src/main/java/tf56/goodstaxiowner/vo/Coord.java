/*
 * Holds nine string fields, identifiers for an app, an entity and an lbs fence, a name, a
 * description, and min and max x and y values, each with a plain getter and setter.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

public class Coord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String appid;
	private String description;
	private String entityid;
	private String lbsfenceid;
	/**
	 * The bounds are kept as text and are never parsed or compared here, so nothing ensures minx
	 * is below maxx or miny below maxy; callers must convert them before any numeric use.
	 */
	private String maxx;

	private String maxy;
	private String minx;
	private String miny;
	private String name;

	public String getAppid() {
		return appid;
	}

	public String getDescription() {
		return description;
	}

	public String getEntityid() {
		return entityid;
	}

	public String getLbsfenceid() {
		return lbsfenceid;
	}

	public String getMaxx() {
		return maxx;
	}

	public String getMaxy() {
		return maxy;
	}

	public String getMinx() {
		return minx;
	}

	public String getMiny() {
		return miny;
	}

	public String getName() {
		return name;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public void setLbsfenceid(String lbsfenceid) {
		this.lbsfenceid = lbsfenceid;
	}

	public void setMaxx(String maxx) {
		this.maxx = maxx;
	}

	public void setMaxy(String maxy) {
		this.maxy = maxy;
	}

	public void setMinx(String minx) {
		this.minx = minx;
	}

	public void setMiny(String miny) {
		this.miny = miny;
	}

	public void setName(String name) {
		this.name = name;
	}

}
