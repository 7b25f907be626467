// Stand-in for the Baidu location SDK: the street address parts of a fix (BDLocation.getAddress()).
package com.baidu.location;

public class Address {
    public final String street;
    public final String streetNumber;

    Address(String street, String streetNumber) {
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
