/*
 * Holds the parameters of one track query as plain strings, each tied by SerializedName to a fixed
 * JSON key that Gson uses, so the keys stay the same even if the Java fields are renamed. Every
 * field starts null and is filled through the setters before serialization. The class checks
 * nothing, so date order, date format and the value of mode are left to the caller.
 */
package com.draleno.module.rpc.request.lbsApis;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LbsTrackRequest implements Serializable{
    @SerializedName("app_stoken")
    String app_stoken;
    @SerializedName("datasource")
    String datasource;
    @SerializedName("dateend")
    String dateend;
    @SerializedName("datestart")
    String datestart;
    /**
     * deviceids is a single String, so any list of values must already be combined into one string
     * before setDeviceids is called; nothing here splits or joins them.
     */
    @SerializedName("deviceids")
    String deviceids;
    @SerializedName("format")
    String format;

    @SerializedName("mode")
    String mode;
    @SerializedName("partyId")
    String partyId;

    @SerializedName("tradenumber")
    String tradenumber;

    public String getApp_stoken() {
        return app_stoken;
    }

    public String getDatasource() {
        return datasource;
    }

    public String getDateend() {
        return dateend;
    }

    public String getDatestart() {
        return datestart;
    }

    public String getDeviceids() {
        return deviceids;
    }

    public String getFormat() {
        return format;
    }

    public String getMode() {
        return mode;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public void setApp_stoken(String app_stoken) {
        this.app_stoken = app_stoken;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setDateend(String dateend) {
        this.dateend = dateend;
    }

    public void setDatestart(String datestart) {
        this.datestart = datestart;
    }

    public void setDeviceids(String deviceids) {
        this.deviceids = deviceids;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }
}
