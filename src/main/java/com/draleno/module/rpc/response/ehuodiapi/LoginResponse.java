/*
 * Receives a login reply from Gson, which fills the private fields by reflection using the
 * @SerializedName keys, so no setters or constructor are needed. Getters come before the fields.
 * mobileNumberIsActive and partyRelationship have no getter and show up only in toString.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 登录回复。
 */
public class LoginResponse {
    public String getSecurityPermission() {
        return securityPermission;
    }

    public String getOldPartyId() {
        return oldPartyId;
    }

    public String getPartyType() {
        return partyType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getAppStoken() {
        return appStoken;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getOperator() {
        return operator;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getOrganization() {
        return organization;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getRealName() {
        return realName;
    }

    public String getPartyId() {
        return partyId;
    }

    /**
     * Each key must match the reply's spelling exactly; most keys are lowercase, while
     * "accountNumber" is camel-case and "app_stoken" has an underscore. If a key is renamed on one
     * side only, the field stays null without any error.
     */
    @SerializedName("securitypermission")
    private String securityPermission;

    @SerializedName("oldpartyid")
    private String oldPartyId;

    @SerializedName("partytype")
    private String partyType;

    @SerializedName("operatorid")
    private String operatorId;

    @SerializedName("app_stoken")
    private String appStoken;

    @SerializedName("tradetype")
    private String tradeType;

    @SerializedName("operator")
    private String operator;

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("partyname")
    private String partyName;

    @SerializedName("organization")
    private String organization;

    @SerializedName("mobilenumber")
    private String mobileNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("realname")
    private String realName;

    @SerializedName("mobilenumberisactive")
    private String mobileNumberIsActive;

    @SerializedName("partyid")
    private String partyId;

    /**
     * The element type is a wildcard, so Gson reads elements as plain objects: JSON objects become
     * maps and numbers become Double, and callers must cast.
     */
    @SerializedName("partyrelationship")
    private List<?> partyRelationship;

    @Override
    public String toString() {
        // Writes every field, including the two that have no getter, as key='value' pairs named
        // after the JSON keys; null fields print as null.
        return "LoginResponse{" +
                "securitypermission='" + securityPermission + '\'' +
                ", oldpartyid='" + oldPartyId + '\'' +
                ", partytype='" + partyType + '\'' +
                ", operatorid='" + operatorId + '\'' +
                ", app_stoken='" + appStoken + '\'' +
                ", tradetype='" + tradeType + '\'' +
                ", operator='" + operator + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", partyname='" + partyName + '\'' +
                ", organization='" + organization + '\'' +
                ", mobilenumber='" + mobileNumber + '\'' +
                ", email='" + email + '\'' +
                ", realname='" + realName + '\'' +
                ", mobilenumberisactive='" + mobileNumberIsActive + '\'' +
                ", partyid='" + partyId + '\'' +
                ", partyrelationship=" + partyRelationship +
                '}';
    }
}
