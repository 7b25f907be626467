/*
 * Holds one row of an owner's trade-order list as parsed by Gson: route endpoints, status, prices,
 * route name and dates. Besides plain accessors it builds display values from the current fields:
 * start and end address strings, the shown status text, where a coststatus of "处理中" overrides
 * status, a price label chosen by status, and a BCOrderItem.BCOrderStatus constant. Each derived
 * getter recomputes from the fields on every call.
 */
package com.draleno.module.rpc.response.shuttleapi;

import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RsTradeOwnerListVo implements Serializable {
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
    @SerializedName("tagsid")
    private String tagsid;
    @SerializedName("status")
    private String status;
    @SerializedName("tradenumber")
    private String tradenumber;
    @SerializedName("payment")
    private String payment;
    @SerializedName("ownercost")
    private String ownercost;
    @SerializedName("lbsroutename")
    private String lbsroutename;//LBS路线名
    /**
     * Read by getOrderType, where the value "处理中" takes priority over status.
     */
    @SerializedName("coststatus")
    private String coststatus;   //成本状态或者处理中状态
    @SerializedName("isinsurance")
    private String isinsurance;
    @SerializedName("createdate")
    private String createdate;
    @SerializedName("topartymobilenumber")
    private String topartymobilenumber;

    public String getIsinsurance() {
        return isinsurance;
    }

    public String getCoststatus() {
        return coststatus;
    }

    public String getLbsroutename() {
        return lbsroutename;
    }

    public String getOwnercost() {
        return ownercost;
    }

    public String getPayment() {
        return payment;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTagsid() {
        return tagsid;
    }

    public String getFromcity() {
        return fromcity;
    }

    public String getFromregion() {
        return fromregion;
    }

    public String getFromtown() {
        return fromtown;
    }

    public String getFromprovince() {
        return fromprovince;
    }

    public String getTocity() {
        return tocity;
    }

    public String getToregion() {
        return toregion;
    }

    public String getTotown() {
        return totown;
    }

    public String getToprovince() {
        return toprovince;
    }

    /**
     * Concatenates city, region and town with no separator. Only the region goes through
     * StringUtils.toSafeString; city and town are joined as they are, so a null one appears as the
     * text "null".
     */
    public String getStartAddressInfo() {
        return getFromcity() + StringUtils.toSafeString(getFromregion()) + getFromtown();

    }

    /**
     * Same construction as getStartAddressInfo, applied to the destination fields.
     */
    public String getEndAddressInfo() {
        return getTocity() + StringUtils.toSafeString(getToregion()) + getTotown();

    }

    /**
     * Returns "处理中" whenever coststatus equals it; otherwise returns status unchanged, which may
     * be null.
     */
    public String getOrderType() {
        String status = getCoststatus();
        String shippingStatus = "";
        if ("处理中".equals(status)) {
            shippingStatus = "处理中";
        } else {
            shippingStatus = getStatus();
        }
        return shippingStatus;
    }

    /**
     * The five statuses listed here get the "实付 ：" label and every other value, null included,
     * gets "运费 ：". Both labels end in a space and a full-width colon, so callers append the amount
     * directly.
     */
    public String getPriceType() {
        String status = getStatus();
        if ("待出车".equals(status) || "待装货".equals(status)
                || "待卸货".equals(status) || "待收货".equals(status)
                || "已完成".equals(status)) {
            return "实付 ：";
        }
        return "运费 ：";
    }

    /**
     * Follows the same order as RsTradeOwnerDetailVo.getOrderStatus, but here only "已取消" maps to
     * STATUS_CANCELED. "取消", "撤下", "已关闭", null and any other unlisted text all return STATUS_DONE.
     */
    public BCOrderItem.BCOrderStatus getOrderStatus() {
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
        } else if ("已取消".equals(getStatus())) {
            return BCOrderItem.BCOrderStatus.STATUS_CANCELED;
        }
        return BCOrderItem.BCOrderStatus.STATUS_DONE;
    }

    public String getTopartymobilenumber() {
        return topartymobilenumber;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setIsinsurance(String isinsurance) {
        this.isinsurance = isinsurance;
    }

    public void setCoststatus(String coststatus) {
        this.coststatus = coststatus;
    }

    public void setLbsroutename(String lbsroutename) {
        this.lbsroutename = lbsroutename;
    }

    public void setOwnercost(String ownercost) {
        this.ownercost = ownercost;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public void setFromregion(String fromregion) {
        this.fromregion = fromregion;
    }

    public void setFromtown(String fromtown) {
        this.fromtown = fromtown;
    }

    public void setFromprovince(String fromprovince) {
        this.fromprovince = fromprovince;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public void setToregion(String toregion) {
        this.toregion = toregion;
    }

    public void setTotown(String totown) {
        this.totown = totown;
    }

    public void setToprovince(String toprovince) {
        this.toprovince = toprovince;
    }

    public void setTopartymobilenumber(String topartymobilenumber) {
        this.topartymobilenumber = topartymobilenumber;
    }
}
