/*
 * Models a login response as Gson parses it: outcome text (result, msg), party and operator
 * identity, contact details, a list of Partyrelationship entries and a nested Data object. Every
 * field is a plain property with a getter and setter and no logic between them. The class is
 * Serializable with a fixed serialVersionUID, so stored instances can be read back after
 * compatible edits.
 */
package com.draleno.module.rpc.response.loginapi;

import com.draleno.module.rpc.response.partyapi.Data;
import com.draleno.module.rpc.response.partyapi.Partyrelationship;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps accepting stored instances after fields are added;
     * changing a field's type still breaks them.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName(value = "partytype")
    private String partytype;
    /**
     * The JSON key keeps its underscore, so the annotation must stay as it is if the field is ever
     * renamed.
     */
    @SerializedName(value = "app_stoken")
    private String app_stoken;
    /**
     * result and msg carry the outcome of the call as text; nothing here checks or converts them.
     */
    @SerializedName(value = "result")
    private String result;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "joinstatus")
    private String joinstatus;
    @SerializedName(value = "tradetype")
    private String tradetype;
    @SerializedName(value = "msg")
    private String msg;
    @SerializedName(value = "operator")
    private String operator;
    @SerializedName(value = "partyid")
    private String partyid;
    @SerializedName(value = "mobilenumber")
    private String mobilenumber;
    @SerializedName(value = "realname")
    private String realname;
    @SerializedName(value = "operatorid")
    private String operatorid;
    @SerializedName(value = "accountNumber")
    private String accountNumber;
    @SerializedName(value = "oldpartyid")
    private String oldpartyid;
    @SerializedName(value = "organization")
    private String organization;
    /**
     * count arrives as a string, so a numeric count must be parsed by the caller; Gson also
     * accepts a JSON number here and stores its text.
     */
    @SerializedName(value = "count")
    private String count;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName(value = "partyrelationship")
    private List<Partyrelationship> partyrelationship;
    @SerializedName(value = "partyname")
    private String partyname;
    /**
     * Data and Partyrelationship come from the partyapi package, and the whole object graph must
     * be Serializable for Java serialization of a Result to succeed.
     */
    @SerializedName(value = "data")
    private Data data;
    @SerializedName(value = "securitypermission")
    private String securitypermission;
    /**
     * securitypermission and carlength are plain strings; any numeric or flag meaning is left to
     * callers.
     */
    @SerializedName(value = "carlength")
    private String carlength;

    private String password;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getPartytype() {
        return partytype;
    }

    public void setPartytype(String partytype) {
        this.partytype = partytype;
    }

    public String getApp_stoken() {
        return app_stoken;
    }

    public void setApp_stoken(String app_stoken) {
        this.app_stoken = app_stoken;
    }


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getJoinstatus() {
        return joinstatus;
    }

    public void setJoinstatus(String joinstatus) {
        this.joinstatus = joinstatus;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getOldpartyid() {
        return oldpartyid;
    }

    public void setOldpartyid(String oldpartyid) {
        this.oldpartyid = oldpartyid;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSecuritypermission() {
        return securitypermission;
    }

    public void setSecuritypermission(String securitypermission) {
        this.securitypermission = securitypermission;
    }

    public String getCarlength() {
        return carlength;
    }

    public void setCarlength(String carlength) {
        this.carlength = carlength;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<Partyrelationship> getPartyrelationship() {
        return partyrelationship;
    }

    public void setPartyrelationship(List<Partyrelationship> partyrelationship) {
        this.partyrelationship = partyrelationship;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
