// Stand-in for the Baidu search SDK: one place found by a POI search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    /** Null when the search cannot place it. */
    public LatLng location;
    public boolean hasCaterDetails;
}
