/*
 * Collects the fields of one online recharge call as strings, each bound by SerializedName to a
 * fixed JSON key that Gson uses when writing or reading the object. All fields start null and are
 * set one by one through the setters. Nothing is validated, converted or derived here, so amount,
 * sign and timestamp must already be in their final text form before serialization. Because the
 * class is Serializable and holds only strings, an instance can also be passed between Android
 * components as an extra.
 */
package com.draleno.module.rpc.request.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description 线上充值
 */

public  class OnlineRecharge implements Serializable {
    @SerializedName("accountnumber")
    String accountnumber;
    @SerializedName("accountproperty")
    String accountproperty;
    /**
     * amount is text, not a number, so no rounding or scale is applied here; a string such as
     * "10.50" is written exactly as set.
     */
    @SerializedName("amount")
    String amount;
    @SerializedName("app_stoken")
    String app_stoken;
    @SerializedName("appid")
    String appid;
    /**
     * backurl, frontfailurl and fronturl are independent strings; nothing here checks that they
     * are well-formed URLs or that any of them is set.
     */
    @SerializedName("backurl")
    String backurl;
    @SerializedName("businesstype")
    String businesstype;
    @SerializedName("clientdfp")
    String clientdfp;
    @SerializedName("collectionman")
    String collectionman;
    @SerializedName("customerip")
    String customerip;
    @SerializedName("datasource")
    String datasource;
    @SerializedName("description")
    String description;
    @SerializedName("frontfailurl")
    String frontfailurl;
    @SerializedName("fronturl")
    String fronturl;
    /**
     * imei, mac and usermac are separate keys with no link between them, so setting one does not
     * fill the others.
     */
    @SerializedName("imei")
    String imei;
    @SerializedName("mac")
    String mac;
    @SerializedName("partybankname")
    String partybankname;
    /**
     * This JSON key is all lower case, partyid, while LbsTrackRequest uses partyId; Gson matches
     * keys case-sensitively, so the two classes do not share one key spelling.
     */
    @SerializedName("partyid")
    String partyid;
    @SerializedName("partyrealname")
    String partyrealname;
    /**
     * sign is stored exactly as set; no method here computes it or checks it against the other
     * fields, so changing another field after setSign leaves sign unchanged.
     */
    @SerializedName("sign")
    String sign;
    @SerializedName("sourcecode")
    String sourcecode;
    @SerializedName("terminal")
    String terminal;
    /**
     * timestamp is a string, so its unit and format are fixed by whoever sets it, not by this
     * class.
     */
    @SerializedName("timestamp")
    String timestamp;
    @SerializedName("usermac")
    String usermac;

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getAccountproperty() {
        return accountproperty;
    }

    public String getAmount() {
        return amount;
    }

    public String getApp_stoken() {
        return app_stoken;
    }

    public String getAppid() {
        return appid;
    }

    public String getBackurl() {
        return backurl;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public String getClientdfp() {
        return clientdfp;
    }

    public String getCollectionman() {
        return collectionman;
    }

    public String getCustomerip() {
        return customerip;
    }

    public String getDatasource() {
        return datasource;
    }

    public String getDescription() {
        return description;
    }

    public String getFrontfailurl() {
        return frontfailurl;
    }

    public String getFronturl() {
        return fronturl;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getPartybankname() {
        return partybankname;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPartyrealname() {
        return partyrealname;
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

    public String getTimestamp() {
        return timestamp;
    }

    public String getUsermac() {
        return usermac;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setAccountproperty(String accountproperty) {
        this.accountproperty = accountproperty;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_stoken(String app_stoken) {
        this.app_stoken = app_stoken;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBackurl(String backurl) {
        this.backurl = backurl;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setClientdfp(String clientdfp) {
        this.clientdfp = clientdfp;
    }

    public void setCollectionman(String collectionman) {
        this.collectionman = collectionman;
    }

    public void setCustomerip(String customerip) {
        this.customerip = customerip;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFrontfailurl(String frontfailurl) {
        this.frontfailurl = frontfailurl;
    }

    public void setFronturl(String fronturl) {
        this.fronturl = fronturl;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPartybankname(String partybankname) {
        this.partybankname = partybankname;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartyrealname(String partyrealname) {
        this.partyrealname = partyrealname;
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

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUsermac(String usermac) {
        this.usermac = usermac;
    }
}
