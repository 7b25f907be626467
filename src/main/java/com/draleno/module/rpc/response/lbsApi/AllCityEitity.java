/*
 * Gson-mapped open city holding its code and short name as text, with getters only, so it is
 * filled only from JSON.
 */
package com.draleno.module.rpc.response.lbsApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An open city, by code and short name.
 */
public class AllCityEitity implements Serializable {
    @SerializedName("citycode")
    private String citycode;
    @SerializedName("shortname")
    private String shortname;

    public String getCitycode() {
        return citycode;
    }

    public String getShortname() {
        return shortname;
    }
}
