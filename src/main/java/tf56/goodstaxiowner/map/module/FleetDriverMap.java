/*
 * Shows a Baidu map centred on the user's first location fix, then requests the fleet drivers near
 * that point and draws one marker per driver. The path is onCreate, initMap, which starts the
 * location client, then LocationReceiver, requestDriverList, and onResponseCallback through
 * EventBus, which builds the markers. A marker tap goes to MarkerClickListener, then
 * InfoWindowOpener, then the call and order listeners. Those listeners share driverList by
 * position and route clicks through a fast-click guard built on AspectJ join points. The map, the
 * first-fix camera update, driverList and the markerClicked flag are activity state shared by all
 * of these.
 */
package tf56.goodstaxiowner.map.module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.FleetDriverListQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;

/**
 * Map screen that centres on the user's first location fix, fetches the fleet drivers near it and
 * draws one marker per driver. Marker taps are handled by MarkerClickListener.
 */
public class FleetDriverMap extends MobileActivity implements
		View.OnClickListener {
	private ImageView locateButton;
	/**
	 * Registered with the location client in initMap and set to null by showLoading2 once the
	 * first fix has been handled.
	 */
	public LocationReceiver locationListener = new LocationReceiver();
	private static final Logger logger = LoggerFactory.getLogger("FleetDriverMap");

	private MapView mapView;
	BaiduMap baiduMap;
	private LocationClient locationClient;
    /**
     * Camera update to the first fix, written by LocationReceiver and replayed by the locate
     * button; it stays null until a fix arrives.
     */
    private  MapStatusUpdate mapStatusUpdate;
    /**
     * Replaced by each successful response. Marker z-indexes and the indexes held by the click
     * listeners are positions in this list, read when the click happens.
     */
    List<FleetDriverInfoEntry> driverList ;
    private boolean infoShown = false;
    /**
     * Set by MarkerClickListener and cleared by InfoWindowOpener, so only the camera move that
     * follows a tap opens an info window.
     */
    boolean markerClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fleet_driver_map_layout);
		// initViews must run before initMap, because initMap reads mapView, which is found here.
		initViews();
		initData();
		initMap();
	}

	private void initData() {
	}

	private void initViews() {
		setTitleText("\u8f66\u961f\u5730\u56fe");
		
		mapView = (MapView) findViewById(R.id.mapview);
		locateButton = (ImageView) findViewById(R.id.iv_chedui_location);
		// This is the only view given this activity as its click listener, so onClick always means
		// "locate".
		locateButton.setOnClickListener(this);
	}
	private void searchDriversAt(double lat,double lng) {
		requestDriverList(lat,lng);
	}

	// Stops location updates and drops the listener.
	public void showLoading2() {
			// Runs after the first fix and again from onDestroy, so it may meet a client already
			// stopped and a listener already null. Any exception from these calls is ignored.
			if (locationClient != null) {
				try {
					locationClient.unRegisterLocationListener(locationListener);
					locationClient.stop();
					locationListener = null;
				} catch (Exception e2) {
				}
			}
	}

	/**
	 * Handles location fixes. It fills the map's my-location layer from the fix, stores a camera
	 * update to it, starts the driver search there and installs the map listeners. It then stops
	 * further updates.
	 */
	public class LocationReceiver implements BDLocationListener {
	           @Override
	           public void onReceiveLocation(final BDLocation location) {
	           // A null fix returns before showLoading2, so the client keeps running and the next
	           // scheduled fix can still be used.
	           if (location == null || mapView == null) return;
	          
	                baiduMap.setMyLocationEnabled(true);
	               MyLocationData locData = new MyLocationData.Builder()
	                               .accuracy(location.getRadius())
	                               .latitude(location.getLatitude())
	                               .longitude(location.getLongitude()).build();
	                baiduMap.setMyLocationData(locData);
	               // NORMAL mode leaves the camera alone, and the animate call below does the
	               // centring. A null icon keeps the SDK's default location marker.
	               MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
	               baiduMap.setMyLocationConfigeration(config);
	               LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
			       mapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
				   // runOnUiThread posts the map work to the main thread, or runs it at once when
				   // this callback is already on it.
				   runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						baiduMap.animateMapStatus(mapStatusUpdate);
						searchDriversAt(location.getLatitude(), location.getLongitude());
						// The marker and map click listeners are installed only here, so taps made
						// before the first fix are not handled by them.
						baiduMap.setOnMarkerClickListener(markerClickListener);
						baiduMap.setOnMapClickListener(mapClickListener );
					 }
				    });
				   // only the first fix is used
				   showLoading2();
					}
			}
	/**
	 * 初始化地图
	 */
	private void initMap() {
		    // The map starts at zoom 14 with the traffic layer on, before any fix arrives.
		    baiduMap = mapView.getMap();
            baiduMap.setTrafficEnabled(true);
		    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		    baiduMap.setMapStatus(msu);
		    locationClient = new LocationClient(this);
		    locationClient.registerLocationListener(locationListener);
		    LocationClientOption option = new LocationClientOption();
		    option.setOpenGps(true);
		    // GCJ02 is also the coordinate type sent with the driver request, so user and driver
		    // positions share one system.
		    option.setCoorType("GCJ02");
		    option.setIsNeedAddress(true);
		    // A 150000 ms scan span asks for a repeat fix every 150 s. Only the first non-null fix
		    // is used, because showLoading2 stops the client after it.
		    option.setScanSpan(150000);
		    locationClient.setLocOption(option);
		    locationClient.start();
		}
		
	/**
	 * Re-centres on the stored first-fix position and closes any open info window.
	 */
	public void onLocateClick(View v) {
		 baiduMap.animateMapStatus(mapStatusUpdate);
		 baiduMap.hideInfoWindow();
	}

	@Override
	public void onClick(View v) {
		onLocateClick(v);
	}
	/**
	 * The loading dialog shown here is dismissed in onResponseCallback. Coordinates go as strings
	 * with longitude first: lat 30.25, lng 120.16 sends "120.16" and then "30.25", followed by two
	 * empty strings, the session token and the coordinate type.
	 */
	private void requestDriverList(double lat,double lng){
		LoadingDialog.show(this);
		ApiFactory.create(EhuodiApi.class)
		.selectCollectionDriverList(UserSession.getLoginResult().getPartyid(), lng+"", lat+"", "", "", UserSession.getLoginResult().getApp_stoken(), "GCJ02")
		.enqueue(RpcCallbackFactory.create(FleetDriverListQuery.class));
	}
	/**
	 * Receives FleetDriverListQuery events on the main thread, but only while registered between
	 * onStart and onStop. Because it is not sticky, an event posted while the activity is stopped
	 * is not replayed here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
	public void onResponseCallback(FleetDriverListQuery event) {
		LoadingDialog.dismiss();
		logger.info("onResponseCallback:{}", event);
		boolean error = true;
		// error is cleared once the call itself succeeded. A reply whose result is not "success"
		// then shows the server's message instead, so at most one toast appears per failure.
		if(event.isSuccess()) {
			error = false;
			EhuodiApiBase<List<FleetDriverInfoEntry>> result = (EhuodiApiBase) event.getBody();
			  String s2 = result.getResult();
	          String message = result.getMessage();
	          if ("success".equals(s2)) {
	               driverList = result.getData();
	               // A null or empty list draws nothing and shows no toast.
	               if (driverList != null && driverList.size() > 0) {
	               for (int i = 0; i < driverList.size(); i++) {
	            	      // Each marker's z-index is its position i, which MarkerClickListener uses
	            	      // to find the driver again.
	            	      final int markerIndex =i;
		            	  final FleetDriverInfoEntry driver = driverList.get(i);
		            	  final View markerView = LayoutInflater.from(FleetDriverMap.this).inflate(R.layout.driver_marker_layout, null);
		                  // The sign tag is visible when issign is "Y" in either case, so "y" also
		                  // shows it.
		                  markerView.findViewById(R.id.ic_sign_tag).setVisibility(("Y".equalsIgnoreCase(driver.getIssign())? View.VISIBLE : View.GONE));
		                  final CircleImageView civ = (CircleImageView)markerView.findViewById(R.id.civ);
		            	  final ImageView iv_default = (ImageView)markerView.findViewById(R.id.iv_default);
		            	  String url = driver.getDrverimgurl();
		            	  // With no avatar URL the marker is built at once from the default head
		            	  // image. A latitude or longitude that fails to parse is dropped silently
		            	  // by the empty catch.
		            	  if(url == null){
		            		  iv_default.setImageResource(R.drawable.chedui_location_defaulthead);
		            		 BitmapDescriptor bitmap = null;
		            	      try {
		            	    	  bitmap = BitmapDescriptorFactory.fromView(markerView);
		            	      if(driver.getLatitude() != null &&  driver.getLongitude() != null) {
							        double latitude  = Double.parseDouble(driver.getLatitude());
							        double longitude  = Double.parseDouble(driver.getLongitude());
							        LatLng latLng = new LatLng(latitude,longitude);
							        // Besides mapping back to the list position, z-index sets the
							        // draw order, so a later driver's marker is drawn above an
							        // earlier one where they overlap.
							        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).zIndex(i); 
							        // 在地图上添加该marker 
							        baiduMap.addOverlay(options);
							        Log.e("test", "value:"+ driver.getPartyid()+","+ driver.getDistance() );
                                }
							} catch (Exception e) {
							}
		            	  }
		            		  // Loads the avatar as a 30 dp square, centre-cropped into the
		            		  // circular view. The marker for this driver is added only when the
		            		  // load succeeds, so markers appear one by one in load order rather
		            		  // than list order.
		            		  Picasso.with(FleetDriverMap.this).load(url).placeholder(R.drawable.chedui_location_defaulthead).error(R.drawable.chedui_location_defaulthead).resize(ViewUtils.dpToPx(FleetDriverMap.this, 30.0F), ViewUtils.dpToPx(FleetDriverMap.this, 30.0F)).centerCrop()
		            		  .into(civ,new Callback() {
								@Override
								public void onSuccess() {
									Log.e("成功", "onSuccess");
									 // fromView snapshots the view as it is now. It has to run
									 // after Picasso has set the image, so that the marker bitmap
									 // contains the avatar.
									 BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
									if (driver.getLatitude() != null
											&& driver.getLongitude() != null) {
										double latitude = Double
												.parseDouble(driver
														.getLatitude());
										double longitude = Double
												.parseDouble(driver
														.getLongitude());
										LatLng latLng = new LatLng(latitude,
												longitude);
										MarkerOptions options = new MarkerOptions()
												.position(latLng)
												.icon(bitmap).zIndex(markerIndex);
										// 在地图上添加该marker
										baiduMap.addOverlay(options);
										Log.e("test",
												"value:"
														+ driver.getPartyid()
														+ ","
														+ driver.getDistance());
									}
								}

								@Override
								public void onError() {
									// On failure only a log line is written, and no marker is
									// added for this driver.
									Log.e("test", "onError:"+ driver.getPartyid()+","+ driver.getDistance() );
								}
							});
	               }              
	            }
	                    
	               } else {
                       // Shown when the call succeeded but the server's result field is anything
                       // other than "success".
                       TipUtil.showToast(message, false);
                   }
	          }
		if (error) {
			// Shown only when the call itself failed; the message comes from the event.
			TipUtil.showToast(event.getErrorMessage(this), false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view must receive the activity's pause, resume and destroy calls for the SDK to
		// manage its rendering.
		mapView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

		mapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration here is paired with unregister in onStop, so responses are handled only
		// while the activity is visible.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates before the map view is destroyed.
		showLoading2();
		 mapView.onDestroy();
	}
    /**
     * Created with the activity but handed to the map only by LocationReceiver after the first
     * fix.
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);
	    /**
	     * A tap on blank map closes the open info window. A tap on a point of interest does
	     * nothing besides returning true.
	     */
	    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return true;
			}
			/**
			 * 地图空白区域点击事件监听函数
			 * @param point 点击的地理坐标
			 */
			@Override
			public void onMapClick(LatLng point) {
				baiduMap.hideInfoWindow();
				infoShown = false;
			}
		};  
		/**
		 * The window most recently shown, written by InfoWindowOpener.
		 */
		InfoWindow infoWindow;

	/**
	 * Marker tap handler. It finds the driver whose list position equals the marker's z-index, builds
	 * that driver's info window, moves the camera there, and lets InfoWindowOpener show the window
	 * when the move ends.
	 */
	static class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	    final FleetDriverMap fleetDriverMap;

	    MarkerClickListener(FleetDriverMap fleetDriverMap) {
	        this.fleetDriverMap = fleetDriverMap;
	    }

	    @Override
	    public boolean onMarkerClick(Marker marker) {
	        MobclickAgent.onEvent(fleetDriverMap, "AOP020407");
	        // Set before the lookup, because InfoWindowOpener shows a window only while this is
	        // true.
	        fleetDriverMap.markerClicked = true;
	        // With a null or empty list no window is built, but the tap still returns true.
	        if ((fleetDriverMap.driverList != null) && (fleetDriverMap.driverList.size() > 0)) {
	            int index = 0;
	            int i = fleetDriverMap.driverList.size();
	            // Every position from 0 to size-1 is compared with the marker's z-index. With
	            // three drivers and a tapped marker of z-index 1, only the pass where index is 1
	            // builds a window.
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
	                    // Only the exact string "true" shows the enabled order icon. The same raw
	                    // string goes to OrderClickListener, which checks it again on click.
	                    if ("true".equals(isauthenticate)) {
	                        ivDriverMapOrder.setImageResource(R.drawable.my_fleet_driver_ordered_selector);
	                    } else {
	                        ivDriverMapOrder.setImageResource(R.drawable.tf_place_an_order_disable);
	                    }
	                    // The listeners keep the index, not the entry, so they read driverList at
	                    // click time.
	                    ivDriverMapCall.setOnClickListener(new CallClickListener(this, index));
	                    ivDriverMapOrder.setOnClickListener(new OrderClickListener(this, isauthenticate, index));
	                    String realname = fleetDriverMap.driverList.get(index).getRealname();
	                    tvDriverName.setText(realname);
	                    String carlong = fleetDriverMap.driverList.get(index).getCarLong();
	                    // carLong is parsed as an integer and divided by 1000, so "4200" gives 4.2. A
	                    // null or non-integer value leaves the length out.
	                    String carstruct = fleetDriverMap.driverList.get(index).getCarStruct();
	                    StringBuilder carsb = new StringBuilder();
	                    try {
	                        // Integer.parseInt throws NumberFormatException for null as well as
	                        // for a non-integer, which the catch turns into a missing length.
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
	                    // The text is a two-character prefix, the distance, and a two-character
	                    // suffix. For distance "3.5" the text has 7 characters, so colorlen is 5
	                    // and the span 2..5 covers exactly "3.5".
	                    int colorlen = s5.length() - 2;
	                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#e62828"));
	                    disspan1.setSpan(fcs, 2, colorlen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    // The copy keeps the colour span, and the size span (16 dp converted to
	                    // px) is added over the same range, so the distance is both red and
	                    // larger.
	                    SpannableString disspan2 = new SpannableString(disspan1);
	                    AbsoluteSizeSpan asp = new AbsoluteSizeSpan(ViewUtils.dpToPx(fleetDriverMap, 16.0F));
	                    disspan2.setSpan(asp, 2, colorlen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    tvDriverDistance.setText(disspan2);
	                    LatLng point = new LatLng(latitude, longitude);
	                    MapStatusUpdate nmapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
	                    fleetDriverMap.baiduMap.animateMapStatus(nmapStatusUpdate);
	                    // Replaces any earlier status listener with one for this window. The
	                    // window appears only when the camera animation toward the marker
	                    // finishes.
	                    fleetDriverMap.baiduMap.setOnMapStatusChangeListener(new InfoWindowOpener(this, windowView, point));
	                }
	                ++index;
	            }
	            return true;
	        }
	        return true;
	    }
	}

	/**
	 * Call button in a driver's info window. onClick wraps the click in a join point and runs it
	 * through aroundDialClick, which applies the fast-click guard before dialDriver asks for
	 * confirmation.
	 */
	static class CallClickListener implements View.OnClickListener {
	    final MarkerClickListener markerListener;
	    final int index;
	    private static JoinPoint.StaticPart clickJoinPoint = null;

	    static {
	        // The static part is built once, when the class initialises, so clickJoinPoint is set
	        // before any onClick runs.
	        initJoinPoint();
	    }

	    CallClickListener(MarkerClickListener markerListener, int index) {
	        this.markerListener = markerListener;
	        this.index = index;
	    }

	    private static void initJoinPoint() {
	        Factory factory = new Factory("FleetDriverMap.java", CallClickListener.class);
	        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.map.module.FleetDriverMap$CallClickListener", "android.view.View", "view", "", "void"), 341);
	    }

	    /**
	     * Logs the click, reads the driver at the stored index and shows a confirm dialog with the
	     * mobile number on the last tracked activity. Dialing happens only if the positive button
	     * is pressed.
	     */
	    private static final void dialDriver(CallClickListener clickListener, View view, JoinPoint joinPoint) throws Throwable {
	        AopEventTracker.getInstance().logViewClick(joinPoint);
	        MobclickAgent.onEvent(clickListener.markerListener.fleetDriverMap, "AOA020409");
	        FleetDriverInfoEntry entry = clickListener.markerListener.fleetDriverMap.driverList.get(clickListener.index);
	        String mobile = entry.getMobilenumber();
	        View messageView = LayoutInflater.from(clickListener.markerListener.fleetDriverMap).inflate(R.layout.dialog_content_message, null);
	        ((TextView)messageView.findViewById(R.id.dialog_message)).setText(mobile);
	        new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity()).setTitle("\u786e\u5b9a\u62e8\u6253\u53f8\u673a\u7535\u8bdd").setBottomView(messageView).addNegativeButton("\u53d6\u6d88", null).addPositiveButton("\u786e\u5b9a\u62e8\u6253", new DialConfirmListener(clickListener, entry)).create().show();
	    }

	    private static final void aroundDialClick(CallClickListener clickListener, View view, JoinPoint joinPoint, AopEventTracker aspect,
	                                              ProceedingJoinPoint proceedingJoinPoint) {
	        Log.e("LXL", "aroundViewClick");
	        // The first join-point argument is the clicked view that onClick passed to makeJP.
	        Object[] args = proceedingJoinPoint.getArgs();
	        Object obj = null;
	        int length = args.length;
	        if (length != 0) {
	            obj = args[0];
	        }
	        // a repeated fast click on the same view is skipped
	        WeakReference weakReference = AopEventTracker.getPageRef();
	        // The click is dropped only when the same view was the last one recorded and
	        // AopEventTracker reports a fast click; the page reference is still refreshed.
	        if (weakReference != null && obj == weakReference.get() && AopEventTracker.isFastClick()) {
	            AopEventTracker.setPageRef(new WeakReference(obj));
	            return;
	        }
	        try {
	            dialDriver(clickListener, view, proceedingJoinPoint);
	            // lastClickTime is updated only after dialDriver returns without throwing, while
	            // the page reference is updated on every path.
	            AopEventTracker.lastClickTime = System.currentTimeMillis();
	            AopEventTracker.setPageRef(new WeakReference(obj));
	            return;
	        } catch (Throwable e) {
	            // Exceptions are printed and not rethrown, so the click handler itself never
	            // throws.
	            e.printStackTrace();
	            AopEventTracker.setPageRef(new WeakReference(obj));
	            return;
	        }
	    }

	    @Override
	    public void onClick(View view) {
	        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
	        AopEventTracker aspect = AopEventTracker.getInstance();
	        aroundDialClick(this, view, joinPoint, aspect, (ProceedingJoinPoint)joinPoint);
	    }
	}

	/**
	 * Positive button of the dial confirm dialog. It holds the entry captured when the dialog was
	 * built, so it dials that driver even if driverList is replaced in between.
	 */
	static class DialConfirmListener extends BaseDialog.Builder.ButtonClickListener {
	  final CallClickListener clickListener;
	  final
	  FleetDriverInfoEntry
	  entry;

	  DialConfirmListener(CallClickListener clickListener, FleetDriverInfoEntry entry) {
	    this.clickListener = clickListener;
	    this.entry = entry;
	  }

	  @Override
	  public boolean onButtonClick(View view) {
	    // Dials on the activity ActivityTracker reports as last, the same one that hosts the
	    // dialog.
	    PhoneDialer.callPhone(ActivityTracker.getInstance().getLastActivity(), entry.getMobilenumber());
	    return false;
	  }
	}

	/**
	 * Order button in a driver's info window, wrapped in the same join-point and fast-click guard
	 * as the call button.
	 */
	static class OrderClickListener implements View.OnClickListener {
	    final MarkerClickListener markerListener;
	    final String authenticated;
	    final int index;
	    private static JoinPoint.StaticPart clickJoinPoint = null;

	    static {
	        initJoinPoint();
	    }

	    OrderClickListener(MarkerClickListener markerListener, String auth, int i) {
	        this.markerListener = markerListener;
	        this.authenticated = auth;
	        this.index = i;
	    }

	    private static void initJoinPoint() {
	        Factory factory = new Factory("FleetDriverMap.java", OrderClickListener.class);
	        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.map.module.FleetDriverMap$OrderClickListener", "android.view.View", "view", "", "void"), 362);
	    }

	    private static final void onOrderClick(OrderClickListener orderListener, View view, JoinPoint joinPoint) throws Throwable {
	        AopEventTracker.getInstance().logViewClick(joinPoint);
	        FleetDriverMap fleetDriverMap = orderListener.markerListener.fleetDriverMap;
	        MobclickAgent.onEvent(fleetDriverMap, "AOA020408");
	        // Any value other than exactly "true", including null, shows the toast instead of
	        // opening the order screen.
	        if ("true".equals(orderListener.authenticated)) {
	            // The flag is written to UserSession before PointHoleActivity starts, and the
	            // driver entry is passed under the "fleetDriverItem" extra.
	            UserSession.putBoolean(fleetDriverMap, "isPointHole", true);
	            Intent intent = new Intent();
	            intent.setClass(fleetDriverMap, PointHoleActivity.class);
	            intent.putExtra("fleetDriverItem", fleetDriverMap.driverList.get(orderListener.index));
	            fleetDriverMap.startActivity(intent);
	        } else {
	            TipUtil.showToast("\u8be5\u53f8\u673a\u4e0d\u662f\u91d1\u724c\u53f8\u673a\uff0c\u65e0\u6cd5\u4e0b\u5355", false);
	        }
	    }

	    /**
	     * Same guard as aroundDialClick: a fast repeat click on the same view is skipped,
	     * lastClickTime is set only after onOrderClick completes, and exceptions are printed.
	     */
	    private static final void aroundOrderClick(OrderClickListener orderListener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
	        Log.e("LXL", "aroundViewClick");
	        Object[] args = proceedingJoinPoint.getArgs();
	        Object obj = null;
	        int length = args.length;
	        if (length != 0) {
	            obj = args[0];
	        }
	        // a repeated fast click on the same view is skipped
	        WeakReference weakReference = AopEventTracker.getPageRef();
	        if (weakReference != null && obj == weakReference.get() && AopEventTracker.isFastClick()) {
	            AopEventTracker.setPageRef(new WeakReference(obj));
	            return;
	        }
	        try {
	            onOrderClick(orderListener, view, proceedingJoinPoint);
	            AopEventTracker.lastClickTime = System.currentTimeMillis();
	            AopEventTracker.setPageRef(new WeakReference(obj));
	            return;
	        } catch (Throwable e) {
	            e.printStackTrace();

	            AopEventTracker.setPageRef(new WeakReference(obj));
	            return;
	        }

	    }

	    @Override
	    public void onClick(View view) {
	        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
	        AopEventTracker aspect = AopEventTracker.getInstance();
	        aroundOrderClick(this, view, joinPoint, aspect, (ProceedingJoinPoint)joinPoint);
	    }
	}

	/**
	 * Opens a prepared info window once the camera move toward a tapped marker ends. It holds the
	 * window view and point built by MarkerClickListener.
	 */
	static class InfoWindowOpener implements BaiduMap.OnMapStatusChangeListener {
	    final MarkerClickListener markerListener;
	    final View windowView;
	    final  LatLng point;

	    InfoWindowOpener(MarkerClickListener markerListener, View windowView, LatLng point) {
	        this.markerListener = markerListener;
	        this.windowView = windowView;
	        this.point = point;
	    }

	    @Override
	    public void onMapStatusChange(MapStatus status) {
	    }

	    @Override
	    public void onMapStatusChangeFinish(MapStatus status) {
	        // Clearing the flag means later pans or zooms that finish with this listener still
	        // installed do not reopen the window.
	        if (markerListener.fleetDriverMap.markerClicked) {
	            markerListener.fleetDriverMap.markerClicked = false;
	            // The window is anchored at the driver's point with a vertical offset of -130 and
	            // kept in infoWindow before being shown.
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
}
