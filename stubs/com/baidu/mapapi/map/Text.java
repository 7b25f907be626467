// Stand-in for the Baidu map SDK: a text label at a point, kept by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Text extends Overlay {
    LatLng position;
    String text;

    public String getText() {
        return text;
    }
}
