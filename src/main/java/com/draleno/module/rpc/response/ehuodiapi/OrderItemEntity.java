/*
 * Holds one order record from an order API response as Gson-mapped, serializable string fields,
 * and turns them into the text an order screen shows: addresses, goods summary, price label and
 * amount, status label, time and distance. Most derived methods first call isHoleOrderType, which
 * sorts orders by their trade number prefix, and then pick different fields for each kind.
 * getOrderStatus maps the server's Chinese status text onto the nested OrderStatus enum. Callers
 * pass a status like that back into getDestAddress, getOriginAddress and getOrderTime. The only
 * shared state is the fields themselves, and several getters prefer one field over another, as
 * getCost does with ownercost over cost.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.mapapi.model.LatLng;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 新的OrderEntity对应每一个实体对象
 */
public class OrderItemEntity implements Serializable {
	@com.google.gson.annotations.SerializedName("backdiscount")
	private String backdiscount;
	private String cardragmass;
	private String carlong;
	private String carplatenumber;
	private String carstruct;
	private String collectsum;
	/**
	 * Fallback price. getCost returns it only when ownercost is null or empty, and getPriceString,
	 * getOwnerPrice and getPriceType all read prices through getCost.
	 */
	private String cost;
	/**
	 * Read by getCostStatus as the fallback when coststatus is null on non-hole orders, and by
	 * getPriceString, where "已支付" lets payment replace the quoted cost.
	 */
	private String coststate;
	private String coststatus;
	/*是否限制接货*/
	private String islimitarea="0";
	/**
	 * getReleasedate returns this in place of releasedate whenever it is non-empty.
	 */
	private String createdate;
	private String datasource;
	private String delegateamount;
	private String description;
	private String dispatchmobilenumber;
	private String dispatchpartyid;
	private String dispatchpartyname;
	/**
	 * Parsed as a float by getSbDistance, divided by 1000 and labelled in kilometres, so "12345"
	 * is shown as 12.3.
	 */
	private String distance;
	private String driverservicestatus;
	private String driverservicetotal;
	@com.google.gson.annotations.SerializedName("drivertype")
	private String drivertype;
	private String dsStatus;
	private String dstype;
	private String evaluatestatus;

	/**
	 * Only hole-type orders read this: getPriceString shows it when paytype is not "0", and
	 * getPriceType labels it "一口价: " when paytype is "1".
	 */
	private String fixedprice;
	private String fromaddress;

	private String fromcity;

	/**
	 * 开始地址经纬度（北纬）
	 */
	private String fromlatitude;
	/**
	 * 开始地址经纬度（东经）
	 */
	private String fromlongitude;

	/**
	 * 发货人手机号
	 */
	private String frommobilenumber;
	private String frompartyevaluation;
	/**
	 * 上家的partyId
	 */
	private String frompartyid;
	/**
	 * 上家的姓名
	 */
	private String frompartyname;
	/**
	 * 出发地省份
	 */
	private String fromprovince;
	/**
	 * 地市
	 */
	private String fromregion;
	/**
	 * 出发地区县
	 */
	private String fromtown;
	/**
	 * 订单申请时间
	 */
	private String inputdate;
	/**
	 * 保险
	 */
	private String insurancestatus;

	@com.google.gson.annotations.SerializedName("isback")
	private String isback;
	private String isornotcollect;

	/**
	 * LBS路线名称
	 */
	private String lbsroutename;

	private String ordertype; // 订单类型
	private String othercontactway;
	private String outcartime;
	private String ownercarlengthrequire;
	private String ownercarstruct;

	/**
	 * Takes precedence over cost in getCost whenever it is non-empty.
	 */
	private String ownercost;
	/**
	 * isOwnertip checks only for null, so an empty string still counts as having a tip.
	 */
	private String ownertip;

	@com.google.gson.annotations.SerializedName("payaccounttype")
	private String payaccounttype;

