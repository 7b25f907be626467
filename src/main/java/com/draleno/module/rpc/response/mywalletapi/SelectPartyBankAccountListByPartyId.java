/*
 * Holds one bank-account record from a wallet response. Gson fills the fields through their
 * SerializedName keys and callers read them back through plain getters. No method here validates,
 * converts or derives anything, so every value reaches callers exactly as the JSON gave it.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * shape; adding, removing or renaming a field changes that ID and stops older serialized copies
 * from being read back.
 */
public class SelectPartyBankAccountListByPartyId implements Serializable {
    /**
     * Every field is a String, including flags and dates, so any parsing into numbers, booleans or
     * times is left to the caller; a key absent from the JSON leaves its field null.
     */
    @SerializedName("bankaccounttype")
    private String bankaccounttype;
    /**
     * Stored as text, so leading zeros survive that a numeric type would drop.
     */
    @SerializedName("bankcardnumber")
    private String bankcardnumber;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("banknumber")
    private String banknumber;
    @SerializedName("branchbankname")
    private String branchbankname;
    @SerializedName("city")
    private String city;
    @SerializedName("inputdate")
    private String inputdate;
    @SerializedName("inputman")
    private String inputman;
    /**
     * Kept as raw text; the code here attaches no meaning to its values and compares it with
     * nothing.
     */
    @SerializedName("iscert")
    private String iscert;
    @SerializedName("partybankaccountid")
    private String partybankaccountid;
    @SerializedName("partyid")
    private String partyid;
    @SerializedName("province")
    private String province;
    @SerializedName("realname")
    private String realname;
    @SerializedName("status")
    private String status;
    @SerializedName("updatedate")
    private String updatedate;
    @SerializedName("updateman")
    private String updateman;
    /**
     * Just another raw string; nothing here generates or checks it.
     */
    @SerializedName("uuid")
    private String uuid;

    /**
     * Getters return the stored reference unchanged, so a missing key comes back as null and
     * callers must handle it.
     */
    public String getBankaccounttype() {
        return bankaccounttype;
    }

    public String getBankcardnumber() {
        return bankcardnumber;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public String getBranchbankname() {
        return branchbankname;
    }

    public String getCity() {
        return city;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getInputman() {
        return inputman;
    }

    public String getIscert() {
        return iscert;
    }

    public String getPartybankaccountid() {
        return partybankaccountid;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getProvince() {
        return province;
    }

    public String getRealname() {
        return realname;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getUpdateman() {
        return updateman;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters assign without checks, so null or empty strings are stored as given and read back
     * the same way.
     */
    public void setBankaccounttype(String bankaccounttype) {
        this.bankaccounttype = bankaccounttype;
    }

    public void setBankcardnumber(String bankcardnumber) {
        this.bankcardnumber = bankcardnumber;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBanknumber(String banknumber) {
        this.banknumber = banknumber;
    }

    public void setBranchbankname(String branchbankname) {
        this.branchbankname = branchbankname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setInputman(String inputman) {
        this.inputman = inputman;
    }

    public void setIscert(String iscert) {
        this.iscert = iscert;
    }

    public void setPartybankaccountid(String partybankaccountid) {
        this.partybankaccountid = partybankaccountid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setUpdateman(String updateman) {
        this.updateman = updateman;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
