/*
 * Wraps the single releasekatradeurl string of a response; Gson fills it from JSON and the setter
 * lets callers build one by hand.
 */
package com.draleno.module.rpc.response.kaapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class insertQRQuickTrade implements Serializable {
    @SerializedName(value = "releasekatradeurl")
    private String releasekatradeurl;

    public String getReleasekatradeurl() {
        return releasekatradeurl;
    }

    public void setReleasekatradeurl(String releasekatradeurl) {
        this.releasekatradeurl = releasekatradeurl;
    }
}
