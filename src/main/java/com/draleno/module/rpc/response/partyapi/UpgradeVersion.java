/*
 * Receives version details from JSON through Gson. Every field is a string and only getters are
 * exposed, so values come solely from deserialization. isForceUpdate turns the text flag into a
 * boolean for callers.
 */
package com.draleno.module.rpc.response.partyapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpgradeVersion implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("device")
    private String device;

    @SerializedName("downloadurl")
    private String downloadurl;

    @SerializedName("isforceupdate")
    private String isforceupdate;

    /**
     * Here the Java names differ from the keys: filemd5 fills md5, versionname fills name, and
     * version fills versionName.
     */
    @SerializedName("filemd5")
    private String md5;

    @SerializedName("versionname")
    private String name;

    @SerializedName("os")
    private String os;

    @SerializedName("product")
    private String product;

    @SerializedName("role")
    private String role;

    @SerializedName("version")
    private String versionName;

    @SerializedName("sparedownloadurl")
    private String sparedownloadurl;

    public String getDescription() {
        return description;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getIsforceupdate() {
        return isforceupdate;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Only the exact string "1" gives true. null, "0", "true" or " 1" all give false. For example,
     * isforceupdate "1" makes this return true.
     */
    public boolean isForceUpdate() {

        return "1".equals(isforceupdate);
    }

}
