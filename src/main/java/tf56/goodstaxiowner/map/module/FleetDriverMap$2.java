package tf56.goodstaxiowner.map.module;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.draleno.module.common.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import tf56.goodstaxiowner.R;

/**
 * Marker tap handler. It finds the driver whose list position equals the marker's z-index, builds
 * that driver's info window, moves the camera there, and lets FleetDriverMap$2$3 show the window
 * when the move ends.
 */
class FleetDriverMap$2 implements BaiduMap.OnMarkerClickListener {
    final FleetDriverMap fleetDriverMap;

    FleetDriverMap$2(FleetDriverMap param1) {
        this.fleetDriverMap = param1;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MobclickAgent.onEvent(fleetDriverMap, "AOP020407");
        // Set before the lookup, because FleetDriverMap$2$3 shows a window only while this is
        // true.
        fleetDriverMap.markerClicked = true;
        if ((fleetDriverMap.driverList != null) && (fleetDriverMap.driverList.size() > 0)) {
            int index = 0;
            int i = fleetDriverMap.driverList.size();
            // Every index is visited, but only the one that matches the z-index builds a window.
            while (index < i) {
                // a marker's z-index is its position in driverList
                int k = marker.getZIndex();
                if (k == index) {
                    double longitude = marker.getPosition().longitude;
                    double latitude = marker.getPosition().latitude;
                    View windowView = LayoutInflater.from(fleetDriverMap).inflate(R.layout.driver_map_window, null);
                    TextView tvDriverName = (TextView)windowView.findViewById(R.id.tv_driver_name);
                    TextView tvDriverCar = (TextView)windowView.findViewById(R.id.tv_driver_car);
                    TextView tvDriverDistance = (TextView)windowView.findViewById(R.id.tv_driver_distance);
                    ImageView ivDriverMapCall = (ImageView)windowView.findViewById(R.id.iv_driver_map_call);
                    ImageView ivDriverMapOrder = (ImageView)windowView.findViewById(R.id.iv_driver_map_order);
                    fleetDriverMap.driverList.get(index).getBusystatus();
                    String isauthenticate = fleetDriverMap.driverList.get(index).getIsauthenticate();
                    if ("true".equals(isauthenticate)) {
                        ivDriverMapOrder.setImageResource(R.drawable.my_fleet_driver_ordered_selector);
                    } else {
                        ivDriverMapOrder.setImageResource(R.drawable.tf_place_an_order_disable);
                    }
                    ivDriverMapCall.setOnClickListener(new FleetDriverMap$2$1(this, index));
                    ivDriverMapOrder.setOnClickListener(new FleetDriverMap$2$2(this, isauthenticate, index));
                    String realname = fleetDriverMap.driverList.get(index).getRealname();
                    tvDriverName.setText(realname);
                    String carlong = fleetDriverMap.driverList.get(index).getCarLong();
                    // carLong is parsed as an integer and divided by 1000, so "4200" gives 4.2. A
                    // null or non-integer value leaves the length out.
                    String carstruct = fleetDriverMap.driverList.get(index).getCarStruct();
                    StringBuilder carsb = new StringBuilder();
                    try {
                        float f1 = Integer.parseInt(carlong) / 1.0E3F;
                        carsb.append(f1).append("米");
                    } catch (NumberFormatException e) {
                        // length is not shown
                    }
                    carsb.append(carstruct);
                    tvDriverCar.setText(carsb.toString());
                    String distance = fleetDriverMap.driverList.get(index).getDistance();
                    StringBuilder dis = new StringBuilder();
                    dis.append("距离").append(distance).append("公里");
                    String s5 = dis.toString();
                    SpannableString disspan1 = new SpannableString(s5);
                    // The spans cover only the text between the 2-character prefix and the
                    // 2-character suffix. For "距离3.5公里" (length 7), that is indices 2 to 5, which
                    // is "3.5".
                    int colorlen = s5.length() - 2;
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#e62828"));
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    disspan1.setSpan(fcs, 2, colorlen, 33);
                    // Copies the coloured text so the size span is added on top of the colour
                    // span.
                    SpannableString disspan2 = new SpannableString(disspan1);
                    // The one-argument AbsoluteSizeSpan takes pixels, so 16dp is converted first.
                    AbsoluteSizeSpan asp = new AbsoluteSizeSpan(ViewUtils.dpToPx(fleetDriverMap, 16.0F));
                    disspan2.setSpan(asp, 2, colorlen, 33);
                    tvDriverDistance.setText(disspan2);
                    LatLng point = new LatLng(latitude, longitude);
                    MapStatusUpdate nmapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
                    fleetDriverMap.baiduMap.animateMapStatus(nmapStatusUpdate);
                    // Replaces any earlier status listener, so the window appears only after this
                    // animation finishes.
                    fleetDriverMap.baiduMap.setOnMapStatusChangeListener(new FleetDriverMap$2$3(this, windowView, point));
                }
                ++index;
            }
            // Always returns true, consuming the tap whether or not a driver matched.
            return true;
        }
        return true;
    }
}
