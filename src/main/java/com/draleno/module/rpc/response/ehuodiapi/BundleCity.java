/*
 * Holds an area name, city code and entity id as plain strings. With no @SerializedName
 * annotations, any name-based JSON mapping uses the field names as the keys.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;

public class BundleCity implements Serializable{
	
	private static final long serialVersionUID = 1L;

	
	    private  String areaname;
	      
	    private String citycode;
	    
	    private String entityid;

		public String getAreaname() {
			return areaname;
		}

		public String getCitycode() {
			return citycode;
		}

		public String getEntityid() {
			return entityid;
		}

		public void setAreaname(String areaname) {
			this.areaname = areaname;
		}

		public void setCitycode(String citycode) {
			this.citycode = citycode;
		}

		public void setEntityid(String entityid) {
			this.entityid = entityid;
		}



}
