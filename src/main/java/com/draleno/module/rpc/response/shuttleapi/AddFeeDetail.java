/*
 * Carries one additional-fee record as Gson reads it from JSON: twenty-one string fields, each
 * bound to a key spelled exactly like the field. The getter and setter pairs only store and return
 * values. No amount, date or status is parsed, validated or reconciled here, and any field whose
 * key is missing stays null.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddFeeDetail implements Serializable {

    /**
     * Money values arrive as text. A caller comparing or summing addamount, otheramount,
     * overamount or payamount must parse them and handle null or malformed strings itself.
     */
    @SerializedName("addamount")
    private String addamount;
    /**
     * Dates are kept as the raw text received, with no format enforced here, so sorting or display
     * depends on the caller parsing them.
     */
    @SerializedName("adddate")
    private String adddate;
    /**
     * Changing an annotation string rebinds the field to a different JSON key. Renaming the field
     * alone leaves the mapping intact.
     */
    @SerializedName("additionalcostid")
    private String additionalcostid;
    @SerializedName("addpartyid")
    private String addpartyid;
    @SerializedName("addpartyname")
    private String addpartyname;
    @SerializedName("addtype")
    private String addtype;
    @SerializedName("areaname")
    private String areaname;
    @SerializedName("businessnumber")
    private String businessnumber;
    /**
     * Stored as free text. No set of allowed values is checked here.
     */
    @SerializedName("businesstype")
    private String businesstype;
    @SerializedName("createdate")
    private String createdate;
    @SerializedName("entityid")
    private String entityid;
    @SerializedName("otheramount")
    private String otheramount;
    @SerializedName("otheritem")
    private String otheritem;
    @SerializedName("overamount")
    private String overamount;
    @SerializedName("overtonsquare")
    private String overtonsquare;
    @SerializedName("payaccounttype")
    private String payaccounttype;
    @SerializedName("payamount")
    private String payamount;
    @SerializedName("paydate")
    private String paydate;
    @SerializedName("paynumber")
    private String paynumber;
    /**
     * Status is free text. Any string, empty value or null can be stored without a check.
     */
    @SerializedName("paystatus")
    private String paystatus;
    @SerializedName("tradenumber")
    private String tradenumber;

    /**
	 *添加费用id
	 *@return 添加费用id
	 */
	public String getAdditionalcostid()
	{
		// Returns the stored reference directly. It is null until Gson or the setter assigns it.
		return additionalcostid;
	}
	
	/**添加费用id
	 */
	public void setAdditionalcostid(String additionalcostid)
	{
		// Setters accept any value, including null or empty, and overwrite without comparing. A
		// later call replaces an earlier one.
		this.additionalcostid = additionalcostid;
	}
	
	/**
	 *干线号或支线号
	 *@return 干线号或支线号
	 */
    public String getBusinesstype() {
        return businesstype;
    }

	/**干线号或支线号
	 */
    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

	/**
	 *关联单号
	 *@return 关联单号
	 */
    public String getBusinessnumber() {
        return businessnumber;
    }

	/**关联单号
	 */
    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }

	/**
	 *结算单号
	 *@return 结算单号
	 */
    public String getTradenumber() {
        return tradenumber;
    }

	/**结算单号
	 */
    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

	/**
	 *添加金额
	 *@return 添加金额
	 */
    public String getAddamount() {
        return addamount;
    }

	/**添加金额
	 */
    public void setAddamount(String addamount) {
        // Stores the amount text unchanged, with no check that it is numeric or non-negative.
        this.addamount = addamount;
    }

	/**
	 *添加类型区分
	 *@return 添加类型区分
	 */
    public String getAddtype() {
        return addtype;
    }

	/**添加类型区分
	 */
    public void setAddtype(String addtype) {
        this.addtype = addtype;
    }

	/**
	 *添加人id
	 *@return 添加人id
	 */
    public String getAddpartyid() {
        return addpartyid;
    }

	/**添加人id
	 */
    public void setAddpartyid(String addpartyid) {
        this.addpartyid = addpartyid;
    }

	/**
	 *添加人姓名
	 *@return 添加人姓名
	 */
    public String getAddpartyname() {
        return addpartyname;
    }

	/**添加人姓名
	 */
    public void setAddpartyname(String addpartyname) {
        this.addpartyname = addpartyname;
    }

	/**
	 *添加日期
	 *@return 添加日期
	 */
    public String getAdddate() {
        return adddate;
    }

	/**添加日期
	 */
    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

	/**
	 *支付时间
	 *@return 支付时间
	 */
    public String getPaydate() {
        return paydate;
    }

	/**支付时间
	 */
    public void setPaydate(String paydate) {
        // No order among paydate, adddate and createdate is checked. Each is set on its own.
        this.paydate = paydate;
    }

	/**
	 *付款账户类型
	 *@return 付款账户类型
	 */
    public String getPayaccounttype() {
        return payaccounttype;
    }

	/**付款账户类型
	 */
    public void setPayaccounttype(String payaccounttype) {
        this.payaccounttype = payaccounttype;
    }

	/**
	 *付款金额
	 *@return 付款金额
	 */
    public String getPayamount() {
        return payamount;
    }

	/**付款金额
	 */
    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

	/**
	 *支付单号
	 *@return 支付单号
	 */
    public String getPaynumber() {
        return paynumber;
    }

	/**支付单号
	 */
    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }

	/**
	 *支付状态或操作状态
	 *@return 支付状态或操作状态
	 */
    public String getPaystatus() {
        return paystatus;
    }

	/**支付状态或操作状态
	 */
    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

	/**
	 *网点名称
	 *@return 网点名称
	 */
    public String getAreaname() {
        return areaname;
    }

	/**网点名称
	 */
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

	/**
	 *添加备注
	 *@return 添加备注
	 */
    public String getOtheritem() {
        return otheritem;
    }

	/**添加备注
	 */
    public void setOtheritem(String otheritem) {
        this.otheritem = otheritem;
    }

	/**
	 *实付金额
	 *@return 实付金额
	 */
    public String getOtheramount() {
        return otheramount;
    }

	/**实付金额
	 */
    public void setOtheramount(String otheramount) {
        this.otheramount = otheramount;
    }

	/**
	 *超该车方金额
	 *@return 超该车方金额
	 */
    public String getOveramount() {
        return overamount;
    }

	/**超该车方金额
	 */
    public void setOveramount(String overamount) {
        this.overamount = overamount;
    }

	/**
	 *超吨超方备注
	 *@return 超吨超方备注
	 */
    public String getOvertonsquare() {
        return overtonsquare;
    }

	/**超吨超方备注
	 */
    public void setOvertonsquare(String overtonsquare) {
        this.overtonsquare = overtonsquare;
    }

	/**
	 *创建日期
	 *@return 创建日期
	 */
    public String getCreatedate() {
        return createdate;
    }

	/**创建日期
	 */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

	/**
	 *实际结算干线号或支线号
	 *@return 实际结算干线号或支线号
	 */
    public String getEntityid() {
        return entityid;
    }

	/**实际结算干线号或支线号
	 */
    public void setEntityid(String entityid) {
        // Stored independently of businesstype. Setting one never updates the other.
        this.entityid = entityid;
    }
}
