/*
 * Holds the fields of a goods-order creation request as plain Strings and turns them into a flat
 * key/value map for sending. Callers fill the object through the setters, in any order, and then
 * call toParams. toParams reads every field at that moment and writes it under the same key that
 * its @SerializedName annotation gives, so the map and a Gson-serialized form use identical names.
 * Null or empty fields become empty strings through orEmpty. No value is parsed, checked or
 * converted here; numbers, coordinates and times arrive already formatted by the caller.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are package-private, so code in this package can read and write them without the setters,
 * and Gson reaches them through reflection whatever their access level.
 */
public class CreateGoodsOrderRequest {
    /**
     * Every field below is a String, including weights, volumes, coordinates, prices and flags, so
     * the exact text the caller sets is what goes out. For example, a weight set as "12.5" is sent
     * as "12.5", and Gson writes it as a JSON string, not a number.
     */
    @SerializedName("dstype")
    String dsType;
    @SerializedName("format")
    String format;
    @SerializedName("app_stoken")
    String appStoken;
    @SerializedName("datasource")
    String dataSource;
    @SerializedName("frompartyid")
    String fromPartyId;

    @SerializedName("frompartyname")
    String fromPartyName;
    @SerializedName("trademobilenumber")
    String tradeMobileNumber;

    @SerializedName("tradetelephonenumber")
    String tradeTelephoneNumber;

    @SerializedName("fromprovince")
    String fromProvince;

    @SerializedName("fromcity")
    String fromCity;

    @SerializedName("fromregion")
    String fromRegion;

    @SerializedName("fromtown")
    String fromTown;

    /**
     * Coordinates are text, so their precision is whatever the caller formatted; "120.123456" is
     * sent with all six decimals and nothing here rounds or validates the range.
     */
    @SerializedName("fromlongitude")
    String fromLongitude;

    @SerializedName("fromlatitude")
    String fromLatitude;

    @SerializedName("fromaddress")
    String fromAddress;

    @SerializedName("toprovince")
    String toProvince;

    @SerializedName("tocity")
    String toCity;

    @SerializedName("toregion")
    String toRegion;

    @SerializedName("totown")
    String toTown;

    @SerializedName("tolongitude")
    String toLongitude;

    @SerializedName("tolatitude")
    String toLatitude;

    @SerializedName("toaddress")
    String toAddress;

    @SerializedName("tocontact")
    String toContact;

    @SerializedName("tophone")
    String toPhone;

    /**
     * One String for all waypoints, so if several stops are sent the caller must encode them into
     * a single value before calling setWaypoints.
     */
    @SerializedName("waypoints")
    String waypoints;
    @SerializedName("goodsname")
    String goodsName;
    @SerializedName("goodssourcetype")
    String goodsSourceType;

    @SerializedName("goodsweight")
    String goodsWeight;

    @SerializedName("goodsvolume")
    String goodsVolume;

    @SerializedName("goodslong")
    String goodsLong;
    @SerializedName("goodsnumber")
    String goodsNumber;
    @SerializedName("goodsunit")
    String goodsUnit;
    @SerializedName("goodstype")
    String goodsType;
    @SerializedName("description")
    String description;
    @SerializedName("sendtype")
    String sendType;
    @SerializedName("usecartime")
    String useCarTime;
    @SerializedName("carstruct")
    String carStruct;
    /**
     * The two length bounds are separate Strings sent under separate keys; this class does not
     * compare them or require both to be set.
     */
    @SerializedName("carlengthmin")
    String carLengthMin;
    @SerializedName("carlengthmax")
    String carLengthMax;
    @SerializedName("tagsid")
    String tagsId;
    @SerializedName("delegateamount")
    String delegateAmount;
    @SerializedName("paytype")
    String payType;
    @SerializedName("budgetcost")
    String budgetCost;
    @SerializedName("distance")
    String distance;
    @SerializedName("fixedprice")
    String fixedPrice;
    @SerializedName("insurancestatus")
    String insuranceStatus;
    @SerializedName("customerip")
    String customerIp;
    @SerializedName("ownercosts")
    String ownerCosts;
    @SerializedName("token")
    String token;
    /**
     * Still written by toParams under isaddroute, so while unset it goes out as an empty string
     * rather than being left out.
     */
    @Deprecated
    @SerializedName("isaddroute")
    String isAddRoute;
    @SerializedName("dispatchpartyids")
    String dispatchPartyIds;
    @SerializedName("islimitarea")
    String isLimitArea;

