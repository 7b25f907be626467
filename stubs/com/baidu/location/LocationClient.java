// Stand-in for the Baidu location SDK's LocationClient. There is no positioning here: the fix it
// reports comes from system properties, read at each report:
//   baidu.location.latitude, baidu.location.longitude   (decimal degrees; both needed)
//   baidu.location.radius                               (accuracy in metres, default 0)
//   baidu.location.province, .city, .district, .street, .streetNumber   (address parts, optional;
//   an absent part is empty, but an absent city is null: the app reads that as a fix without address)
// Without latitude and longitude every fix is a failed one (latitude Double.MIN_VALUE, no city).
// start() and requestLocation() report to the registered listeners on the main thread; with a
// scan span of 1000 ms or more the fix repeats at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void requestLocation() {
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentFix() {
        String latitude = System.getProperty("baidu.location.latitude");
        String longitude = System.getProperty("baidu.location.longitude");
        if (latitude == null || longitude == null) {
            return new BDLocation();
        }
        return new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
                Float.parseFloat(System.getProperty("baidu.location.radius", "0")),
                System.getProperty("baidu.location.province", ""), System.getProperty("baidu.location.city"),
                System.getProperty("baidu.location.district", ""), System.getProperty("baidu.location.street", ""),
                System.getProperty("baidu.location.streetNumber", ""));
    }
}
