/*
 * Gson-mapped point of a route whose longitude and latitude stay as the JSON's text; only getters
 * exist.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One point of a route.
 */
public class BCRoutesPointsEntry implements Serializable {
    /**
     * Not parsed here, so callers must convert lng and lat to numbers themselves.
     */
    @SerializedName("lng")
    private String lng;
    @SerializedName("lat")
    private String lat;

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
