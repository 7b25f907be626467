/*
 * Holds the fields of one additional-cost call as strings mapped by SerializedName to fixed JSON
 * keys, all null until their setters are called. The amounts, the item text and addtype are kept
 * exactly as given; the class does not add, compare or validate any of them.
 */
package com.draleno.module.rpc.request.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalcostRequest implements Serializable {
    @SerializedName("addtype")
    String addtype;
    @SerializedName("app_stoken")
    String app_stoken;
    @SerializedName("businesstype")
    String businesstype;
    @SerializedName("otheramount")
    String otheramount;
    @SerializedName("otheritem")
    String otheritem;
    /**
     * overamount and otheramount are two separate keys; nothing here sums them, so both strings
     * are written unchanged.
     */
    @SerializedName("overamount")
    String overamount;
    /**
     * overtonsquare is plain text, so its unit and number format come entirely from the caller.
     */
    @SerializedName("overtonsquare")
    String overtonsquare;

    @SerializedName("tradenumber")
    String tradenumber;

    public String getAddtype() {
        return addtype;
    }

    public String getApp_stoken() {
        return app_stoken;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public String getOtheramount() {
        return otheramount;
    }

    public String getOtheritem() {
        return otheritem;
    }

    public String getOveramount() {
        return overamount;
    }

    public String getOvertonsquare() {
        return overtonsquare;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public void setAddtype(String addtype) {
        this.addtype = addtype;
    }

    public void setApp_stoken(String app_stoken) {
        this.app_stoken = app_stoken;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setOtheramount(String otheramount) {
        this.otheramount = otheramount;
    }

    public void setOtheritem(String otheritem) {
        this.otheritem = otheritem;
    }

    public void setOveramount(String overamount) {
        this.overamount = overamount;
    }

    public void setOvertonsquare(String overtonsquare) {
        this.overtonsquare = overtonsquare;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }
}
