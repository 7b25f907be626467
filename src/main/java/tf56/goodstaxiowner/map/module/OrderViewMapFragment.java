/*
 * Shows one order on a Baidu map inside an order-detail screen. onCreate reads the order type and
 * detail from the arguments, and onCreateView builds the map, starts device location updates and
 * moves the camera to the pickup point. The order's status then picks one of two paths: a driving
 * route search drawn by CurrentMarkerOverlay, or fixed markers plus a vehicle track. The track is
 * fetched every 15 seconds through pollHandler and redrawn by updateTrack and drawTrack, which
 * replace the overlays kept in fields. onDestroy stops polling before releasing the map, location
 * client, route search and geocoder.
 */
package tf56.goodstaxiowner.map.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.FragmentApiCallback;
import com.draleno.module.rpc.request.ehuodiapi.selectLbsTrackByPartyIdRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.OrderWaypointEntity;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.map.overlay.BaseRouteOverlay;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;

/**
 * 单个订单地图显示模块
 */

public class OrderViewMapFragment extends BaseFragment implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    private final int startIndex = 0;
    private final int endIndex = 1;
    public MapView mapView;
    public BaiduMap baiduMap;
    public LocationClient locationClient;
    /**
     * Together with addressFilled, decides whether LocationReceiver copies each location fix into
     * address; addressFilled is only read here.
     */
    boolean autoFillAddress = true;
    public RoutePlanSearch routeSearch = null;
    Overlay routeOverlay;
    public LocationReceiver locationListener = new LocationReceiver();
    private OrderDetailEntity orderDetail = null;
    /**
     * Filled from device location fixes by LocationReceiver.
     */
    private Address address = new Address();
    /**
     * mapCenter is set to the map's target each time a pan or zoom finishes.
     */
    private LatLng mapCenter = null, previousCenter = null;
    private boolean addressFilled = false;
    protected OrderType orderType = OrderType.Hole;
    private ImageView gpsCatchView;
    private View waterView;
    /**
     * Last track list received from the track service, as passed to updateTrack.
     */
    private List<PathPoint> pathPoints = null;
    /**
     * These overlays are kept so the next drawTrack call can remove them before drawing new ones.
     */
    private Marker vehicleMarker;
    private Overlay startOverlay, loadOverlay;
    GeoCoder geoCoder = null;
    /**
     * One options object is reused for every redraw; its point list is replaced on each call to
     * drawTrack.
     */
    PolylineOptions routeOptions = new PolylineOptions();

    /**
     * Both values go into the arguments Bundle as Serializable under the keys that onCreate reads
     * back, so the keys must stay in step.
     */
    public static OrderViewMapFragment newInstance(OrderType orderType, OrderDetailEntity orderDetail) {
        OrderViewMapFragment frag = new OrderViewMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg_orderType", orderType);
        args.putSerializable("arg_detailEntity", orderDetail);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Forwards map touches to the host only when it is a SingleOrderDetail; under any other host
     * touches are ignored.
     */
    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            if (getActivity() instanceof SingleOrderDetail) {
                ((SingleOrderDetail) getActivity()).onMapTouch();
            }
        }
    };

    /**
     * Inflates map_mark_view, puts the given image and address text in it, and turns the whole
     * view into a bitmap marker. The host activity must be SingleOrderDetail or
     * NewOrderDetailInfo, because the else branch casts to the latter.
     */
    public BitmapDescriptor createMarkerIcon(String address, int ResId) {
        View view;

        if (getActivity() instanceof SingleOrderDetail) {
            view = ((SingleOrderDetail) getActivity()).getLayoutInflater().inflate(R.layout.map_mark_view, null);
        } else {
            view = ((NewOrderDetailInfo) getActivity()).getLayoutInflater().inflate(R.layout.map_mark_view, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.mark_img);
        imageView.setImageResource(ResId);
        TextView textView = (TextView) view.findViewById(R.id.titlename);
        textView.setText(address);

        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Waypoint markers are always added, whatever displayMarker says; that flag only controls the
     * start and finish markers. The waypoints come back as PlanNodes for the driving search's
     * pass-by list. Example: two waypoints with loadtype "0" and null add a start-icon marker and
     * a waypoint-icon marker and return two nodes.
     */
    public List<PlanNode> buildPlanNodes(boolean displayMarker) {
        BitmapDescriptor markerStart, markerFinish, markerWay;

        if (displayMarker) {
            markerStart = createMarkerIcon(orderDetail.getFromAddress(orderType), R.drawable.tf_start);
            markerFinish = createMarkerIcon(orderDetail.getToAddress(orderType), R.drawable.tf_finish);

            OverlayOptions ooA = new MarkerOptions().position(orderDetail.getFromLocation(orderType)).icon(markerStart)
                    .zIndex(9).draggable(true);
            baiduMap.addOverlay(ooA);

            OverlayOptions ooF = new MarkerOptions().position(orderDetail.getToLocation(orderType)).icon(markerFinish)
                    .zIndex(9).draggable(true);
            baiduMap.addOverlay(ooF);
        }

        //途径点
        List<PlanNode> planNodes = new ArrayList<>();
        // With no waypoints the returned list is empty, so the route search passes through
        // nothing.
        if (orderDetail.getWaypoints() != null) {
            for (OrderWaypointEntity orderWaypoint : orderDetail.getWaypoints()) {

                // Coordinates arrive as strings; a value that is not numeric makes parseDouble
                // throw NumberFormatException.
                LatLng point = new LatLng(Double.parseDouble(orderWaypoint.getLatitude()), Double.parseDouble(orderWaypoint.getLongitude()));
                planNodes.add(PlanNode.withLocation(point));

                BitmapDescriptor bitmapDescriptor;

                // loadtype "0" shows the start icon and "1" the finish icon. Any other value, or
                // null, shows the waypoint icon.
                if (orderWaypoint.getLoadtype() != null) {
                    if (orderWaypoint.getLoadtype().equals("0")) {
                        bitmapDescriptor = createMarkerIcon(orderWaypoint.getPointaddress(), R.drawable.tf_start);
                    } else if (orderWaypoint.getLoadtype().equals("1")) {
                        bitmapDescriptor = createMarkerIcon(orderWaypoint.getPointaddress(), R.drawable.tf_finish);
                    } else {
                        bitmapDescriptor = createMarkerIcon(orderWaypoint.getPointaddress(), R.drawable.detail_way_icon);
                    }
                } else {
                    bitmapDescriptor = createMarkerIcon(orderWaypoint.getPointaddress(), R.drawable.detail_way_icon);
                }


                markerWay = bitmapDescriptor;
                OverlayOptions ooW = new MarkerOptions().position(point).icon(markerWay)
                        .zIndex(9).draggable(true);
                baiduMap.addOverlay(ooW);
            }
        }

        return planNodes;
    }

    /**
     * Binds the map views and sets zoom level 14. It then starts a GCJ-02 location client with GPS
     * and address lookup, and hooks reverse geocoding to the end of every map move. baiduMap must
     * be fetched from mapView before any status call, and the listener must be registered before
     * the client starts.
     */
    public void initMap(View rootView) {
        gpsCatchView = (ImageView) rootView.findViewById(R.id.gps_catch);
        mapView = (MapView) rootView.findViewById(R.id.bmapView);
        waterView = rootView.findViewById(R.id.water_view);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false); //隐藏缩放按钮
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));

        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        // The scan span is in milliseconds, so a fix is requested every 150 seconds.
        option.setScanSpan(150000);
        // Address lookup is switched on so that LocationReceiver can read province, city, district
        // and street.
        locationClient.setLocOption(option);
        locationClient.start();
        baiduMap.isBuildingsEnabled();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                LatLng tmp = arg0.target;
                mapCenter = tmp;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(tmp));
            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
            }
        });

        baiduMap.setOnMapTouchListener(mapTouchListener);


    }

    /**
     * Only the center changes and the zoom is kept; the move is animated.
     */
    public void moveCamera(LatLng tmp) {
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(tmp);
        baiduMap.animateMapStatus(u2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, orderType stays Hole and orderDetail stays null, so onCreateView
        // skips all order drawing.
        if (getArguments() != null) {
            orderType = (OrderType) getArguments().getSerializable("arg_orderType");
            orderDetail = (OrderDetailEntity) getArguments().getSerializable("arg_detailEntity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_map_fragment, null);
        initMap(v);

        // The route search must exist before searchRoute runs below, since searchRoute uses it
        // straight away.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routePlanListener);

        if (orderDetail != null) {

            moveCamera(orderDetail.getFromLocation(orderType));
            gpsCatchView.setVisibility(View.GONE);

            // Send-car, pre-confirm, pre-on-road, loading and cancelled orders show a planned
            // driving route. Every other status shows markers and the live vehicle track.
            if (orderDetail.getOrderStatus() == OrderItemEntity.OrderStatus.STATUS_SendCar || orderDetail.getOrderStatus() == OrderItemEntity.OrderStatus.STATUS_PreConfirm ||
                    orderDetail.getOrderStatus() == OrderItemEntity.OrderStatus.STATUS_PreOnRoad || orderDetail.getOrderStatus() == OrderItemEntity.OrderStatus.STATUS_Loading
                    || orderDetail.getOrderStatus() == OrderItemEntity.OrderStatus.STATUS_CANCELED) {

                searchRoute();
            } else {

                // Passing true adds the start and finish markers here, because no route overlay
                // will draw them.
                buildPlanNodes(true);
                startPolling();
            }

        }

        return v;
    }

    /**
     * Turns the service's path points into parallel lists of positions and marks, then redraws
     * them. A null list gives two empty lists, which clears the old track and draws nothing new.
     * Example: three points where the second has latitude 0.006 give two positions and two marks.
     */
    public void updateTrack(List<PathPoint> pathPointList) {
        pathPoints = pathPointList;
        List<LatLng> latList = new ArrayList();
        List<String> markList = new ArrayList();
        if (pathPoints != null) {
            for (int i = 0; i < pathPoints.size(); i++) {
                // Points whose latitude parses to exactly 0.006 are left out of the drawn line.
                // Their marks are left out too, so both lists keep the same indexes.
                if (Double.parseDouble(pathPoints.get(i).getLatitude()) != 0.006) {
                    latList.add(new LatLng(Double.parseDouble(pathPoints.get(i).getLatitude()), Double.parseDouble(pathPoints.get(i).getLongitude())));
                    markList.add(pathPoints.get(i).getMark());
                }
            }
        }

        drawTrack(latList, markList);
    }


    /**
     * Does nothing once onDestroy has set mapView to null, so a late network reply does not touch
     * a released map.
     */
    public void drawTrack(List<LatLng> latList, List<String> markList) {

        if (baiduMap == null || mapView == null) {
            return;
        }

        // An exception while removing old overlays is swallowed so that the new track is still
        // drawn.
        try {
            // The previous vehicle, start and loading markers and polyline are removed first, so
            // each poll replaces them rather than stacking copies.
            if (vehicleMarker != null) {
                vehicleMarker.remove();
            }

            if (startOverlay != null) {
                startOverlay.remove();
            }

            if (loadOverlay != null) {
                loadOverlay.remove();
            }

            if (routeOverlay != null) {
                routeOverlay.remove();
            }
        } catch (Exception e) {

        }

        BitmapDescriptor startMark = BitmapDescriptorFactory.fromResource(R.drawable.tf_chuche);
        BitmapDescriptor loadMark = BitmapDescriptorFactory.fromResource(R.drawable.tf_loading);

        // The departure marker goes on the first point whenever there is at least one point.
        if (latList != null && latList.size() > 0) {
            MarkerOptions startOption = new MarkerOptions()
                    .position(latList.get(0))
                    .icon(startMark)
                    .zIndex(9)
                    .period(10);

            startOverlay = baiduMap.addOverlay(startOption);
        }

        // The polyline, the loading marker and the vehicle marker need more than two points. With
        // one or two points only the departure marker shows.
        if (latList.size() > 2) {
            routeOptions.points(latList);
            routeOptions.color(TfApplication.getInstance().getResources().getColor(R.color.theme_btn_color));
            routeOptions.width(10);
            routeOverlay = baiduMap.addOverlay(routeOptions);

            BitmapDescriptor lastMark = BitmapDescriptorFactory.fromResource(R.drawable.truck_location_icon);
            // Only the first point marked "2" gets the loading icon. Its index matches latList
            // because updateTrack drops the mark whenever it drops a point.
            for (int i = 0; i < markList.size(); i++) {
                if ("2".equals(markList.get(i))) {
                    OverlayOptions ooA = new MarkerOptions().position(latList.get(i)).icon(loadMark).zIndex(9).period(10);
                    loadOverlay = baiduMap.addOverlay(ooA);
                    break;
                }
            }

            // The vehicle icon sits on the newest point, which is the last in the list.
            OverlayOptions ooA = new MarkerOptions().position(latList.get(latList.size() - 1)).icon(lastMark).zIndex(9).period(10);
            vehicleMarker = (Marker) (baiduMap.addOverlay(ooA));
        }
    }

    /**
     * Only driving results draw anything. Walking and transit results only raise a toast on
     * failure, and the other callbacks are empty.
     */
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                TipUtil.showToast("抱歉，未找到结果", false);
            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                TipUtil.showToast("抱歉，未找到结果", false);
            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                TipUtil.showToast("起终点或途经点地址有岐义", false);
            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            }
        }

        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // Also reached for a null result, so no route is drawn and only the toast is
                // shown.
                TipUtil.showToast("抱歉，未找到结果", false);
            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The first route line is drawn. The overlay also becomes the marker click
                // listener, and zoomToSpan fits the camera to the whole route.
                BaseRouteOverlay overlay = new CurrentMarkerOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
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

    /**
     * Gives the route overlay start and end icons built from the order's addresses, so they look
     * like the markers from buildPlanNodes.
     */
    private class CurrentMarkerOverlay extends BaseRouteOverlay {

        public CurrentMarkerOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return createMarkerIcon(orderDetail.getFromAddress(orderType), R.drawable.tf_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return createMarkerIcon(orderDetail.getToAddress(orderType), R.drawable.tf_finish);
        }
    }

    /**
     * Needs a non-null orderDetail and routeSearch, as set up in onCreateView. The result arrives
     * later in routePlanListener. Passing false to buildPlanNodes adds only the waypoint markers,
     * since CurrentMarkerOverlay draws the ends.
     */
    public void searchRoute() {
        gpsCatchView.setVisibility(View.GONE);

        PlanNode start = PlanNode.withLocation(orderDetail.getFromLocation(orderType));
        PlanNode finish = PlanNode.withLocation(orderDetail.getToLocation(orderType));

        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(start).passBy(buildPlanNodes(false)).to(finish));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult res) {


    }

    @Override
    public void onGetPoiResult(PoiResult res) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult res) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult res) {
    }

    /**
     * MapView needs these lifecycle calls passed on to pause and resume its rendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    public void showError(String errorMsg) {

    }

    /**
     * Polling stops first so that no new track query starts while resources are being freed.
     * mapView is set to null last, which makes LocationReceiver and drawTrack return early for any
     * late callbacks.
     */
    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();

        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        routeSearch.destroy();
        geoCoder.destroy();
        mapView = null;
    }

    /**
     * Shows each location fix as the "my location" dot. Fixes that are null, have Double.MIN_VALUE
     * as latitude, or arrive after onDestroy are skipped.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLatitude() == Double.MIN_VALUE || mapView == null) {
                return;
            }
            // The direction is fixed at 100 degrees rather than taken from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);

            if (baiduMap.getLocationData() != null && autoFillAddress && !addressFilled) {
                address.setProvince(location.getProvince());
                address.setCity(location.getCity());
                address.setRegion(location.getDistrict());
                // Street and street number are joined with no separator; coordinates are stored as
                // strings through string concatenation.
                address.setName(location.getStreet() + location.getStreetNumber());
                address.setLongitude("" + location.getLongitude());
                address.setLatitude("" + location.getLatitude());


            }
        }
    }


    /**
     * A message whose what is 1 runs queryTrack on this handler's thread; other values are
     * ignored.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    queryTrack();
                    break;
            }
        }
    };

    private Runnable pollRunnable;

    /**
     * The first run comes 150 ms after start. Each run posts itself again 15 seconds later before
     * sending the query message, so queries happen at about 0.15 s, 15.15 s, 30.15 s and so on
     * until stopPolling.
     */
    private void startPolling() {
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                pollHandler.postDelayed(this, 15 * 1000);
                Message msg = new Message();
                msg.what = 1;
                pollHandler.sendMessage(msg);
            }
        };
        pollHandler.postDelayed(pollRunnable, 150);
    }

    /**
     * Removes the pending runnable, which ends the chain because only a running runnable reposts
     * itself.
     */
    private void stopPolling() {
        pollHandler.removeCallbacks(pollRunnable);
    }

    /**
     * 查询车辆轨迹
     */
    private void queryTrack() {
        // Builds the track request from the order. The window starts at the set-out date, or the
        // creation date if that is empty. It ends at the unload date, then the send date, and
        // otherwise the current time as yyyy-MM-dd HH:mm:ss. Example: an order with no unload or
        // send date asks for the track from set-out until now.
        if (orderDetail != null) {
            final selectLbsTrackByPartyIdRequest requestdata = new selectLbsTrackByPartyIdRequest();
            requestdata.setPartyId(orderDetail.getTopartyid());
            requestdata.setDeviceids(orderDetail.getTopartymobilenumber());
            if (CheckUtils.isNotEmpty(orderDetail.getSetoutdate())) {
                requestdata.setDatestart(orderDetail.getSetoutdate());
            } else {
                requestdata.setDatestart(orderDetail.getCreatedate());
            }
            if (CheckUtils.isNotEmpty(orderDetail.getUnloaddate())) {
                requestdata.setDateend(orderDetail.getUnloaddate());
            } else if (CheckUtils.isNotEmpty(orderDetail.getSenddate())) {
                requestdata.setDateend(orderDetail.getSenddate());
            } else {
                String t2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                requestdata.setDateend(t2);
            }

            requestdata.setTradenumber(orderDetail.getTradenumber());
            // GCJ-02 matches the coordinate type the location client uses, so track points line up
            // with the map.
            requestdata.setFormat("GCJ02");
            requestdata.setApp_stoken(UserSession.getLoginResult().getApp_stoken());
            requestdata.setMode("");
            requestdata.setDatasource("webapp");
            Call<EhuodiApiBase<List<PathPoint>>> call1 = ApiFactory.create(EhuodiApi.class).
                    selectLbsTrackByPartyId(requestdata);
            call1.enqueue(new FragmentApiCallback<EhuodiApiBase<List<PathPoint>>>(this) {
                @Override
                public void onSuccess(@NonNull EhuodiApiBase<List<PathPoint>> response) {
                    super.onSuccess(response);
                    // A successful reply that is not an error hands its data to updateTrack. An
                    // error reply goes to showError, which is empty. A transport failure only runs
                    // the base callback.
                    if (response != null && !response.isError()) {
                        updateTrack(response.getData());
                    } else {
                        if (response != null) {
                            showError(response.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<EhuodiApiBase<List<PathPoint>>> call, boolean isConnected) {
                    super.onFailure(call, isConnected);
                }
            });
        }
    }

}
