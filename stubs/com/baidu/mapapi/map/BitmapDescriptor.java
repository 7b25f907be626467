// Stand-in for the Baidu map SDK: a marker's image, kept as what it was made from (a resource id,
// a bitmap or a view); the stand-in renders nothing, so only one made from a bitmap has one.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }

    public Bitmap getBitmap() {
        return source instanceof Bitmap ? (Bitmap) source : null;
    }
}
