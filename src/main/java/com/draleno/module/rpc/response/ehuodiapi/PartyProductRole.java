/*
 * Holds four string ids and an isselected flag with plain getters and setters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;

public class PartyProductRole implements Serializable {
	private static final long serialVersionUID = 1L;

	private String businessroleid;
	/**
	 * The flag is a string, not a boolean, so compare its text rather than treating it as true or
	 * false.
	 */
	private String isselected;
	private String partyid;
	private String partyproductroleid;
	private String productid;

	public String getBusinessroleid() {
		return businessroleid;
	}

	public String getIsselected() {
		return isselected;
	}

	public String getPartyid() {
		return partyid;
	}

	public String getPartyproductroleid() {
		return partyproductroleid;
	}

	public String getProductid() {
		return productid;
	}

	public void setBusinessroleid(String businessroleid) {
		this.businessroleid = businessroleid;
	}

	public void setIsselected(String isselected) {
		this.isselected = isselected;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setPartyproductroleid(String partyproductroleid) {
		this.partyproductroleid = partyproductroleid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}
}
