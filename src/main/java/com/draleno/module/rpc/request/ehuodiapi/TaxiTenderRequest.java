/*
 * Holds a start position and a tender id for a taxi tender request as Strings, filled by setters
 * and serialized by Gson under the @SerializedName keys.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class TaxiTenderRequest {
    /**
     * fromLon and fromLat are package-private while the other two fields are private; Gson reads
     * fields of any access level, so all four are serialized the same way.
     */
    @SerializedName("fromlon")
    String fromLon;
    @SerializedName("fromlat")
    String fromLat;
    @SerializedName("app_stoken")
    private String appStoken;
    @SerializedName("goodstaxitenderid")
    private String goodsTaxiTenderId;

    public void setFromLon(String fromLon) {
        this.fromLon = fromLon;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }

    public void setGoodsTaxiTenderId(String goodsTaxiTenderId) {
        this.goodsTaxiTenderId = goodsTaxiTenderId;
    }
}
