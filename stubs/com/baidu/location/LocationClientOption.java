// Stand-in for the Baidu location SDK: the options a LocationClient runs with. Only the scan span
// changes what the stand-in does (a span of 1000 ms or more repeats the fix at that interval).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
