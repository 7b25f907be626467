/*
 * One entry of the items list in BCBudgeCostEntity. It holds a costitem label and an owneramount,
 * both strings bound by Gson to keys of the same names.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CostItem implements Serializable {

    @SerializedName("costitem")
    private String costitem;

    /**
     * The amount stays text, so callers must parse it and handle null.
     */
    @SerializedName("owneramount")
    private String owneramount;

    public String getCostitem() {
        return costitem;
    }

    public String getOwneramount() {
        return owneramount;
    }

    public void setCostitem(String costitem) {
        this.costitem = costitem;
    }

    public void setOwneramount(String owneramount) {
        this.owneramount = owneramount;
    }
}