	/**
	 * Preferred over getCost by getOwnerPrice for in-progress or finished statuses. getPriceString
	 * shows it only once coststate is "已支付".
	 */
	private String payment;
	private String paymenttype;
	private String paynumber;
	/**
	 * For hole-type orders, "0" selects online payment and the cost or payment amount, and other
	 * values select offline payment and the fixed price. Non-hole orders ignore this field.
	 */
	private String paytype;
	private String redpacketids;
	private String releasedate;
	private String senddate;
	private String setoutdate;
	private String settlement;
	/**
	 * Raw Chinese status text from the server. getOrderStatus, getOrderStatusString, getOwnerPrice
	 * and getPriceType all branch on exact string matches against it.
	 */
	private String status;
	private String subsidy;
	private String tagsid;

	private String toaddress;
	private String tocity;

	private String tocontact;

	/**
	 * 目的地址经纬度（北纬）
	 */
	private String tolatitude;
	/**
	 * 目的地址经纬度（东经）
	 */
	private String tolongitude;

	/**
	 * 收货人手机号码
	 */
	private String tomobilenumber;
	private String topartyevaluation;

	/**
	 * 下家的partyId
	 */
	private String topartyid;
	private String topartymobilenumber;
	/**
	 * 下家的姓名
	 */
	private String topartyname;
	private String tophone;
	/**
	 * 省份
	 */
	private String toprovince;
	/**
	 * 地市
	 */
	private String toregion;
	/**
	 * 县区
	 */
	private String totown;
	private String tradecount;
	private String tradedate;
	private List<OrderDetailImageList> tradeimages;
	private String trademobilenumber;
	/**
	 * 订单号
	 */
	private String tradenumber;
	private String tradetelephonenumber;
	private String usecaraddress;
	private String usecarenddate;
	private String usecarstartdate;
	/**
	 * getOrderTime formats this for most statuses. Non-hole orders in STATUS_Done use
	 * usecarstartdate and usecarenddate instead.
	 */
	private String usecartime;
	private String verifydate;

	/**
	 * 途径点
	 */
	private List<Waypoints> waypoints;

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

