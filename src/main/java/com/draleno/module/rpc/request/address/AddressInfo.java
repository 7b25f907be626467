/*
 * Gson-mapped address record with a database id, province/city/region names, a latitude/longitude
 * pair, a separate x/y coordinate pair, a display name, address text and a party address id; every
 * field except the id is a string. It can be filled through setters, through the eleven-argument
 * constructor or by Gson from JSON keys. toAddress then copies it into the response-side Address
 * model.
 */
package com.draleno.module.rpc.request.address;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.google.gson.annotations.SerializedName;

public class AddressInfo {

    @SerializedName("city")
    private String city;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    @SerializedName("partyaddressid")
    private String partyAddressId;
    @SerializedName("province")
    private String province;
    @SerializedName("region")
    private String region;
    /**
     * Serialized under the short keys "x" and "y", apart from lat/lng; toAddress copies them to
     * Address.setX/setY, not to latitude or longitude.
     */
    @SerializedName("x")
    private String coordinateX;
    @SerializedName("y")
    private String coordinateY;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    /**
     * Boxed Long, so an address without an id stays null instead of 0.
     */
    @SerializedName("id")
    private Long id;

    public AddressInfo() {
    }

    /**
     * Argument order differs from field order: id comes first, and coordinateX/coordinateY follow
     * region. Positional callers must match this parameter list, not the declarations.
     */
    public AddressInfo(Long id, String city, String lat, String lng,
                       String partyAddressId, String province, String region,
                       String coordinateX, String coordinateY, String name,
                       String address) {
        super();
        this.id = id;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        this.partyAddressId = partyAddressId;
        this.province = province;
        this.region = region;
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
        this.name = name;
        this.address = address;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setPartyAddressId(String partyAddressId) {
        this.partyAddressId = partyAddressId;
    }

    public String getPartyAddressId() {
        return this.partyAddressId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return this.province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return this.region;
    }

    public void setCoordinateX(String coordinateX) {
        this.coordinateX = coordinateX;
    }

    public String getCoordinateX() {
        return this.coordinateX;
    }

    public void setCoordinateY(String coordinateY) {
        this.coordinateY = coordinateY;
    }

    public String getCoordinateY() {
        return this.coordinateY;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return this.lng;
    }

    /**
     * Builds a fresh Address and copies each field only when CheckUtils.isNotEmpty accepts it.
     * Empty values leave those Address fields as a new Address has them rather than overwriting
     * them, and the id is not copied at all.
     */
    public Address toAddress() {
        Address address = new Address();
        // The name is written to both town and name, so an AddressInfo named "Dock 3" yields an
        // Address whose town and name are both "Dock 3".
        if (CheckUtils.isNotEmpty(this.name)) {
            address.setTown(this.name);
            address.setName(this.name);
        }
        if (CheckUtils.isNotEmpty(this.city))
            address.setCity(this.city);
        if (CheckUtils.isNotEmpty(this.lat))
            address.setLatitude(this.lat);
        if (CheckUtils.isNotEmpty(this.lng))
            address.setLongitude(this.lng);
        if (CheckUtils.isNotEmpty(this.region))
            address.setRegion(this.region);
        if (CheckUtils.isNotEmpty(this.province))
            address.setProvince(this.province);
        if (CheckUtils.isNotEmpty(this.address))
            address.setAddress(this.address);
        if (CheckUtils.isNotEmpty(this.coordinateX))
            address.setX(this.coordinateX);
        if (CheckUtils.isNotEmpty(this.coordinateY))
            address.setY(this.coordinateY);
        // The camelCase partyAddressId goes to Address.setPartyaddressid, matching the JSON key
        // "partyaddressid".
        if (CheckUtils.isNotEmpty(this.partyAddressId))
            address.setPartyaddressid(this.partyAddressId);
        return address;
    }

}
