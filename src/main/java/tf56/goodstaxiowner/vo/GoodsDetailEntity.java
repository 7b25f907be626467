/*
 * Holds one goods listing as a serializable bean whose values are nearly all Strings, plus two
 * lists for waypoints and image references. Most accessors pass fields through unchanged, but a
 * few derive their result: getClicksum maps null or empty to "0", getDelegateamount truncates the
 * amount to a whole number, getFromLocation and getToLocation parse coordinate strings into LatLng
 * points, and getOrderStatus returns a fixed status. Several fields carry @SerializedName with
 * their own name, which pins their JSON keys for Gson even if the Java field is renamed. Status,
 * type and payment codes stay as text, so callers compare them as strings.
 */
package tf56.goodstaxiowner.vo;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailEntity implements Serializable{
	/**
	 * A fixed serialVersionUID lets Java-serialized instances still be read after compatible field
	 * changes; changing it breaks reading earlier serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 反佣金
	 */
	@SerializedName("backdiscount")
	private String backdiscount;
	/**
	 * 优惠卷
	 */
	private String bonus;
	/**
	 * 单价
	 */
	private String budgetcost;
	/**
	 * 最大车长
	 */
	private String carlengthmax;
	/**
	 * 最小车长
	 */
	private String carlengthmin;
	/**
	 * 是否确定车长
	 */
	private String carlengthrequire;
	/**
	 * 车体结构
	 */
	private String carstruct;
	/**
	 * 点击数
	 */
	private String clicksum;
	/**
	 * 创建时间
	 */
	private String createdate;
	/**
	 * 创建人
	 */
	private String createman;
	/**
	 * 客户IP
	 */
	private String customerip;
	/**
	 * 数据来源
	 */
	private String datasource;
	/**
	 * 委托运费
	 */
	private String delegateamount;
	/**
	 * 委托详情
	 */
	private String description;
	/**
	 * 距离
	 */
	private String distance;
	/**
	 * 司机收益
	 */
	private String driverincome;
	/**
	 * 委托类别
	 * 1 紧急
	 * 2 普通
	 * 3 长期
	 */
	@SerializedName("drivertype")
	private String drivertype;
	/**
	 * 类型
	 * 1 有运费
	 * 2 无运费
	 * 3 竞价
	 * 4 大搜
	 */
	private String dstype;
	/**
	 * 是否闪电委托
	 */
	private String exclude;
	/**
	 * 一口价
	 */
	private String fixedprice;
	/**
	 * 起点详情
	 */
	@SerializedName("fromaddress")
	private String fromaddress;
	/**
	 * 起点城市
	 */
	private String fromcity;
	/**
	 * 起点纬度
	 */
	private String fromlatitude;
	/**
	 * 起点经度
	 */
	private String fromlongitude;
	/**
	 * 货主ID
	 */
	private String frompartyid;
	/**
	 * 货主名
	 */
	private String frompartyname;
	/**
	 * 起点省份
	 */
	private String fromprovince;
	/**
	 * 起点区域
	 */
	private String fromregion;
	/**
	 * 起点街道
	 */
	private String fromtown;
	/**
	 * 货物长度
	 */
	private String goodslong;
	/**
	 * 货物名称
	 */
	private String goodsname;
	/**
	 * 货物数量
	 */
	private String goodsnumber;
	/**
	 * 途径点
	 */
	private List<Waypoints> goodsseaWayPointList;
	/**
	 * 货物托运单号
	 */
	private String goodsseasid;
	/**
	 * 委托图片
	 */
	@SerializedName("goodssourceimages")
	private List<String> goodssourceimages;
	/**
	 * 托运单编号
	 */
	private String goodssourcenumber;
	/**
	 * 托运单类型
	 * 1 托运单
	 * 2 货运单
	 */
	private String goodssourcetype;
	/**
	 * 货物类型
	 */
	private String goodstype;
	/**
	 * 货物单价
	 */
	private String goodsunit;
	/**
	 * 货物体积
	 */
	private String goodsvolume;
	/**
	 * 货物重量
	 */
	private String goodsweight;
	/**
	 * 录入时间
	 */
	private String inputdate;
	/**
	 * 录入人
	 */
	private String inputman;
	/**
	 * 是否投保
	 */
	private String insurancestatus;
	/**
	 * 失效时间
	 */
	private String invaliddate;
	/**
	 * 是否双向
	 */
	@SerializedName("isback")
	private String isback;
	/**
	 * 是否区域派单
	 */
	private String islimitarea = "0";
	/**
	 * 优先级（级别高的司机可以优先看到此货源）
	 * 0 无 <br>
	 * 1 3级以上 <br>
	 * 2 5级以上 <br>
	 * 3 7级以上 <br>
	 * 4 9级以上 <br>
	 */
	private String level;
	/**
	 * 第三方费用
	 */
	private String ownertip;
	/**
	 * 付款方式
	 * 1 微信 2 支付宝 4 现金 5 刷卡（刷卡需要收取1%交易手续费）
	 */
	private String paytype;
	/**
	 * 发布时间
	 */
	private String releasedate;
	/**
	 * 响应时间
	 * 设置紧急委托的响应时间
	 */
	private String responsetime;
	/**
	 * 状态
	 * 	9 未发布<br>
		10 待审核<br>
		11 无效<br>
		12 无货源（空车单以此状态为被锁定状态）<br>
		13 未完结（货源单以此状态为被锁定状态）<br>
		14 已完成<br>
		17 关闭<br>
		18 审核不通过<br>
		19 废掉<br>
		20 紧急委托超时关闭
	 */
	private String status;
	/**
	 * 属性标签ID，多个以逗号隔开
	 */
	private String tagsid;
	private String tempOrdersCount;
	/**
	 * 终点信息
	 */
	@SerializedName("toaddress")
	private String toaddress;
	/**
	 * 终点城市
	 */
	private String tocity;
	/**
	 * 终点联系人
	 */
	private String tocontact;
	/**
	 * 终点纬度
	 */
	private String tolatitude;
	/**
	 * 终点经度
	 */
	private String tolongitude;
	/**
	 * 终点联系电话
	 */
	private String tophone;
	/**
	 * 终点省份
	 */
	private String toprovince;
	/**
	 * 终点区域
	 */
	private String toregion;
	/**
	 * 终点街道
	 */
	private String totown;
	/**
	 * 点户手机号
	 */
	private String trademobilenumber;
	/**
	 * 装货地址
	 */
	private String usecaraddress;
	/**
	 * 需要时间
	 */
	private String usecartime;
	/**
	 * 有效时间
	 */
	private String vailddate;
	
	/**
	 * Returns the stored text unchanged, like most getters here.
	 */
	public String getBackdiscount() {
		return backdiscount;
	}
	public String getBonus() {
		return bonus;
	}
	public String getBudgetcost() {
		return budgetcost;
	}
	public String getCarlengthmax() {
		return carlengthmax;
	}
	public String getCarlengthmin() {
		return carlengthmin;
	}
	public String getCarlengthrequire() {
		return carlengthrequire;
	}
	public String getCarstruct() {
		return carstruct;
	}
	public String getClicksum() {
		// TextUtils.isEmpty is true for both null and "", so either comes back as "0"; any other
		// text, even " " or "abc", is returned as stored.
		return TextUtils.isEmpty(clicksum) ? "0" : clicksum;
	}
	public String getCreatedate() {
		return createdate;
	}
	public String getCreateman() {
		return createman;
	}
	public String getCustomerip() {
		return customerip;
	}
	public String getDatasource() {
		return datasource;
	}
	public String getDelegateamount() {
		// Parses the text as a double and casts to int, which drops the fraction toward zero:
		// "123.9" gives "123", "-2.5" gives "-2", "80" gives "80". Values past the int range
		// saturate, so "1e10" gives "2147483647", and "NaN" gives "0". Null or empty text is
		// returned as it is, while other non-numeric text throws NumberFormatException.
		return !TextUtils.isEmpty(delegateamount) ?  String.valueOf( (int)Double.parseDouble(delegateamount)) : delegateamount;
	}
	public String getDescription() {
		return description;
	}
	public String getDistance() {
		return distance;
	}
	public String getDriverincome() {
		return driverincome;
	}
	public String getDrivertype() {
		return drivertype;
	}
	public String getDstype() {
		return dstype;
	}
	public String getExclude() {
		return exclude;
	}
	public String getFixedprice() {
		return fixedprice;
	}
	/**
	 * Builds a new LatLng on every call, passing latitude first and longitude second. It reads
	 * through the getters, so both strings must parse as numbers: a null coordinate makes
	 * Double.parseDouble throw NullPointerException and other text throws NumberFormatException.
	 */
	public LatLng getFromLocation() {
		return new LatLng(Double.parseDouble(getFromlatitude()),Double.parseDouble(getFromlongitude()));
	}
	public String getFromaddress() {
		return fromaddress;
	}
	public String getFromcity() {
		return fromcity;
	}
	/**
	 * getFromLocation reads the latitude through this getter, so overriding it also changes the
	 * computed start point.
	 */
	public String getFromlatitude() {
		return fromlatitude;
	}
	public String getFromlongitude() {
		return fromlongitude;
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
	public String getGoodslong() {
		return goodslong;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public String getGoodsnumber() {
		return goodsnumber;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
	 * object.
	 */
	public List<Waypoints> getGoodsseaWayPointList() {
		return goodsseaWayPointList;
	}
	public String getGoodsseasid() {
		return goodsseasid;
	}
	/**
	 * Returns the same list instance that was stored; it is null if nothing was set.
	 */
	public List<String> getGoodssourceimages() {
		return goodssourceimages;
	}
	public String getGoodssourcenumber() {
		return goodssourcenumber;
	}
	public String getGoodssourcetype() {
		return goodssourcetype;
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
	public String getInputman() {
		return inputman;
	}
	public String getInsurancestatus() {
		return insurancestatus;
	}
	public String getInvaliddate() {
		return invaliddate;
	}
	public String getIsback() {
		return isback;
	}
	/**
	 * The field starts as "0", so an instance built by the no-arg constructor reports "0" until a
	 * value is set.
	 */
	public String getIslimitarea() {
		return islimitarea;
	}
	public String getLevel() {
		return level;
	}
	/**
	 * Reads no field: every instance reports STATUS_SendCar, whatever its status code says.
	 */
	public OrderItemEntity.OrderStatus getOrderStatus(){
		return OrderItemEntity.OrderStatus.STATUS_SendCar;
	}
	public String getOwnertip() {
		return ownertip;
	}
	/**
	 * Returns the payment code exactly as stored; nothing here maps it, so "4" stays "4".
	 */
	public String getPaytype() {
		return paytype;
	}
	public String getReleasedate() {
		return releasedate;
	}
	public String getResponsetime() {
		return responsetime;
	}
	/**
	 * Returns the raw status code, such as "14"; compare it with equals, using the codes listed on
	 * the field.
	 */
	public String getStatus() {
		return status;
	}
	public String getTagsid() {
		return tagsid;
	}
	public String getTempOrdersCount() {
		return tempOrdersCount;
	}
	/**
	 * Follows the same rules as getFromLocation using the destination strings: tolatitude "30.2"
	 * and tolongitude "120.1" give LatLng(30.2, 120.1), and a null or non-numeric value throws.
	 */
	public LatLng getToLocation() {
		return new LatLng(Double.parseDouble(getTolatitude()),Double.parseDouble(getTolongitude()));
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
	public String getTrademobilenumber() {
		return trademobilenumber;
	}
	public String getUsecaraddress() {
		return usecaraddress;
	}
	public String getUsecartime() {
		return usecartime;
	}
	public String getVailddate() {
		return vailddate;
	}
	public void setBackdiscount(String backdiscount) {
		this.backdiscount = backdiscount;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public void setBudgetcost(String budgetcost) {
		this.budgetcost = budgetcost;
	}
	public void setCarlengthmax(String carlengthmax) {
		this.carlengthmax = carlengthmax;
	}
	public void setCarlengthmin(String carlengthmin) {
		this.carlengthmin = carlengthmin;
	}
	public void setCarlengthrequire(String carlengthrequire) {
		this.carlengthrequire = carlengthrequire;
	}
	public void setCarstruct(String carstruct) {
		this.carstruct = carstruct;
	}
	/**
	 * Stores null or "" as given; only getClicksum turns those into "0".
	 */
	public void setClicksum(String clicksum) {
		this.clicksum = clicksum;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public void setCreateman(String createman) {
		this.createman = createman;
	}
	public void setCustomerip(String customerip) {
		this.customerip = customerip;
	}
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}
	/**
	 * Stores the raw text, so setting "99.5" leaves "99.5" in the field while getDelegateamount
	 * returns "99".
	 */
	public void setDelegateamount(String delegateamount) {
		this.delegateamount = delegateamount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setDriverincome(String driverincome) {
		this.driverincome = driverincome;
	}
	public void setDrivertype(String drivertype) {
		this.drivertype = drivertype;
	}
	public void setDstype(String dstype) {
		this.dstype = dstype;
	}
	public void setExclude(String exclude) {
		this.exclude = exclude;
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
	/**
	 * The value is stored unchecked; getFromLocation parses it later, so a bad value set here only
	 * fails at that later call.
	 */
	public void setFromlatitude(String fromlatitude) {
		this.fromlatitude = fromlatitude;
	}
	public void setFromlongitude(String fromlongitude) {
		this.fromlongitude = fromlongitude;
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
	public void setGoodslong(String goodslong) {
		this.goodslong = goodslong;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}
	public void setGoodsseaWayPointList(List<Waypoints> goodsseaWayPointList) {
		this.goodsseaWayPointList = goodsseaWayPointList;
	}
	public void setGoodsseasid(String goodsseasid) {
		this.goodsseasid = goodsseasid;
	}
	/**
	 * Keeps the caller's list reference without copying it.
	 */
	public void setGoodssourceimages(List<String> goodssourceimages) {
		this.goodssourceimages = goodssourceimages;
	}
	public void setGoodssourcenumber(String goodssourcenumber) {
		this.goodssourcenumber = goodssourcenumber;
	}
	public void setGoodssourcetype(String goodssourcetype) {
		this.goodssourcetype = goodssourcetype;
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
	public void setInputman(String inputman) {
		this.inputman = inputman;
	}
	public void setInsurancestatus(String insurancestatus) {
		this.insurancestatus = insurancestatus;
	}
	public void setInvaliddate(String invaliddate) {
		this.invaliddate = invaliddate;
	}
	public void setIsback(String isback) {
		this.isback = isback;
	}
	/**
	 * Passing null replaces the "0" default, after which getIslimitarea returns null.
	 */
	public void setIslimitarea(String islimitarea) {
		this.islimitarea = islimitarea;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setOwnertip(String ownertip) {
		this.ownertip = ownertip;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}
	public void setResponsetime(String responsetime) {
		this.responsetime = responsetime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTagsid(String tagsid) {
		this.tagsid = tagsid;
	}
	public void setTempOrdersCount(String tempOrdersCount) {
		this.tempOrdersCount = tempOrdersCount;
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
	/**
	 * Unchecked here, like the other coordinates; getToLocation parses it at read time.
	 */
	public void setTolatitude(String tolatitude) {
		this.tolatitude = tolatitude;
	}
	public void setTolongitude(String tolongitude) {
		this.tolongitude = tolongitude;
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
	public void setTrademobilenumber(String trademobilenumber) {
		this.trademobilenumber = trademobilenumber;
	}
	public void setUsecaraddress(String usecaraddress) {
		this.usecaraddress = usecaraddress;
	}
	public void setUsecartime(String usecartime) {
		this.usecartime = usecartime;
	}
	/**
	 * vailddate is stored apart from invaliddate, and neither date is parsed in this class.
	 */
	public void setVailddate(String vailddate) {
		this.vailddate = vailddate;
	}
}
