/*
 * Maps one wallet account-detail row from JSON through Gson and turns its raw String fields into
 * display text: a signed amount, a reformatted time, a type label and a failure suffix.
 * getBillCount and getBillType both call equals on transactiontype directly, so it must be set
 * before either is used. getStatus turns a missing status into an empty string, and getBillStatus
 * and getBillType rely on that. The static prefix checks feed showOrderDetail, which reports
 * whether businessnumber has one of three order-number shapes.
 */
package com.draleno.module.rpc.response.mywalletapi;

import android.text.TextUtils;

import com.draleno.module.common.util.CheckUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewdetailsEntry implements Serializable {
    /**
     * accountdetailqueryid : 账户明细查询单编号
     * fromaccountnumber : from账号
     * frompriorfreezeamount : 发起方之前冻结金额
     * description : 描述
     * originalrecordnumber : 原始交易记录编号
     * fromprioramount : 发起方之前可用金额
     * businessrecordnumber : 业务记录编号
     * status : 明细状态
     * transactiondate : 交易时间
     * toprioramount : 目的方之前可用金额
     * topartyid : 目的方交易号
     * filenumber : 档案号
     * businessnumber : 业务编号
     * transactiontype : 交易类型
     * inputdate : 录入时间
     * frompartyid : 发起方交易号
     * toaccountnumber : to账号
     * channelname : 支付项名称
     * transactionsite : 交易渠道
     * transactionamount : 交易金额
     * channelrouteid : 支付项编号
     */

    @SerializedName("accountdetailqueryid")
    private String accountdetailqueryid;
    @SerializedName("fromaccountnumber")
    private String fromaccountnumber;
    @SerializedName("frompriorfreezeamount")
    private String frompriorfreezeamount;
    @SerializedName("description")
    private String description;
    @SerializedName("originalrecordnumber")
    private String originalrecordnumber;
    @SerializedName("fromprioramount")
    private String fromprioramount;
    @SerializedName("businessrecordnumber")
    private String businessrecordnumber;
    @SerializedName("status")
    private String status;
    @SerializedName("transactiondate")
    private String transactiondate;
    @SerializedName("toprioramount")
    private String toprioramount;
    @SerializedName("topartyid")
    private String topartyid;
    @SerializedName("filenumber")
    private String filenumber;
    @SerializedName("businessnumber")
    private String businessnumber;
    @SerializedName("transactiontype")
    private String transactiontype;
    @SerializedName("inputdate")
    private String inputdate;
    @SerializedName("frompartyid")
    private String frompartyid;
    @SerializedName("toaccountnumber")
    private String toaccountnumber;
    @SerializedName("channelname")
    private String channelname;
    @SerializedName("transactionsite")
    private String transactionsite;
    @SerializedName("transactionamount")
    private String transactionamount;
    @SerializedName("channelrouteid")
    private String channelrouteid;

    /**
     * Not in the field list above; getBillType uses it as the base label and, paired with
     * description, to choose the fixed labels.
     */
    @SerializedName("businesstype")
    private String businesstype;
    /**
     * Compared only with "Y"; any other value, or null, keeps the status out of the getBillType
     * label.
     */
    @SerializedName("exteriorshow")
    private String exteriorshow;
    /**
     * getBillCount expects "in" or "out" here; any other value, or null, leaves the amount without
     * a sign.
     */
    @SerializedName("cashflow")
    private String cashflow;
    /**
     * Used instead of transactionamount only for guarantee-trade (担保交易) inflows in getBillCount.
     */
    @SerializedName("billamount")
    private String billamount;

    /**
     * Builds sign, then formatted amount, then an optional refund note; for example type 消费,
     * cashflow out and amount 12.5 give "-" followed by CheckUtils.formatAmount("12.5").
     */
    public String getBillCount() {
        String tempRemarks = "";
        // Calls equals on transactiontype itself, so a null type throws NullPointerException here;
        // a refund (退票) row gets the refund-detail suffix.
        if (getTransactiontype().equals("退票"))
            tempRemarks = "(退款详情)";
        String tempPrefix = "";

        // A guarantee trade flowing in takes a minus sign, the opposite of the general in-to-plus
        // rule below, so this check has to come first.
        if ("担保交易".equals(transactiontype) && "in".equals(this.getCashflow())) {
            tempPrefix = "-";
        } else if (!TextUtils.isEmpty(getCashflow())) {
            if (getCashflow().equals("in")) {
                tempPrefix = "+";
            } else if (getCashflow().equals("out")) {
                tempPrefix = "-";
            }
        }

        // Repeats the sign condition; for that guarantee-trade inflow the amount shown is
        // billamount rather than transactionamount.
        if ("担保交易".equals(transactiontype) && "in".equals(this.getCashflow())) {
            return tempPrefix + CheckUtils.formatAmount(getBillamount()) + tempRemarks;
        }
        return tempPrefix + CheckUtils.formatAmount(getTransactionamount()) + tempRemarks;
    }

    public String getBillName() {
        return null;
    }

    public String getBillPartyId() {
        return null;
    }

    /**
     * Example: status 提现失败 gives "(提现失败)", and any status without 失败 gives an empty string.
     */
    public String getBillStatus() {
        String tempStatus = getStatus();
        if (tempStatus != null && tempStatus.contains("失败"))
            return "(" + tempStatus + ")";
        return "";
    }

    /**
     * Returns the reformatted time, or the raw string unchanged when parsing fails, since the
     * catch only logs.
     */
    public String getBillTime() {
        String tempTime = getTransactiondate();
        // Built per call so no instance is shared between threads, as SimpleDateFormat keeps
        // mutable state; DateFormat.parse reads from the start and may stop early, so trailing
        // text such as seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            tempTime = CheckUtils.formatDate(sdf.parse(tempTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    /**
     * Checks run in a fixed order and the first match wins: withdrawal, then the freight
     * partial-refund pair, then consumption, then everything else.
     */
    public String getBillType() {
        String tempRemarks = "";
        if (hasBillStatus()) {
            tempRemarks = "提现";
        } else if ("货主放空 ，部分金额退回".equals(description) && "运费".equals(this.businesstype)) {
            tempRemarks = "放空赔付退款";
        } else if (getTransactiontype().equals("消费") && getBusinesstype() != null && !getBusinesstype().equals("")) {
            // Starts from businesstype and swaps in description for three known pairs; for example
            // 付款 with 签约折扣返现 yields 签约折扣返现.
            tempRemarks = getBusinesstype();
            if ("付款".equals(tempRemarks) && "代收货款".equals(description)) {
                tempRemarks = description;
            } else if ("代收货款-货嘀".equals(tempRemarks) && "代收货款服务费".equals(description)) {
                tempRemarks = description;
            } else if ("付款".equals(tempRemarks) && "签约折扣返现".equals(description)) {
                tempRemarks = description;
            }
        } else {
            String businessType = getBusinesstype();
            // Repeats those three pairs and adds 付款 with 现金奖励, which the consumption branch lacks,
            // so a consumption row with that pair keeps the label 付款.
            if ("付款".equals(businessType) && "代收货款".equals(description)) {
                tempRemarks = description;
            } else if ("代收货款-货嘀".equals(businessType) && "代收货款服务费".equals(description)) {
                tempRemarks = description;
            } else if ("付款".equals(businessType) && "签约折扣返现".equals(description)) {
                tempRemarks = description;
            } else if ("付款".equals(businessType) && "现金奖励".equals(description)) {
                tempRemarks = description;
            } else {
                // Since getStatus maps null to "", a missing status gives "()"; for example
                // businesstype 运费, exteriorshow Y and status 成功 yield "运费(成功)".
                if (getExteriorshow() != null && getExteriorshow().equals("Y"))
                    tempRemarks = "(" + getStatus() + ")";
                tempRemarks = getBusinesstype() + tempRemarks;
            }
        }
        return tempRemarks;
    }

    // Prefix followed by at least as many digits as the prefix has letters
    public static boolean isHUODIOrder(String tempRemarks) {
        // matches() needs the whole input, so the prefix must open it and 5 to 110 digits must
        // follow: HUODI12345 passes, HUODI1234 fails; the input must be non-null, as
        // Pattern.matcher throws on null.
        Pattern p = Pattern.compile("HUODI" + "[0-9]" + "{" + "HUODI".length() + ",110}$");
        Matcher m = p.matcher(tempRemarks);
        return m.matches();
    }

    /**
     * Seven-letter prefix, so 7 to 110 digits: HUODIPD1234567 passes; such a value fails
     * isHUODIOrder, since P and D are not digits.
     */
    public static boolean isHUODIPDOrder(String tempRemarks) {
        Pattern p = Pattern.compile("HUODIPD" + "[0-9]" + "{" + "HUODIPD".length() + ",110}$");
        Matcher m = p.matcher(tempRemarks);
        return m.matches();
    }

    /**
     * Same shape with its own seven-letter prefix, so HUODIRS1234567 passes and HUODIRS123456
     * fails.
     */
    public static boolean isHUODIRSOrder(String tempRemarks) {
        Pattern p = Pattern.compile("HUODIRS" + "[0-9]" + "{" + "HUODIRS".length() + ",110}$");
        Matcher m = p.matcher(tempRemarks);
        return m.matches();
    }

    /**
     * True only when both transactiontype and businesstype equal 提现; the null checks run first so
     * equals never runs on null, and getStatus never returns null.
     */
    public boolean hasBillStatus() {
        return getTransactiontype() != null && getBusinesstype() != null && getStatus() != null &&
                getTransactiontype().equals("提现") && getBusinesstype().equals("提现");
    }

    public String getAccountdetailqueryid() {
        return accountdetailqueryid;
    }

    public String getFromaccountnumber() {
        return fromaccountnumber;
    }

    public String getFrompriorfreezeamount() {
        return frompriorfreezeamount;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalrecordnumber() {
        return originalrecordnumber;
    }

    public String getFromprioramount() {
        return fromprioramount;
    }

    public String getBusinessrecordnumber() {
        return businessrecordnumber;
    }

    /**
     * Maps null to "" so callers can call contains or concatenate without a null check; the field
     * itself stays null.
     */
    public String getStatus() {
        return status != null ? status : "";
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public String getToprioramount() {
        return toprioramount;
    }

    public String getTopartyid() {
        return topartyid;
    }

    public String getFilenumber() {
        return filenumber;
    }

    public String getBusinessnumber() {
        return businessnumber;
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getFrompartyid() {
        return frompartyid;
    }

    public String getToaccountnumber() {
        return toaccountnumber;
    }

    public String getChannelname() {
        return channelname;
    }

    public String getTransactionsite() {
        return transactionsite;
    }

    public String getTransactionamount() {
        return transactionamount;
    }

    public String getChannelrouteid() {
        return channelrouteid;
    }

    public void setAccountdetailqueryid(String accountdetailqueryid) {
        this.accountdetailqueryid = accountdetailqueryid;
    }

    public void setFromaccountnumber(String fromaccountnumber) {
        this.fromaccountnumber = fromaccountnumber;
    }

    public void setFrompriorfreezeamount(String frompriorfreezeamount) {
        this.frompriorfreezeamount = frompriorfreezeamount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOriginalrecordnumber(String originalrecordnumber) {
        this.originalrecordnumber = originalrecordnumber;
    }

    public void setFromprioramount(String fromprioramount) {
        this.fromprioramount = fromprioramount;
    }

    public void setBusinessrecordnumber(String businessrecordnumber) {
        this.businessrecordnumber = businessrecordnumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public void setToprioramount(String toprioramount) {
        this.toprioramount = toprioramount;
    }

    public void setTopartyid(String topartyid) {
        this.topartyid = topartyid;
    }

    public void setFilenumber(String filenumber) {
        this.filenumber = filenumber;
    }

    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setFrompartyid(String frompartyid) {
        this.frompartyid = frompartyid;
    }

    public void setToaccountnumber(String toaccountnumber) {
        this.toaccountnumber = toaccountnumber;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public void setTransactionsite(String transactionsite) {
        this.transactionsite = transactionsite;
    }

    public void setTransactionamount(String transactionamount) {
        this.transactionamount = transactionamount;
    }

    public void setChannelrouteid(String channelrouteid) {
        this.channelrouteid = channelrouteid;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getExteriorshow() {
        return exteriorshow;
    }

    public void setExteriorshow(String exteriorshow) {
        this.exteriorshow = exteriorshow;
    }

    public String getCashflow() {
        return cashflow;
    }

    public void setCashflow(String cashflow) {
        this.cashflow = cashflow;
    }

    public String getBillamount() {
        return billamount;
    }

    public void setBillamount(String billamount) {
        this.billamount = billamount;
    }

    /**
     * isEmpty covers null and "" before any regex runs, which keeps null away from
     * Pattern.matcher; after that, any one of the three shapes is enough.
     */
    public boolean showOrderDetail() {
        return !TextUtils.isEmpty(businessnumber) && (isHUODIOrder(businessnumber) || isHUODIRSOrder(businessnumber) || isHUODIPDOrder(businessnumber));
    }
}
