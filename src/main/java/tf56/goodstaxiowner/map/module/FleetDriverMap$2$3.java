package tf56.goodstaxiowner.map.module;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

/**
 * Waits for the camera move started by a marker tap to finish, then shows that driver's info
 * window.
 */
class FleetDriverMap$2$3 implements BaiduMap.OnMapStatusChangeListener {
    final FleetDriverMap$2 markerListener;
    final View windowView;
    final  LatLng point;

    FleetDriverMap$2$3(FleetDriverMap$2 markerListener, View windowView, LatLng point) {
        this.markerListener = markerListener;
        this.windowView = windowView;
        this.point = point;
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Clearing the flag here means later pans, zooms or locate clicks do not reopen the
        // window.
        if (markerListener.fleetDriverMap.markerClicked) {
            markerListener.fleetDriverMap.markerClicked = false;
            // A y offset of -130 px places the window above the marker point.
            markerListener.fleetDriverMap.infoWindow = new InfoWindow(windowView, point, -130);
            markerListener.fleetDriverMap.baiduMap.showInfoWindow(markerListener.fleetDriverMap.infoWindow);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int value) {
    }
}
