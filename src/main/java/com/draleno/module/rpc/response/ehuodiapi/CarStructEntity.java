/*
 * Holds a vehicle-structure record as Gson maps it from JSON. It carries the same size and price
 * attributes as the vehicle-length record, but height, width, starting price, starting distance,
 * load and volume are typed as numbers, and it adds a limitarea text. It has only the implicit
 * constructor and plain getters and setters, so numeric fields missing from the JSON read as zero
 * and String fields read as null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarStructEntity implements Serializable {

    /**
     * Fixed stream version for Java serialization; instances written under another value cannot be
     * read back.
     */
    private static final long serialVersionUID = 1L;

    //    carstruct:车辆结构
    @SerializedName("carstruct")
    private String carstruct;
    //    carlongname:车长名称
    @SerializedName("carlongname")
    private String carlongname;
    //    carlongvalue:车长值
    @SerializedName("carlongvalue")
    private String carlongvalue;
    //    carheight:车高
    @SerializedName("carheight")
    private int carheight;
    @SerializedName("description")
    private String description;
    //    carwidth:车宽
    @SerializedName("carwidth")
    private int carwidth;
    //    carlwh:车体长宽高
    @SerializedName("carlwh")
    private String carlwh;
    //    startprice:起步价
    @SerializedName("startprice")
    private double startprice;
    //    startdistance:起步价公里
    @SerializedName("startdistance")
    private int startdistance;
    //    distancepricedetail：超出公里后价格
    @SerializedName("distancepricedetail")
    private String distancepricedetail;
    //    cardragmass:车额定载重
    @SerializedName("cardragmass")
    private float cardragmass;
    //    carcapacity:车额定容积
    @SerializedName("carcapacity")
    private float carcapacity;

    /**
     * Unlike the field with the same key in the vehicle-length record, this one has no default, so
     * it stays null when the key is missing.
     */
    @SerializedName("islimitarea")
    private String islimitarea;
    /**
     * Text of the limitarea key, kept as received; it has no counterpart in the vehicle-length
     * record.
     */
    @SerializedName("limitarea")
    private String limitarea;
    /**
     * A float holds about seven significant digits, so a long decimal volume from the JSON is
     * rounded when stored here.
     */
    public float getCarcapacity() {
        return carcapacity;
    }

    public float getCardragmass() {
        return cardragmass;
    }

    /**
     * Returns 0 when the JSON had no carheight key. Gson also accepts a quoted whole number such
     * as "2", but a fractional value such as 2.5 cannot be stored in this int and makes parsing
     * fail; the same holds for carwidth and startdistance.
     */
    public int getCarheight() {
        return carheight;
    }

    public String getCarlongname() {
        return carlongname;
    }

    public String getCarlongvalue() {
        return carlongvalue;
    }

    public String getCarlwh() {
        return carlwh;
    }

    public String getCarstruct() {
        return carstruct;
    }

    public int getCarwidth() {
        return carwidth;
    }

    public String getDescription() {
        return description;
    }

    public String getDistancepricedetail() {
        return distancepricedetail;
    }

    public String getIslimitarea() {
        return islimitarea;
    }

    public String getLimitarea() {
        return limitarea;
    }

    public int getStartdistance() {
        return startdistance;
    }

    /**
     * A double holds a price such as 0.1 only as the nearest binary value, so sums or equality
     * checks on prices can show small rounding differences.
     */
    public double getStartprice() {
        return startprice;
    }

    public void setCarcapacity(float carcapacity) {
        this.carcapacity = carcapacity;
    }

    public void setCardragmass(float cardragmass) {
        this.cardragmass = cardragmass;
    }

    public void setCarheight(int carheight) {
        this.carheight = carheight;
    }

    public void setCarlongname(String carlongname) {
        this.carlongname = carlongname;
    }

    public void setCarlongvalue(String carlongvalue) {
        this.carlongvalue = carlongvalue;
    }

    public void setCarlwh(String carlwh) {
        this.carlwh = carlwh;
    }

    public void setCarstruct(String carstruct) {
        this.carstruct = carstruct;
    }

    public void setCarwidth(int carwidth) {
        this.carwidth = carwidth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistancepricedetail(String distancepricedetail) {
        this.distancepricedetail = distancepricedetail;
    }

    public void setIslimitarea(String islimitarea) {
        this.islimitarea = islimitarea;
    }

    public void setLimitarea(String limitarea) {
        this.limitarea = limitarea;
    }

    public void setStartdistance(int startdistance) {
        this.startdistance = startdistance;
    }

    public void setStartprice(double startprice) {
        this.startprice = startprice;
    }

}
