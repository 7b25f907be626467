/*
 * Carries the filters and paging values for an order-list query as private Strings, each bound by
 * @SerializedName to its wire key. Setters fill them; with no getters or map builder, the object
 * is read back only through reflection, as Gson does.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class OrderListRequest {
    @SerializedName("app_stoken")
    private String appStoken;


    @SerializedName("datasource")
    private String dataSource;

    @SerializedName("status")
    private String status;

    @SerializedName("partyid")
    private String partyId;
    @SerializedName("frompartyid")
    private String fromPartyId;
    /**
     * skipCount and pageSize are camel case on the wire while the other keys are lower case, so
     * the annotation text, not the Java name, decides the key. Both take the number as text, for
     * example "20".
     */
    @SerializedName("skipCount")
    private String skipCount;
    @SerializedName("pageSize")
    private String pageSize;
    @SerializedName("format")
    private String format;

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public void setSkipCount(String skipCount) {
        this.skipCount = skipCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
