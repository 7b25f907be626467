/*
 * Holds one order's detail as Gson fills it from JSON via the @SerializedName keys, and derives
 * display values from those raw strings. getOrderStatus turns the raw status text into an
 * OrderStatus, and for two status texts the result also depends on isHoleOrderType, which checks
 * the tradenumber prefix. getOrderTime then uses that status to choose which date field to show,
 * and getOrderStatusString relabels the same status text for display. The address and location
 * helpers read either the city/region/town and latitude/longitude fields or the
 * fromaddress/fromlat/fromlng style fields, depending on the OrderType passed in. Setters store
 * values without checks, so every derived method works on whatever the JSON or a setter left,
 * including null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity.OrderStatus;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Serializable with a fixed version id; Java serialization of an instance also needs every
 * non-null EvaluationEntity, OrderDetailImageList and OrderWaypointEntity it holds to be
 * serializable, or writing it fails.
 */
public class OrderDetailEntity implements Serializable {

    /**
     * Fixed at 1L, so a stored instance only deserializes while this value stays the same and the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * fromlongitude and fromlatitude are the start coordinates for OrderType.Hole in
     * getFromLocation, where Double.parseDouble requires numeric text.
     */
    @SerializedName("fromlongitude")
    private String fromlongitude;
    @SerializedName("fromlatitude")
    private String fromlatitude;
    @SerializedName("fromprovince")
    private String fromprovince;
    /**
     * fromcity, fromregion and fromtown are joined into the Hole start address; fromprovince is
     * not part of that join.
     */
    @SerializedName("fromcity")
    private String fromcity;
    @SerializedName("fromregion")
    private String fromregion;
    @SerializedName("fromtown")
    private String fromtown;
    /**
     * tolongitude and tolatitude are the Hole destination coordinates read by getToLocation, with
     * the same numeric-text requirement.
     */
    @SerializedName("tolongitude")
    private String tolongitude;
    @SerializedName("tolatitude")
    private String tolatitude;
    @SerializedName("toprovince")
    private String toprovince;
    /**
     * tocity, toregion and totown are joined into the Hole destination address by getToAddress.
     */
    @SerializedName("tocity")
    private String tocity;
    @SerializedName("toregion")
    private String toregion;
    @SerializedName("totown")
    private String totown;
    @SerializedName("backdiscount")
    private String backdiscount;
    @SerializedName("cardragmass")
    private String cardragmass;
    @SerializedName("carlong")
    private String carlong;
    @SerializedName("carplatenumber")
    private String carplatenumber;
    @SerializedName("carstruct")
    private String carstruct;
    @SerializedName("clicksum")
    private String clicksum;
    @SerializedName("collectsum")
    private String collectsum;
    @SerializedName("confirmdate")
    private String confirmdate;
    @SerializedName("cost")
    private String cost;
    @SerializedName("goodsunit")
    private String goodsunit;
    @SerializedName("coststate")
    private String coststate;
    @SerializedName("X")
    private String X;
    @SerializedName("coststatus")
    private String coststatus;
    @SerializedName("createdate")
    private String createdate;
    @SerializedName("datasource")
    private String datasource;
    /**
     * Kept as raw text; getDelegateamount returns a truncated whole-number form instead of this
     * value.
     */
    @SerializedName("delegateamount")
    private String delegateamount;
    @SerializedName("description")
    private String description;
    @SerializedName("dispatchmobilenumber")
    private String dispatchmobilenumber;
    @SerializedName("dispatchpartyid")
    private String dispatchpartyid;
    @SerializedName("dispatchpartyname")
    private String dispatchpartyname;
    @SerializedName("distance")
    private String distance;
    @SerializedName("driverservicestatus")
    private String driverservicestatus;
    @SerializedName("driverservicetotal")
    private String driverservicetotal;
    @SerializedName("drivertype")
    private String drivertype;
    @SerializedName("dsstatus")
    private String dsstatus;
    @SerializedName("dstype")
    private String dstype;
    /**
     * Compared with "已评价" for completed orders in both getOrderStatus and getOrderStatusString, so
     * a null value throws there once status is "已完成".
     */
    @SerializedName("evaluatestatus")
    private String evaluatestatus;
    @SerializedName("expecttime")
    private String expecttime;
    @SerializedName("finishdate")
    private String finishdate;
    @SerializedName("fixedprice")
    private String fixedprice;
    /**
     * Used as the start address when the OrderType is anything other than Hole.
     */
    @SerializedName("fromaddress")
    private String fromaddress;
    /**
     * fromlng and fromlat are the non-Hole start coordinates, parsed in getFromLocation.
     */
    @SerializedName("fromlng")
    private String fromlng;
    @SerializedName("fromlat")
    private String fromlat;
    @SerializedName("fromdetailaddress")
    private String fromdetailaddress;
    @SerializedName("frommobilenumber")
    private String frommobilenumber;
    @SerializedName("frompartyevaluation")
    private EvaluationEntity frompartyevaluation;
    @SerializedName("frompartyid")
    private String frompartyid;
    @SerializedName("frompartyname")
    private String frompartyname;
    @SerializedName("fromrealname")
    private String fromrealname;
    @SerializedName("G")
    private String G;
    @SerializedName("goodevaluationrate")
    private String goodevaluationrate;
    /**
     * goodslong, goodsname, goodsnumber, goodsvolume and goodsweight feed getOrderGoodsInfo.
     */
    @SerializedName("goodslong")
    private String goodslong;
    @SerializedName("goodsname")
    private String goodsname;
    @SerializedName("goodsnumber")
    private String goodsnumber;
    @SerializedName("goodsseasid")
    private String goodsseasid;
    @SerializedName("goodssourceimages")
    private List<String> goodssourceimages;
    @SerializedName("goodssourcenumber")
    private String goodssourcenumber;
    @SerializedName("goodssourcetype")
    private String goodssourcetype;
    @SerializedName("goodstaxitradeid")
    private String goodstaxitradeid;
    @SerializedName("goodstype")
    private String goodstype;
    @SerializedName("goodsvolume")
    private String goodsvolume;
    @SerializedName("goodsweight")
    private String goodsweight;
    @SerializedName("headimageurl")
    private String headimageurl;
    @SerializedName("imagestatus")
    private String imagestatus;
    @SerializedName("imageurl")
    private String imageurl;
    @SerializedName("inputdate")
    private String inputdate;
    @SerializedName("insurancestatus")
    private String insurancestatus;
    @SerializedName("isback")
    private String isback;
    @SerializedName("islimitarea")
    private String islimitarea;
    @SerializedName("isornotcollect")
    private String isornotcollect;
    @SerializedName("J")
    private String J;
    @SerializedName("loaddate")
    private String loaddate;
    @SerializedName("memo")
    private String memo;
    /**
     * Primitive boolean, so it stays false when the JSON omits the key.
     */
    @SerializedName("notshow")
    private boolean notshow;
    @SerializedName("ordertype")
    private String ordertype;
    @SerializedName("othercontactway")
    private String othercontactway;
    @SerializedName("outcartime")
    private String outcartime;
    @SerializedName("ownercarlengthrequire")
    private String ownercarlengthrequire;
    @SerializedName("ownercarstruct")
    private String ownercarstruct;
    @SerializedName("ownercost")
    private String ownercost;
    @SerializedName("ownertip")
    private String ownertip;
    @SerializedName("payaccounttype")
    private String payaccounttype;
    @SerializedName("paydate")
    private String paydate;
    @SerializedName("payment")
    private String payment;
    @SerializedName("paynumber")
    private String paynumber;
    @SerializedName("paytype")
    private String paytype;
    @SerializedName("pdurllist")
    private List<String> pdurllist;
    @SerializedName("receivedate")
    private String receivedate;
    @SerializedName("redpacketids")
    private String redpacketids;
    @SerializedName("releasedate")
    private String releasedate;
    @SerializedName("S")
    private String S;
    @SerializedName("senddate")
    private String senddate;
    /**
     * Preferred over outcartime when getOrderTime shows an order with status STATUS_OnRoad.
     */
    @SerializedName("setoutdate")
    private String setoutdate;
    @SerializedName("settlement")
    private String settlement;
    /**
     * usecarstartdate and usecarenddate are only read for OrderType.Single, where getOrderTime
     * formats them as a range.
     */
    @SerializedName("usecarstartdate")
    private String usecarstartdate;
    @SerializedName("usecarenddate")
    private String usecarenddate;
    /**
     * Raw status text that drives getOrderStatus, getOrderStatusString and the non-Single branch
     * of getOrderTime; most of their checks call equals on it, so null throws
     * NullPointerException.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("tagsid")
    private String tagsid;
    @SerializedName("toaddress")
    private String toaddress;
    @SerializedName("tomobilenumber")
    private String tomobilenumber;
    /**
     * tolng and tolat are the non-Hole destination coordinates used by getToLocation.
     */
    @SerializedName("tolng")
    private String tolng;
    @SerializedName("tolat")
    private String tolat;
    @SerializedName("tocontact")
    private String tocontact;
    @SerializedName("todetailaddress")
    private String todetailaddress;
    @SerializedName("topartyevaluation")
    private EvaluationEntity topartyevaluation;
    @SerializedName("topartyid")
    private String topartyid;
    @SerializedName("topartymobilenumber")
    private String topartymobilenumber;
    @SerializedName("topartyname")
    private String topartyname;
    @SerializedName("tophone")
    private String tophone;
    @SerializedName("torealname")
    private String torealname;
    @SerializedName("tradecount")
    private String tradecount;
    /**
     * Date that getOrderTime shows for STATUS_PreOnRoad and STATUS_PrePay, and the first choice
     * for cancelled orders.
     */
    @SerializedName("tradedate")
    private String tradedate;
    @SerializedName("tradeimages")
    private List<OrderDetailImageList> tradeimages;
    @SerializedName("tradeimagestatus")
    private String tradeimagestatus;
    @SerializedName("trademobilenumber")
    private String trademobilenumber;
    /**
     * Its prefix decides isHoleOrderType.
     */
    @SerializedName("tradenumber")
    private String tradenumber;
    @SerializedName("tradetelephonenumber")
    private String tradetelephonenumber;
    @SerializedName("unloaddate")
    private String unloaddate;
    @SerializedName("usecaraddress")
    private String usecaraddress;
    @SerializedName("usecartime")
    private String usecartime;
    /**
     * Date that getOrderTime shows for STATUS_Done and STATUS_Evalidated.
     */
    @SerializedName("verifydate")
    private String verifydate;
    private List<OrderWaypointEntity> waypoints;

