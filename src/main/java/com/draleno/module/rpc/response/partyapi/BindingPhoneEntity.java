/*
 * Holds two string values that Gson reads from JSON keys of the same names. Setters let code fill
 * it directly. Nothing here checks, parses or links either value.
 */
package com.draleno.module.rpc.response.partyapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindingPhoneEntity implements Serializable {

    /**
     * Changing this key string changes which JSON key is read. Renaming the field alone keeps the
     * mapping.
     */
    @SerializedName("canbandingmobilenumber")
    private String canbandingmobilenumber;

    @SerializedName("mobilenumber")
    private String mobilenumber;

    public String getCanbandingmobilenumber() {
        return canbandingmobilenumber;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setCanbandingmobilenumber(String canbandingmobilenumber) {
        this.canbandingmobilenumber = canbandingmobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }
}
