/*
 * Gson model of a wallet account: id, number, party id, input date, and three balances (amount,
 * frozen amount, usable amount), all kept as strings. It is a mutable bean with a no-argument
 * constructor and a getter and setter per field, and it is Serializable.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No explicit serialVersionUID, so Java serialization derives one from the class shape and any
 * field change alters it.
 */
public class Account implements Serializable{
    @SerializedName(value="accountid")
    private String accountid;
    @SerializedName(value="accountnumber")
    private String accountnumber;
    /**
     * Balances stay strings, so arithmetic needs parsing first; nothing here relates amount to
     * freezeamount and usableamount.
     */
    @SerializedName(value="amount")
    private String amount;
    @SerializedName(value="freezeamount")
    private String freezeamount;
    @SerializedName(value="inputdate")
    private String inputdate;
    @SerializedName(value="partyid")
    private String partyid;
    @SerializedName(value="usableamount")
    private String usableamount;

    public Account() {

    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFreezeamount() {
        return freezeamount;
    }

    public void setFreezeamount(String freezeamount) {
        this.freezeamount = freezeamount;
    }

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getUsableamount() {
        return usableamount;
    }

    public void setUsableamount(String usableamount) {
        this.usableamount = usableamount;
    }
}
