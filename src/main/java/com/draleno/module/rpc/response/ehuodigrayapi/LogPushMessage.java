/*
 * Describes a log upload task sent to the client: task id, start and end time, type, upload
 * network and uuid, all strings. Fields are public and also have getters and setters, so Gson,
 * Java serialization and direct field access all read and write the same state.
 */
package com.draleno.module.rpc.response.ehuodigrayapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No explicit serialVersionUID, so the JVM computes one from the class structure and any field
 * change alters it, which stops older serialized instances from being read.
 */
public class LogPushMessage implements Serializable {

    @SerializedName(value = "businesslogtaskid")
    public String businesslogtaskid;
    @SerializedName(value = "endtime")
    public String endtime;
    @SerializedName(value = "starttime")
    public String starttime;
    @SerializedName(value = "type")
    public String type;
    @SerializedName(value = "uploadnetwork")
    public String uploadnetwork;
    @SerializedName(value = "uuid")
    public String uuid;

    public String getBusinesslogtaskid() {
        return businesslogtaskid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getType() {
        return type;
    }

    public String getUploadnetwork() {
        return uploadnetwork;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBusinesslogtaskid(String businesslogtaskid) {
        this.businesslogtaskid = businesslogtaskid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadnetwork(String uploadnetwork) {
        this.uploadnetwork = uploadnetwork;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
