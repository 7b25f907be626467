/*
 * Holds one trade order's full detail as parsed by Gson from a JSON response, covering route
 * endpoints and coordinates, goods, contacts, vehicle, and fee and pay-status fields for both the
 * owner and the driver side. Most accessors read or write a field as stored. Four methods derive
 * display values from the current fields on every call: getDelegateAmount truncates the delegated
 * amount to a whole number, getOwnerPrice picks payment over ownercost, getOrderStatus maps the
 * status text to a BCOrderItem.BCOrderStatus constant, and getOrderGoodsInfo builds a one-line
 * goods summary. No call order is needed, since nothing is cached between calls.
 */
package com.draleno.module.rpc.response.shuttleapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class RsTradeOwnerDetailVo implements Serializable {
    /**
     * Boxed Integer, Double and List fields such as this one stay null when their key is missing
     * from the JSON, so callers must null-check them before unboxing or iterating.
     */
    @SerializedName("rsrouteid")
    private Integer rsrouteid;
    @SerializedName("tradeimages")
    private List<String> tradeimages;
    @SerializedName("tagsid")
    private String tagsid;
    @SerializedName("dsstatus")
    private String dsstatus;
    @SerializedName("status")
    private String status;
    @SerializedName("fromcity")
    private String fromcity;
    @SerializedName("fromregion")
    private String fromregion;
    @SerializedName("fromtown")
    private String fromtown;
    @SerializedName("fromprovince")
    private String fromprovince;
    @SerializedName("tocity")
    private String tocity;
    @SerializedName("toregion")
    private String toregion;
    @SerializedName("totown")
    private String totown;
    @SerializedName("toprovince")
    private String toprovince;
    @SerializedName("fromaddress")
    private String fromaddress;
    @SerializedName("toaddress")
    private String toaddress;
    /**
     * The four coordinate fields are boxed Doubles; unboxing one that was absent from the response
     * throws NullPointerException.
     */
    @SerializedName("fromlatitude")
    private Double fromlatitude;
    @SerializedName("fromlongitude")
    private Double fromlongitude;
    @SerializedName("tolatitude")
    private Double tolatitude;
    @SerializedName("tolongitude")
    private Double tolongitude;
    @SerializedName("tradenumber")
    private String tradenumber;
    @SerializedName("goodsname")
    private String goodsname;
    @SerializedName("goodstype")
    private String goodstype;
    @SerializedName("paymenttype")
    private String paymenttype;
    @SerializedName("payexpiretime")
    private String payexpiretime;
    @SerializedName("dstype")
    private String dstype;
    @SerializedName("usecartime")
    private String usecartime;
    @SerializedName("senddate")
    private String senddate;
    @SerializedName("fromphone")
    private String fromphone;
    @SerializedName("tophone")
    private String tophone;
    @SerializedName("tocontact")
    private String tocontact;
    @SerializedName("fromcontact")
    private String fromcontact;
    @SerializedName("setoutdate")
    private String setoutdate;
    /**
     * Weight, volume and count are the inputs of getOrderGoodsInfo, which leaves out each one that
     * is null.
     */
    @SerializedName("goodsweight")
    private Double goodsweight;
    @SerializedName("goodsvolume")
    private Double goodsvolume;
    @SerializedName("goodsnumber")
    private Integer goodsnumber;
    @SerializedName("isinsurance")
    private String isinsurance;
    @SerializedName("topartyname")
    private String topartyname;
    @SerializedName("topartymobilenumber")
    private String topartymobilenumber;
    /**
     * ownercost is the fallback that getOwnerPrice returns when payment is null or empty, so it is
     * shown only when no payment value came back.
     */
    @SerializedName("ownercost")
    private String ownercost;
    @SerializedName("carlong")
    private String carlong;
    @SerializedName("carstruct")
    private String carstruct;
    @SerializedName("carplatenumber")
    private String carplatenumber;
    @SerializedName("loaddate")
    private String loaddate;
    @SerializedName("topartyid")
    private Integer topartyid;
    @SerializedName("payment")
    private String payment;
    @SerializedName("description")
    private String description;

    /**
     * The twelve owner and driver fee fields from here to driveroveramount have no private
     * modifier, so other classes in this package can reach them directly. Gson maps them the same
     * way as the private fields, and every amount is kept as the string received, not as a number.
     */
    @SerializedName("ownerbusinessnumber")
    String ownerbusinessnumber;
    @SerializedName("ownerpaystatus")
    String ownerpaystatus;
    @SerializedName("driveraddamount")
    String driveraddamount;
    @SerializedName("ownerotheramount")
    String ownerotheramount;
    @SerializedName("owneroveramount")
    String owneroveramount;
    @SerializedName("driverbusinessnumber")
    String driverbusinessnumber;
    @SerializedName("driverpaystatus")
    String driverpaystatus;
    @SerializedName("ownerotheritem")
    String ownerotheritem;
    @SerializedName("driverotheramount")
    String driverotheramount;
    @SerializedName("driverotheritem")
    String driverotheritem;
    @SerializedName("owneraddamount")
    String owneraddamount;
    @SerializedName("driveroveramount")
    String driveroveramount;

    @SerializedName("headimageurl")
    private String headimageurl;
    /**
     * Stored as received; getDelegateAmount truncates it on read, so a fractional value set here
     * does not come back unchanged from the getter.
     */
    @SerializedName("delegateAmount")
    private String delegateAmount;   //委托金额
    @SerializedName("redpacketid")
    private String redpacketid;     //优惠券
    private String coststatus;   //成本状态或者处理中状态
    /**
     * A primitive boolean, so a response without this key leaves it false rather than null.
     */
    @SerializedName("bcnotshow")
    private boolean bcnotshow;


    /**
     * Plain accessors for the owner and driver fee fields; no parsing or formatting happens here,
     * unlike getDelegateAmount.
     */
    public String getOwnerbusinessnumber() {
        return ownerbusinessnumber;
    }

    public void setOwnerbusinessnumber(String ownerbusinessnumber) {
        this.ownerbusinessnumber = ownerbusinessnumber;
    }

    public String getOwnerpaystatus() {
        return ownerpaystatus;
    }

    public void setOwnerpaystatus(String ownerpaystatus) {
        this.ownerpaystatus = ownerpaystatus;
    }

    public String getDriveraddamount() {
        return driveraddamount;
    }

    public void setDriveraddamount(String driveraddamount) {
        this.driveraddamount = driveraddamount;
    }

    public String getOwnerotheramount() {
        return ownerotheramount;
    }

    public void setOwnerotheramount(String ownerotheramount) {
        this.ownerotheramount = ownerotheramount;
    }

    public String getOwneroveramount() {
        return owneroveramount;
    }

    public void setOwneroveramount(String owneroveramount) {
        this.owneroveramount = owneroveramount;
    }

    public String getDriverbusinessnumber() {
        return driverbusinessnumber;
    }

    public void setDriverbusinessnumber(String driverbusinessnumber) {
        this.driverbusinessnumber = driverbusinessnumber;
    }

    public String getDriverpaystatus() {
        return driverpaystatus;
    }

    public void setDriverpaystatus(String driverpaystatus) {
        this.driverpaystatus = driverpaystatus;
    }

    public String getOwnerotheritem() {
        return ownerotheritem;
    }

    public void setOwnerotheritem(String ownerotheritem) {
        this.ownerotheritem = ownerotheritem;
    }

    public String getDriverotheramount() {
        return driverotheramount;
    }

    public void setDriverotheramount(String driverotheramount) {
        this.driverotheramount = driverotheramount;
    }

    public String getDriverotheritem() {
        return driverotheritem;
    }

    public void setDriverotheritem(String driverotheritem) {
        this.driverotheritem = driverotheritem;
    }

    public String getOwneraddamount() {
        return owneraddamount;
    }

    public void setOwneraddamount(String owneraddamount) {
        this.owneraddamount = owneraddamount;
    }

    public String getDriveroveramount() {
        return driveroveramount;
    }

    public void setDriveroveramount(String driveroveramount) {
        this.driveroveramount = driveroveramount;
    }

    public String getCoststatus() {
        return coststatus;
    }

    public void setCoststatus(String coststatus) {
        this.coststatus = coststatus;
    }

    public String getRedpacketid() {
        return redpacketid;
    }

    public void setRedpacketid(String redpacketid) {
        this.redpacketid = redpacketid;
    }

    /**
     * Parses the stored text as a double and casts it to int, which drops the fraction toward
     * zero: "99.9" gives "99" and "-1.5" gives "-1". Values beyond the int range are clamped to
     * Integer.MAX_VALUE or MIN_VALUE by the cast. Text that is not a number throws
     * NumberFormatException, while null or "" is returned unchanged because TextUtils.isEmpty
     * treats both as empty.
     */
    public String getDelegateAmount() {
        if (!TextUtils.isEmpty(delegateAmount)) {
            return String.valueOf((int) Double.parseDouble(delegateAmount));
        } else return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getHeadimageurl() {
        return headimageurl;
    }

    public void setHeadimageurl(String headimageurl) {
        this.headimageurl = headimageurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public Integer getTopartyid() {
        return topartyid;
    }

    public void setTopartyid(Integer topartyid) {
        this.topartyid = topartyid;
    }

    public String getIsinsurance() {
        return isinsurance;
    }

    public void setIsinsurance(String isinsurance) {
        this.isinsurance = isinsurance;
    }

    public Integer getRsrouteid() {
        return rsrouteid;
    }

    public void setRsrouteid(Integer rsrouteid) {
        this.rsrouteid = rsrouteid;
    }

    public String getTagsid() {
        return tagsid;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    public String getDsstatus() {
        return dsstatus;
    }

    public void setDsstatus(String dsstatus) {
        this.dsstatus = dsstatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFromcity() {
        return fromcity;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public String getFromregion() {
        return fromregion;
    }

    public void setFromregion(String fromregion) {
        this.fromregion = fromregion;
    }

    public String getFromtown() {
        return fromtown;
    }

    public void setFromtown(String fromtown) {
        this.fromtown = fromtown;
    }

    public String getFromprovince() {
        return fromprovince;
    }

    public void setFromprovince(String fromprovince) {
        this.fromprovince = fromprovince;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getToregion() {
        return toregion;
    }

    public void setToregion(String toregion) {
        this.toregion = toregion;
    }

    public String getTotown() {
        return totown;
    }

    public void setTotown(String totown) {
        this.totown = totown;
    }

    public String getToprovince() {
        return toprovince;
    }

    public void setToprovince(String toprovince) {
        this.toprovince = toprovince;
    }

    public String getFromaddress() {
        return fromaddress;
    }

    public void setFromaddress(String fromaddress) {
        this.fromaddress = fromaddress;
    }

    public String getToaddress() {
        return toaddress;
    }

    public void setToaddress(String toaddress) {
        this.toaddress = toaddress;
    }

    public Double getFromlatitude() {
        return fromlatitude;
    }

    public void setFromlatitude(Double fromlatitude) {
        this.fromlatitude = fromlatitude;
    }

    public Double getFromlongitude() {
        return fromlongitude;
    }

    public void setFromlongitude(Double fromlongitude) {
        this.fromlongitude = fromlongitude;
    }

    public Double getTolatitude() {
        return tolatitude;
    }

    public void setTolatitude(Double tolatitude) {
        this.tolatitude = tolatitude;
    }

    public Double getTolongitude() {
        return tolongitude;
    }

    public void setTolongitude(Double tolongitude) {
        this.tolongitude = tolongitude;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getPayexpiretime() {
        return payexpiretime;
    }

    public void setPayexpiretime(String payexpiretime) {
        this.payexpiretime = payexpiretime;
    }

    public String getDstype() {
        return dstype;
    }

    public void setDstype(String dstype) {
        this.dstype = dstype;
    }

    public String getUsecartime() {
        return usecartime;
    }

    public void setUsecartime(String usecartime) {
        this.usecartime = usecartime;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getFromphone() {
        return fromphone;
    }

    public void setFromphone(String fromphone) {
        this.fromphone = fromphone;
    }

    public String getTophone() {
        return tophone;
    }

    public void setTophone(String tophone) {
        this.tophone = tophone;
    }

    public String getTocontact() {
        return tocontact;
    }

    public void setTocontact(String tocontact) {
        this.tocontact = tocontact;
    }

    public String getFromcontact() {
        return fromcontact;
    }

    public void setFromcontact(String fromcontact) {
        this.fromcontact = fromcontact;
    }

    public String getSetoutdate() {
        return setoutdate;
    }

    public void setSetoutdate(String setoutdate) {
        this.setoutdate = setoutdate;
    }

    public Double getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(Double goodsweight) {
        this.goodsweight = goodsweight;
    }

    public Double getGoodsvolume() {
        return goodsvolume;
    }

    public void setGoodsvolume(Double goodsvolume) {
        this.goodsvolume = goodsvolume;
    }

    public Integer getGoodsnumber() {
        return goodsnumber;
    }

    public void setGoodsnumber(Integer goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    public String getTopartyname() {
        return topartyname;
    }

    public void setTopartyname(String topartyname) {
        this.topartyname = topartyname;
    }

    public String getTopartymobilenumber() {
        return topartymobilenumber;
    }

    public void setTopartymobilenumber(String topartymobilenumber) {
        this.topartymobilenumber = topartymobilenumber;
    }

    public String getOwnercost() {
        return ownercost;
    }

    public void setOwnercost(String ownercost) {
        this.ownercost = ownercost;
    }

    public String getCarlong() {
        return carlong;
    }

    public void setCarlong(String carlong) {
        this.carlong = carlong;
    }

    public String getCarstruct() {
        return carstruct;
    }

    public void setCarstruct(String carstruct) {
        this.carstruct = carstruct;
    }

    public String getCarplatenumber() {
        return carplatenumber;
    }

    public void setCarplatenumber(String carplatenumber) {
        this.carplatenumber = carplatenumber;
    }

    public String getLoaddate() {
        return loaddate;
    }

    public void setLoaddate(String loaddate) {
        this.loaddate = loaddate;
    }

    public List<String> getTradeimages() {
        return tradeimages;
    }

    public void setTradeimages(List<String> tradeimages) {
        this.tradeimages = tradeimages;
    }

    /**
     * Returns payment when it is neither null nor ""; otherwise returns ownercost, which may
     * itself be null. For example, payment "" and ownercost "300" yields "300".
     */
    public String getOwnerPrice() {
        return !TextUtils.isEmpty(getPayment()) ? getPayment() : getOwnercost();
    }

    /**
     * Compares the status text against fixed literals in order and returns the first match; equals
     * is called on the literal, so a null status raises no exception.
     */
    public BCOrderItem.BCOrderStatus getOrderStatus() {
        // The first seven branches each map exactly one status literal to its own constant.
        if ("待支付".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_PrePay;
        } else if ("待出车".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_PreOnRoad;
        } else if ("待装货".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_Loading;
        } else if ("待卸货".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_Loaded;
        } else if ("待收货".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_Delivery;
        } else if ("待派车".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_SendCar;
        } else if ("处理中".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_HANDLING;
        } else if ("取消".equals(status) || "撤下".equals(status)
                || "已关闭".equals(status) || "已取消".equals(status)) {
            // Four different status texts, "取消", "撤下", "已关闭" and "已取消", all map to
            // STATUS_CANCELED.
            return BCOrderItem.BCOrderStatus.STATUS_CANCELED;
        }
        // Any status not listed above, including null and "已完成", ends here as STATUS_DONE.
        return BCOrderItem.BCOrderStatus.STATUS_DONE;
    }

    public boolean isBcnotshow() {
        return bcnotshow;
    }

    public void setBcnotshow(boolean bcnotshow) {
        this.bcnotshow = bcnotshow;
    }

    /**
     * Joins the goods name and a measures part with " / ", where the measures part lists weight,
     * volume and count in that order, each one present only when non-null. Example: name "Steel",
     * weight 2.0, volume 3.456, count 5 gives "Steel / 2.00吨，3.46方，5件", and the final replace
     * turns it into "Steel / 2.0吨，3.46方，5件". With every field null the result is "".
     */
    public String getOrderGoodsInfo() {
        // "#0.00" always prints at least one integer digit and exactly two decimals, so 0.5
        // becomes "0.50" and 2 becomes "2.00".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        //货物信息
        StringBuilder bci_goodsTitleStr = new StringBuilder("");
        // A null goods name adds nothing, which keeps the title part empty so the separator check
        // below can see it.
        bci_goodsTitleStr.append(getGoodsname() != null ? getGoodsname() : "");

        Double bci_goodsweight = getGoodsweight();
        Double bci_goodsvolume = getGoodsvolume();
        StringBuilder bci_weightStr = new StringBuilder("");

        // The weight is written first and never gets a leading comma, because the measures part is
        // still empty at this point.
        if (bci_goodsweight != null) {
            try {
                bci_weightStr.append(decimalFormat.format(bci_goodsweight)
                        + "吨");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bci_goodsvolume != null) {
            try {
                // The volume is prefixed with the full-width comma "，" only when a weight part
                // precedes it; the weight part never gets one.
                String tempRemarks = decimalFormat.format(bci_goodsvolume) + "方";
                bci_weightStr.append((bci_weightStr.length() > 0 ? "，" : "") + tempRemarks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The count is printed as a plain integer with no decimal places, and it gets a
            // leading "，" only when weight or volume has already been written.
            if (getGoodsnumber() != null) {
                String tempRemarks = getGoodsnumber().intValue() + "件";
                bci_weightStr.append((bci_weightStr.length() > 0 ? "，" : "") + tempRemarks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The " / " separator is added only when both the name part and the measures part are
        // non-empty, so a lone name or lone measures appear without it.
        if (bci_goodsTitleStr.length() > 0 && bci_weightStr.length() > 0) {
            bci_goodsTitleStr.append(" / ");
        }
        bci_goodsTitleStr.append(bci_weightStr.toString());
        // Every ".00" in the whole string, the goods name included, becomes ".0", so 2.00 shows as
        // "2.0" while 3.46 is left as it is.
        bci_goodsTitleStr = new StringBuilder(bci_goodsTitleStr.toString()
                .replace(".00", ".0"));
        return bci_goodsTitleStr.toString();
    }
}
