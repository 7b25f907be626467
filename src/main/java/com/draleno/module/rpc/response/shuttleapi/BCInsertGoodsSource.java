/*
 * Gson-mapped pair of strings, paymenttype and tradenumber, read from JSON keys of the same names.
 * The class only stores and returns them.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BCInsertGoodsSource implements Serializable {
    /**
     * Stored as free text. No allowed values are checked here.
     */
    @SerializedName("paymenttype")
    private String paymenttype;

    @SerializedName("tradenumber")
    private String tradenumber;

    public String getPaymenttype() {
        return paymenttype;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }
}
