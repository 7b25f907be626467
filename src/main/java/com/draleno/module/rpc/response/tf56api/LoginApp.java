/*
 * Holds the account data returned by a login call, which Gson maps from JSON keys to fields
 * through @SerializedName. Every value except partyrelationship is kept as a string. The accessors
 * read and write the fields directly with no checks, so a key missing from the response leaves its
 * field null.
 */
package com.draleno.module.rpc.response.tf56api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginApp implements Serializable{
	/**
	 * Parsing depends only on the annotation value. Renaming the field does not affect which key
	 * is read, but changing the annotation does.
	 */
	@SerializedName("accountNumber")
	private String accountNumber;

	@SerializedName("app_stoken")
	private String app_stoken;

	@SerializedName("email")
	private String email;

	@SerializedName("mobilenumber")
	private String mobilenumber;

	/**
	 * Kept as a string rather than a boolean, so callers compare the raw text the server sends;
	 * this class does not interpret it.
	 */
	@SerializedName("mobilenumberisactive")
	private String mobilenumberisactive;

	@SerializedName("oldpartyid")
	private String oldpartyid;

	@SerializedName("operator")
	private String operator;

	@SerializedName("operatorid")
	private String operatorid;

	@SerializedName("organization")
	private String organization;

	@SerializedName("partyid")
	private String partyid;

	@SerializedName("partyname")
	private String partyname;

	/**
	 * With a wildcard element type, Gson has no element class to bind, so it builds each element
	 * as a generic object such as a map, string or double. Callers must cast the elements
	 * themselves.
	 */
	@SerializedName("partyrelationship")
	private List<?> partyrelationship;

	@SerializedName("partytype")
	private String partytype;

	@SerializedName("realname")
	private String realname;

	@SerializedName("securitypermission")
	private String securitypermission;

	@SerializedName("tradetype")
	private String tradetype;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getApp_stoken() {
		return app_stoken;
	}

	public String getEmail() {
		return email;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public String getMobilenumberisactive() {
		return mobilenumberisactive;
	}

	public String getOldpartyid() {
		return oldpartyid;
	}

	public String getOperator() {
		return operator;
	}

	public String getOperatorid() {
		return operatorid;
	}

	public String getOrganization() {
		return organization;
	}

	public String getPartyid() {
		return partyid;
	}

	public String getPartyname() {
		return partyname;
	}

	public List<?> getPartyrelationship() {
		return partyrelationship;
	}

	public String getPartytype() {
		return partytype;
	}

	public String getRealname() {
		return realname;
	}

	public String getSecuritypermission() {
		return securitypermission;
	}

	public String getTradetype() {
		return tradetype;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setApp_stoken(String app_stoken) {
		this.app_stoken = app_stoken;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public void setMobilenumberisactive(String mobilenumberisactive) {
		this.mobilenumberisactive = mobilenumberisactive;
	}

	public void setOldpartyid(String oldpartyid) {
		this.oldpartyid = oldpartyid;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through this object.
	 */
	public void setPartyrelationship(List<?> partyrelationship) {
		this.partyrelationship = partyrelationship;
	}

	public void setPartytype(String partytype) {
		this.partytype = partytype;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setSecuritypermission(String securitypermission) {
		this.securitypermission = securitypermission;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
