/*
 * Parameters for push initialization. The Gson names on the fields match most of the keys that
 * toMap writes, and PushApi.initPushData sends that map as its request. Every field starts unset
 * and is filled through setters. Only deviceId can be read back directly.
 */
package com.draleno.module.pushcenter.message;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PushInitRequest {
    @SerializedName("did")
    private String deviceId;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("tag")
    private String tag;

    @SerializedName("alias")
    private String alias;

    @SerializedName("partyid")
    private String partyId;

    @SerializedName("appName")
    private String appName;

    @SerializedName("channelType")
    private String channelType;

    @SerializedName("version")
    private int version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Builds a new HashMap on each call. Unset string fields go in as null values. version is
     * always present as text, so the default 0 becomes "0".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("did", deviceId);
        map.put("uuid", uuid);
        map.put("tag", tag);
        map.put("alias", alias);
        map.put("appName", appName);
        map.put("channelType", channelType);
        map.put("version", String.valueOf(version));
        return map;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Intended only for logging. It quotes every field, including partyId.
     */
    @Override
    public String toString() {
        return "MiPushInitRequest{" +
                "did='" + deviceId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", tag='" + tag + '\'' +
                ", alias='" + alias + '\'' +
                ", partyid='" + partyId + '\'' +
                ", appName='" + appName + '\'' +
                ", channelType='" + channelType + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
