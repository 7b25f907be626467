/*
 * Holds one goods-source listing as a serializable bean of String fields plus a list of
 * GoodsseaWayPoint stops. Every accessor is a bare getter or setter: nothing is parsed, defaulted
 * or trimmed, so numbers, coordinates and status codes stay as text, and unset fields read as
 * null. Unlike GoodsDetailEntity it has no LatLng helpers, does not rewrite the click count or
 * amount, and has no @SerializedName annotations.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;
import java.util.List;

public class GoodsSeasEntity implements Serializable{
	/**
	 * A fixed serialVersionUID lets Java-serialized instances still be read after compatible field
	 * changes; changing it breaks reading earlier serialized forms.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 绝对单价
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
	 * Returned unchanged by its getter, unlike GoodsDetailEntity, which truncates it: "123.9"
	 * reads back as "123.9" here.
	 */
	private String delegateamount;
	
	private String description;
	/**
	 * 里程
	 */
	private String distance;
	private String fixedprice;
	/**
	 * 起点城市
	 */
	private String fromcity;
	/**
	 * Coordinates stay as strings with no conversion in this class, so callers that parse them
	 * must handle null or non-numeric text.
	 */
	private String fromlatitude;
	private String fromlongitude;
	/**
	 * 货主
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
	 * 货物名
	 */
	private String goodsname;
	/**
	 * 货物件数
	 */
	private String goodsnumber;
	/**
	 * 途径点
	 */
	private List<GoodsseaWayPoint> goodsseaWayPointList;
	/**
	 * 货源格式单号（显示给司机看）
	 */
	private String goodsseasid;
	/**
	 * 货源编号（和货运单绑定，表示关联货运单）
	 */
	private String goodssourcenumber;
	/**
	 * 1为托运单，2为货运单
	 */
	private String goodssourcetype;
	/**
	 * 货物类型
	 */
	private String goodstype;
	/**
	 * 货物单位
	 */
	private String goodsunit;
	private String goodsvolume;
	private String goodsweight;
	/**
	 * 是否投保
	 */
	private String insurancestatus;
	/**
	 * 支付方式
	 */
	private String paytype;
	/**
	 * 发布时间
	 */
	private String releasedate;
	/**
	 * 订单状态 10待审核 11无效 12无货源 13未完结(强制完结)14已完成15付车费16付运费17关闭订单 18审核不通过
	 */
	private String status;
	/**
	 * 货物标签
	 */
	private String tagsid;
	/**
	 * 抢单数量
	 */
	private String temporderscount;
	/**
	 * The destination fields mirror the origin ones; the coordinates are kept as unparsed text as
	 * well.
	 */
	private String tocity;
	private String tolatitude;
	private String tolongitude;
	private String toprovince;
	private String toregion;
	private String totown;
	/**
	 * 联系电话
	 */
	private String trademobilenumber;
	/**
	 * Kept beside trademobilenumber; neither number is checked or formatted here.
	 */
	private String tradetelephonenumber;
	/**
	 * 装货地
	 */
	private String usecaraddress;
	/**
	 * 需要时间
	 */
	private String usecartime;
	
	/**
	 * Returns the stored text; no cost is computed in this class.
	 */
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
	
	public String getDelegateamount() {
		return delegateamount;
	}
	public String getDescription() {
		return description;
	}
	public String getDistance() {
		return distance;
	}
	public String getFixedprice() {
		return fixedprice;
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
	 * Returns the stored list itself, not a copy; it is null if nothing was set.
	 */
	public List<GoodsseaWayPoint> getGoodsseaWayPointList() {
		return goodsseaWayPointList;
	}
	public String getGoodsseasid() {
		return goodsseasid;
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
	public String getInsurancestatus() {
		return insurancestatus;
	}
	public String getPaytype() {
		return paytype;
	}
	public String getReleasedate() {
		return releasedate;
	}
	/**
	 * Returns the raw code string, such as "14"; compare it with equals, using the codes listed on
	 * the field.
	 */
	public String getStatus() {
		return status;
	}
	public String getTagsid() {
		return tagsid;
	}
	/**
	 * The count is spelled all lowercase here but as tempOrdersCount in GoodsDetailEntity, and the
	 * two classes share no type, so copying it between them has to be done field by field.
	 */
	public String getTemporderscount() {
		return temporderscount;
	}
	public String getTocity() {
		return tocity;
	}
	public String getTolatitude() {
		return tolatitude;
	}
	public String getTolongitude() {
		return tolongitude;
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
	public String getTradetelephonenumber() {
		return tradetelephonenumber;
	}
	public String getUsecaraddress() {
		return usecaraddress;
	}
	public String getUsecartime() {
		return usecartime;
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
	
	public void setDelegateamount(String delegateamount) {
		this.delegateamount = delegateamount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Stores the distance text as given, with no unit or number check.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFixedprice(String fixedprice) {
		this.fixedprice = fixedprice;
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
	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setGoodsseaWayPointList(
			List<GoodsseaWayPoint> goodsseaWayPointList) {
		this.goodsseaWayPointList = goodsseaWayPointList;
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
	public void setInsurancestatus(String insurancestatus) {
		this.insurancestatus = insurancestatus;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTagsid(String tagsid) {
		this.tagsid = tagsid;
	}
	/**
	 * Accepts any text, including non-numeric text, since the count is never parsed here.
	 */
	public void setTemporderscount(String temporderscount) {
		this.temporderscount = temporderscount;
	}
	public void setTocity(String tocity) {
		this.tocity = tocity;
	}
	/**
	 * Stored unchecked; a value that is not numeric only causes trouble where some caller parses
	 * it.
	 */
	public void setTolatitude(String tolatitude) {
		this.tolatitude = tolatitude;
	}
	public void setTolongitude(String tolongitude) {
		this.tolongitude = tolongitude;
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
	public void setTradetelephonenumber(String tradetelephonenumber) {
		this.tradetelephonenumber = tradetelephonenumber;
	}
	public void setUsecaraddress(String usecaraddress) {
		this.usecaraddress = usecaraddress;
	}
	/**
	 * The time is stored as plain text and not parsed as a date.
	 */
	public void setUsecartime(String usecartime) {
		this.usecartime = usecartime;
	}
}
