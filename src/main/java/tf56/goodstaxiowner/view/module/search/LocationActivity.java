/*
 * Lets the user pick a loading or unloading address on a Baidu map or by keyword POI search, add a
 * contact name and phone, and return the result as a sticky EventBus event whose class arrives in
 * the launching Intent. onCreate runs readIntent, bindViews (which calls initMap) and initData in
 * that order; readIntent creates the two presenters that every later step calls. A finished map
 * drag asks locationPresenter for a reverse geocode, whose answer comes back through showAddress,
 * updates the shared address object and currentLatLng-based coordinates, and requests nearby top
 * POIs that showTopNList draws as markers. Typing in the name field schedules a delayed search
 * through the handler, and results return through showAddressList, which drops stale ones. The
 * search panel and the address-detail panel trade places through translationY animators that are
 * built on first use and then reused.
 */
package tf56.goodstaxiowner.view.module.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.midario.LogBackUtil;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.SelectTopNResponse;
import com.draleno.module.rpc.request.SelectTopNRequest;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.transferview.ui.view.TopTitleView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.contract.GeoCodeView;
import tf56.goodstaxiowner.contract.TopNView;
import tf56.goodstaxiowner.presenter.LbsPoiPresenter;
import tf56.goodstaxiowner.presenter.LocationPresenter;
import tf56.goodstaxiowner.ui.adapter.LocationPoiAdapter;
import tf56.goodstaxiowner.ui.dialog.ContactListDialog;
import tf56.goodstaxiowner.utils.ContactUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.search.events.AddCommonEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartViaEvent;
import tf56.goodstaxiowner.view.module.search.events.PointEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartViaEvent;
import tf56.goodstaxiowner.view.module.search.events.SearchText;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;

