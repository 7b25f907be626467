/*
 * Shows either a driver card (photo, name, vehicle length and type, plate) or a Baidu map with the
 * route between a shipment's start and end addresses, plus a "full trip estimate" distance label.
 * There are two ways to fill the map. setData stores the addresses and calls planDrivingRoute; its
 * asynchronous result arrives in routePlanListener and is drawn through PointRouteOverlay.
 * showRoute instead draws a precomputed point list through drawRoute and fitBounds. Both paths
 * read extra start and end waypoints from the AddWayListPoint singleton. The host forwards
 * onResume, pauseMap and onDestroy to the map view, and showLoading and hideLoading toggle the
 * overlay whose click calls requestCost on the hosting activity.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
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
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.squareup.picasso.Picasso;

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
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.vo.AppEvent;

public class PointTopLayout extends LinearLayout implements OnGetGeoCoderResultListener {
	private TextureMapView mapView;
	private BaiduMap baiduMap;
	private GeoCoder geoCoder;
	private LatLng mapCenter;
	private RoutePlanSearch routePlanSearch;
	/**
	 * Set only when a driving route result succeeds, and it then also becomes the map's marker
	 * click listener.
	 */
	private PointRouteOverlay routeOverlay = null;
	/**
	 * Stored by setData. planDrivingRoute and getPassBy read it, so setData must run before them.
	 */
	private AddressInfoList addressInfo;
	private RelativeLayout normalLayout;
	private CircleImageView driverImage;
	private TextView driverName;
	private TextView carMsg;
	private TextView carId;
	private FrameLayout mapLayout;
	private Context context;
	/**
	 * Route loading overlay views: routeLoadingView takes the clicks, loadingIcon is the spinner
	 * and reloadView is the retry prompt, swapped by showLoading and hideLoading.
	 */
	View reloadView;
	View routeLoadingView;
	View loadingIcon;

	private TextView distanceText;// 显示距离
	Logger logger = LoggerFactory.getLogger("PointTopLayout");

	/**
	 * Receives the results of routePlanSearch. Only the driving callback draws anything; the other
	 * callbacks at most show a toast.
	 */
	private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				TipUtil.showToast("抱歉，未找到结果", false);
				return;
			}
			if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			}
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				TipUtil.showToast("抱歉，未找到结果", false);
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				TipUtil.showToast("起终点或途经点地址有岐义", false);
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			}
		}

		@Override
		public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

		}

		@Override
		public void onGetIndoorRouteResult(IndoorRouteResult result) {
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result or any error code, including the ambiguous-address one, ends here with
			// a toast, so only NO_ERROR results reach the drawing code below.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				TipUtil.showToast("抱歉，未找到结果", false);
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// A fresh overlay is built for each result, and only the first returned route line
				// is drawn and measured.
				routeOverlay = new PointRouteOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(routeOverlay);
				routeOverlay.setData(result.getRouteLines().get(0));
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
				// Both the distance label and the distance event are skipped when the session flag
				// hideDistanceKey is set.
				if (!UserSession.getBoolean(context, UserSession.hideDistanceKey)) {
					distanceText.setVisibility(View.VISIBLE);
					// getDistance is in metres, so 12345 becomes 12.345 km.
					float distanceKm = result.getRouteLines().get(0).getDistance() / 1000f;
					// Building the BigDecimal from Float.toString uses the float's short decimal
					// text, e.g. "12.345". setScale(1, 4) then rounds half up (4 is
					// BigDecimal.ROUND_HALF_UP) to one decimal, giving 12.3.
					BigDecimal bigDecimal = new BigDecimal(Float.toString(distanceKm));
					double distanceKmt = bigDecimal.setScale(1, 4).doubleValue();
					distanceText.setText("全程预计: " + distanceKmt + "km");

					// The rounded value is also stored in the shared UserSession.routeDistance and
					// posted on the default EventBus as a distance AppEvent for subscribers.
					UserSession.routeDistance = bigDecimal.setScale(1, 4).doubleValue();
					distanceText.setText("全程预计: " + UserSession.routeDistance + "km");
					if (!UserSession.getBoolean(context, UserSession.hideDistanceKey)) {
						EventBus.getDefault().post(new AppEvent(AppEvent.Message.distance, UserSession.routeDistance + ""));
					}
				}
			}
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {

		}

	};

	/**
	 * Parses "longitude,latitude" strings with longitude first, so "120.15,30.28" gives
	 * LatLng(30.28, 120.15). An entry with no comma throws inside the try and is skipped. A part
	 * ConvertUtils cannot parse defaults to -1, and an entry with either part at -1 or below is
	 * dropped. Null or empty input yields an empty list.
	 */
	private List<LatLng> parseLatLngs(List<String> points) {
		ArrayList<LatLng> listLatLng = new ArrayList<LatLng>();
		if (points == null || points.size() == 0) {
			return listLatLng;
		}
		for (String point : points) {
			try {
				String[] latlng = point.split(",");
				double la = ConvertUtils.parseDoubleOrDefault(latlng[1], -1d);
				double ln = ConvertUtils.parseDoubleOrDefault(latlng[0], -1d);
				if (la > -1 && ln > -1) {
					LatLng loc = new LatLng(la, ln);
					listLatLng.add(loc);
				}
			} catch (Exception e) {
			}
		}
		return listLatLng;
	}
	
	/**
	 * Non-null while the spinner animation runs: showLoading creates it, and hideLoading cancels
	 * and clears it.
	 */
	Animation rotateAnimation;

	/**
	 * Draws a precomputed route: the polyline through points, the start and end address markers
	 * and any waypoint markers. All of them go into one addOverlays call after the map is cleared,
	 * and the camera is then fitted to the markers.
	 */
	private void drawRoute(List<String> points, AddressInfoList addressInfoList) {
		List<OverlayOptions> listOp = new ArrayList<OverlayOptions>();
		List<LatLng> listLatLng = parseLatLngs(points);
		PolylineOptions option = new PolylineOptions().width(6)
				.color(0xB2004EFF).points(listLatLng);
		// Clearing first removes any earlier route, overlay and pass-by markers before the new set
		// is added.
		baiduMap.clear();
		listOp.add(option);

		// Both icon bitmaps are cached in fields and decoded again only when missing or recycled.
		if (startIcon == null || startIcon.getBitmap() == null
				|| startIcon.getBitmap().isRecycled()) {
			startIcon = BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.detail_start_icon));
		}

		if (endIcon == null || endIcon.getBitmap() == null
				|| endIcon.getBitmap().isRecycled()) {
			endIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.detail_end_icon));
		}

		// An unparseable start or end coordinate falls back to 0 for that part.
		LatLng startLoc = new LatLng(ConvertUtils.parseDoubleOrDefault(
				addressInfoList.startAddress.getLatitude(), 0), ConvertUtils
				.parseDoubleOrDefault(
						addressInfoList.startAddress.getLongitude(), 0));
		LatLng endLoc = new LatLng(ConvertUtils.parseDoubleOrDefault(
				addressInfoList.endAddress.getLatitude(), 0), ConvertUtils
				.parseDoubleOrDefault(addressInfoList.endAddress.getLongitude(),
						0));
		// The start marker is anchored at its bottom centre (0.5, 1) and the end marker at its
		// centre (0.5, 0.5).
		OverlayOptions startMarker = new MarkerOptions().position(startLoc)
				.icon(startIcon).anchor(0.5f, 1f).zIndex(0);
		OverlayOptions endMarker = new MarkerOptions().position(endLoc)
				.icon(endIcon).anchor(0.5f, 0.5f).zIndex(0);
		listOp.add(startMarker);
		listOp.add(endMarker);

		// Waypoints come from the AddWayListPoint singleton, not from addressInfoList. Start-type
		// points reuse the start icon and end-type points the end icon, both anchored at the
		// bottom. A point whose coordinate parses to the default -1 is left out.
		if (AddWayListPoint.getInstance() != null) {
			List<Waypoints> transitStartPoints = AddWayListPoint.getInstance()
					.getPoints(LoadMode.Start);
			List<Waypoints> transitEndPoints = AddWayListPoint.getInstance()
					.getPoints(LoadMode.End);
			if (transitStartPoints != null && transitStartPoints.size() > 0) {
				for (Waypoints waypoints : transitStartPoints) {
					double la = ConvertUtils.parseDoubleOrDefault(
							waypoints.getLatitude(), -1d);
					double ln = ConvertUtils.parseDoubleOrDefault(
							waypoints.getLongitude(), -1d);
					if (la != -1 && ln != -1) {
						LatLng loc = new LatLng(la, ln);
						OverlayOptions overlay = new MarkerOptions()
								.position(loc).icon(startIcon).anchor(0.5f, 1f)
								.zIndex(0);
						listOp.add(overlay);
					}
				}
			}

			if (transitEndPoints != null && transitEndPoints.size() > 0) {
				for (Waypoints waypoints : transitEndPoints) {
					double la = ConvertUtils.parseDoubleOrDefault(
							waypoints.getLatitude(), -1d);
					double ln = ConvertUtils.parseDoubleOrDefault(
							waypoints.getLongitude(), -1d);
					if (la != -1 && ln != -1) {
						LatLng loc = new LatLng(la, ln);
						OverlayOptions overlay = new MarkerOptions()
								.position(loc).icon(endIcon).anchor(0.5f, 1f)
								.zIndex(0);
						listOp.add(overlay);
					}

				}
			}
		}
		baiduMap.addOverlays(listOp);
		// Only the markers count for the framing, so the polyline's own extent is not included.
		fitBounds(listOp);
	}

	BitmapDescriptor startIcon;
	BitmapDescriptor endIcon;

	/**
	 * Builds bounds from the MarkerOptions entries only and moves the camera to fit them. An
	 * exception from setMapStatus is logged, not thrown.
	 */
	private void fitBounds(List<OverlayOptions> lstBo) {
		if (baiduMap != null && lstBo.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (OverlayOptions lp : lstBo) {
				if (lp instanceof MarkerOptions) {
					builder.include(((MarkerOptions) lp).getPosition());
				}
			}
			try {
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
			} catch (Exception e) {
				logger.info("mBaiduMap.setMapStatus error:", e);
			}
		}
	}

	/**
	 * Requires the layout's context to be a PointHoleActivity; any other host makes this cast
	 * throw ClassCastException.
	 */
	final void onReloadClick() {
		((PointHoleActivity) context).requestCost();
	}

	/**
	 * This constructor only stores the context. The views, map, geocoder and route search stay
	 * null, so most other methods need the two-argument constructor used when inflating from XML.
	 */
	public PointTopLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Inflates point_hole_top_layout into this view, finds the card and map views, and starts with
	 * the driver card visible. It then creates the geocoder and route search with their listeners,
	 * which onDestroy later releases.
	 */
	public PointTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.point_hole_top_layout, this,
				true);
		normalLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_point_hole_top_normal);
		driverImage = (CircleImageView) rootView
				.findViewById(R.id.point_hole_driver_img);
		driverName = (TextView) rootView.findViewById(R.id.point_hole_driver_name);
		carMsg = (TextView) rootView.findViewById(R.id.tv_point_hole_car_msg);
		carId = (TextView) rootView.findViewById(R.id.tv_point_hole_car_id);
		mapLayout = (FrameLayout) rootView
				.findViewById(R.id.fl_point_hole_top_map);
		mapView = (TextureMapView) rootView.findViewById(R.id.bmapView);
		distanceText = (TextView) rootView.findViewById(R.id.htl_distance);
		normalLayout.setVisibility(View.VISIBLE);

		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		
		routeLoadingView = rootView.findViewById(R.id.rl_route_loading);
		loadingIcon = rootView.findViewById(R.id.iv_loading);
		reloadView = rootView.findViewById(R.id.ll_top_reload);
		
        // The whole loading overlay takes clicks, but ReloadClickListener acts only while
        // reloadView is visible.
        routeLoadingView.setOnClickListener(new ReloadClickListener(this));

		// Default zoom level 14 applies until a route frames the camera.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		baiduMap.setMyLocationEnabled(true);
		baiduMap.isBuildingsEnabled();
		// 地址编码
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		// 路线规划
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);

		// 地图状态改变结束时，对地图中心点进行逆地址编码
		baiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

					public void onMapStatusChangeStart(MapStatus mapStatus) {
					}

					@Override
					public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
					}

					@Override
					public void onMapStatusChange(MapStatus arg0) {
					}

					// Each time the map stops moving, the new centre is stored in mapCenter and
					// reverse-geocoded. The answer comes back in onGetReverseGeoCodeResult.
					@Override
					public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        mapCenter = mapStatus.target;
                        // 逆地址编码
                        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                        .location(mapCenter);
                        geoCoder.reverseGeoCode(reverseGeoCodeOption);


					}
				});

	}

	/**
	 * Renders map_mark_view with the given image and its title hidden into a marker bitmap. It
	 * inflates with the last activity known to ActivityTracker, so an activity must be tracked,
	 * and each call inflates a new view.
	 */
	public BitmapDescriptor createMarkerIcon(int resId) {
		LayoutInflater inflater = ActivityTracker.getInstance()
				.getLastActivity().getLayoutInflater();
		View markerView = inflater.inflate(
				R.layout.map_mark_view, null);
		ImageView markImg = (ImageView) markerView.findViewById(R.id.mark_img);
		markImg.setImageResource(resId);
		TextView titleName = (TextView) markerView
				.findViewById(R.id.titlename);
		titleName.setVisibility(GONE);

		return BitmapDescriptorFactory.fromView(markerView);
	}

	public void pauseMap() {
		mapView.onPause();
	}

	/**
	 * Draws a route computed elsewhere instead of searching. It first hides the loading overlay,
	 * then stops if the addresses, the route, a non-negative distance or a non-empty point list is
	 * missing. An unparseable distance counts as -1.
	 */
	public void showRoute(AddressInfoList addressInfo, AvoidDrivingRoute avoidRoute) {
		routeLoadingView.setVisibility(GONE);

		if (addressInfo == null
				|| addressInfo.startAddress == null
				|| addressInfo.endAddress == null
				|| avoidRoute == null
				|| ConvertUtils.parseDoubleOrDefault(avoidRoute.getDistance(),
				-1) < 0 ||
				avoidRoute.getPointsArray() == null ||
				avoidRoute.getPointsArray().size() == 0) {
			return;
		}
		// Only the latitudes decide between map and driver card, and the route is drawn in either
		// case.
		if (CheckUtils.isNotEmpty(addressInfo.startAddress.getLatitude())
				&& CheckUtils.isNotEmpty(addressInfo.endAddress.getLatitude())) {
			if (baiduMap != null) {
				baiduMap.clear();
				distanceText.setVisibility(GONE);
			}

			normalLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
		} else {
			normalLayout.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.GONE);
		}


		distanceText.setVisibility(View.VISIBLE);

		// The distance is in metres and is shown with up to two decimals, trailing zeros dropped:
		// 12300 gives "12.3" and 8000 gives "8".
		double distance = ConvertUtils.parseDoubleOrDefault(avoidRoute.getDistance(), 0);
		distance /= 1000;
		DecimalFormat df = new DecimalFormat("#0.##");
		String disStr = df.format(distance);

		distanceText.setText("全程预计: " + disStr + "km");

		drawRoute(avoidRoute.getPointsArray(), addressInfo);
	}

	/**
	 * Logs a fragment start through AopEventTracker with the prebuilt join point, then resumes the
	 * map view. The host calls it from its own resume.
	 */
	public void onResume() {
		AopEventTracker.getInstance().logFragmentStart(Factory.makeJP(resumeJoinPoint, this, this));
		mapView.onResume();
	}
	
	private static JoinPoint.StaticPart resumeJoinPoint;
    
	private static JoinPoint.StaticPart destroyJoinPoint;
	
    static {createJoinPoints();}
    
    /**
     * Builds the static join-point descriptors once, from the static initializer, so onResume and
     * onDestroy only create the per-call join point.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("PointTopLayout.java", PointTopLayout.class);
        resumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "tf56.goodstaxiowner.view.widget.PointTopLayout", "",
                "", "", "void"), 301);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "tf56.goodstaxiowner.view.widget.PointTopLayout", "",
                        "", "", "void"), 305);
    }

	/**
	 * Logs the hide event, then destroys the map view and releases the geocoder and the route
	 * search.
	 */
	public void onDestroy() {
        AopEventTracker.getInstance().logFragmentHide(Factory.makeJP(destroyJoinPoint, this, this));
		mapView.onDestroy();
		geoCoder.destroy();
		routePlanSearch.destroy();
	}

    /**
     * Starts an asynchronous driving search from the start address through the getPassBy nodes.
     * The destination is the last valid end-type waypoint, or the end address when there is none.
     * The result arrives in routePlanListener. Coordinates go through Double.parseDouble, so an
     * empty or malformed value throws NumberFormatException, and addressInfo must already be set.
     */
    public void planDrivingRoute() {
		LatLng start = new LatLng(Double.parseDouble(addressInfo.startAddress.getLatitude()), Double.parseDouble(addressInfo.startAddress.getLongitude()));
		LatLng end;

		if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) > 0) {
			List<Waypoints> endWaypoints = AddWayListPoint.getInstance().getValidPoints(LoadMode.End);
			end = new LatLng(Double.parseDouble(endWaypoints.get(endWaypoints.size() - 1).getLatitude()), Double.parseDouble(endWaypoints.get(endWaypoints.size() - 1).getLongitude()));
		} else {
			end = new LatLng(Double.parseDouble(addressInfo.endAddress.getLatitude()), Double.parseDouble(addressInfo.endAddress.getLongitude()));
		}

        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);
        // getPassBy also adds its pass-by markers to the map while this option is built.
        routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                                    .from(stNode).passBy(getPassBy()).to(enNode));
    }

    /**
     * The animation is created and started only when none is running, so repeated calls do not
     * restart it. The overlay then shows the spinner and hides the retry prompt.
     */
    public void showLoading() {
		if(rotateAnimation==null) {
			rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
			LinearInterpolator lin = new LinearInterpolator(); //匀速
			rotateAnimation.setInterpolator(lin);
			loadingIcon.startAnimation(rotateAnimation);
		}
        reloadView.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
        routeLoadingView.setVisibility(VISIBLE);
    }
    /**
     * Stops the spinner and turns the overlay into the retry prompt. The overlay stays visible,
     * and a click on it now reaches onReloadClick; only showRoute hides it.
     */
    public void hideLoading() {
		if(rotateAnimation != null) {
			rotateAnimation.cancel();
			rotateAnimation = null;
		}
        reloadView.setVisibility(VISIBLE);
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(GONE);
        routeLoadingView.setVisibility(VISIBLE);
    }


	/**
	 * Turns the list returned by AddWayListPoint.insertPoint(endAddress) into pass-by nodes in the
	 * same order. For each node it also adds a draggable marker with zIndex 9 straight to the map.
	 * Returns an empty list when addressInfo is null.
	 */
	public List<PlanNode> getPassBy() {
		List<PlanNode> passList = new ArrayList<>();
		if (addressInfo != null) {
			List<Waypoints> endList = AddWayListPoint.getInstance().insertPoint(addressInfo.endAddress);
			for (Waypoints model : endList) {
				LatLng cur = new LatLng(Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
				PlanNode pass = PlanNode.withLocation(cur);
				passList.add(pass);

				BitmapDescriptor pointImg;

                // Load type "0" gets the start icon, "1" gets the end icon, and any other or null
                // type gets the way-point icon.
                if (model.getLoadtype() != null)
                    if (model.getLoadtype().equals("0"))
                        pointImg = createMarkerIcon(R.drawable.detail_start_icon);
                    else if (model.getLoadtype().equals("1"))
                        pointImg = createMarkerIcon(R.drawable.detail_end_icon);
                    else
                        pointImg = createMarkerIcon(R.drawable.detail_way_icon);
                else pointImg = createMarkerIcon(R.drawable.detail_way_icon);

                MarkerOptions option = new MarkerOptions().position(cur).icon(pointImg)
                        .zIndex(9).draggable(true);

                baiduMap.addOverlay(option);
            }
        }
        return passList;
    }

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

	}

	/**
	 * Stores the addresses. When both latitudes are non-empty, it clears the map, hides the
	 * distance until a new result arrives, starts the route search and shows the map instead of
	 * the driver card; otherwise it shows the card. addressInfo and both of its addresses must be
	 * non-null.
	 */
	public void setData(AddressInfoList addressInfo) {
		this.addressInfo = addressInfo;
		if (CheckUtils.isNotEmpty(addressInfo.startAddress.getLatitude())
				&& CheckUtils.isNotEmpty(addressInfo.endAddress.getLatitude())) {
			if (baiduMap != null) {
				baiduMap.clear();
				distanceText.setVisibility(GONE);
			}
			planDrivingRoute();
			normalLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
		} else {
			normalLayout.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.GONE);
		}

	}


	/**
	 * 设置全程预计（公里）
	 *
	 * @param distanceKmtStr
	 */
	public void setRouteDistance(String distanceKmtStr) {
		// Shows the text as given, so the caller passes it already formatted in kilometres.
		distanceText.setVisibility(View.VISIBLE);
		distanceText.setText("全程预计: " + distanceKmtStr + "km");
	}

	/**
	 * Route overlay for searched driving routes. It draws the start and end with this layout's
	 * marker icons, and each getter call inflates a fresh icon.
	 */
	private class PointRouteOverlay extends tf56.goodstaxiowner.map.overlay.BaseRouteOverlay {
		public PointRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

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
	 * Fills the driver card. Each text field is overwritten only when its value is non-empty, so
	 * otherwise the earlier text stays.
	 */
	public void setTopData(FleetDriverInfoEntry driverInfoEntry) {
		// The placeholder shows while loading; the image is cropped to 70 dp square.
		if (CheckUtils.isNotEmpty(driverInfoEntry.getDrverimgurl())) {
			Picasso.with(context)
					.load(driverInfoEntry.getDrverimgurl())
					.placeholder(R.drawable.default_car)
					.resize(ViewUtils.dpToPx(context, 70), ViewUtils.dpToPx(context, 70))
					.centerCrop()
					.into(driverImage);
		} else {
			driverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_car));
		}

		if (CheckUtils.isNotEmpty(driverInfoEntry.getRealname())) {
			driverName.setText(driverInfoEntry.getRealname());
		}

		if (CheckUtils.isNotEmpty(driverInfoEntry.getCarStruct()) && CheckUtils.isNotEmpty(driverInfoEntry.getCarLong())) {
			// The vehicle length string is parsed as an integer and divided by 1000, so "4200"
			// shows as 4.2 followed by 米 and the structure. A non-integer string throws
			// NumberFormatException.
			double carLongM = Integer.parseInt(driverInfoEntry.getCarLong()) / 1000d;
			carMsg.setText(carLongM + "米" + driverInfoEntry.getCarStruct());
		}

		if (CheckUtils.isNotEmpty(driverInfoEntry.getCarplatenumber())) {
			carId.setText(driverInfoEntry.getCarplatenumber());
		}
	}

}
