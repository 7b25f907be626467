/*
 * Holds every field of a password login request and flattens it into a string map for the login
 * call. It does not extend LoginBaseParams, so shared values such as datasource, dog_ak, clientdfp
 * and terminal are set one by one. toMap sends sixteen keys, including a tf_sign stored
 * beforehand. toMapWithDogSk gives a thirteen-key map that has dog_sk but lacks tf_sign,
 * datasource, sourcecode and tf_ignore.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.utils.StringSaferMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PasswordLoginParams {
    @SerializedName("partyname")
    private String partyName;

    /**
     * The password goes into both maps exactly as set; no hashing happens in this class.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("identity")
    private String identity;

    @SerializedName("identifycode")
    private String identifyCode;

    @SerializedName("mac")
    private String mac;

    @SerializedName("imei")
    private String imei;

    @SerializedName("photocaptcha")
    private String photoCaptcha;

    @SerializedName("clientdfp")
    private String clientDfp;

    @SerializedName("terminal")
    private String terminal;

    @SerializedName("dog_ak")
    private String dogAk;

    /**
     * The timestamp is passed in as text by the caller, and this class never reads a clock.
     */
    @SerializedName("tf_timestamp")
    private String tfTimestamp;

    @SerializedName("tf_sign")
    private String tfSign;

    @SerializedName("datasource")
    private String dataSource;

    @SerializedName("sourcecode")
    private String sourceCode;

    /**
     * This value is sent only by toMap; toMapWithDogSk leaves it out.
     */
    @SerializedName("tf_ignore")
    private String tfIgnore;

    @SerializedName("version")
    private String version;

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * Values are put as stored, with none of IdentifyCodeParams' null-to-empty step, so an unset
     * field reaches StringSaferMap as null.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new StringSaferMap();
        params.put("partyname", this.partyName);
        params.put("password", this.password);
        params.put("identity", this.identity);
        params.put("identifycode", this.identifyCode);
        params.put("mac", this.mac);

        params.put("imei", this.imei);
        params.put("photocaptcha", this.photoCaptcha);
        params.put("clientdfp", this.clientDfp);
        params.put("terminal", this.terminal);
        params.put("dog_ak", this.dogAk);
        params.put("tf_timestamp", this.tfTimestamp);
        params.put("version", this.version);
        // tf_sign is sent as whatever setTfSign last stored, or as null, and is never computed
        // here.
        params.put("tf_sign", this.tfSign);

        // datasource, sourcecode and tf_ignore appear only in this map and not in toMapWithDogSk.
        params.put("datasource", this.dataSource);
        params.put("sourcecode", this.sourceCode);
        params.put("tf_ignore", this.tfIgnore);

        return params;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhotoCaptcha(String photoCaptcha) {
        this.photoCaptcha = photoCaptcha;
    }

    public void setClientDfp(String clientDfp) {
        this.clientDfp = clientDfp;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }


    public void setDogAk(String dogAk) {
        this.dogAk = dogAk;
    }


    public void setTfTimestamp(String tfTimestamp) {
        this.tfTimestamp = tfTimestamp;
    }

    public void setTfSign(String tfSign) {
        this.tfSign = tfSign;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setTfIgnore(String tfIgnore) {
        this.tfIgnore = tfIgnore;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * This is not an override, since the class has no base. It shares twelve keys with toMap and
     * adds the caller's dog_sk.
     */
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> params = new StringSaferMap();

        params.put("partyname", this.partyName);
        params.put("dog_sk", dogSk);

        params.put("password", this.password);
        params.put("identity", this.identity);
        params.put("identifycode", this.identifyCode);
        params.put("mac", this.mac);
        params.put("imei", this.imei);
        params.put("photocaptcha", this.photoCaptcha);
        params.put("clientdfp", this.clientDfp);
        params.put("terminal", this.terminal);

        params.put("dog_ak", this.dogAk);

        params.put("tf_timestamp", this.tfTimestamp);
        params.put("version", this.version);

        return params;
    }
}
