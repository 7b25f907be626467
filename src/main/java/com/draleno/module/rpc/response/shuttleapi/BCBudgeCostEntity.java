/*
 * Holds a Gson-read cost breakdown: a list of CostItem entries plus redpacket and totalamount
 * values kept as strings.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BCBudgeCostEntity implements Serializable {

    /**
     * Nothing here sums the items or checks them against totalamount. The list is null when the
     * key is missing, and the getter returns the same reference.
     */
    @SerializedName("items")
    private List<CostItem> items;

    @SerializedName("redpacket")
    private String redpacket;

    @SerializedName("totalamount")
    private String totalamount;

    public List<CostItem> getItems() {
        return items;
    }

    public String getRedpacket() {
        return redpacket;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setItems(List<CostItem> items) {
        this.items = items;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }
}
