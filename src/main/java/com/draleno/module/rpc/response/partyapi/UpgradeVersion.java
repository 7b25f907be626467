package com.draleno.module.rpc.response.partyapi;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * All values are strings; no getter converts them except isForceUpdate.
 */
public class UpgradeVersion implements Serializable {

    @c(a = "code")
    private String code;

    @c(a = "description")
    private String description;

    @c(a = "device")
    private String device;

    @c(a = "downloadurl")
    private String downloadurl;

    @c(a = "isforceupdate")
    private String isforceupdate;

    @c(a = "filemd5")
    private String md5;

    @c(a = "versionname")
    private String name;

    @c(a = "os")
    private String os;

    @c(a = "product")
    private String product;

    @c(a = "role")
    private String role;

    @c(a = "version")
    private String versionName;

    @c(a = "sparedownloadurl")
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
     * True only for the exact string "1"; null, "true", "0" or a padded "1 " all give false, so a
     * forced update is never assumed.
     */
    public boolean isForceUpdate() {

        return "1".equals(isforceupdate);
    }

}
