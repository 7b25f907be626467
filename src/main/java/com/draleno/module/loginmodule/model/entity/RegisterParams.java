/*
 * Holds the fields for registering and logging in by phone number and identify code, and flattens
 * them into a string map. Like PasswordLoginParams, it does not extend LoginBaseParams, so shared
 * values such as datasource, dog_ak, version and tf_timestamp are set individually. toMap sends
 * twelve keys ending with a stored tf_sign. toMapWithDogSk sends the same keys but puts the
 * caller's dog_sk in place of tf_sign.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.utils.StringSaferMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RegisterParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    @SerializedName("identifycode")
    private String identifyCode;

    /**
     * The value is stored and sent as given; this class does not check it against any allowed
     * values.
     */
    @SerializedName("partytype")
    private String partyType;

    @SerializedName("tradetype")
    private String tradeType;

    /**
     * This field may stay null, and toMap passes it through without substituting anything.
     */
    @SerializedName("invitationcode")
    private String invitationCode;

    @SerializedName("mac")
    private String mac;

    @SerializedName("datasource")
    private String dataSource;

    @SerializedName("tf_sign")
    private String tfSign;

    @SerializedName("tf_timestamp")
    private String tfTimestamp;

    @SerializedName("dog_ak")
    private String dogAk;


    @SerializedName("imei")
    private String imei;

    @SerializedName("version")
    private String version;

    /**
     * This is the only getter in the class; the other fields can only be written from outside.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * There is no null-to-empty conversion: each field goes into StringSaferMap exactly as stored,
     * so unset fields are passed as null.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new StringSaferMap();
        params.put("mobilenumber", this.mobileNumber);
        params.put("identifycode", this.identifyCode);
        params.put("partytype", this.partyType);
        params.put("tradetype", this.tradeType);
        params.put("invitationcode", this.invitationCode);
        params.put("mac", this.mac);


        params.put("datasource", this.dataSource);

        params.put("tf_timestamp", this.tfTimestamp);

        params.put("dog_ak", this.dogAk);

        params.put("imei", this.imei);
        params.put("version", this.version);
        // tf_sign is only what setTfSign stored; this class never computes it.
        params.put("tf_sign", this.tfSign);

        return params;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Mirrors toMap's eleven other keys and adds the supplied dogSk instead of tf_sign.
     */
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> params = new StringSaferMap();
        params.put("mobilenumber", this.mobileNumber);
        params.put("identifycode", this.identifyCode);
        params.put("partytype", this.partyType);
        params.put("tradetype", this.tradeType);
        params.put("invitationcode", this.invitationCode);
        params.put("mac", this.mac);

        params.put("datasource", this.dataSource);

        params.put("tf_timestamp", this.tfTimestamp);
        params.put("dog_ak", this.dogAk);

        params.put("dog_sk", dogSk);

        params.put("imei", this.imei);
        params.put("version", this.version);

        return params;
    }
}
