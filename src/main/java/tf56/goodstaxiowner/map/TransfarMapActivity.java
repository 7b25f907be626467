/*
 * Shows a map screen that tracks the device position, searches places and lets the user zoom,
 * recenter and toggle a search panel. onCreate builds the views and map through initMap, starts a
 * LocationClient whose MyLocationListener feeds latitude, longitude, city and addressInfo, then
 * creates the POI, geocoder and route search clients, which onDestroy stops and destroys in turn.
 * Search replies come back through the listener callbacks, which clear and redraw map overlays.
 * Clicks go through AspectJ join points into aroundViewClick, which filters rapid repeat clicks
 * before onClickBody dispatches on the view id. Subclasses adjust it through the page title, the
 * auto-locate flag, the marker hooks and markerObjects.
 */
package tf56.goodstaxiowner.map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.map.overlay.PoiOverlay;
import tf56.goodstaxiowner.map.popup.MapPopupWindow;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.search.GpsCatchFragment;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.request.address.AddressInfo;

public class TransfarMapActivity extends MobileActivity implements
        View.OnClickListener, View.OnTouchListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    private static Logger logger = LoggerFactory.getLogger("TransfarMapActivity");

    public BaiduMap baiduMap;
    public MapView mapView;
    /**
     * When true, marker clicks only show a toast instead of reaching the selection hooks.
     */
    public boolean jumpMode = false;
    View anchorView = null;
    public GpsCatchFragment gpsFragment;
    public LocationClient locationClient;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * Stays true until the first valid fix arrives; the listener then recenters the map once and
     * clears it, so later fixes leave the view alone.
     */
    boolean autoLocate = true;
    /**
     * Both coordinates stay 0.0 until a fix arrives; the recenter and nearby-search clicks treat
     * 0.0 as having no position yet.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    public String city = null;
    private String address;
    public MyLocationListener locationListener = new MyLocationListener();
    /**
     * Zoom tracked for the plus and minus buttons; it starts at the same 14 that initMap applies
     * and is never read back from the map, so gesture zooms do not change it.
     */
    public float zoomLevel = 14f;
    public List<Marker> markers = new ArrayList<Marker>();
    public Marker selectedMarker;
    /**
     * Objects behind clickable markers, looked up by each marker's z-index; onMarkerClick reads
     * its size, so a subclass must assign it before markers can be clicked.
     */
    public List<Object> markerObjects;
    private LinearLayout zoomInLayout;
    private LinearLayout zoomOutLayout;
    private RelativeLayout mapViewLayout;
    private LinearLayout searchRoadLayout;
    private ImageView searchRoadImage;
    private LinearLayout bottomLayout;
    private ImageView searchImage;
    /**
     * When "2", the listener skips recentering and instead plans a driving route on each fix.
     */
    public String pageType;
    private ImageView docenterImage;
    public PoiSearch poiSearch = null;// Poi查询模块
    public GeoCoder geoCoder = null;
    public RoutePlanSearch routePlanSearch = null;
    private EditText cityEdit;
    private EditText keyEdit;
    /**
     * Whether the search panel is shown; it starts false and toggleSearchPanel flips it.
     */
    boolean searchVisible;
    private TextView locationText;
    private TextView confirmText;
    /**
     * Filled from the first fix only, and only when the subclass enables auto-locate.
     */
    protected AddressInfo addressInfo = new AddressInfo();


    /**
     * 地址回调
     *
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * All work is posted to the UI thread because it touches the map and views.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            TransfarMapActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // map view 销毁后不在处理新接收的位置
                    if (location == null || location.getLatitude() == Double.MIN_VALUE
                            || mapView == null)
                        return;
                    // Direction is fixed at 100 rather than taken from the fix; accuracy comes
                    // from the fix radius.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(100).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(locData);
                    address = location.getAddrStr();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // This block runs only while autoLocate is still true, so it fills addressInfo
                    // and updates gpsFragment for the first fix alone; any subclass returning true
                    // from isAutoLocateEnabled must set gpsFragment. Coordinates are stored as
                    // strings, X as longitude and Y as latitude.
                    if (baiduMap.getLocationData() != null && autoLocate && isAutoLocateEnabled()) {
                        addressInfo.setProvince(location.getProvince());
                        addressInfo.setCity(location.getCity());
                        addressInfo.setRegion(location.getDistrict());
                        addressInfo.setName(location.getStreet());
                        addressInfo.setCoordinateX(longitude + "");
                        addressInfo.setCoordinateY(latitude + "");

                        gpsFragment.hideProgress();
                        gpsFragment.setStatusText(address);
                    }
                    // Clearing the flag here makes both the block above and the recenter run once
                    // per activity.
                    if (autoLocate) {
                        autoLocate = false;
                        LatLng ll = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        // Page type "2" keeps the map where it is; any other value, including
                        // null, animates to the fix.
                        if (pageType != null && pageType.equals("2")) {

                        } else {
                            MapStatusUpdate u = MapStatusUpdateFactory
                                    .newLatLng(ll);
                            baiduMap.animateMapStatus(u);
                        }
                    }
                    // city is refreshed on every fix and is used by the route popup and the route
                    // search below.
                    city = location.getCity();
                    logger.error(latitude + "==" + longitude);
                    // For page type "2", every fix starts a new driving search between two fixed
                    // place names in the current city.
                    if (pageType != null && pageType.equals("2")) {
                        PlanNode startNode = PlanNode.withCityNameAndPlaceName(
                                city, "杭州大厦");
                        PlanNode endNode = PlanNode.withCityNameAndPlaceName(
                                city, "星光大道");
                        TipUtil.showToast(city + "起点--星光大道终点--杭州大酒店", false);
                        routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                                .from(startNode).to(endNode));

                    }
                }
            });
        }
    }

    /**
     * Must run after setContentView because it looks up views in the mobile_map layout. It sets
     * the map to zoom 14 to match zoomLevel, enables the my-location layer and starts periodic
     * location requests with address lookup, so fixes arrive in MyLocationListener.
     */
    public void initMap() {
        setTitleText(getPageTitle());
        searchRoadImage = (ImageView) findViewById(R.id.searchRoad);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        searchImage = (ImageView) findViewById(R.id.search);
        zoomInLayout = (LinearLayout) findViewById(R.id.plus_layout);
        zoomOutLayout = (LinearLayout) findViewById(R.id.sub_layout);
        mapViewLayout = (RelativeLayout) findViewById(R.id.mapView_layout);
        searchRoadLayout = (LinearLayout) findViewById(R.id.searchRoad_layout);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        docenterImage = (ImageView) findViewById(R.id.docenter);

        searchImage.setOnClickListener(this);
        docenterImage.setOnClickListener(this);
        zoomInLayout.setOnClickListener(this);
        zoomOutLayout.setOnClickListener(this);
        searchRoadLayout.setOnClickListener(this);

        baiduMap.setOnMarkerClickListener(this);
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14f);
        baiduMap.setMapStatus(u);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("GCJ02");// 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(150000);
        locationClient.setLocOption(option);
        locationClient.start();
        // 隐藏地图上的第二个子控件（图标或缩放控件）
        View child = mapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        baiduMap.isBuildingsEnabled();
    }

    /**
     * Runs a city POI search with the city and keyword fields' text for the given result page;
     * replies arrive in onGetPoiResult. poiSearch and both edit fields are set in onCreate, so
     * this needs onCreate to have finished.
     */
    public void searchCity(int page) {
        poiSearch
                .searchInCity((new PoiCitySearchOption())
                        .city(cityEdit.getText().toString())
                        .keyword(keyEdit.getText().toString()).pageNum(page));
    }

    /**
     * Searches around the given point with the keyword field's text; replies also arrive in
     * onGetPoiResult.
     */
    public void searchNearby(int page, double lat, double lon) {
        LatLng ll = new LatLng(lat, lon);
        poiSearch.searchNearby((new PoiNearbySearchOption()).location(ll)
                .keyword(keyEdit.getText().toString()).pageNum(page));
    }

    // 点击地图上的信息点
    protected void onMarkerSelected(Marker marker, Object markerObject) {

    }

    // 选择信息点之后
    protected void afterMarkerSelected(Marker marker, Object markerObject) {

    }

    // 子类如需使用地图的自动定位功能，需要配置为True
    public boolean isAutoLocateEnabled() {

        // Off by default, so the base class never fills addressInfo or touches gpsFragment.
        return false;
    }


    /**
     * z-index reserved for the reverse-geocoded location marker; onMarkerClick tells that marker
     * apart by it, so list-indexed markers need indices below 291.
     */
    int currentZIndex = 291;

    /**
     * 页面在功能区域显示成标题
     */
    public String getPageTitle() {
        return "轨迹";
    }

    /**
     * On a POI click, asks for details only when the POI has catering details; the reply goes to
     * onGetPoiDetailResult, which only shows a toast.
     */
    private class PoiOverlayHandler extends PoiOverlay {
        public PoiOverlayHandler(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClicked(int index) {
            super.onPoiClicked(index);
            // index is a position in this overlay's PoiResult, so it maps straight into
            // getAllPoi().
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
            if (poiInfo.hasCaterDetails) {
                poiSearch.searchPoiDetail((new PoiDetailSearchOption())
                        .poiUid(poiInfo.uid));
            }
            return true;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Builds the join point for this click and hands it to aroundViewClick, which decides
        // whether onClickBody runs.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, this, this, savedInstanceState);
            // The page-open event is logged before super.onCreate.
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mobile_map);
            // initMap runs right after setContentView because it looks up views in that layout and
            // sets baiduMap for everything below.
            initMap();

            // The three search clients are created here, after initMap; onDestroy destroys all of
            // them.
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
			/* 获取控件 */
            cityEdit = (EditText) findViewById(R.id.city);
            keyEdit = (EditText) findViewById(R.id.searchkey);
            locationText = (TextView) findViewById(R.id.search_location);
            confirmText = (TextView) findViewById(R.id.search_confirm);
            confirmText.setOnClickListener(this);
            locationText.setOnClickListener(this);
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
            routePlanSearch = RoutePlanSearch.newInstance();
        } catch (Throwable undeclared) {
            // rethrow lets any throwable leave unchanged without a checked-exception declaration.
            throw rethrow(undeclared);
        }
    }

    // 地理编码结果回调
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Clearing first removes every earlier overlay, POI results included, even when the lookup
        // fails.
        baiduMap.clear();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_icon_gcoding)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                .getLocation()));
        // Example: a result at latitude 30.5 and longitude 120.25 shows "纬度：30.500000
        // 经度：120.250000", since %f prints six decimals.
        String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude,
                result.getLocation().longitude);
        Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Only a toast reports the outcome; no details are shown on the map.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            TipUtil.showToast("抱歉，未找到结果", false);
        } else {

            TipUtil.showToast("成功，查看详情页面", false);
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    // POI搜索结果回调
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A not-found result shows the error enum's name as a toast and draws nothing; other
        // errors draw nothing and show no toast.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            TipUtil.showToast(result.error + "", false);
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            PoiOverlayHandler overlay = new PoiOverlayHandler(baiduMap);
            // The overlay replaces the activity as the marker click listener, so onMarkerClick no
            // longer runs after a successful POI search.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setPoiResult(result);
            overlay.addOverlays();
            // Zooms to fit the POIs; zoomLevel is not updated, so the next plus or minus tap
            // starts from its old value.
            overlay.zoomToOverlays();
        }
    }

    // 反地理编码结果回调
    @SuppressLint("DefaultLocale")
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        baiduMap.clear();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // The address is drawn into an inflated view that becomes the marker bitmap, so the marker
        // itself shows the address text.
        View locationView = this.getLayoutInflater().inflate(
                R.layout.map_location_view, null);
        TextView addressText = (TextView) locationView
                .findViewById(R.id.address_text);
        addressText.setText(result.getAddress());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(locationView);
        // currentZIndex marks this marker so onMarkerClick can recognize it.
        MarkerOptions locationOption = new MarkerOptions()
                .position(result.getLocation()).icon(bitmap)
                .zIndex(currentZIndex);
        baiduMap.addOverlay(locationOption);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                .getLocation()));
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {

    }

    /**
     * 点击地图上的信息点
     *
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // A marker's z-index doubles as its index into markerObjects: a marker with z-index 2
        // passes markerObjects.get(2) to onMarkerSelected and then afterMarkerSelected. Jump mode
        // and the reserved location marker skip this.
        if (markerObjects.size() > 0
                && (!jumpMode && marker.getZIndex() != currentZIndex)) {
            // Every index is scanned; at most one matches because a marker has a single z-index.
            for (int i = 0; i < markerObjects.size(); i++) {
                if (marker.getZIndex() == i) {
                    onMarkerSelected(marker, markerObjects.get(i));
                    afterMarkerSelected(marker, markerObjects.get(i));
                }
            }

        } else if (jumpMode) {
            TipUtil.showToast("点击跳转", true);
        } else if (marker.getZIndex() == currentZIndex) {
            TipUtil.showToast("你点击了当前地址", true);
        }
        // Returns false in every branch.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Logs a page-start event before the framework resume, then resumes the map view.
            JoinPoint joinPoint = Factory.makeJP(onResumePointcut, this, this);
            AopEventTracker.getInstance().logFragmentStart(joinPoint);
            super.onResume();
            mapView.onResume();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map is destroyed; mapView is then nulled so any fix
        // already posted to the UI thread returns early in the listener.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        poiSearch.destroy();
        geoCoder.destroy();
        routePlanSearch.destroy();
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * isShow is the current visibility, not the target: true hides the panel with slide_out_right
     * and the map_search2 icon, false shows it with slide_in_right and map_search1. Callers pass
     * searchVisible, so each call flips the panel.
     */
    public void toggleSearchPanel(boolean isShow) {
        if (isShow) {
            Animation slideOutAnim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_right);
            bottomLayout.startAnimation(slideOutAnim);
            bottomLayout.setVisibility(View.GONE);
            searchImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.map_search2));
            searchVisible = false;
        } else {
            Animation slideInAnim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_right);
            bottomLayout.startAnimation(slideInAnim);
            bottomLayout.setVisibility(View.VISIBLE);
            searchImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.map_search1));
            searchVisible = true;
        }
    }

    static {
        // This block runs before the field declarations below in source order, but those
        // declarations have no initializers, so the values set in initPointcuts are kept.
        initPointcuts();
    }
    private static JoinPoint.StaticPart onCreatePointcut;
    private static JoinPoint.StaticPart onResumePointcut;
    private static JoinPoint.StaticPart onClickPointcut;

    /**
     * Builds one static join-point part each for onCreate, onResume and onClick, describing the
     * method signature the tracker logs with each event.
     */
    private static void initPointcuts() {
        Factory factory = new Factory(
                "TransfarMapActivity.java", TransfarMapActivity.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "onCreate", "tf56.goodstaxiowner.map.TransfarMapActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 122);
        onResumePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.map.TransfarMapActivity", "", "", "", "void"), 327);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.map.TransfarMapActivity", "android.view.View", "arg0", "", "void"), 338);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees that branch end.
        throw (T) thrown;
    }

    /**
     * Runs onClickBody unless the clicked view is the same object as the last click and
     * AopEventTracker reports a fast click. The last-click time is updated only after the body
     * succeeds; any throwable from the body is printed and does not propagate.
     */
    private static final void aroundViewClick(final TransfarMapActivity activity,
                                              final View view, final JoinPoint clickJoinPoint, final AopEventTracker tracker,
                                              final ProceedingJoinPoint joinPoint) {
        Log.e("AOP", "aroundViewClick");
        // The join point's first argument is the clicked view, or null when there are no
        // arguments.
        final Object object = (joinPoint.getArgs().length == 0) ? null : joinPoint
                .getArgs()[0];
        final WeakReference<Object> pageRef = AopEventTracker.getPageRef();
        if (pageRef == null || object != pageRef.get()
                || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(activity, view, joinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The page reference is replaced on every click, filtered or not, so the next click is
        // compared against this view.
        AopEventTracker.setPageRef(new WeakReference<Object>(object));
    }

    private static final void onClickBody(final TransfarMapActivity activity,
                                          final View v, final JoinPoint joinPoint) throws Throwable {
        // Each dispatched click is logged before the switch.
        AopEventTracker.getInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.search:
                activity.toggleSearchPanel(activity.searchVisible);
                break;
            case R.id.docenter:
                // Coordinates of 0.0 mean no fix has arrived, so the tap does nothing.
                if (activity.latitude != 0.0 && activity.longitude != 0.0) {
                    final MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(new LatLng(activity.latitude,
                                    activity.longitude));
                    activity.baiduMap.animateMapStatus(u);
                    break;
                }
                break;
            case R.id.searchRoad_layout:
                // The popup gets the city from the last fix, which stays null until a fix arrives.
                new MapPopupWindow(activity, activity.searchRoadImage,
                        activity.searchRoadLayout, activity.city)
                        .setCallback(new MapPopupWindow.RouteLineListener() {

                            @Override
                            public void onRouteLine(final DrivingRouteLine line) {

                            }
                        });
                break;
            case R.id.plus_layout:
                // Each tap changes the zoom by 0.9, for example 14 → 14.9 → 15.8. The field is
                // clamped to the map's zoom range.
                activity.zoomLevel = Math.min(activity.zoomLevel + 0.9f,
                        activity.baiduMap.getMaxZoomLevel());
                final MapStatusUpdate u2 = MapStatusUpdateFactory
                        .zoomTo(activity.zoomLevel);
                activity.baiduMap.setMapStatus(u2);
                break;
            case R.id.sub_layout:
                // Same step downward: 14 → 13.1 → 12.2, held at the map's minimum zoom.
                activity.zoomLevel = Math.max(activity.zoomLevel - 0.9f,
                        activity.baiduMap.getMinZoomLevel());
                final MapStatusUpdate u3 = MapStatusUpdateFactory
                        .zoomTo(activity.zoomLevel);
                activity.baiduMap.setMapStatus(u3);
                break;
            case R.id.search_confirm:
                // Flips the panel, then searches page 0 in the typed city.
                activity.toggleSearchPanel(activity.searchVisible);
                activity.searchCity(0);
                break;
            case R.id.search_location:
                activity.toggleSearchPanel(activity.searchVisible);
                // Without a fix the panel still flips but no search runs.
                if (activity.latitude != 0.0 && activity.longitude != 0.0) {
                    // The nearby search uses the key field's text as its keyword.
                    activity.searchNearby(0, activity.latitude, activity.longitude);
                    break;
                }
                break;
            default:
                break;
        }
    }

}
