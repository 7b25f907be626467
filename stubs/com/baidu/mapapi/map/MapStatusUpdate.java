// Stand-in for the Baidu map SDK: a change of map status (centre, zoom or a box to show), applied
// by BaiduMap.setMapStatus or animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            newZoom = fit(bounds, width > 0 ? width : 512, height > 0 ? height : 512, current.zoom);
        }
        return new MapStatus(newTarget, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }

    /** The highest zoom at which the box fits the view (see Projection for the scale). */
    private static float fit(LatLngBounds box, int width, int height, float currentZoom) {
        double lonSpan = box.northeast.longitude - box.southwest.longitude;
        double latSpan = box.northeast.latitude - box.southwest.latitude;
        double cos = Math.cos(Math.toRadians(box.getCenter().latitude));
        double pixelsPerDegree = Math.min(lonSpan > 0 ? width / lonSpan : Double.MAX_VALUE,
                latSpan > 0 ? height * cos / latSpan : Double.MAX_VALUE);
        if (pixelsPerDegree == Double.MAX_VALUE) {
            return currentZoom;
        }
        return (float) Math.floor(Math.log(pixelsPerDegree * 360 / 256) / Math.log(2));
    }
}
