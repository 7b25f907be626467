/*
 * Plain Serializable holder for a city's code, name and entity id, each a String set and read
 * through accessors with no checks.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;

public class City implements Serializable {

    private static final long serialVersionUID = 1L;
    private String citycode;
    private String cityname;
    private String entityid;

    public String getEntityid() {
        return entityid;
    }

    /**
     * Stores the parameter in entityid; all three fields stay null until set.
     */
    public void setEntityid(String id) {
        this.entityid = id;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }



}
