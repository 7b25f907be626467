/*
 * Holds one driver record as Gson maps it from JSON: identity and contact fields, vehicle details,
 * position, order and trade counts, ratings, and the driver's evaluations as EvaluationEntity
 * objects. Every scalar is kept as a String, so numbers, flags and coordinates reach callers as
 * text they must parse themselves. There is only the implicit constructor and no validation. Each
 * getter and setter reads or writes one field directly, so a key missing from the JSON leaves its
 * field null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DriverInfo implements Serializable {

    /**
     * Gson's String handling also accepts JSON numbers and booleans for these fields and keeps
     * their text: a number 3 becomes "3" and true becomes "true". A JSON object or array under one
     * of these keys makes parsing fail.
     */
    @SerializedName("authenticate")
    private String authenticate;
    @SerializedName("busystatus")
    private String busystatus;
    /**
     * The Java name carImg differs from the key carimg. The annotation keeps the mapping, and the
     * accessor pair getCarImg and setCarImg follows the Java name.
     */
    @SerializedName("carimg")
    private String carImg;
    @SerializedName("cardragmass")
    private String cardragmass;
    @SerializedName("carhigh")
    private String carhigh;
    @SerializedName("carid")
    private String carid;
    @SerializedName("carlong")
    private String carlong;
    @SerializedName("carplatenumber")
    private String carplatenumber;
    @SerializedName("carstruct")
    private String carstruct;
    @SerializedName("carteamid")
    private String carteamid;
    @SerializedName("carwidth")
    private String carwidth;
    @SerializedName("collectsum")
    private String collectsum;
    @SerializedName("count")
    private String count;
    @SerializedName("discountamount")
    private String discountamount;
    /**
     * distance is text, so comparing two distances as strings puts "10" before "9"; numeric
     * ordering needs parsing first.
     */
    @SerializedName("distance")
    private String distance;
    @SerializedName("drverimgurl")
    private String drverimgurl;
    @SerializedName("finishorders")
    private String finishorders;
    /**
     * Filled from a JSON array into a list of EvaluationEntity in array order. It is null when the
     * key is absent, and the getter returns the same list object, not a copy.
     */
    @SerializedName("goodstaxievaluationlist")
    private List<EvaluationEntity> goodstaxievaluationlist;
    /**
     * inputdate is kept as received text with no date parsing, so its format is whatever the JSON
     * carries.
     */
    @SerializedName("inputdate")
    private String inputdate;
    @SerializedName("iscalled")
    private String iscalled;
    /**
     * Flags such as isempty, iscalled, issign and isunioncar are Strings, not booleans: a JSON
     * true arrives as "true" and a JSON 1 as "1", so a check must match the exact text the service
     * sends.
     */
    @SerializedName("isempty")
    private String isempty;
    @SerializedName("isornotcollect")
    private String isornotcollect;
    @SerializedName("issign")
    private String issign;
    @SerializedName("isunioncar")
    private String isunioncar;
    @SerializedName("lackorders")
    private String lackorders;
    /**
     * latitude and longitude are text, so conversion to numbers and handling of null or empty
     * values fall to the caller.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("mobilenumber")
    private String mobilenumber;
    /**
     * ordercount, like the other counts here, is text; converting it with Integer.parseInt throws
     * NumberFormatException for null, empty or non-numeric text.
     */
    @SerializedName("ordercount")
    private String ordercount;
    @SerializedName("partyid")
    private String partyid;
    @SerializedName("partyname")
    private String partyname;
    @SerializedName("positiverating")
    private String positiverating;
    @SerializedName("realname")
    private String realname;
    @SerializedName("reputation")
    private String reputation;
    @SerializedName("signdiscount")
    private String signdiscount;
    @SerializedName("tagsid")
    private String tagsid;
    @SerializedName("tempordersid")
    private String tempordersid;
    @SerializedName("times")
    private String times;
    /**
     * totalcost and discountamount are text; new BigDecimal("12.30") keeps their decimal digits
     * exactly, while Double.parseDouble gives the nearest binary value.
     */
    @SerializedName("totalcost")
    private String totalcost;
    @SerializedName("tradecount")
    private String tradecount;
    /**
     * The single-letter keys G, S, J and X map to fields of the same names, read by getG, getS,
     * getJ and getX. Their setters take lowercase parameters but write the uppercase fields.
     */
    @SerializedName("G")
    private String G;
    @SerializedName("S")
    private String S;
    @SerializedName("J")
    private String J;
    @SerializedName("X")
    private String X;

    public String getAuthenticate() {
        return authenticate;
    }

    public String getBusystatus() {
        return busystatus;
    }

    public String getCarImg() {
        return carImg;
    }

    public String getCardragmass() {
        return cardragmass;
    }

    public String getCarhigh() {
        return carhigh;
    }

    public String getCarid() {
        return carid;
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

    public String getCarteamid() {
        return carteamid;
    }

    public String getCarwidth() {
        return carwidth;
    }

    public String getCollectsum() {
        return collectsum;
    }

    public String getCount() {
        return count;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public String getDistance() {
        return distance;
    }

    public String getDrverimgurl() {
        return drverimgurl;
    }

    public String getFinishorders() {
        return finishorders;
    }

    public String getG() {
        return G;
    }

    public List<EvaluationEntity> getGoodstaxievaluationlist() {
        return goodstaxievaluationlist;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getIscalled() {
        return iscalled;
    }

    public String getIsempty() {
        return isempty;
    }

    public String getIsornotcollect() {
        return isornotcollect;
    }

    public String getIssign() {
        return issign;
    }

    public String getIsunioncar() {
        return isunioncar;
    }

    public String getJ() {
        return J;
    }

    public String getLackorders() {
        return lackorders;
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

    public String getOrdercount() {
        return ordercount;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getPositiverating() {
        return positiverating;
    }

    public String getRealname() {
        return realname;
    }

    public String getReputation() {
        return reputation;
    }

    public String getS() {
        return S;
    }

    public String getSigndiscount() {
        return signdiscount;
    }

    public String getTagsid() {
        return tagsid;
    }

    public String getTempordersid() {
        return tempordersid;
    }

    public String getTimes() {
        return times;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public String getTradecount() {
        return tradecount;
    }

    public String getX() {
        return X;
    }

    /**
     * Setters store the argument without checks, so null or empty strings are kept exactly as
     * given.
     */
    public void setAuthenticate(String authenticate) {
        this.authenticate = authenticate;
    }

    public void setBusystatus(String busystatus) {
        this.busystatus = busystatus;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public void setCardragmass(String cardragmass) {
        this.cardragmass = cardragmass;
    }

    public void setCarhigh(String carhigh) {
        this.carhigh = carhigh;
    }

    public void setCarid(String carid) {
        this.carid = carid;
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

    public void setCarteamid(String carteamid) {
        this.carteamid = carteamid;
    }

    public void setCarwidth(String carwidth) {
        this.carwidth = carwidth;
    }

    public void setCollectsum(String collectsum) {
        this.collectsum = collectsum;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDrverimgurl(String drverimgurl) {
        this.drverimgurl = drverimgurl;
    }

    public void setFinishorders(String finishorders) {
        this.finishorders = finishorders;
    }

    public void setG(String g) {
        this.G = g;
    }

    public void setGoodstaxievaluationlist(List<EvaluationEntity> goodstaxievaluationlist) {
        this.goodstaxievaluationlist = goodstaxievaluationlist;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setIscalled(String iscalled) {
        this.iscalled = iscalled;
    }

    public void setIsempty(String isempty) {
        this.isempty = isempty;
    }

    public void setIsornotcollect(String isornotcollect) {
        this.isornotcollect = isornotcollect;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public void setIsunioncar(String isunioncar) {
        this.isunioncar = isunioncar;
    }

    public void setJ(String j) {
        this.J = j;
    }

    public void setLackorders(String lackorders) {
        this.lackorders = lackorders;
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

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPositiverating(String positiverating) {
        this.positiverating = positiverating;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReputation(String reputation) {
        this.reputation = reputation;
    }

    public void setS(String s) {
        this.S = s;
    }

    public void setSigndiscount(String signdiscount) {
        this.signdiscount = signdiscount;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    public void setTempordersid(String tempordersid) {
        this.tempordersid = tempordersid;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public void setTradecount(String tradecount) {
        this.tradecount = tradecount;
    }

    public void setX(String x) {
        this.X = x;
    }
}
