// Stand-in for the Baidu map SDK: a named place printed on the base map. The stand-in's base map is
// blank, so none is ever tapped; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private MapPoi() {
    }

    public LatLng getPosition() {
        return null;
    }
}
