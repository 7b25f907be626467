/*
 * Holds the same reply fields as LoginResponse, minus partyrelationship, all filled by Gson
 * through their @SerializedName keys. No getters are defined, so outside reflection, toString is
 * the only way to read the values.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class PwdLoginResponse {

    @SerializedName("securitypermission")
    private String securityPermission;

    @SerializedName("oldpartyid")
    private String oldPartyId;

    @SerializedName("partytype")
    private String partyType;

    @SerializedName("operatorid")
    private String operatorId;


    /**
     * The key has an underscore, unlike its neighbors, and must match the reply exactly or the
     * field stays null.
     */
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

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order under their JSON key names; any key
        // missing from the reply prints as null.
        return "PwdLoginResponse{" +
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
                '}';
    }
}
