/*
 * Shows the home screen's top area, which is either a plain banner layout or a Baidu map with a
 * driving route between a start address and an end address plus waypoint markers. The two-argument
 * constructor inflates the views, starts a periodic location client and wires a geocoder and a
 * route planner. setData stores an address pair and calls searchRoute, whose asynchronous result
 * reaches routePlanListener and is drawn as a HomeRouteOverlay with a distance label. showRoute is
 * a second path that draws a route already supplied as coordinate strings through drawRoute. The
 * host must forward pauseMap, onResume and onDestroy so the map view, location client and search
 * objects follow its lifecycle.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.transferview.ui.util.DensityUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.image.loader.BitmapLoader;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder.RequestParams;
import tf56.goodstaxiowner.map.overlay.BaseRouteOverlay;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.vo.AppEvent;

public class HomeTopLayout extends LinearLayout implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener{

    /**
     * Static join point descriptors, filled once by initJoinPoints from the static block; onResume
     * and onDestroy wrap them in a JoinPoint for AopEventTracker.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Replaced on every successful driving search and also registered as the map's marker click
     * listener.
     */
    private BaseRouteOverlay routeOverlay = null;
    
    public RoutePlanSearch routePlanSearch = null;
    
    public final int requestCode = 0x1001;
    
    /**
     * Registered with locationClient in the constructor; stopLocation unregisters it and then
     * clears this field.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    
    public BaiduMap baiduMap;

    public LocationClient locationClient;
    
    /**
     * Last accepted fix; both stay 0 until LocationReceiver accepts its first fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Target of the map after each pan or zoom finishes, set just before the reverse geocode
     * request.
     */
    private LatLng mapCenter = null;
    
    private Context context;
    private TextureMapView mapView;
    
    private FrameLayout mapLayout;
    
    private ImageView topImage;
    
    private TextView distanceText;
    
    /**
     * Cached marker icons reused by drawRoute and rebuilt only when missing or when their bitmap
     * has been recycled.
     */
    BitmapDescriptor startIcon;
    BitmapDescriptor endIcon;
    
    /**
     * Set by setData and read by searchRoute and getPassBy; both need it non-null with parseable
     * coordinates.
     */
    private AddressInfoList addressInfo;
    
    private RelativeLayout normalLayout;
    
    public String city;
    
    /**
     * routeLoadingView covers the map area; a tap on it reloads only while reloadView is visible,
     * which hideLoading arranges.
     */
    View routeLoadingView;
    View loadingView;
    View reloadView;

    /**
     * Non-null only while the spinner animation is running, so showLoading starts the animation
     * just once until hideLoading or showRoute clears it.
     */
    Animation loadingAnimation;
    
    /**
     * Reverse geocodes the map centre after each movement; results arrive in
     * onGetReverseGeoCodeResult.
     */
    GeoCoder geoCoder = null;
    
    Logger log = LoggerFactory.getLogger("HomeTopLayout");
    
    /**
     * Only the two-argument constructor inflates the layout and creates the map, location and
     * search objects; this one and the three-argument one leave them null, so methods that touch
     * them need that constructor.
     */
    public HomeTopLayout(Context context) {
        super(context);
    }

    public HomeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.home_top_layout, this,
                true);

        mapView = (TextureMapView) findViewById(R.id.bmapView);
        mapLayout = (FrameLayout) findViewById(R.id.detail_bottom_map_layout);
        
        topImage = (ImageView) findViewById(R.id.home_top_image);
        
        distanceText = (TextView) findViewById(R.id.htl_distance);
        
        normalLayout = (RelativeLayout) findViewById(R.id.home_top_normal_layout);
        
        routeLoadingView = findViewById(R.id.rl_route_loading);
        loadingView = findViewById(R.id.iv_loading);
        reloadView = findViewById(R.id.ll_top_reload);
        
        routeLoadingView.setOnClickListener(new RouteLoadingClickListener(this));
        
        normalLayout.setVisibility(View.VISIBLE);
        
        // The saved area name is read once here; later changes to the session need another
        // setTopCity call.
        city=UserSession.getString(context, "selectedAreaName");
        setTopCity(city);
        
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        
        // The location client is built on the application context rather than the view's context.
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(locationListener);  
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);  
        // Requests coordinates in the GCJ02 system, the same as the map markers use.
        option.setCoorType("GCJ02"); 
        option.setIsNeedAddress(true);
        // 5 * 30 * 1000 = 150000 ms, so a new fix is requested every 150 seconds; LocationReceiver
        // stops the client after its first accepted fix, so repeats happen only while fixes are
        // rejected.
        option.setScanSpan(5*30*1000);//可选，设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，即仅定位一次，默认为0
        locationClient.setLocOption(option);  
        locationClient.start();  
        
        //设置地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14.f);  
        // Start at zoom level 14 until a route frames its own bounds.
        baiduMap.setMapStatus(u);
        
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.isBuildingsEnabled();
        
        // Reverse geocode results come back to this layout through its OnGetGeoCoderResultListener
        // methods.
        geoCoder = GeoCoder.newInstance(); 
        geoCoder.setOnGetGeoCodeResultListener(this);
        
        // Driving search results go to routePlanListener, not to this class.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);

        // Only onMapStatusChangeFinish acts, so a drag triggers one reverse geocode when it ends
        // rather than one per frame.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                final LatLng target = mapStatus.target;
                
                mapCenter = target;
                
                // 反Geo搜索
                geoCoder
                        .reverseGeoCode(new ReverseGeoCodeOption()
                                .location(target));
            }
        });
        
    }
    
    /**
     * Does not inflate the layout, so views, map and search objects stay null as in the
     * one-argument constructor.
     */
    public HomeTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
    }

    /**
     * Describes onResume and onDestroy as public no-argument void methods of this class so the
     * tracker can name them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeTopLayout.java", HomeTopLayout.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "tf56.goodstaxiowner.view.widget.HomeTopLayout", "", "", "", "void"), 490);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "tf56.goodstaxiowner.view.widget.HomeTopLayout", "", "", "", "void"), 494);
    }
    
    /**
     * Keeps only the first real fix (a failed one has Double.MIN_VALUE) that arrives while the map
     * view exists. The fix is stored in this layout and, as strings, in UserSession, and then
     * location is stopped.
     */
    public class LocationReceiver implements BDLocationListener{

        /**
         * A fix is ignored when it is null, when its latitude is Double.MIN_VALUE, or when the map
         * view was never created.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location != null && location.getLatitude() != Double.MIN_VALUE && mapView != null){
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // UserSession keeps the coordinates as strings made by concatenation, e.g. 30.25
                // becomes "30.25".
                UserSession.longitude = location.getLongitude() + "";
                UserSession.latitude = location.getLatitude() + "";
                
                RequestParams params = new RequestParams();
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                
                // Stopping here means only the first accepted fix is kept.
                stopLocation();
            }
        }
    }
    
    /**
     * Called after the first accepted fix and again from onDestroy; any exception thrown by the
     * client is swallowed.
     */
    public void stopLocation(){
        if (locationClient != null) {
            try {
                locationClient.unRegisterLocationListener(locationListener);
                
                locationClient.stop();
                locationListener = null;
            } catch (Exception e) {
                // 忽略停止定位时的异常
            }
            
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        
    }
    
    public void setTopCity(String city){
    }
    
    // 调整地图视野以包含所有标记
    private void zoomToOverlays(List<OverlayOptions> optionsList){
        // Returns early without a map or with an empty list; a null list would throw here.
        if(baiduMap == null || optionsList.size() <= 0){
            return;
        }
        // Only markers contribute to the bounds; polyline points are left out, so the view frames
        // the start, end and waypoint markers.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (OverlayOptions overlayOptions : optionsList) {
            if(overlayOptions instanceof MarkerOptions){
                builder.include(((MarkerOptions) overlayOptions).getPosition());
            }
        }
        
        // If applying the bounds fails, the error is logged and the map keeps its current view.
        try {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
                    .build()));
        } catch (Exception e) {
            log.info("mBaiduMap.setMapStatus error:", e);
        }
    }
    
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
        
    }

    /**
     * Replaces everything on the map with the route line, start and end markers and, when
     * isDrawWayPoints is true, the waypoints, then frames the markers; info.startAddress and
     * info.endAddress must be non-null.
     */
    private void drawRoute(List<String> pointArray, AddressInfoList info, boolean isDrawWayPoints) {
        List<OverlayOptions> optionsList = new ArrayList<OverlayOptions>();
        
        List<LatLng> latLngList = parseLatLngs(pointArray);

        // The line is 3 dp wide, converted to pixels, and its ARGB colour has alpha 0xb2, about
        // 70% opacity.
        PolylineOptions polylineOptions = new PolylineOptions().width((int) DensityUtils.toPixels(getContext(), 3.0f)).color(0xb2004eff).points(latLngList);
        // Clearing before adding removes the previous route and markers, including those added by
        // getPassBy.
        baiduMap.clear();

        optionsList.add(polylineOptions);
        
        if(startIcon == null || startIcon.getBitmap() == null || startIcon.getBitmap().isRecycled()){
            startIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.detail_start_icon));
        }
        
        if(endIcon == null || endIcon.getBitmap() == null || endIcon.getBitmap().isRecycled()){
            endIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.detail_end_icon));
        }
        
        // A coordinate that cannot be parsed becomes 0, so such a marker lands at (0, 0).
        LatLng startLatlng = new LatLng(ConvertUtils.parseDoubleOrDefault(info.startAddress.getLatitude(), 0), ConvertUtils.parseDoubleOrDefault(
                info.startAddress.getLongitude(), 0));
        LatLng endLatlng = new LatLng(ConvertUtils.parseDoubleOrDefault(info.endAddress.getLatitude(), 0), ConvertUtils.parseDoubleOrDefault(
                info.endAddress.getLongitude(), 0));

        // The start icon is anchored at its bottom centre, so its tip marks the point; the end
        // icon is centred on its point.
        MarkerOptions startMark = new MarkerOptions().position(startLatlng).icon(startIcon).anchor(0.5f, 1f).zIndex(0);
        MarkerOptions endMark = new MarkerOptions().position(endLatlng).icon(endIcon).anchor(0.5f, 0.5f).zIndex(0);

        optionsList.add(startMark);
        optionsList.add(endMark);
        
        // Loading points (LoadMode.Start) reuse the start icon and unloading points (LoadMode.End)
        // the end icon.
        if (AddWayListPoint.getInstance() != null && isDrawWayPoints) {
            List<Waypoints> handUpList = AddWayListPoint.getInstance().getPoints(LoadMode.Start);
            List<Waypoints> handDownList = AddWayListPoint.getInstance().getPoints(LoadMode.End);

            if (handUpList != null && handUpList.size() > 0) {
                for (Waypoints item : handUpList) {
                    // -1 marks a failed parse; a waypoint is skipped when either coordinate is -1.
                    double latitude = ConvertUtils.parseDoubleOrDefault(item.getLatitude(), -1);
                    double longitude = ConvertUtils.parseDoubleOrDefault(item.getLongitude(), -1);
                    if (latitude != -1 && longitude != -1) {
                        LatLng latLng = new LatLng(latitude, longitude);
                        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(startIcon).anchor(0.5f, 1.0f).zIndex(0);
                        optionsList.add(markerOption);
                    }
                }
            }
            if (handDownList != null && handDownList.size() > 0) {
                for (Waypoints item : handDownList) {
                    double latitude = ConvertUtils.parseDoubleOrDefault(item.getLatitude(), -1);
                    double longitude = ConvertUtils.parseDoubleOrDefault(item.getLongitude(), -1);
                    if (latitude != -1 && longitude != -1) {
                        LatLng latLng = new LatLng(latitude, longitude);
                        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(endIcon).anchor(0.5f, 1.0f).zIndex(0);
                        optionsList.add(markerOption);
                    }
                }
            }
        }
        // Overlays are added before zooming so the framing matches what is drawn.
        baiduMap.addOverlays(optionsList);
        zoomToOverlays(optionsList);
    }
    
    /**
     * Each string is "longitude,latitude", e.g. "120.15,30.28" gives LatLng(30.28, 120.15); null
     * or empty input yields an empty list.
     */
    private List<LatLng> parseLatLngs(List<String> pointArray) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
            
        if (pointArray == null || pointArray.size() == 0) {
            return latLngList;
        }

        for (String point : pointArray) {
            try {
                String[] location = point.split(",");
                // A string without a comma throws on location[1] and is skipped by the catch
                // below.
                double latitude = ConvertUtils.parseDoubleOrDefault(location[1], -1);
                double longitude = ConvertUtils.parseDoubleOrDefault(location[0], -1);

                // Only values above -1 are kept, which also drops points whose parse returned the
                // -1 default.
                if (latitude > -1 && longitude > -1) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    latLngList.add(latLng);
                }
            } catch (Exception e) {
                // 忽略无法解析的坐标
            }
        }

        return latLngList;
    }
    
    /**
     * The layout must be hosted in a HomeActivity, otherwise this cast throws.
     */
    final void reload(){
        ((HomeActivity) context).refreshCurrentFragment();
    }
    
    /**
     * Shows the overlay with the spinner and hides the reload button; the animation is created and
     * started only when none is running.
     */
    public void showLoading(){
        if(loadingAnimation == null){
            loadingAnimation=AnimationUtils.loadAnimation(context, R.anim.rotate_anim);  
            LinearInterpolator lin = new LinearInterpolator();  
            
            loadingAnimation.setInterpolator(lin);
            
            loadingView.startAnimation(loadingAnimation);  
        }
        
        reloadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        routeLoadingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Leaves the overlay up but swaps the spinner for the reload button, which is the state in
     * which a tap on the overlay triggers reload.
     */
    public void hideLoading(){
        if(loadingAnimation != null){
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        
        reloadView.setVisibility(View.VISIBLE);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        routeLoadingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the overlay, stops the spinner, chooses the map or the normal layout the same way
     * setData does, then draws the given route if it is complete.
     */
    public void showRoute(AddressInfoList info, AvoidDrivingRoute drivingRoute, boolean isDrawWayPoints){
        routeLoadingView.setVisibility(View.GONE);
        
        if(loadingAnimation != null){
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        if(CheckUtils.isNotEmpty(info.startAddress.getLatitude()) && CheckUtils.isNotEmpty(info.endAddress.getLatitude())){
            if(baiduMap != null){
                baiduMap.clear();
                
                distanceText.setVisibility(View.GONE);
            }
            normalLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            
        }
        
        // The route is dropped when the distance is missing or negative or when it has no points,
        // leaving the map cleared with the distance hidden.
        if(info == null || info.startAddress == null || info.endAddress == null || drivingRoute == null || ConvertUtils.parseDoubleOrDefault
                (drivingRoute.getDistance(), -1) < 0 || drivingRoute.getPointsArray() == null ||drivingRoute.getPointsArray().size() == 0){
            return;
        }
        distanceText.setVisibility(View.VISIBLE);
        // The distance comes in metres; e.g. "12340" gives 12.34 and "5000" gives 5.0.
        double distance = ConvertUtils.parseDoubleOrDefault(drivingRoute.getDistance(), 0) / 1000;
        
        // "#0.##" keeps at most two decimals and drops trailing zeros, so 5.0 is shown as "5km"
        // and 12.34 as "12.34km".
        distanceText.setText("全程预计: " + new DecimalFormat("#0.##").format(distance) + "km");
        
        drawRoute(drivingRoute.getPointsArray(), info, isDrawWayPoints);
    }
    
    /**
     * addressInfo must be set with numeric coordinates; Double.parseDouble throws on empty or
     * malformed text.
     */
    public void searchRoute() {
        log.info("setOverlayDrawable" );
        LatLng startPoint = new LatLng (Double.parseDouble(addressInfo.startAddress.getLatitude()), Double.parseDouble(addressInfo.startAddress.getLongitude()));
        LatLng endPoint=null;
        
        // When there are valid unloading waypoints, the last one becomes the destination in place
        // of the end address.
        if(AddWayListPoint.getInstance().countValidPoints(LoadMode.End) > 0) {
            List<Waypoints> list = AddWayListPoint.getInstance().getValidPoints(LoadMode.End);
            endPoint = new LatLng(Double.parseDouble(list.get(list.size()-1).getLatitude()), Double.parseDouble(list.get(list.size()-1).getLongitude()));
        } else {
            endPoint = new LatLng (Double.parseDouble(addressInfo.endAddress.getLatitude()), Double.parseDouble(addressInfo.endAddress.getLongitude()));
        }
        
        final PlanNode stNode = PlanNode.withLocation(startPoint);
        final PlanNode enNode = PlanNode.withLocation(endPoint);
        
        // getPassBy and the markers it adds run on the calling thread; the search itself runs on
        // a new thread. The result arrives in routePlanListener.
        final List<PlanNode> passBy = getPassBy();
        // The search call runs on its own thread; its result arrives in routePlanListener.
        new Thread() {
            public void run() {
                routePlanSearch
                        .drivingSearch((new DrivingRoutePlanOption())
                                .from(stNode)
                                .passBy(passBy)
                                .to(enNode));
            };
        }.start();
    }


    /**
     * Only the driving callback draws anything; searchRoute requests driving routes only.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // Only a null or failed result leads to a toast here.
            if (result != null && result.error==SearchResult.ERRORNO.NO_ERROR) {
                if (result.error==SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            } else {
                TipUtil.showToast("抱歉，未找到结果", false);
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            // 公交路线结果回调
            if (result != null && result.error==SearchResult.ERRORNO.NO_ERROR) {
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    TipUtil.showToast("起终点或途经点地址有岐义", false);
                } else if (result.error== SearchResult.ERRORNO.NO_ERROR) {
                }
            } else {
                TipUtil.showToast("抱歉，未找到结果", false);
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        // Draws the first route line returned, frames it, and publishes its distance unless the
        // user setting hides it.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // 驾车路线结果回调
            if (result != null && result.error==SearchResult.ERRORNO.NO_ERROR) {
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                } else if (result.error==SearchResult.ERRORNO.NO_ERROR) {
                    // A new overlay is built per result and also receives marker clicks.
                    routeOverlay = new HomeRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(routeOverlay);
                    routeOverlay.setData(result.getRouteLines().get(0));
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpan();
                    
                    if(!UserSession.getBoolean(context, UserSession.hideDistanceKey)){
                        distanceText.setVisibility(View.VISIBLE);
                        // Metres to kilometres, e.g. 12345 m gives 12.345f.
                        float kilometer = result.getRouteLines().get(0).getDistance() / 1000.f;
                        // Building the BigDecimal from Float.toString uses the printed digits
                        // rather than the float's binary expansion, so 12.35f rounds HALF_UP to
                        // 12.4 and 12.345f to 12.3.
                        BigDecimal bg = new BigDecimal(Float.toString(kilometer));
                        double kilometer2 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        distanceText.setText("全程预计: " + kilometer2 + "km");
                        // The rounded distance is kept in UserSession and posted on EventBus as a
                        // string, so other screens receive the same value shown here.
                        UserSession.routeDistance = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        distanceText.setText("全程预计: " + UserSession.routeDistance + "km");
                        if(!UserSession.getBoolean(context, UserSession.hideDistanceKey))
                        EventBus.getDefault().post(new AppEvent<String>(AppEvent.Message.distance,UserSession.routeDistance +""));
                    }
                }
            } else {
                // Shown when the result is null or its error is not NO_ERROR.
                TipUtil.showToast("抱歉，未找到结果", false);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };


    // 定制RouteOverlay
    private class HomeRouteOverlay extends BaseRouteOverlay {

        /**
         * Draws route lines through BaseRouteOverlay and uses the view-based start and end icons.
         */
        public HomeRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        
        /**
         * A new descriptor is built on every call through createMarkerIcon.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return createMarkerIcon(R.drawable.detail_start_icon);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return createMarkerIcon(R.drawable.detail_end_icon);
        }
    }
    
    /**
     * Turns the waypoints from AddWayListPoint.insertPoint into PlanNodes and adds a draggable
     * marker for each directly to the map; with no addressInfo it returns an empty list and adds
     * nothing.
     */
    public List<PlanNode> getPassBy() {
        List<PlanNode> list = new ArrayList<PlanNode>();
        
        if (this.addressInfo != null) {
            List<Waypoints> waypoints = AddWayListPoint.getInstance().insertPoint(addressInfo.endAddress);
            for (Waypoints way : waypoints) {
                // Double.parseDouble throws on a malformed coordinate, which aborts searchRoute
                // before any search starts.
                LatLng latLng = new LatLng(Double.parseDouble(way.getLatitude()),
                        Double.parseDouble(way.getLongitude()));
                list.add(PlanNode.withLocation(latLng));
                
                BitmapDescriptor bitmap = null;
                if (way.getLoadtype() != null) {
                    // 0为装货点
                    if (way.getLoadtype().equals("0")) {
                        bitmap = createMarkerIcon(R.drawable.detail_start_icon);
                    }
                    // 1为卸货点
                    else if (way.getLoadtype().equals("1")) {
                        bitmap = createMarkerIcon(R.drawable.detail_end_icon);
                    } else {
                        bitmap = createMarkerIcon(R.drawable.detail_way_icon);
                    }
                } else {
                    bitmap = createMarkerIcon(R.drawable.detail_way_icon);
                }
                
                // zIndex 9 places these markers above the route overlay's markers.
                MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);
                baiduMap.addOverlay(options);
            }
        }

        return list;
    }
    
    /**
     * info and both of its addresses must be non-null; the route search starts only when both
     * latitudes are non-empty, otherwise the plain banner layout is shown.
     */
    public void setData(AddressInfoList info){
        this.addressInfo = info;
        
        if(CheckUtils.isNotEmpty(info.startAddress.getLatitude()) && CheckUtils.isNotEmpty(info.endAddress.getLatitude())){
            if(baiduMap != null){
                // Clearing first removes the old route before searchRoute adds the new waypoint
                // markers.
                baiduMap.clear();
                
                distanceText.setVisibility(View.GONE);
            }
            
            searchRoute();
            normalLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            
        }
        
        
        
    }
    
    /**
     * Together with onResume and onDestroy, must be called from the host's matching lifecycle
     * callbacks.
     */
    public void pauseMap(){
        mapView.onPause();
    }
    
    /**
     * Reports the start to the tracker before resuming the map view.
     */
    public void onResume() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        mapView.onResume();
    }
    
    /**
     * Releases the map view, location client, geocoder and route search in that order; the layout
     * can't be used after this.
     */
    public void onDestroy() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        mapView.onDestroy();
        stopLocation();
        geoCoder.destroy();
        routePlanSearch.destroy();
    }

    /**
     * 创建icon的view
     * 
     * @param resId
     *            图片资源id
     * @return 标记图标
     */
    public BitmapDescriptor createMarkerIcon(int resId) {
        // Requires ActivityTracker to hold an activity; the inflated marker view is rendered into
        // a new descriptor on every call.
        View  bitmapMarker = ActivityTracker.getInstance().getLastActivity().getLayoutInflater().inflate(R.layout.map_mark_view, null);
        ((ImageView) bitmapMarker.findViewById(R.id.mark_img)).setImageResource(resId);
        ((TextView) bitmapMarker.findViewById(R.id.titlename)).setVisibility(View.GONE);
        return BitmapDescriptorFactory.fromView(bitmapMarker);
    }
    
    /**
     * 设置全程的预计距离
     * @param distance 距离（km）
     */
    public void setRouteDistance(String distance){
        // The value is shown as given, so the caller must pass kilometres already formatted.
        distanceText.setVisibility(View.VISIBLE);
        distanceText.setText("全程预计: " + distance + "km");
    }
    
    /**
     * Sets the top image from the first session background image when there is one, otherwise to
     * the default banner.
     */
    public void loadCityBanner() {
        // 加载城市主题背景的图片
        try {
            if (CheckUtils.isNotEmpty(UserSession.backgroundImages)) {
                // The default banner serves as both the placeholder and the failure image for the
                // remote load.
                Bitmap tmp = BitmapLoader.decodeResource(context,
                        R.drawable.t_f_city_banner_default);

                // Loads with caching turned off at the image view's current width and height.
                BitmapLoader.with(context)
                        .setCacheEnabled(false)
                        .display(topImage,
                                UserSession.backgroundImages.get(0).getImg(),
                                topImage.getWidth(), topImage.getHeight(), tmp,
                                tmp);
            } else {
                Bitmap tmp = BitmapLoader.decodeResource(context,
                        R.drawable.t_f_city_banner_default);
                
                topImage.setImageBitmap(tmp);
            }
        } catch (Exception e) {
            // Any failure is logged and the image is left as it was.
            LogUtil.logException(e);
        }
    }
}
