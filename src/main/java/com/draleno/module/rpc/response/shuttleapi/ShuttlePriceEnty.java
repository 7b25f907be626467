/*
 * Holds one price entry that Gson parses from a JSON response, each field bound to a lowercase key
 * through @SerializedName, with a nested list of ShuttlePriceDetailEnty rows for the breakdown.
 * The getters and setters only pass values through, so no field is checked, converted or defaulted
 * here.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShuttlePriceEnty implements Serializable{
    @SerializedName("areaname")
    private String areaname;

    @SerializedName("beyondflag")
    private String beyondflag;

    /**
     * Stays null when the key is absent from the JSON, so callers that iterate the details must
     * check for null first.
     */
    @SerializedName("detaillist")
    private List<ShuttlePriceDetailEnty> detaillist;

    @SerializedName("entityid")
    private String entityid;

    @SerializedName("insuranceprice")
    private String insuranceprice;

    /**
     * The int fields come back as 0 when their key is missing, which cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("redpacket")
    private int redpacket;

    @SerializedName("rsrouteid")
    private int rsrouteid;

    /**
     * The total is kept as the raw string, while totaltocal is parsed as a double; nothing here
     * keeps the two in agreement.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("totaltocal")
    private double totaltocal;

    public String getAreaname() {
        return areaname;
    }

    public String getBeyondflag() {
        return beyondflag;
    }

    public List<ShuttlePriceDetailEnty> getDetaillist() {
        return detaillist;
    }

    public String getEntityid() {
        return entityid;
    }

    public String getInsuranceprice() {
        return insuranceprice;
    }

    public int getRedpacket() {
        return redpacket;
    }

    public int getRsrouteid() {
        return rsrouteid;
    }

    public String getTotal() {
        return total;
    }

    public double getTotaltocal() {
        return totaltocal;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setBeyondflag(String beyondflag) {
        this.beyondflag = beyondflag;
    }

    public void setDetaillist(List<ShuttlePriceDetailEnty> detaillist) {
        this.detaillist = detaillist;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public void setInsuranceprice(String insuranceprice) {
        this.insuranceprice = insuranceprice;
    }

    public void setRedpacket(int redpacket) {
        this.redpacket = redpacket;
    }

    public void setRsrouteid(int rsrouteid) {
        this.rsrouteid = rsrouteid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotaltocal(double totaltocal) {
        this.totaltocal = totaltocal;
    }
}
