/*
 * Shows a Baidu map either of candidate drivers for an order or of one order's transport path,
 * chosen by a page-type string in the launching intent. onCreate reads that type and the marker
 * data from the intent. In grab or nearby mode it draws driver entities through addDriverMarkers;
 * in track mode it puts the order's start and end points in markerObjects and attaches a
 * BottomPathFragment through showBottomFragment. createMarkerIcon picks each icon from the mode
 * and from selectedIndex, which onMarkerSelected updates before redrawing the markers. drawRoute
 * and the driving-route listener paint a recorded path or a searched driving route onto the same
 * map.
 */
package tf56.goodstaxiowner.map.module;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.map.TransfarMapActivity;
import tf56.goodstaxiowner.map.overlay.BaseRouteOverlay;
import tf56.goodstaxiowner.map.maplib.LocationCallback;
import tf56.goodstaxiowner.view.module.order_manage.fragment.path.BottomPathFragment;
import tf56.goodstaxiowner.vo.GoodsSeasEntity;
import tf56.goodstaxiowner.vo.GrabDriverEntity;

/**
 * pageType, markerObjects, markers, selectedMarker, baiduMap, mapView and the other unqualified
 * names used below are inherited from TransfarMapActivity.
 */
public class DriverListMap extends TransfarMapActivity {

    /**
     * These four strings are both the values compared against pageType and the intent extra keys
     * under which onCreate looks up the driver list and the order entity, so a caller must use the
     * same text for both purposes.
     */
    public static String nearbyType;
    public static String grabType;
    public static String trackType;
    public static String orderInfoKey;

    private View bottomInfoFrame;
    /**
     * Only showBottomFragment assigns this, and only in track mode, so it stays null in grab and
     * nearby modes; the null checks in onMarkerSelected and the cast in drawRoute depend on that.
     */
    private LocationCallback detailFragment = null;

    /**
     * Replaced in onCreate by the "orderType" intent extra, which is null if the extra is missing;
     * it is then passed to the order entity's location getters.
     */
    protected OrderType   orderType     = OrderType.Hole;
    private   OrderDetailEntity orderDetail;
    private   GoodsSeasEntity goodsSeas;

    static {
        nearbyType = "附近司机";
        grabType = "抢单司机";
        trackType = "运输轨迹";
        orderInfoKey = "订单信息";
    }

    /**
     * Returns the icon for the marker at position index in markerObjects; info must be a
     * GrabDriverEntity in grab mode, while track mode only looks at the index.
     */
    private BitmapDescriptor createMarkerIcon(Object info, Integer index) {

        if (null == pageType) {
            return BitmapDescriptorFactory.fromResource(R.drawable.hzcl_car_icon);
        }

        if (pageType.equals(grabType)) {
            GrabDriverEntity grabEntity = (GrabDriverEntity) info;
            View view = LayoutInflater.from(this).inflate(R.layout.map_mark_view, null);

            // The marker whose index equals selectedIndex gets the highlighted truck image; if
            // selectedIndex is -1 (the tapped info was not in the list), no marker matches. A
            // vehicle type matching none of the three names keeps the layout's default image.
            if (index.intValue() == selectedIndex.intValue()) {
                ((ImageView) view.findViewById(R.id.mark_img)).setImageResource(R.drawable.map_truck);
            } else if (DisplayFormats.vehicleTypeName(grabEntity.getCarStruct()).equals("栏板车")) {
                ((ImageView) view.findViewById(R.id.mark_img)).setImageResource(R.drawable.map_truck1);
            } else if (DisplayFormats.vehicleTypeName(grabEntity.getCarStruct()).equals("箱式货车")) {
                ((ImageView) view.findViewById(R.id.mark_img)).setImageResource(R.drawable.map_truck2);
            } else if (DisplayFormats.vehicleTypeName(grabEntity.getCarStruct()).equals("面包车")) {
                ((ImageView) view.findViewById(R.id.mark_img)).setImageResource(R.drawable.map_truck3);
            }
            // For the third vehicle type the label shows the raw car-structure value; every other
            // type shows the car length run through formatDistance.
            if (DisplayFormats.vehicleTypeName(grabEntity.getCarStruct()).equals("面包车")) {
                ((TextView) view.findViewById(R.id.titlename)).setText(grabEntity.getCarStruct());
            } else {
                ((TextView) view.findViewById(R.id.titlename)).setText(formatDistance(grabEntity.getCarLong()));
            }
            // The inflated view is rendered into a bitmap here, so it is built fresh for every
            // marker on every redraw.
            BitmapDescriptor iconNormal = BitmapDescriptorFactory.fromView(view);
            return iconNormal;
        } else if (pageType.equals(trackType)) {
            BitmapDescriptor iconNormal;
            // Index 0 is the pickup point and index 1 the destination, matching the order onCreate
            // puts them into markerObjects for the track type.
            if (index == 0) {
                iconNormal = BitmapDescriptorFactory.fromResource(R.drawable.tf_start);
            } else if (index == 1) {
                iconNormal = BitmapDescriptorFactory.fromResource(R.drawable.tf_finish);
            } else {
                iconNormal = BitmapDescriptorFactory.fromResource(R.drawable.hzcl_car_icon);
            }
            return iconNormal;
        }

        // Nearby mode lands here as well, so its drivers all get the plain car icon and a
        // selection does not change their look.
        return BitmapDescriptorFactory.fromResource(R.drawable.hzcl_car_icon);
    }

