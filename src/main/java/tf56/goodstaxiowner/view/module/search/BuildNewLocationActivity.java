/*
 * Lets the user create a named place on a Baidu map and submit it to the POI collection service,
 * then saves it locally and opens LocationActivity with it. A single device fix centres the map.
 * Each finished map move reverse-geocodes the new centre, which fills the street, area text,
 * province, city, district and coordinates, and then asks the presenter for nearby known places,
 * drawn as tappable markers. Tapping a marker, or picking a city and district in the wheel dialog,
 * also moves the map and overwrites the same shared fields, so the last result is what gets
 * submitted. Answers for the open-city list and the submit arrive through EventBus subscribers on
 * the main thread, which is why the activity registers in initData and unregisters in onDestroy.
 */
package tf56.goodstaxiowner.view.module.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PoiApi;
import com.draleno.module.rpc.SelectTopNResponse;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.CityListQuery;
import com.draleno.module.rpc.misc.PlainDataQuery;
import com.draleno.module.rpc.request.SelectTopNRequest;
import com.draleno.module.rpc.request.address.AddressInfo;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.City;
import com.draleno.module.titlebar.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.contract.TopNView;
import tf56.goodstaxiowner.presenter.LbsPoiPresenter;
import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.dialog.DismissConfirmDialog;
import tf56.goodstaxiowner.view.widget.wheelview.ArrayWheelAdapter;
import tf56.goodstaxiowner.view.widget.wheelview.OnWheelScrollListener;
import tf56.goodstaxiowner.view.widget.wheelview.WheelView;

/**
 * Serves as its own click listener for the area, category and centre views, its own geocoder
 * listener for forward and reverse results, and the TopNView through which LbsPoiPresenter and
 * marker clicks deliver nearby places.
 */
public class BuildNewLocationActivity extends MobileActivity implements View.OnClickListener, OnGetGeoCoderResultListener, TopNView {

    /**
     * City currently shown on the city wheel of the area dialog. It is set when the dialog opens
     * and after each finished city scroll, and it is the city passed to the forward geocode on
     * confirm.
     */
    String cityName;
    /**
     * 城市适配器
     */
    private ArrayWheelAdapter cityAdapter;
    /**
     * 城市区域适配器
     */
    private ArrayWheelAdapter areaAdapter;
    /**
     * 城市区域列表
     */
    private List<String> areaNames;
    /**
     * 城市区域选择器
     */
    private WheelView cityWheel, areaWheel;
    /**
     * 城市区域
     */
    String areaName;
    /**
     * 地理编码参数
     */
    GeoCodeOption geoCodeOption;
    /**
     * 省份
     */
    private String province;
    /**
     * 经纬度
     */
    private double longitude, latitude;
    /**
     * 标注点弹出的窗口
     */
    private InfoWindow infoWindow;
    /**
     * 分类
     */
    String category;
    /**
     * Shows the confirmed category label, while category itself follows the wheel as long as the
     * dialog is open.
     */
    TextView categoryText;
    /**
     * 分类码
     */
    private String categoryCode;
    /**
     * Local database session, used only after a successful submit, to list stored places and
     * insert the new one.
     */
    private DaoSession daoSession;
    private String contact;
    private String phone;
    /**
     * Passed through unchanged to LocationActivity.start after a successful submit, together with
     * eventClass, businessType and loadType.
     */
    private int position;
    /**
     * These defaults are replaced in initData by the intent extras, and getStringExtra gives null
     * when an extra is absent.
     */
    private String businessType = "business_type_hole";
    private String loadType = "load_type_load";
    private Class eventClass;
    private String sourceName;
    /**
     * Prefills the name field in initViews, cut to its first 16 characters.
     */
    private String keyWords;
    /**
     * Shared icon for every nearby-place marker. showTopNList rebuilds it only when it is missing
     * or its bitmap was recycled.
     */
    BitmapDescriptor markerIcon;


    private EditText locationNameEdit, addressDetailEdit;
    private RelativeLayout areaLayout, categoryLayout;
    private TextView gpsAddressText;
    private MapView mapView;
    private BaiduMap baiduMap;

