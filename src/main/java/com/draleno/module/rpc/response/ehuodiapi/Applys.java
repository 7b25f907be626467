/*
 * Holds one description, item and status triple from a response, each a raw string under its JSON
 * key, with plain getters and setters and no checks on the values.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Applys implements Serializable {
    @SerializedName("description")
    private String description;

    @SerializedName("item")
    private String item;

    /**
     * Kept as text; no status values are interpreted here.
     */
    @SerializedName("status")
    private String status;

    public String getDescription() {
        return description;
    }

    public String getItem() {
        return item;
    }

    public String getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
