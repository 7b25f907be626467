/*
 * Holds four string fields with plain getters and setters and no checks. None carries
 * @SerializedName, so name-based JSON mapping uses the field names as they stand.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;

public class Businesspermission implements Serializable{
	
	/**
	 * Fixed so Java serialization accepts instances across recompiles of a compatible class.
	 */
	private static final long serialVersionUID = 1L;
    private  String dlysjyxkzrz;
    private String frsfzrz;
    
    private String grsfzrz;
    
    private String yyzzrz;

	public String getDlysjyxkzrz() {
		return dlysjyxkzrz;
	}

	public String getFrsfzrz() {
		return frsfzrz;
	}

	public String getGrsfzrz() {
		return grsfzrz;
	}

	public String getYyzzrz() {
		return yyzzrz;
	}

	public void setDlysjyxkzrz(String dlysjyxkzrz) {
		this.dlysjyxkzrz = dlysjyxkzrz;
	}

	public void setFrsfzrz(String frsfzrz) {
		this.frsfzrz = frsfzrz;
	}

	public void setGrsfzrz(String grsfzrz) {
		this.grsfzrz = grsfzrz;
	}

	public void setYyzzrz(String yyzzrz) {
		this.yyzzrz = yyzzrz;
	}
 
}
