package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class PricePeriod {
    @SerializedName("starttime")
    private String startTime;
    @SerializedName("endtime")
    private String endTime;
    @SerializedName("price")
    private String price;
    /**
     * The wire key is spelled "vaildDate"; changing the annotation string stops it binding.
     */
    @SerializedName("vaildDate")
    private String validDate;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }

    public String getValidDate() {
        return validDate;
    }
}
