/*
 * Holds one evaluation record mapped by Gson from JSON: content, tag, score, date, and the
 * identifiers of the trade and of the two parties. All are Strings read and written through plain
 * accessors, and DriverInfo holds a list of these records.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvaluationEntity implements Serializable {

	/**
	 * Fixed stream version for Java serialization; instances serialized under another value cannot
	 * be read back.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("content")
	private String content;
	@SerializedName("goodstaxievaluationid")
	private String goodstaxievaluationid;
	@SerializedName("gttradeid")
	private String gttradeid;
	@SerializedName("inputdate")
	private String inputdate;
	@SerializedName("partyid")
	private String partyid;
	/**
	 * score is text, so "10" sorts before "9" as a string, and averaging scores needs each one
	 * parsed first. Gson stores a JSON number such as 4.5 here as "4.5".
	 */
	@SerializedName("score")
	private String score;
	@SerializedName("tag")
	private String tag;
	@SerializedName("topartyid")
	private String topartyid;

	public String getContent() {
		return content;
	}

	public String getGoodstaxievaluationid() {
		return goodstaxievaluationid;
	}

	public String getGttradeid() {
		return gttradeid;
	}

	public String getInputdate() {
		return inputdate;
	}

	public String getPartyid() {
		return partyid;
	}

	public String getScore() {
		return score;
	}

	public String getTag() {
		return tag;
	}

	public String getTopartyid() {
		return topartyid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGoodstaxievaluationid(String goodstaxievaluationid) {
		this.goodstaxievaluationid = goodstaxievaluationid;
	}

	public void setGttradeid(String gttradeid) {
		this.gttradeid = gttradeid;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTopartyid(String topartyid) {
		this.topartyid = topartyid;
	}

}
