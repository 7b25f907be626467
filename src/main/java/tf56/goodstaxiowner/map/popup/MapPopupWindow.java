/*
 * Shows a route-planning popup below an anchor layout, with start and end fields and three
 * travel-mode buttons, and sends the entered places to a Baidu RoutePlanSearch. The constructor
 * inflates the content view, shows the popup at once, and registers routeListener on a new search
 * instance. A button click goes through PopupClickListener to searchRoute, which builds
 * city-qualified plan nodes, starts a driving, transit or walking search, and dismisses the popup.
 * The shared showing flag is set when the popup opens and cleared on dismiss, and it decides
 * whether searchRoute searches or reopens the popup. The first line of a driving result goes to
 * the registered RouteLineListener.
 */
package tf56.goodstaxiowner.map.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.DisplayUtil;
import com.draleno.module.common.util.TipUtil;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;

public class MapPopupWindow {
	private Context context;

	private LinearLayout anchorLayout;
	/**
	 * Replaced by a new instance on each showPopup call that gets past the showing guard.
	 */
	private PopupWindow popupWindow;
	/**
	 * Used both for the plan nodes and as the transit search city. It must be non-null because
	 * searchRoute calls isEmpty on it.
	 */
	private String city;
	private ImageView searchIcon;
	RoutePlanSearch routeSearch = null;
	/**
	 * True from the end of a successful showPopup until the dismiss listener runs.
	 */
	boolean showing;
	View contentView = null;

	/**
	 * Receives only the first route line of a successful driving search.
	 */
	public interface RouteLineListener{
		public void onRouteLine(DrivingRouteLine drivingRouteLine);
	}

	public RouteLineListener callback;

	/**
	 * Every handler returns early on a null result or any error code, so only NO_ERROR results get
	 * past the first check; the transit handler also lets an ambiguous-address result through.
	 */
	OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				TipUtil.showToast("抱歉，未找到结果",false);
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 地址模糊不认识
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			}
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			// An ambiguous-address result passes this first check, so it gets its own toast below
			// instead of the generic one.
			if (result == null || (result.error != SearchResult.ERRORNO.NO_ERROR
					&& result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
				TipUtil.showToast("抱歉，未找到结果",false);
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
		public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
		}

		@Override
		public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				TipUtil.showToast("抱歉，未找到结果", false);
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				if (callback != null) {
					// Takes only the first route line, and only when a listener has been set
					// through setCallback.
					callback.onRouteLine(result.getRouteLines().get(0));
				}
			}
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {

		}
	};
	 EditText endEdit;
	EditText startEdit;
	/**
	 * One instance is shared by all three mode buttons and keeps a back-reference to this window.
	 */
	View.OnClickListener clickListener = new PopupClickListener(this);

	public MapPopupWindow(Context context,  ImageView searchIcon, LinearLayout anchorLayout,
			 String city) {
		this.context = context;
		this.searchIcon = searchIcon;
		this.anchorLayout = anchorLayout;
		this.city = city;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The field must be set before showPopup runs, because showPopup reads contentView to find
		// the buttons and edit fields.
		contentView = inflater.inflate(R.layout.map_popwindow_layout, null);
		showPopup(contentView);
		// 初始化路径规划
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routeListener);
	}

	public void showPopup(View view) {
		// Prevents a second popup from being built while one is already open.
		if(showing)
			return;
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if(popupWindow!=null&& !popupWindow.isShowing()){
			int displayWidth = DisplayUtil.getScreenWidth(context);
			// The width is the screen width minus 20 px. For example, a 1080 px screen gives a
			// 1060 px popup.
			popupWindow.setWidth(displayWidth-20);
			popupWindow.setBackgroundDrawable(TfApplication.getInstance().getResources().getDrawable(R.drawable.map_layer_background));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.update();
			popupWindow.setTouchable(true);
			// Focusable lets the start and end EditTexts take keyboard input inside the popup.
			popupWindow.setFocusable(true);
			int locationArray[] = new int[2];
			anchorLayout.getLocationOnScreen(locationArray);

			int basketSize = displayWidth - (anchorLayout.getWidth() + contentView.getWidth());
			// The x offset is 10 dp from the left edge. The y position is the anchor's bottom
			// edge, so an anchor at y=200 with height 100 puts the popup at y=300.
			popupWindow.showAtLocation(anchorLayout, Gravity.NO_GRAVITY, ConvertUtils.dpToPx(context, 10.0F), locationArray[1] + anchorLayout.getHeight());
			// Resetting showing and restoring the route-plan icon on dismiss means the next
			// searchRoute call with a false flag reopens the popup.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					showing = false;
					searchIcon.setImageDrawable(TfApplication.getInstance().getResources().getDrawable(R.drawable.map_road_plan));
				}
			});

			// The views are looked up again on each show, so the listeners and the startEdit and
			// endEdit fields always refer to the current content view.
			TextView car = (TextView) contentView.findViewById(R.id.by_car);
			TextView bus = (TextView) contentView.findViewById(R.id.by_bus);
			TextView foot = (TextView) contentView.findViewById(R.id.by_foot);
			startEdit = (EditText) contentView.findViewById(R.id.start_ed);
			endEdit = (EditText) contentView.findViewById(R.id.end_ed);
			car.setOnClickListener(clickListener);
			bus.setOnClickListener(clickListener);
			foot.setOnClickListener(clickListener);
			searchIcon.setImageDrawable(TfApplication.getInstance().getResources().getDrawable(R.drawable.map_search1));
			showing = true;

		}

	}

	public void setCallback(RouteLineListener callback) {
		this.callback = callback;
	}

	/**
	 * isLocated receives the showing flag from PopupClickListener. When it is false the popup is
	 * reopened; when it is true a search is started.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void searchRoute(boolean isLocated,int type) {
		if (!isLocated) {
			showPopup(contentView);
			searchIcon.setImageDrawable(TfApplication.getInstance().getResources().getDrawable(R.drawable.map_search1));
		} else {
			// With an empty city only a toast is shown, and the popup stays open.
			if (city.isEmpty()) {
				Toast.makeText(context,
						"Sorry，没有定位到您当前的城市", Toast.LENGTH_SHORT)
						.show();
			} else {
				String startName = startEdit.getText().toString();
				String endName = endEdit.getText().toString();
				// Both nodes pair the located city with the raw field text. Empty text is passed
				// through unchanged.
				PlanNode stNode = PlanNode.withCityNameAndPlaceName(city,startName);
				PlanNode enNode = PlanNode.withCityNameAndPlaceName(city,endName);
				//设置点
				TipUtil.showToast("city--"+city+"起点--"+startName + "终点--"+endName,false);
				// Type 1 is driving, 2 is transit (which also needs the city), and 3 is walking.
				// Any other value starts no search but still dismisses the popup.
				if(type == 1){
					// 发起路径驶规划请求
					routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));

				}
				if (type == 2) {
					routeSearch.transitSearch((new TransitRoutePlanOption()).from(stNode).city(city).to(enNode));

				}
				if(type == 3){
					routeSearch.walkingSearch((new WalkingRoutePlanOption())
							.from(stNode).to(enNode));

				}
				// Dismissing fires the dismiss listener, which clears showing and restores the
				// icon. Search results arrive later through routeListener.
				popupWindow.dismiss();
			}
		}
	}
}
