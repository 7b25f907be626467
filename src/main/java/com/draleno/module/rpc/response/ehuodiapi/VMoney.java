/*
 * Holds one virtual-money account record with all seven values as strings, read and written
 * through plain getters and setters. Unlike the other response types, it has no @SerializedName
 * annotations, so a field-name-based JSON mapper needs keys spelled exactly like the fields,
 * including "payMentAppId".
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;

public class VMoney implements Serializable {
    /**
     * Pinned so the serialized form stays compatible while the field list is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String partyid;
    private String payMentAppId;
    /**
     * The amount and date are plain text with no parsing or format check, so callers must convert
     * them and handle null.
     */
    private String tradeamount;
    private String tradedate;
    private String tradenumber;
    private String type;
    private String vmoneyaccountdetailid;

    public String getPartyid() {
        return partyid;
    }

    public String getPayMentAppId() {
        return payMentAppId;
    }

    public String getTradeamount() {
        return tradeamount;
    }

    public String getTradedate() {
        return tradedate;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public String getType() {
        return type;
    }

    public String getVmoneyaccountdetailid() {
        return vmoneyaccountdetailid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPayMentAppId(String payMentAppId) {
        this.payMentAppId = payMentAppId;
    }

    public void setTradeamount(String tradeamount) {
        this.tradeamount = tradeamount;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVmoneyaccountdetailid(String vmoneyaccountdetailid) {
        this.vmoneyaccountdetailid = vmoneyaccountdetailid;
    }
}
