/*
 * Carries a recharge status reply as two string fields that Gson fills from the
 * "transactionamount" and "rechargestatus" keys.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class queryRechargeStatusResponse implements Serializable {

	//交易金额
	@SerializedName("transactionamount")
	private String transactionamount;
	//充值状态
	@SerializedName("rechargestatus")
	private String rechargestatus;


	/**
	 * Returns the transactionamount field, and setHdbnumber below writes that same field, so this
	 * pair is the only access to the amount.
	 */
	public String getHdbnumber() {
		return transactionamount;
	}


	public String getRechargestatus() {
		return rechargestatus;
	}


	public void setHdbnumber(String transactionamount) {
		this.transactionamount = transactionamount;
	}


	public void setRechargestatus(String rechargestatus) {
		this.rechargestatus = rechargestatus;
	}

}
