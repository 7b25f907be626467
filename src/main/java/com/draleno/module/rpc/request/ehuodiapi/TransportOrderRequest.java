/*
 * Carries the fields of a transport order as Strings, each bound by @SerializedName to a
 * lower-case wire key, and exposes only setters. It is filled by the caller and then read by
 * whatever serializes it, through reflection in Gson's case. Unlike CreateGoodsOrderRequest it has
 * no map builder, so fields never set stay null instead of becoming empty strings, and with Gson's
 * default settings null fields are left out of the JSON entirely. Many keys match
 * CreateGoodsOrderRequest, but the coordinate keys do not.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are package-private with no getters, so only same-package code or reflection can read
 * them back after the setters run.
 */
public class TransportOrderRequest {
    @SerializedName("tocontact")
    String toContact;

    @SerializedName("tophone")
    String toPhone;

    @SerializedName("distance")
    String distance;

    /**
     * The start and end of the vehicle-use window are two independent Strings in whatever format
     * the caller supplies. Nothing here compares them or requires both to be set.
     */
    @SerializedName("usecarstartdate")
    String useCarStartDate;
    @SerializedName("usecarenddate")
    String useCarEndDate;
    /**
     * tomobilenumber is a separate key from tophone above; setting one leaves the other null, so
     * both must be filled when both are wanted.
     */
    @SerializedName("tomobilenumber")
    String toMobileNumber;
    /**
     * fromdetailaddress and todetailaddress are separate keys from fromaddress and toaddress
     * further down; each pair is set and sent independently.
     */
    @SerializedName("fromdetailaddress")
    String fromDetailAddress;
    @SerializedName("todetailaddress")
    String toDetailAddress;
    @SerializedName("goodstype")
    String goodsType;
    @SerializedName("app_stoken")
    String appStoken;
    @SerializedName("frompartyid")
    String fromPartyId;
    @SerializedName("goodsname")
    String goodsName;
    @SerializedName("goodsweight")
    String goodsWeight;// weight
    @SerializedName("goodsvolume")
    String goodsVolume;
    @SerializedName("goodsnumber")
    String goodsNumber;
    @SerializedName("memo")
    String memo;
    /**
     * delegateamount and invoiceback are Strings like every other field, so amounts and flags go
     * out as the exact text set, for example "100.00".
     */
    @SerializedName("delegateamount")
    String delegateAmount;
    @SerializedName("invoiceback")
    String invoiceBack;
    @SerializedName("datasource")
    String dataSource;
    @SerializedName("fromprovince")
    String fromProvince;
    @SerializedName("fromcity")
    String fromCity;
    @SerializedName("fromregion")
    String fromRegion;
    @SerializedName("fromaddress")
    String fromAddress;
    /**
     * Coordinates use the keys fromlng/fromlat and tolng/tolat here, not
     * fromlongitude/fromlatitude as in CreateGoodsOrderRequest, so values cannot be moved between
     * the two requests by matching key names.
     */
    @SerializedName("fromlng")
    String fromLng;
    @SerializedName("fromlat")
    String fromLat;
    @SerializedName("fromcontact")
    String fromContact;
    @SerializedName("fromphone")
    String fromPhone;
    @SerializedName("areaentityid")
    String areaEntityId;
    /**
     * The destination fields mirror the origin fields above them, except that there is no
     * destination counterpart to fromcontact or fromphone in this group; the recipient's contact
     * uses tocontact and tophone at the top.
     */
    @SerializedName("toprovince")
    String toProvince;
    @SerializedName("tocity")
    String toCity;
    @SerializedName("toregion")
    String toRegion;
    @SerializedName("toaddress")
    String toAddress;
    @SerializedName("tolng")
    String toLng;
    @SerializedName("tolat")
    String toLat;

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        this.useCarStartDate = useCarStartDate;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        this.useCarEndDate = useCarEndDate;
    }

    public void setToMobileNumber(String toMobileNumber) {
        this.toMobileNumber = toMobileNumber;
    }

    public void setFromDetailAddress(String fromDetailAddress) {
        this.fromDetailAddress = fromDetailAddress;
    }

    public void setToDetailAddress(String toDetailAddress) {
        this.toDetailAddress = toDetailAddress;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setInvoiceBack(String invoiceBack) {
        this.invoiceBack = invoiceBack;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setFromLng(String fromLng) {
        this.fromLng = fromLng;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public void setFromContact(String fromContact) {
        this.fromContact = fromContact;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public void setAreaEntityId(String areaEntityId) {
        this.areaEntityId = areaEntityId;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public void setToLng(String toLng) {
        this.toLng = toLng;
    }

    public void setToLat(String toLat) {
        this.toLat = toLat;
    }
}
