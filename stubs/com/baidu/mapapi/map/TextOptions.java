// Stand-in for the Baidu map SDK: the description of a text label at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    private LatLng position;
    private String text;
    private int zIndex;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Ignored here, as are size and alignment; Baidu's options keep them to style the label.
     */
    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null || text == null) {
            throw new IllegalArgumentException("a text needs a position and a text");
        }
        Text label = new Text();
        label.position = position;
        label.text = text;
        label.zIndex = zIndex;
        return label;
    }
}
