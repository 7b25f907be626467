/*
 * Holds one red packet's usage details as strings: the code, the amount used, a reduction type, a
 * tag and a flag that disables selection. Gson fills it from the keys below, and setters let it be
 * built locally. It is Serializable with a fixed version id.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 红包使用实体
 */

public class UseRedpacketE implements Serializable {
    /**
     * Fixed, so only changes to the fields alter compatibility with earlier serialized copies.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("redpacketcode")
    private String redpacketcode; //(string, optional): 红包码 ,
    @SerializedName("redpacket")
    private String redpacket;//: 使用的红包金额 ,
    @SerializedName("reducetype")
    private String reducetype;//: 支付类型标签（预留） ,
    @SerializedName("tag")
    private String tag;//: 标签 ,
    /**
     * The key keeps this exact spelling and must match the server's, or the field stays null.
     */
    @SerializedName("disablechiose")
    private String disablechiose; //: 禁用勾选 ,

    public String getDisablechiose() {
        return disablechiose;
    }

    public String getRedpacket() {
        return redpacket;
    }

    public String getRedpacketcode() {
        return redpacketcode;
    }

    public String getReducetype() {
        return reducetype;
    }

    public String getTag() {
        return tag;
    }

    public void setDisablechiose(String disablechiose) {
        this.disablechiose = disablechiose;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public void setRedpacketcode(String redpacketcode) {
        this.redpacketcode = redpacketcode;
    }

    public void setReducetype(String reducetype) {
        this.reducetype = reducetype;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
