/*
 * Models a party's bank account entry as Gson parses it: card number, account type, bank, branch
 * and bank number, province and city, holder name, status, and who entered and updated it and
 * when. It is a mutable Serializable bean whose fifteen fields are all strings, each with a getter
 * and setter.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Me_watch_entry implements Serializable{

	/**
	 * Fixed at 1, so serialized entries survive compatible field additions.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName(value="bankaccounttype")
	private String bankaccounttype;
	/**
	 * Card and account numbers stay strings, which keeps any leading zeros that a numeric type
	 * would drop.
	 */
	@SerializedName(value="bankcardnumber")
	private String bankcardnumber;
	@SerializedName(value="bankname")
	private String bankname;
	@SerializedName(value="banknumber")
	private String banknumber;
	@SerializedName(value="branchbankname")
	private String branchbankname;
	@SerializedName(value="city")
	private String city;
	@SerializedName(value="inputdate")
	private String inputdate;
	@SerializedName(value="inputman")
	private String inputman;
	/**
	 * partybankaccountid and partyid are strings, so numeric ids are stored as text and compared
	 * as text; "10" and "010" differ.
	 */
	@SerializedName(value="partybankaccountid")
	private String partybankaccountid;
	@SerializedName(value="partyid")
	private String partyid;
	@SerializedName(value="province")
	private String province;
	@SerializedName(value="realname")
	private String realname;
	/**
	 * Free text; nothing here limits it to known values.
	 */
	@SerializedName(value="status")
	private String status;
	/**
	 * inputdate and updatedate keep the server's text format; no order between them is checked.
	 */
	@SerializedName(value="updatedate")
	private String updatedate;
	@SerializedName(value="updateman")
	private String updateman;
	
	/**
	 * Calls only the Object constructor; Gson uses this no-argument constructor to create the
	 * instance before filling fields.
	 */
	public Me_watch_entry(){
		super();
	}

	public String getBankaccounttype() {
		return bankaccounttype;
	}

	public void setBankaccounttype(String bankaccounttype) {
		this.bankaccounttype = bankaccounttype;
	}

	public String getBankcardnumber() {
		return bankcardnumber;
	}

	public void setBankcardnumber(String bankcardnumber) {
		this.bankcardnumber = bankcardnumber;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBanknumber() {
		return banknumber;
	}

	public void setBanknumber(String banknumber) {
		this.banknumber = banknumber;
	}

	public String getBranchbankname() {
		return branchbankname;
	}

	public void setBranchbankname(String branchbankname) {
		this.branchbankname = branchbankname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getInputdate() {
		return inputdate;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;

	}

	public String getInputman() {
		return inputman;
	}

	public void setInputman(String inputman) {
		this.inputman = inputman;
	}

	public String getPartybankaccountid() {
		return partybankaccountid;
	}

	public void setPartybankaccountid(String partybankaccountid) {
		this.partybankaccountid = partybankaccountid;
	}

	public String getPartyid() {
		return partyid;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;

	}

	public String getUpdateman() {
		return updateman;
	}

	public void setUpdateman(String updateman) {
		this.updateman = updateman;
	}

}
