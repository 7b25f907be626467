/*
 * Holds one driver record that Gson fills from a JSON object, with each @SerializedName key mapped
 * to a String field, plus a selection flag used only on the client side. Instances are plain
 * mutable beans. Values come in through reflection or the setters and go out through the getters,
 * with no validation, conversion or shared state. Values that look numeric, such as distance,
 * coordinates, ratings and counts, stay as text. Any caller that sorts, compares or measures them
 * must parse them first and must handle null when a key was absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FleetDriverInfoEntry implements Serializable {

    /**
     * Fixed version number for Java serialization; if it changes, previously serialized instances
     * can no longer be read back into this class.
     */
    private static final long serialVersionUID = 1L;
    private boolean isSelected;

    /**
     * Stored exactly as received; the values are not checked against any set here, so comparisons
     * elsewhere must match the server's exact text.
     */
    @SerializedName("busystatus")
    private String busystatus;

    @SerializedName("carlong")
    private String carlong;

    @SerializedName("carstruct")
    private String carstruct;

    @SerializedName("carplatenumber")
    private String carplatenumber;

    /**
     * Kept as the raw response string; no unit or number format is applied here.
     */
    @SerializedName("distance")
    private String distance;

    /**
     * The key is spelled drverimgurl; Gson matches keys exactly, so changing this annotation value
     * stops the field from being filled.
     */
    @SerializedName("drverimgurl")
    private String drverimgurl;

    @SerializedName("isauthenticate")
    private String isauthenticate;

    @SerializedName("issign")
    private String issign;

    /**
     * Latitude and longitude arrive as two separate strings and are never parsed together here. A
     * caller building a position must convert both and treat a null in either as no location.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("mobilenumber")
    private String mobilenumber;

    @SerializedName("partyid")
    private String partyid;

    @SerializedName("positiverating")
    private String positiverating;

    @SerializedName("realname")
    private String realname;

    @SerializedName("servicescore")
    private String servicescore;

    @SerializedName("signdiscount")
    private String signdiscount;

    @SerializedName("times")
    private String times;

    @SerializedName("tradecount")
    private String tradecount;

    public String getBusystatus() {
        return busystatus;
    }

    /**
     * getCarLong and getCarlong both return the same carlong field, so a value set through either
     * setter name is visible through both getters.
     */
    public String getCarLong() {
        return carlong;
    }

    /**
     * getCarStruct and getCarstruct likewise read the single carstruct field.
     */
    public String getCarStruct() {
        return carstruct;
    }

    public String getCarlong() {
        return carlong;
    }

    public String getCarplatenumber() {
        return carplatenumber;
    }

    public String getCarstruct() {
        return carstruct;
    }

    public String getDistance() {
        return distance;
    }

    public String getDrverimgurl() {
        return drverimgurl;
    }

    public String getIsauthenticate() {
        return isauthenticate;
    }

    public String getIssign() {
        return issign;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPositiverating() {
        return positiverating;
    }

    public String getRealname() {
        return realname;
    }

    public String getServicescore() {
        return servicescore;
    }

    public String getSigndiscount() {
        return signdiscount;
    }

    public String getTimes() {
        return times;
    }

    public String getTradecount() {
        return tradecount;
    }

    /**
     * Boolean getter in the isX bean form, reading the client-side flag rather than any response
     * key.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBusystatus(String busystatus) {
        this.busystatus = busystatus;
    }

    /**
     * Writes the same field as setCarlong, so whichever of the two is called last determines the
     * stored value.
     */
    public void setCarLong(String carLong) {
        this.carlong = carLong;
    }

    /**
     * Writes the same field as setCarstruct; the later call of the two wins.
     */
    public void setCarStruct(String carStruct) {
        this.carstruct = carStruct;
    }

    public void setCarlong(String carlong) {
        this.carlong = carlong;
    }

    public void setCarplatenumber(String carplatenumber) {
        this.carplatenumber = carplatenumber;
    }

    public void setCarstruct(String carstruct) {
        this.carstruct = carstruct;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDrverimgurl(String drverimgurl) {
        this.drverimgurl = drverimgurl;
    }

    public void setIsauthenticate(String isauthenticate) {
        this.isauthenticate = isauthenticate;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPositiverating(String positiverating) {
        this.positiverating = positiverating;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setServicescore(String servicescore) {
        this.servicescore = servicescore;
    }

    public void setSigndiscount(String signdiscount) {
        this.signdiscount = signdiscount;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTradecount(String tradecount) {
        this.tradecount = tradecount;
    }

}