public class LocationActivity
        extends BaseActivity
        implements View.OnClickListener,
        TopTitleView.RightTextClickListener,
        GeoCodeView,
        TopNView
{
    private static final Logger LOG3 = LoggerFactory.getLogger("LocationActivity");
    /**
     * Static, so readIntent's overwrite with the session location carries over to later instances.
     * Every coordinate parse in this class falls back to these when the stored string can't be
     * parsed.
     */
    private static double defaultLatitude = 39.904965;
    private static double defaultLongitude = 116.327764;
    /**
     * Cached marker bitmap; showTopNList rebuilds it when it is missing or its bitmap has been
     * recycled.
     */
    BitmapDescriptor markerIcon;
    /**
     * Last map centre or chosen point. showAddress copies it into the address coordinates, so
     * every reverse-geocode request sets it before the result arrives.
     */
    private LatLng currentLatLng;
    /**
     * The address being edited. It may come from the Intent, be created in showAddress or confirm,
     * or be replaced by a tapped search result; showTopN writes into it without creating it.
     */
    Address address;
    LbsPoiPresenter topNPresenter;
    LocationPresenter locationPresenter;
    String cityName;
    String businessType;
    String loadType;
    TopTitleView titleView;
    MapView mapView;
    TextView confirmView;
    EditText addressNameEdit;
    EditText addressDetailEdit;
    EditText userNameEdit;
    EditText telEdit;
    RelativeLayout searchView;
    View addressDetailLayout;
    View addressNameLayout;
    TextView locationOptionText;
    ListView poiListView;
    View headerView;
    RelativeLayout noPoiView;
    BaiduMap baiduMap;
    /**
     * Class of the event posted by confirm. It needs a public constructor taking one Address, and
     * it also decides start versus end waypoint and which contact hints read as required.
     */
    Class eventClass = null;
    /**
     * Waypoint index, passed on to AddWayListPoint.setPoint and BuildNewLocationActivity.
     */
    int viewPosition = 0;
    /**
     * The adapter is built over this same list, so showAddressList clears and refills it in place
     * and then notifies the adapter, rather than assigning a new list.
     */
    List<Address> poiList = new ArrayList();
    /**
     * Saved addresses matching the current city, shown whenever the keyword is empty. It is
     * reloaded in readIntent and on each city change.
     */
    List<Address> cityPoiList = new ArrayList();
    LocationPoiAdapter poiAdapter = new LocationPoiAdapter(this, poiList);
    // 1001: show the soft keyboard, 1002: run the delayed keyword search
    Handler handler = new Handler()
    {
        // Created with the no-argument Handler constructor during field initialisation, so
        // messages run on the thread that built the activity.
        public void handleMessage(Message msg)
        {
            if (msg.what == 1001)
            {
                locationPresenter.showSoftInput(addressNameEdit, LocationActivity.this);
            }
            else if (msg.what == 1002)
            {
                // Each keystroke posts another 1002 after 1000 ms, and the first one to fire drops
                // the rest. Keys typed at 0 ms and 500 ms give one search at 1000 ms using the
                // text as it is then.
                handler.removeMessages(1002);

                searchKeyWords();
            }
        }
    };
    /**
     * Returning true consumes every touch, so presses on the address panels are not passed to the
     * map behind them.
     */
    View.OnTouchListener touchBlocker = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            return true;
        }
    };
    /**
     * Last top-N result. Marker clicks index into it by the marker's zIndex, which showTopNList
     * sets to the entry's position in this list.
     */
    List<SelectTopNResponse> topPoiList = null;
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener()
    {
        public boolean onMarkerClick(Marker marker)
        {
            LocationActivity.LOG3.info("onMarkerClick,marker index = {}", Integer.valueOf(marker.getZIndex()));
            // A null or empty list, or a zIndex past its end, ignores the click.
            if ((topPoiList != null) && (topPoiList.size() != 0))
            {
                int index = marker.getZIndex();
                if (topPoiList.size() > index)
                {
                    SelectTopNResponse topNObj = LocationActivity.this.topPoiList.get(index);
                    if (topNObj != null) {
                        showTopN(topNObj);
                    }
                }
            }
            return false;
        }
    };
    /**
     * Set on ACTION_MOVE and cleared in onMapStatusChangeFinish, so only a user drag triggers a
     * reverse geocode there. Programmatic animateMapStatus moves update currentLatLng without one.
     */
    boolean mapMoveByUser = false;
    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener()
    {
        public void onTouch(MotionEvent event)
        {
            // A press at or above the bottom of the address panel is ignored. Any lower press starts
            // a map drag, so the panels slide out of the way.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                if (event.getY() <= addressDetailLayout.getBottom()) {
                    return;
                }
                hideSearchPanel();
            }
            else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
            {
                hideSearchPanelConfirm();
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                mapMoveByUser = true;
            }
        }
    };
    /**
     * Each animator captures the view's measured height when it is first created and is reused
     * afterwards, so a later change in panel height does not change its offsets.
     */
    ObjectAnimator hideSearchAnimator = null;
    ObjectAnimator showSearchAnimator = null;
    ObjectAnimator showAddressAnimator = null;
    ObjectAnimator showConfirmAnimator = null;
    ObjectAnimator hideAddressAnimator = null;
    ObjectAnimator hideConfirmAnimator = null;
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener()
    {
        public void onMapStatusChangeStart(MapStatus mapStatus) {}
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {}
        public void onMapStatusChange(MapStatus mapStatus) {}
        // currentLatLng follows every finished move, programmatic or not. The flag is cleared
        // after each finish so the next programmatic move does not geocode.
        public void onMapStatusChangeFinish(MapStatus mapStatus)
        {
            if ((mapStatus == null) || (baiduMap == null) || (mapStatus.target == null))
            {
                LOG3.error("onMapStatusChangeFinish mapStatus " + mapStatus + ", mBaiduMap " + baiduMap);
            }
            else
            {
                LOG3.info("onMapStatusChangeFinish:{},{}", Double.valueOf(mapStatus.target.latitude), Double.valueOf(mapStatus.target.longitude));
                final LatLng center = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                currentLatLng = center;
                if (mapMoveByUser)
                {
                    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(center);
                    // true makes showAddress overwrite the name and town with the new place rather
                    // than only filling empty ones.
                    locationPresenter.reverseGeoCode(reverseGeoCodeOption, true);
                }
                mapMoveByUser = false;
            }
        }
    };
    /**
     * Consumes touches on the search panel so they do not pan the map underneath.
     */
    View.OnTouchListener searchTouchBlocker = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            return true;
        }
    };
    /**
     * The clear icon shows only while the name field has focus and holds text; focusing also
     * brings up the search panel.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            if ((v == addressNameEdit) && (hasFocus))
            {
                showSearchPanel();
                if (!TextUtils.isEmpty(addressNameEdit.getText().toString())) {
                    findViewById(R.id.iv_clear_words).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear_words).setVisibility(View.GONE);
                }
            }
            else if ((v == addressNameEdit) && (!hasFocus)) {
                findViewById(R.id.iv_clear_words).setVisibility(View.GONE);
            }
        }
    };
    View.OnClickListener addressNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == addressNameEdit) showSearchPanel();
        }
    };
    /**
     * Start events move the keyboard with the search panel. End events settle the visibility of
     * the detail and search panels once they finish sliding. hideConfirmAnimator is never given
     * this listener.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
    {
        public void onAnimationStart(Animator animation)
        {
            if (animation == showSearchAnimator) {
               locationPresenter.showSoftInput(addressNameEdit, LocationActivity.this);
            } else if (animation == hideSearchAnimator) {
                locationPresenter.hideSoftInput(addressNameEdit, LocationActivity.this);
            }
        }
        public void onAnimationRepeat(Animator animation) {}
        public void onAnimationEnd(Animator animation)
        {
            if (animation == showAddressAnimator)
            {
                addressDetailLayout.setVisibility(View.VISIBLE);
            }
            else if (animation == hideAddressAnimator)
            {
                addressDetailLayout.setVisibility(View.INVISIBLE);
            }
            else if (animation == showSearchAnimator)
            {
                searchView.setVisibility(View.VISIBLE);
            }
            else if (animation == hideSearchAnimator)
            {
                searchView.setVisibility(View.INVISIBLE);
            }
            else if (animation == showConfirmAnimator)
            {
            }
            else if (animation == hideConfirmAnimator)
            {
            }
        }
        public void onAnimationCancel(Animator animation) {}
    };
    /**
     * With a header added, the list's adapter is the header-wrapping one, so position i counts the
     * header row and getItem maps it to the right Address.
     */
    AdapterView.OnItemClickListener poiItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
            Address address = (Address) adapter.getAdapter().getItem(i);
            fillAddress(address);
            // The tapped Address object itself becomes the edited address, so later edits write
            // into the list's entry.
            LocationActivity.this.address = address;
            // Unparseable coordinates become 0.0. Passing false to reverseGeoCode keeps the chosen
            // name and town and only fills empty ones.
            LatLng location = new LatLng(ConvertUtils.parseDoubleOrDefault(address.getLatitude(), 0.0),
                    ConvertUtils.parseDoubleOrDefault(address.getLongitude(), 0.0));
            currentLatLng = location;
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(location);
            locationPresenter.reverseGeoCode(reverseGeoCodeOption, false);
            // showAddressPanel(false) shows the detail panel at once, then showLocationOptions
            // animates the two panels into place.
            showAddressPanel(false);
            showLocationOptions();
        }
    };
    TextWatcher searchTextWatcher = new TextWatcher()
    {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        public void afterTextChanged(Editable s) {
            // Searches are scheduled only while the search panel is visible, so setText calls from
            // showInitData or showTopN with the panel hidden do not start a search.
            if (searchView.getVisibility() == View.VISIBLE) {
                LocationActivity.this.handler.sendEmptyMessageDelayed(1002, 1000L);
            }
        }

    };
    AbsListView.OnScrollListener poiScrollListener = new AbsListView.OnScrollListener()
    {
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // The keyboard closes as soon as the user starts dragging the result list.
            if ((view.getId() == poiListView.getId()) && (scrollState == SCROLL_STATE_TOUCH_SCROLL))
            {
                locationPresenter.hideSoftInput(addressNameEdit, LocationActivity.this);
            }
        }
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
    };

    /**
     * With no current address, this adopts from by reference. Otherwise it copies location and id
     * fields into the existing object and leaves contact, phone and user address detail as they
     * were. A null from changes nothing.
     */
    private void fillAddress(Address from)
    {
        if (from != null) {
            if (this.address == null) {
                this.address = from;
            } else{
                address.setProvince(from.getProvince());
                address.setCity(from.getCity());
                address.setRegion(from.getRegion());
                address.setTown(from.getTown());
                address.setName(from.getName());

                address.setLatitude(from.getLatitude());
                address.setLongitude(from.getLongitude());
                address.setX(from.getX());
                address.setY(from.getY());
                address.setAddress(from.getAddress());
                address.setPartyaddressid(from.getPartyaddressid());
                address.setPartygoodstaxiaddressid(from.getPartygoodstaxiaddressid());
                address.setSelected(from.getSelected());
            }
        }
    }

    /**
     * The extra keys here must match those read in readIntent. A null context returns without
     * starting anything.
     */
    public static void start(@NonNull Context context, Address address, String cityName,
                             @NonNull Class clazz, String businessType, String loadType, int position)
    {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("city_name", cityName);
        intent.putExtra("event_class", clazz);
        intent.putExtra("business_type", businessType);
        intent.putExtra("load_type", loadType);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    /**
     * Shows either the empty-result view or the result list, never both.
     */
    private void showNoPoiView(boolean isShow)
    {
        if (isShow)
        {
            noPoiView.setVisibility(View.VISIBLE);
            poiListView.setVisibility(View.GONE);
        }
        else
        {
            noPoiView.setVisibility(View.GONE);
            poiListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs readIntent and bindViews done first. showInitData(false) sets currentLatLng from the
     * address, and that point is what the top-POI request uses. Without a valid address the search
     * view opens instead.
     */
    private void initData()
    {
        if ("load_type_unload".equals(loadType))
        {
            this.titleView.setTitle("卸货地址");
            this.addressNameEdit.setHint("请输入卸货地址");
        }
        else
        {
            this.titleView.setTitle("装货地址");
            this.addressNameEdit.setHint("请输入装货地址");
        }
        showInitData(false);
        if (locationPresenter.isAddressValid(address))
        {
            this.showAddressPanel(true);
            if ((currentLatLng != null) && (!TextUtils.isEmpty(cityName)))
            {
                SelectTopNRequest requestObj = new SelectTopNRequest();
                requestObj.setLng(currentLatLng.longitude + "");
                requestObj.setLat(currentLatLng.latitude + "");
                requestObj.setCity(cityName);
                requestObj.setDatasource("ehuodi");
                topNPresenter.searchTopPois(requestObj);
            }
        }
        else
        {
            showSearchView();
        }
        titleView.setRightText(this.cityName);

        // The isRegistered check keeps a second call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * addHeaderView comes before setAdapter, which older platform versions require. initMap runs
     * here because it needs mapView.
     */
    private void bindViews()
    {
        findViewById(R.id.iv_clear_words).setOnClickListener(this);
        findViewById(R.id.iv_gps).setOnClickListener(this);
        addressDetailLayout = findViewById(R.id.ll_address_detail);
        addressNameLayout = findViewById(R.id.rl_address_name);
        titleView = ((TopTitleView)findViewById(R.id.tpTopTitleView));
        titleView.setOnRightTextClick(this);
        mapView = ((MapView)findViewById(R.id.mapview));
        initMap();
        confirmView = ((TextView)findViewById(R.id.tv_confirm));
        confirmView.setOnClickListener(this);
        addressNameEdit = ((EditText)findViewById(R.id.ed_address_name));
        addressNameEdit.setOnClickListener(addressNameClickListener);
        addressNameEdit.setOnFocusChangeListener(focusListener);
        addressNameEdit.addTextChangedListener(searchTextWatcher);
        addressDetailEdit = ((EditText)findViewById(R.id.ed_address_detail));
        userNameEdit = ((EditText)findViewById(R.id.ed_user_name));
        telEdit = ((EditText)findViewById(R.id.ed_address_tel));
        findViewById(R.id.tv_tel_list).setOnClickListener(this);
        searchView = ((RelativeLayout)findViewById(R.id.rl_search_view));
        searchView.setOnTouchListener(searchTouchBlocker);
        locationOptionText = ((TextView)findViewById(R.id.tv_location_option));
        findViewById(R.id.ll_location_option).setOnClickListener(this);
        findViewById(R.id.ll_map_option).setOnClickListener(this);
        poiListView = ((ListView)findViewById(R.id.lst_poi_result));
        this.headerView = LayoutInflater.from(this).inflate(R.layout.header_location_activity, null);
        this.headerView.findViewById(R.id.ll_head_view).setOnClickListener(this);
        poiListView.addHeaderView(this.headerView);
        poiListView.setAdapter(this.poiAdapter);
        poiListView.setOnItemClickListener(this.poiItemClickListener);
        poiListView.setOnScrollListener(this.poiScrollListener);
        this.noPoiView = ((RelativeLayout)findViewById(R.id.rl_no_poi_view));

        // Touches on both address panels are consumed so they do not fall through to the map.
        addressDetailLayout.setOnTouchListener(touchBlocker);
        addressNameLayout.setOnTouchListener(touchBlocker);
    }

    /**
     * Centres on the session location at zoom 18, using the static defaults when it is missing,
     * and attaches the status, touch and marker listeners that drive the rest of the flow.
     */
    private void initMap()
    {
        baiduMap = mapView.getMap();
        MapStatusUpdate publicChangeCenter = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().
                target(new LatLng(ConvertUtils.parseDoubleOrDefault(UserSession.latitude, defaultLatitude),
                        ConvertUtils.parseDoubleOrDefault(UserSession.longitude, defaultLongitude))).zoom(18.0F).build());
        baiduMap.setMapStatus(publicChangeCenter);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setBuildingsEnabled(false);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Runs from the result list's header row. It hands the typed name, contact and phone to
     * BuildNewLocationActivity and closes this screen; an empty name only shows a toast.
     */
    private void goNextStep()
    {
        if (TextUtils.isEmpty(addressNameEdit.getText().toString()))
        {
            ToastUtil.showToast(this, "地址名称不能为空", 0);
        }
        else
        {
            BuildNewLocationActivity.start(this, userNameEdit.getText().toString(), telEdit.getText().toString(),
                    viewPosition, cityName, addressNameEdit.getText().toString(),
                    businessType, loadType, eventClass);
            finish();
        }
    }

    private void clearAddressName()
    {
        // Emptying the text fires the watcher, which, with the search panel visible, schedules a
        // search that shows the city's saved addresses.
        addressNameEdit.setText("");
    }

    private void openContacts()
    {
        // Request code 10 is matched in onActivityResult.
        ContactUtils.startContactPicker(this, 10);
    }

    /**
     * Runs unless the search panel is already visible and the detail panel already hidden. The
     * detail panel slides up by its height in 150 ms, for example 0 to -300 for a 300 px panel,
     * while the search panel rises from its height to 0 in 200 ms.
     */
    final void showSearchPanel()
    {
        if ((searchView.getVisibility() != View.VISIBLE) || (addressDetailLayout.getVisibility() != View.INVISIBLE))
        {
            if (hideAddressAnimator == null)
            {
                int hideAddressAnimatorEndValue = addressDetailLayout.getMeasuredHeight();
                hideAddressAnimator = ObjectAnimator.ofFloat(addressDetailLayout, "translationY", new float[] { 0.0F, (0 -
                        hideAddressAnimatorEndValue) });
                hideAddressAnimator.addListener(animatorListener);
            }
            hideAddressAnimator.setDuration(150L);
            hideAddressAnimator.start();
            if (showSearchAnimator == null)
            {
                int showSearchAnimatorStart = searchView.getMeasuredHeight();
                showSearchAnimator = ObjectAnimator.ofFloat(searchView, "translationY", new float[] { showSearchAnimatorStart, 0.0F });
                showSearchAnimator.addListener(animatorListener);
            }
            searchView.setVisibility(View.VISIBLE);
            showSearchAnimator.setDuration(200L);
            showSearchAnimator.start();
        }
    }

    /**
     * Reverses showSearchPanel. The detail panel slides down from minus its height to 0, and the
     * search panel slides down by its own height and turns INVISIBLE when its animation ends.
     */
    private void showLocationOptions()
    {
        if (showAddressAnimator == null)
        {
            int showAddressAnimatorStart = addressDetailLayout.getMeasuredHeight();
            showAddressAnimator = ObjectAnimator.ofFloat(addressDetailLayout, "translationY", new float[] { (0 -
                    showAddressAnimatorStart), 0.0F });
            showAddressAnimator.addListener(animatorListener);
        }
        addressDetailLayout.setVisibility(View.VISIBLE);
        showAddressAnimator.setDuration(200L);
        showAddressAnimator.start();
        if (hideSearchAnimator == null)
        {
            int hideSearchAnimatorEnd = searchView.getMeasuredHeight();
            hideSearchAnimator = ObjectAnimator.ofFloat(searchView, "translationY", new float[] { 0.0F, hideSearchAnimatorEnd });
            hideSearchAnimator.addListener(animatorListener);
        }
        hideSearchAnimator.setDuration(150L);
        hideSearchAnimator.start();
    }

    /**
     * Called when the finger lifts from the map. The detail panel and confirm button slide back to
     * rest. The cast needs the confirm view's parent to be a RelativeLayout.
     */
    private void hideSearchPanelConfirm()
    {
        if (showAddressAnimator == null)
        {
            int showAddressAnimatorStart = addressDetailLayout.getMeasuredHeight();
            showAddressAnimator = ObjectAnimator.ofFloat(addressDetailLayout, "translationY", new float[] { (0 -
                    showAddressAnimatorStart), 0.0F });
            showAddressAnimator.addListener(animatorListener);
        }
        showAddressAnimator.setDuration(200L);
        showAddressAnimator.start();

        addressDetailLayout.setVisibility(View.VISIBLE);
        if (showConfirmAnimator == null)
        {
            int confirmHeight = confirmView.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)confirmView.getLayoutParams();
            int marginBottom = layoutParams.bottomMargin;
            // The confirm button's offset is its height plus bottom margin, for example 48 + 16 =
            // 64, so it starts fully below its resting place.
            int showConfirmAnimatorStart = confirmHeight + marginBottom;
            showConfirmAnimator = ObjectAnimator.ofFloat(confirmView, "translationY", new float[] { showConfirmAnimatorStart, 0.0F });
            showConfirmAnimator.addListener(animatorListener);
        }
        showConfirmAnimator.setDuration(200L);
        showConfirmAnimator.start();
    }

    /**
     * Called when a map press begins. The detail panel slides up and the confirm button slides
     * down by its height plus bottom margin, both over 200 ms, clearing the map for dragging.
     */
    private void hideSearchPanel()
    {
        if (hideAddressAnimator == null)
        {
            int hideAddressAnimatorEndValue = addressDetailLayout.getMeasuredHeight();
            hideAddressAnimator = ObjectAnimator.ofFloat(addressDetailLayout, "translationY", new float[] { 0.0F, (0 -
                    hideAddressAnimatorEndValue) });
            hideAddressAnimator.addListener(animatorListener);
        }
        hideAddressAnimator.setDuration(200L);
        hideAddressAnimator.start();
        if (hideConfirmAnimator == null)
        {
            int confirmHeight = confirmView.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)confirmView.getLayoutParams();
            int marginBottom = layoutParams.bottomMargin;
            int hideConfirmAnimatorEndValue = confirmHeight + marginBottom;
            hideConfirmAnimator = ObjectAnimator.ofFloat(confirmView, "translationY", new float[] { 0.0F, hideConfirmAnimatorEndValue });
        }
        hideConfirmAnimator.setDuration(200L);
        hideConfirmAnimator.start();
    }

    /**
     * An empty keyword shows the city's saved addresses without a network search. Otherwise the
     * presenter searches within cityName, and its results come back through showAddressList tagged
     * with the same keyword.
     */
    private void searchKeyWords()
    {
        LOG3.info("-----searchKeyWords----" + addressNameEdit.getText().toString());
        String keywords = addressNameEdit.getText().toString();
        if (TextUtils.isEmpty(keywords))
        {
            showAddressList(cityPoiList, false, keywords);

            findViewById(R.id.iv_clear_words).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.iv_clear_words).setVisibility(View.VISIBLE);
            // With no city there is nothing to search in, so a toast is shown and no request is
            // made.
            if (TextUtils.isEmpty(cityName)) {
                LOG3.info("searchLocationPoi error  mCityName is:{}",cityName);
                ToastUtil.showToast(this, "搜索城市名为空!", 0);
                return;
            }
            locationPresenter.searchPoi(keywords, cityName);
        }
    }

    /**
     * Moves the map and geocodes the new point with true, so its name replaces the current one.
     * The resulting status-change finish only updates currentLatLng, because the move was not a
     * drag.
     */
    @Override
    public void showLocation(LatLng center)
    {
        MapStatusUpdate publicChangeCenter = MapStatusUpdateFactory.newLatLng(center);
        LOG3.info("moveMapToLocation animate to ({},{})", Double.valueOf(center.latitude), Double.valueOf(center.longitude));
        this.baiduMap.animateMapStatus(publicChangeCenter);
        currentLatLng = center;
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(currentLatLng);
        locationPresenter.reverseGeoCode(reverseGeoCodeOption, true);
    }

    @Override
    public void showAddress(ReverseGeoCodeResult result, boolean mapMoveByUser)
    {
        if (result != null) {
            LOG3.info("onGetReverseGeoCodeResult:{}", result.getLocation());
        }

        if ((result != null) && (result.getAddressDetail() != null)) {
            if (address == null) {
                address = new Address();
            }

            this.address.setProvince(result.getAddressDetail().province);
            this.address.setCity(result.getAddressDetail().city);
            this.address.setRegion(result.getAddressDetail().district);
            // Name and town come from the semantic description first, then street plus street
            // number, then street alone. Street "Main Rd" with number "12" becomes "Main Rd12",
            // with no separator.
            if (!TextUtils.isEmpty(result.getSematicDescription()))
            {
                if (mapMoveByUser || TextUtils.isEmpty(this.address.getName())) {
                    this.address.setName(result.getSematicDescription());
                }
                if (mapMoveByUser || TextUtils.isEmpty(this.address.getTown())) {
                    this.address.setTown(result.getSematicDescription());
                }
            }
            else if (CheckUtils.isNotEmpty(result.getAddressDetail().streetNumber))
            {
                if (mapMoveByUser || TextUtils.isEmpty(address.getName())) {
                    this.address.setName(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
                }
                if (mapMoveByUser || TextUtils.isEmpty(address.getTown())) {
                    this.address.setTown(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
                }
            }
            else
            {
                if (mapMoveByUser || TextUtils.isEmpty(address.getName())) {
                    this.address.setName(result.getAddressDetail().street);
                }
                if (mapMoveByUser || TextUtils.isEmpty(address.getTown())) {
                    this.address.setTown(result.getAddressDetail().street);
                }
            }
            // Coordinates come from currentLatLng rather than from the result, with X as longitude
            // and Y as latitude.
            this.address.setX(currentLatLng != null ? (currentLatLng.longitude + "") : "");
            this.address.setY(currentLatLng != null ? (currentLatLng.latitude + "") : "");
            this.address.setLatitude(currentLatLng != null ? (currentLatLng.latitude + "") : "");
            this.address.setLongitude(currentLatLng != null ? (currentLatLng.longitude + "") : "");

            // true shows the not-exist tip when the address still has no name or town.
            showInitData(true);

            // The top-POI request uses the city from the geocode result, not cityName.
            if ((currentLatLng != null) && (result != null) && (result.getAddressDetail() != null) && (!TextUtils.isEmpty(result.getAddressDetail().city)))
            {
                SelectTopNRequest requestObj = new SelectTopNRequest();
                requestObj.setLng(currentLatLng.longitude + "");
                requestObj.setLat(currentLatLng.latitude + "");
                requestObj.setCity(result.getAddressDetail().city);
                requestObj.setDatasource("ehuodi");
                topNPresenter.searchTopPois(requestObj);
            }
        }
    }

    /**
     * Both coordinates must parse as numbers, since Double.parseDouble throws on empty or
     * non-numeric text, and address must already exist. Only non-empty fields from topNObj
     * overwrite the address.
     */
    @Override
    public void showTopN(SelectTopNResponse topNObj)
    {
        if (topNObj != null)
        {
            MapStatusUpdate publicChangeCenter = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(topNObj.getLat()), Double.parseDouble(topNObj.getLng())));
            LOG3.info("moveTo animate to ({},{})", topNObj.getLat(), topNObj.getLng());
            baiduMap.animateMapStatus(publicChangeCenter);
            if (!TextUtils.isEmpty(topNObj.getName())) {
                // This setText triggers a search only when the search panel is visible.
                addressNameEdit.setText(topNObj.getName());
            }
            if (!TextUtils.isEmpty(topNObj.getCity())) {
                address.setCity(topNObj.getCity());
            }

            if (!TextUtils.isEmpty(topNObj.getName()))
            {
                address.setName(topNObj.getName());
                address.setTown(topNObj.getName());
            }
            if (!TextUtils.isEmpty(topNObj.getProvince())) {
                address.setProvince(topNObj.getProvince());
            }
            if (!TextUtils.isEmpty(topNObj.getRegion())) {
                address.setRegion(topNObj.getRegion());
            }
            if (!TextUtils.isEmpty(topNObj.getLat()))
            {
                address.setLatitude(topNObj.getLat());
                address.setY(topNObj.getLat());
            }
            if (!TextUtils.isEmpty(topNObj.getLng()))
            {
                address.setLongitude(topNObj.getLng());
                address.setX(topNObj.getLng());
            }

            // Records an analytics event for choosing a top POI.
            MobclickAgent.onEvent(this, "AOA010359");
        }
    }

    @Override
    public void showCity(String businessType) {
        // Shows the same not-available toast whatever the business type.
        if("business_type_single".equals(businessType)) {
            ToastUtil.showToast(this, "该区域暂不能发货，请重新选择发货点", 0);
        }else{
            ToastUtil.showToast(this, "该区域暂不能发货，请重新选择发货点", 0);
        }
    }

    /**
     * The list is stored even when empty, but overlays are replaced only when there are results,
     * so an empty result leaves the previous markers on the map.
     */
    @Override
    public void showTopNList(List<SelectTopNResponse> results)
    {
        if ((baiduMap == null) || (this.baiduMap.getMapStatus() == null))
        {
            LOG3.info("showTopPoi return mBaiduMap is null or mBaiduMap.getMapStatus is null");
            return;
        }
        topPoiList = results;
        if ((results != null) && (results.size() != 0))
        {
            if ((markerIcon == null) || (markerIcon.getBitmap() == null) || (markerIcon.getBitmap().isRecycled())) {
                markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_location));
            }
            List<OverlayOptions> options = new ArrayList();
            for (int i = 0; i < results.size(); i++)
            {
                SelectTopNResponse topNObj = results.get(i);
                // An entry is drawn only if it has province, city and region, and either the map
                // zoom is at least 17 or its needAdsorb value is "1".
                if ((!TextUtils.isEmpty(topNObj.getProvince())) && (!TextUtils.isEmpty(topNObj.getCity())) &&
                        (!TextUtils.isEmpty(topNObj.getRegion())) && ((
                        (baiduMap.getMapStatus().zoom >= 17.0F) || ("1".equals(topNObj.getNeedAdsorb())))))
                {
                    double lat = Double.parseDouble(topNObj.getLat());
                    double lng = Double.parseDouble(topNObj.getLng());
                    LatLng markerPosition = new LatLng(lat, lng);
                    // Each drawn entry adds a marker and a text label that share zIndex i. With
                    // three results where the second lacks a region, four overlays are added, with
                    // zIndexes 0, 0, 2 and 2.
                    options.add(new MarkerOptions().position(markerPosition).icon(markerIcon).anchor(0.5F, 0.5F).title(topNObj.getName()).zIndex(i));
                    options.add(new TextOptions().position(markerPosition).align(2, 32).text(topNObj.getName() + "    ").fontColor(getResources().getColor(R.color.c_e62828)).fontSize(ConvertUtils.dpToPx(this, 14.0F)).zIndex(i));
                }
            }
            // clear removes all existing overlays before the new set is added.
            baiduMap.clear();
            baiduMap.addOverlays(options);
        }
    }

    @Override
    public void showAddressList(List<Address> poiList_show, boolean isLocationSelected, String words)
    {
        //如果搜索关键字与当前编辑关键字不匹配，认为是过期的POI搜索结果
        String wordsTemp = addressNameEdit.getText().toString();
        // Results are shown only when their keyword matches the current text, or when both are
        // empty. Results for "ab" arriving while the field says "abc" are dropped, and so are
        // results for "ab" arriving after the field was cleared.
        if (((!TextUtils.isEmpty(wordsTemp)) && (!wordsTemp.equals(words))) || ((TextUtils.isEmpty(wordsTemp)) && (!TextUtils.isEmpty(words))))
        {
            LOG3.info("ignore searchPoi:" + words);
        }
        else
        {
            LOG3.info("show searchPoi:" + words);
            LoadingDialog.dismiss();
            poiList.clear();
            // The header row, which leads to goNextStep, is shown only when isLocationSelected is
            // true.
            if (isLocationSelected) {
                    headerView.findViewById(R.id.ll_head_view).setVisibility(View.VISIBLE);
            } else {
                    headerView.findViewById(R.id.ll_head_view).setVisibility(View.GONE);
            }
            // No results with an empty keyword shows the no-POI view. No results with a keyword
            // shows an empty list instead.
            if ((poiList_show == null) || (poiList_show.size() == 0))
            {
                poiList.clear();
                poiAdapter.notifyDataSetChanged();
                if (TextUtils.isEmpty(addressNameEdit.getText().toString())) {
                    showNoPoiView(true);
                    return;
                }
            }
            showNoPoiView(false);
            if (poiList_show != null) {
                poiList.addAll(poiList_show);
            }
            poiListView.setVisibility(View.VISIBLE);
            poiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The hints mark contact and phone as required only for start-location events. name prefers
     * the town and falls back to the name; phone falls back to the logged-in user's stored mobile
     * number.
     */
    public void showInitData(boolean showPosNotExistTips)
    {
        String name = "";
        String addressDetail = "";
        String contact = "";
        String phone = "";

        userNameEdit.setHint(locationPresenter.isStartLocationEvent(eventClass) ? "联系人(必填）" : "联系人(可不填）");
        telEdit.setHint(locationPresenter.isStartLocationEvent(eventClass) ? "联系电话(必填)" : "联系电话(可不填)");


        if (address != null)
        {

            if (TextUtils.isEmpty(address.getTown()))
            {
                if (TextUtils.isEmpty(address.getName())) {
                    name = "";
                } else {
                    name = address.getName();
                }
            }
            else {
                name = address.getTown();
            }
            if (TextUtils.isEmpty(address.getUserAddressDetail())) {
                addressDetail = "";
            } else {
                addressDetail = address.getUserAddressDetail();
            }
            if (TextUtils.isEmpty(address.getContact())) {
                contact = "";
            } else {
                contact = address.getContact();
            }
            if (TextUtils.isEmpty(address.getPhone()))
            {
                phone = UserSession.getString(this, AppConstants.userMobileKey);
            }
            else
            {
                phone = address.getPhone();
            }
            // Moves the map to the address, using the static defaults for coordinates that don't
            // parse, and records that point as currentLatLng.
            LatLng showInitLatlng = new LatLng(ConvertUtils.parseDoubleOrDefault(address.getLatitude(), defaultLatitude), ConvertUtils.parseDoubleOrDefault(address.getLongitude(), defaultLongitude));
            MapStatusUpdate publicChangeCenter = MapStatusUpdateFactory.newLatLng(showInitLatlng);
            LOG3.info("showInitData animate to ({},{})", showInitLatlng.latitude, showInitLatlng.longitude);
            baiduMap.animateMapStatus(publicChangeCenter);
            currentLatLng = showInitLatlng;
        }

        // The name field is always written, empty when there's nothing to show. The other fields
        // are written only when they have a value, so typed input survives a refresh with blanks.
        addressNameEdit.setText(!TextUtils.isEmpty(name) ? name : showPosNotExistTips ? "该地址不存在！" : "");
        if (!TextUtils.isEmpty(addressDetail)) {
            addressDetailEdit.setText(addressDetail);
        }
        if (!TextUtils.isEmpty(contact)) {
            userNameEdit.setText(contact);
        }
        if (!TextUtils.isEmpty(phone)) {
            telEdit.setText(phone);
        }
    }

    /**
     * Uses the GPS session coordinates, not the session location used elsewhere, and geocodes with
     * true so the new place's name replaces the old one.
     */
    @Override
    public void moveToGpsLocation()
    {
        LatLng gpsLatLng = new LatLng(ConvertUtils.parseDoubleOrDefault(UserSession.gpsLatitude, defaultLatitude), ConvertUtils.parseDoubleOrDefault(UserSession.gpsLongitude, defaultLongitude));
        MapStatusUpdate publicChangeCenter = MapStatusUpdateFactory.newLatLng(gpsLatLng);
        LOG3.info("moveToGpsLocation animate to ({},{})", gpsLatLng.latitude, gpsLatLng.longitude);
        baiduMap.animateMapStatus(publicChangeCenter);
        currentLatLng = gpsLatLng;
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(currentLatLng);
        locationPresenter.reverseGeoCode(reverseGeoCodeOption, true);
    }

    /**
     * With addressFound true and no session location this does nothing and leaves the panels as
     * they are. Otherwise it switches panels at once, with no animation.
     */
    public void showAddressPanel(boolean addressFound)
    {
        if ((addressFound) && ((TextUtils.isEmpty(UserSession.latitude)) || (
                (TextUtils.isEmpty(UserSession.longitude))))) {
            return;
        }
        addressDetailLayout.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the event first, then validates. A failed check returns without finishing so the user
     * can correct the input. Any exception, such as an event class with no Address constructor, is
     * logged and the screen still closes.
     */
    @Override
    public void confirm()
    {
        LOG3.info("comfirm is called");
        if (eventClass != null)
        {
            try
            {
                if (this.address == null) {
                    this.address = new Address();
                }
                this.address.setContact(userNameEdit.getText().toString());
                this.address.setPhone(telEdit.getText().toString());
                this.address.setUserAddressDetail(addressDetailEdit.getText()   + "");

                Constructor constructor = eventClass.getConstructor(new Class[] { Address.class });

                Object obj = constructor.newInstance(new Object[] { this.address });

                boolean success = locationPresenter.checkInput(eventClass, addressNameEdit.getText().toString(), userNameEdit.getText().toString(), telEdit.getText().toString());
                if (!success) {
                    return;
                }
                // Start-type event classes save the waypoint as LoadMode.Start and end-type ones
                // as LoadMode.End. Other classes skip the waypoint list and still post.
                if ((HomeStartViaEvent.class.isAssignableFrom(eventClass)) ||
                        (PointStartViaEvent.class.isAssignableFrom(eventClass)) ||
                        (AddCommonStartViaEvent.class.isAssignableFrom(eventClass))) {
                    AddWayListPoint.getInstance().setPoint(viewPosition, LoadMode.Start, this.address, userNameEdit
                            .getText().toString(), telEdit.getText().toString());
                } else if ((HomeEndViaEvent.class.isAssignableFrom(eventClass)) ||
                        (PointEndViaEvent.class.isAssignableFrom(eventClass)) ||
                        (AddCommonEndViaEvent.class.isAssignableFrom(eventClass))) {
                    AddWayListPoint.getInstance().setPoint(viewPosition, LoadMode.End, this.address, userNameEdit
                            .getText().toString(), telEdit.getText().toString());
                }
                locationPresenter.saveHistory(this.address);

                LOG3.info("comfirm  postSticky event Name is {}", obj.getClass().getName());
                // Posted sticky, so a subscriber that registers after this screen closes still
                // receives it.
                EventBus.getDefault().postSticky(obj);
            }
            catch (Exception e)
            {
                LOG3.error("confirm error:", e);
            }
        }
        else
        {
            LOG3.info("comfirm   mEventClass is null");
        }
        finish();
    }

    /**
     * Opens the city picker; the chosen city comes back as a sticky SearchText event handled in
     * onEventMainThread.
     */
    @Override
    public void onRightTextClick()
    {
        LogBackUtil.setEventPoint("DEV", "Location", 25, "选择城市界面 " + eventClass);

        Intent intent = new Intent(this, SearchCityActivity.class);
        intent.putExtra("business_type", businessType);
        intent.putExtra("load_type", loadType);
        startActivity(intent);
    }

    @Override
    public void hideLoading()
    {
        LoadingDialog.dismiss();
    }

    @Override
    public void showLoading()
    {
        LoadingDialog.show(this);
    }

    /**
     * Must run before bindViews and initData, because it creates the presenters. The city comes
     * from the Intent, then the session's current city, then the stored selectedAreaName, and
     * every occurrence of the given character is then stripped from it.
     */
    public void readIntent()
    {
        this.businessType = getIntent().getStringExtra("business_type");

        this.loadType = getIntent().getStringExtra("load_type");
        topNPresenter = new LbsPoiPresenter(this);
        locationPresenter = new LocationPresenter(this);
        address = (Address)getIntent().getSerializableExtra("address");
        eventClass = (Class)getIntent().getSerializableExtra("event_class");
        viewPosition = getIntent().getIntExtra("POSITION", 0);
        cityName = getIntent().getStringExtra("city_name");
        if ((TextUtils.isEmpty(cityName)) && (!TextUtils.isEmpty(UserSession.currentCity))) {
            cityName = UserSession.currentCity;
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = UserSession.getString(this, "selectedAreaName");
        }
        if (!TextUtils.isEmpty(cityName))
        {
            cityName = cityName.replace("市", "");
        }
        // Overwrites the static defaults with the session location when it parses, so later
        // fallbacks point there.
        defaultLatitude = ConvertUtils.parseDoubleOrDefault(UserSession.latitude, defaultLatitude);
        defaultLongitude = ConvertUtils.parseDoubleOrDefault(UserSession.longitude, defaultLongitude);

        List<Address> addresses = locationPresenter.getMatchingAddresses(cityName);
        cityPoiList.clear();
        if (addresses != null && addresses.size() > 0) {
            cityPoiList.addAll(addresses);
        }
    }

    /**
     * The location option is greyed when there is no session location. The keyboard is requested
     * after 300 ms, then the saved addresses matching the current text are shown; that text is the
     * keyword, so the stale check passes.
     */
    public void showSearchView()
    {
        searchView.setVisibility(View.VISIBLE);
        addressDetailLayout.setVisibility(View.INVISIBLE);
        if ((TextUtils.isEmpty(UserSession.latitude)) || (TextUtils.isEmpty(UserSession.longitude)))
        {
            locationOptionText.setTextColor(Color.rgb(153, 153, 153));
            ((ImageView)findViewById(R.id.iv_red_gps)).setImageResource(R.drawable.gray_gps_location);
        }
        else
        {
            locationOptionText.setTextColor(Color.rgb(51, 51, 51));
            ((ImageView)findViewById(R.id.iv_red_gps)).setImageResource(R.drawable.red_gps_location);
        }
        handler.sendEmptyMessageDelayed(1001, 300L);
        showAddressList(cityPoiList, false, this.addressNameEdit.getText().toString());
    }

    /**
     * Needs the session location to be present, then reads the GPS coordinates with -1 as a marker
     * for unparseable values. If either coordinate is missing, it returns with no message, and a
     * stored value of exactly -1 is treated the same way.
     */
    public void gpsLocation()
    {
        if ((TextUtils.isEmpty(UserSession.latitude)) || (TextUtils.isEmpty(UserSession.longitude)))
        {
            ToastUtil.showToast(this, "没有当前位置信息", 0);
        }
        else
        {
            double gpsLatitude = ConvertUtils.parseDoubleOrDefault(UserSession.gpsLatitude, -1.0D);
            double gpsLongitude = ConvertUtils.parseDoubleOrDefault(UserSession.gpsLongitude, -1.0D);
            if ((gpsLatitude != -1.0D) && (gpsLongitude != -1.0D))
            {
                // currentLatLng is set before the geocode request because showAddress copies it
                // into the address.
                currentLatLng = new LatLng(gpsLatitude, gpsLongitude);
                ReverseGeoCodeOption reverseGeoOption = new ReverseGeoCodeOption().location(currentLatLng);
                locationPresenter.reverseGeoCode(reverseGeoOption, true);
                MapStatusUpdate publicChangeCenter = MapStatusUpdateFactory.newLatLng(currentLatLng);
                LOG3.info("gpsLocation animate to ({},{})", currentLatLng.latitude, currentLatLng.longitude);
                baiduMap.animateMapStatus(publicChangeCenter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code used by openContacts.
        if ((resultCode == RESULT_OK) && (requestCode == 10)) {
            // With RESULT_OK, data is expected to carry the picked contact URI. Blank name or
            // phone clears the matching field.
            ContactUtils.getPhoneContacts(this, data.getData(), new ContactListDialog.OnContactSelectedListener()
            {
                @Override
                public void onContactSelected(String name, String phone)
                {
                    userNameEdit.setText(TextUtils.isEmpty(name) ? "" : name);
                    telEdit.setText(TextUtils.isEmpty(phone) ? "" : phone);
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
            switch (v.getId())
            {
                case R.id.iv_gps: {
                    LogBackUtil.setEventPoint("DEV", "Location", 23, "当前位置 " + eventClass);
                    gpsLocation();
                }
                break;
                case R.id.tv_tel_list: {
                    LogBackUtil.setEventPoint("DEV", "Location", 24, "通讯录 " + eventClass);
                    openContacts();
                }
                break;
                // Shows the detail panel and moves to the GPS position in one tap.
                case R.id.ll_location_option: {
                    LogBackUtil.setEventPoint("DEV", "Location", 22, "当前定位 " + eventClass);
                    showLocationOptions();
                    gpsLocation();
                }
                break;
                case R.id.ll_map_option: {
                    LogBackUtil.setEventPoint("DEV", "Location", 26, "地图选点 " + eventClass);
                    showLocationOptions();
                }
                break;
                case R.id.tv_confirm: {
                    LogBackUtil.setEventPoint("DEV", "Location", 27, "确定 " + eventClass);
                    // For loading addresses the presenter first checks that goods can be sent from
                    // this area, and showCity shows the toast when they can't. Unloading addresses
                    // confirm straight away.
                    if ("load_type_load".equals(loadType)) {
                        locationPresenter.checkSendGoods(address, businessType);
                    } else {
                        confirm();
                    }
                }
                break;
                case R.id.ll_head_view: {
                    goNextStep();
                }
                break;
                case R.id.iv_clear_words: {
                    clearAddressName();
                }
                break;
                default: {
                }
            }
    }

    /**
     * The order matters: readIntent creates the presenters and data, bindViews needs the layout,
     * and initData needs both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        readIntent();
        bindViews();
        initData();
        LogBackUtil.setEventPoint("DEV", "Location", 20, "选择地址界面打开 " + eventClass);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Hides the keyboard so it does not stay up over the next screen.
        if (addressNameEdit != null) {
            locationPresenter.hideSoftInput(this.addressNameEdit, this);
        }
    }

    /**
     * Pending messages are removed so a queued search or keyboard request cannot run after the
     * views are gone. mapView is set to null, so the null checks in onResume and onPause skip it.
     */
    @Override
    protected void onDestroy()
    {
        LogBackUtil.setEventPoint("DEV", "Location", 21, "选择地址界面关闭 " + eventClass);

        handler.removeCallbacksAndMessages(null);
        locationPresenter.destroy();
        if (this.mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The sticky event is removed at once so a later registration does not receive it again.
     * Switching city clears the contact name and reloads the saved addresses for that city.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(SearchText city)
    {
        EventBus.getDefault().removeStickyEvent(city);
        cityName = city.text;
        titleView.setRightText(cityName);
        userNameEdit.setText("");
        List<Address> addresses = locationPresenter.getMatchingAddresses(cityName);
        cityPoiList.clear();
        if (addresses != null && addresses.size() > 0) {
            cityPoiList.addAll(addresses);
        }
        String keywords = addressNameEdit.getText().toString();
        // With a keyword, the search runs again in the new city behind the loading dialog. Without
        // one, the new city's saved addresses are shown.
        if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(cityName))
        {
            LoadingDialog.show(this);
            locationPresenter.searchPoi(keywords, cityName);
        }
        else
        {
            showAddressList(cityPoiList, false, keywords);
        }
        locationPresenter.onCityChanged(cityName);
    }

    /**
     * Forwards permission results to PermissionHelper, which handles the requests the activity
     * made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
