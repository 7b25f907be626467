// Stand-in for the Baidu map SDK: something drawn on a map (marker, line, text); BaiduMap keeps it
// until it is removed or the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    public int getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
