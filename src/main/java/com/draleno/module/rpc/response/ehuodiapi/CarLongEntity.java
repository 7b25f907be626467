/*
 * Holds one vehicle-length record as Gson maps it from a JSON object. Every attribute, including
 * prices, distances and dimensions, is kept as text, so whatever the service sends is stored
 * without parsing. Gson fills it through the no-argument constructor and field access. Callers may
 * instead use the id-only or the all-fields constructor, then the getters and setters, which read
 * and write the same fields with no checks. islimitarea is the only field with a default, and
 * toString renders the stored values for logging.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarLongEntity implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("id")
    private Long    id;
    //    carstruct:车辆结构
    @SerializedName("carstruct")
    private String carstruct;
    //    carlongname:车长名称
    @SerializedName("carlongname")
    private String carlongname;
    //    carlongvalue:车长值
    @SerializedName("carlongvalue")
    private String carlongvalue;
    //    description:车辆类型说明
    @SerializedName("description")
    private String description;
    //    carwidth:车宽
    @SerializedName("carwidth")
    private String carwidth;
    //    carheight:车高
    @SerializedName("carheight")
    private String carheight;
    //    carlwh:车体长宽高
    @SerializedName("carlwh")
    private String carlwh;
    //    startprice:起步价
    @SerializedName("startprice")
    private String startprice;
    //    startdistance:起步价公里
    @SerializedName("startdistance")
    private String startdistance;
    //        distancepricedetail:超出公里价格结构
    @SerializedName("distancepricedetail")
    private String distancepricedetail;
    //    cardragmass:车额定载重
    @SerializedName("cardragmass")
    private String cardragmass;
    //    carcapacity:车额定容积
    @SerializedName("carcapacity")
    private String carcapacity;
    /**
     * Starts as "0", so it still reports "0" when the instance comes from either of the first two
     * constructors or from JSON without this key. It has no access modifier, so code in the same
     * package can read or set it directly.
     */
    @SerializedName("islimitarea")
    String islimitarea = "0";

    /**
     * Gson uses this constructor when parsing, which runs the field initializers; that is what
     * gives islimitarea its "0" default during parsing.
     */
    public CarLongEntity() {
    }

    /**
     * Creates a record that carries only an id, with every other String left null and islimitarea
     * at "0".
     */
    public CarLongEntity( Long id) {
        super();
        this.id = id;
    }
    /**
     * Copies each argument into its field as given, with no validation, so passing null for
     * islimitarea replaces the "0" default with null.
     */
    public CarLongEntity(Long id, String carstruct, String carlongname, String carlongvalue, String description, String carwidth, String carheight, String carlwh, String startprice, String startdistance, String distancepricedetail, String cardragmass, String carcapacity, String islimitarea) {
        super();
        this.id = id;
        this.carstruct = carstruct;
        this.carlongname = carlongname;
        this.carlongvalue = carlongvalue;
        this.description = description;
        this.carlwh = carlwh;
        this.carheight = carheight;
        this.carwidth = carwidth;
        this.carlwh = carlwh;
        this.startprice = startprice;
        this.startdistance = startdistance;
        this.distancepricedetail = distancepricedetail;
        this.cardragmass = cardragmass;
        this.carcapacity = carcapacity;
        this.islimitarea = islimitarea;
    }


    public String getCarcapacity() {
        return carcapacity;
    }

    public String getCardragmass() {
        return cardragmass;
    }

    public String getCarheight() {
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

    public String getCarwidth() {
        return carwidth;
    }

    public String getDescription() {
        return description;
    }

    public String getDistancepricedetail() {
        return distancepricedetail;
    }

    public Long getId() {
        return id;
    }

    public String getIslimitarea() {
        return islimitarea;
    }

    public String getStartdistance() {
        return startdistance;
    }

    public String getStartprice() {
        return startprice;
    }

    public void setCarcapacity(String carcapacity) {
        this.carcapacity = carcapacity;
    }

    public void setCardragmass(String cardragmass) {
        this.cardragmass = cardragmass;
    }

    public void setCarheight(String carheight) {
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

    public void setCarwidth(String carwidth) {
        this.carwidth = carwidth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistancepricedetail(String distancepricedetail) {
        this.distancepricedetail = distancepricedetail;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIslimitarea(String islimitarea) {
        this.islimitarea = islimitarea;
    }

    public void setStartdistance(String startdistance) {
        this.startdistance = startdistance;
    }

    public void setStartprice(String startprice) {
        this.startprice = startprice;
    }


    /**
     * Lists the fields from carstruct to islimitarea in declaration order, each value wrapped in
     * single quotes. String concatenation prints a null field as the word null, and id is not part
     * of the output.
     */
    @Override
    public String toString() {
        return "CarLongEntity{" +
                ", carstruct='" + carstruct + '\'' +
                ", carlongname='" + carlongname + '\'' +
                ", carlongvalue='" + carlongvalue + '\'' +
                ", description='" + description + '\'' +
                ", carwidth='" + carwidth + '\'' +
                ", carheight='" + carheight + '\'' +
                ", carlwh='" + carlwh + '\'' +
                ", startprice='" + startprice + '\'' +
                ", startdistance='" + startdistance + '\'' +
                ", distancepricedetail='" + distancepricedetail + '\'' +
                ", cardragmass='" + cardragmass + '\'' +
                ", carcapacity='" + carcapacity + '\'' +
                ", islimitarea='" + islimitarea + '\'' +
                '}';
    }
}
