/*
 * A red-packet record that Gson fills from the keys below. It can also be built or changed through
 * setters, and it implements Serializable so it can be passed as a Java object. Boxed and
 * primitive numeric fields behave differently when a key is missing, and some amounts are held as
 * text.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPacket implements Serializable {
    /**
     * Pinned so that adding methods does not change the serialized identity; adding or removing
     * fields still changes the stored form that older copies expect.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("redpacketid")
    private Integer redpacketid;// (integer, optional): 序列,
    @SerializedName("redpacketpoolid")
    private Integer redpacketpoolid;// (integer, optional): 所属池子,
    @SerializedName("redpacketcode")
    private String redpacketcode;// (string, optional): 红包码(券码),
    @SerializedName("type")
    private String type;// (string, optional): 红包类型,
    @SerializedName("amount")
    private double amount;// (number, optional): 金额,
    @SerializedName("freezeamount")
    private String freezeamount;// (number, optional): 冻结金额,
    @SerializedName("useamount")
    private String useamount;// (number, optional): 使用金额,
    @SerializedName("validdate")
    private String validdate;// (string, optional): 生效时间,
    @SerializedName("invaliddate")
    private String invaliddate;// (string, optional): 失效时间,
    @SerializedName("inputdate")
    private String inputdate;// (string, optional): 录入时间,
    @SerializedName("description")
    private String description;// (string, optional): 描述,
    @SerializedName("status")
    private String status;// (string, optional): 状态,
    @SerializedName("partyid")
    private String partyid;// (string, optional): 货主标识,
    @SerializedName("updatedate")
    private String updatedate;// (string, optional): 更新时间,
    @SerializedName("validdatestr")
    private String validdatestr;// (string, optional): 生效时间字符串,
    @SerializedName("invaliddatestr")
    private String invaliddatestr;// (string, optional): 失效时间字符串,
    @SerializedName("inputdatestr")
    private String inputdatestr;// (string, optional): 录入时间字符串,
    @SerializedName("updatedatestr")
    private String updatedatestr;// (string, optional): 更新时间字符串,
    @SerializedName("redpacketname")
    private String redpacketname;//(string, optional): 红包池名称,

    public Integer getRedpacketid() {
        return redpacketid;
    }

    public Integer getRedpacketpoolid() {
        return redpacketpoolid;
    }

    public String getRedpacketcode() {
        return redpacketcode;
    }

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public String getFreezeamount() {
        return freezeamount;
    }

    public String getUseamount() {
        return useamount;
    }

    public String getValiddate() {
        return validdate;
    }

    public String getInvaliddate() {
        return invaliddate;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getValiddatestr() {
        return validdatestr;
    }

    public String getInvaliddatestr() {
        return invaliddatestr;
    }

    public String getInputdatestr() {
        return inputdatestr;
    }

    public String getUpdatedatestr() {
        return updatedatestr;
    }

    public String getRedpacketname() {
        return redpacketname;
    }

    /**
     * Each setter only assigns; no validation or range check is made, so a negative amount or a
     * code that does not match its pool is stored as given.
     */
    public void setRedpacketid(Integer redpacketid) {
        this.redpacketid = redpacketid;
    }

    public void setRedpacketpoolid(Integer redpacketpoolid) {
        this.redpacketpoolid = redpacketpoolid;
    }

    public void setRedpacketcode(String redpacketcode) {
        this.redpacketcode = redpacketcode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setFreezeamount(String freezeamount) {
        this.freezeamount = freezeamount;
    }

    public void setUseamount(String useamount) {
        this.useamount = useamount;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public void setInvaliddate(String invaliddate) {
        this.invaliddate = invaliddate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setValiddatestr(String validdatestr) {
        this.validdatestr = validdatestr;
    }

    public void setInvaliddatestr(String invaliddatestr) {
        this.invaliddatestr = invaliddatestr;
    }

    public void setInputdatestr(String inputdatestr) {
        this.inputdatestr = inputdatestr;
    }

    public void setUpdatedatestr(String updatedatestr) {
        this.updatedatestr = updatedatestr;
    }

    public void setRedpacketname(String redpacketname) {
        this.redpacketname = redpacketname;
    }
}
