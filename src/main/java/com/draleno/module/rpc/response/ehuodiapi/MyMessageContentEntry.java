/*
 * Carries the content part of one message: app and message types, a title, body text, a number, a
 * party identifier and a token. Each is bound by @SerializedName to a JSON key and stored as a
 * String. MyMessageEntry holds one instance of this class in its content field. Nothing is parsed
 * or checked here, so datetime stays as text and the reader must handle its format.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyMessageContentEntry implements Serializable {

    @SerializedName("apptype")
    private String apptype;
    /**
     * Free-form text from the response; no date type or time zone is applied.
     */
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("messagetype")
    private String messagetype;

    @SerializedName("notifycontent")
    private String notifycontent;
    @SerializedName("notifytitle")
    private String notifytitle;
    /**
     * Kept as a string and never counted or parsed in this class.
     */
    @SerializedName("number")
    private String number;

    /**
     * The key is partyId with a capital I, while MyMessageEntry uses partyid; Gson matches keys
     * exactly, so the two spellings are not interchangeable.
     */
    @SerializedName("partyId")
    private String partyId;
    @SerializedName("token")
    private String token;

    public String getApptype() {
        return apptype;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getNotifycontent() {
        return notifycontent;
    }

    public String getNotifytitle() {
        return notifytitle;
    }

    public String getNumber() {
        return number;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getToken() {
        return token;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setNotifycontent(String notifycontent) {
        this.notifycontent = notifycontent;
    }

    public void setNotifytitle(String notifytitle) {
        this.notifytitle = notifytitle;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
