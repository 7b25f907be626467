/*
 * One recharge option decoded by Gson: an int purchase amount and its description text.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeGoldBeenEntity implements Serializable {
    /**
     * This is a primitive int, so a missing or null amount reads as 0 and a fractional value fails
     * decoding.
     */
    @SerializedName("purchaseamount")
    private int purchaseamount;
    @SerializedName("depict")
    private String depict;

    public String getDepict() {
        return depict;
    }

    public int getPurchaseamount() {
        return purchaseamount;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setPurchaseamount(int purchaseamount) {
        this.purchaseamount = purchaseamount;
    }
}
