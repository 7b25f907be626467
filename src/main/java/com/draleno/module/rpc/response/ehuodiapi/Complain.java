/*
 * Gson-mapped complaint on an order: the owner's reason and description, its status, and the
 * reason given when it was dealt with. It is Serializable, so it can be put in a Bundle or Intent
 * whole.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order's complaint: what the owner gave and how it was dealt with.
 */
public class Complain implements Serializable {
    @SerializedName("reason")
    private String reason;
    @SerializedName("description")
    private String description;
    @SerializedName("status")
    private String status;
    /**
     * Has a getter but no setter, so only Gson's reflective field filling gives it a value.
     */
    @SerializedName("dealreason")
    private String dealreason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns whatever the JSON's dealreason held, or null when the key was absent.
     */
    public String getDealreason() {
        return dealreason;
    }
}
