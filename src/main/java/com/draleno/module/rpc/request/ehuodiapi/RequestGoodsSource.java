/*
 * Serializable Gson request body for a goods shipment between two places. It carries sender and
 * receiver addresses, contacts and coordinates, goods details, cost and tag fields, plus
 * client-side selection state. Most members are plain accessors. getLine derives a
 * "lng,lat;lng,lat" string from the four coordinate fields, and getRsrouteid filters placeholder
 * route ids. Gson writes fields, not getter results, so a caller must copy those derived values
 * into whatever request needs them. datasource starts as "android", and selectedList starts as an
 * empty list.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestGoodsSource implements Serializable
{
	public static final String TAG_DAI_SHOU_HUO_KUAN = "3";
	public static final String TAG_HUI_DAN_FU_WU = "5";
	public static final int CUSTOME_SHIPPING_NO = 0;
	public static final int CUSTOME_SHIPPING_YES = 1;

	@SerializedName("app_stoken")
	String              app_stoken;
	@SerializedName("areaname")
	String              areaname;
	/**
	 * Defaults to "android", so a request names its data source even when setDatasource is never
	 * called.
	 */
	@SerializedName("datasource")
	String              datasource     = "android";
	@SerializedName("delegateamount")
	String              delegateamount;
	/**
	 * Explicitly null. Unless setDstype assigns a value, the field stays null and, under Gson's
	 * default settings, is left out of the JSON.
	 */
	@SerializedName("dstype")
	String              dstype         = null;
	@SerializedName("description")
	String              description;
	@SerializedName("entityid")
	String              entityid;
	@SerializedName("format")
	String              format;
	@SerializedName("fromaddress")
	String              fromaddress;
	@SerializedName("fromcity")
	String              fromcity;
	@SerializedName("fromcontact")
	String              fromcontact;
	@SerializedName("fromlatitude")
	String              fromlatitude;
	@SerializedName("fromlongitude")
	String              fromlongitude;
	@SerializedName("frommobilenumber")
	String              frommobilenumber;
	@SerializedName("frompartyid")
	String              frompartyid;
	@SerializedName("frompartyname")
	String              frompartyname;
	@SerializedName("fromphone")
	String              fromphone;
	@SerializedName("fromprovince")
	String              fromprovince;
	@SerializedName("fromregion")
	String              fromregion;
	@SerializedName("fromtown")
	String              fromtown;
	@SerializedName("goodsname")
	String              goodsname;
	/**
	 * goodsnumber is a primitive int that defaults to 0, while weight and volume are boxed Doubles
	 * that stay null until set. getGoodsweight and getGoodsvolume can therefore return null, and
	 * unboxing that into a double throws NullPointerException.
	 */
	@SerializedName("goodsnumber")
	int                 goodsnumber;
	@SerializedName("goodsweight")
	Double              goodsweight;
	@SerializedName("goodsvolume")
	Double              goodsvolume;
	@SerializedName("goodstype")
	String              goodstype;
	@SerializedName("ownercost")
	String              ownercost;
	@SerializedName("rsrouteid")
	String              rsrouteid;
	@SerializedName("totown")
	String              totown;
	@SerializedName("toaddress")
	String              toaddress;
	@SerializedName("tocity")
	String              tocity;
	@SerializedName("tocontact")
	String              tocontact;
	@SerializedName("tolatitude")
	String              tolatitude;
	@SerializedName("tolongitude")
	String              tolongitude;
	@SerializedName("tophone")
	String              tophone;
	@SerializedName("toprovince")
	String              toprovince;
	@SerializedName("toregion")
	String              toregion;
	@SerializedName("usecartime")
	String              usecartime;

	/**
	 * tagsid is a single string, and nothing in this class derives it from selectedList; the two
	 * are set independently.
	 */
	@SerializedName("tagsid")
	String tagsid;
	/**
	 * Has no SerializedName annotation, so under Gson's default naming policy it is written under
	 * its Java name.
	 */
	String  mydescription;

	/**
	 * Starts as an empty ArrayList, so getSelectedList returns a usable list until setSelectedList
	 * replaces it. As a field of a Serializable class it is included in Java serialization, which
	 * needs the list's concrete type to be Serializable; the default ArrayList is.
	 */
	private List<Integer> selectedList = new ArrayList<Integer>();

	public String getApp_stoken()
	{
		return app_stoken;
	}

	public String getAreaname()
	{
		return areaname;
	}

	public String getDatasource()
	{
		return datasource;
	}

	public String getDelegateamount()
	{
		return delegateamount;
	}

	public String getDescription()
	{
		return description;
	}

	public String getDstype()
	{
		return dstype;
	}

	public String getEntityid()
	{
		return entityid;
	}

	public String getFormat()
	{
		return format;
	}

	public String getFromaddress()
	{
		return fromaddress;
	}

	public String getFromcity()
	{
		return fromcity;
	}

	public String getFromcontact()
	{
		return fromcontact;
	}

	public String getFromlatitude()
	{
		return fromlatitude;
	}

	public String getFromlongitude()
	{
		return fromlongitude;
	}

	public String getFrommobilenumber()
	{
		return frommobilenumber;
	}

	public String getFrompartyid()
	{
		return frompartyid;
	}

	public String getFrompartyname()
	{
		return frompartyname;
	}

	public String getFromphone()
	{
		return fromphone;
	}

	public String getFromprovince()
	{
		return fromprovince;
	}

	public String getFromregion()
	{
		return fromregion;
	}

	public String getFromtown()
	{
		return fromtown;
	}

	public String getGoodsname()
	{
		return goodsname;
	}

	public int getGoodsnumber()
	{
		return goodsnumber;
	}

	public String getGoodstype()
	{
		return goodstype;
	}

	public Double getGoodsvolume()
	{
		return goodsvolume;
	}

	public Double getGoodsweight()
	{
		return goodsweight;
	}

	/**
	 * Returns null unless all four of fromlongitude, fromlatitude, tolongitude and tolatitude are
	 * non-empty. For example, from longitude 120.1, latitude 30.2 to longitude 121.5, latitude
	 * 31.2 gives "120.1,30.2;121.5,31.2", with longitude before latitude in each pair.
	 */
	public String getLine()
	{
		String line = null;
		if (!TextUtils.isEmpty(getFromlongitude()) && !TextUtils.isEmpty(getFromlatitude())
				&& !TextUtils.isEmpty(getTolongitude()) && !TextUtils.isEmpty(getTolatitude()))
		{
			// No trimming or numeric check is done, so values are joined exactly as stored.
			line = getFromlongitude() + "," + getFromlatitude() + ";";
			line += getTolongitude() + "," + getTolatitude();
		}
		return line;
	}

	public String getMydescription() {
		return mydescription;
	}

	public String getOwnercost()
	{
		return ownercost;
	}

	/**
	 * Treats three cases as no route and returns "" for them: null or empty, the text "null" in
	 * any letter case with surrounding spaces, and "0" after trimming. Any other value comes back
	 * untrimmed: " NULL " and " 0" give "", while " 12 " is returned as " 12 ". Gson still sends
	 * the raw field.
	 */
	public String getRsrouteid()
	{
		return !TextUtils.isEmpty(rsrouteid) && !rsrouteid.trim().toLowerCase().equals("null") && !"0".equals(rsrouteid.trim()) ? rsrouteid : "";
	}

	/**
	 * Returns the live list, so callers that add to it change this request's state directly.
	 */
	public List<Integer> getSelectedList()
	{
		return selectedList;
	}

	public String getTagsid()
	{
		return tagsid;
	}

	public String getToaddress()
	{
		return toaddress;
	}

	public String getTocity()
	{
		return tocity;
	}

	public String getTocontact()
	{
		return tocontact;
	}

	public String getTolatitude()
	{
		return tolatitude;
	}

	public String getTolongitude()
	{
		return tolongitude;
	}

	public String getTophone()
	{
		return tophone;
	}

	public String getToprovince()
	{
		return toprovince;
	}

	public String getToregion()
	{
		return toregion;
	}

	public String getTotown()
	{
		return totown;
	}

	public String getUsecartime()
	{
		return usecartime;
	}

	public void setApp_stoken(String app_stoken)
	{
		this.app_stoken = app_stoken;
	}

	public void setAreaname(String areaname)
	{
		this.areaname = areaname;
	}

	public void setDatasource(String datasource)
	{
		this.datasource = datasource;
	}

	public void setDelegateamount(String delegateamount)
	{
		this.delegateamount = delegateamount;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDstype(String dstype)
	{
		this.dstype = dstype;
	}

	public void setEntityid(String entityid)
	{
		this.entityid = entityid;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public void setFromaddress(String fromaddress)
	{
		this.fromaddress = fromaddress;
	}

	public void setFromcity(String fromcity)
	{
		this.fromcity = fromcity;
	}

	public void setFromcontact(String fromcontact)
	{
		this.fromcontact = fromcontact;
	}

	public void setFromlatitude(String fromlatitude)
	{
		this.fromlatitude = fromlatitude;
	}

	public void setFromlongitude(String fromlongitude)
	{
		this.fromlongitude = fromlongitude;
	}

	public void setFrommobilenumber(String frommobilenumber)
	{
		this.frommobilenumber = frommobilenumber;
	}

	public void setFrompartyid(String frompartyid)
	{
		this.frompartyid = frompartyid;
	}

	public void setFrompartyname(String frompartyname)
	{
		this.frompartyname = frompartyname;
	}

	public void setFromphone(String fromphone)
	{
		this.fromphone = fromphone;
	}

	public void setFromprovince(String fromprovince)
	{
		this.fromprovince = fromprovince;
	}

	public void setFromregion(String fromregion)
	{
		this.fromregion = fromregion;
	}

	public void setFromtown(String fromtown)
	{
		this.fromtown = fromtown;
	}

	public void setGoodsname(String goodsname)
	{
		this.goodsname = goodsname;
	}

	public void setGoodsnumber(int goodsnumber)
	{
		this.goodsnumber = goodsnumber;
	}

	public void setGoodstype(String goodstype)
	{
		this.goodstype = goodstype;
	}

	public void setGoodsvolume(Double goodsvolume)
	{
		this.goodsvolume = goodsvolume;
	}

	public void setGoodsweight(Double goodsweight)
	{
		this.goodsweight = goodsweight;
	}

	public void setMydescription(String mydescription) {
		this.mydescription = mydescription;
	}

	public void setOwnercost(String ownercost)
	{
		this.ownercost = ownercost;
	}

	/**
	 * Stores the value unfiltered; placeholder ids such as "0" or "null" are filtered only on the
	 * way out in getRsrouteid.
	 */
	public void setRsrouteid(String rsrouteid)
	{
		this.rsrouteid = rsrouteid;
	}

	/**
	 * Stores the caller's list reference as is, so a null here makes getSelectedList return null,
	 * and later changes to the caller's list are seen here.
	 */
	public void setSelectedList(List<Integer> selectedList)
	{
		this.selectedList = selectedList;
	}

	public void setTagsid(String tagsid)
	{
		this.tagsid = tagsid;
	}

	public void setToaddress(String toaddress)
	{
		this.toaddress = toaddress;
	}

	public void setTocity(String tocity)
	{
		this.tocity = tocity;
	}

	public void setTocontact(String tocontact)
	{
		this.tocontact = tocontact;
	}

	public void setTolatitude(String tolatitude)
	{
		this.tolatitude = tolatitude;
	}

	public void setTolongitude(String tolongitude)
	{
		this.tolongitude = tolongitude;
	}

	public void setTophone(String tophone)
	{
		this.tophone = tophone;
	}

	public void setToprovince(String toprovince)
	{
		this.toprovince = toprovince;
	}

	public void setToregion(String toregion)
	{
		this.toregion = toregion;
	}

	public void setTotown(String totown)
	{
		this.totown = totown;
	}

	public void setUsecartime(String usecartime)
	{
		this.usecartime = usecartime;
	}


}
