/*
 * Serializable Gson envelope that pairs an app key, mobile number, party id, uuid and version with
 * a list of MailListItemEntry contacts. Its keys are camelCase, unlike the lowercase keys of
 * DeviceLocationRequest.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MailListEntry implements Serializable {

    @SerializedName("appKey")
    private String appKey;

    /**
     * Java serialization of this entry also serializes the list. That works because
     * MailListItemEntry is Serializable, provided the concrete List type is Serializable as well.
     */
    @SerializedName("data")
    private List<MailListItemEntry> data;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("partyId")
    private String partyId;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("version")
    private String version;

    public String getAppKey() {
        return appKey;
    }

    public List<MailListItemEntry> getData() {
        return data;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this entry.
     */
    public void setData(List<MailListItemEntry> data) {
        this.data = data;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
