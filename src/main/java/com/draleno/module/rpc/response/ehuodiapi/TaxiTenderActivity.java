/*
 * Read-only Gson model of one tender activity entry: id, creation date, address, minimum orders,
 * discount, required car type, enrollment count and status, all strings except the enrollment
 * count.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class TaxiTenderActivity {

    @SerializedName(value = "goodstaxitenderid")
    private String goodstaxitenderid;
    @SerializedName(value = "createdate")
    private String createdate;
    @SerializedName(value = "activeaddress")
    private String activeaddress;
    /**
     * Kept as a string; Gson's string adapter also accepts a JSON number here and stores its text,
     * so 5 becomes "5".
     */
    @SerializedName(value = "leastorders")
    private String leastorders;
    @SerializedName(value = "signdiscount")
    private String signdiscount;
    @SerializedName(value = "requiredcartype")
    private String requiredcartype;//车辆要求
    /**
     * Primitive int: a missing key yields 0, and a quoted numeric string such as "5" is parsed
     * into 5.
     */
    @SerializedName(value = "enrollnumber")
    private int enrollnumber;
    @SerializedName(value = "status")
    private String status;

    public String getGoodsTaxiTenderId() {
        return goodstaxitenderid;
    }

    public String getCreateDate() {
        return createdate;
    }

    public String getActiveAddress() {
        return activeaddress;
    }

    public String getLeastOrders() {
        return leastorders;
    }

    public String getSignDiscount() {
        return signdiscount;
    }

    public String getRequiredCarType() {
        return requiredcartype;
    }

    public int getEnrollNumber() {
        return enrollnumber;
    }

    public String getStatus() {
        return status;
    }
}
