/*
 * Holds one vehicle-booking option parsed by Gson: a flag telling shuttle use from single use, a
 * selection marker, a departure time with its date, and two nested price objects, BudgetCostEntity
 * for the shuttle price and BCComputePrice for the single-use price. It has only plain getters and
 * setters, so any choice between the two prices is made by the caller.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.draleno.module.rpc.response.ehuodiapi.BCComputePrice;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShuttleAndSingleBugetEnty implements Serializable {

    @SerializedName("flag")
    private String flag; //区别穿梭车，单次用车
    /**
     * Kept as a string rather than a boolean, so callers must compare its text.
     */
    @SerializedName("isselect")
    private String isselect; //是否选中
    @SerializedName("departuretime")
    private String departuretime; //出车时间
    @SerializedName("departuretimedate")
    private String departuretimedate; //出车时间对应的日期
    /**
     * Each nested price object stays null when its key is absent from the response.
     */
    @SerializedName("partloadprice")
    private BudgetCostEntity partloadprice; //穿梭价格

    @SerializedName("rsprice")
    private BCComputePrice rsprice; //单次用车价格

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    public String getDeparturetimedate() {
        return departuretimedate;
    }

    public void setDeparturetimedate(String departuretimedate) {
        this.departuretimedate = departuretimedate;
    }

    public BudgetCostEntity getPartloadprice() {
        return partloadprice;
    }

    public void setPartloadprice(BudgetCostEntity partloadprice) {
        this.partloadprice = partloadprice;
    }

    public BCComputePrice getRsprice() {
        return rsprice;
    }

    public void setRsprice(BCComputePrice rsprice) {
        this.rsprice = rsprice;
    }

}