    /**
     * showTopN sets this just before it animates to a tapped place, so the finish callback of that
     * move skips the reverse geocode that would overwrite the place's city and district. The
     * callback clears it after every finished move, whether or not it was set.
     */
    private boolean skipNextGeoCode = false;//屏蔽搜索当前地图定位中心点的周边的POI

    private LocationClient locationClient;
    /**
     * Built from the device fix in LocationReceiver. moveToCenter replays it to bring the map back
     * to the device position.
     */
    private MapStatusUpdate mapStatusUpdate;
    GeoCoder geoCoder;
    /**
     * Map centre after the last finished move. It is used as the point of the nearby-place search
     * that follows each reverse geocode.
     */
    private LatLng currentLatLng;
    TextView areaText;
    private ImageView centerImage;
    private String city;
    private String district;
    /**
     * Parsed assets/city.json, which initCityList reads to fill areaMap. It stays null if loading
     * or parsing failed.
     */
    private JSONObject cityJson;
    LbsPoiPresenter presenter = null;
    /**
     * Maps a category label from the wheel to the code sent with the collect request. A label with
     * no branch leaves categoryCode unchanged, and the code is null until a category is confirmed.
     */
    private void setCategoryCode(String category) {
        if ("物流园区".equals(category)) {
            categoryCode = "560100";
        } else if ("物流公司".equals(category)) {
            categoryCode = "001016";
        } else if ("传化公路港".equals(category)) {
            categoryCode = "001012";
        } else if ("货运市场".equals(category)) {
            categoryCode = "001017";
        } else if ("其它".equals(category)) {
            categoryCode = "001015";
        }
    }

