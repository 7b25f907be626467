/*
 * Holds a price response with a list of SinglePriceDetailEnty rows and a numeric total, mapped
 * from JSON by Gson through @SerializedName.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SinglePriceEnty implements Serializable{

    @SerializedName("detaillist")
    private List<SinglePriceDetailEnty> detaillist;

    /**
     * Defaults to 0.0 when the key is missing, and nothing here checks it against the sum of the
     * detail rows.
     */
    @SerializedName("total")
    private double total;

    public List<SinglePriceDetailEnty> getDetaillist() {
        return detaillist;
    }

    public double getTotal() {
        return total;
    }

    public void setDetaillist(List<SinglePriceDetailEnty> detaillist) {
        this.detaillist = detaillist;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
