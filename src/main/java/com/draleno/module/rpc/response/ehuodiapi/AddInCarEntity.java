/*
 * Wraps a single carteamid string that Gson fills from the matching JSON key; the getter and
 * setter just read and write it.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddInCarEntity implements Serializable {

    @SerializedName("carteamid")
    private String carteamid;

    public String getCarteamid() {
        return carteamid;
    }

    public void setCarteamid(String carteamid) {
        this.carteamid = carteamid;
    }
}
