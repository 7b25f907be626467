/*
 * Wraps one message record: a nested MyMessageContentEntry under the key content, together with
 * identifiers, read state and times. Gson builds the nested object from the content JSON object
 * using the same field-by-key mapping. Any key change in MyMessageContentEntry therefore changes
 * what appears inside this class.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyMessageEntry implements Serializable {

    @SerializedName("appName")
    private String appName;
    /**
     * Null when the content key is missing or null, so callers of getContent must check before
     * reading its fields.
     */
    @SerializedName("content")
    private MyMessageContentEntry content;
    @SerializedName("createTime")
    private String createTime;
    /**
     * Primitive long, so a missing guid key leaves 0, which cannot be told apart from a real zero;
     * uuid is a separate string identifier.
     */
    @SerializedName("guid")
    private long guid;

    /**
     * Read state is stored as text, not a boolean, so callers compare the exact string the server
     * sends.
     */
    @SerializedName("hasRead")
    private String hasRead;
    @SerializedName("partyid")
    private String partyid;
    /**
     * Also a primitive long, while createTime is a String; the two times arrive in different forms
     * and must be converted before they can be compared.
     */
    @SerializedName("pushFinishTime")
    private long pushFinishTime;
    @SerializedName("uuid")
    private String uuid;

    public String getAppName() {
        return appName;
    }

    public MyMessageContentEntry getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getGuid() {
        return guid;
    }

    public String getHasRead() {
        return hasRead;
    }

    public String getPartyid() {
        return partyid;
    }

    public long getPushFinishTime() {
        return pushFinishTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContent(MyMessageContentEntry content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPushFinishTime(long pushFinishTime) {
        this.pushFinishTime = pushFinishTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
