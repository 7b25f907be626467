/*
 * Holds an owner party's identity and licensing details as Gson decodes them. Most values are
 * strings keyed by @SerializedName, alongside one nested Businesspermission object and a list of
 * Applys entries. The class has only getters and setters, so any check on status, rate or trade
 * count happens in callers after parsing the strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PartyInfomationOwner implements Serializable {

	/**
	 * The fixed serialVersionUID lets serialized copies stay readable across compatible changes to
	 * these fields.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("organization")
	private String organization;
	@SerializedName("legalidcard")
	private String legalidcard;
	@SerializedName("businesslicense")
	private String businesslicense;
	@SerializedName("realname")
	private String realname;
	/**
	 * Gson decodes this nested object recursively with the same key-matching rules; it is null
	 * when the key is absent or null.
	 */
	@SerializedName("businesspermission")
	private Businesspermission businesspermission;
	@SerializedName("certificatenumber")
	private String certificatenumber;
	@SerializedName("legalperson")
	private String legalperson;
	@SerializedName("roadno")
	private String roadno;
	/**
	 * Null when "applys" is missing and empty when it is an empty array; each element is decoded
	 * as an Applys.
	 */
	@SerializedName("applys")
	private List<Applys> applys;
	@SerializedName("status")
	private String status;
	/**
	 * rate and tradecount are strings, so callers must parse them, and an empty string fails
	 * Integer.parseInt or Double.parseDouble.
	 */
	@SerializedName("rate")
	private String rate;
	@SerializedName("tradecount")
	private String tradecount;

	public List<Applys> getApplys() {
		return applys;
	}

	public String getBusinesslicense() {
		return businesslicense;
	}

	public Businesspermission getBusinesspermission() {
		return businesspermission;
	}

	public String getCertificatenumber() {
		return certificatenumber;
	}

	public String getLegalidcard() {
		return legalidcard;
	}

	public String getLegalperson() {
		return legalperson;
	}

	public String getOrganization() {
		return organization;
	}

	public String getRate() {
		return rate;
	}

	public String getRealname() {
		return realname;
	}

	public String getRoadno() {
		return roadno;
	}

	public String getStatus() {
		return status;
	}

	public String getTradecount() {
		return tradecount;
	}

	public void setApplys(List<Applys> applys) {
		this.applys = applys;
	}

	public void setBusinesslicense(String businesslicense) {
		this.businesslicense = businesslicense;
	}

	public void setBusinesspermission(Businesspermission businesspermission) {
		this.businesspermission = businesspermission;
	}

	public void setCertificatenumber(String certificatenumber) {
		this.certificatenumber = certificatenumber;
	}

	public void setLegalidcard(String legalidcard) {
		this.legalidcard = legalidcard;
	}

	public void setLegalperson(String legalperson) {
		this.legalperson = legalperson;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setRoadno(String roadno) {
		this.roadno = roadno;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTradecount(String tradecount) {
		this.tradecount = tradecount;
	}
}
