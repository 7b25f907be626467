/*
 * Holds the two string values Gson reads from the reply keys businessnumber and url; neither is
 * checked or parsed here, so url may be null or not a well-formed address.
 */
package com.draleno.module.rpc.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class wxPayResponse implements Serializable {

    @SerializedName("businessnumber")
    private String businessnumber;

    @SerializedName("url")
    private String url;

    public String getBusinessnumber() {
        return businessnumber;
    }

    public String getUrl() {
        return url;
    }

    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
