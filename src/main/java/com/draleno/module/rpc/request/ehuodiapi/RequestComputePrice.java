/*
 * Serializable Gson request body for a price computation. It holds app_stoken, entityid and
 * partyid, a format, goods volume and weight as doubles, a line, a route id and a use-car start
 * date, each under a lowercase key.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestComputePrice implements Serializable{

    /**
     * Fields mix public and package-private access. The public ones can be assigned directly,
     * bypassing the setters, while app_stoken, format and partyid change only through setters or
     * same-package code.
     */
    @SerializedName("app_stoken")
    String app_stoken;
    @SerializedName("entityid")
    public String entityid;
    /**
     * Unlike SelectTopNRequest, this class sets no default format, so the field stays null until
     * setFormat is called.
     */
    @SerializedName("format")
    String format;
    /**
     * Primitive doubles default to 0.0 and cannot be null, so an unset volume or weight is still
     * sent as 0.0 rather than left out.
     */
    @SerializedName("goodsvolume")
    public double goodsvolume;
    @SerializedName("goodsweight")
    public double goodsweight;
    @SerializedName("line")
    public String line;
    @SerializedName("partyid")
    String partyid;
    @SerializedName("rsrouteid")
    public String rsrouteid;
    @SerializedName("usecarstartdate")
    public String usecarstartdate;

    public String getApp_stoken() {
        return this.app_stoken;
    }

    public String getEntityid() {
        return this.entityid;
    }

    public String getFormat() {
        return this.format;
    }

    public double getGoodsvolume() {
        return this.goodsvolume;
    }

    public double getGoodsweight() {
        return this.goodsweight;
    }

    public String getLine() {
        return this.line;
    }

    public String getPartyid() {
        return this.partyid;
    }

    public String getRsrouteid() {
        return this.rsrouteid;
    }

    public String getUsecarstartdate() {
        return this.usecarstartdate;
    }

    public void setApp_stoken(String app_stoken) {
        this.app_stoken = app_stoken;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setGoodsvolume(double goodsvolume) {
        this.goodsvolume = goodsvolume;
    }

    public void setGoodsweight(double goodsweight) {
        this.goodsweight = goodsweight;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setRsrouteid(String rsrouteid) {
        this.rsrouteid = rsrouteid;
    }

    public void setUsecarstartdate(String usecarstartdate) {
        this.usecarstartdate = usecarstartdate;
    }
}
