/*
 * Carries sign-up configuration values for a party as private Strings, each written by Gson under
 * the key its @SerializedName gives. There are setters only, and fields never set stay null, which
 * Gson's default settings leave out of the JSON.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class SignupConfigRequest {
    @SerializedName("partyid")
    private String partyId;
    /**
     * Counts and discount values are Strings, so a value set as "5" is sent as the JSON string
     * "5", not as a number; any numeric check belongs to the caller.
     */
    @SerializedName("leastorders")
    private String leastOrders;
    @SerializedName("activeaddress")
    private String activeAddress;
    @SerializedName("signdiscount")
    private String signDiscount;
    @SerializedName("requiredcartype")
    private String requiredCarType;
    @SerializedName("description")
    private String description;
    @SerializedName("app_stoken")
    private String appStoken;

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setLeastOrders(String leastOrders) {
        this.leastOrders = leastOrders;
    }

    public void setActiveAddress(String activeAddress) {
        this.activeAddress = activeAddress;
    }

    public void setSignDiscount(String signDiscount) {
        this.signDiscount = signDiscount;
    }

    public void setRequiredCarType(String requiredCarType) {
        this.requiredCarType = requiredCarType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }
}
