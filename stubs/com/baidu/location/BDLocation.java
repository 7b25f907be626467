// Stand-in for the Baidu location SDK: one location fix, as LocationClient reports it. A failed
// fix has Double.MIN_VALUE as latitude and longitude, no address and none of the fix types.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, float radius, String province, String city,
               String district, String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        // Every fix built here is typed as a network fix, while the SDK reports GPS, network or
        // offline by source.
        this.locType = TypeNetWorkLocation;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** The parts joined, or null when the fix has no address. */
    public String getAddrStr() {
        if (city == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {province, city, district, street, streetNumber}) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    public Address getAddress() {
        // The SDK's Address also holds province, city and district; this one holds only street and
        // number.
        return new Address(street, streetNumber);
    }
}
