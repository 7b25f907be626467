/*
 * Collects the fields for fetching an identify code in one self-contained object. Unlike the
 * LoginBaseParams subclasses, it inherits no shared parameters, so the caller sets datasource,
 * dog_ak, tf_timestamp and tf_sign itself. toMap turns null strings into empty ones, so it puts
 * each of its seven keys with a non-null value.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.utils.StringSaferMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class IdentifyCodeParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    @SerializedName("photocaptcha")
    private String photoCaptcha;

    /**
     * This is a primitive int, so an unset mode defaults to 0 and is sent as "0".
     */
    @SerializedName("codemode")
    private int codeMode;

    @SerializedName("datasource")
    private String dataSource;

    @SerializedName("tf_sign")
    private String tfSign;

    @SerializedName("tf_timestamp")
    private String tfTimestamp;

    @SerializedName("dog_ak")
    private String dogAk;

    private String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * tf_sign is sent exactly as stored and is not computed here. LoginParameters.buildSignedQuery
     * signs the same keys, with dog_sk in place of tf_sign.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new StringSaferMap();
        params.put("mobilenumber", emptyIfNull(mobileNumber));
        params.put("photocaptcha", emptyIfNull(photoCaptcha));
        params.put("codemode", String.valueOf(codeMode));
        params.put("datasource", emptyIfNull(dataSource));
        params.put("tf_sign", emptyIfNull(tfSign));
        params.put("tf_timestamp", emptyIfNull(tfTimestamp));
        params.put("dog_ak", emptyIfNull(dogAk));
        return params;
    }

    public void setCodeMode(int codeMode) {
        this.codeMode = codeMode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPhotoCaptcha(String photoCaptcha) {
        this.photoCaptcha = photoCaptcha;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setTfSign(String tfSign) {
        this.tfSign = tfSign;
    }

    public void setTfTimestamp(String tfTimestamp) {
        this.tfTimestamp = tfTimestamp;
    }

    public void setDogAk(String dogAk) {
        this.dogAk = dogAk;
    }
}
