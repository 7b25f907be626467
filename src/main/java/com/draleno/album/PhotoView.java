/*
 * An ImageView that hands its touch handling to a PhotoViewAttacher, created in the constructor.
 */
package com.draleno.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片；手势由 {@link PhotoViewAttacher} 处理。
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher registers itself as this view's OnTouchListener, so setting another touch
        // listener would stop zoom and tap.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