    /**
     * 启动新建位置页面
     *
     * @param context      上下文
     * @param businessType 业务类型
     */
    public static void start(@NonNull Context context, String contact, String phone, int position, String cityName, String keyWords, String businessType, String loadType, Class eventClass) {
        // Each extra key here must match the key read back in initData. showFrequentlyWay is read
        // there but not put here, so it is false for callers of this method.
        Intent intent = new Intent(context, BuildNewLocationActivity.class);
        intent.putExtra("contact", contact);
        intent.putExtra("phone", phone);
        intent.putExtra("city_name", cityName);
        intent.putExtra("POSITION", position);
        intent.putExtra("business_type", businessType);
        intent.putExtra("load_type", loadType);
        intent.putExtra("event_class", eventClass);
        intent.putExtra("key_words", keyWords);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.build_new_location_activity);
        // initData must run first because initViews reads keyWords. loadCityJson must come before
        // initCityList, which parses cityJson into areaMap.
        initData();
        initViews();
        loadCityJson();
        initCityList();
    }

    private void back() {
        // The dialog's onCancel callback finishes the activity and onContinue keeps it open. Both
        // the title bar's left button and the back key arrive here.
        DismissConfirmDialog confirmDialog = new DismissConfirmDialog(this, "放弃建立新位置吗?", "放弃建立", "继续新建", -1);
        confirmDialog.showDialog();
        if (confirmDialog != null) {
            confirmDialog.setListener(new DismissConfirmDialog.DismissListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onContinue() {

                }
            });
        }
    }

    private void initData() {
        // Registration here, and unregistration in onDestroy, let the PlainDataQuery and
        // CityListQuery subscribers below receive network results.
        EventBus.getDefault().register(this);
        presenter = new LbsPoiPresenter(this);
        contact = getIntent().getStringExtra("contact");
        phone = getIntent().getStringExtra("phone");
        position = getIntent().getIntExtra("POSITION", 0);
        businessType = getIntent().getStringExtra("business_type");
        loadType = getIntent().getStringExtra("load_type");
        eventClass = (Class) getIntent().getSerializableExtra("event_class");
        keyWords = getIntent().getStringExtra("key_words");
        showFrequentlyWay = getIntent().getBooleanExtra("showFrequentlyWay", false);
        daoSession = TfApplication.getDaoSession(this);
    }
    /**
     * Wheel entries for the category dialog, filled in initCityList. An entry gets a code only if
     * setCategoryCode has a branch for its exact label.
     */
    private List<String> categories = new ArrayList<>();

    /**
     * 获取城市列表
     */
    private void initCityList() {
        categories.add("物流公司");
        categories.add("物流园区");
        categories.add("货运市场");
        categories.add("传化公路港");
        categories.add("其它");
        // Uses the cached open-city list when one is stored. Otherwise it shows the loading dialog
        // and requests the list, and the CityListQuery subscriber fills cityNames when the answer
        // arrives, so the city wheel can be empty until then.
        if (CheckUtils.isNotEmpty(UserSession.getString(this, "bindingcitylist"))) {
            List<City> list = new Gson()
                    .fromJson(UserSession.getString(this, "bindingcitylist"),
                            new TypeToken<List<City>>() {
                            }.getType());
            if (CheckUtils.isNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    String city = list.get(i).getCityname();
                    cityNames.add(city);
                }
            }


        } else {
            LoadingDialog.show(this, true);
            ApiFactory.create(EhuodiApi.class).selectOpenCityList().enqueue(RpcCallbackFactory.create(CityListQuery.class));
        }

        // Whichever source supplies the cities, the districts come from city.json. Each citylist
        // entry's name becomes a key whose value is that entry's area strings. A JSONException
        // ends the loop and keeps the cities parsed so far.
        try {
            JSONArray array = cityJson.getJSONArray("citylist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String key = object.getString("name");
                JSONArray array1 = object.getJSONArray("area");
                // A new list is needed for each city because the list object itself is stored in
                // areaMap. Reusing one list would give every city the same merged districts.
                areaList = new ArrayList<>();
                for (int j = 0; j < array1.length(); j++) {
                    areaList.add(array1.getString(j));
                }
                areaMap.put(key, areaList);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private List<String> cityNames = new ArrayList<>();
    private int unusedCounter = 0;
    /**
     * Maps a city name from city.json to its district names. The area dialog looks keys up by the
     * city wheel's value, with one extra containment rule.
     */
    private Map<String, List<String>> areaMap = new HashMap<>();
    private List<String> areaList = new ArrayList<>();

    /**
     * 读取城市列表json文件
     */
    private void loadCityJson() {
        // Reads the asset in 1024-byte chunks and appends each chunk decoded as UTF-8. Any
        // exception is only printed, which leaves cityJson null.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            InputStream inputStream = getAssets().open("city.json");
            byte[] buffer = new byte[1024];
            int hasRead;

            while ((hasRead = inputStream.read(buffer)) != -1) {
                stringBuffer.append(new String(buffer, 0, hasRead, "utf-8"));
            }
            inputStream.close();
            cityJson = new JSONObject(stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setTitleText("新建位置");
        getTitleBar().setRightText("完成");
        locationNameEdit = (EditText) findViewById(R.id.et_location_name);
        areaText = (TextView) findViewById(R.id.et_location_area);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_choose_area);
        addressDetailEdit = (EditText) findViewById(R.id.et_address_detail);
        categoryText = (TextView) findViewById(R.id.et_category);
        categoryLayout = (RelativeLayout) findViewById(R.id.rl_choose_category);
        gpsAddressText = (TextView) findViewById(R.id.gps_locationaddress);
        mapView = (MapView) findViewById(R.id.bmapView);
        centerImage = (ImageView) findViewById(R.id.docenter);
        // A name longer than 16 characters is cut to characters 0 to 15, so a 20-character keyword
        // loses its last 4. The cursor is then placed at the end of the text shown.
        if (keyWords.length() > 16) {
            String name = keyWords.substring(0, 16);
            locationNameEdit.setText(name);
            locationNameEdit.setSelection(name.length());
        } else {
            locationNameEdit.setText(keyWords);
            locationNameEdit.setSelection(keyWords.length());
        }

        initMap();
        bindListeners();
    }

    private void bindListeners() {
        areaLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        centerImage.setOnClickListener(this);
        getTitleBar().setOnTitleBarRightClickedListener(new TitleBar.OnTitleBarRightClickedListener() {
            @Override
            public void onTitleBarRightClicked(View view) {
                // validateInput returns true when a field is empty, so the request is sent only
                // when it returns false. Its answer comes back in
                // onResponseCallback(PlainDataQuery), which also dismisses the loading dialog.
                if (!validateInput()) {
                    LoadingDialog.show(BuildNewLocationActivity.this, true);
                    // Province, city, district and coordinates come from the last reverse geocode
                    // result or tapped nearby place, not from the area text. The "GCJ02" here
                    // matches the coordinate type the location client is set to.
                    ApiFactory.create(PoiApi.class)
                            .collect(locationNameEdit.getText().toString().trim(), province, city, district, addressDetailEdit.getText().toString().trim(), longitude, latitude, categoryCode, UserSession.getLoginResult().getPartyid(), "HuoDiShipper", UserSession.getLoginResult().getApp_stoken(), "GCJ02")
                            .enqueue(RpcCallbackFactory.create(PlainDataQuery.class));
                }
            }
        });
        getTitleBar().setOnTitleBarLeftClickedListener(new TitleBar.OnTitleBarLeftClickedListener() {
            @Override
            public void onTitleBarLeftClicked(View view) {
                back();
            }
        });
    }

    private void initMap() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Sets zoom level 14 before any fix arrives, and later moves keep this zoom because they
        // change only the centre.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(msu);
        locationClient = new LocationClient(this);//定义定位客户端
        locationClient.registerLocationListener(locationListener);//注册定位监听接口
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("GCJ02");
        // The address is requested because LocationReceiver shows the street and street number of
        // the fix.
        option.setIsNeedAddress(true);
        // Asks for a fix every 150000 ms, that is 150 s.
        option.setScanSpan(150000);
        locationClient.setLocOption(option);//设置定位参数
        locationClient.start();
        geoCoder = GeoCoder.newInstance();
        geoCodeOption = new GeoCodeOption();
        // Forward results from the area dialog and reverse results from map moves both come back
        // to this activity.
        geoCoder.setOnGetGeoCodeResultListener(this);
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

            // Every finished move, whether a user drag or an animation started by code, records
            // the new centre. It then reverse-geocodes that centre unless showTopN asked to skip
            // this one.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng latLng = mapStatus.target;
                currentLatLng = latLng;
                if (!skipNextGeoCode) {
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }

                skipNextGeoCode = false;
                // The area dialog's confirm sets pendingGeoCode. The first move to finish after
                // that opens the check window at the new centre, with a y offset of -80, and
                // clears the flag.
                if (pendingGeoCode) {
                    pendingGeoCode = false;
                    View view = LayoutInflater.from(BuildNewLocationActivity.this).inflate(R.layout.poi_check_layout, null);
                    infoWindow = new InfoWindow(view, latLng, -80);
                    baiduMap.showInfoWindow(infoWindow);
                }
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map hides the info window, including the one opened after an
                // area pick.
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers added by showTopNList carry a Bundle with a SelectTopNResponse
                // under "tag". Clicking one moves the map there and fills the form through
                // showTopN. The logged z-index is the marker's position in the list it came from.
                logger.info("onMarkerClick,marker index = {}", marker.getZIndex());
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    Serializable serializable = bundle.getSerializable("tag");
                    if (serializable != null && serializable instanceof SelectTopNResponse) {
                        SelectTopNResponse response = (SelectTopNResponse) bundle.getSerializable("tag");
                        if (response != null) {
                            showTopN(response);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Set by the area dialog's confirm and used up by the next onMapStatusChangeFinish.
     */
    boolean pendingGeoCode = false;

    private void moveToCenter() {
        // mapStatusUpdate is assigned only in LocationReceiver, so this animates back to the
        // device fix and first closes any open info window.
        baiduMap.hideInfoWindow();
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void showCategoryDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.category_dia_layout, null);
        final ConfigurableDialog dialog = new BaseDialog.Builder(this, R.style.my_dialog, false)
                .setView(view, false)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.ll_category_close);
        WheelView singleWheelCategory = (WheelView) view.findViewById(R.id.single_wheel_category);
        TextView confirmText = (TextView) view.findViewById(R.id.tv_category_confirm);
        singleWheelCategory.setAdapter(new ArrayWheelAdapter(categories));
        singleWheelCategory.setCyclic(false);
        singleWheelCategory.setCurrentItem(0);
        // getDimension returns pixels as a float, and the value is truncated to an int for the
        // wheel's textSize field.
        int textSize = (int) getResources().getDimension(R.dimen.text_xmedium);
        singleWheelCategory.textSize = textSize;
        singleWheelCategory.showLabel = false;
        dialog.show();
        // Read right after show, so confirming without scrolling uses the first entry. After that
        // each finished scroll updates category.
        category = singleWheelCategory.getStringValue();
        singleWheelCategory.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                category = wheel.getStringValue();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm copies the label to the form and derives categoryCode. The close button
                // leaves both as they were.
                dialog.dismiss();
                categoryText.setText(category);
                setCategoryCode(category);
            }
        });
    }

    private void showAreaDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.city_area_layout, null);
        final ConfigurableDialog dialog = new BaseDialog.Builder(this, R.style.my_dialog, false)
                .setView(view, false)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.ll_area_close);
        cityWheel = (WheelView) view.findViewById(R.id.single_wheel_city);
        areaWheel = (WheelView) view.findViewById(R.id.single_wheel_area);
        TextView confirmText = (TextView) view.findViewById(R.id.tv_area_confirm);
        // cityNames can still be empty here if the open-city request has not answered yet.
        cityAdapter = new ArrayWheelAdapter(cityNames);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.setCyclic(false);
        cityWheel.setLabel("市");
        cityWheel.setCurrentItem(0);
        int textSize = (int) getResources().getDimension(R.dimen.text_xmedium);
        cityWheel.textSize = textSize;
        cityWheel.showLabel = true;
        cityName = cityWheel.getStringValue();
        areaNames = new ArrayList<>();
        // Besides an exact name match, any key containing 锡 is taken when the wheel shows 无锡.
        // HashMap order is unspecified, so when several keys match, the last one visited wins.
        // With no match, areaNames stays the new empty list.
        for (String key : areaMap.keySet()) {
            if (key.equals(cityName)) {
                areaNames = areaMap.get(key);
            }
            if (key.contains("锡") && cityName.equals("无锡")) {
                areaNames = areaMap.get(key);
            }
        }
        areaAdapter = new ArrayWheelAdapter(areaNames);
        areaWheel.setAdapter(areaAdapter);
        areaWheel.setCyclic(false);
        areaWheel.setCurrentItem(0);
        areaWheel.textSize = textSize;
        areaWheel.showLabel = false;
        areaName = areaWheel.getStringValue();
        dialog.show();
        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                cityName = wheel.getStringValue();
                // Runs the same lookup as when the dialog opens. The area wheel is then rebuilt
                // and reset to its first entry, so areaName is read from the new list.
                for (String key : areaMap.keySet()) {
                    if (key.equals(cityName)) {
                        areaNames = areaMap.get(key);
                    }
                    if (key.contains("锡") && cityName.equals("无锡")) {
                        areaNames = areaMap.get(key);
                    }
                }

                areaAdapter = new ArrayWheelAdapter(areaNames);
                areaWheel.setAdapter(areaAdapter);
                areaWheel.setCyclic(false);
                areaWheel.setCurrentItem(0);
                areaName = areaWheel.getStringValue();
            }
        });
        areaWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                areaName = wheel.getStringValue();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pendingGeoCode must be set before the geocode starts, because the animation
                // begun in onGetGeoCodeResult ends in onMapStatusChangeFinish, which opens the
                // check window. The area text written here is replaced if the reverse geocode of
                // the new centre returns both a city and a district.
                pendingGeoCode = true;
                dialog.dismiss();
                areaText.setText(cityName + " " + areaName);
                //移动到城市区域
                geoCodeOption.city(cityName).address(areaName);
                geoCoder.geocode(geoCodeOption);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the area row, category row and centre button are registered with this listener, in
        // bindListeners.
        switch (view.getId()) {
            case R.id.rl_choose_area:
                showAreaDialog();
                break;
            case R.id.rl_choose_category:
                showCategoryDialog();
                break;
            case R.id.docenter:
                moveToCenter();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast for the first empty field, checked in the order name, area, street, and
     * returns true. False means all three are filled. The area check reads the displayed text, not
     * the province, city and district fields that are submitted.
     */
    private boolean validateInput() {
        if (!CheckUtils.isNotEmpty(locationNameEdit.getText().toString())) {
            TipUtil.showToast("请输入名称", false);
            return true;
        } else if (!CheckUtils.isNotEmpty(areaText.getText().toString())) {
            TipUtil.showToast("请输入地区", false);
            return true;
        } else if (!CheckUtils.isNotEmpty(addressDetailEdit.getText().toString())) {
            TipUtil.showToast("请输入街道", false);
            return true;
        }
        return false;
    }

    /**
     * Called after the first fix, so the device position is applied only once, and at destroy. The listener is
     * unregistered and nulled, and any exception while stopping is ignored.
     */
    public void stopLocation() {
        if (locationClient != null) {
            try {
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();
                locationListener = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showTopN(SelectTopNResponse response) {
        // Moves the map to the place and takes its coordinates as the ones to submit, and it also
        // fills the street field with the place name. Province, city and district are replaced
        // only when both city and region are present, otherwise the earlier values stay.
        // Double.parseDouble throws NumberFormatException on a non-numeric lat or lng.
        if (response != null) {
            logger.info("moveto:" + response.getLat() + "," + response.getLng());
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(response.getLat()), Double.parseDouble(response.getLng())));
            baiduMap.animateMapStatus(statusUpdate);
            if (!TextUtils.isEmpty(response.getName())) {
                addressDetailEdit.setText(response.getName());
            }
            String city = response.getCity();
            String area = response.getRegion();
            latitude = Double.parseDouble(response.getLat());
            longitude = Double.parseDouble(response.getLng());
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                areaText.setText(city + " " + area);
                province = response.getProvince();
                this.city = city;
                district = area;
            }
            // Makes the finish callback of this move skip reverse geocoding, so the values set
            // above are not overwritten by the geocoder.
            skipNextGeoCode = true;
        }
    }

    @Override
    public void showTopNList(List<SelectTopNResponse> list) {
        // clear removes every overlay, including the previous markers and labels, even when the
        // new list turns out to be empty.
        baiduMap.clear();

        if (list == null || list.size() == 0) {
            return;
        }
        if (markerIcon == null || markerIcon.getBitmap() == null || markerIcon.getBitmap().isRecycled()) {
            markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_location));
        }
        for (int i = 0; i < list.size(); i++) {
            SelectTopNResponse centerClickTop1 = list.get(i);
            // Places that lack a province, city or region are not drawn, so every clickable marker
            // carries a full area for showTopN.
            if (TextUtils.isEmpty(centerClickTop1.getProvince()) || TextUtils.isEmpty(centerClickTop1.getCity()) || TextUtils.isEmpty(centerClickTop1.getRegion())) {
                continue;
            }
            double lat = Double.parseDouble(centerClickTop1.getLat());
            double lng = Double.parseDouble(centerClickTop1.getLng());
            LatLng iconLatLng = new LatLng(lat, lng);


            // zIndex i keeps the place's position in the list, which onMarkerClick logs. The label
            // added below shares the same z-index.
            MarkerOptions markerOption = new MarkerOptions().position(iconLatLng).icon(markerIcon).anchor(0.5f, 0.5f).title(centerClickTop1.getName()).zIndex(i);
            Marker marker = (Marker) baiduMap.addOverlay(markerOption);


            TextOptions textOption = new TextOptions()
                    .position(iconLatLng)
                    .align(2, 32)
                    .text(centerClickTop1.getName() + "    ")
                    .fontColor(getResources().getColor(R.color.c_e62828))
                    .fontSize(ConvertUtils.dpToPx(this, 14f))
                    .zIndex(i);
            baiduMap.addOverlay(textOption);

            Bundle bundle = new Bundle();
            // The Bundle ties the marker back to its place, so a click can recover the response
            // without searching the list.
            bundle.putSerializable("tag", centerClickTop1);
            marker.setExtraInfo(bundle);
        }

    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this);
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A latitude of Double.MIN_VALUE is treated as no fix. Such a callback changes nothing
            // and keeps the client running until a valid fix arrives.
            if (location != null && location.getLatitude() != Double.MIN_VALUE && mapView != null) {
                baiduMap.setMyLocationEnabled(true);
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);//定位图标样式
                baiduMap.setMyLocationConfigeration(config);//设置图标样式
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Kept in the field so the centre button can return here later. This animation
                // ends in onMapStatusChangeFinish, which reverse-geocodes the fix like any other
                // centre.
                mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                baiduMap.animateMapStatus(mapStatusUpdate);
                if (gpsAddressText != null) {
                    // Posted with runOnUiThread so the view is updated on the UI thread whichever
                    // thread delivers the fix.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gpsAddressText.setText(location.getAddress().street + location.getAddress().streetNumber);
                        }
                    });
                }
                // Stopping after the first valid fix means later fixes never move the map away
                // from a place the user has chosen.
                stopLocation();
            }
        }
    }

    /**
     * Public and non-final because stopLocation sets it to null after unregistering it.
     */
    public LocationReceiver locationListener = new LocationReceiver();

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Only the area dialog starts a forward geocode, so this moves the map to the chosen
        // district. The finish of that move then reverse-geocodes it and shows the check window.
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation());
        baiduMap.animateMapStatus(statusUpdate);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult.getAddressDetail() != null) {
            // The first result never writes the street field, so the street stays as it was for
            // the initial position. Later results with a non-null street replace it.
            if (reverseGeoCodeResult.getAddressDetail().street != null && !firstReverseGeoCode) {
                // An empty street means the centre has no street address. The field is cleared so
                // an earlier street is not submitted for this point.
                if (reverseGeoCodeResult.getAddressDetail().street.equals("")) {
                    TipUtil.showToast("该位置点不存在,请重新拖动地图", false);
                    addressDetailEdit.setText("");
                } else {
                    addressDetailEdit.setText(reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
                    // Puts the cursor after the street plus number, for example at 8 for a
                    // 5-character street and a 3-character number.
                    addressDetailEdit.setSelection(reverseGeoCodeResult.getAddressDetail().street.length() + reverseGeoCodeResult.getAddressDetail().streetNumber.length());
                }
            }

            // Overwritten on every result, including the first. These are the values sent by the
            // collect request and stored in the saved Address.
            province = reverseGeoCodeResult.getAddressDetail().province;
            city = reverseGeoCodeResult.getAddressDetail().city;
            district = reverseGeoCodeResult.getAddressDetail().district;
            longitude = reverseGeoCodeResult.getLocation().longitude;
            latitude = reverseGeoCodeResult.getLocation().latitude;
            if (city != null && district != null) {
                areaText.setText(city + " " + district);
            }
        }
        firstReverseGeoCode = false;
        // The nearby search needs a non-empty city from the geocoder. It uses currentLatLng, which
        // can be newer than the geocoded point if the map moved again in the meantime.
        if (currentLatLng != null && reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null && !TextUtils.isEmpty(reverseGeoCodeResult.getAddressDetail().city)) {
            SelectTopNRequest request = new SelectTopNRequest();
            request.setLng("" + currentLatLng.longitude);
            request.setLat("" + currentLatLng.latitude);
            request.setCity(reverseGeoCodeResult.getAddressDetail().city);
            request.setDatasource("ehuodi");
            presenter.searchTopPois(request);
        }
    }

    private boolean firstReverseGeoCode = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key event with ACTION_DOWN opens the confirm dialog and consumes the event.
        // Every other key event goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs the activity's pause, resume and destroy forwarded to it.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    Logger logger = LoggerFactory.getLogger("BuildNewLocationActivity");

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Called here as well for the case where no valid fix ever arrived, so the client is still
        // running.
        stopLocation();
        geoCoder.destroy();
        // Matches the register call in initData, so the subscribers stop receiving results once
        // the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收集站点信息的回调
     *
     * @param query
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(PlainDataQuery query) {
        LoadingDialog.dismiss();
        // hasFailed stays true only when the call itself failed. A parsed reply, or one whose JSON
        // lacks data, msg or result, clears it, so only call failures show query.getErrorMessage.
        boolean hasFailed = true;
        if (query.isSuccess()) {
            String body = query.getBody();
            try {
                JSONObject jsonObject = new JSONObject(body);
                // The value is discarded. The call only requires a data key, and without one the
                // JSONException path is taken, with no toast.
                jsonObject.getString("data");
                String msg = jsonObject.getString("msg");
                if ("success".equals(jsonObject.getString("result"))) {
                    TipUtil.showToast(msg, false);
                    // Name and town both come from the name field, and the coordinates become
                    // decimal strings, so 30.25 turns into "30.25".
                    Address info = new Address();
                    if (CheckUtils.isNotEmpty(contact)) {
                        info.setContact(contact);
                    }
                    if (CheckUtils.isNotEmpty(phone)) {
                        info.setPhone(phone);
                    }
                    info.setProvince(province);
                    info.setCity(city);
                    info.setRegion(district);
                    info.setLongitude("" + longitude);
                    info.setLatitude("" + latitude);
                    info.setName(locationNameEdit.getText().toString().trim());
                    info.setTown(locationNameEdit.getText().toString().trim());
                    // Loads every stored place to compare names. The comparison uses
                    // String.equals, so it is exact and case-sensitive.
                    List<AddressInfo> addressInfoList = daoSession.getLocationEntityDao().queryBuilder().build().list();
                    for (AddressInfo info1 : addressInfoList) {
                        // A stored entry whose name equals the new name marks a duplicate, and
                        // the insert below is then skipped.
                        if (info.getName().equals(info1.getName())) {
                            hasDuplicate = true;
                        }
                    }
                    AddressInfo info1 = new AddressInfo();
                    info1.setName(info.getName());
                    info1.setProvince(info.getProvince());
                    info1.setCity(info.getCity());
                    info1.setLat(info.getLatitude());
                    info1.setLng(info.getLongitude());
                    info1.setRegion(info.getRegion());
                    // coordinateX holds the longitude and coordinateY the latitude, which are the
                    // same strings as lng and lat.
                    info1.setCoordinateX(info.getLongitude());
                    info1.setCoordinateY(info.getLatitude());
                    info1.setAddress(addressDetailEdit.getText().toString().trim());
                    if (!hasDuplicate) {
                        daoSession.getLocationEntityDao().insert(info1);
                    }

                    // Hands on the Address built above, not the stored AddressInfo, together with
                    // the values that came in through the intent, and then closes this screen.
                    LocationActivity.start(this, info, sourceName, eventClass, businessType, loadType, position);

                    finish();
                } else {
                    TipUtil.showToast("采集失败", false);
                }
                hasFailed = false;
            } catch (JSONException e) {
                e.printStackTrace();
                hasFailed = false;
            }
        }
        if (hasFailed) {
            TipUtil.showToast(query.getErrorMessage(this), false);
        }
    }

    /**
     * Set by the name check in onResponseCallback(PlainDataQuery) and read there to decide whether
     * to skip the insert.
     */
    private boolean hasDuplicate = false;
    private boolean showFrequentlyWay = false;

    /**
     * 获取开通城市的回调
     *
     * @param query
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(final CityListQuery query) { //获取开通城市
        // On success, appends the server's city names to cityNames for the area wheel and enables
        // the area row. A non-success result or a failed call disables the row and shows the
        // server message or the query's error message.
        LoadingDialog.dismiss();
        boolean hasFailed = true;
        if (query.isSuccess()) {
            List<City> cityList;
            EhuodiApiBase<List<City>> ehuodiApiBase = query.getBody();
            cityList = ehuodiApiBase.getData();
            String msg = ehuodiApiBase.getMessage();
            if ("success".equals(ehuodiApiBase.getResult())) {
                areaLayout.setClickable(true);
                if (CheckUtils.isNotEmpty(cityList)) {
                    for (int i = 0; i < cityList.size(); i++) {
                        String city = cityList.get(i).getCityname();
                        cityNames.add(city);
                    }
                }
            } else {
                areaLayout.setClickable(false);
                TipUtil.showToast(msg, false);
            }
            hasFailed = false;
        } else {
            // A failed call leaves hasFailed true, so the block below runs and shows the error.
            areaLayout.setClickable(false);
        }
        if (hasFailed) {
            areaLayout.setClickable(false);
            TipUtil.showToast(query.getErrorMessage(BuildNewLocationActivity.this), false);
        }
    }
}
