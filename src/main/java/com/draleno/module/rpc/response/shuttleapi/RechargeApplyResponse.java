/*
 * Holds two strings read from JSON by Gson: businessnumber and url. Nothing here validates or
 * opens the url, so callers decide how to use it.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeApplyResponse implements Serializable {

    @SerializedName("businessnumber")
    private String businessnumber;

    /**
     * Null when the key is absent, so check before using it.
     */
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
