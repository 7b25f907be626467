/*
 * Carries a party's virtual account record with the same seven JSON keys as Account: ids, account
 * number, input date and the total, frozen and usable balances as strings. It is a mutable
 * Serializable bean filled by Gson or by its setters.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *个人虚拟账户账号信息
 */
public class AccountNumber implements Serializable{
	/**
	 * Fixed at 1, unlike Account, so serialized forms stay readable across compatible changes to
	 * the field list.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName(value="accountid")
	private String accountid;
	@SerializedName(value="partyid")
	private String partyid;
	@SerializedName(value="accountnumber")
	private String accountnumber;
	@SerializedName(value="amount")
	private String amount;
	@SerializedName(value="freezeamount")
	private String freezeamount;
	@SerializedName(value="usableamount")
	private String usableamount;
	@SerializedName(value="inputdate")
	private String inputdate;

	/**
	 * Explicit no-argument constructor; Gson uses it to create the instance before filling fields.
	 */
	public AccountNumber(){

	}


	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getPartyid() {
		return partyid;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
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

	public String getUsableamount() {
		return usableamount;
	}

	public void setUsableamount(String usableamount) {
		this.usableamount = usableamount;
	}

	public String getInputdate() {
		return inputdate;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;

	}


	
}
