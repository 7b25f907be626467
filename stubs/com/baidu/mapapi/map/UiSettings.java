// Stand-in for the Baidu map SDK: the map's gesture switches. The stand-in map only pans.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