    /**
     * Setters only assign: no trimming, no validation, no copying. A null or empty value is stored
     * as given and becomes an empty string only when toParams runs.
     */
    public void setGoodsSourceType(String goodsSourceType) {
        this.goodsSourceType = goodsSourceType;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public void setCarStruct(String carStruct) {
        this.carStruct = carStruct;
    }

    public void setCarLengthMin(String carLengthMin) {
        this.carLengthMin = carLengthMin;
    }

    public void setCarLengthMax(String carLengthMax) {
        this.carLengthMax = carLengthMax;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setBudgetCost(String budgetCost) {
        this.budgetCost = budgetCost;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public void setCustomerIp(String customerIp) {
        this.customerIp = customerIp;
    }

    public void setOwnerCosts(String ownerCosts) {
        this.ownerCosts = ownerCosts;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDispatchPartyIds(String dispatchPartyIds) {
        this.dispatchPartyIds = dispatchPartyIds;
    }

    /**
     * Returns "" when TextUtils.isEmpty reports the input as null or zero-length, and the input
     * unchanged otherwise. So null gives "", "" gives "", and " " stays " " because whitespace is
     * not trimmed. It reads no fields, so calling it has no effect on this object.
     */
    public String orEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        // Each key string here must match the field's @SerializedName text; if one is renamed and
        // not the other, the map and the Gson form send the value under different names.
        params.put("dstype", orEmpty(dsType));
        params.put("app_stoken", orEmpty(appStoken));
        params.put("datasource", orEmpty(dataSource));
        params.put("frompartyid", orEmpty(fromPartyId));
        params.put("frompartyname", orEmpty(fromPartyName));
        params.put("trademobilenumber", orEmpty(tradeMobileNumber));
        params.put("tradetelephonenumber", orEmpty(tradeTelephoneNumber));
        params.put("fromprovince", orEmpty(fromProvince));
        params.put("fromcity", orEmpty(fromCity));
        params.put("fromregion", orEmpty(fromRegion));
        params.put("fromtown", orEmpty(fromTown));
        params.put("fromlongitude", orEmpty(fromLongitude));
        params.put("fromlatitude", orEmpty(fromLatitude));
        params.put("toprovince", orEmpty(toProvince));
        params.put("tocity", orEmpty(toCity));
        params.put("toregion", orEmpty(toRegion));
        params.put("totown", orEmpty(toTown));
        params.put("tolongitude", orEmpty(toLongitude));
        params.put("tolatitude", orEmpty(toLatitude));
        params.put("tocontact", orEmpty(toContact));
        params.put("tophone", orEmpty(toPhone));
        params.put("waypoints", orEmpty(waypoints));
        params.put("goodsname", orEmpty(goodsName));
        params.put("goodssourcetype", orEmpty(goodsSourceType));
        params.put("goodsweight", orEmpty(goodsWeight));
        params.put("goodsvolume", orEmpty(goodsVolume));
        params.put("goodslong", orEmpty(goodsLong));
        params.put("goodsnumber", orEmpty(goodsNumber));
        params.put("goodsunit", orEmpty(goodsUnit));
        params.put("goodstype", orEmpty(goodsType));
        params.put("description", orEmpty(description));
        params.put("usecartime", orEmpty(useCarTime));
        params.put("carstruct", orEmpty(carStruct));
        params.put("carlengthmin", orEmpty(carLengthMin));
        params.put("carlengthmax", orEmpty(carLengthMax));
        params.put("tagsid", orEmpty(tagsId));
        params.put("delegateamount", orEmpty(delegateAmount));
        params.put("paytype", orEmpty(payType));
        params.put("budgetcost", orEmpty(budgetCost));
        params.put("distance", orEmpty(distance));
        params.put("fixedprice", orEmpty(fixedPrice));
        params.put("insurancestatus", orEmpty(insuranceStatus));
        params.put("customerip", orEmpty(customerIp));
        params.put("ownercosts", orEmpty(ownerCosts));
        params.put("token", orEmpty(token));
        params.put("isaddroute", orEmpty(isAddRoute));
        params.put("dispatchpartyids", orEmpty(dispatchPartyIds));
        params.put("islimitarea", orEmpty(isLimitArea));
        // These puts come last, but HashMap keeps no insertion order, so where a put sits in this
        // method has no effect on the resulting map.
        params.put("fromaddress", orEmpty(fromAddress));
        params.put("toaddress", orEmpty(toAddress));
        params.put("format",orEmpty(format));
        // sendtype is passed through as is, without the empty-string fallback
        params.put("sendtype",sendType);
        // When sendType is null the map still contains the key "sendtype", with a null value,
        // since HashMap accepts null values; code reading the map has to allow for that.
        return params;
    }


    /**
     * Like the setters above, these only assign. Because toParams reads fields only when it is
     * called, all of them must be set before that call to appear in its map.
     */
    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setIsLimitArea(String isLimitArea) {
        this.isLimitArea = isLimitArea;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public void setFromPartyName(String fromPartyName) {
        this.fromPartyName = fromPartyName;
    }

    public void setTradeMobileNumber(String tradeMobileNumber) {
        this.tradeMobileNumber = tradeMobileNumber;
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

    public void setFromTown(String fromTown) {
        this.fromTown = fromTown;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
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

    public void setToTown(String toTown) {
        this.toTown = toTown;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setWaypoints(String waypoints) {
        this.waypoints = waypoints;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
