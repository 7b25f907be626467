// Part of the stand-in for the Baidu search SDK (no class of the SDK): what its searches share.
// Answers go to the listeners on the main thread, after the call returns, as the SDK's do. There is
// no map data: a coordinate is named by its own figures, and its province, city and district are
// those of the device location setting (baidu.location.*, see com.baidu.location.LocationClient)
// when it lies within REGION_METRES of that location, else empty.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public final class SearchStandIn {
    public static final double REGION_METRES = 50000;
    private static final double EARTH_RADIUS_METRES = 6371008.8;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SearchStandIn() {
    }

    public static void deliver(Runnable answer) {
        MAIN.post(answer);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static String name(LatLng point) {
        return String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
    }

    /** Province, city and district of the point, each "" when not known. */
    public static String[] region(LatLng point) {
        String latitude = System.getProperty("baidu.location.latitude");
        String longitude = System.getProperty("baidu.location.longitude");
        if (latitude == null || longitude == null || distance(point,
                new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))) > REGION_METRES) {
            return new String[] {"", "", ""};
        }
        return new String[] {System.getProperty("baidu.location.province", ""),
                System.getProperty("baidu.location.city", ""), System.getProperty("baidu.location.district", "")};
    }
}
