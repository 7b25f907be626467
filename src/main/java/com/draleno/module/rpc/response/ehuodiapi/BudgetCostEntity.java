/*
 * Holds a cost estimate as deserialized by Gson: the total, distance, start price and related
 * strings, plus detaillist, a list of named cost lines. getXiaoFei finds the 小费 line in that list,
 * and getTotalRemoveXiaofei subtracts its price from total. Both tolerate a null or empty list.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 预算费用
 */
public class BudgetCostEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("detaillist")
    private List<CostListEntity> detaillist;

    @SerializedName("total")
    private String total;

    @SerializedName("msg")
    private String msg;
    @SerializedName("display")
    private String display;
    @SerializedName("distance")
    private String distance;

    @SerializedName("starprice")
    private String starprice;

    @SerializedName("overprice")
    private String overprice;

    @SerializedName("startdistance")
    private String startdistance;

    @SerializedName("redpacket")
    private String redpacket;

    public List<CostListEntity> getDetaillist() {
        return detaillist;
    }

    public String getDisplay() {
        return display;
    }

    public String getDistance() {
        return distance;
    }

    public String getMsg() {
        return msg;
    }

    public String getOverprice() {
        return overprice;
    }

    public String getRedpacket() {
        return redpacket;
    }

    public String getStarprice() {
        return starprice;
    }

    public String getStartdistance() {
        return startdistance;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Starts from the raw total and replaces it only when a 小费 amount exists and both strings
     * parse. For example, total "30" with 小费 "5" gives "25.0", and total "3" with "5" is clamped
     * to "0.0". Any parse failure, including a null total, is caught, and the unchanged total,
     * possibly null, is returned.
     */
    public String getTotalRemoveXiaofei() {
        String priceStr = total;
        if (!TextUtils.isEmpty(getXiaoFei())) {
            try {
                double xiaofei = Double.parseDouble(getXiaoFei());
                double totalPrice = Double.parseDouble(total);
                double price = totalPrice - xiaofei;
                // String concatenation uses Double's text form, so whole results carry a trailing
                // ".0".
                priceStr = price < 0 ? "" + 0.0 : "" + price;
            } catch (Exception e) {
                // unparsable amounts fall back to the plain total
            }
        }
        return priceStr;
    }

    /**
     * Returns the price of the first detail entry named exactly 小费, or "" when the list is null,
     * empty or has no such entry; a matching entry with a null price returns null.
     */
    public String getXiaoFei() {
        if (detaillist == null || detaillist.size() == 0) {
            return "";
        }
        for (CostListEntity entry : detaillist) {
            if ("小费".equals(entry.getName())) {
                return entry.getPrice();
            }
        }
        return "";
    }

    public void setDetaillist(List<CostListEntity> detaillist) {
        this.detaillist = detaillist;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOverprice(String overprice) {
        this.overprice = overprice;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public void setStarprice(String starprice) {
        this.starprice = starprice;
    }

    public void setStartdistance(String startdistance) {
        this.startdistance = startdistance;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
