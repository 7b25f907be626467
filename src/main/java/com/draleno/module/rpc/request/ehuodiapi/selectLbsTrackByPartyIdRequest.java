/*
 * Holds the query fields for a track lookup by party as Strings, with both getters and setters,
 * and each field bound by @SerializedName to its wire key. Implementing Serializable lets an
 * instance pass through Java serialization, for example as an Android Intent or Bundle extra, as
 * well as being turned into JSON by Gson. Several Java names keep the wire spelling, such as
 * app_stoken and datestart, and their accessors follow those names, so getApp_stoken reads
 * app_stoken.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, so both Java serialization and Gson carry the values unchanged; a field
 * left null reads back as null after a round trip.
 */
public class selectLbsTrackByPartyIdRequest implements Serializable {
    @SerializedName("partyid")
    String partyId;
    @SerializedName("tradenumber")
    String tradenumber ;
    /**
     * A single String for deviceids, so if several ids are sent the caller has to join them into
     * one value before setDeviceids.
     */
    @SerializedName("deviceids")
    String deviceids;
    @SerializedName("format")
    String format;
    @SerializedName("mode")
    String mode;
    @SerializedName("datasource")
    String datasource ;
    @SerializedName("app_stoken")
    String app_stoken;
    /**
     * datestart and dateend are independent Strings; their format, and whether the start comes
     * before the end, are left to the caller.
     */
    @SerializedName("datestart")
    String datestart;
    @SerializedName("dateend")
    String dateend;

    /**
     * The getters return the stored references directly, so what they read is exactly what the
     * last setter call stored, null included.
     */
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
