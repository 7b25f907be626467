// Stand-in for the Baidu map SDK: the map behind a MapView. It keeps the overlays added to it, the
// status (centre and zoom), the device location data and one info window, and calls its listeners
// as a map does: a status change (setMapStatus, animateMapStatus, or a drag on the view) reports
// start, change and finish on the main thread (nothing when centre and zoom stay); a tap reports
// the marker under it (highest z-index first) to the marker click listener, or else the tapped
// point to the map click listener.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** How far, in pixels, from a marker's point a tap still hits it. */
    private static final int TOUCH_RADIUS = 48;
    private static final int TOUCH_SLOP = 8;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private boolean buildingsEnabled = true;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> optionsList) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions options : optionsList) {
            added.add(addOverlay(options));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            removeOverlay(overlay);
        }
        hideInfoWindow();
    }

    /** What the map holds now, in the order it was added (for a screen or test to inspect). */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public float getMaxZoomLevel() {
        return MapStatusUpdate.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MapStatusUpdate.MIN_ZOOM;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** A change that leaves centre and zoom as they were reports nothing. */
    private void changeStatus(MapStatusUpdate update) {
        final MapStatus changed = update.applyTo(status, view.getWidth(), view.getHeight());
        if (changed.target.equals(status.target) && changed.zoom == status.zoom) {
            return;
        }
        status = changed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(changed);
                    statusListener.onMapStatusChange(changed);
                    statusListener.onMapStatusChangeFinish(changed);
                }
            }
        });
        view.requestLayout();
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** Shows the window's view in the map view above its point, in place of any shown before. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        view.addView(window.view, new MapViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, window.position, window.yOffset));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    /** A touch on the map view: told to the touch listener, then a drag pans and a tap clicks. */
    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > TOUCH_SLOP) {
                    dragging = true;
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeStart(status, 1);
                    }
                }
                if (dragging) {
                    int centreX = view.getWidth() / 2, centreY = view.getHeight() / 2;
                    LatLng target = getProjection().fromScreenLocation(new Point(Math.round(centreX
                            - (event.getX() - lastX)), Math.round(centreY - (event.getY() - lastY))));
                    status = new MapStatus(target, status.zoom);
                    view.requestLayout();
                    if (statusListener != null) {
                        statusListener.onMapStatusChange(status);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    finishDrag();
                } else {
                    tap(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishDrag();
                }
                break;
            default:
                break;
        }
    }

    private void finishDrag() {
        dragging = false;
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && (hit == null || overlay.zIndex >= hit.zIndex)) {
                Point point = projection.toScreenLocation(((Marker) overlay).position);
                if (Math.hypot(point.x - x, point.y - y) <= TOUCH_RADIUS) {
                    hit = (Marker) overlay;
                }
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        } else if (hit == null && mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(
                    new Point(Math.round(x), Math.round(y))));
        }
    }
}
