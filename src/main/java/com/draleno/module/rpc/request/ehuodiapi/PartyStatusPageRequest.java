/*
 * Holds a paged status query for a party as private Strings bound to wire keys by @SerializedName.
 * Only setters exist, so the values are filled in and then read through reflection when
 * serialized.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class PartyStatusPageRequest {
    @SerializedName("status")
    private String status;
    @SerializedName("partyid")
    private String partyId;
    /**
     * pageSize and skipCount use the same camel-case keys as OrderListRequest, so both requests
     * share one spelling for paging.
     */
    @SerializedName("pageSize")
    private String pageSize;
    @SerializedName("skipCount")
    private String skipCount;
    @SerializedName("app_stoken")
    private String appStoken;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setSkipCount(String skipCount) {
        this.skipCount = skipCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }
}
