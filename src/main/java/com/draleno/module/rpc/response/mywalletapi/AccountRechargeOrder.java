/*
 * Models one virtual account recharge order as Gson parses it: order and business identifiers,
 * party and payer details, bank and card details, the channel used, amount, status, failure reason
 * and dates. It is a mutable Serializable bean with a no-argument constructor and one getter and
 * setter per field, with no logic tying fields together. Most fields are strings; partyid,
 * channelrouteid and accountrechargeorderid are Integer and amount is Double, so those read as
 * null rather than zero when their key is missing.
 */
package com.draleno.module.rpc.response.mywalletapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 虚拟账户充值订单表实体
 */

public class AccountRechargeOrder implements Serializable{
    /**
     * Fixed at 1, so stored instances stay readable when fields are added; changing a field's
     * type, as between String and Integer, breaks them.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "accountproperty")
    private String accountproperty;
    @SerializedName(value = "way")
    private String way;
    /**
     * status, way, source, businesstype and transactiontype are free strings; no set of allowed
     * values is enforced, so a new server value parses without error.
     */
    @SerializedName(value = "status")
    private String status;
    /**
     * inputdate, updatedate and senddate stay strings in whatever format the server sends, so
     * ordering them needs parsing first.
     */
    @SerializedName(value = "inputdate")
    private String inputdate;
    @SerializedName(value = "partyname")
    private String partyname;
    @SerializedName(value = "filenumber")
    private String filenumber;
    /**
     * Boxed Integer: an absent key leaves null, and passing that null to an int parameter throws
     * NullPointerException. Account and AccountNumber keep partyid as a String, so comparing them
     * needs a conversion.
     */
    @SerializedName(value = "partyid")
    private Integer partyid;
    @SerializedName(value = "ourbankname")
    private String ourbankname;
    @SerializedName(value = "updatedate")
    private String updatedate;
    @SerializedName(value = "businessrecordnumber")
    private String businessrecordnumber;
    @SerializedName(value = "senddate")
    private String senddate;
    /**
     * A string here, as in Me_watch_entry where the same key appears.
     */
    @SerializedName(value = "bankaccounttype")
    private String bankaccounttype;
    @SerializedName(value = "productname")
    private String productname;
    @SerializedName(value = "collectionman")
    private String collectionman;
    /**
     * Boxed Integer like partyid; a JSON value such as 3.5 fails Gson parsing because it is not an
     * integer.
     */
    @SerializedName(value = "channelrouteid")
    private Integer channelrouteid;
    @SerializedName(value = "description")
    private String description;
    /**
     * Boxed Double: a JSON 100 or "100.00" both read as 100.0, and an absent key leaves null.
     * Being binary floating point, a value such as 0.1 is not exact, so summing several amounts
     * can drift by tiny fractions.
     */
    @SerializedName(value = "amount")
    private Double amount;
    @SerializedName(value = "bankrealname")
    private String bankrealname;
    @SerializedName(value = "partyrealname")
    private String partyrealname;
    @SerializedName(value = "cardcode")
    private String cardcode;
    /**
     * Plain text set on its own; nothing here requires it to be empty unless status shows a
     * failure.
     */
    @SerializedName(value = "failreason")
    private String failreason;
    @SerializedName(value = "source")
    private String source;
    /**
     * Integer id of the order itself, while businessrecordnumber, originalrecordnumber and
     * businessnumber are strings; no field here is checked for uniqueness.
     */
    @SerializedName(value = "accountrechargeorderid")
    private Integer accountrechargeorderid;
    /**
     * bankaccountnumber, cardnumber and accountnumber are separate strings; nothing here links
     * them or checks their format.
     */
    @SerializedName(value = "bankaccountnumber")
    private String bankaccountnumber;
    @SerializedName(value = "businesstype")
    private String businesstype;
    @SerializedName(value = "transactiontype")
    private String transactiontype;
    @SerializedName(value = "originalrecordnumber")
    private String originalrecordnumber;
    @SerializedName(value = "accountnumber")
    private String accountnumber;
    @SerializedName(value = "channelname")
    private String channelname;
    @SerializedName(value = "ourbankaccountnumber")
    private String ourbankaccountnumber;
    @SerializedName(value = "cashhandinbillnumber")
    private String cashhandinbillnumber;
    @SerializedName(value = "cardnumber")
    private String cardnumber;
    @SerializedName(value = "bankname")
    private String bankname;
    @SerializedName(value = "businessnumber")
    private String businessnumber;

    /**
     * Explicit no-argument constructor, used by Gson to create the instance before it writes each
     * field.
     */
    public AccountRechargeOrder() {

    }

    public String getAccountproperty() {
        return accountproperty;
    }

    public void setAccountproperty(String accountproperty) {
        this.accountproperty = accountproperty;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getFilenumber() {
        return filenumber;
    }

    public void setFilenumber(String filenumber) {
        this.filenumber = filenumber;
    }

    public Integer getPartyid() {
        return partyid;
    }

    /**
     * Does no validation, so a null or negative id is stored and later serialized as given.
     */
    public void setPartyid(Integer partyid) {
        this.partyid = partyid;
    }

    public String getOurbankname() {
        return ourbankname;
    }

    public void setOurbankname(String ourbankname) {
        this.ourbankname = ourbankname;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getBusinessrecordnumber() {
        return businessrecordnumber;
    }

    public void setBusinessrecordnumber(String businessrecordnumber) {
        this.businessrecordnumber = businessrecordnumber;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getBankaccounttype() {
        return bankaccounttype;
    }

    public void setBankaccounttype(String bankaccounttype) {
        this.bankaccounttype = bankaccounttype;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getCollectionman() {
        return collectionman;
    }

    public void setCollectionman(String collectionman) {
        this.collectionman = collectionman;
    }

    public Integer getChannelrouteid() {
        return channelrouteid;
    }

    public void setChannelrouteid(Integer channelrouteid) {
        this.channelrouteid = channelrouteid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Stores any Double, including null, negative values or NaN; Gson by default omits null fields
     * and refuses NaN unless special floating point values are enabled.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getBankrealname() {
        return bankrealname;
    }

    public void setBankrealname(String bankrealname) {
        this.bankrealname = bankrealname;
    }

    public String getPartyrealname() {
        return partyrealname;
    }

    public void setPartyrealname(String partyrealname) {
        this.partyrealname = partyrealname;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getFailreason() {
        return failreason;
    }

    public void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getAccountrechargeorderid() {
        return accountrechargeorderid;
    }

    public void setAccountrechargeorderid(Integer accountrechargeorderid) {
        this.accountrechargeorderid = accountrechargeorderid;
    }

    public String getBankaccountnumber() {
        return bankaccountnumber;
    }

    public void setBankaccountnumber(String bankaccountnumber) {
        this.bankaccountnumber = bankaccountnumber;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    public String getOriginalrecordnumber() {
        return originalrecordnumber;
    }

    public void setOriginalrecordnumber(String originalrecordnumber) {
        this.originalrecordnumber = originalrecordnumber;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getOurbankaccountnumber() {
        return ourbankaccountnumber;
    }

    public void setOurbankaccountnumber(String ourbankaccountnumber) {
        this.ourbankaccountnumber = ourbankaccountnumber;
    }

    public String getCashhandinbillnumber() {
        return cashhandinbillnumber;
    }

    public void setCashhandinbillnumber(String cashhandinbillnumber) {
        this.cashhandinbillnumber = cashhandinbillnumber;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBusinessnumber() {
        return businessnumber;
    }

    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }
}
