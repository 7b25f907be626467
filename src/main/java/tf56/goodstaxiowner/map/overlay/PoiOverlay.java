/*
 * Holds one POI search result and turns it into map markers. setPoiResult stores it, and
 * addOverlays, zoomToOverlays and onMarkerClick all read that one field. onMarkerClick checks a
 * clicked marker against the stored result before passing its index to onPoiClicked, which a
 * subclass overrides to act on the click.
 */
package tf56.goodstaxiowner.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

/**
 * Shows the places of a POI search as markers; a click on one is reported with its index in the
 * result (the marker's z-index), through onPoiClicked.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap baiduMap;
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void addOverlays() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<PoiInfo> pois = poiResult.getAllPoi();
        // The loop index, not a count of added markers, becomes the z-index, so a place without a
        // location is skipped while the places after it keep their position in getAllPoi(). For
        // example, if index 1 has no location, the third place still gets z-index 2.
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).location != null) {
                options.add(new MarkerOptions().position(pois.get(i).location)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location)).zIndex(i));
            }
        }
        // The markers go to the map in one addOverlays call, and only once the list is complete.
        baiduMap.addOverlays(options);
    }

    /**
     * Fits the map to every place of the result.
     */
    public void zoomToOverlays() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // any records whether a point was included, so no bounds are built when every place lacks
        // a location and the map is left as it is.
        boolean any = false;
        for (PoiInfo poi : poiResult.getAllPoi()) {
            if (poi.location != null) {
                builder.include(poi.location);
                any = true;
            }
        }
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * @return whether the click was handled
     */
    public boolean onPoiClicked(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The range check keeps the index valid for getAllPoi() before onPoiClicked gets it. A
        // null result, or a z-index outside 0 to size minus one, is reported as not handled.
        if (poiResult == null || poiResult.getAllPoi() == null
                || marker.getZIndex() < 0 || marker.getZIndex() >= poiResult.getAllPoi().size()) {
            return false;
        }
        return onPoiClicked(marker.getZIndex());
    }
}
