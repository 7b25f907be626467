/*
 * Holds one withdrawal record from a wallet response. Gson fills the fields by their
 * SerializedName keys, callers read them back through getters, and setters allow building or
 * changing an entry by hand. Nothing here converts, validates or derives, so amounts, dates,
 * status codes and flags all stay as the raw strings the JSON carried. Any key the JSON lacks
 * leaves its field null.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes the ID from the class
 * shape; adding, removing or renaming any field breaks reading of copies serialized before the
 * change.
 */
public class WidthdrawRecordEntry implements Serializable {
    /**
     * accountnumber          账号
     * accountproperty        账户属性
     * accountwithdraworderId 账户提现申请单编号
     * amount                 申请提现金额
     * amountcount            提现手续费
     * applydate              申请时间
     * applyman               申请人
     * applystatus            申请单状态
     * bankaccountnumber      到账银行账号
     * bankaccounttype        银行账户类型
     * bankareacode           银行地区代码
     * bankcity               银行所在地市
     * bankname               银行名称
     * bankprovince           银行所在地省份
     * bankrealname           银行账户名
     * branchbankname         银行支行名称
     * businessnumber         申请提现单编号
     * businessrecordnumber   业务记录编号
     * businesstype           业务类型
     * channelname            支付项名称
     * channelrouteid         支付项编号
     * description            描述
     * failreason             失败原因
     * fileNumber             档案号
     * inputdate              申请时间
     * ourbankaccountnumber   我司账号
     * ourbankname            我司银行名称
     * ourbankrealname        我公司名称
     * partyid                提现人交易号
     * partyname              提现人名称
     * partyrealname          提现人真实名称
     * productname            产品名称
     * samebank               同行标志  0 同行 1 不同行
     * senddate               发送交换平台日期
     * status                 状态
     * suredate               确认日期
     * sureman                确认人
     * transactiontype        交易类型
     * updatedate             更新日期
     * way                    提现方式(D,C)
     */
    @SerializedName("accountnumber")
    private String accountnumber;//账号
    /**
     * The keys are lowercase run-together names matching the fields, except the two camel-cased
     * ones, and Gson matches keys case-sensitively, so each annotation value must keep its exact
     * spelling.
     */
    @SerializedName("accountproperty")
    private String accountproperty;//账户属性
    /**
     * One of the two keys with an upper-case letter; a payload sending it all lowercase would
     * leave this field null.
     */
    @SerializedName("accountwithdraworderId")
    private String accountwithdraworderId;//账户提现申请单编号
    /**
     * Kept as text rather than a number, so no rounding happens here; a caller that sums or
     * compares amounts must parse it first and handle null or malformed values.
     */
    @SerializedName("amount")
    private String amount;//申请提现金额
    /**
     * Also text; nothing here ties it to amount, so any arithmetic between the two is the caller's
     * job.
     */
    @SerializedName("amountcount")
    private String amountcount;//提现手续费
    /**
     * applydate and inputdate are described alike in the list above, yet they are read from two
     * different keys and never compared here, so either can be null on its own.
     */
    @SerializedName("applydate")
    private String applydate;//申请时间
    @SerializedName("applyman")
    private String applyman;//申请人
    /**
     * applystatus and status are separate keys with no link in this class; nothing here keeps them
     * consistent.
     */
    @SerializedName("applystatus")
    private String applystatus;//申请单状态
    /**
     * Stored as text, so any leading zeros survive that a numeric type would drop.
     */
    @SerializedName("bankaccountnumber")
    private String bankaccountnumber;//到账银行账号
    @SerializedName("bankaccounttype")
    private String bankaccounttype;//银行账户类型
    @SerializedName("bankareacode")
    private String bankareacode;//银行地区代码
    @SerializedName("bankcity")
    private String bankcity;//银行所在地市
    @SerializedName("bankname")
    private String bankname;//银行名称
    @SerializedName("bankprovince")
    private String bankprovince;//银行所在地省份
    @SerializedName("bankrealname")
    private String bankrealname;//银行账户名
    @SerializedName("branchbankname")
    private String branchbankname;//银行支行名称
    @SerializedName("businessnumber")
    private String businessnumber;//申请提现单编号
    @SerializedName("businessrecordnumber")
    private String businessrecordnumber;//业务记录编号
    @SerializedName("businesstype")
    private String businesstype;//业务类型
    @SerializedName("channelname")
    private String channelname;//支付项名称
    @SerializedName("channelrouteid")
    private String channelrouteid;//支付项编号
    @SerializedName("description")
    private String description;//描述
    /**
     * Filled only from the payload; nothing in this class derives it from status or other fields.
     */
    @SerializedName("failreason")
    private String failreason;//失败原因
    /**
     * The second camel-cased key, matched case-sensitively like the first.
     */
    @SerializedName("fileNumber")
    private String fileNumber;//档案号
    @SerializedName("inputdate")
    private String inputdate;//申请时间
    /**
     * The three ourbank fields come from separate keys and nothing checks that they describe the
     * same account.
     */
    @SerializedName("ourbankaccountnumber")
    private String ourbankaccountnumber;//我司账号
    @SerializedName("ourbankname")
    private String ourbankname;//我司银行名称
    @SerializedName("ourbankrealname")
    private String ourbankrealname;//我公司名称
    @SerializedName("partyid")
    private String partyid;//提现人交易号
    @SerializedName("partyname")
    private String partyname;//提现人名称
    @SerializedName("partyrealname")
    private String partyrealname;//提现人真实名称
    @SerializedName("productname")
    private String productname;//产品名称
    /**
     * Left as the raw code string; no method here turns it into a boolean, so callers compare
     * against the codes listed above.
     */
    @SerializedName("samebank")
    private String samebank;//同行标志  0 同行 1 不同行
    /**
     * senddate, suredate and updatedate are plain strings with no format enforced here, so a
     * caller parsing them must know the server's pattern.
     */
    @SerializedName("senddate")
    private String senddate;//发送交换平台日期
    /**
     * Held as text; no constants or enum give its values meaning inside this class.
     */
    @SerializedName("status")
    private String status;//状态
    @SerializedName("suredate")
    private String suredate;//确认日期
    @SerializedName("sureman")
    private String sureman;//确认人
    @SerializedName("transactiontype")
    private String transactiontype;//交易类型
    @SerializedName("updatedate")
    private String updatedate;//更新日期
    /**
     * Also a raw code; no enum or check restricts it to the listed letters, so any other value is
     * stored as is.
     */
    @SerializedName("way")
    private String way;//提现方式(D,C)

