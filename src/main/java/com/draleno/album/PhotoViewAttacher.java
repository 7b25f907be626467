/*
 * Intercepts touches on an ImageView and sends each event both to a tap GestureDetector and to a
 * TouchGestureHandler. The handler calls back onPan and onScale. The user's zoom and pan build up
 * in matrix, and scale tracks the zoom between 1 and 3. apply draws the image as a fit-centre base
 * with that matrix applied on top.
 */
package com.draleno.album;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch scale, pan and single tap on an ImageView through its image matrix.
 */
public class PhotoViewAttacher implements View.OnTouchListener, TouchGestureHandler.GestureListener {

    /**
     * x and y are where the tap fell, as fractions (0 to 1) of the view's width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final TouchGestureHandler gestureHandler;
    private final GestureDetector tapDetector;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        gestureHandler = TouchGestureHandler.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            e.getX() / Math.max(1, PhotoViewAttacher.this.imageView.getWidth()),
                            e.getY() / Math.max(1, PhotoViewAttacher.this.imageView.getHeight()));
                    return true;
                }
                // Without a listener, the tap falls through to the view's ordinary click.
                return PhotoViewAttacher.this.imageView.performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.imageView.performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tapDetector.onTouchEvent(event);
        gestureHandler.onTouchEvent(event);
        // While zoomed in the pager must not take the drag away from the photo.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE || gestureHandler.isScaling());
        }
        // Returns true to consume every event, so the later events of a gesture keep arriving
        // here.
        return true;
    }

    @Override
    public void onPan(float dx, float dy) {
        // At the minimum scale, panning is ignored, so an unzoomed image cannot be dragged
        // off-centre.
        if (scale > MIN_SCALE) {
            matrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Clamps the target zoom to 1–3, then scales by the ratio to the current zoom. For
        // example, scale 2.5 with factor 1.5 aims at 3.75, is clamped to 3, and posts a 1.2× scale
        // around the focus.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        if (scale == MIN_SCALE) {
            // Back at the minimum, the matrix is reset so that any leftover pan offset is
            // discarded.
            matrix.reset();
        }
        apply();
    }

    private void apply() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix base = new Matrix();
        // Before layout, or with no drawable, the base stays identity and only the user matrix
        // applies.
        if (imageView.getDrawable() != null && imageView.getWidth() > 0) {
            base.setRectToRect(new android.graphics.RectF(0, 0, imageView.getDrawable().getIntrinsicWidth(),
                            imageView.getDrawable().getIntrinsicHeight()),
                    new android.graphics.RectF(0, 0, imageView.getWidth(), imageView.getHeight()),
                    Matrix.ScaleToFit.CENTER);
        }
        base.postConcat(matrix);
        imageView.setImageMatrix(base);
    }
}
