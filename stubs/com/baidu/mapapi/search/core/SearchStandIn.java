// Part of the stand-in for the Baidu search SDK (no class of the SDK): what its searches share.
// Answers go to the listeners on the main thread, after the call returns, as the SDK's do. There is
// no map data: a coordinate is named by its own figures, and its province, city and district are
// those of the device location setting (baidu.location.*, see com.baidu.location.LocationClient)
// when it lies within REGION_METRES of that location, else the city of a known city centre within
// REGION_METRES, else empty. The city centres it knows are those the setting baidu.search.cities
// gives, e.g. "南京市:32.0603,118.7969;杭州市:30.2741,120.1551" (name:latitude,longitude; a
// name matches with or without its trailing 市).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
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
            for (String[] city : cities()) {
                if (distance(point, centreOf(city)) <= REGION_METRES) {
                    return new String[] {"", city[0], ""};
                }
            }
            return new String[] {"", "", ""};
        }
        return new String[] {System.getProperty("baidu.location.province", ""),
                System.getProperty("baidu.location.city", ""), System.getProperty("baidu.location.district", "")};
    }

    /** The centre of the named city, or null when the setting gives none. */
    public static LatLng centre(String name) {
        if (name == null) {
            return null;
        }
        for (String[] city : cities()) {
            if (city[0].replaceFirst("市$", "").equals(name.trim().replaceFirst("市$", ""))) {
                return centreOf(city);
            }
        }
        return null;
    }

    /** Each known city as its name, latitude and longitude. */
    private static List<String[]> cities() {
        List<String[]> cities = new ArrayList<>();
        for (String city : System.getProperty("baidu.search.cities", "").split(";")) {
            String[] parts = city.split("[:,]");
            if (parts.length == 3) {
                cities.add(new String[] {parts[0].trim(), parts[1].trim(), parts[2].trim()});
            }
        }
        return cities;
    }

    private static LatLng centreOf(String[] city) {
        return new LatLng(Double.parseDouble(city[1]), Double.parseDouble(city[2]));
    }
}
