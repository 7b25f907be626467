package tf56.goodstaxiowner.map.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import tf56.goodstaxiowner.utils.UserSession;

/**
 * Locates the device through the Baidu location client and hands each fix to its callback. A
 * tracker that is not continuous stops after its first fix. Every fix is kept in the session as
 * the GPS position and starts a look-up of the places around it (GpsGeoCoderPresenter).
 */
public class LocationTracker {

    public interface LocationCallback {
        /**
         * @param firstTime true for the first fix this tracker reports
         */
        void onLocated(BDLocation location, boolean firstTime);
    }

    private final LocationClient locationClient;
    private final boolean continuous;
    private LocationCallback callback;
    private boolean firstTime = true;

    public LocationTracker(Context context, boolean continuous) {
        this.continuous = continuous;
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("GCJ02");
        option.setIsNeedAddress(true);
        option.setScanSpan(150000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocated(location);
            }
        });
    }

    /**
     * Starts locating; fixes go to the given callback.
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
        locationClient.start();
    }

    private void onLocated(BDLocation location) {
        if (location == null) {
            return;
        }
        int type = location.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            return;
        }
        if (!continuous) {
            locationClient.stop();
        }
        UserSession.gpsLatitude = String.valueOf(location.getLatitude());
        UserSession.gpsLongitude = String.valueOf(location.getLongitude());
        UserSession.currentCity = location.getCity();
        new GpsGeoCoderPresenter().reverseGeoCode(location);
        boolean first = firstTime;
        firstTime = false;
        if (callback != null) {
            callback.onLocated(location, first);
        }
    }
}
