/*
 * Carries one address record as Gson deserializes it from a response, with every field kept as a
 * raw string under its JSON key. Callers read fields through plain getters or call
 * toLocationInfoEntity to turn the record into an AddressInfo request object. That conversion
 * copies only non-empty values, renames several of them, and falls back from name to town. The
 * public isHistory flag sits apart from the JSON-mapped fields and is not touched by the
 * conversion.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.request.address.AddressInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 地址
 */
public class Address implements Serializable {
    /**
     * Fixed so Java serialization keeps accepting stored or passed instances after this class is
     * recompiled, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("contact")
    private String contact;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("linkman")
    private String linkman;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("name")
    private String name;
    @SerializedName("partyaddressid")
    private String partyaddressid;
    @SerializedName("partygoodstaxiaddressid")
    private String partygoodstaxiaddressid;
    @SerializedName("phone")
    private String phone;
    @SerializedName("province")
    private String province;
    @SerializedName("region")
    private String region;
    @SerializedName("selected")
    private String selected;
    @SerializedName("town")
    private String town;
    @SerializedName("usecarendaddress")
    private String usecarendaddress;
    /**
     * This field, not the address field, is what toLocationInfoEntity copies into AddressInfo's
     * address.
     */
    @SerializedName("userAddressDetail")
    private String userAddressDetail;
    /**
     * x and y are copied to AddressInfo's coordinate fields, separately from latitude and
     * longitude.
     */
    @SerializedName("x")
    private String x;
    @SerializedName("y")
    private String y;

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

    public String getLinkman() {
        return linkman;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPartyaddressid() {
        return partyaddressid;
    }

    public String getPartygoodstaxiaddressid() {
        return partygoodstaxiaddressid;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getSelected() {
        return selected;
    }

    public String getTown() {
        return town;
    }

    public String getUsecarendaddress() {
        return usecarendaddress;
    }

    public String getUserAddressDetail() {
        return userAddressDetail;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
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

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartyaddressid(String partyaddressid) {
        this.partyaddressid = partyaddressid;
    }

    public void setPartygoodstaxiaddressid(String partygoodstaxiaddressid) {
        this.partygoodstaxiaddressid = partygoodstaxiaddressid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setUsecarendaddress(String usecarendaddress) {
        this.usecarendaddress = usecarendaddress;
    }

    public void setUserAddressDetail(String userAddressDetail) {
        this.userAddressDetail = userAddressDetail;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public boolean isHistory = false;

    /**
     * Builds a fresh AddressInfo and copies each field only when CheckUtils.isNotEmpty accepts it,
     * so empty values leave the AddressInfo's own defaults in place. The address, contact,
     * linkman, phone, selected, usecarendaddress and partygoodstaxiaddressid fields are not
     * copied.
     */
    public AddressInfo toLocationInfoEntity() {
        AddressInfo entity = new AddressInfo();
        if (CheckUtils.isNotEmpty(name)) {
            entity.setName(name);
        }
        // Runs only when name was rejected above, so at most one of the two setName calls happens.
        // For example, name "" with town "T1" gives the entity the name "T1", and if both are
        // empty setName is never called.
        if (!CheckUtils.isNotEmpty(name) && CheckUtils.isNotEmpty(town)) {
            entity.setName(town);
        }
        if (CheckUtils.isNotEmpty(city)) {
            entity.setCity(city);
        }
        // latitude and longitude are renamed to lat and lng on the request side.
        if (CheckUtils.isNotEmpty(latitude)) {
            entity.setLat(latitude);
        }
        if (CheckUtils.isNotEmpty(longitude)) {
            entity.setLng(longitude);
        }
        if (CheckUtils.isNotEmpty(region)) {
            entity.setRegion(region);
        }
        if (CheckUtils.isNotEmpty(province)) {
            entity.setProvince(province);
        }
        if (CheckUtils.isNotEmpty(userAddressDetail)) {
            entity.setAddress(userAddressDetail);
        }
        if (CheckUtils.isNotEmpty(x)) {
            entity.setCoordinateX(x);
        }
        if (CheckUtils.isNotEmpty(y)) {
            entity.setCoordinateY(y);
        }
        // partyaddressid becomes partyAddressId, while partygoodstaxiaddressid has no counterpart
        // in the request object.
        if (CheckUtils.isNotEmpty(partyaddressid)) {
            entity.setPartyAddressId(partyaddressid);
        }
        return entity;
    }
}
