/*
 * Holds the Gson-mapped body of a top-N selection request: city, data source, coordinate format
 * and a latitude/longitude pair, all strings, with setCity normalizing the city name.
 */
package com.draleno.module.rpc.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectTopNRequest implements Serializable{

    @SerializedName("city")
    private String city;
    @SerializedName("datasource")
    private String datasource;
    /**
     * Defaults to "GCJ02", so a request carries a format even when setFormat is never called.
     */
    @SerializedName("format")
    private String format = "GCJ02";
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    public String getCity() {
        return city;
    }

    public String getDatasource() {
        return datasource;
    }

    public String getFormat() {
        return format;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Appends "市" only to a non-empty name that lacks it: "杭州" becomes "杭州市", "杭州市" stays as is,
     * and null or "" is stored unchanged. Gson deserialization writes the field directly and skips
     * this step.
     */
    public void setCity(String city) {
        if (!TextUtils.isEmpty(city) && !city.endsWith("市"))
            this.city = city + "市";
        else
            this.city = city;
    }


    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