    /**
     * Getters return the stored reference as is, so a missing key surfaces as null and callers
     * must handle it.
     */
    public String getAccountnumber() {
        return accountnumber;
    }

    public String getAccountproperty() {
        return accountproperty;
    }

    public String getAccountwithdraworderId() {
        return accountwithdraworderId;
    }

    /**
     * Returns the text exactly as received; no display formatting such as CheckUtils.formatAmount
     * is applied here.
     */
    public String getAmount() {
        return amount;
    }

    public String getAmountcount() {
        return amountcount;
    }

    public String getApplydate() {
        return applydate;
    }

    public String getApplyman() {
        return applyman;
    }

    public String getApplystatus() {
        return applystatus;
    }

    public String getBankaccountnumber() {
        return bankaccountnumber;
    }

    public String getBankaccounttype() {
        return bankaccounttype;
    }

    public String getBankareacode() {
        return bankareacode;
    }

    public String getBankcity() {
        return bankcity;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankprovince() {
        return bankprovince;
    }

    public String getBankrealname() {
        return bankrealname;
    }

    public String getBranchbankname() {
        return branchbankname;
    }

    public String getBusinessnumber() {
        return businessnumber;
    }

    public String getBusinessrecordnumber() {
        return businessrecordnumber;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public String getChannelname() {
        return channelname;
    }

    public String getChannelrouteid() {
        return channelrouteid;
    }

    public String getDescription() {
        return description;
    }

    public String getFailreason() {
        return failreason;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getOurbankaccountnumber() {
        return ourbankaccountnumber;
    }

    public String getOurbankname() {
        return ourbankname;
    }

    public String getOurbankrealname() {
        return ourbankrealname;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getPartyrealname() {
        return partyrealname;
    }

    public String getProductname() {
        return productname;
    }

    /**
     * A null here means the key was absent, which is distinct from either listed code.
     */
    public String getSamebank() {
        return samebank;
    }

    public String getSenddate() {
        return senddate;
    }

    public String getStatus() {
        return status;
    }

    public String getSuredate() {
        return suredate;
    }

    public String getSureman() {
        return sureman;
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getWay() {
        return way;
    }

    /**
     * Setters assign without checks, so null, empty or malformed strings are stored unchanged and
     * later returned as is by the getters.
     */
    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setAccountproperty(String accountproperty) {
        this.accountproperty = accountproperty;
    }

    public void setAccountwithdraworderId(String accountwithdraworderId) {
        this.accountwithdraworderId = accountwithdraworderId;
    }

    /**
     * Accepts any text, including a negative or non-numeric amount; validation, where needed, must
     * happen before this call.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountcount(String amountcount) {
        this.amountcount = amountcount;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public void setApplyman(String applyman) {
        this.applyman = applyman;
    }

    public void setApplystatus(String applystatus) {
        this.applystatus = applystatus;
    }

    public void setBankaccountnumber(String bankaccountnumber) {
        this.bankaccountnumber = bankaccountnumber;
    }

    public void setBankaccounttype(String bankaccounttype) {
        this.bankaccounttype = bankaccounttype;
    }

    public void setBankareacode(String bankareacode) {
        this.bankareacode = bankareacode;
    }

    public void setBankcity(String bankcity) {
        this.bankcity = bankcity;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankprovince(String bankprovince) {
        this.bankprovince = bankprovince;
    }

    public void setBankrealname(String bankrealname) {
        this.bankrealname = bankrealname;
    }

    public void setBranchbankname(String branchbankname) {
        this.branchbankname = branchbankname;
    }

    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }

    public void setBusinessrecordnumber(String businessrecordnumber) {
        this.businessrecordnumber = businessrecordnumber;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public void setChannelrouteid(String channelrouteid) {
        this.channelrouteid = channelrouteid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setOurbankaccountnumber(String ourbankaccountnumber) {
        this.ourbankaccountnumber = ourbankaccountnumber;
    }

    public void setOurbankname(String ourbankname) {
        this.ourbankname = ourbankname;
    }

    public void setOurbankrealname(String ourbankrealname) {
        this.ourbankrealname = ourbankrealname;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPartyrealname(String partyrealname) {
        this.partyrealname = partyrealname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    /**
     * No check against the listed codes; any string is stored.
     */
    public void setSamebank(String samebank) {
        this.samebank = samebank;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    /**
     * Setting status leaves applystatus untouched, and the reverse, since neither setter touches
     * the other field.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuredate(String suredate) {
        this.suredate = suredate;
    }

    public void setSureman(String sureman) {
        this.sureman = sureman;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setWay(String way) {
        this.way = way;
    }
}
