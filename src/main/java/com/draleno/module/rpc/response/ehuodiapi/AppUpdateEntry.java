/*
 * Describes one app upgrade offer as deserialized by Gson: its texts, how often to prompt, whether
 * it is forced, and download data for a full package and an incremental patch. No setters exist,
 * so the fields are filled by reflection. The numeric and flag getters turn the raw strings into
 * typed values and use -1 or false when a value is missing or unparsable.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppUpdateEntry implements Serializable {
    @SerializedName("appkey")
    private String appKey;  // app标识
    @SerializedName("upgradetitle")
    private String title;    // 标题
    @SerializedName("upgradedescription")
    private String description;  // 升级详情
    @SerializedName("promtfrequency")
    private String reminder;   // 提醒次数
    @SerializedName("showpage")
    private String showPage;
    @SerializedName("isforced")
    private String isForce;  // 是否强制更新，1是
    @SerializedName("fulltype")
    private String fullType;   // 全量包格式
    @SerializedName("fulldownload")
    private String fullDownload;   // 全量包下载地址
    @SerializedName("fullsize")
    private String fullSize;  // 全量包大小
    @SerializedName("fullmdfive")
    private String fullmd5;   // 全量包md5字段
    // ------------------------ 增量更新 ------------------------
    @SerializedName("patchalgorithm")
    private String patchAlgorithm;
    /**
     * The patch fields mirror the full-package ones, and getPatchSize uses the same -1 fallback as
     * getFullSize.
     */
    @SerializedName("patchdownload")
    private String patchDownload;
    @SerializedName("patchsize")
    private String patchSize;
    @SerializedName("patchmd5")
    private String patchMd5;

    public String getAppKey() {
        return appKey;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns -1 for null, empty or non-integer text, since the parse error is swallowed: "3"
     * gives 3, "3x" gives -1.
     */
    public int getReminder() {
        int i = -1;
        if (!TextUtils.isEmpty(reminder)) {
            try {
                i = Integer.parseInt(reminder);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public String getShowPage() {
        return showPage;
    }

    /**
     * True only for "1". Null, "0" or any other text gives false, because equalsIgnoreCase with a
     * null argument returns false.
     */
    public boolean isForce() {
        return "1".equalsIgnoreCase(isForce);
    }

    public String getFullType() {
        return fullType;
    }

    public String getFullDownload() {
        return fullDownload;
    }

    /**
     * Same fallback as getReminder, but parsed as a long, so sizes above the int range still
     * parse.
     */
    public long getFullSize() {
        long l = -1;
        if (!TextUtils.isEmpty(fullSize)) {
            try {
                l = Long.parseLong(fullSize);
            } catch (Exception e) {
            }
        }
        return l;
    }

    public String getFullMd5() {
        return fullmd5;
    }

    public String getPatchAlgorithm() {
        return patchAlgorithm;
    }

    public String getPatchDownload() {
        return patchDownload;
    }

    public long getPatchSize() {
        long l = -1;
        if (!TextUtils.isEmpty(patchSize)) {
            try {
                l = Long.parseLong(patchSize);
            } catch (Exception e) {
            }
        }
        return l;
    }

    public String getPatchMd5() {
        return patchMd5;
    }
}
