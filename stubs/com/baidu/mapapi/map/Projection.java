// Stand-in for the Baidu map SDK: converts between points on the map view and coordinates. At zoom
// z a degree of longitude is 256 * 2^z / 360 pixels; a degree of latitude that divided by the
// cosine of the latitude (locally Mercator), around the status centre at the view's middle.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, status.zoom) / 360;
    }

    private double cos() {
        return Math.cos(Math.toRadians(status.target.latitude));
    }

    public Point toScreenLocation(LatLng point) {
        double scale = pixelsPerDegree();
        return new Point((int) Math.round(width / 2.0 + (point.longitude - status.target.longitude) * scale),
                (int) Math.round(height / 2.0 - (point.latitude - status.target.latitude) * scale / cos()));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        return new LatLng(status.target.latitude - (point.y - height / 2.0) * cos() / scale,
                status.target.longitude + (point.x - width / 2.0) / scale);
    }
}
