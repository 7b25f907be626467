/*
 * Holds a price computation result as Gson deserializes it: an area, a beyond flag, a total as
 * text, a numeric totaltocal, a red packet value and a list of named price lines held in the
 * nested PriceDetail class. Getters return fields as stored, except getRsrouteid, which never
 * returns null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 小e带车 -
 * 计算价格
 */
public class BCComputePrice implements Serializable {
    @SerializedName("areaname")
    private String areaname;
    @SerializedName("beyondflag")
    private String beyondflag;
    @SerializedName("detaillist")
    private List<PriceDetail> detaillist;
    @SerializedName("entityid")
    private String entityid;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    @SerializedName("redpacket")
    String redpacket;
    @SerializedName("rsrouteid")
    private String rsrouteid;
    @SerializedName("total")
    private String total;

    /**
     * Parsed as a number, unlike the string total; a missing key leaves it at 0.0.
     */
    @SerializedName("totaltocal")
    private double totaltocal;

    public String getAreaname() {
        return areaname;
    }

    public String getBeyondflag() {
        return beyondflag;
    }

    public List<PriceDetail> getDetaillist() {
        return detaillist;
    }

    public String getEntityid() {
        return entityid;
    }

    public String getRedpacket() {
        return redpacket;
    }

    /**
     * Null and empty both become "", so callers can concatenate or compare the route id without a
     * null check.
     */
    public String getRsrouteid() {
        return TextUtils.isEmpty(rsrouteid) ? "" : rsrouteid;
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

    @SerializedName("")
    public void setBeyondflag(String beyondflag) {
        this.beyondflag = beyondflag;
    }

    public void setDetaillist(List<PriceDetail> detaillist) {
        this.detaillist = detaillist;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public void setRsrouteid(String rsrouteid) {
        this.rsrouteid = rsrouteid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotaltocal(double totaltocal) {
        this.totaltocal = totaltocal;
    }

    /**
     * One line of the price breakdown, pairing a display name with its price string; neither value
     * is parsed here.
     */
    public static class PriceDetail implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
