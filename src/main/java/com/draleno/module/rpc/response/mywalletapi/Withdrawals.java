/*
 * Carries the two identifiers a withdrawal request returns, mapped by Gson from matching lowercase
 * keys and exposed through plain getters and setters; either stays null when its key is absent.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Withdrawals implements Serializable {
    @SerializedName("businessnumber")
    private String businessnumber; // 企业业务编号
    @SerializedName("ordernumber")
    private String ordernumber; // 提现编号

    public String getBusinessnumber() {
        return businessnumber;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }
}
