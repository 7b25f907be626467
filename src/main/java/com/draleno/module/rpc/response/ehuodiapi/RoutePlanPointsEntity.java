/*
 * A route point that Gson fills from the keys below, with every value, including coordinates, held
 * as a String. loadtype is meant to be compared with the two constants. toString renders the
 * object as JSON. The class is Serializable without a fixed serialVersionUID.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoutePlanPointsEntity implements Serializable {
    /**
     * Compare with loadtype using equals, not ==, since Gson creates new String instances.
     */
    public static final String LOAD_TYPE_END = "1";
    public static final String LOAD_TYPE_SYART = "0";
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; changing
     * fields or methods changes it and makes earlier serialized copies unreadable.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("contact")
    private String contact;
    /**
     * Coordinates are kept as text; callers must parse them before computing with them, and a
     * non-numeric value throws at that point.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("loadtype")
    private String loadtype;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("phone")
    private String phone;
    @SerializedName("pointaddress")
    private String pointaddress;
    @SerializedName("province")
    private String province;
    @SerializedName("region")
    private String region;
    @SerializedName("routepointplanid")
    private String routepointplanid;
    @SerializedName("town")
    private String town;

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

    public String getRoutepointplanid() {
        return routepointplanid;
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

    public void setRoutepointplanid(String routepointplanid) {
        this.routepointplanid = routepointplanid;
    }

    public void setTown(String town) {
        this.town = town;
    }

    /**
     * Builds a new Gson on each call. Static constants are left out, and null fields are omitted
     * by Gson's default settings, so a point with only a city set prints as a one-key JSON object.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
