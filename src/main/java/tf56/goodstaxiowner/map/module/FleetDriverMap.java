package tf56.goodstaxiowner.map.module;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * Map screen that centres on the user's first location fix, fetches the fleet drivers near it and
 * draws one marker per driver. Marker taps are handled by FleetDriverMap$2.
 */
public class FleetDriverMap extends MobileActivity implements
		View.OnClickListener {
	private ImageView locateButton;
	public LocationReceiver locationListener = new LocationReceiver();
	private static final Logger logger = LoggerFactory.getLogger("FleetDriverMap");

	private MapView mapView;
	BaiduMap baiduMap;
	private LocationClient locationClient;
    private  MapStatusUpdate mapStatusUpdate;
    /**
     * Last successful driver list. Marker z-indexes and the info-window buttons hold positions in
     * this list.
     */
    List<FleetDriverInfoEntry> driverList ;
    private boolean infoShown = false;
    /**
     * Set by a marker tap and cleared once the camera has finished moving there. The info window
     * is shown only while it is set.
     */
    boolean markerClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fleet_driver_map_layout);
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
		locateButton.setOnClickListener(this);
	}
	private void searchDriversAt(double lat,double lng) {
		requestDriverList(lat,lng);
	}

	// Stops location updates and drops the listener.
	public void showLoading2() {
			if (locationClient != null) {
				try {
					locationClient.unRegisterLocationListener(locationListener);
					locationClient.stop();
					locationListener = null;
				} catch (Exception e2) {
				}
			}
	}

	public class LocationReceiver implements BDLocationListener {
	           @Override
	           public void onReceiveLocation(final BDLocation location) {
	           // A null fix or a missing map view is ignored, and the listener stays registered
	           // for the next fix.
	           if (location == null || mapView == null) return;
	          
	                baiduMap.setMyLocationEnabled(true);
	               MyLocationData locData = new MyLocationData.Builder()
	                               .accuracy(location.getRadius())
	                               .latitude(location.getLatitude())
	                               .longitude(location.getLongitude()).build();
	                baiduMap.setMyLocationData(locData);
	               MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
	               baiduMap.setMyLocationConfigeration(config);
	               LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
			       // Kept so the locate button can jump back to this fix later.
			       mapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
				   // The camera move, the driver request and the tap listeners run on the UI
				   // thread. Listeners are attached only here, so map taps before the first fix do
				   // nothing.
				   runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						baiduMap.animateMapStatus(mapStatusUpdate);
						searchDriversAt(location.getLatitude(), location.getLongitude());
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
		    baiduMap = mapView.getMap();
            baiduMap.setTrafficEnabled(true);
		    // The starting zoom of 14 applies before any fix arrives.
		    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		    baiduMap.setMapStatus(msu);
		    locationClient = new LocationClient(this);
		    locationClient.registerLocationListener(locationListener);
		    LocationClientOption option = new LocationClientOption();
		    option.setOpenGps(true);
		    // GCJ02 is also the system named in the driver request, so the user's fix and the
		    // driver positions share coordinates.
		    option.setCoorType("GCJ02");
		    option.setIsNeedAddress(true);
		    // 150000 ms (2.5 minutes) between fixes. Only the first fix matters because
		    // showLoading2 stops the client after it.
		    option.setScanSpan(150000);
		    locationClient.setLocOption(option);
		    locationClient.start();
		}
		
	public void onLocateClick(View v) {
		 // Before the first fix, mapStatusUpdate is still null.
		 baiduMap.animateMapStatus(mapStatusUpdate);
		 baiduMap.hideInfoWindow();
	}

	@Override
	public void onClick(View v) {
		onLocateClick(v);
	}
	private void requestDriverList(double lat,double lng){
		// The dialog is dismissed in onResponseCallback. EventBus delivers that only between
		// onStart and onStop.
		LoadingDialog.show(this);
		ApiFactory.create(EhuodiApi.class)
		.selectCollectionDriverList(UserSession.getLoginResult().getPartyid(), lng+"", lat+"", "", "", UserSession.getLoginResult().getApp_stoken(), "GCJ02")
		.enqueue(RpcCallbackFactory.create(FleetDriverListQuery.class));
	}
	/**
	 * Receives the FleetDriverListQuery event posted by the callback created in requestDriverList.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
	public void onResponseCallback(FleetDriverListQuery event) {
		LoadingDialog.dismiss();
		logger.info("onResponseCallback:{}", event);
		// error covers only a failed request. A reply whose result is not "success" shows its own
		// message instead.
		boolean error = true;
		if(event.isSuccess()) {
			error = false;
			EhuodiApiBase<List<FleetDriverInfoEntry>> result = (EhuodiApiBase) event.getBody();
			  String s2 = result.getResult();
	          String message = result.getMessage();
	          if ("success".equals(s2)) {
	               driverList = result.getData();
	               if (driverList != null && driverList.size() > 0) {
	               for (int i = 0; i < driverList.size(); i++) {
	            	      // Each marker's z-index is its position i, which FleetDriverMap$2 uses
	            	      // to find the driver again.
	            	      final int markerIndex =i;
		            	  final FleetDriverInfoEntry driver = driverList.get(i);
		            	  final View markerView = LayoutInflater.from(FleetDriverMap.this).inflate(R.layout.driver_marker_layout, null);
		                  // The sign tag shows only when issign is "Y", ignoring case.
		                  markerView.findViewById(R.id.ic_sign_tag).setVisibility(("Y".equalsIgnoreCase(driver.getIssign())? View.VISIBLE : View.GONE));
		                  final CircleImageView civ = (CircleImageView)markerView.findViewById(R.id.civ);
		            	  final ImageView iv_default = (ImageView)markerView.findViewById(R.id.iv_default);
		            	  String url = driver.getDrverimgurl();
		            	  // Without an image URL, the default head is set and the marker is drawn
		            	  // from the view straight away.
		            	  if(url == null){
		            		  iv_default.setImageResource(R.drawable.chedui_location_defaulthead);
		            		 BitmapDescriptor bitmap = null;
		            	      try {
		            	    	  // fromView captures the view as it is now, so the image has to
		            	    	  // be set before this call.
		            	    	  bitmap = BitmapDescriptorFactory.fromView(markerView);
		            	      // Drivers without coordinates get no marker, and a coordinate that
		            	      // fails to parse ends in the empty catch.
		            	      if(driver.getLatitude() != null &&  driver.getLongitude() != null) {
							        double latitude  = Double.parseDouble(driver.getLatitude());
							        double longitude  = Double.parseDouble(driver.getLongitude());
							        LatLng latLng = new LatLng(latitude,longitude);
							        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).zIndex(i); 
							        // 在地图上添加该marker 
							        baiduMap.addOverlay(options);
							        Log.e("test", "value:"+ driver.getPartyid()+","+ driver.getDistance() );
                                }
							} catch (Exception e) {
							}
		            	  }
		            		  // Loads a 30dp square image into the round view. The marker is added
		            		  // only on success so that its capture includes the loaded picture.
		            		  Picasso.with(FleetDriverMap.this).load(url).placeholder(R.drawable.chedui_location_defaulthead).error(R.drawable.chedui_location_defaulthead).resize(ViewUtils.dpToPx(FleetDriverMap.this, 30.0F), ViewUtils.dpToPx(FleetDriverMap.this, 30.0F)).centerCrop()
		            		  .into(civ,new Callback() {
								@Override
								public void onSuccess() {
									Log.e("成功", "onSuccess");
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
									// On failure, no marker is added for this driver.
									Log.e("test", "onError:"+ driver.getPartyid()+","+ driver.getDistance() );
								}
							});
	               }              
	            }
	                    
	               } else {
                       TipUtil.showToast(message, false);
                   }
	          }
		if (error) {
			TipUtil.showToast(event.getErrorMessage(this), false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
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
		// Pairs with the unregister in onStop. Responses that arrive while stopped are not
		// delivered here.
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
		showLoading2();
		 mapView.onDestroy();
	}
    BaiduMap.OnMarkerClickListener markerClickListener = new FleetDriverMap$2(this);
	    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning true consumes POI taps.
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
		InfoWindow infoWindow;

}