	public String getCollectsum() {
		return collectsum;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so an owner cost of "" still falls back to cost.
	 */
	public String getCost() {
		if (!TextUtils.isEmpty(ownercost))
			return ownercost;
		else
			return cost;
	}

	/**
	 * Hole-type orders return coststatus even when it is null. Other orders fall back to coststate
	 * only when coststatus is null, not when it is empty.
	 */
	public String getCostStatus() {
		if (isHoleOrderType()) {
			return getCoststatus();
		} else {
			if (getCoststatus() == null) {
				return getCoststate();
			} else {
				return getCoststatus();
			}
		}
	}

	public String getCoststate() {
		return coststate;
	}

	public String getCoststatus() {
		return coststatus;
	}

	public String getDatasource() {
		return datasource;
	}

	public String getDelegateamount() {
		return delegateamount;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * STATUS_OnDoing and hole-type orders end with the town, so the result is city, region, town.
	 * Other orders end with the full street address in toaddress instead. Only the region goes
	 * through StringUtils.toSafeString.
	 */
	public String getDestAddress(OrderStatus status) {
		if (status == OrderStatus.STATUS_OnDoing) {
			return getTocity()
					+ StringUtils.toSafeString(getToregion())
					+ getTotown();
		} else {
			if (isHoleOrderType()) {
				return getTocity()
						+ StringUtils.toSafeString(getToregion())
						+ getTotown();
			} else {
				return getTocity()
						+ StringUtils.toSafeString(getToregion())
						+ getToaddress();
			}
		}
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

	public String getDsStatus() {
		return dsStatus;
	}

	public String getDstype() {
		return dstype;
	}

	/**
	 * Builds the same city, region and town text as the STATUS_OnDoing branch of getDestAddress,
	 * whatever the order type or status.
	 */
	public String getEndAddressInfo() {
		return getTocity()
				+ StringUtils.toSafeString(getToregion())
				+ getTotown();
	}

	public String getEvaluatestatus() {
		return evaluatestatus;
	}

	public String getFixedprice() {
		return fixedprice;
	}

	public String getFromAddress(OrderType type) {
		return null;
	}

	/**
	 * Both coordinate strings must be present and numeric, because Double.parseDouble throws on
	 * null or unparsable text. The result is built as latitude first, then longitude.
	 */
	public LatLng getFromLocation(OrderType type) {
		return new LatLng(Double.parseDouble(getFromlatitude()),
				Double.parseDouble(getFromlongitude()));
	}

	public String getFromaddress() {
		return fromaddress;
	}

	public String getFromcity() {
		return fromcity;
	}

	public String getFromlatitude() {
		return fromlatitude;
	}

	public String getFromlongitude() {
		return fromlongitude;
	}

	public String getFrommobilenumber() {
		return frommobilenumber;
	}

	public String getFrompartyevaluation() {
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

	/**
	 * Collapses the source type to two values: empty becomes "0", "0" stays "0", and anything else
	 * becomes "1". For example, "2" returns "1".
	 */
	public String getGoodssourceTypeString() {
		String sourceTypeString = "0";
		if (CheckUtils.isNotEmpty(getGoodssourcetype())) {
			if (getGoodssourcetype().equals("0")) {
				sourceTypeString = "0";
			} else {
				sourceTypeString = "1";
			}
		}
		return sourceTypeString;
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

	public String getGoodsunit() {
		return goodsunit;
	}

	public String getGoodsvolume() {
		return goodsvolume;
	}

	public String getGoodsweight() {
		return goodsweight;
	}

	public String getInputdate() {
		return inputdate;
	}

	/**
	 * The insurance field, when non-empty, overrides insurancestatus. visibleinsurancestatus reads
	 * through this getter, so it sees the override too.
	 */
	public String getInsurancestatus() {
		if (!TextUtils.isEmpty(insurance))
		return insurance;
		else	
		return insurancestatus;
	}

	public String getIsback() {
		return isback;
	}
    
	/*是否限制接货*/
	public String getIslimitarea(){
		// Stays "0" unless the response or setIslimitarea supplies a value, because the field is
		// initialised at construction, and Gson builds this class through its no-arg constructor.
		return islimitarea;
	}
	
	public String getIsornotcollect() {
		return isornotcollect;
	}

	public String getJ() {
		return J;
	}

	public String getLbsroutename() {
		return lbsroutename;
	}

	/**
	 * Builds "name / details", where the details list weight, volume, length and piece count in
	 * that order, joined by full-width commas. The " / " separator appears only when both parts
	 * are non-empty. Example: name "钢材", weight "3.456", volume "12", number "5.7" gives "钢材 /
	 * 3.46吨，12.00方，5件", which the final replace turns into "钢材 / 3.46吨，12.0方，5件".
	 */
	public String getOrderInfo() {
		StringBuilder sb = new StringBuilder("");
		if (getGoodsname() != null) {
			sb.append(getGoodsname());
		}
		String weight = getGoodsweight();
		String volume = getGoodsvolume();
		String length = getGoodslong();
		String number = getGoodsnumber();
		StringBuilder info = new StringBuilder("");
		if (weight != null) {
			try {
				// A value BigDecimal cannot parse throws here. The catch only prints the trace, so
				// that item is left out and the other items still appear.
				BigDecimal bd = new BigDecimal(weight);
				BigDecimal b2 = bd.setScale(2, RoundingMode.HALF_UP);
				info.append(b2 + "吨");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (volume != null) {
			try {
				BigDecimal bd = new BigDecimal(volume);
				BigDecimal b2 = bd.setScale(2, RoundingMode.HALF_UP);
				info.append((info.length() > 0 ? "，" : "") + b2 + "方");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (length != null) {
			try {
				BigDecimal bd = new BigDecimal(length);
				BigDecimal b2 = bd.setScale(2, RoundingMode.HALF_UP);
				info.append((info.length() > 0 ? "，" : "") + b2 + " 米");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (number != null) {
			try {
				BigDecimal bd = new BigDecimal(number);
				// intValue drops the fraction, so "5.7" pieces is shown as 5 and never rounded up.
				info.append((info.length() > 0 ? "，" : "") + bd.intValue() + "件");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (sb.length() > 0 && info.length() > 0) {
			sb.append(" / ");
		}
		// The replace runs over the whole string, goods name included, and only shortens exact
		// ".00" runs. "3.50吨" keeps both digits.
		return sb.append(info.toString()).toString().replace(".00", ".0");
	}

	/**
	 * Status text matching no branch, including null, maps to STATUS_ALL. "待确认" maps to
	 * STATUS_Delivery for hole-type orders and to STATUS_ConfirmOrder otherwise.
	 */
	public OrderStatus getOrderStatus() {
		if ("待支付".equals(getStatus())) {
			return OrderStatus.STATUS_PreConfirm;
		} else if ("待出车".equals(getStatus())) {
			return OrderStatus.STATUS_PreOnRoad;
		} else if ("运输途中".equals(getStatus()) || "待装货".equals(getStatus())
				|| "待卸货".equals(getStatus())) {
			return OrderStatus.STATUS_OnRoad;
		} else if ("待确认".equals(getStatus())) {
			if (isHoleOrderType()) {
				return OrderStatus.STATUS_Delivery;
			} else {
				return OrderStatus.STATUS_ConfirmOrder;
			}
		} else if ("已完成".equals(getStatus())) {
			// If evaluatestatus is empty, this branch returns nothing and control drops to the
			// final STATUS_ALL. Only a non-empty value picks Evalidated or Done.
			if (CheckUtils.isNotEmpty(getEvaluatestatus())) {
				if ("已评价".equals(getEvaluatestatus()))
					return OrderStatus.STATUS_Evalidated;
				else
					return OrderStatus.STATUS_Done;
			}
		} else if ("发布".equals(getStatus()) || "待派车".equals(getStatus())) {
			return OrderStatus.STATUS_SendCar;
		} else if ("待收货".equals(getStatus())) {
			return OrderStatus.STATUS_Delivery;
		} else if ("取消".equals(this.status) || "撤下".equals(this.status)
				|| "已关闭".equals(this.status) || "已取消".equals(this.status)) {
			return OrderStatus.STATUS_CANCELED;
		}

		return OrderStatus.STATUS_ALL;
	}

	/**
	 * Hole-type orders relabel the server text: "待确认" becomes "待收货", "待支付" becomes "待确认", "发布"
	 * becomes "待派车", and "已完成" becomes "待评价" until evaluatestatus is "已评价". Other texts pass
	 * through unchanged.
	 */
	public String getOrderStatusString() {
		if (isHoleOrderType()) {
			if ("待确认".equals(getStatus())) {
				return "待收货";
			} else if ("待支付".equals(getStatus())) {
				return "待确认";
			} else if ("已完成".equals(getStatus())) {
				if ("已评价".equals(getEvaluatestatus())) {
					return "已完成";
				} else {
					return "待评价";
				}
			} else if ("发布".equals(getStatus())) {
				return "待派车";
			} else if ("待出车".equals(getStatus())) {
				return "待出车";
			} else {
				return getStatus();
			}
		} else {
			if ("待确认".equals(getStatus())) {
				// A non-hole order awaiting confirmation whose cost status is "处理中" shows that
				// cost status in place of its order status.
				if ("处理中".equals(getCoststatus())) {
					return getCoststatus();
				} else {
					return getStatus();
				}
			} else {
				return getStatus();
			}
		}
	}

	/**
	 * 订单已完成：就传usecarstartdate和usecarenddate
	 * 订单未真正成交,订单进行中：就传usecartime
	 */
	public String getOrderTime(OrderStatus status) {
		// Starts from usecartime. Two cases return early with their own DisplayFormats call, and
		// every other path falls through to the empty check and formatMonthDay below.
		String orderTime = getUsecartime();
		if (status == OrderStatus.STATUS_Done) {
			if (isHoleOrderType()) {
				if (CheckUtils.isNotEmpty(getUsecartime())) {
					orderTime = getUsecartime();
				}
			} else {
				// Non-hole orders in STATUS_Done show the start and end dates as a range rather
				// than the single use time.
				return DisplayFormats.formatDateRange(getUsecarstartdate(),
						getUsecarenddate());
			}
		} else if (status == OrderStatus.STATUS_OnDoing) {
			if (isHoleOrderType()) {// 全包天
				if (CheckUtils.isNotEmpty(getUsecartime())) {
					orderTime = getUsecartime();
				}
			} else {
				// Non-hole orders in STATUS_OnDoing return formatDateWithOffset of usecartime
				// directly, skipping the empty check below.
				return DisplayFormats.formatDateWithOffset(getUsecartime());
			}
		} else {
			if (CheckUtils.isNotEmpty(getUsecartime())) {
				orderTime = getUsecartime();
			}
		}
		// An empty use time returns "" here, so formatMonthDay is never called with it.
		if (!CheckUtils.isNotEmpty(orderTime)) {
			return "";
		}
		return DisplayFormats.formatMonthDay(orderTime);
	}

	public String getOrdertype() {
		return ordertype;
	}

	/**
	 * Mirrors getDestAddress on the sender side: STATUS_OnDoing and hole-type orders end with
	 * fromtown, and other orders end with fromaddress.
	 */
	public String getOriginAddress(OrderStatus status) {
		if (status == OrderStatus.STATUS_OnDoing) {
			return getFromcity()
					+ StringUtils.toSafeString(getFromregion())
					+ getFromtown();
		} else {
			if (isHoleOrderType()) {
				return getFromcity()
						+ StringUtils.toSafeString(getFromregion())
						+ getFromtown();
			} else {
				return getFromcity()
						+ StringUtils.toSafeString(getFromregion())
						+ getFromaddress();
			}
		}
	}

	public String getOthercontactway() {
		return othercontactway;
	}

	public String getOutcartime() {
		return outcartime;
	}

	/**
	 * For the statuses from "待出车" through "已完成", the paid amount wins when it is non-null. Every
	 * other status, and a null payment, falls back to getCost, which itself prefers ownercost.
	 */
	public String getOwnerPrice() {
		String finalString = "";
		String status = getStatus();

		if ("待出车".equals(status) || "待装货".equals(status)
				|| "待卸货".equals(status) || "待收货".equals(status)
				|| "已完成".equals(status)) {
			if (getPayment() != null) {
				finalString = getPayment();
			} else {
				finalString = getCost();
			}
		} else {
			finalString = getCost();
		}

		return finalString;
	}

	public String getOwnercarlengthrequire() {
		return ownercarlengthrequire;
	}

	public String getOwnercarstruct() {
		return ownercarstruct;
	}

	/* 人工加价的小费 */

	public String getOwnertip() {
		return ownertip;
	}

	/**
	 * Only hole-type orders can be offline: a null paytype or any value other than "0" gives
	 * "线下支付".
	 */
	public String getPayTypeString() {
		if (isHoleOrderType()) {
			return getPaytype() != null && getPaytype().equals("0") ? "线上支付"
					: "线下支付";
		} else {
			return "线上支付";
		}
	}

	public String getPayaccounttype() {
		return payaccounttype;
	}

	public String getPayment() {
		return payment;
	}

	public String getPaymenttype() {
		return paymenttype;
	}

	public String getPaynumber() {
		return paynumber;
	}

	public String getPaytype() {
		return paytype;
	}

	/**
	 * 生成价格的String
	 */
	public String getPriceString(OrderStatus status) {
		String priceString = "";
		if (isHoleOrderType()) {
			if (getPaytype() != null && getPaytype().equals("0")) {
				// The paid amount is shown only when both the amount is present and coststate
				// confirms payment. Otherwise the quoted cost is used.
				if (CheckUtils.isNotEmpty(getPayment())
						&& "已支付".equals(getCoststate())) {
					priceString = getPayment();
				} else if (CheckUtils.isNotEmpty(getCost())) {
					priceString = getCost();
				}
			} else {
				if (CheckUtils.isNotEmpty(getFixedprice())) {
					priceString = getFixedprice();
				}
			}
		} else {
			priceString = getCost();
		}
		if (CheckUtils.isNotEmpty(priceString)) {
			return String.format("¥" + priceString);
		} else {
			return "自行议价";
		}
	}

	/**
	 * 获取价格类型的String
	 */
	public String getPriceType() {
		String priceType = "";
		if (isHoleOrderType()) {
			if (getPaytype() != null && getPaytype().equals("1")) {
				if (CheckUtils.isNotEmpty(getFixedprice())) {
					priceType = "一口价: ";
					return priceType;
				}
			}
		}

		String status = getStatus();

		if ("待出车".equals(status) || "待装货".equals(status)
				|| "待卸货".equals(status) || "待收货".equals(status)
				|| "已完成".equals(status) || "处理中".equals(status)) {
			priceType = "实付: ";
		} else {
			priceType = "运费: ";
		}
		return priceType;
	}

	public String getRedpacketids() {
		return redpacketids;
	}

	/**
	 * createdate wins whenever it is non-empty, so setReleasedate has no visible effect while
	 * createdate is set.
	 */
	public String getReleasedate() {
		if (!TextUtils.isEmpty(createdate))
			return createdate;
		else	
		return releasedate;
	}

	public String getS() {
		return S;
	}

	/**
	 * Returns null when distance is null or unparsable, because both leave distanceString empty.
	 * Otherwise it returns the "全程: … 公里" text with a grey span on the number.
	 */
	public SpannableString getSbDistance() {
		String distanceString = "";
		String distance = getDistance();
		if (isHoleOrderType()) {
			try {
				// Both order kinds use the same formula. Float.valueOf throws on non-numeric text
				// and the catch turns that into "", which makes the method return null.
				distanceString = distance != null ? String.format("全程: %.1f 公里",
						Float.valueOf(distance) / 1000) : distance;
			} catch (Exception e) {
				distanceString = "";
				e.printStackTrace();
			}
		} else {
			try {
				distanceString = distance != null ? String.format("全程: %.1f 公里",
						Float.valueOf(distance) / 1000) : distance;
			} catch (Exception e) {
				distanceString = "";
				e.printStackTrace();
			}
		}
		SpannableString sbString = null;
		try {
			if (!TextUtils.isEmpty(distanceString)) {
				sbString = new SpannableString(distanceString);
				// The span runs from index 3 to length minus 3. For "全程: 12.3 公里" (length 11) that
				// covers indices 3 to 8, which are the space and "12.3", leaving the prefix and "
				// 公里" in the default colour.
				ForegroundColorSpan textSpan = new ForegroundColorSpan(
						0xff808080);
				// 主要颜色
				sbString.setSpan(textSpan, 3, distanceString.length() - 3,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				sbString=null;
			}
		} catch (Exception e) {
			// If building the span throws, the method falls back to a zero-distance text with the
			// same span layout rather than returning null.
			e.printStackTrace();
			distanceString = "全程: 0.0 公里";
			sbString = new SpannableString(distanceString);
			ForegroundColorSpan textSpan = new ForegroundColorSpan(0xff808080);
			// 主要颜色
			sbString.setSpan(textSpan, 3, distanceString.length() - 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		}
		return sbString;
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

	/**
	 * Sender-side twin of getEndAddressInfo: city, region and town with no order type or status
	 * check.
	 */
	public String getStartAddressInfo() {
		return getFromcity()
				+ StringUtils.toSafeString(getFromregion())
				+ getFromtown();
	}

	public String getStatus() {
		return status;
	}

	public String getSubsidy() {
		return subsidy;
	}

	public String getTagsid() {
		return tagsid;
	}

	public String getToAddress(OrderType type) {
		return null;
	}

	/**
	 * Same precondition as getFromLocation: both destination coordinates must parse as doubles or
	 * this throws.
	 */
	public LatLng getToLocation(OrderType type) {
		return new LatLng(Double.parseDouble(getTolatitude()),
				Double.parseDouble(getTolongitude()));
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

	public String getTolatitude() {
		return tolatitude;
	}

	public String getTolongitude() {
		return tolongitude;
	}

	public String getTomobilenumber() {
		return tomobilenumber;
	}

	public String getTopartyevaluation() {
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

	public String getTrademobilenumber() {
		return trademobilenumber;
	}

	public String getTradenumber() {
		return tradenumber;
	}

	public String getTradetelephonenumber() {
		return tradetelephonenumber;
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

	/**
	 * Alias of getWaypoints, returning the same stored list.
	 */
	public List<Waypoints> getWayPoints() {
		return getWaypoints();
	}

	public List<Waypoints> getWaypoints() {
		return waypoints;
	}

	public String getX() {
		return X;
	}

	/**
	 * True only for trade numbers starting with "HUODIRS". Such orders are also excluded by
	 * isHoleOrderType, so the two checks never both return true.
	 */
	public boolean isBanCheOrderType() {
		if (CheckUtils.isNotEmpty(getTradenumber())
				&& getTradenumber().startsWith("HUODIRS")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when the trade number is empty or starts with neither "HUODIPD" nor "HUODIRS". An order
	 * with no trade number therefore takes the hole-type branches everywhere.
	 */
	public boolean isHoleOrderType() {
		if (!CheckUtils.isNotEmpty(getTradenumber())
				|| (!getTradenumber().startsWith("HUODIPD") && !getTradenumber()
				.startsWith("HUODIRS"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否有小费 true:有小费 false：无小费
	 */
	public boolean isOwnertip() {
		// Any non-null tip, even "", returns true.
		if (getOwnertip() == null) {
			return false;
		} else {
			return true;
		}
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

	public void setCollectsum(String collectsum) {
		this.collectsum = collectsum;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCoststate(String coststate) {
		this.coststate = coststate;
	}

	public void setCoststatus(String coststatus) {
		this.coststatus = coststatus;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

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

	public void setDsStatus(String dsStatus) {
		this.dsStatus = dsStatus;
	}

	public void setDstype(String dstype) {
		this.dstype = dstype;
	}

	public void setEvaluatestatus(String evaluatestatus) {
		this.evaluatestatus = evaluatestatus;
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

	public void setFromlatitude(String fromlatitude) {
		this.fromlatitude = fromlatitude;
	}

	public void setFromlongitude(String fromlongitude) {
		this.fromlongitude = fromlongitude;
	}

	public void setFrommobilenumber(String frommobilenumber) {
		this.frommobilenumber = frommobilenumber;
	}

	public void setFrompartyevaluation(String frompartyevaluation) {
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

	public void setGoodsunit(String goodsunit) {
		this.goodsunit = goodsunit;
	}

	public void setGoodsvolume(String goodsvolume) {
		this.goodsvolume = goodsvolume;
	}

	public void setGoodsweight(String goodsweight) {
		this.goodsweight = goodsweight;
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

	/*是否限制接货*/
	public void setIslimitarea(String islimitarea){
		this.islimitarea=islimitarea;
	}
	
	public void setIsornotcollect(String isornotcollect) {
		this.isornotcollect = isornotcollect;
	}

	public void setJ(String j) {
		this.J = j;
	}

	public void setLbsroutename(String lbsroutename) {
		this.lbsroutename = lbsroutename;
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

	/* 人工加价的小费 */

	public void setOwnertip(String ownertip) {
		this.ownertip = ownertip;
	}

	public void setPayaccounttype(String payaccounttype) {
		this.payaccounttype = payaccounttype;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}

	public void setPaynumber(String paynumber) {
		this.paynumber = paynumber;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubsidy(String subsidy) {
		this.subsidy = subsidy;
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

	public void setTolatitude(String tolatitude) {
		this.tolatitude = tolatitude;
	}

	public void setTolongitude(String tolongitude) {
		this.tolongitude = tolongitude;
	}

	public void setTomobilenumber(String tomobilenumber) {
		this.tomobilenumber = tomobilenumber;
	}

	public void setTopartyevaluation(String topartyevaluation) {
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

	public void setTrademobilenumber(String trademobilenumber) {
		this.trademobilenumber = trademobilenumber;
	}

	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}

	public void setTradetelephonenumber(String tradetelephonenumber) {
		this.tradetelephonenumber = tradetelephonenumber;
	}

	public void setUsecaraddress(String usecaraddress) {
		this.usecaraddress = usecaraddress;
	}

	public void setUsecarenddate(String usecarenddate) {
		this.usecarenddate = usecarenddate;
	}

	public void setUsecarstartdate(String usecarstartdate) {
		this.usecarstartdate = usecarstartdate;
	}

	public void setUsecartime(String usecartime) {
		this.usecartime = usecartime;
	}

	public void setVerifydate(String verifydate) {
		this.verifydate = verifydate;
	}

	public void setWaypoints(List<Waypoints> waypoints) {
		this.waypoints = waypoints;
	}

	public void setX(String x) {
		this.X = x;
	}

	/**
	 * 保险是否可见："1"可见，"0"不可见，未设置时仅非整车订单可见
	 */
	public boolean visibleinsurancestatus() {
		// An explicit "1" or "0" decides the result first. Any other value, including null, falls
		// back to the order kind, so only non-hole orders default to visible.
		if (getInsurancestatus() != null && getInsurancestatus().equals("1")) {
			return true;
		} else if (getInsurancestatus() != null
				&& getInsurancestatus().equals("0")) {
			return false;
		} else {
			if (isHoleOrderType()) {
				return false;
			} else {
				return true;
			}
		}
	}

	private String goodevaluationrate;
	private String goodslong;
	private String goodsname;
	private String goodsnumber;
	private String goodsseasid;
	private String goodssourcenumber;
	private String goodssourcetype;
	private String goodstaxitradeid;
	private String goodstype;
	private String goodsunit;
	private String goodsvolume;
	private String goodsweight;
	/**
	 * Overrides insurancestatus in getInsurancestatus when non-empty. It has no setter among these
	 * members.
	 */
	private String insurance;

	private String G;
	private String J;
	private String S;
	private String X;

	/**
	 * 订单业务状态
	 */
	public enum OrderStatus {
		/**
		 * getOrderStatus returns only ALL, SendCar, Evalidated, Done, PreConfirm, OnRoad,
		 * PreOnRoad, Delivery, ConfirmOrder and CANCELED. STATUS_OnDoing and STATUS_Done are also
		 * compared against when passed into the address and time methods.
		 */
		STATUS_ALL, // 全部
		STATUS_SendCar, // 发布(待派车) 发送
		STATUS_Evalidated, // 已评价
		STATUS_Done, // 已完成
		STATUS_PreConfirm, // 待支付(货主待确认)
		STATUS_OnRoad, // 待装货和待卸货(运输途中)
		STATUS_Loading, // 待装货
		STATUS_Loaded, // 待卸货
		STATUS_OnDoing, // 进行中（待出车）
		STATUS_PreOnRoad, // 待出车
		STATUS_Delivery, // 待收货
		STATUS_PrePay, // 待支付
		STATUS_DETAILED, // 详情
		STATUS_ConfirmOrder, // 待确认
		STATUS_DONE, // 已完成
		STATUS_HANDLING, // 调价订单
		STATUS_CANCELED // 取消 ， 撤下，关闭
	}
}
