/*
 * Lets the user choose a service city, either from a grid of open cities fetched from the server
 * or from the city found by device location, and then binds it. onCreate requests the city list
 * and prepares the location client. The location client is started once the list arrives, and its
 * listener posts to a handler that matches the located name against that list. Tapping a grid cell
 * or the located city records the choice, sets selectedCityName and fromLocatedCity, and asks
 * which business types the city offers. The reply arrives as a PlainIdQuery event that opens a
 * confirm dialog; confirming calls bindCity, which stores the city and shows a dialog leading to
 * HomeActivity.
 */
package tf56.goodstaxiowner.view.module.enter.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.PlainIdQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.City;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity;

public class SelectedCityActivity extends MobileActivity implements
		View.OnClickListener {

	/**
	 * Copy of the grid entry last tapped; onResponseCallback binds it when fromLocatedCity is
	 * false.
	 */
	private City pickedCity = new City();
	/**
	 * Filled only when the located name exactly matches an entry of cityList; while its name is
	 * empty, a successful list load starts location.
	 */
	private City locatedCity = new City();
	private GridView cityGrid;
	private TextView localCityView;
	private TextView refreshView;
	private TextView noCityInfoText;
	private ImageView locationIcon;
	/**
	 * Replaced by the server list on each successful load; grid positions index straight into it.
	 */
	private List<City> cityList = new ArrayList<City>();
	private SelectedCityAdapter cityAdapter;
	private ConfigurableDialog messageDialog = null;
	private LinearLayout contentLayout;
	private LinearLayout errorLayout;
	private Button errorRefreshButton;
	private ProgressBar loadingBar;

	private LocationClient locationClient;
	public CityLocationListener locationListener = new CityLocationListener();
	/**
	 * Located city name with its last character removed, so it can be compared with names in
	 * cityList.
	 */
	private String locatedCityName;
	String pendingName = "";
	/**
	 * Set true only when the located name matches a listed city; it decides whether tapping the
	 * located city may continue to openBusiness.
	 */
	boolean localCityOpened = false;
	/**
	 * Message codes for messageHandler: firstMode means a city was located, secondMode means
	 * location failed.
	 */
	public final int firstMode = 1;
	public final int secondMode = 2;
	private String selectedCityName;
	/**
	 * Tells onResponseCallback whether to bind locatedCity (true) or pickedCity (false); each tap
	 * path sets it before calling openBusiness.
	 */
	private boolean fromLocatedCity = false;

	/**
	 * Receives location results and only posts a message, leaving all view changes to
	 * messageHandler.
	 */
	public class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			// Treated as failure when there is no result, the latitude equals Double.MIN_VALUE, or
			// the address carries no city.
			if (location == null || location.getLatitude() == Double.MIN_VALUE
					|| location.getCity() == null) {
				Message message = messageHandler.obtainMessage();
				message.what = secondMode;
				messageHandler.sendMessage(message);
			} else {
				// drop the trailing "city" character of the located city name
				locatedCityName = location.getCity().substring(0,
						location.getCity().length() - 1);
				// The full name, including the dropped last character, is the one saved here.
				ConfigSetter.setLocationCity(location.getCity());
				Message message = messageHandler.obtainMessage();
				message.what = firstMode;
				messageHandler.sendMessage(message);
			}
		}

	}

	/**
	 * Created in a field initializer on the activity's thread, so handleMessage updates the views
	 * on that thread's Looper.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case firstMode:
				// Linear search by exact name; the first match wins and its three fields are
				// copied into locatedCity rather than sharing the list object.
				for (City city : cityList) {
					if (city.getCityname().equals(locatedCityName)) {
						locatedCity.setCitycode(city.getCitycode());
						locatedCity.setCityname(city.getCityname());
						locatedCity.setEntityid(city.getEntityid());
						localCityOpened = true;
						break;
					}
				}

				// No match: the message line stays visible in red, while the located name is still
				// shown below.
				if (!localCityOpened) {
					noCityInfoText.setVisibility(View.VISIBLE);
					noCityInfoText.setText("该城市尚未开通！");
					noCityInfoText.setTextColor(CheckUtils.Res
							.getColor(R.color.c_e62828));
				}

				localCityView.setVisibility(View.VISIBLE);
				localCityView.setText(locatedCityName);
				if (localCityOpened) {
					noCityInfoText.setVisibility(View.GONE);
				}
				locationIcon.setVisibility(View.GONE);
				break;

			// Failure hides the located name and shows the locate icon, whose click starts the
			// client again.
			case secondMode:
				noCityInfoText.setVisibility(View.VISIBLE);
				noCityInfoText.setText("定位失败");
				noCityInfoText.setTextColor(CheckUtils.Res
						.getColor(R.color.font_color_longhui));
				localCityView.setVisibility(View.GONE);
				locationIcon.setVisibility(View.VISIBLE);
				break;

			}
		};
	};

	@Override
	protected String getTitleText() {
		return "选择城市";
	}

	/**
	 * Creates and configures the location client without starting it; loadCityList's success path
	 * or the locate icon starts it. GCJ02 sets the coordinate type, the address request is what
	 * fills getCity, and 150000 ms repeats a fix every 150 seconds.
	 */
	public void showLoading2() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("GCJ02");
		option.setIsNeedAddress(true);
		option.setScanSpan(150000);
		locationClient.setLocOption(option);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_city_layout);
		// Hiding the back icon matches onKeyDown, which swallows the back key.
		getTitleBar().getLeftImageView().setVisibility(View.GONE);
		localCityView = (TextView) findViewById(R.id.local_city_tv);
		refreshView = (TextView) findViewById(R.id.tv_refresh);
		noCityInfoText = (TextView) findViewById(R.id.tv_nocityinfo);
		noCityInfoText.setText("正在定位..");
		locationIcon = (ImageView) findViewById(R.id.docenter);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorRefreshButton = (Button) findViewById(R.id.btn_error_refresh);
		loadingBar = (ProgressBar) findViewById(R.id.refresh_loading);
		locationIcon.setVisibility(View.GONE);
		// Clears any stored city code on entry, so a code is stored again only once bindCity runs.
		UserSession.putString(getApplicationContext(),
				"selectedcitycode", "");
		cityGrid = (GridView) findViewById(R.id.select_city_gridview);
		// The request is asynchronous, so showLoading2 has assigned locationClient before
		// onResponse can use it.
		loadCityList();
		showLoading2();
		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Analytics event for a grid tap.
				MobclickAgent.onEvent(SelectedCityActivity.this, "AOP030302");

				// The located-city view is reset to its unselected style before the double-click
				// check, so even ignored taps change it.
				localCityView.setBackgroundResource(R.drawable.btn_binding_city_style);
				localCityView.setTextColor(getResources().getColor(
						R.color.item_title_color));
				if (CheckUtils.isFastDoubleClick()) {
					return;
				}
				pickedCity.setCitycode(cityList.get(position).getCitycode());
				pickedCity.setCityname(cityList.get(position).getCityname());
				pickedCity.setEntityid(cityList.get(position).getEntityid());
				selectedCityName = cityList.get(position).getCityname();

				// Highlights the tapped cell; the located-city click passes -1 to clear it.
				cityAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetChanged();

				// Grid path: onResponseCallback will bind pickedCity.
				fromLocatedCity = false;
				openBusiness(cityList.get(position).getEntityid());
			}
		});
		locationIcon.setOnClickListener(this);

		refreshView.setOnClickListener(this);

		localCityView.setOnClickListener(this);

		errorRefreshButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the periodic location updates set by setScanSpan.
		locationClient.stop();
		super.onDestroy();

	}

	/**
	 * Shows the loading dialog and spinner and hides the refresh text until a reply arrives. On
	 * success the list and a new adapter replace the old ones; on a null or error body only a
	 * toast appears and the earlier list and layouts stay; on network failure the error layout
	 * with its refresh button is shown.
	 */
	private void loadCityList() {
		LoadingDialog.show(this);
		loadingBar.setVisibility(View.VISIBLE);
		refreshView.setVisibility(View.GONE);

		EhuodiApi apiInterface = ApiFactory.create(EhuodiApi.class);
		Call<EhuodiApiBase<List<City>>> call = apiInterface
				.selectOpenCityList(UserSession.getLoginResult().getApp_stoken(), "webapp");
		call.enqueue(new BaseCallback<EhuodiApiBase<List<City>>>() {

			@Override
			public void onResponse(
					Call<EhuodiApiBase<List<City>>> call,
					Response<EhuodiApiBase<List<City>>> response) {
				super.onResponse(call, response);
				LoadingDialog.dismiss();
				if (response.body() == null || response.body().isError()) {
					TipUtil.showToast("获取城市失败，请稍后再试！", false);
				} else {
					cityList = response.body().getData();
					cityAdapter = new SelectedCityAdapter(
							SelectedCityActivity.this, cityList);
					cityGrid.setAdapter(cityAdapter);
					contentLayout.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.GONE);
					// Location needs cityList to match against, so it starts only after a list
					// arrives and only while no city has been located; for example a refresh after
					// a successful match does not start it again.
					if (!CheckUtils.isNotEmpty(locatedCity.getCityname())
							&& locationClient != null) {
						locationClient.start();
					}

				}
				loadingBar.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Call<EhuodiApiBase<List<City>>> call,
					Throwable e) {
				LoadingDialog.dismiss();
				contentLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				TipUtil.showToast("获取城市失败，请稍后再试！", false);
			}
		});

	}

	/**
	 * Stores the chosen city's code, entity id and name in UserSession and then shows the success
	 * dialog.
	 */
	private void bindCity(final City city) {

		// Visitor-to-user path: the city is sent to the server first, and the local values and
		// ConfigSetter are written only when the result is "success"; otherwise the server message
		// or a default text is shown.
		if (getIntent().getBooleanExtra("visitorToUser", false)) {
			EhuodiApi apiInterface = ApiFactory.create(EhuodiApi.class);
			Call<EhuodiApiBase<String>> call = apiInterface
					.updateCityInfoByPartyIdNew(UserSession.getLoginResult()
							.getApp_stoken(), "webapp", UserSession.getLoginResult()
							.getPartyid(), city.getCityname(), "货主",
							city.getCitycode());
			call.enqueue(new BaseCallback<EhuodiApiBase<String>>() {

				@Override
				public void onResponse(Call<EhuodiApiBase<String>> call,
						Response<EhuodiApiBase<String>> response) {
					super.onResponse(call, response);
					if (response.body() != null && "success".equals(response.body().getResult())) {

						UserSession.putString(SelectedCityActivity.this,
								"selectedcitycode",
								city.getCitycode());
						UserSession.putString(SelectedCityActivity.this,
								"selectedentitycode",
								city.getEntityid());
						UserSession.putString(SelectedCityActivity.this,
								"selectedAreaName", city.getCityname());
						ConfigSetter.setBindCity(city.getCityname(), city.getEntityid());
						showBoundDialog();
					} else {
						TipUtil.showToast(response.body() == null ? "绑定城市失败，请稍后再试！"
								: response.body().getMessage(), false);
					}
				}

				@Override
				public void onFailure(Call<EhuodiApiBase<String>> call,
						Throwable t) {
					super.onFailure(call, t);
					TipUtil.showToast("绑定城市失败，请稍后再试！", false);
				}
			});
		} else {
			// Ordinary path: stores locally with no server call and does not call ConfigSetter.
			UserSession.putString(SelectedCityActivity.this,
					"selectedcitycode", city.getCitycode());
			UserSession.putString(SelectedCityActivity.this,
					"selectedentitycode", city.getEntityid());
			UserSession.putString(SelectedCityActivity.this,
					"selectedAreaName", city.getCityname());
			showBoundDialog();
		}
	}

	/**
	 * Asks for the business types open in the given entity. The callback is built for
	 * PlainIdQuery, the type onResponseCallback subscribes to, and that method dismisses the
	 * loading dialog shown here.
	 */
	private void openBusiness(String entityid) {
		LoadingDialog.show(this, true);
		ApiFactory.create(EhuodiApi.class)
				.selectOpenBusinessByEntityid(entityid, UserSession.getLoginResult()
						.getApp_stoken())
				.enqueue(RpcCallbackFactory.create(PlainIdQuery.class));
	}

	/**
	 * 
	 * 绑定城市成功后弹窗
	 */
	private void showBoundDialog() {
		// Dismisses any dialog still showing, since messageDialog holds only one at a time.
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_content_message, null);
		TextView message = (TextView) view.findViewById(R.id.dialog_message);
		message.setText("您已绑定地址成功,可以开始使用了!");
		messageDialog = new BaseDialog.Builder(this, false)
				.setTitle(getString(R.string.message_notice)).setContentView(view)
				.setPositiveButton(getString(R.string.start_used), new BaseDialog.Builder.ButtonClickListener() {

					@Override
					public boolean onButtonClick(View v) {
						// Carries the notification flag and the visitorToUser flag on to
						// HomeActivity when this activity was started with them.
						Intent in = HomeActivity
								.createIntent(SelectedCityActivity.this);
						if (getIntent().hasExtra(
								"com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
							in.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN",
									true);
						}

						if (getIntent().getBooleanExtra("visitorToUser", false)) {
							in.putExtra("visitorToUser", true);
						}
						startActivity(in);
						// Finishes so the city screen cannot be reached again with back.
						finish();
						return false;
					}
				}).create();
		messageDialog.show();
	}

	/**
	 * 
	 * 显示弹窗
	 * 
	 * @param message
	 */
	private void showCityDialog(String message, final City city) {
		// Same single-dialog rule as showBoundDialog.
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_content_message, null);
		TextView text = (TextView) view.findViewById(R.id.dialog_message);
		text.setText(message);
		messageDialog = new BaseDialog.Builder(this, false)
				.setTitle(getString(R.string.message_notice)).setContentView(view)
				.setNegativeButton(getString(R.string.message_CANCEL), null)
				.setPositiveButton(getString(R.string.message_YES), new BaseDialog.Builder.ButtonClickListener() {

					@Override
					public boolean onButtonClick(View v) {
						// Binds the city captured when the dialog was built, not whatever is
						// selected later.
						bindCity(city);
						return false;
					}
				}).create();
		messageDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed so a city has to be chosen
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Only the first back press is swallowed; repeated key events go to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Delivered on the main thread because it updates views and opens dialogs.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
	public void onResponseCallback(PlainIdQuery event) {
		// Dismissed before any check, so a failed event or a non-success result still clears the
		// loading dialog and shows nothing else.
		LoadingDialog.dismiss();
		if (event.isSuccess()) {
			String response = event.getBody();

			try {
				JSONObject json = new JSONObject(response);
				String result = json.getString("result");
				if ("success".equalsIgnoreCase(result)) {
					String data = json.getString("data");

					String messageInfo = "";
					if (CheckUtils.isNotEmpty(data)) {
						String dataInfo = "";
						// Each known code found anywhere in data adds one service label, joined by
						// "、" in fixed order; for example data holding GOODS_TAXI and BUS gives
						// "整车、区域班车".
						if (data.contains("GOODS_TAXI")) {

							dataInfo = "整车";
						}
						if (data.contains("PART_LOAD")) {
							if (CheckUtils.isNotEmpty(dataInfo)) {
								dataInfo += "、零担";
							} else {
								dataInfo = "零担";
							}
						}
						if (data.contains("KA")) {
							if (CheckUtils.isNotEmpty(dataInfo)) {
								dataInfo += "、定制化企业";
							} else {
								dataInfo = "定制化企业";
							}
						}
						if (data.contains("BUS")) {
							if (CheckUtils.isNotEmpty(dataInfo)) {
								dataInfo += "、区域班车";
							} else {
								dataInfo = "区域班车";
							}
						}
						messageInfo = "您选择的城市为" + selectedCityName + " , "
								+ selectedCityName + "已开通" + dataInfo + "运输服务。";
					} else {
						messageInfo = "您选择的城市为" + selectedCityName
								+ "，绑定城市后不可更改。";
					}
					if (fromLocatedCity) {
						showCityDialog(messageInfo, locatedCity);
					} else {
						showCityDialog(messageInfo, pickedCity);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered only between onStart and onStop; a business-type reply arriving while stopped
		// is not delivered here, and sticky is false.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.docenter) {
			if (locationClient != null) {
				locationClient.start();
			}
		} else if (v.getId() == R.id.tv_refresh) {
			loadCityList();
		} else if (v.getId() == R.id.local_city_tv) {
			// Marks the located city as selected and clears the grid highlight before checking
			// whether it is open.
			localCityView.setBackgroundResource(R.drawable.btn_notification_pressed);
			localCityView.setTextColor(getResources().getColor(R.color.white));
			cityAdapter.setSelectedPosition(-1);
			cityAdapter.notifyDataSetChanged();
			MobclickAgent.onEvent(SelectedCityActivity.this, "AOP030301");
			// An unopened located city stops here with a toast and no request.
			if (!localCityOpened) {
				TipUtil.showToast("当前城市暂未开通!", false);
				return;
			}
			selectedCityName = locatedCity.getCityname();
			// Located path: onResponseCallback will bind locatedCity.
			fromLocatedCity = true;
			openBusiness(locatedCity.getEntityid());
		} else if (v.getId() == R.id.btn_error_refresh) {
			// The error layout's button reloads the list just as the refresh text does.
			loadCityList();
		}

	}
}
