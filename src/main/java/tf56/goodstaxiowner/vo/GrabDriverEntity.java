/*
 * Carries one driver entry along with the owner party, goods source and order ids it belongs to,
 * plus vehicle details, location, rating and collection figures. Every field is a String with a
 * bare getter and setter and no validation, so flags, counts, rates and coordinates all arrive as
 * text and stay null until set. No serialVersionUID is declared, so Java derives the stream
 * version from the class structure, and any field change alters it.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

public class GrabDriverEntity implements Serializable {

    // 货主方名称
    private String fromPartyName;
    /**
     * G and J, like S and X below, are reached only through accessors that keep the upper-case
     * letter in their names, for example getG and setG.
     */
    private String G;
    private String J;
    /**
     * Distance is text with no unit fixed here. Parse it before comparing or sorting, because
     * string order differs from numeric order.
     */
    private String distance;
    /**
     * This flag is kept as a string rather than a boolean, so callers must compare it against
     * whatever value the sender supplies.
     */
    private String isCarteam;
    // 是否已收藏
    private String iscollect;
    // 收藏数，被收藏的数目
    private String collectsum;
    // 好评率 goodevaluationrate
    private String goodevaluationrate;
    // 交易成功订单 tradecount
    private String tradecount;
    // 联系电话
    private String tradeTelephoneNumber;
    /**
     * This id, like fromPartyId, toPartyId and goodsSeasId, is an opaque string. Nothing here
     * checks that the ids are present or consistent with each other.
     */
    private String tempOrdersId;
    // 货主方id
    private String fromPartyId;
    // 司机方id
    private String toPartyId;
    // 货源 id goodsSeasId
    private String goodsSeasId;
    /**
     * This number is kept apart from tradeTelephoneNumber. Neither is validated, and either may
     * stay null when the sender leaves it out.
     */
    private String tradeMobileNumber;
    // 经度
    private String longitude;
    // 纬度
    private String latitude;
    // 司机方名字
    private String toPartyName;
    // 车牌
    private String carPlateNumber;
    // 司机手机号码
    private String toPartyMobileNumber;
    // 车长
    private String carLong;
    // 车型
    private String carStruct;
    // 载重
    private String carDragMass;
    /**
     * The image value is stored as a plain string; the class neither loads nor checks what it
     * refers to.
     */
    private String carImage;
    private String S;
    private String X;

    /**
     * Accessors are ordered alphabetically, not in field order. Each one only returns or replaces
     * its field, so a getter yields null until its setter has run.
     */
    public String getCarDragMass() {
        return carDragMass;
    }

    public String getCarImage() {
        return carImage;
    }

    public String getCarLong() {
        return carLong;
    }

    public String getCarStruct() {
        return carStruct;
    }

    public String getCollectsum() {
        return collectsum;
    }

    public String getDistance() {
        return distance;
    }

    public String getFromPartyId() {
        return fromPartyId;
    }

    public String getFromPartyName() {
        return fromPartyName;
    }

    public String getG() {
        return G;
    }

    public String getGoodevaluationrate() {
        return goodevaluationrate;
    }

    public String getGoodsSeasId() {
        return goodsSeasId;
    }

    public String getIsCarteam() {
        return isCarteam;
    }

    public String getIscollect() {
        return iscollect;
    }

    public String getJ() {
        return J;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getS() {
        return S;
    }

    public String getTempOrdersId() {
        return tempOrdersId;
    }

    public String getToPartyId() {
        return toPartyId;
    }

    public String getToPartyMobileNumber() {
        return toPartyMobileNumber;
    }

    public String getToPartyName() {
        return toPartyName;
    }

    public String getTradeMobileNumber() {
        return tradeMobileNumber;
    }

    public String getTradeTelephoneNumber() {
        return tradeTelephoneNumber;
    }

    public String getTradecount() {
        return tradecount;
    }

    public String getX() {
        return X;
    }

    public void setCarDragMass(String carDragMass) {
        this.carDragMass = carDragMass;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public void setCarLong(String carLong) {
        this.carLong = carLong;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public void setCarStruct(String carStruct) {
        this.carStruct = carStruct;
    }

    public void setCollectsum(String collectsum) {
        this.collectsum = collectsum;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public void setFromPartyName(String fromPartyName) {
        this.fromPartyName = fromPartyName;
    }

    /**
     * The parameter is a lower-case g and the field an upper-case G, so the unqualified assignment
     * still reaches the field without needing this.
     */
    public void setG(String g) {
        G = g;
    }

    public void setGoodevaluationrate(String goodevaluationrate) {
        this.goodevaluationrate = goodevaluationrate;
    }

    public void setGoodsSeasId(String goodsSeasId) {
        this.goodsSeasId = goodsSeasId;
    }

    public void setIsCarteam(String isCarteam) {
        this.isCarteam = isCarteam;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public void setJ(String j) {
        J = j;
    }

    /**
     * Coordinates are stored exactly as passed, with no range or format check, so a swapped
     * latitude and longitude would go unnoticed here.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setS(String s) {
        S = s;
    }

    public void setTempOrdersId(String tempOrdersId) {
        this.tempOrdersId = tempOrdersId;
    }

    public void setToPartyId(String toPartyId) {
        this.toPartyId = toPartyId;
    }

    public void setToPartyMobileNumber(String toPartyMobileNumber) {
        this.toPartyMobileNumber = toPartyMobileNumber;
    }

    public void setToPartyName(String toPartyName) {
        this.toPartyName = toPartyName;
    }

    public void setTradeMobileNumber(String tradeMobileNumber) {
        this.tradeMobileNumber = tradeMobileNumber;
    }

    public void setTradeTelephoneNumber(String tradeTelephoneNumber) {
        this.tradeTelephoneNumber = tradeTelephoneNumber;
    }

    public void setTradecount(String tradecount) {
        this.tradecount = tradecount;
    }

    public void setX(String x) {
        X = x;
    }

}
