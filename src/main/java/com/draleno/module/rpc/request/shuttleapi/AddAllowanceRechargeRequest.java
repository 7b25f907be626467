/*
 * Carries the fields of one allowance recharge call as strings bound by SerializedName to fixed
 * JSON keys. Every field is initialised, so a getter returns an empty string rather than null
 * until its setter runs, and Gson writes these keys with empty values instead of leaving them out,
 * as it does for null fields by default.
 */
package com.draleno.module.rpc.request.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description 补助充值
 */

public class AddAllowanceRechargeRequest implements Serializable {
    @SerializedName("appid")
    String appid="";
    @SerializedName("app_stoken")
    String app_stoken="";
    @SerializedName("timestamp")
    String timestamp="";
    @SerializedName("terminal")
    String terminal="";

    /**
     * transactionamount is text, so no numeric check or rounding is done here.
     */
    @SerializedName("transactionamount")
    String transactionamount="";
    @SerializedName("clientip")
    String clientip="";
    @SerializedName("clientdfp")
    String clientdfp="";
    @SerializedName("sourcecode")
    String sourcecode="";
    /**
     * tf_timestamp is a separate key from timestamp; neither is copied into the other, so each
     * must be set on its own.
     */
    @SerializedName("tf_timestamp")
    String tf_timestamp="";
    /**
     * defaultbank is the one field with a non-empty default, a fixed label that is written unless
     * setDefaultbank replaces it; passing null to that setter removes the default as well.
     */
    @SerializedName("defaultbank")
    String defaultbank="微信APP支付";
    @SerializedName("sign")
    String sign="";

    public String getApp_stoken() {
        return app_stoken;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientdfp() {
        return clientdfp;
    }

    public String getClientip() {
        return clientip;
    }

    public String getDefaultbank() {
        return defaultbank;
    }

    public String getSign() {
        return sign;
    }

    public String getSourcecode() {
        return sourcecode;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTf_timestamp() {
        return tf_timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransactionamount() {
        return transactionamount;
    }

    public void setApp_stoken(String app_stoken) {
        this.app_stoken = app_stoken;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setClientdfp(String clientdfp) {
        this.clientdfp = clientdfp;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public void setDefaultbank(String defaultbank) {
        this.defaultbank = defaultbank;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSourcecode(String sourcecode) {
        this.sourcecode = sourcecode;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTf_timestamp(String tf_timestamp) {
        this.tf_timestamp = tf_timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionamount(String transactionamount) {
        this.transactionamount = transactionamount;
    }
}