    public String getBackdiscount() {
        return backdiscount;
    }

    public String getCardragmass() {
        return cardragmass;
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

    public String getClicksum() {
        return clicksum;
    }

    public String getCollectsum() {
        return collectsum;
    }

    public String getConfirmdate() {
        return confirmdate;
    }

    public String getCost() {
        return cost;
    }

    public String getGoodsunit() {
        return goodsunit;
    }

    public String getCoststate() {
        return coststate;
    }

    public String getCoststatus() {
        return coststatus;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDatasource() {
        return datasource;
    }

    /**
     * Parses as double and casts to int, which truncates toward zero: "12.9" gives "12" and "-3.7"
     * gives "-3". A value beyond the int range saturates at Integer.MAX_VALUE or MIN_VALUE.
     * Non-numeric text throws NumberFormatException. Null or "" is returned unchanged.
     */
    public String getDelegateamount() {
        if (!TextUtils.isEmpty(delegateamount)) {
            return String.valueOf((int) Double.parseDouble(delegateamount));
        }

        return delegateamount;
    }

    public String getDescription() {
        return description;
    }

    public String getDispatchmobilenumber() {
        return dispatchmobilenumber;
    }

    public String getDispatchpartyid() {
        return dispatchpartyid;
    }

    public String getDispatchpartyname() {
        return dispatchpartyname;
    }

    public String getDistance() {
        return distance;
    }

    public String getDriverservicestatus() {
        return driverservicestatus;
    }

    public String getDriverservicetotal() {
        return driverservicetotal;
    }

    public String getDrivertype() {
        return drivertype;
    }

    public String getDsstatus() {
        return dsstatus;
    }

    public String getDstype() {
        return dstype;
    }

    public String getEvaluatestatus() {
        return evaluatestatus;
    }

    public String getExpecttime() {
        return expecttime;
    }

    public String getFinishdate() {
        return finishdate;
    }

    public String getFixedprice() {
        return fixedprice;
    }

    /**
     * For Hole, city, region and town are joined with no separator. For example, a city "A",
     * region "B" and town "C" give "ABC". Java string concatenation turns a null part into the
     * text "null". Any other type returns fromaddress as stored.
     */
    public String getFromAddress(OrderType type) {
        return type == OrderType.Hole ? getFromcity() + getFromregion() + getFromtown() : getFromaddress();
    }

    /**
     * LatLng takes latitude first, so each branch passes the latitude field before the longitude
     * field. A null coordinate makes Double.parseDouble throw NullPointerException, and
     * non-numeric text makes it throw NumberFormatException, so callers need both fields of the
     * chosen pair filled.
     */
    public LatLng getFromLocation(OrderType type) {
        return type == OrderType.Hole ? new LatLng(Double.parseDouble(getFromlatitude()), Double.parseDouble(getFromlongitude())) : new LatLng(Double.parseDouble(getFromlat()), Double.parseDouble(getFromlng()));
    }

    public String getFromaddress() {
        return fromaddress;
    }

    public String getFromcity() {
        return fromcity;
    }

    public String getFromdetailaddress() {
        return fromdetailaddress;
    }

    public String getFromlat() {
        return fromlat;
    }

    public String getFromlatitude() {
        return fromlatitude;
    }

    public String getFromlng() {
        return fromlng;
    }

    public String getFromlongitude() {
        return fromlongitude;
    }

    public String getFrommobilenumber() {
        return frommobilenumber;
    }

    public EvaluationEntity getFrompartyevaluation() {
        return frompartyevaluation;
    }

    public String getFrompartyid() {
        return frompartyid;
    }

    public String getFrompartyname() {
        return frompartyname;
    }

    public String getFromprovince() {
        return fromprovince;
    }

    public String getFromrealname() {
        return fromrealname;
    }

    public String getFromregion() {
        return fromregion;
    }

    public String getFromtown() {
        return fromtown;
    }

    public String getG() {
        return G;
    }

    public String getGoodevaluationrate() {
        return goodevaluationrate;
    }

    public String getGoodslong() {
        return goodslong;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getGoodsnumber() {
        return goodsnumber;
    }

    public String getGoodsseasid() {
        return goodsseasid;
    }

    public List<String> getGoodssourceimages() {
        return goodssourceimages;
    }

    public String getGoodssourcenumber() {
        return goodssourcenumber;
    }

    public String getGoodssourcetype() {
        return goodssourcetype;
    }

    public String getGoodstaxitradeid() {
        return goodstaxitradeid;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public String getGoodsvolume() {
        return goodsvolume;
    }

    public String getGoodsweight() {
        return goodsweight;
    }

    public String getHeadimageurl() {
        return headimageurl;
    }

    public String getImagestatus() {
        return imagestatus;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getInsurancestatus() {
        return insurancestatus;
    }

    public String getIsback() {
        return isback;
    }

    public String getIslimitarea() {
        return islimitarea;
    }

    public String getIsornotcollect() {
        return isornotcollect;
    }

    public String getJ() {
        return J;
    }

    public String getLoaddate() {
        return loaddate;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Builds "name / weight，volume，length，count" from whichever goods values are present and
     * numeric. For example, name "Steel", weight "1.5", volume "2", length "6" and count "3" first
     * give "Steel / 1.50吨，2.00方，6.0 米，3件". The final replace then turns that into "Steel /
     * 1.5吨，2.0方，6.0 米，3件".
     */
    public String getOrderGoodsInfo() {
        // "#0.00" always prints at least one integer digit and exactly two decimals, rounding
        // half-even by default, so 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");  //小数点后两位
        StringBuilder sb = new StringBuilder("");
        if (getGoodsname() != null) {
            sb.append(getGoodsname());
        }
        String weight = getGoodsweight();
        String volume = getGoodsvolume();
        String length = getGoodslong();
        String nCount = getGoodsnumber();
        String strInfo = "";
        // A weight that fails to parse is skipped after its stack trace is printed. Each later
        // part checks strInfo's length before adding "，", so a skipped part leaves no stray
        // separator.
        if (weight != null) {
            try {
                Float wei = Float.parseFloat(weight);
                strInfo += df.format(wei) + "吨";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (volume != null) {
            try {
                Float vol = Float.parseFloat(volume);
                strInfo += (strInfo.length() > 0 ? "，" : "") + df.format(vol) + "方";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (length != null) {
            try {
                Float len = Float.parseFloat(length);
                // Length uses String.format with one decimal and a space before the unit, unlike
                // the other parts, and the formatting follows the default locale.
                strInfo += (strInfo.length() > 0 ? "，" : "") + String.format("%.1f 米", len);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (nCount != null) {
            try {
                // 仅校验件数是否为数字
                Float.parseFloat(nCount);
                // Appends the original count text rather than the parsed number, so "3" shows as
                // "3件" and "3.00" shows as "3.00件" until the final replace shortens it to "3.0件".
                strInfo += (strInfo.length() > 0 ? "，" : "") + nCount + "件";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // " / " only goes in when both a name and at least one measurement are present; with a
        // name alone the result is just the name.
        if (sb.length() > 0 && strInfo.length() > 0) {
            sb.append(" / ");
        }
        // The replace covers the whole string, goods name included, so any ".00" anywhere becomes
        // ".0", while "1.50" is left as it is.
        return sb.append(strInfo).toString().replace(".00", ".0");
    }

    /**
     * Branches are checked in order and the first match wins. The three texts "运输途中", "待装货" and
     * "待卸货" share STATUS_OnRoad, and "发布" and "待派车" share STATUS_SendCar. Text that matches no
     * branch falls through to STATUS_ALL, which getOrderTime treats like the default and shows
     * usecartime for.
     */
    public OrderStatus getOrderStatus() {
        if (getStatus().equals("待支付")) {
            return OrderStatus.STATUS_PreConfirm;
        } else if (getStatus().equals("待出车")) {
            return OrderStatus.STATUS_PreOnRoad;
        } else if (getStatus().equals("运输途中") || getStatus().equals("待装货") || getStatus().equals("待卸货")) {
            return OrderStatus.STATUS_OnRoad;
        } else if (getStatus().equals("待确认")) {
            // "待确认" is the one status whose mapping splits on isHoleOrderType: Hole orders go to
            // STATUS_Delivery and the rest to STATUS_ConfirmOrder.
            return isHoleOrderType() ? OrderStatus.STATUS_Delivery : OrderStatus.STATUS_ConfirmOrder;
        } else if (getStatus().equals("已完成")) {
            // evaluatestatus is only read for Hole orders: "已评价" gives STATUS_Evalidated and
            // anything else gives STATUS_Done, while non-Hole completed orders are always
            // STATUS_Done.
            return isHoleOrderType() ? getEvaluatestatus().equals("已评价") ? OrderStatus.STATUS_Evalidated : OrderStatus.STATUS_Done : OrderStatus.STATUS_Done;
        } else if (getStatus().equals("发布") || getStatus().equals("待派车")) {
            return OrderStatus.STATUS_SendCar;
        } else if (getStatus().equals("待收货")) {
            return OrderStatus.STATUS_Delivery;
        } else if ("取消".equals(status) || "撤下".equals(status)
                || "已关闭".equals(status) || "已取消".equals(status)) {
            return OrderStatus.STATUS_CANCELED;
        }
        return OrderStatus.STATUS_ALL;
    }

    /**
     * Relabels some status texts for display and returns any other text unchanged. "待确认" becomes
     * "待收货", "待支付" becomes "待确认" and "发布" becomes "待派车". Unlike getOrderStatus, the "已完成" branch
     * reads evaluatestatus without checking isHoleOrderType.
     */
    public String getOrderStatusString() {
        if (getStatus().equals("待确认")) {
            return "待收货";
        } else if (getStatus().equals("待支付")) {
            return "待确认";
        } else if (getStatus().equals("已完成")) {
            return getEvaluatestatus().equals("已评价") ? "已完成" : "待评价";
        } else if (getStatus().equals("发布")) {
            return "待派车";
        } else if (getStatus().equals("待出车")) {
            return "待出车";
        } else {
            return getStatus();
        }
    }

    /**
     * For Single, returns the formatted usecarstartdate–usecarenddate range without looking at
     * status and without formatMonthDay. Every other type picks a field by getOrderStatus and
     * formats it with formatMonthDay, or returns "" when that field is empty. For example, status
     * "待装货" maps to STATUS_OnRoad; with setoutdate empty, outcartime is the value that gets
     * formatted.
     */
    public String getOrderTime(OrderType type) {
        String date = getUsecartime();
        if (type == OrderType.Single) {
            date = DisplayFormats.formatDateRange(getUsecarstartdate(), getUsecarenddate());
        } else {
            // Calls getOrderStatus, so a null status throws here for non-Single types only.
            OrderStatus status = getOrderStatus();
            switch (status) {
                case STATUS_ALL:
                    date = getUsecartime();
                    break;
                case STATUS_CANCELED:
                    // Cancelled orders fall back in order from tradedate to usecartime to
                    // inputdate. If all three are null or "", date keeps its starting usecartime
                    // value, and the empty check below turns that into "".
                    if ((getTradedate() != null && !getTradedate().equals(""))) {

                        date = getTradedate();
                    } else if (getUsecartime() != null && !getUsecartime().equals("")) {
                        date = getUsecartime();
                    } else if (getInputdate() != null && !getInputdate().equals("")) {
                        date = getInputdate();
                    }
                    break;
                case STATUS_Done:
                    date = getVerifydate();
                    break;
                case STATUS_Evalidated:
                    date = getVerifydate();
                    break;
                case STATUS_OnRoad:
                    // 有出发时间时优先使用，否则取出车时间
                    if (CheckUtils.isNotEmpty(getSetoutdate())) {
                        date = getSetoutdate();
                    } else {
                        date = getOutcartime();
                    }
                    break;
                case STATUS_PreConfirm:
                    date = getUsecartime();
                    break;
                case STATUS_PreOnRoad:
                    date = getTradedate();
                    break;
                case STATUS_PrePay:
                    date = getTradedate();
                    break;
                case STATUS_SendCar:
                    date = getUsecartime();
                    break;
                // STATUS_Delivery and STATUS_ConfirmOrder have no case, so they land here and keep
                // the usecartime read at the start.
                default:
                    break;
            }

            // Handles a date that is empty by the CheckUtils test, so formatMonthDay never sees
            // it; for example, STATUS_Done with no verifydate yields "".
            date = !CheckUtils.isNotEmpty(date) ? "" : DisplayFormats.formatMonthDay(date);
        }

        return date;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getOthercontactway() {
        return othercontactway;
    }

    public String getOutcartime() {
        return outcartime;
    }

    public String getOwnercarlengthrequire() {
        return ownercarlengthrequire;
    }

    public String getOwnercarstruct() {
        return ownercarstruct;
    }

    public String getOwnercost() {
        return ownercost;
    }

    public String getOwnertip() {
        return ownertip;
    }

    public String getPayaccounttype() {
        return payaccounttype;
    }

    public String getPaydate() {
        return paydate;
    }

    public String getPayment() {
        return payment;
    }

    public String getPaynumber() {
        return paynumber;
    }

    public String getPaytype() {
        return paytype;
    }

    public List<String> getPdurllist() {
        return pdurllist;
    }

    public String getReceivedate() {
        return receivedate;
    }

    public String getRedpacketids() {
        return redpacketids;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getS() {
        return S;
    }

    public String getSenddate() {
        return senddate;
    }

    public String getSetoutdate() {
        return setoutdate;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getStatus() {
        return status;
    }

    public String getTagsid() {
        return tagsid;
    }

    /**
     * Mirrors getFromAddress for the destination: Hole joins tocity, toregion and totown, where a
     * null part becomes "null", and other types return toaddress.
     */
    public String getToAddress(OrderType type) {
        return type == OrderType.Hole ? getTocity() + getToregion() + getTotown() : getToaddress();
    }

    /**
     * Mirrors getFromLocation for the destination, with latitude passed first and the same
     * exceptions when the chosen pair is null or not numeric.
     */
    public LatLng getToLocation(OrderType type) {
        return type == OrderType.Hole ? new LatLng(Double.parseDouble(getTolatitude()), Double.parseDouble(getTolongitude())) : new LatLng(Double.parseDouble(getTolat()), Double.parseDouble(getTolng()));
    }

    public String getToaddress() {
        return toaddress;
    }

    public String getTocity() {
        return tocity;
    }

    public String getTocontact() {
        return tocontact;
    }

    public String getTodetailaddress() {
        return todetailaddress;
    }

    public String getTolat() {
        return tolat;
    }

    public String getTolatitude() {
        return tolatitude;
    }

    public String getTolng() {
        return tolng;
    }

    public String getTolongitude() {
        return tolongitude;
    }

    public String getTomobilenumber() {
        return tomobilenumber;
    }

    public EvaluationEntity getTopartyevaluation() {
        return topartyevaluation;
    }

    public String getTopartyid() {
        return topartyid;
    }

    public String getTopartymobilenumber() {
        return topartymobilenumber;
    }

    public String getTopartyname() {
        return topartyname;
    }

    public String getTophone() {
        return tophone;
    }

    public String getToprovince() {
        return toprovince;
    }

    public String getTorealname() {
        return torealname;
    }

    public String getToregion() {
        return toregion;
    }

    public String getTotown() {
        return totown;
    }

    public String getTradecount() {
        return tradecount;
    }

    public String getTradedate() {
        return tradedate;
    }

    public List<OrderDetailImageList> getTradeimages() {
        return tradeimages;
    }

    public String getTradeimagestatus() {
        return tradeimagestatus;
    }

    public String getTrademobilenumber() {
        return trademobilenumber;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public String getTradetelephonenumber() {
        return tradetelephonenumber;
    }

    public String getUnloaddate() {
        return unloaddate;
    }

    public String getUsecaraddress() {
        return usecaraddress;
    }

    public String getUsecarenddate() {
        return usecarenddate;
    }

    public String getUsecarstartdate() {
        return usecarstartdate;
    }

    public String getUsecartime() {
        return usecartime;
    }

    public String getVerifydate() {
        return verifydate;
    }

    public List<OrderWaypointEntity> getWaypoints() {
        return waypoints;
    }

    public String getX() {
        return X;
    }

    /**
     * 运单号为空或不以 HUODIPD 开头时返回 true
     */
    public boolean isHoleOrderType() {
        // getOrderStatus uses this for the "待确认" and "已完成" texts, whereas the address, location
        // and time helpers rely on the OrderType the caller passes in. The two can disagree for
        // the same order.
        return !CheckUtils.isNotEmpty(getTradenumber()) || !getTradenumber().startsWith("HUODIPD");
    }

    public boolean isNotshow() {
        return notshow;
    }

    public void setBackdiscount(String backdiscount) {
        this.backdiscount = backdiscount;
    }

    public void setCardragmass(String cardragmass) {
        this.cardragmass = cardragmass;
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

    public void setClicksum(String clicksum) {
        this.clicksum = clicksum;
    }

    public void setCollectsum(String collectsum) {
        this.collectsum = collectsum;
    }

    public void setConfirmdate(String confirmdate) {
        this.confirmdate = confirmdate;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setGoodsunit(String goodsunit) {
        this.goodsunit = goodsunit;
    }

    public void setCoststate(String coststate) {
        this.coststate = coststate;
    }

    public void setCoststatus(String coststatus) {
        this.coststatus = coststatus;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    /**
     * Stored raw; the truncation to a whole number happens only when getDelegateamount reads it.
     */
    public void setDelegateamount(String delegateamount) {
        this.delegateamount = delegateamount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDispatchmobilenumber(String dispatchmobilenumber) {
        this.dispatchmobilenumber = dispatchmobilenumber;
    }

    public void setDispatchpartyid(String dispatchpartyid) {
        this.dispatchpartyid = dispatchpartyid;
    }

    public void setDispatchpartyname(String dispatchpartyname) {
        this.dispatchpartyname = dispatchpartyname;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDriverservicestatus(String driverservicestatus) {
        this.driverservicestatus = driverservicestatus;
    }

    public void setDriverservicetotal(String driverservicetotal) {
        this.driverservicetotal = driverservicetotal;
    }

    public void setDrivertype(String drivertype) {
        this.drivertype = drivertype;
    }

    public void setDsstatus(String dsstatus) {
        this.dsstatus = dsstatus;
    }

    public void setDstype(String dstype) {
        this.dstype = dstype;
    }

    /**
     * Changes the completed-order result of both getOrderStatus and getOrderStatusString.
     */
    public void setEvaluatestatus(String evaluatestatus) {
        this.evaluatestatus = evaluatestatus;
    }

    public void setExpecttime(String expecttime) {
        this.expecttime = expecttime;
    }

    public void setFinishdate(String finishdate) {
        this.finishdate = finishdate;
    }

    public void setFixedprice(String fixedprice) {
        this.fixedprice = fixedprice;
    }

    public void setFromaddress(String fromaddress) {
        this.fromaddress = fromaddress;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public void setFromdetailaddress(String fromdetailaddress) {
        this.fromdetailaddress = fromdetailaddress;
    }

    /**
     * Only used by getFromLocation when the type is not Hole, and it must be numeric text by then.
     */
    public void setFromlat(String fromlat) {
        this.fromlat = fromlat;
    }

    public void setFromlatitude(String fromlatitude) {
        this.fromlatitude = fromlatitude;
    }

    public void setFromlng(String fromlng) {
        this.fromlng = fromlng;
    }

    public void setFromlongitude(String fromlongitude) {
        this.fromlongitude = fromlongitude;
    }

    public void setFrommobilenumber(String frommobilenumber) {
        this.frommobilenumber = frommobilenumber;
    }

    public void setFrompartyevaluation(EvaluationEntity frompartyevaluation) {
        this.frompartyevaluation = frompartyevaluation;
    }

    public void setFrompartyid(String frompartyid) {
        this.frompartyid = frompartyid;
    }

    public void setFrompartyname(String frompartyname) {
        this.frompartyname = frompartyname;
    }

    public void setFromprovince(String fromprovince) {
        this.fromprovince = fromprovince;
    }

    public void setFromrealname(String fromrealname) {
        this.fromrealname = fromrealname;
    }

    public void setFromregion(String fromregion) {
        this.fromregion = fromregion;
    }

    public void setFromtown(String fromtown) {
        this.fromtown = fromtown;
    }

    public void setG(String g) {
        this.G = g;
    }

    public void setGoodevaluationrate(String goodevaluationrate) {
        this.goodevaluationrate = goodevaluationrate;
    }

    public void setGoodslong(String goodslong) {
        this.goodslong = goodslong;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setGoodsnumber(String goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    public void setGoodsseasid(String goodsseasid) {
        this.goodsseasid = goodsseasid;
    }

    public void setGoodssourceimages(List<String> goodssourceimages) {
        this.goodssourceimages = goodssourceimages;
    }

    public void setGoodssourcenumber(String goodssourcenumber) {
        this.goodssourcenumber = goodssourcenumber;
    }

    public void setGoodssourcetype(String goodssourcetype) {
        this.goodssourcetype = goodssourcetype;
    }

    public void setGoodstaxitradeid(String goodstaxitradeid) {
        this.goodstaxitradeid = goodstaxitradeid;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public void setGoodsvolume(String goodsvolume) {
        this.goodsvolume = goodsvolume;
    }

    /**
     * Parsed lazily in getOrderGoodsInfo, so a non-numeric value is accepted here and only dropped
     * from the summary later.
     */
    public void setGoodsweight(String goodsweight) {
        this.goodsweight = goodsweight;
    }

    public void setHeadimageurl(String headimageurl) {
        this.headimageurl = headimageurl;
    }

    public void setImagestatus(String imagestatus) {
        this.imagestatus = imagestatus;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setInsurancestatus(String insurancestatus) {
        this.insurancestatus = insurancestatus;
    }

    public void setIsback(String isback) {
        this.isback = isback;
    }

    public void setIslimitarea(String islimitarea) {
        this.islimitarea = islimitarea;
    }

    public void setIsornotcollect(String isornotcollect) {
        this.isornotcollect = isornotcollect;
    }

    public void setJ(String j) {
        this.J = j;
    }

    public void setLoaddate(String loaddate) {
        this.loaddate = loaddate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Plain assignment; nothing else in this class reads notshow.
     */
    public void setNotshow(boolean notshow) {
        this.notshow = notshow;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setOthercontactway(String othercontactway) {
        this.othercontactway = othercontactway;
    }

    public void setOutcartime(String outcartime) {
        this.outcartime = outcartime;
    }

    public void setOwnercarlengthrequire(String ownercarlengthrequire) {
        this.ownercarlengthrequire = ownercarlengthrequire;
    }

    public void setOwnercarstruct(String ownercarstruct) {
        this.ownercarstruct = ownercarstruct;
    }

    public void setOwnercost(String ownercost) {
        this.ownercost = ownercost;
    }

    public void setOwnertip(String ownertip) {
        this.ownertip = ownertip;
    }

    public void setPayaccounttype(String payaccounttype) {
        this.payaccounttype = payaccounttype;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPdurllist(List<String> pdurllist) {
        this.pdurllist = pdurllist;
    }

    public void setReceivedate(String receivedate) {
        this.receivedate = receivedate;
    }

    public void setRedpacketids(String redpacketids) {
        this.redpacketids = redpacketids;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setS(String s) {
        this.S = s;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public void setSetoutdate(String setoutdate) {
        this.setoutdate = setoutdate;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    /**
     * No check is made here; a null or unmatched text only shows up later, as an exception or
     * STATUS_ALL in getOrderStatus.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    public void setToaddress(String toaddress) {
        this.toaddress = toaddress;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public void setTocontact(String tocontact) {
        this.tocontact = tocontact;
    }

    public void setTodetailaddress(String todetailaddress) {
        this.todetailaddress = todetailaddress;
    }

    public void setTolat(String tolat) {
        this.tolat = tolat;
    }

    public void setTolatitude(String tolatitude) {
        this.tolatitude = tolatitude;
    }

    public void setTolng(String tolng) {
        this.tolng = tolng;
    }

    public void setTolongitude(String tolongitude) {
        this.tolongitude = tolongitude;
    }

    public void setTomobilenumber(String tomobilenumber) {
        this.tomobilenumber = tomobilenumber;
    }

    public void setTopartyevaluation(EvaluationEntity topartyevaluation) {
        this.topartyevaluation = topartyevaluation;
    }

    public void setTopartyid(String topartyid) {
        this.topartyid = topartyid;
    }

    public void setTopartymobilenumber(String topartymobilenumber) {
        this.topartymobilenumber = topartymobilenumber;
    }

    public void setTopartyname(String topartyname) {
        this.topartyname = topartyname;
    }

    public void setTophone(String tophone) {
        this.tophone = tophone;
    }

    public void setToprovince(String toprovince) {
        this.toprovince = toprovince;
    }

    public void setTorealname(String torealname) {
        this.torealname = torealname;
    }

    public void setToregion(String toregion) {
        this.toregion = toregion;
    }

    public void setTotown(String totown) {
        this.totown = totown;
    }

    public void setTradecount(String tradecount) {
        this.tradecount = tradecount;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }

    public void setTradeimages(List<OrderDetailImageList> tradeimages) {
        this.tradeimages = tradeimages;
    }

    public void setTradeimagestatus(String tradeimagestatus) {
        this.tradeimagestatus = tradeimagestatus;
    }

    public void setTrademobilenumber(String trademobilenumber) {
        this.trademobilenumber = trademobilenumber;
    }

    /**
     * Changing this can flip isHoleOrderType and so the status mapping for "待确认" and "已完成" orders.
     */
    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

    public void setTradetelephonenumber(String tradetelephonenumber) {
        this.tradetelephonenumber = tradetelephonenumber;
    }

    public void setUnloaddate(String unloaddate) {
        this.unloaddate = unloaddate;
    }

    public void setUsecaraddress(String usecaraddress) {
        this.usecaraddress = usecaraddress;
    }

    public void setUsecarenddate(String usecarenddate) {
        this.usecarenddate = usecarenddate;
    }

    /**
     * Together with setUsecarenddate, this sets what getOrderTime shows for OrderType.Single.
     */
    public void setUsecarstartdate(String usecarstartdate) {
        this.usecarstartdate = usecarstartdate;
    }

    public void setUsecartime(String usecartime) {
        this.usecartime = usecartime;
    }

    public void setVerifydate(String verifydate) {
        this.verifydate = verifydate;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getWaypoints.
     */
    public void setWaypoints(List<OrderWaypointEntity> waypoints) {
        this.waypoints = waypoints;
    }

    public void setX(String x) {
        this.X = x;
    }
}
