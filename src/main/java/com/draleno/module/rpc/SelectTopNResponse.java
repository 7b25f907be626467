/*
 * One result as Gson reads it from JSON; each field takes the member named in its annotation, so a
 * field can be renamed without changing the mapping.
 */
package com.draleno.module.rpc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place that the top-N search found near a point; needAdsorb "1" asks to snap to it.
 */
public class SelectTopNResponse implements Serializable {
    /**
     * Every value, coordinates included, is kept as a string, and a member missing from the JSON
     * leaves its field null.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    /**
     * The JSON member is spelled all lower-case, unlike the field.
     */
    @SerializedName("needadsorb")
    private String needAdsorb;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getNeedAdsorb() {
        return needAdsorb;
    }
}
