/*
 * Carries two counts from a location query as strings under the keys "golddrivernum" and
 * "tradenum". A caller needing numbers must parse them and handle null when a key is absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectGoldByLonLatResponse implements Serializable {
    @SerializedName("golddrivernum")
    private String golddrivernum;
    @SerializedName("tradenum")
    private String tradenum;

    public String getGolddrivernum() {
        return golddrivernum;
    }

    public String getTradenum() {
        return tradenum;
    }

    public void setGolddrivernum(String golddrivernum) {
        this.golddrivernum = golddrivernum;
    }

    public void setTradenum(String tradenum) {
        this.tradenum = tradenum;
    }
}
