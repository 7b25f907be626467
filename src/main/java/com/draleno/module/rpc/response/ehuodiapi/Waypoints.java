/*
 * A track point that Gson fills from the keys below. toAddress copies its non-empty values into a
 * new Address. The JSON key and the Java field name differ for the detail address, and the sort
 * order is a primitive int, so a missing key reads as 0.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.draleno.module.common.util.CheckUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 轨迹点信息实体
 */
public class Waypoints implements Serializable {
    /**
     * Fixed, so only field changes affect compatibility with earlier serialized copies.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The JSON key is "detailaddress" while the field is address, so renaming either side breaks
     * the mapping without any error.
     */
    @SerializedName("detailaddress")
    private String address;    //(string, optional): 地址,
    @SerializedName("city")
    private String city;    //(string, optional): 市县,
    @SerializedName("contact")
    private String contact;    //(string, optional): 联系人,
    @SerializedName("latitude")
    private String latitude;    //(number, optional): 纬度,
    @SerializedName("loadtype")
    private String loadtype;    //(string, optional): 装卸货类型 ,
    @SerializedName("longitude")
    private String longitude;    //(number, optional): 经度,
    /**
     * A primitive int, so a point sent without an order sorts as 0, the same as one explicitly
     * ordered first.
     */
    @SerializedName("order")
    private int order;    //(integer, optional): 排序,
    @SerializedName("phone")
    private String phone;    //(string, optional): 电话号码,
    @SerializedName("pointaddress")
    private String pointaddress; //(string, optional): 地址简写,
    @SerializedName("province")
    private String province;    //(string, optional): 省份,
    @SerializedName("region")
    private String region;    //string, optional): 区域,
    @SerializedName("town")
    private String town;    //(string, optional): 乡镇

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getContact() {
        return contact;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLoadtype() {
        return loadtype;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getOrder() {
        return order;
    }

    public String getPhone() {
        return phone;
    }

    public String getPointaddress() {
        return pointaddress;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getTown() {
        return town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLoadtype(String loadtype) {
        this.loadtype = loadtype;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPointaddress(String pointaddress) {
        this.pointaddress = pointaddress;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTown(String town) {
        this.town = town;
    }

    /**
     * 转Address地址
     */
    public Address toAddress() {
        // Builds a new Address on each call and never changes this object. Each value is copied
        // only when CheckUtils.isNotEmpty accepts it, so empty values leave whatever default
        // Address has. pointaddress becomes the name, and the detail address becomes
        // userAddressDetail. loadtype and order are not carried over, so the caller must keep them
        // if needed.
        Address address = new Address();
        if (CheckUtils.isNotEmpty(this.getContact())) {
            address.setContact(this.getContact());
        }
        if (CheckUtils.isNotEmpty(this.getPhone())) {
            address.setPhone(this.getPhone());
        }
        if (CheckUtils.isNotEmpty(this.getPointaddress())) {
            address.setName(this.getPointaddress());
        }
        if (CheckUtils.isNotEmpty(this.getTown())) {
            address.setTown(this.getTown());
        }
        if (CheckUtils.isNotEmpty(this.getCity())) {
            address.setCity(this.getCity());
        }
        if (CheckUtils.isNotEmpty(this.getLatitude())) {
            address.setLatitude(this.getLatitude());
        }
        if (CheckUtils.isNotEmpty(this.getLongitude())) {
            address.setLongitude(this.getLongitude());
        }
        if (CheckUtils.isNotEmpty(this.getRegion())) {
            address.setRegion(this.getRegion());
        }
        if (CheckUtils.isNotEmpty(this.getProvince())) {
            address.setProvince(this.getProvince());
        }
        if (CheckUtils.isNotEmpty(this.getAddress())) {
            address.setUserAddressDetail(this.getAddress());
        }
        return address;
    }
}