    /**
     * Divides the parsed number by 1000 and keeps one decimal, e.g. "4200" gives 4.2 and the text
     * "4.2 米". Unparseable text throws NumberFormatException and null throws NullPointerException;
     * both are caught, so the fallback text is returned instead.
     */
    private String formatDistance(String distanceMeter) {
        String distanceStr = "未知";
        try {
            float distance = Float.parseFloat(distanceMeter) / 1000;
            distanceStr = String.format("%.1f 米", distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distanceStr;
    }

    /**
     * Attaches the bottom fragment only in track mode; every other page type, and a null one,
     * returns before any transaction.
     */
    private void showBottomFragment() {
        if (null == pageType) {
            return;
        }

        if (pageType.equals(nearbyType)) {
            return;
        } else if (pageType.equals(grabType)) {
            return;
        } else if (pageType.equals(trackType)) {
            detailFragment = BottomPathFragment.newInstance(orderType);
        } else {
            return;
        }

        // The fragment replaces whatever is in the bottom frame, and it receives the order detail
        // right after commit is requested; commit does not run the transaction immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.bottom_info_frame, detailFragment).commit();
        detailFragment.onLocation(orderDetail);
    }

    /**
     * Starts at 0, so in grab mode the first driver in the list is highlighted before any tap.
     */
    private Integer selectedIndex = 0;

    /**
     * Clears the whole map, then redraws one marker per entry of infoList, and in grab or nearby
     * mode also the order's start and end markers; a null pageType leaves the map empty.
     */
    public void addDriverMarkers(List<Object> infoList) {

        baiduMap.clear();

        if (null == pageType) {
            return;
        }

        if (pageType.equals(grabType) || pageType.equals(nearbyType)) {
            // zIndex follows list position, so a later driver draws over an earlier one where they
            // overlap.
            for (int i = 0; i < infoList.size(); ++i) {
                GrabDriverEntity grabInfo = (GrabDriverEntity) infoList.get(i);

                // Coordinates arrive as strings; a null or non-numeric value throws here and stops
                // the redraw partway.
                double latitude = Double.parseDouble(grabInfo.getLatitude());
                double longitude = Double.parseDouble(grabInfo.getLongitude());
                BitmapDescriptor iconNormal = createMarkerIcon(grabInfo, i);
                LatLng latLng = new LatLng(latitude, longitude);

                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(iconNormal)
                        .zIndex(i);

                // Each new marker is appended to markers, and selectedMarker ends up as the last
                // marker added, which in this mode is the end marker.
                selectedMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(option);
                markers.add(selectedMarker);
            }

            // goodsSeas must already be set from the intent, otherwise this dereference fails
            // after the driver markers have been drawn.
            double fromLatitude = Double.parseDouble(goodsSeas.getFromlatitude());
            double toLatitude = Double.parseDouble(goodsSeas.getTolatitude());
            double fromLongitude = Double.parseDouble(goodsSeas.getFromlongitude());
            double toLongitude = Double.parseDouble(goodsSeas.getTolongitude());
            // Start and end use zIndex equal to the list size, one above the highest driver index,
            // e.g. three drivers use 0 to 2 and these two use 3.
            OverlayOptions startOption = new MarkerOptions()
                    .position(new LatLng(fromLatitude, fromLongitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.large_start))
                    .zIndex(infoList.size());
            selectedMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(startOption);
            markers.add(selectedMarker);

            OverlayOptions endOption = new MarkerOptions()
                    .position(new LatLng(toLatitude, toLongitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.large_end))
                    .zIndex(infoList.size());
            selectedMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(endOption);
            markers.add(selectedMarker);
        } else if (pageType.equals(trackType)) {
            // Track mode expects LatLng entries; onCreate supplies exactly the start and end
            // points.
            for (int i = 0; i < infoList.size(); ++i) {

                LatLng latLng0 = (LatLng) infoList.get(i);

                double latitude = latLng0.latitude;
                double longitude = latLng0.longitude;
                BitmapDescriptor iconNormal = createMarkerIcon(latLng0, i);
                LatLng latLng = new LatLng(latitude, longitude);

                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(iconNormal)
                        .zIndex(i);

                selectedMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(option);
                markers.add(selectedMarker);
            }
        }
    }

    /**
     * Requires track mode after showBottomFragment has run, since detailFragment is cast to
     * BottomPathFragment and used; orderDetail must also be set. lamps are the recorded path
     * points and timeStamps a parallel list of status codes.
     */
    public void drawRoute(List<LatLng> lamps, List<String> timeStamps) {

        if (null != baiduMap)
            baiduMap.clear();
        // View.getOverlay exists only from API 18, hence the version check before clearing the
        // view-level overlay.
        if (null != mapView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            mapView.getOverlay().clear();

        LatLng fromPoint = orderDetail.getFromLocation(orderType);
        LatLng toPoint = orderDetail.getToLocation(orderType);

        ((BottomPathFragment) detailFragment).buildPlanNodes();
        PlanNode stNode = PlanNode.withLocation(fromPoint);
        PlanNode enNode = PlanNode.withLocation(toPoint);

        BitmapDescriptor fromPic = BitmapDescriptorFactory.fromResource(R.drawable.tf_start);
        BitmapDescriptor endPic = BitmapDescriptorFactory.fromResource(R.drawable.tf_finish);
        BitmapDescriptor truck = BitmapDescriptorFactory.fromResource(R.drawable.tf_chuche);
        BitmapDescriptor truckLoading = BitmapDescriptorFactory.fromResource(R.drawable.tf_loading);
        BitmapDescriptor truckUnLoading = BitmapDescriptorFactory.fromResource(R.drawable.tf_unloading);

        OverlayOptions st = new MarkerOptions().position(fromPoint)
                .icon(fromPic).zIndex(9).draggable(true);
        baiduMap.addOverlay(st);
        OverlayOptions en = new MarkerOptions().position(toPoint)
                .icon(endPic).zIndex(9).draggable(true);
        baiduMap.addOverlay(en);

        // The path and truck markers are drawn only when there are more than two points; with two
        // or fewer, only the start and finish markers appear.
        if (null != lamps && lamps.size() > 2) {
            OverlayOptions ooPolyline = new PolylineOptions().points(lamps);
            ((PolylineOptions) ooPolyline).color(getResources().getColor(R.color.theme_btn_color));
            ((PolylineOptions) ooPolyline).width(10);
            baiduMap.addOverlay(ooPolyline);

            // The unloading icon goes on the last recorded point and the truck icon on the first.
            OverlayOptions ooFinish = new MarkerOptions().position(lamps.get(lamps.size() - 1))
                    .icon(truckUnLoading).zIndex(9).draggable(true);
            OverlayOptions ooCar = new MarkerOptions().position(lamps.get(0))
                    .icon(truck).zIndex(9).draggable(true);
            // Only the first status equal to "2" gets a loading marker, placed at the point with
            // the same index, so timeStamps must not reach past the end of lamps before that
            // entry.
            if (null != timeStamps) {
                for (int i = 0; i < timeStamps.size(); i++) {
                    String cm = timeStamps.get(i);
                    if ("2".equals(cm)) {
                        OverlayOptions ooLoa = new MarkerOptions().position(lamps.get(i))
                                .icon(truckLoading).zIndex(9).draggable(true);
                        baiduMap.addOverlay(ooLoa);
                        break;
                    }
                }
            }
            // The truck and unloading markers are added after the polyline and the loading marker.
            baiduMap.addOverlay(ooCar);
            baiduMap.addOverlay(ooFinish);
        }
    }

    /**
     * Nearby and grab modes handle a tap the same way; track mode ignores it.
     */
    @Override
    protected void onMarkerSelected(com.baidu.mapapi.map.Marker marker, Object info) {

        if (null == pageType) {
            return;
        }

        if (pageType.equals(nearbyType)) {
            bottomInfoFrame.setVisibility(View.VISIBLE);
            if (null != detailFragment) {
                detailFragment.onLocation(info);
            }
            // indexOf relies on the entity's equals; it returns -1 if info is not in
            // markerObjects, which leaves no driver highlighted.
            selectedIndex = markerObjects.indexOf(info);
            // Redrawing everything is how the new selectedIndex reaches createMarkerIcon.
            addDriverMarkers(markerObjects);
        } else if (pageType.equals(grabType)) {
            bottomInfoFrame.setVisibility(View.VISIBLE);
            if (null != detailFragment) {
                detailFragment.onLocation(info);
            }
            selectedIndex = markerObjects.indexOf(info);
            addDriverMarkers(markerObjects);
        } else if (pageType.equals(trackType)) {
        }
    }

    /**
     * The intent must carry the mode under "trajectory" and the data under the keys defined in the
     * static block.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pageType and markerObjects are assigned before super.onCreate, so anything the base
        // class's onCreate reads from them already sees these values.
        pageType = getIntent().getStringExtra("trajectory");

        markerObjects = (List<Object>) getIntent().getSerializableExtra("driverinfo");
        orderType = (OrderType) getIntent().getSerializableExtra("orderType");
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; driving-route results are then drawn by
        // routePlanListener.
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);

        bottomInfoFrame = findViewById(R.id.bottom_info_frame);

        // A page type of "2" skips all mode setup, though the listener, frame visibility and
        // bottom-fragment steps below still run.
        if (null != pageType && !pageType.equals("2")) {
            if (pageType.equals(trackType)) {
                setTitleText(trackType);
                findViewById(R.id.cartype_box).setVisibility(View.GONE);
                orderDetail = (OrderDetailEntity) getIntent().getSerializableExtra(orderInfoKey);

                LatLng from = orderDetail.getFromLocation(orderType);
                LatLng to = orderDetail.getToLocation(orderType);
                // The start point is added before the end point because createMarkerIcon chooses
                // the start and finish icons by those indices.
                markerObjects = new ArrayList<Object>() {
                };
                markerObjects.add(from);
                markerObjects.add(to);

                bottomInfoFrame.setVisibility(View.VISIBLE);
            } else if (pageType.equals(grabType)) {
                setTitleText(grabType);
                // This replaces the list read from the "driverinfo" extra before super.onCreate.
                markerObjects = (List<Object>) getIntent().getSerializableExtra(grabType);
                goodsSeas = (GoodsSeasEntity) getIntent().getSerializableExtra(orderInfoKey);

                addDriverMarkers(markerObjects);
            } else if (pageType.equals(nearbyType)) {
                setTitleText(nearbyType);
                markerObjects = (List<Object>) getIntent().getSerializableExtra(nearbyType);
                goodsSeas = (GoodsSeasEntity) getIntent().getSerializableExtra(orderInfoKey);

                addDriverMarkers(markerObjects);
            }
        }

        // The only active callback records the zoom when a map movement finishes, into the
        // inherited zoomLevel.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                zoomLevel = baiduMap.getMapStatus().zoom;

                if (zoomLevel > 15.0F) {
                } else if (zoomLevel < 14.5F) {
                }
            }
        });

        // This decides the frame's final visibility, overriding the earlier setVisibility calls
        // made during mode setup.
        if (null != pageType && pageType.equals(trackType)) {
            bottomInfoFrame.setVisibility(View.VISIBLE);
        } else {
            bottomInfoFrame.setVisibility(View.GONE);
        }

        // Runs last, after the bottom frame has been found and its visibility set.
        showBottomFragment();
    }

    @Override
    protected void onDestroy() {
        // The base class tears down first; then location updates stop and the map view is
        // destroyed.
        super.onDestroy();

        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        if (null != mapView)
            mapView.onDestroy();
        // Nulling mapView makes the null check in drawRoute skip the view overlay once the
        // activity is gone.
        mapView = null;
    }

    /**
     * Every route type shows the same toast when the result is null or has any error; only driving
     * routes are drawn.
     */
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            if (walkingRouteResult == null
                    || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                TipUtil.showToast("抱歉，未找到结果", false);
                return;
            }
            if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            if (transitRouteResult == null
                    || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                TipUtil.showToast("抱歉，未找到结果", false);
                return;
            }
            if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                TipUtil.showToast("起终点或途经点地址有岐义", false);
            }
            if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (drivingRouteResult == null
                    || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                TipUtil.showToast("抱歉，未找到结果", false);
                return;
            }

            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // The overlay becomes the map's marker-click listener, and only the first of the
                // returned route lines is drawn.
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(drivingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * On finger lift this converts the centre of the layout container to map coordinates.
     * Returning false leaves the touch event unconsumed, so the map and other listeners still get
     * it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.layout);

            Point center = new Point(container.getWidth() / 2, container.getHeight() / 2);

            LatLng point = baiduMap.getProjection().fromScreenLocation(center);
        }
        return false;
    }

    /**
     * Route overlay for driving results that uses the same start and finish drawables as the
     * track-mode markers.
     */
    private class DrivingRouteOverlay extends BaseRouteOverlay {

        public DrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {

            return BitmapDescriptorFactory.fromResource(R.drawable.tf_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {

            return BitmapDescriptorFactory.fromResource(R.drawable.tf_finish);
        }
    }
}
