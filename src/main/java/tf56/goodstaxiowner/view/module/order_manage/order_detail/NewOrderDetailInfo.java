package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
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
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.lbsApis.LbsTrackRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Complain;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.OrderWaypointEntity;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;
import com.draleno.module.rpc.response.ehuodiapi.TimeOutEntity;
import com.draleno.module.transferview.ui.util.ClipboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.XmppEntityDao;
import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;
import tf56.goodstaxiowner.map.module.FleetDriverMap;
import tf56.goodstaxiowner.map.overlay.BaseRouteOverlay;
import tf56.goodstaxiowner.model.entity.ServerCostInfo;
import tf56.goodstaxiowner.presenter.OrderDetailPresenter;
import tf56.goodstaxiowner.ui.activity.MyFleetActivity;
import tf56.goodstaxiowner.ui.view.OrderDetailView;
import tf56.goodstaxiowner.ui.view.ServerCostDialog;
import tf56.goodstaxiowner.utils.MapSheetTouchListener;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.ComplainActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.ComplainDetailActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.EPayPasswordDialog;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.webview.BaseWebView;
import tf56.goodstaxiowner.view.widget.DiffuseInView;
import tf56.goodstaxiowner.view.widget.DiffuseView;
import tf56.goodstaxiowner.view.widget.EditTextWordLimit;
import tf56.goodstaxiowner.view.widget.MyGridView;
import tf56.goodstaxiowner.view.widget.dialog.OrderDetailImglist;
import tf56.goodstaxiowner.view.widget.dialog.SharePopupWindow;
import tf56.goodstaxiowner.view.widget.slideview.OrderDetailSlidingView;
import tf56.goodstaxiowner.view.widget.slideview.OrderDetailStatusView;
import tf56.goodstaxiowner.vo.GoodsDetailEntity;
import tf56.goodstaxiowner.vo.HoleDetailEntity;

/**
 * Implements OrderDetailView so the presenter created below can push loaded data and results back
 * into this screen, and View.OnClickListener so every action button bound in bindClickListeners is
 * dispatched through the single onClick switch.
 */
public class NewOrderDetailInfo extends MobileActivity implements View.OnClickListener, OrderDetailView {

	/**
	 * Static, so all instances log under one name; used for map-status failures and JSON parse
	 * errors in the arrival refresh.
	 */
	public static final Logger logger = LoggerFactory.getLogger("NewOrderDetailInfo");

	public static String listRefreshAction = "List_Refresh";

	/**
	 * Intent extra keys read by parseIntentData in exactly this order, and the first key present
	 * wins, so an intent carrying two of them only uses the earlier one. The first three carry
	 * JSON that is rendered at once; the last three carry an id that the presenter loads
	 * asynchronously, so the screen stays empty until its callback arrives.
	 */
	public static String orderDetailExtra = "订单详细信息";
	public static String goodsDetailExtra = "GoodsDetailInfo";
	public static String holeDetailExtra = "HoleDetailInfo";
	public static String goodsSeasIdExtra = "Goodsseasid";
	public static String goodsSourceNumberExtra = "Goodssourcenumber";
	public static String tradeNumberExtra = "tradenumber";

	// 取消货源按钮
	private TextView cancelGoodsText;
	// 重新叫车按钮
	private TextView callCarText;
	// 加小费按钮
	private TextView addFeeText;
	// 确认支付按钮
	private TextView confirmPayText;
	// 联系司机按钮
	private TextView callDriverText;
	// 确认收货按钮
	private TextView confirmOrderedText;
	// 评价按钮
	private TextView rateDriverText;
	// 回单布局
	private LinearLayout unloadCertificateLayout;
	// 图片列表控件
	private OrderDetailImglist imageList;
	// 已接单布局
	private LinearLayout orderedDriverLayout;
	// 司机信息布局
	private RelativeLayout driverInfoLayout;
	// 司机头像
	private CircleImageView driverImage;
	// 司机姓名
	private TextView driverNameText;
	// 车型
	private TextView carTypeText;
	// 车牌号
	private TextView carNumText;
	// 拨打电话图片
	private ImageView callDriverImage;
	// 订单信息布局
	private LinearLayout orderInfoLayout;
	// 花费
	private TextView costText;
	// 用车时间
	private TextView useCarTimeText;
	// 货物信息
	private TextView goodsInfoText;
	// 服务保障
	private TextView serviceEnsureText;
	// 支付类型
	private TextView payTypeText;
	// 接货地址布局
	private LinearLayout loadAddressLayout;
	// 接货地址名称
	private TextView loadAddressNameText;
	// 接货地址详细文本
	private TextView loadAddressDetailText;
	// 接货人信息文本
	private TextView loadOwnerInfoText;
	// 送到地址布局
	private LinearLayout unloadAddressLayout;
	// 送到地址名称
	private TextView unloadAddressNameText;
	// 送到地址详细文本
	private TextView unloadAddressDetailText;
	// 收货人信息文本
	private TextView unloadOwnerInfoText;
	// 当前弹出的对话框
	ConfigurableDialog dialog = null;
	// 增值服务布局
	private LinearLayout addedServiceLayout;
	// 货源编号
	private String goodsSourceNumber;
	// 付款类型
	private String payType;
	// 订单状态
	private String orderStatus;
	// 服务保障布局
	private LinearLayout serviceAssuranceLayout;
	// 地图
	private MapView mapView;
	// 顶部返回按钮
	private ImageView backImage;
	// 根布局
	private FrameLayout rootLayout;
	// 背景图
	private ImageView backgroundImage;
	// 取消订单按钮
	private TextView cancelOrderText;
	// 确认订单按钮
	private TextView orderConfirmText;
	// 支付密码对话框
	private EPayPasswordDialog mLoadingHelper;
	// 途经点布局
	private LinearLayout wayPointLayout;
	// ScrollView控件
	private ScrollView scrollView;
	// 顶部布局
	private RelativeLayout headerLayout;
	/**
	 * Taken from mapView in initMap; every marker, polyline, info window and route overlay goes
	 * through it, so initMap has to run before parseIntentData, which may draw straight away.
	 */
	private BaiduMap baiduMap;
	/**
	 * Ripple views created in showDiffuseAt for a goods source waiting for a driver, and taken off
	 * the map again by showLoading.
	 */
	private DiffuseView startDiffuseView;
	// 路线规划
	private RoutePlanSearch routePlanSearch;
	/**
	 * Second ripple view; it starts one second after the first, so the two pulses are staggered.
	 */
	private DiffuseInView endDiffuseView;
	/**
	 * Latest filtered track points; drawPathPoints and drawDriverPath each replace this list with
	 * a fresh one.
	 */
	private List<LatLng> routePoints;
	/**
	 * Self-reposting 15-second task from startDriverRefresh; it is kept in a field so
	 * stopRefreshTasks can remove it from the handler.
	 */
	private Runnable refreshRunnable;
	/**
	 * Self-reposting one-minute task from startCarLocationTimer that drives the waiting-fee panel;
	 * it is removed in stopRefreshTasks, or when showWaitTimeInfo finds no stored token.
	 */
	private Runnable carLocationRunnable;
	/**
	 * Obtained in onCreate and read by checkXmppTips to look up tip messages that were saved
	 * locally for this goods source.
	 */
	private DaoSession daoSession;
	/**
	 * The four markers are kept so drawRouteAndMarkers can remove the previous set before drawing
	 * the new one; without this, each 15-second refresh would stack another copy on the map.
	 */
	private Marker startMarker;
	private Marker loadingMarker;
	private Marker unloadingMarker;
	private Marker driverMarker;
	// 无卸货图标志文本
	private TextView noUnloadImageText;
	// 服务费按钮
	private TextView servicesCostText;
	// 回主页按钮
	private TextView toHomepageText;
	// 评价标签：非常满意
	List<String> highRateTags;
	// 评价标签：不满意
	private List<String> lowRateTags;
	// 评价标签：一般
	private List<String> midRateTags;
	List<String> extraTags;
	// 保险、回单文本
	private TextView secureReceiptText;
	// 代收款布局
	private LinearLayout daishouLayout;
	// 代收款标签文本
	private TextView daishouTagText;
	// 代收款金额文本
	private TextView daishouMoneyText;
	// 代收款分割线
	private TextView daishouLineText;
	// 修改代收款按钮
	private TextView daishouChangeText;
	// 超时布局
	private RelativeLayout outTimeLayout;
	// 等待时长文本
	private TextView waitTimeText;
	// 超时费文本
	private TextView waitMoneyText;
	// 超时描述文本
	private TextView outTimeDesText;
	// 标签选中状态
	boolean[] tagChecked;
	// 更多按钮
	private ImageView moreImage;
	/**
	 * Two-decimal money format; for example 35 prints as "35.00". It is created in onCreate before
	 * any rendering that needs it.
	 */
	private DecimalFormat priceFormat;
	/**
	 * Built lazily on the first tap of the service-cost button and reused for later taps.
	 */
	private ServerCostDialog serviceCostDialog;
	/**
	 * One-decimal format for weight and volume; for example 3 prints as "3.0" and 0.5 as "0.5".
	 */
	private DecimalFormat weightFormat;
	private InfoWindow infoWindow;
	private InfoWindow arrivalInfoWindow;
	/**
	 * Points into the arrival bubble that showArrivalInfoWindow inflates most recently;
	 * showArrivalTime writes into it, so it must be assigned first.
	 */
	private TextView arrivalTimeText;
	// 选中的金豆打赏
	private String selectedTip;
	/**
	 * Built only after the bean-balance request in showRateDialog succeeds; tip taps made before
	 * then still record selectedTip but have no adapter to highlight.
	 */
	GoldBeenAdapter tipAdapter;
	// 备注布局
	private LinearLayout remarksLayout;
	// 备注文本
	private TextView remarksText;
	// 签约司机文本
	private TextView signDriverText;
	// 重新发货按钮
	private TextView cancelBtnText;
	// 费用标志
	private ImageView costImage;
	// 货源图片
	private ImageView goodsPhotoImage;
	// 货源图片提示文本
	private TextView photoHintText;
	// 确认收货Dialog
	private ConfigurableDialog confirmDialog;
	/**
	 * Popup behind the "more" icon; showMoreMenu builds a new one each time it opens and dismisses
	 * it when it is already showing.
	 */
	SharePopupWindow sharePopup;
	/**
	 * Track polyline from the last drawRouteAndMarkers call, removed before the next line is
	 * drawn.
	 */
	Overlay routeOverlay;
	TextView orderIdText;
	TextView seeCountText;
	TextView backDiscountText;
	/**
	 * Looked up lazily the first time focusAndShowKeyboard runs.
	 */
	InputMethodManager inputMethodManager;
	// 上下滑动布局
	private OrderDetailSlidingView slidingLayout;
	private LinearLayout contentLayout;
	// 订单详细信息Json字符串
	private String orderDetailJson;
	/**
	 * The accepted trade shown on screen; it stays null while a goods source is shown. Most trade
	 * buttons dereference it, and they are only made visible by showOrderDetail.
	 */
	OrderDetailEntity orderDetail;
	/**
	 * The goods source shown while no driver has taken it; showAddFeeDialog and checkXmppTips read
	 * from it.
	 */
	private GoodsDetailEntity goodsDetail;
	/**
	 * Wrapper that holds either a goods source or a trade. showOrderDetail only shows the rebate
	 * label when this is set.
	 */
	private HoleDetailEntity holeDetail;
	private OrderItemEntity orderItem;
	// 状态栏下方描述
	private TextView statusDesText;
	// 状态栏控件
	private OrderDetailStatusView statusView;
	/**
	 * Created with this activity as its view, so its callbacks land in the OrderDetailView methods
	 * below.
	 */
	OrderDetailPresenter presenter = new OrderDetailPresenter(this);
	/**
	 * One polyline options object reused for every redraw; each call to drawRouteAndMarkers
	 * replaces its points before it is added again.
	 */
	PolylineOptions routeLineOptions = new PolylineOptions();
	/**
	 * Only the driving callback does anything; it receives the route requested in
	 * planDrivingRoute, and the other travel modes are never requested here.
	 */
	private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result or any error code shows a "no result found" toast and draws nothing.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == SearchResult.ERRORNO.NO_ERROR) {
					DrivingRouteOverlay drivingOverlay = new DrivingRouteOverlay(baiduMap);
					// Marker taps on the map are handed to the new route overlay.
					baiduMap.setOnMarkerClickListener(drivingOverlay);
					// Only the first route line returned is drawn; zoomToSpan then fits the camera
					// around it.
					DrivingRouteLine routeLine = result.getRouteLines().get(0);
					drivingOverlay.setData(routeLine);
					drivingOverlay.addToMap();
					drivingOverlay.zoomToSpan();
				}
			} else {
				TipUtil.showToast("抱歉，未找到结果", false);
			}
		}

		@Override
		public void onGetIndoorRouteResult(IndoorRouteResult result) {
		}

		@Override
		public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
		}
	};
	/**
	 * Created at field initialisation on the main thread, so the self-reposting runnables and the
	 * messages they send all run there. Message 3 refreshes the track and arrival estimate;
	 * message 4 carries a status and car length for the waiting-fee panel.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 3:
				refreshDriverTrack();
				requestGoodsSeasOrTrade();
				break;
			case 4:
				Bundle data = msg.getData();
				// The bundle keys "status" and "carLong" must match the ones written in
				// startCarLocationTimer.
				String status = data.getString("status");
				double carLong = data.getDouble("carLong");
				showWaitTimeInfo(status, carLong);
				break;
			default:
				break;
			}
		}
	};
	// 更多菜单的点击事件
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (sharePopup != null && sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
		}
	};
	// 监听接收器
	private BroadcastReceiver refreshReceiverHolder = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The same action string is registered in registerTipReceiver; when it arrives the
			// locally stored tip messages are checked again.
			if (intent.getAction().equals("com.noGradTip")) {
				checkXmppTips();
			}
		}
	};

	/**
	 * Toggles the popup: a second tap on the icon closes it. The boolean passed to
	 * SharePopupWindow is true only when a trade (orderDetail) is loaded, and false for a goods
	 * source.
	 */
	private void showMoreMenu() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			if (orderDetail != null) {
				sharePopup = new SharePopupWindow(NewOrderDetailInfo.this, new ComplainClickListener(NewOrderDetailInfo.this), ViewUtils.dpToPx(NewOrderDetailInfo.this, 100.0F), ViewUtils.dpToPx(NewOrderDetailInfo.this, 100.0F), true, OrderType.Hole);
			} else {
				sharePopup = new SharePopupWindow(NewOrderDetailInfo.this, new ComplainClickListener(NewOrderDetailInfo.this), ViewUtils.dpToPx(NewOrderDetailInfo.this, 100.0F), ViewUtils.dpToPx(NewOrderDetailInfo.this, 100.0F), false, OrderType.Hole);
			}
			sharePopup.setFocusable(true);
			sharePopup.setOutsideTouchable(true);
			// Colour 0 is fully transparent, so the popup keeps its own look while still having a
			// background drawable set.
			sharePopup.setBackgroundDrawable(new ColorDrawable(0));
			// Drops the popup 12dp below the "more" icon.
			sharePopup.showAsDropDown(moreImage, 0, ViewUtils.dpToPx(NewOrderDetailInfo.this, 12.0F));
		}
	}

	// 修改代收金额Dialog
	private void showChangeDaishouDialog() {
		// 如果弹出状态的dialog已经打开，点击时隐藏掉
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// 获取代收金额，如果代收金额非空，则截取整数部分作为输入框默认值
		String delegateamount = orderDetail.getDelegateamount();
		// For example "150.8" becomes 150, and an empty amount gives 0, which leaves the box empty
		// with only the hint when it gains focus.
		int delegateFinal = CheckUtils.isNotEmpty(delegateamount) ? (int) Double.parseDouble(delegateamount) : 0;
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.change_daishou_dialo_layout, null);
		final EditText changeEdit = (EditText) customView.findViewById(R.id.et_change_daishou);
		changeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 没有焦点，设置hint
				if (!hasFocus)
					changeEdit.setHint("请输入修改后的金额");
				// 有焦点，存在原代收金额时填入输入框
				else if (delegateFinal != 0) {
					changeEdit.setText("" + delegateFinal);
					changeEdit.setSelection(changeEdit.getText().toString().trim().length());
				} else
					changeEdit.setHint("请输入修改后的金额");
			}
		});
		// The cancel button has no listener. The confirm button validates the input: an empty or
		// zero entry shows a toast and returns true, while a valid entry sends the request and
		// returns false.
		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this).setTitle("修改代收金额").setBottomView(customView).addNegativeButton(getString(R.string.message_CANCEL), null).addPositiveButton("确定", new BaseDialog.Builder.ButtonClickListener() {

			@Override
			public boolean onButtonClick(View v) {
				// 代收金额非空并且不为0
				if (CheckUtils.isNotEmpty(changeEdit.getText().toString())) {
					// Zero is rejected, so a value such as 200 is the kind that reaches the
					// presenter.
					if (Integer.parseInt(changeEdit.getText().toString()) == 0) {
						TipUtil.showToast("代收货款不能为0", false);
					} else {
						// 修改代收金额，参数为交易单号、token和代收金额
						String Delegateamount = changeEdit.getText().toString().trim();
						String TradeNumber = orderDetail.getTradenumber();
						String app_stoken = UserSession.getLoginResult().getApp_stoken();
						// Sends the trade number, the session token and the trimmed new amount;
						// the presenter carries out the update.
						presenter.updateDelegateAmount3(TradeNumber, app_stoken, Delegateamount);
						MobclickAgent.onEvent(NewOrderDetailInfo.this, "AOA010634");
						return false;
					}
				} else
					TipUtil.showToast("请输入代收货款金额", false);
				return true;
			}
		}).create();
		// The keyboard is requested in onShow, after the dialog window exists, so the field can
		// take focus.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				focusAndShowKeyboard(changeEdit);
			}
		});
		dialog.show();
	}

	/**
	 * 确认收货后弹出评分对话框
	 */
	private void showRateDialog() {
		// Bean tip labels; the number sent is the label minus its last two characters, so "50金豆"
		// sends "50".
		final List<String> tagList = new ArrayList<>();
		tagList.add("10金豆");
		tagList.add("20金豆");
		tagList.add("50金豆");
		tagList.add("100金豆");
		// Cleared each time the dialog opens, so a tip chosen in an earlier rating is not sent
		// again.
		selectedTip = "";
		View view = LayoutInflater.from(this).inflate(R.layout.order_detail_rate_layout, null);
		ImageView imgClose = (ImageView) view.findViewById(R.id.order_detail_rate_close_img);
		final RatingBar rb = (RatingBar) view.findViewById(R.id.order_detail_judge_ratingbar);
		final TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
		final MyGridView myGV = (MyGridView) view.findViewById(R.id.gv_order_detail_tag);
		final EditTextWordLimit et = (EditTextWordLimit) view.findViewById(R.id.single_remark_edittext);
		final TextView tvDone = (TextView) view.findViewById(R.id.tv_rate_done);
		final MyGridView tipGridView = (MyGridView) view.findViewById(R.id.mgv_good_been);
		final TextView tv_rate_num = (TextView) view.findViewById(R.id.tv_gold_been_rate_num);
		final LinearLayout ll_gold_been = (LinearLayout) view.findViewById(R.id.ll_gold_been_earn);
		// The tag lists are rebuilt on each call; the submit handler reads whichever list matches
		// the final rating.
		highRateTags = new ArrayList<>();
		lowRateTags = new ArrayList<>();
		midRateTags = new ArrayList<>();
		extraTags = new ArrayList<>();
		highRateTags.add("送货速度快");
		highRateTags.add("服务态度好");
		highRateTags.add("货物安全送达");
		highRateTags.add("主动帮忙搬运");
		lowRateTags.add("服务态度恶劣");
		lowRateTags.add("未按时到达");
		lowRateTags.add("难以沟通");
		lowRateTags.add("货物损坏 ");
		midRateTags.add("按时到达");
		midRateTags.add("服务态度较好");
		midRateTags.add("较好沟通");
		midRateTags.add("帮忙搬运");
		final TagAdapter tagAdapter = new TagAdapter(highRateTags, this);
		myGV.setAdapter(tagAdapter);
		myGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
				// The selection is flipped first, so the check below sees the state after this
				// tap.
				tagAdapter.toggle(i);
				float _Rate = rb.getRating();
				// 检测标签中是否有选中的
				tagChecked = tagAdapter.getChecked();
				// True when any tag is checked; the done button needs this unless the rating is
				// above 4.
				boolean enterable = false;
				for (boolean is : tagChecked) {
					if (is) {
						enterable = true; // 有一项选中即为true
						break;
					}
				}
				// Rule for the done button: more than 4 stars always enables it; otherwise at
				// least one checked tag is required. For example, 3 stars with no tags leaves it
				// disabled with the plain background.
				if (_Rate > 4) {
					tvDone.setEnabled(true);
					tvDone.setClickable(true);
					tvDone.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
				} else {
					if (enterable) {
						tvDone.setEnabled(true);
						tvDone.setClickable(true);
						tvDone.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
					} else {
						tvDone.setEnabled(false);
						tvDone.setEnabled(false);
						tvDone.setBackgroundResource(R.drawable.text_labels);
					}
				}
			}
		});
		rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				tagChecked = tagAdapter.getChecked();
				boolean enterable = false;
				for (boolean is : tagChecked) {
					if (is) {
						enterable = true; // 有一项选中即为true
						break;
					}
				}
				// Five stars shows the high tags, hides the free-text box and shows the bean tip
				// section. Lower ratings hide the bean section, show the text box and pick a tag
				// list by star count.
				if (rating > 4) {// 非常满意
					tagAdapter.setTags(highRateTags);
					tagAdapter.notifyDataSetChanged();
					tvRate.setText("非常满意，无可挑剔");
					int color = Color.parseColor("#e62828");
					tvRate.setTextColor(color);
					myGV.setVisibility(View.VISIBLE);
					et.setVisibility(View.GONE);
					tvDone.setVisibility(View.VISIBLE);
					tvDone.setEnabled(true);
					tvDone.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
					ll_gold_been.setVisibility(View.VISIBLE);
				} else {
					ll_gold_been.setVisibility(View.GONE);
					if (enterable) {
						tvDone.setEnabled(true);
						tvDone.setClickable(true);
						tvDone.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
					} else {
						tvDone.setEnabled(false);
						tvDone.setEnabled(false);
						tvDone.setBackgroundResource(R.drawable.text_labels);
					}
					// Exact float comparisons against whole stars: 4 and 3 use the middle tags, 2
					// and 1 use the low tags. For example, 2 stars shows the low tags with the
					// text "不满意，比较差".
					if (rating == 4) {// 较满意
						tagAdapter.setTags(midRateTags);
						tagAdapter.notifyDataSetChanged();
						tvRate.setText("较满意，但仍可以改善");
					} else if (rating == 3) {// 一般
						tagAdapter.setTags(midRateTags);
						tagAdapter.notifyDataSetChanged();
						tvRate.setText("一般，需要改善");
					} else if (rating == 2) {// 不满意
						tagAdapter.setTags(lowRateTags);
						tagAdapter.notifyDataSetChanged();
						tvRate.setText("不满意，比较差");
					} else if (rating == 1) {// 非常不满意
						tagAdapter.setTags(lowRateTags);
						tagAdapter.notifyDataSetChanged();
						tvRate.setText("非常不满意，各方面都很差");
					}
					tvRate.setTextColor(Color.parseColor("#e62828"));
					myGV.setVisibility(View.VISIBLE);
					et.setVisibility(View.VISIBLE);
					tvDone.setVisibility(View.VISIBLE);
				}
			}
		});
		// Records the tapped label and, once the balance has loaded, refreshes the grid so the
		// choice shows as selected.
		tipGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				selectedTip = tagList.get(position);
				if (tipAdapter != null) {
					tipAdapter.setSelectedAmount(selectedTip);
					tipAdapter.notifyDataSetChanged();
				}
			}
		});
		// Assigned to the shared field, so the close and done handlers below dismiss this dialog.
		dialog = new BaseDialog.Builder(this, false).setBottomViewPadded(view, false).create();
		dialog.show();
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the comment from the checked tags of the list that matches the final
				// rating: above 4 uses the high tags, 3 to 4 the middle tags, and below 3 the low
				// tags.
				float rate = rb.getRating();
				boolean[] checked = tagAdapter.getChecked();
				// 当前评分对应的标签
				List<String> tags = rate > 4 ? highRateTags : (rate >= 3 ? midRateTags : lowRateTags);
				// Example: 5 stars with the first and third tags checked and no typed text gives
				// "送货速度快，货物安全送达". With typed text "好" the separator stays and the result is
				// "送货速度快，货物安全送达，好".
				String comment = "";
				// Bounded by both lengths, so a checked array longer than the current tag list
				// cannot index past that list.
				for (int i = 0; i < checked.length && i < tags.size(); i++) {
					if (checked[i]) {
						comment += tags.get(i) + "，";
					}
				}
				// 如果输入框非空，添加
				if (et.getEditText().length() != 0) {
					// Typed text is appended after the last separator, so the trailing comma is
					// trimmed only when nothing was typed.
					comment += et.getEditText();
				} else if (comment.endsWith("，")) {
					// 截取掉尾部的分隔符
					comment = comment.substring(0, comment.length() - 1);
				}
				if (selectedTip.isEmpty()) {
					// The score is whole stars times 20, for example 100 for five stars. With no
					// bean tip chosen none is sent; otherwise the label's number, such as 20 for
					// "20金豆".
					presenter.submitEvaluation(orderDetail.getGoodstaxitradeid(), orderDetail.getFrompartyid(), orderDetail.getTopartyid(), ((int) rate) * 20, comment, "", "");
				} else {
					presenter.submitEvaluation(orderDetail.getGoodstaxitradeid(), orderDetail.getFrompartyid(), orderDetail.getTopartyid(), ((int) rate) * 20, comment, selectedTip.substring(0, selectedTip.length() - 2), "");
				}
				dialog.dismiss();
			}
		});
		// Fetches the owner's bean balance. On success it colours the number and builds the tip
		// grid with that balance; the request is sent after the dialog is already showing, so the
		// grid fills in later.
		ApiCallback<String> callback = new ApiCallback<String>(this) {
			@Override
			public void onSuccess(@NonNull String body) {
				try {
					JSONObject jsonObject = new JSONObject(body);
					if ("success".equals(jsonObject.getString("result"))) {
						int totalAmount = jsonObject.getJSONObject("data").getInt("totalamount");
						String amountText = "(我的金豆：" + totalAmount + ")";
						SpannableString spannable = new SpannableString(amountText);
						// The prefix "(我的金豆：" is 6
						// characters, so the span colours only the number and leaves ")" plain.
						// For example, "(我的金豆：120)" has length 10, and the span 6..9 covers "120".
						spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e62828")), 6, amountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_rate_num.setText(spannable);
						tipAdapter = new GoldBeenAdapter(NewOrderDetailInfo.this, tagList, totalAmount, selectedTip);
						tipGridView.setAdapter(tipAdapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<String> call, boolean isConnectException) {
				super.onFailure(call, isConnectException);
				// Only connection failures hide the bean section; other failures leave it visible,
				// with no balance text and no adapter.
				if (isConnectException) {
					ll_gold_been.setVisibility(View.GONE);
				}
			}
		};
		// The balance is requested with the session token, the party id and a fixed role label.
		ApiFactory.create(EhuodiApi.class).selectBeanRemain(UserSession.getLoginResult().getApp_stoken(), UserSession.getLoginResult().getPartyid(), "货主").enqueue(callback);
	}

	private void showServicesCostDialog() {
		// Does nothing until a trade is loaded. The dialog is built once, tagged with this class's
		// name, and shown with the trade number and the driver service total.
		if (orderDetail != null) {
			if (serviceCostDialog == null) {
				serviceCostDialog = new ServerCostDialog(this, this.getClass().getName());
			}
			serviceCostDialog.showOrderInfo(new ServerCostInfo(orderDetail.getTradenumber(), orderDetail.getDriverservicetotal()));
		}
	}

	private void onConfirmOrdered() {
		// Splits receipt confirmation by pay type: "0" (online) goes through a certificate check,
		// and any other or empty pay type goes straight to the offline confirm dialog.
		if (orderDetail != null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (CheckUtils.isNotEmpty(orderDetail.getPaytype())) {
				// 线上支付
				if (orderDetail.getPaytype().equals("0")) {
					// The block applies only when all three fields are present and at least one is
					// not "Y". For example S="Y", X="N", J="Y" shows the toast; if any field is
					// null the check is skipped and the confirm dialog opens.
					if (orderDetail.getS() != null && orderDetail.getX() != null && orderDetail.getJ() != null && (!orderDetail.getS().equals("Y") || !orderDetail.getX().equals("Y") || !orderDetail.getJ().equals("Y"))) {
						TipUtil.showToast("司机尚未通过三证审核无法收到货款，请联系司机尽快上传三证", false);
					} else {
						showConfirmReceiptDialog(orderDetail);
					}
				} else
					showPayConfirmDialog(orderDetail);
			} else
				showPayConfirmDialog(orderDetail);
		}
	}

	// 取消货源
	private void showCancelGoodsDialog() {
		// Here the negative button, whose label comes from message_cancelBtnTitle, performs the
		// cancellation through cancelGoodsSeas2, and the positive "think again" button only closes
		// the dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String message = getString(R.string.message_doCancel_new);
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.dialog_content_message, null);
		TextView messageText = (TextView) customView.findViewById(R.id.dialog_message);
		messageText.setText(message);
		dialog = new BaseDialog.Builder(this, false).setTitle(getString(R.string.message_alert)).setBottomView(customView).addNegativeButton(getString(R.string.message_cancelBtnTitle), new BaseDialog.Builder.ButtonClickListener() {
			@Override
			public boolean onButtonClick(View v) {
				presenter.cancelGoodsSeas2(goodsSourceNumber);
				return false;
			}
		}).addPositiveButton(getString(R.string.message_think), null).create();
		dialog.show();
	}

	// 加小费
	private void showAddFeeDialog() {
		// Needs goodsDetail, which is read below. The title comes from the add-fee button label
		// that showGoodsDetail sets, either "加小费" or "调整小费"; the first hides the explanation line
		// and labels the button "确定", anything else shows it and uses "调整".
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// 加载弹出框视图并从中获取控件
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.resend, null);
		final EditText editText = (EditText) customView.findViewById(R.id.resend_fee_edit);
		final TextView tipText = (TextView) customView.findViewById(R.id.tv_tip_message);
		final String tip = goodsDetail.getOwnertip();
		final String goodsseasid = goodsDetail.getGoodsseasid();
		String buttonLabel;
		String title = addFeeText.getText().toString().trim();
		if ("加小费".equals(title)) {
			tipText.setVisibility(View.GONE);
			buttonLabel = "确定";
		} else {
			tipText.setVisibility(View.VISIBLE);
			buttonLabel = "调整";
		}
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 没有焦点，设置hint
				if (!hasFocus)
					editText.setHint(R.string.edt_fee_hint);
				// 有焦点，存在原小费时填入输入框
				else {
					if (CheckUtils.isNotEmpty(tip)) {
						// An existing tip is rounded for prefilling; for example "12.5" becomes 13
						// and "8.2" becomes 8.
						int fee = Math.round(Float.parseFloat(tip));
						editText.setText("" + fee);
						editText.setSelection(editText.getText().toString().trim().length());
					}
					editText.setHint(R.string.edt_fee_hint);
				}
			}
		});

		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this).setTitle(title).setBottomView(customView).addNegativeButton(getString(R.string.message_CANCEL), null).addPositiveButton(buttonLabel, new BaseDialog.Builder.ButtonClickListener() {
			@Override
			public boolean onButtonClick(View v) {
				// 加小费“确定按钮”
				if (CheckUtils.isNotEmpty(editText.getText().toString())) {
					// Accepted range is 1 to 100: 150 and 0 each show a toast and return true,
					// while 30 is sent through sendOffer2 and returns false.
					if (Integer.parseInt(editText.getText().toString()) > 100) {
						TipUtil.showToast("小费不能超过100！", false);
					} else if (Integer.parseInt(editText.getText().toString()) == 0) {
						TipUtil.showToast("小费不能为0！", false);
					} else {
						int value = Integer.parseInt(editText.getText().toString());
						presenter.sendOffer2(goodsseasid, value);
						return false;
					}
				} else
					TipUtil.showToast("请输入小费！", false);
				return true;
			}
		}).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				focusAndShowKeyboard(editText);
			}
		});
		dialog.show();
	}

	/**
	 * 根据本地保存的XMPP消息弹出小费提示
	 */
	private void checkXmppTips() {
		// Needs a goods source with a source number, because stored messages are matched by type
		// "othertip" and by that number.
		if (goodsDetail == null) {
			return;
		}
		if (goodsDetail.getGoodssourcenumber() == null) {
			return;
		}
		List<XmppInfoEntity> lifeInfoEntities = new ArrayList<>();
		// The list is filled from the local database, and only result sizes of exactly one or two
		// are handled below.
		lifeInfoEntities = daoSession.getXmppEntityDao().queryBuilder().where(XmppEntityDao.Properties.type.eq("othertip"), XmppEntityDao.Properties.tradenumber.eq(goodsDetail.getGoodssourcenumber())).list();
		// With one stored message, an unread "firstshow" gives the first kind of tip and an unread
		// "secondshow" gives the second. Each is marked read and saved before the dialog opens, so
		// it appears only once.
		if (lifeInfoEntities.size() == 1) {
			if (lifeInfoEntities.get(0).getRead().equals("false") && lifeInfoEntities.get(0).getTitle().equals("firstshow")) {
				lifeInfoEntities.get(0).setRead("true");
				TfApplication.getDaoSession(getApplicationContext()).getXmppEntityDao().update(lifeInfoEntities.get(0));
				showFirstTipDialog(lifeInfoEntities.get(0).getInfo()); /* 第一类提示 */
			}
			if (lifeInfoEntities.get(0).getRead().equals("false") && lifeInfoEntities.get(0).getTitle().equals("secondshow")) {
				lifeInfoEntities.get(0).setRead("true");
				TfApplication.getDaoSession(getApplicationContext()).getXmppEntityDao().update(lifeInfoEntities.get(0));
				// For a second-kind tip on online pay the button label is chosen in this order: an
				// existing tip gives "调整小费", data "1" gives "推送全部司机", otherwise the resend label.
				// Offline pay falls back to the first kind of tip.
				if (goodsDetail.getPaytype().equals("0")) {
					if (goodsDetail.getOwnertip() != null && !goodsDetail.getOwnertip().equals("")) {
						showTipDialog("调整小费", lifeInfoEntities.get(0).getInfo());
					} else if ("1".equals(lifeInfoEntities.get(0).getData())) {
						showTipDialog("推送全部司机", lifeInfoEntities.get(0).getInfo());
					} else {
						showTipDialog(getString(R.string.txt_fee_resend), lifeInfoEntities.get(0).getInfo());
					}
				} else {
					showFirstTipDialog(lifeInfoEntities.get(0).getInfo()); /* 第一类提示 */
				}
			}
		}
		// With two stored messages only the second entry is considered, and only when it is an
		// unread "secondshow"; the same label rules as above apply.
		if (lifeInfoEntities.size() == 2) {
			if (lifeInfoEntities.get(1).getRead().equals("false") && lifeInfoEntities.get(1).getTitle().equals("secondshow")) {
				lifeInfoEntities.get(1).setRead("true");
				TfApplication.getDaoSession(getApplicationContext()).getXmppEntityDao().update(lifeInfoEntities.get(1));
				if (goodsDetail.getPaytype().equals("0")) {
					if (goodsDetail.getOwnertip() != null && !goodsDetail.getOwnertip().equals("")) {
						showTipDialog("调整小费", lifeInfoEntities.get(1).getInfo());
					} else if ("1".equals(lifeInfoEntities.get(1).getData())) {
						showTipDialog("推送全部司机", lifeInfoEntities.get(1).getInfo());
					} else {
						showTipDialog(getString(R.string.txt_fee_resend), lifeInfoEntities.get(1).getInfo());
					}
				} else {
					showFirstTipDialog(lifeInfoEntities.get(1).getInfo());
				}
			}
		}
	}

	public static Intent createHoleIntent(Context context, String tradenumber) {
		// Builds an intent that carries only a trade number, so parseIntentData asks the presenter
		// to load the order.
		Intent intent = new Intent();
		intent.putExtra(tradeNumberExtra, tradenumber);
		intent.setClass(context, NewOrderDetailInfo.class);
		return intent;
	}

	/**
	 * 显示扩散的波纹
	 */
	private void showDiffuseAt(double latitude, double longitude) {
		// Anchors two ripple views and an animated marker at the given point, using the same start
		// icon as all three frames of the marker.
		LatLng currentLatLng = new LatLng(latitude, longitude);
		startDiffuseView = new DiffuseView(this);
		endDiffuseView = new DiffuseInView(this);
		ArrayList<BitmapDescriptor> icons = new ArrayList<>();
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_start);
		icons.add(descriptor);
		icons.add(descriptor);
		icons.add(descriptor);
		// Both views are 190dp square in map mode and shifted by 95dp, half their height.
		MapViewLayoutParams startParam = new MapViewLayoutParams.Builder().position(currentLatLng) // 覆盖物的位置
				.width(ConvertUtils.dpToPx(this, 190.0F)) // 在地图模式下，宽度是指地图中的宽度
				.height(ConvertUtils.dpToPx(this, 190.0F)) // 在地图模式下，高度是指地图中的高度
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode) // 布局模式，可以是地图模式和屏幕模式
				.yOffset(ConvertUtils.dpToPx(this, 95.0F)).build();
		MapViewLayoutParams endParam = new MapViewLayoutParams.Builder().position(currentLatLng) // 覆盖物的位置
				.width(ConvertUtils.dpToPx(this, 190.0F)) // 在地图模式下，宽度是指地图中的宽度
				.height(ConvertUtils.dpToPx(this, 190.0F)) // 在地图模式下，高度是指地图中的高度
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode) // 布局模式，可以是地图模式和屏幕模式
				.yOffset(ConvertUtils.dpToPx(this, 95.0F)).build();

		mapView.addView(startDiffuseView, startParam);
		mapView.refreshDrawableState();
		mapView.addView(endDiffuseView, endParam);
		mapView.refreshDrawableState();
		// A marker with three frames, a 60 period and a drop animation; it is not kept in a field.
		MarkerOptions options1 = new MarkerOptions().position(currentLatLng).icons(icons).zIndex(0).period(60);
		options1.animateType(MarkerOptions.MarkerAnimateType.drop);
		Marker diffuseMarker = (Marker) baiduMap.addOverlay(options1);

		// The ripples start at 1800 ms and 2800 ms, one second apart; showAddressInfoWindow also
		// waits 1800 ms, so the address bubble appears when the first ripple starts.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startDiffuseView.startDiffuse();
			}
		}, 1800L);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				endDiffuseView.startDiffuse();
			}
		}, 2800L);
	}

	/**
	 * Skips a null order or marker, an empty expected time, and the statuses "已取消", "待确收" and
	 * "已完成". The status tested is the orderStatus field, not a status inside the order passed in.
	 */
	private void showArrivalInfoWindow(Marker locationMarker, OrderDetailEntity orderDetail) {
		if (orderDetail == null) {
			return;
		}

		if (locationMarker == null) {
			return;
		}

		if ("已取消".equals(orderStatus) || "待确收".equals(orderStatus) || "已完成".equals(orderStatus)) {
			return;
		}

		if (TextUtils.isEmpty(orderDetail.getExpecttime())) {
			return;
		}

		View view = LayoutInflater.from(this).inflate(R.layout.view_driver_arrival_time_layout, null);
		arrivalTimeText = (TextView) view.findViewById(R.id.arrival_about_time);
		showArrivalTime(orderDetail.getExpecttime());
		double longitude = locationMarker.getPosition().longitude;
		double latitude = locationMarker.getPosition().latitude;
		LatLng point = new LatLng(latitude, longitude);
		// The window sits above the marker, offset upward by the driver circle background size.
		arrivalInfoWindow = new InfoWindow(view, point, -getResources().getDimensionPixelSize(R.dimen.driver_circle_background_size));
		baiduMap.showInfoWindow(arrivalInfoWindow);
	}

	/**
	 * 移动地图中心点
	 */
	private void moveMapTo(LatLng center) {
		// Centres on the point at zoom 14; any exception while building or applying the status is
		// logged and not passed on.
		try {
			MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(14.0F).build());
			baiduMap.setMapStatus(status);
		} catch (Exception e) {
			logger.error("setMap error", e);
		}
	}

	/**
	 * 路线规划
	 *
	 * @param startPoint
	 * @param endPoint
	 */
	private void planDrivingRoute(LatLng startPoint, LatLng endPoint) {
		// Any earlier search is destroyed before a new one is created, so only one search with
		// this listener is active at a time.
		if (routePlanSearch != null) {
			routePlanSearch.destroy();
		}
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);
		PlanNode start = PlanNode.withLocation(startPoint);
		PlanNode end = PlanNode.withLocation(endPoint);
		// The route arrives later in routePlanListener; the track request below is sent straight
		// away and does not wait for it.
		routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(start).to(end));
		requestRouteTrack();
	}

	/**
	 * 在地图上标出起终点，并按订单状态刷新司机轨迹
	 */
	private void showRouteForStatus(OrderDetailEntity orderDetail, String orderStatus) {
		// Draws the start and end markers and centres on the start. The label passed in decides
		// the polling: "待收货", "已完成", "已关闭", "取消" and "已失效" query the track once, while anything
		// else, such as the "运输中" label used for trades on the road, starts the 15-second refresh.
		if (orderDetail != null) {
			LatLng fromPoint = orderDetail.getFromLocation(OrderType.Hole);
			LatLng toPoint = orderDetail.getToLocation(OrderType.Hole);
			moveMapTo(fromPoint);
			BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_start);
			BitmapDescriptor endDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_finish);
			MarkerOptions startOptions = new MarkerOptions().position(fromPoint).icon(startDescriptor);
			MarkerOptions endOptions = new MarkerOptions().position(toPoint).icon(endDescriptor);
			baiduMap.addOverlay(startOptions);
			baiduMap.addOverlay(endOptions);
			// 进行中的订单定时刷新司机位置，其余只查询一次轨迹
			if ("待收货".equals(orderStatus) || "已完成".equals(orderStatus) || "已关闭".equals(orderStatus) || "取消".equals(orderStatus) || "已失效".equals(orderStatus)) {
				refreshDriverTrack();
			} else {
				startDriverRefresh();
			}
		}
	}

	/**
	 * 每分钟刷新一次等待时间和费用
	 *
	 * @param orderStatus
	 * @param carDistance
	 */
	private void startCarLocationTimer(String orderStatus, double carDistance) {
		// The first run comes after 15 ms. Each run reposts itself for one minute later before
		// sending message 4, so removing the runnable stops the loop. The status and car length
		// are fixed when the timer starts.
		carLocationRunnable = new Runnable() {
			@Override
			public void run() {
				// 延迟时间1分钟
				handler.postDelayed(this, 60000L);
				Message message = new Message();
				message.what = 4;
				Bundle bundle = new Bundle();
				bundle.putString("status", orderStatus);
				bundle.putDouble("carLong", carDistance);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		};
		// The delay is counted in milliseconds, so the first waiting-fee check happens almost at
		// once.
		handler.postDelayed(carLocationRunnable, 15L);
	}

	/**
	 * @param addressName
	 * @param latLng
	 */
	private void showAddressInfoWindow(String addressName, LatLng latLng) {
		// Inflates a bubble with the address name, offset 130 pixels above the point, and shows it
		// after 1800 ms so it appears together with the first ripple.
		View view = LayoutInflater.from(this).inflate(R.layout.goods_info_window, null);
		TextView addressText = (TextView) view.findViewById(R.id.tv_info_address_name);
		addressText.setText(addressName);

		// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		final InfoWindow addressInfoWindow = new InfoWindow(view, latLng, -130);
		// 显示InfoWindow
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				baiduMap.showInfoWindow(addressInfoWindow);
			}
		}, 1800L);
	}

	// 非线下支付时查询费用明细
	private void showCostDetail(String goodsSourceNumber, String payType) {
		// Pay type "1" skips the request; every other value, including null, asks for the cost
		// detail with the current orderStatus.
		if (!"1".equals(payType)) {
			presenter.queryCostDetail(goodsSourceNumber, orderStatus);
		}
	}

	/**
	 * Redraws the whole track. The two lists are index-aligned, pairing each point with its mark:
	 * "1" is where the car set out, "2" a loading point and "3" an unloading point. Old markers
	 * and the old line are removed first, and any exception during removal is ignored.
	 */
	private void drawRouteAndMarkers(List<LatLng> overlayOptionsList, List<String> typeList) {
		if (baiduMap == null || mapView == null)
			return;
		try {
			if (startMarker != null) {
				startMarker.remove();
			}
			if (loadingMarker != null) {
				loadingMarker.remove();
			}
			if (unloadingMarker != null) {
				unloadingMarker.remove();
			}
			if (driverMarker != null) {
				driverMarker.remove();
			}
			if (routeOverlay != null) {
				routeOverlay.remove();
			}
		} catch (Exception e) {
		}
		// 出车点标记
		BitmapDescriptor startDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.tf_chu_che);
		// 装货点标记
		BitmapDescriptor loadingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_loading);
		// 卸货点标记
		BitmapDescriptor unloadingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_unloading);

		// Only the first point marked "1" gets a start marker, and the loop breaks after it. A
		// driver head marker at the last point is also tried here.
		if (CheckUtils.isNotEmpty(overlayOptionsList) && CheckUtils.isNotEmpty(typeList)) {
			for (int i = 0; i < typeList.size(); i++) {
				if ("1".equals(typeList.get(i))) {
					MarkerOptions startMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(i)).icon(startDescriptor).zIndex(5).period(10);
					startMarker = (Marker) baiduMap.addOverlay(startMarkerOptions);
					// fromView turns the layout into a bitmap at that moment, so the head image
					// must be set or loaded before the descriptor is built, which is why the
					// marker is created inside the load callback.
					final View driverMarkerLayout = LayoutInflater.from(this).inflate(R.layout.driver_circle_marker_layout, null);
					final ImageView headerImage = (ImageView) driverMarkerLayout.findViewById(R.id.ic_driver_header);
					String headUrl = orderDetail.getHeadimageurl();
					if (headUrl == null) {
						headerImage.setImageResource(R.drawable.ic_driver_circle_default_head);
						BitmapDescriptor driverDescriptor = BitmapDescriptorFactory.fromView(driverMarkerLayout);
						// The driver marker sits at the last point of the list, with zIndex 8,
						// above the start (5), loading (6) and unloading (7) markers.
						MarkerOptions driverMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(overlayOptionsList.size() - 1)).icon(driverDescriptor).zIndex(8);
						driverMarker = (Marker) baiduMap.addOverlay(driverMarkerOptions);
						showArrivalInfoWindow(driverMarker, orderDetail);
					} else {
						Picasso.with(this).load(headUrl).placeholder(R.drawable.ic_driver_circle_default_head).error(R.drawable.ic_driver_circle_default_head).resize(getResources().getDimensionPixelSize(R.dimen.driver_circle_default_header_size), getResources().getDimensionPixelSize(R.dimen.driver_circle_default_header_size)).centerCrop().into(headerImage, new com.squareup.picasso.Callback() {
							@Override
							public void onSuccess() {
								// Here the driver marker is added only for a single-point track;
								// with two or more points the branch below draws it.
								if (overlayOptionsList.size() >= 2)
									return;
								BitmapDescriptor driverDescriptor = BitmapDescriptorFactory.fromView(driverMarkerLayout);
								MarkerOptions driverMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(overlayOptionsList.size() - 1)).icon(driverDescriptor).zIndex(8);
								driverMarker = (Marker) baiduMap.addOverlay(driverMarkerOptions);
								showArrivalInfoWindow(driverMarker, orderDetail);
							}

							@Override
							public void onError() {

							}
						});
					}
					break;
				}
			}
		}
		// Example with four points marked "1", "2", "3" and null: the start goes on point 0, any
		// driver marker from the loop is removed, a blue 10-pixel line joins all four points,
		// loading and unloading markers go on points 1 and 2, and the driver head goes on point 3.
		if (overlayOptionsList.size() >= 2) {
			if (driverMarker != null) {
				driverMarker.remove();
			}
			// 添加轨迹线
			routeLineOptions.points(overlayOptionsList);
			// 0xff4589ff is an opaque ARGB colour, a blue.
			routeLineOptions.color(0xff4589ff);
			routeLineOptions.width(10);
			routeOverlay = baiduMap.addOverlay(routeLineOptions);
			// Every point marked "2" or "3" gets a marker, but only the last of each kind stays in
			// its field, so the next redraw removes only those.
			for (int i = 0; i < typeList.size(); i++) {
				if ("2".equals(typeList.get(i))) {
					MarkerOptions loadingMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(i)).icon(loadingDescriptor).zIndex(6).period(10);
					loadingMarker = (Marker) baiduMap.addOverlay(loadingMarkerOptions);
				} else if ("3".equals(typeList.get(i))) {
					MarkerOptions unloadingMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(i)).icon(unloadingDescriptor).zIndex(7).period(10);
					unloadingMarker = (Marker) baiduMap.addOverlay(unloadingMarkerOptions);
				}
			}

			// The driver marker is built again after the line so it sits at the newest end; with a
			// head URL it appears only when the image loads.
			final View driverMarkerLayout = LayoutInflater.from(this).inflate(R.layout.driver_circle_marker_layout, null);
			final ImageView headerImage = (ImageView) driverMarkerLayout.findViewById(R.id.ic_driver_header);
			String headUrl = orderDetail.getHeadimageurl();
			if (headUrl == null) {
				headerImage.setImageResource(R.drawable.ic_driver_circle_default_head);
				BitmapDescriptor driverDescriptor = BitmapDescriptorFactory.fromView(driverMarkerLayout);
				MarkerOptions driverMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(overlayOptionsList.size() - 1)).icon(driverDescriptor).zIndex(8);
				driverMarker = (Marker) baiduMap.addOverlay(driverMarkerOptions);
				showArrivalInfoWindow(driverMarker, orderDetail);
			} else {
				Picasso.with(this).load(headUrl).placeholder(R.drawable.ic_driver_circle_default_head).error(R.drawable.ic_driver_circle_default_head).resize(getResources().getDimensionPixelSize(R.dimen.driver_circle_default_header_size), getResources().getDimensionPixelSize(R.dimen.driver_circle_default_header_size)).centerCrop().into(headerImage, new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						BitmapDescriptor driverDescriptor = BitmapDescriptorFactory.fromView(driverMarkerLayout);
						MarkerOptions driverMarkerOptions = new MarkerOptions().position(overlayOptionsList.get(overlayOptionsList.size() - 1)).icon(driverDescriptor).zIndex(8);
						driverMarker = (Marker) baiduMap.addOverlay(driverMarkerOptions);
						showArrivalInfoWindow(driverMarker, orderDetail);
					}

					@Override
					public void onError() {

					}
				});
			}
		}
	}

	public static Intent createGoodsIntent(Context context, String goodsSourceNumber) {
		Intent intent = new Intent();
		intent.putExtra(goodsSourceNumberExtra, goodsSourceNumber);
		intent.setClass(context, NewOrderDetailInfo.class);
		return intent;
	}

	/**
	 * 在指定位置显示司机头像
	 */
	private void addDriverMarker(final LatLng latLng) {
		// Marker at zIndex 1 that is not stored in a field, so drawRouteAndMarkers does not remove
		// it. With no head URL the layout is used as inflated; otherwise the marker waits for the
		// image load, and a failed load adds no marker.
		final View driverMarkerLayout = LayoutInflater.from(this).inflate(R.layout.driver_circle_marker_layout, null);
		final ImageView headerImage = (ImageView) driverMarkerLayout.findViewById(R.id.ic_driver_header);
		String headUrl = orderDetail.getHeadimageurl();
		if (headUrl == null) {
			BitmapDescriptor driverDescriptor = BitmapDescriptorFactory.fromView(driverMarkerLayout);
			MarkerOptions driverMarkerOptions = new MarkerOptions().position(latLng).icon(driverDescriptor).zIndex(1);
			baiduMap.addOverlay(driverMarkerOptions);
		} else {
			Picasso.with(this).load(headUrl).placeholder(R.drawable.chedui_location_defaulthead).error(R.drawable.chedui_location_defaulthead).resize(getResources().getDimensionPixelSize(R.dimen.driver_circle_default_header_size), getResources().getDimensionPixelSize(R.dimen.driver_circle_default_header_size)).centerCrop().into(headerImage, new com.squareup.picasso.Callback() {
				@Override
				public void onSuccess() {
					BitmapDescriptor driverDescriptor = BitmapDescriptorFactory.fromView(driverMarkerLayout);
					MarkerOptions driverMarkerOptions = new MarkerOptions().position(latLng).icon(driverDescriptor).zIndex(1);
					baiduMap.addOverlay(driverMarkerOptions);
				}

				@Override
				public void onError() {

				}
			});
		}
	}

	/**
	 * 更新等待时长和费用
	 *
	 * @param status
	 * @param carLong
	 */
	private void showWaitTimeInfo(final String status, final double carLong) {
		// Runs every minute from message 4 and shows a loading dialog on each run. If no session
		// token is stored, the timer is stopped and no request is made.
		LoadingDialog.show(this);
		if (TextUtils.isEmpty(SaveDataUtil.getString("app_stoken", ""))) {
			LoadingDialog.dismiss();
			handler.removeCallbacks(carLocationRunnable);
		} else {
			// Asks for the waiting time of the current trade; the panel appears only when the
			// result is "success" and the code equals the exact value checked below.
			ApiFactory.create(EhuodiApi.class).selectWaitTime(UserSession.getLoginResult().getApp_stoken(), orderDetail.getTradenumber()).enqueue(new ApiCallback<EhuodiApiBase<TimeOutEntity>>(this) {
				@Override
				public void onSuccess(@NonNull EhuodiApiBase<TimeOutEntity> myTripsApiBase) {
					super.onSuccess(myTripsApiBase);
					LoadingDialog.dismiss();
					if (!myTripsApiBase.isError()) {
						String result = myTripsApiBase.getResult();
						TimeOutEntity timeOutEntity = myTripsApiBase.getData();
						myTripsApiBase.getMessage();
						String code = myTripsApiBase.getCode();
						if ("success".equals(result) && "41010001".equals(code)) {
							outTimeLayout.setVisibility(View.VISIBLE);
							timeOutEntity.getWaittime();
							String outTime = timeOutEntity.getOvertime();
							String outTimeCost = timeOutEntity.getWaitcost();
							if (CheckUtils.isNotEmpty(outTime)) {
								// Example: overtime "12" and cost "6" show "已等待12分钟" and "超时费6元".
								// A car of 4.2 m or less picks the first description, a longer car
								// the second.
								if (Integer.parseInt(outTime) > 0) {
									waitMoneyText.setVisibility(View.VISIBLE);
									waitTimeText.setText("已等待" + outTime + "分钟");
									waitMoneyText.setText("超时费" + outTimeCost + "元");
									if (carLong <= 4.2) {
										outTimeDesText.setText(R.string.over_time_cost_des);
									} else {
										outTimeDesText.setText(R.string.over_time_cost_des2);
									}
								} else {
									// Zero minutes, or an empty overtime, hides the fee and asks
									// the owner to contact the driver, with the loading or
									// unloading wording taken from the status passed in; other
									// statuses leave the text unchanged.
									waitMoneyText.setVisibility(View.GONE);
									if ("待装货".equals(status)) {
										waitTimeText.setText("请联系司机装货");
										outTimeDesText.setText(R.string.over_time_nomal_load_des);
									} else if ("待卸货".equals(status)) {
										waitTimeText.setText("请联系司机卸货");
										outTimeDesText.setText(R.string.over_time_nomal_unload_des);
									}
								}
							} else {
								waitMoneyText.setVisibility(View.GONE);
								if ("待装货".equals(status)) {
									waitTimeText.setText("请联系司机装货");
									outTimeDesText.setText(R.string.over_time_nomal_load_des);
								} else if ("待卸货".equals(status)) {
									waitTimeText.setText("请联系司机卸货");
									outTimeDesText.setText(R.string.over_time_nomal_unload_des);
								}
							}
						} else {
							// 等待超时提示隐藏
							outTimeLayout.setVisibility(View.GONE);
						}
					} else {
						// 等待超时提示隐藏
						outTimeLayout.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(Call<EhuodiApiBase<TimeOutEntity>> call, boolean isConnectException) {
					super.onFailure(call, isConnectException);
					LoadingDialog.dismiss();
				}
			});
		}
	}

	/* 第二类提示 */
	private void showTipDialog(String buttonText, String infoMessage) {
		// The action button always opens the add-fee dialog, which replaces this one in the shared
		// field; only the button label differs between callers.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.dialog_content_message, null);
		TextView messageText = (TextView) customView.findViewById(R.id.dialog_message);
		messageText.setText(infoMessage);
		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this).setTitle(getString(R.string.secondshowtitle)).setBottomView(customView).addNegativeButton(getString(R.string.message_know), null).addPositiveButton(buttonText, new BaseDialog.Builder.ButtonClickListener() {
			@Override
			public boolean onButtonClick(View v) {
				showAddFeeDialog();
				return false;
			}
		}).create();
		dialog.show();
	}

	/* 线上支付确认收货提醒 */
	private void showConfirmReceiptDialog(final OrderDetailEntity order) {
		// The dialog is built once and reused, so its confirm button keeps the order passed on the
		// first call. The confirm sends that order's trade number to confirmVerifyTrade along with
		// the session token.
		if (order != null) {
			order.isHoleOrderType();
			if (confirmDialog == null) {
				confirmDialog = new BaseDialog.Builder(NewOrderDetailInfo.this, false).setMessage("确认司机已将货物安全送达？").setTitle("确认收货").addNegativeButton(getString(R.string.message_CANCEL), null).addPositiveButton("确认收货", new BaseDialog.Builder.ButtonClickListener() {
					@Override
					public boolean onButtonClick(View v) {
						presenter.confirmVerifyTrade(order.getTradenumber(), null, UserSession.getLoginResult().getApp_stoken(), "webapp", NewOrderDetailInfo.this);
						MobclickAgent.onEvent(NewOrderDetailInfo.this, "AOA010632");
						return false;
					}
				}).create();
			}
			if (!confirmDialog.isShowing()) {
				confirmDialog.show();
			}
		}
	}

	private void showArrivalTime(String strTime) {
		if (TextUtils.isEmpty(strTime)) {
			return;
		}

		// The value is read as seconds, and text that cannot be parsed counts as 0.
		double arrivalTime = ConvertUtils.parseDoubleOrDefault(strTime, 0.0);
		String arrivalTimeStr;
		String arrivalTimeUnit;
		// Under 300 seconds, including 0, the display is always "5 分钟".
		if (arrivalTime < 5 * 60) {
			arrivalTimeStr = "5";
			arrivalTimeUnit = "分钟";
		} else if (5 * 60 <= arrivalTime && arrivalTime < 60 * 60) {
			// Whole minutes, rounded down; for example 1500 seconds shows "25 分钟".
			int arrivalTimeMin = (int) (arrivalTime / 60);
			arrivalTimeStr = String.valueOf(arrivalTimeMin);
			arrivalTimeUnit = "分钟";
		} else if (arrivalTime >= 60 * 60) {
			// Hours rounded half-up to two places; for example 5400 seconds gives 1.5 and shows
			// "1.5 小时".
			double arrivalTimeHour = arrivalTime / 60 / 60;
			BigDecimal bigDecimal = new BigDecimal(arrivalTimeHour);
			double time = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			arrivalTimeStr = String.valueOf(time);
			arrivalTimeUnit = "小时";
		} else {
			// Reached only when the parsed value is NaN, because every comparison with NaN is
			// false; nothing is shown then.
			return;
		}

		String text = "<html><font color='#333333' size='16'>预计还需</font>";
		String funcColor = "<font color='#E62828' size='16'>";
		text += funcColor + arrivalTimeStr + "</font>";
		text += "<font color='#333333' size='16'>" + arrivalTimeUnit + "</font></html>";

		arrivalTimeText.setText(Html.fromHtml(text));
	}

	// 线下支付确认收货
	private void showPayConfirmDialog(final OrderDetailEntity order) {
		// Offline-pay receipt confirmation; it sends the same confirmVerifyTrade request as the
		// online dialog, just without the certificate check.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String message = getString(R.string.message_doConfirm);
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.dialog_content_message, null);
		TextView messageText = (TextView) customView.findViewById(R.id.dialog_message);
		messageText.setText(message);
		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this).setTitle(getString(R.string.message_alert)).setBottomView(customView).addNegativeButton(getString(R.string.message_CANCEL), null).addPositiveButton(getString(R.string.message_YES), new BaseDialog.Builder.ButtonClickListener() {
			@Override
			public boolean onButtonClick(View v) {
				presenter.confirmVerifyTrade(order.getTradenumber(), null, UserSession.getLoginResult().getApp_stoken(), "webapp", NewOrderDetailInfo.this);
				return false;
			}
		}).create();
		dialog.show();
	}

	// 重新叫车
	private void showRecallCarDialog(final String tradeNumber) {
		// "再等等" only closes the dialog; the positive button asks the presenter to recall a car for
		// this trade number.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String message = getString(R.string.message_doCancelOrder);
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.dialog_content_message, null);
		TextView messageText = (TextView) customView.findViewById(R.id.dialog_message);
		messageText.setText(message);
		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this, false).setTitle(getString(R.string.message_alert)).setBottomView(customView).addNegativeButton("再等等", null).addPositiveButton(getString(R.string.message_recallcar), new BaseDialog.Builder.ButtonClickListener() {
			@Override
			public boolean onButtonClick(View v) {
				presenter.recallCar(tradeNumber);
				return false;
			}
		}).create();
		dialog.show();
	}

	// 拨打司机电话
	private void showCallDriverDialog(OrderDetailEntity order) {
		// Uses the last tracked activity as its context and does not go into the shared dialog
		// field, so it opens on top of any current dialog rather than replacing it.
		final String mobileNumber = order.getTopartymobilenumber();
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.dialog_content_message, null);
		TextView messageText = (TextView) customView.findViewById(R.id.dialog_message);
		messageText.setText(mobileNumber);
		new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity()).setTitle("确定拨打司机电话").setBottomView(customView).addNegativeButton("取消", null).addPositiveButton("确定拨打", new BaseDialog.Builder.ButtonClickListener() {
			@Override
			public boolean onButtonClick(View v) {
				PhoneDialer.callPhone(ActivityTracker.getInstance().getLastActivity(), mobileNumber);
				return false;
			}
		}).create().show();
	}

	// 取消订单
	private void showCancelOrderDialog(final String tradeNumber) {
		// The reason sent is the label of the checked radio button, or an empty string when none
		// is checked. Choosing the fifth reason shows the extra input row.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		final View contentView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.cancelgoods, null);
		((RadioGroup) contentView.findViewById(R.id.cancelgoods_resongroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 选择其他原因时显示输入框
				if (checkedId == R.id.cancelgoods_reson5) {
					contentView.findViewById(R.id.rl_ed).setVisibility(View.VISIBLE);
				} else {
					contentView.findViewById(R.id.rl_ed).setVisibility(View.GONE);
				}
			}
		});
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioGroup reasonGroup = (RadioGroup) contentView.findViewById(R.id.cancelgoods_resongroup);
				int checkedId = reasonGroup.getCheckedRadioButtonId();
				String reason = "";
				if (checkedId != -1) {
					reason = ((RadioButton) contentView.findViewById(checkedId)).getText().toString();
				}
				presenter.cancelTrade(tradeNumber, reason);
				dialog.dismiss();
			}
		});
		contentView.findViewById(R.id.btn_think_agin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this, false).setBackgroundColor(R.color.transparent).setTitle((String) null).setBottomView(contentView).create();
		dialog.show();
	}

	// 线上付款
	private void showPayDialog(OrderDetailEntity order) {
		// Opens the payment fragment for business type "business_type_hole", tagged with this
		// class's name; onHDBEvent matches results using the same two values.
		MobclickAgent.onEvent(this, "AOA010611");
		String fromCity = order.getFromcity();
		HDBTransfarFragment.newInstance(order.getTradenumber(), "business_type_hole", null, false, getClass().getName(), fromCity).show(getSupportFragmentManager(), "BC_PAY");
	}

	/* 第一类提示 */
	private void showFirstTipDialog(String infoMessage) {
		// Information-only tip with a single acknowledge button and no action.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		View customView = LayoutInflater.from(NewOrderDetailInfo.this).inflate(R.layout.dialog_content_message, null);
		TextView messageText = (TextView) customView.findViewById(R.id.dialog_message);
		messageText.setText(infoMessage);
		dialog = new BaseDialog.Builder(NewOrderDetailInfo.this).setTitle(getString(R.string.firstshowtitle)).setBottomView(customView).addPositiveButton(getString(R.string.message_know), null).create();
		dialog.show();
	}

	// 线下支付确认订单
	private void confirmOrder(OrderDetailEntity order) {
		// Offline-pay order confirmation; this is only reachable from the button showOrderDetail
		// shows for offline pre-confirm trades.
		presenter.confirmOrder(order.getTradenumber());
	}

	/**
	 * Looks up every view once. It must run before initMap, which uses mapView, and before any
	 * render or listener binding.
	 */
	private void initViews() {
		// 订单号
		orderIdText = (TextView) findViewById(R.id.tv_orderid_value);
		// 浏览货源的司机数
		seeCountText = (TextView) findViewById(R.id.driver_see_count);
		// 长按复制订单号
		orderIdText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press copies the displayed trade number; returning false leaves the event
				// unconsumed.
				ClipboardUtils.copyToClipboard(NewOrderDetailInfo.this, orderIdText.getText().toString());
				return false;
			}
		});
		// 返现金额
		backDiscountText = (TextView) findViewById(R.id.tv_back_discount);
		// 订单详情主布局
		contentLayout = (LinearLayout) findViewById(R.id.content);
		// ScrollView布局
		scrollView = (ScrollView) findViewById(R.id.sv_order_detail);
		// 顶部布局
		headerLayout = (RelativeLayout) findViewById(R.id.rl_conten_header);
		// 上下滑动布局
		slidingLayout = (OrderDetailSlidingView) findViewById(R.id.updown_sliding_layout);
		// 设置滑动时的顶部布局和中间布局
		slidingLayout.setTouchViews(headerLayout, scrollView);
		// 取消货源按钮
		cancelGoodsText = (TextView) findViewById(R.id.tv_order_detail_cancel_goods);
		// 顶部状态标签
		statusDesText = (TextView) findViewById(R.id.tv_order_status_des);
		// 顶部状态栏
		statusView = (OrderDetailStatusView) findViewById(R.id.osv);
		// 重新叫车按钮
		callCarText = (TextView) findViewById(R.id.tv_order_detail_call_car);
		// 加小费按钮
		addFeeText = (TextView) findViewById(R.id.tv_order_detail_add_fee);
		// 确认支付按钮
		confirmPayText = (TextView) findViewById(R.id.tv_order_detail_confirm_pay);
		// 联系司机按钮
		callDriverText = (TextView) findViewById(R.id.tv_order_detail_call_driver);
		// 确认收货按钮
		confirmOrderedText = (TextView) findViewById(R.id.tv_order_detail_confirm_ordered);
		// 评价按钮
		rateDriverText = (TextView) findViewById(R.id.tv_order_detail_rate_driver);
		// 卸货回单布局
		unloadCertificateLayout = (LinearLayout) findViewById(R.id.rl_unloading_certificate);
		// 卸货回单图片布局
		imageList = (OrderDetailImglist) findViewById(R.id.order_detail_img_list);
		// 已接单布局
		orderedDriverLayout = (LinearLayout) findViewById(R.id.ll_ordered_driver);
		// 司机信息布局
		driverInfoLayout = (RelativeLayout) findViewById(R.id.rl_order_detail_driver_info);
		// 司机头像
		driverImage = (CircleImageView) findViewById(R.id.civ_driver_img);
		// 司机姓名
		driverNameText = (TextView) findViewById(R.id.tv_driver_name);
		// 司机车型
		carTypeText = (TextView) findViewById(R.id.tv_car_type);
		// 车牌号
		carNumText = (TextView) findViewById(R.id.tv_car_num);
		// 拨打司机电话按钮
		callDriverImage = (ImageView) findViewById(R.id.iv_call_driver);
		// 订单信息布局
		orderInfoLayout = (LinearLayout) findViewById(R.id.ll_order_detail_info);
		// 花费金额
		costText = (TextView) findViewById(R.id.tv_order_detail_cost);
		// 用车时间
		useCarTimeText = (TextView) findViewById(R.id.tv_use_car_time);
		// 货物信息
		goodsInfoText = (TextView) findViewById(R.id.tv_goods_info);
		// 服务保障
		serviceEnsureText = (TextView) findViewById(R.id.tv_service_ensure);
		// 支付类型
		payTypeText = (TextView) findViewById(R.id.tv_order_detail_pay_type);
		// 接货地址布局
		loadAddressLayout = (LinearLayout) findViewById(R.id.ll_load_address);
		// 接货地址名称
		loadAddressNameText = (TextView) findViewById(R.id.tv_loadgoods_address_name);
		// 接货地址详细信息
		loadAddressDetailText = (TextView) findViewById(R.id.tv_loadgoods_address_detail);
		// 接货人信息
		loadOwnerInfoText = (TextView) findViewById(R.id.tv_loadgoods_owner_info);
		// 送货地址布局
		unloadAddressLayout = (LinearLayout) findViewById(R.id.ll_unload_address);
		// 送货地址名称
		unloadAddressNameText = (TextView) findViewById(R.id.tv_unloadgoods_address_name);
		// 送货地址详细信息
		unloadAddressDetailText = (TextView) findViewById(R.id.tv_unloadgoods_address_detail);
		// 收货人信息
		unloadOwnerInfoText = (TextView) findViewById(R.id.tv_unloadgoods_owner_info);
		// 增值服务布局
		addedServiceLayout = (LinearLayout) findViewById(R.id.ll_added_service);
		// 服务保障布局
		serviceAssuranceLayout = (LinearLayout) findViewById(R.id.ll_service_assurance);
		// 地图
		mapView = (MapView) findViewById(R.id.order_detail_map);
		// 左上角返回按钮
		backImage = (ImageView) findViewById(R.id.iv_new_detail_back);
		// 根布局
		rootLayout = (FrameLayout) findViewById(R.id.rl_new_order_detail);
		// 滑动时背景布局
		backgroundImage = (ImageView) findViewById(R.id.iv_order_detail_bg);
		// 取消订单按钮
		cancelOrderText = (TextView) findViewById(R.id.tv_order_detail_cancel_order);
		// 确认订单按钮
		orderConfirmText = (TextView) findViewById(R.id.tv_order_detail_order_confirm);
		// 途经点布局
		wayPointLayout = (LinearLayout) findViewById(R.id.ll_way_point_address);
		// 无回单提示文本
		noUnloadImageText = (TextView) findViewById(R.id.tv_no_unload_image);
		// 服务费按钮
		servicesCostText = (TextView) findViewById(R.id.tv_order_detail_services_cost);
		// 返回首页
		toHomepageText = (TextView) findViewById(R.id.tv_order_detail_to_homepage);
		// 保险、回单
		secureReceiptText = (TextView) findViewById(R.id.tv_secure_and_receipt);
		// 代收款布局
		daishouLayout = (LinearLayout) findViewById(R.id.ll_daishou);
		// 代收款状态标签
		daishouTagText = (TextView) findViewById(R.id.tv_shoukuan_tag);
		// 代收款金额
		daishouMoneyText = (TextView) findViewById(R.id.tv_daishou_money);
		// 分割线
		daishouLineText = (TextView) findViewById(R.id.tv_daishou_line);
		// 修改代收款
		daishouChangeText = (TextView) findViewById(R.id.tv_daishou_change);
		// 超时提示布局
		outTimeLayout = (RelativeLayout) findViewById(R.id.rl_out_time);
		// 等待时间
		waitTimeText = (TextView) findViewById(R.id.tv_wait_time);
		// 超时计费
		waitMoneyText = (TextView) findViewById(R.id.tv_wait_money);
		// 超时描述
		outTimeDesText = (TextView) findViewById(R.id.tv_out_time_des);
		// 更多图标
		moreImage = (ImageView) findViewById(R.id.iv_new_detail_more);
		// 备注布局
		remarksLayout = (LinearLayout) findViewById(R.id.ll_remarkes);
		// 备注信息
		remarksText = (TextView) findViewById(R.id.tv_remarkes);
		// 签约司机标签
		signDriverText = (TextView) findViewById(R.id.tv_sign_driver);
		// 重新发货按钮
		cancelBtnText = (TextView) findViewById(R.id.tv_order_detail_cancel_btn);
		// The cost icon shares its click handling with the cost text in onClick.
		costImage = (ImageView) findViewById(R.id.iv_order_detail_cost);
		goodsPhotoImage = (ImageView) findViewById(R.id.iv_goods_photo);
		photoHintText = (TextView) findViewById(R.id.tv_iv_photo);
	}

	/**
	 * Example: an intent with only "tradenumber" reaches the last branch and loads by trade
	 * number, while one with "订单详细信息" renders the trade from the embedded JSON at once. For the
	 * hole extra, a goods source takes precedence over a trade.
	 */
	private void parseIntentData() {
		if (getIntent().hasExtra(orderDetailExtra)) {
			orderDetailJson = getIntent().getStringExtra(orderDetailExtra);
			orderItem = (OrderItemEntity) getIntent().getSerializableExtra("orderItemEntity");
			holeDetail = new Gson().fromJson(orderDetailJson, new TypeToken<HoleDetailEntity>() {
			}.getType());
			// The trade is stored in the field before rendering, because the click handlers read
			// orderDetail.
			orderDetail = holeDetail.getTrade();
			showOrderDetail(orderDetail);
		} else if (getIntent().hasExtra(goodsDetailExtra)) {
			goodsDetail = new Gson().fromJson(getIntent().getStringExtra(goodsDetailExtra), new TypeToken<GoodsDetailEntity>() {
			}.getType());
			showGoodsDetail(goodsDetail);
		} else if (getIntent().hasExtra(holeDetailExtra)) {
			holeDetail = new Gson().fromJson(getIntent().getStringExtra(holeDetailExtra), new TypeToken<HoleDetailEntity>() {
			}.getType());
			if (holeDetail.getGoodsseas() != null) {
				goodsDetail = holeDetail.getGoodsseas();
				showGoodsDetail(goodsDetail);
			} else if (holeDetail.getTrade() != null) {
				orderDetail = holeDetail.getTrade();
				showOrderDetail(orderDetail);
			}
		} else if (getIntent().hasExtra(goodsSeasIdExtra)) {
			String goodsSeasId = getIntent().getStringExtra(goodsSeasIdExtra);
			presenter.loadHoleDetail(goodsSeasId, "goodsseasid");
		} else if (getIntent().hasExtra(goodsSourceNumberExtra)) {
			String goodsSourceNumber = getIntent().getStringExtra(goodsSourceNumberExtra);
			presenter.loadHoleDetail(goodsSourceNumber, "goodssourcenumber");
		} else if (getIntent().hasExtra(tradeNumberExtra)) {
			String tradeNumber = getIntent().getStringExtra(tradeNumberExtra);
			presenter.loadHoleDetail(tradeNumber, "tradenumber");
		}
	}

	private void initMap() {
		// Traffic is turned off and the zoom set to 14, the same zoom moveMapTo uses.
		baiduMap = mapView.getMap();
		baiduMap.setTrafficEnabled(false);
		MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(14.0F);
		baiduMap.setMapStatus(msUpdate);
	}

	/**
	 * 每15秒刷新一次司机位置
	 */
	private void startDriverRefresh() {
		// The first tick comes after 150 ms and later ones every 15 seconds; each sends message 3,
		// which refreshes both the track and the arrival estimate.
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				// 延迟时间15秒
				handler.postDelayed(this, 15000L);
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		};
		handler.postDelayed(refreshRunnable, 150L);
	}

	/**
	 * Only the reposting runnables are removed; a message 3 or 4 already sent to the queue still
	 * runs.
	 */
	private void stopRefreshTasks() {
		handler.removeCallbacks(refreshRunnable);
		handler.removeCallbacks(carLocationRunnable);
	}

	/**
	 * 查询司机轨迹，时间段为出车时间（无则下单时间）到送达时间（无则当前时间），坐标系为GCJ02
	 */
	private void requestRouteTrack() {
		// Same request as refreshDriverTrack, but sent through showTrackPoints. Example: with no
		// set-out time and no delivery time, the window runs from the order's input date to now,
		// formatted as "yyyy-MM-dd HH:mm:ss".
		if (orderDetail != null) {
			LbsTrackRequest request = new LbsTrackRequest();
			request.setPartyId(orderDetail.getTopartyid());
			request.setApp_stoken(UserSession.getLoginResult().getApp_stoken());
			request.setDatasource("webapp");
			request.setDeviceids(orderDetail.getTopartymobilenumber());
			if (CheckUtils.isNotEmpty(orderDetail.getOutcartime())) {
				request.setDatestart(orderDetail.getOutcartime());
			} else {
				request.setDatestart(orderDetail.getInputdate());
			}
			if (CheckUtils.isNotEmpty(orderDetail.getSenddate())) {
				request.setDateend(orderDetail.getSenddate());
			} else {
				request.setDateend(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
			}
			request.setTradenumber(orderDetail.getTradenumber());
			request.setFormat("GCJ02");
			request.setMode("");
			presenter.showTrackPoints(request, this);
		}
	}

	/**
	 * 获取订单最新信息，刷新司机预计到达时间
	 */
	private void requestGoodsSeasOrTrade() {
		// Reloads the order by trade number in the GCJ02 format. A trade result moves the arrival
		// bubble onto the current driver marker; a goods-source result is not used.
		ApiCallback<String> myTripsCallback = new ApiCallback<String>(ActivityTracker.getInstance().getLastActivity()) {
			@Override
			public void onSuccess(@NonNull String body) {
				super.onSuccess(body);
				try {
					JSONObject bodyObject = new JSONObject(body);
					String data = bodyObject.getString("data");
					if ("success".equals(bodyObject.getString("result"))) {
						HoleDetailEntity mHoleDetailEntity = new Gson().fromJson(data, new TypeToken<HoleDetailEntity>() {
						}.getType());
						// Goods source and trade are exclusive here, and the goods source is
						// checked first.
						if (mHoleDetailEntity.getGoodsseas() != null) {
							mHoleDetailEntity.getGoodsseas();
						} else if (mHoleDetailEntity.getTrade() != null) {
							OrderDetailEntity trade = mHoleDetailEntity.getTrade();
							showArrivalInfoWindow(driverMarker, trade);
						}
					}
				} catch (JSONException e) {
					logger.info("onResponse() e " + e);
				}
			}

			@Override
			public void onFailure(Call<String> call, boolean isConnectException) {
				super.onFailure(call, isConnectException);
			}
		};
		ApiFactory.create(EhuodiApi.class).goodSeasOrTradeByGoodSeasId(UserSession.getLoginResult().getApp_stoken(), "webapp", null, null, orderDetail.getTradenumber(), "GCJ02").enqueue(myTripsCallback);
	}

	/**
	 * Needs baiduMap from initMap and every view from initViews.
	 */
	private void bindClickListeners() {
		cancelGoodsText.setOnClickListener(this);
		addFeeText.setOnClickListener(this);
		costText.setOnClickListener(this);
		costImage.setOnClickListener(this);
		serviceEnsureText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		callCarText.setOnClickListener(this);
		confirmPayText.setOnClickListener(this);
		cancelOrderText.setOnClickListener(this);
		orderConfirmText.setOnClickListener(this);
		driverInfoLayout.setOnClickListener(this);
		callDriverText.setOnClickListener(this);
		callDriverImage.setOnClickListener(this);
		confirmOrderedText.setOnClickListener(this);
		servicesCostText.setOnClickListener(this);
		toHomepageText.setOnClickListener(this);
		rateDriverText.setOnClickListener(this);
		daishouChangeText.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		cancelBtnText.setOnClickListener(this);
		goodsPhotoImage.setOnClickListener(this);
		// Tapping the map hides the info window only when infoWindow is set; POI taps are not
		// consumed.
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (infoWindow != null) {
					baiduMap.hideInfoWindow();
				}
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		});
		// 拦截底图触摸事件，交给滑动布局处理
		baiduMap.setOnMapTouchListener(new MapSheetTouchListener(slidingLayout));
		// 透明背景控制
		slidingLayout.setOnbgCompletePress(new OrderDetailSlidingView.OnCompletePressListener() {
			// Shows the dimming background while the sheet is expanded and hides it when it
			// collapses; each setter runs only on a real change.
			@Override
			public void onExpanded() {
				if (backgroundImage.getVisibility() != View.VISIBLE)
					backgroundImage.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCollapsed() {
				if (backgroundImage.getVisibility() != View.GONE)
					backgroundImage.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Both render methods call this first, so a status change never leaves buttons from the
	 * previous status on screen.
	 */
	private void hideAllActions() {
		seeCountText.setVisibility(View.GONE);
		cancelGoodsText.setVisibility(View.GONE);
		callCarText.setVisibility(View.GONE);
		addFeeText.setVisibility(View.GONE);
		confirmPayText.setVisibility(View.GONE);
		callDriverText.setVisibility(View.GONE);
		confirmOrderedText.setVisibility(View.GONE);
		orderConfirmText.setVisibility(View.GONE);
		cancelOrderText.setVisibility(View.GONE);
		rateDriverText.setVisibility(View.GONE);
		servicesCostText.setVisibility(View.GONE);
		toHomepageText.setVisibility(View.GONE);
		cancelBtnText.setVisibility(View.GONE);
	}

	/**
	 * Closes the screen whenever the presenter calls this method.
	 */
	@Override
	public void showLoading2() {
		finish();
	}

	/**
	 * Callers run this from an OnShowListener, so the dialog window exists when focus is
	 * requested.
	 */
	public void focusAndShowKeyboard(EditText editText) {
		if (editText != null) {
			editText.requestFocus();
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			}
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 投诉详情回调
	 */
	@Override
	public void showComplain(Complain complain) {
		// Opens the complaint detail screen for the complaint passed in.
		Intent intent = new Intent();
		intent.setClass(this, ComplainDetailActivity.class);
		intent.putExtra("complain", complain);
		startActivity(intent);
	}

	/**
	 * Renders a trade. The pay type and status picked here decide the buttons, while shared parts
	 * such as the driver, cost, goods, collection, addresses and receipt images are filled for
	 * every status.
	 */
	@Override
	public void showOrderDetail(OrderDetailEntity orderDetail) {
		hideAllActions();
		if (orderDetail != null) {
			// Example: driver type "0" with rebate "20" shows "达标返20元" when isback is empty or
			// "0", "已返现20元" when it is "1", and "未达标" when it is "2".
			if (holeDetail != null && "0".equals(orderDetail.getDrivertype()) && !TextUtils.isEmpty(orderDetail.getBackdiscount())) {
				String backDiscount = "";
				// 未达到返现要求
				if (TextUtils.isEmpty(orderDetail.getIsback()) || "0".equals(orderDetail.getIsback())) {
					backDiscount = "达标返" + orderDetail.getBackdiscount() + "元";
				} else if ("1".equals(orderDetail.getIsback())) {
					backDiscount = "已返现" + orderDetail.getBackdiscount() + "元";
				} else if ("2".equals(orderDetail.getIsback())) {
					backDiscount = "未达标";
				}
				backDiscountText.setText(backDiscount);
				backDiscountText.setVisibility(View.VISIBLE);
			} else {
				backDiscountText.setVisibility(View.GONE);
			}
			// Driver type "0" and "1" each get a label, and any other value hides it.
			if ("0".equals(orderDetail.getDrivertype())) {
				signDriverText.setVisibility(View.VISIBLE);
				signDriverText.setText("签约司机");
			} else if ("1".equals(orderDetail.getDrivertype())) {
				signDriverText.setVisibility(View.VISIBLE);
				signDriverText.setText("收藏司机");
			} else {
				signDriverText.setVisibility(View.GONE);
			}
			List<String> goodsimages = orderDetail.getGoodssourceimages();
			// Only the first goods photo is shown, as a 78dp thumbnail; tapping it opens the same
			// image full size.
			if (CheckUtils.isNotEmpty(goodsimages)) {
				goodsPhotoImage.setVisibility(View.VISIBLE);
				photoHintText.setVisibility(View.VISIBLE);
				Picasso.with(this).load(goodsimages.get(0)).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 78.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 78.0F)).centerCrop().into(goodsPhotoImage);
			} else {
				goodsPhotoImage.setVisibility(View.GONE);
				photoHintText.setVisibility(View.GONE);
			}
			// 设置交易单号
			orderIdText.setText(orderDetail.getTradenumber());
			findViewById(R.id.ll_order_id).setVisibility(View.VISIBLE);
			moreImage.setVisibility(View.VISIBLE);
			// 货源编号
			goodsSourceNumber = orderDetail.getGoodssourcenumber();
			// These fields are what onClick and the dialogs read later, so they must be refreshed
			// on every render.
			payType = orderDetail.getPaytype();
			orderStatus = orderDetail.getStatus();
			// 订单状态
			OrderItemEntity.OrderStatus mOrderStatus = orderDetail.getOrderStatus();
			// 回单图片状态
			String imageStatus = orderDetail.getTradeimagestatus();
			// 起始地址经纬度
			LatLng fromLatLng = orderDetail.getFromLocation(OrderType.Hole);
			// 目的地址经纬度
			LatLng toLatLng = orderDetail.getToLocation(OrderType.Hole);
			// 途经点列表
			List<OrderWaypointEntity> wayPoints = orderDetail.getWaypoints();
			// 订单预算金额
			String budgetCost = orderDetail.getCost();
			// 用车时间
			String defUserCarTime = orderDetail.getUsecartime();
			// 货物类型
			String defGoodsType = orderDetail.getGoodstype();
			// 货物名称
			String defGoodsName = orderDetail.getGoodsname();
			// 货物重量
			String defWeight = orderDetail.getGoodsweight();
			// 货物体积
			String defVolume = orderDetail.getGoodsvolume();
			orderDetail.getGoodsnumber();
			// 代收款
			String defPayment = orderDetail.getDelegateamount();
			// 增值服务
			String taxesID = orderDetail.getTagsid();
			String remarks = orderDetail.getDescription();
			// The goods name stands in when no type is given.
			if (!CheckUtils.isNotEmpty(defGoodsType)) {
				defGoodsType = defGoodsName;
			}
			String goodsWeight = "";
			String goodsVolume = "";
			// 货物重量非空
			if (CheckUtils.isNotEmpty(defWeight)) {
				double weight = Double.parseDouble(defWeight);
				// 转化成小数点后一位
				goodsWeight = this.weightFormat.format(weight);
			}
			// 货物体积非空
			if (CheckUtils.isNotEmpty(defVolume)) {
				double volume = Double.parseDouble(defVolume);
				goodsVolume = this.weightFormat.format(volume);
			}
			String driverHeadImgUrl = orderDetail.getHeadimageurl();
			// 车长
			double carLong = Double.parseDouble(orderDetail.getCarlong()) / 1000.0;
			String strCarLong = carLong + "米";
			// 车型
			String carStruct = orderDetail.getCarstruct();
			int daiShouMoney = 0;
			if (CheckUtils.isNotEmpty(defPayment)) {
				// The collection amount is truncated to whole units, so "99.9" shows as 99.
				daiShouMoney = (int) Double.parseDouble(defPayment);
			}
			String fromCity = orderDetail.getFromcity();
			String fromRegion = orderDetail.getFromregion();
			String fromTown = orderDetail.getFromtown();
			String fromPartyName = orderDetail.getFrompartyname();
			String tradeMobileNumber = orderDetail.getTrademobilenumber();
			String fromAddress = orderDetail.getFromaddress();
			String toCity = orderDetail.getTocity();
			String toRegion = orderDetail.getToregion();
			String toTown = orderDetail.getTotown();
			String toPartyName = orderDetail.getTocontact();
			String toMobileNumber = orderDetail.getTophone();
			String toAddress = orderDetail.getToaddress();

			if (CheckUtils.isNotEmpty(remarks)) {
				remarksLayout.setVisibility(View.VISIBLE);
				remarksText.setText(remarks);
			} else {
				remarksLayout.setVisibility(View.GONE);
			}

			// Status resolution order: the parsed enum is checked first (pre-confirm, pre-on-road,
			// on the road), then the raw status strings, and whatever matches nothing falls to the
			// last branch.
			if (mOrderStatus == OrderItemEntity.OrderStatus.STATUS_PreConfirm) {
				statusView.setStatus("待出车");
				planDrivingRoute(fromLatLng, toLatLng);
				// Online pre-confirm shows cancel, recall and pay; offline shows cancel, recall
				// and confirm order, with the cost shown only when there is a fixed price.
				if ("0".equals(payType)) {
					statusDesText.setText(getString(R.string.new_detail_send_car_before_online));
					cancelOrderText.setVisibility(View.VISIBLE);
					callCarText.setVisibility(View.VISIBLE);
					confirmPayText.setVisibility(View.VISIBLE);
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					statusDesText.setText(getString(R.string.new_detail_send_car_before_ofline));
					cancelOrderText.setVisibility(View.VISIBLE);
					callCarText.setVisibility(View.VISIBLE);
					orderConfirmText.setVisibility(View.VISIBLE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else if (mOrderStatus == OrderItemEntity.OrderStatus.STATUS_PreOnRoad) {
				// After the order is confirmed only the call-driver button appears; the planned
				// driving route is drawn in both pay types.
				statusView.setStatus("待出车");
				callDriverText.setVisibility(View.VISIBLE);
				planDrivingRoute(fromLatLng, toLatLng);
				if ("0".equals(payType)) {
					statusDesText.setText(getString(R.string.new_detail_send_car_after_online));
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					statusDesText.setText(getString(R.string.new_detail_send_car_after_ofline));
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else if ("处理中".equals(orderStatus)) {
				// "处理中" shows the pre-dispatch header and route but adds no action buttons.
				statusView.setStatus("待出车");
				planDrivingRoute(fromLatLng, toLatLng);
				statusDesText.setText(getString(R.string.new_detail_doing));
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else if (mOrderStatus == OrderItemEntity.OrderStatus.STATUS_OnRoad && orderStatus.equals("待装货")) {
				statusView.setStatus("运输中");
				showRouteForStatus(orderDetail, "运输中");
				statusDesText.setText(getString(R.string.new_detail_onload_goods));
				callDriverText.setVisibility(View.VISIBLE);
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
					// 开启计时器刷新等待时间
					startCarLocationTimer(orderStatus, carLong);
				} else {
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					startCarLocationTimer(orderStatus, carLong);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else if (mOrderStatus == OrderItemEntity.OrderStatus.STATUS_OnRoad && orderStatus.equals("待卸货")) {
				statusView.setStatus("运输中");
				showRouteForStatus(orderDetail, "运输中");
				statusDesText.setText(getString(R.string.new_detail_unload_goods));
				callDriverText.setVisibility(View.VISIBLE);
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
					// 开启计时器刷新等待时间
					startCarLocationTimer(orderStatus, carLong);
				} else {
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					startCarLocationTimer(orderStatus, carLong);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else if ("待确认".equals(orderStatus)) {
				statusView.setStatus("待收货");
				showRouteForStatus(orderDetail, "待收货");
				statusDesText.setText(getString(R.string.new_detail_confirm_goods));
				String status = orderDetail.getDriverservicestatus();
				confirmOrderedText.setVisibility(View.VISIBLE);
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
					// An empty status and any value other than "1" both hide the service-cost
					// button.
					if (CheckUtils.isNotEmpty(status)) {
						if ("1".equals(status)) {
							servicesCostText.setVisibility(View.VISIBLE);
						} else {
							servicesCostText.setVisibility(View.GONE);
						}
					} else
						servicesCostText.setVisibility(View.GONE);
				} else {
					servicesCostText.setVisibility(View.GONE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.VISIBLE);
			} else if ("已完成".equals(orderStatus)) {
				statusView.setStatus("已完成");
				showRouteForStatus(orderDetail, "已完成");
				String status = orderDetail.getDriverservicestatus();
				// If the trade is not yet rated the rate button shows; otherwise the home button
				// shows.
				if (!"已评价".equals(orderDetail.getEvaluatestatus())) {
					statusDesText.setText(getString(R.string.new_detail_complete_before_rated));
					rateDriverText.setVisibility(View.VISIBLE);
				} else {
					statusDesText.setText(getString(R.string.new_detail_complete_after_rated));
					toHomepageText.setVisibility(View.VISIBLE);
				}
				if ("0".equals(payType)) {
					if (CheckUtils.isNotEmpty(status)) {
						if ("1".equals(status)) {
							servicesCostText.setVisibility(View.VISIBLE);
						} else {
							servicesCostText.setVisibility(View.GONE);
						}
					} else
						servicesCostText.setVisibility(View.GONE);
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					servicesCostText.setVisibility(View.GONE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.VISIBLE);
			} else if ("取消".equals(orderStatus) || "撤下".equals(orderStatus) || "已关闭".equals(orderStatus) || "已取消".equals(orderStatus)) {
				statusView.setStatus("取消");
				callDriverImage.setVisibility(View.VISIBLE);
				statusDesText.setText("该订单已取消");
				showRouteForStatus(orderDetail, "取消");
				cancelBtnText.setVisibility(View.VISIBLE);
				daishouLineText.setVisibility(View.GONE);
				daishouChangeText.setVisibility(View.GONE);
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					servicesCostText.setVisibility(View.GONE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else if ("已失效".equals(orderStatus)) {
				statusView.setStatus("已失效");
				callDriverImage.setVisibility(View.VISIBLE);
				statusDesText.setText("该订单已失效");
				showRouteForStatus(orderDetail, "取消");
				cancelBtnText.setVisibility(View.GONE);
				daishouLineText.setVisibility(View.GONE);
				daishouChangeText.setVisibility(View.GONE);
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					servicesCostText.setVisibility(View.GONE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			} else {
				daishouLayout.setVisibility(View.GONE);
				statusView.setStatus("取消");
				callDriverImage.setVisibility(View.VISIBLE);
				statusDesText.setText(orderStatus);
				showRouteForStatus(orderDetail, "取消");
				cancelBtnText.setVisibility(View.GONE);
				daishouLineText.setVisibility(View.GONE);
				daishouChangeText.setVisibility(View.GONE);
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
				} else {
					servicesCostText.setVisibility(View.GONE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				orderedDriverLayout.setVisibility(View.VISIBLE);
				unloadCertificateLayout.setVisibility(View.GONE);
			}
			// 司机头像
			if (CheckUtils.isNotEmpty(driverHeadImgUrl)) {
				// The driver photo is resized to 60dp; with no URL the default car image is used.
				Picasso.with(this).load(driverHeadImgUrl).placeholder(R.drawable.default_car).resize(ViewUtils.dpToPx(this, 60.0F), ViewUtils.dpToPx(this, 60.0F)).centerCrop().into(driverImage);
			} else
				driverImage.setImageDrawable(getResources().getDrawable(R.drawable.default_car));
			// 司机名称
			driverNameText.setText(orderDetail.getTopartyname());
			// 车长和车型
			carTypeText.setText(strCarLong + carStruct);
			// 车牌号
			carNumText.setText(orderDetail.getCarplatenumber());
			// 增值服务
			if (!CheckUtils.isNotEmpty(taxesID) && "1".equals(payType)) {
				// Added services are hidden only for offline pay with no tags; the tag block below
				// can change this again.
				addedServiceLayout.setVisibility(View.GONE);
			} else {
				addedServiceLayout.setVisibility(View.VISIBLE);
			}
			// Cost priority is fixed price, then payment, then budget; for example an empty fixed
			// price with payment "88" shows "¥88.00".
			if (CheckUtils.isNotEmpty(orderDetail.getFixedprice())) {
				double totalCost = Double.parseDouble(orderDetail.getFixedprice());
				String cost = priceFormat.format(totalCost);
				costText.setText("¥" + cost);
			} else if (CheckUtils.isNotEmpty(orderDetail.getPayment())) {
				double totalCost = Double.parseDouble(orderDetail.getPayment());
				String cost = priceFormat.format(totalCost);
				costText.setText("¥" + cost);
			} else if (CheckUtils.isNotEmpty(budgetCost)) {
				double totalCost = Double.parseDouble(budgetCost);
				String cost = priceFormat.format(totalCost);
				costText.setText("¥" + cost);
			}
			useCarTimeText.setText(defUserCarTime);
			// 处理重量和体积
			if (CheckUtils.isNotEmpty(goodsWeight) && CheckUtils.isNotEmpty(goodsVolume)) {
				// Example: type "家具", weight "1.5" and volume "3" give "家具 / 1.5吨，3.0方"; a missing
				// part is left out together with its unit.
				goodsInfoText.setText(defGoodsType + " / " + goodsWeight + "吨，" + goodsVolume + "方");
			} else if (!CheckUtils.isNotEmpty(goodsWeight) && CheckUtils.isNotEmpty(goodsVolume)) {
				goodsInfoText.setText(defGoodsType + " / " + goodsVolume + "方");
			} else if (CheckUtils.isNotEmpty(goodsWeight) && !CheckUtils.isNotEmpty(goodsVolume)) {
				goodsInfoText.setText(defGoodsType + " / " + goodsWeight + "吨");
			} else
				goodsInfoText.setText(defGoodsType);
			goodsInfoText.setText(goodsInfoText.getText().toString().replace(".00", ".0"));
			String baoxian = "";
			if ("0".equals(payType)) {
				baoxian = "保险";
			}
			// Tag ids are matched as substrings, so "3" marks cash-on-delivery and "5" receipt
			// return; a value such as "3,5" turns on both.
			if (CheckUtils.isNotEmpty(taxesID)) {
				if (taxesID.contains("3")) {
					daishouLayout.setVisibility(View.VISIBLE);
					// Type "1" is online collection; offline collection hides the status tag and
					// the change link.
					if ("1".equals(orderDetail.getDstype())) {
						daishouMoneyText.setText(Html.fromHtml("线上代收<b>" + daiShouMoney + "</b>元"));
					} else {
						daishouMoneyText.setText(Html.fromHtml("线下代收<b>" + daiShouMoney + "</b>元"));
						daishouTagText.setVisibility(View.GONE);
						daishouLineText.setVisibility(View.GONE);
						daishouChangeText.setVisibility(View.GONE);
					}
					// A collected amount gets a green tag and no change link. For online
					// collection the link shows unless the collection has expired.
					if ("已收款".equals(orderDetail.getDsstatus())) {
						daishouTagText.setBackgroundResource(R.drawable.order_detail_daishou_confirm_shape);
						daishouTagText.setText(orderDetail.getDsstatus());
						daishouTagText.setTextColor(Color.parseColor("#6EC510"));
						daishouLineText.setVisibility(View.GONE);
						daishouChangeText.setVisibility(View.GONE);
					} else if ("1".equals(orderDetail.getDstype())) {
						if ("已失效".equals(orderDetail.getDsstatus())) {
							daishouLineText.setVisibility(View.GONE);
							daishouChangeText.setVisibility(View.GONE);
						} else {
							daishouLineText.setVisibility(View.VISIBLE);
							daishouChangeText.setVisibility(View.VISIBLE);
						}
						daishouTagText.setBackgroundResource(R.drawable.order_detail_daishou_shape);
						daishouTagText.setText(orderDetail.getDsstatus());
						daishouTagText.setTextColor(Color.parseColor("#999999"));
					} else {
						// 线下代收金额
						daishouTagText.setBackgroundResource(R.drawable.order_detail_daishou_shape);
						daishouTagText.setText(orderDetail.getDsstatus());
						daishouTagText.setTextColor(Color.parseColor("#999999"));
						daishouLineText.setVisibility(View.GONE);
						daishouChangeText.setVisibility(View.GONE);
					}
					// For a cancelled trade the change link is greyed out and stops responding to
					// taps.
					if ("取消".equals(orderStatus) || "撤下".equals(orderStatus) || "已关闭".equals(orderStatus) || "已取消".equals(orderStatus)) {
						daishouChangeText.setTextColor(Color.parseColor("#bcbcbc"));
						daishouChangeText.setClickable(false);
					}
				} else
					daishouLayout.setVisibility(View.GONE);
				if (taxesID.contains("5")) {
					secureReceiptText.setVisibility(View.VISIBLE);
					// Online pay adds an insurance prefix, so it reads "保险，回单", while offline
					// reads just "回单".
					if ("0".equals(payType))
						secureReceiptText.setText(baoxian + "，回单");
					else
						secureReceiptText.setText(baoxian + "回单");
				} else {
					if ("0".equals(payType)) {
						secureReceiptText.setVisibility(View.VISIBLE);
						secureReceiptText.setText(baoxian);
					} else
						secureReceiptText.setVisibility(View.GONE);
				}
			} else {
				daishouLayout.setVisibility(View.GONE);
				if ("0".equals(payType)) {
					addedServiceLayout.setVisibility(View.VISIBLE);
					secureReceiptText.setText(baoxian);
				} else
					addedServiceLayout.setVisibility(View.GONE);
			}
			loadAddressLayout.setVisibility(View.VISIBLE);
			unloadAddressLayout.setVisibility(View.VISIBLE);
			orderInfoLayout.setVisibility(View.VISIBLE);
			// 接货地址
			loadAddressNameText.setText(fromCity + fromRegion + fromTown);
			// Both name and phone give "name,phone"; only one gives that value alone; neither
			// hides the line.
			if (CheckUtils.isNotEmpty(fromPartyName) || CheckUtils.isNotEmpty(tradeMobileNumber)) {
				if (CheckUtils.isNotEmpty(fromPartyName) && CheckUtils.isNotEmpty(tradeMobileNumber)) {
					loadOwnerInfoText.setText(fromPartyName + "," + tradeMobileNumber);
				} else
					loadOwnerInfoText.setText(fromPartyName + tradeMobileNumber);
			} else
				loadOwnerInfoText.setVisibility(View.GONE);
			if (CheckUtils.isNotEmpty(fromAddress)) {
				loadAddressDetailText.setVisibility(View.VISIBLE);
				loadAddressDetailText.setText(fromAddress);
			} else
				loadAddressDetailText.setVisibility(View.GONE);
			// 送货地址
			unloadAddressNameText.setText(toCity + toRegion + toTown);
			if (CheckUtils.isNotEmpty(toPartyName) || CheckUtils.isNotEmpty(toMobileNumber)) {
				if (CheckUtils.isNotEmpty(toPartyName) && CheckUtils.isNotEmpty(toMobileNumber)) {
					unloadOwnerInfoText.setText(toPartyName + "," + toMobileNumber);
				} else
					unloadOwnerInfoText.setText(toPartyName + toMobileNumber);
			} else
				unloadOwnerInfoText.setVisibility(View.GONE);
			if (CheckUtils.isNotEmpty(toAddress)) {
				unloadAddressDetailText.setVisibility(View.VISIBLE);
				unloadAddressDetailText.setText(toAddress);
			} else
				unloadAddressDetailText.setVisibility(View.GONE);

			// One row is inflated per waypoint and added in list order below the fixed addresses.
			if (CheckUtils.isNotEmpty(wayPoints)) {
				wayPointLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < wayPoints.size(); i++) {
					View addressView = LayoutInflater.from(this).inflate(R.layout.new_order_detail_address_layout, null);
					TextView loadTypeText = (TextView) addressView.findViewById(R.id.tv_name_load);
					TextView pointAddressText = (TextView) addressView.findViewById(R.id.tv_loadgoods_address_name);
					TextView pointAddressDetailText = (TextView) addressView.findViewById(R.id.tv_loadgoods_address_detail);
					TextView pointPartyInfoText = (TextView) addressView.findViewById(R.id.tv_loadgoods_owner_info);
					String pointAddress = wayPoints.get(i).getPointaddress();
					String wayPointMobilePerson = wayPoints.get(i).getContact();
					String wayPointMobileText = wayPoints.get(i).getPhone();
					// Load type "0" labels the row as a loading address; every other value labels
					// it as an unloading address.
					if ("0".equals(wayPoints.get(i).getLoadtype())) {
						loadTypeText.setText("装货地址:");
					} else {
						loadTypeText.setText("卸货地址:");
					}
					pointAddressText.setText(pointAddress);
					if (CheckUtils.isNotEmpty(wayPointMobilePerson) || CheckUtils.isNotEmpty(wayPointMobileText)) {
						if (CheckUtils.isNotEmpty(wayPointMobilePerson) && CheckUtils.isNotEmpty(wayPointMobileText)) {
							pointPartyInfoText.setText(wayPointMobilePerson + "," + wayPointMobileText);
						} else
							pointPartyInfoText.setText(wayPointMobilePerson + wayPointMobileText);
					} else
						pointPartyInfoText.setVisibility(View.GONE);
					if (CheckUtils.isNotEmpty(wayPoints.get(i).getDetailaddress())) {
						pointAddressDetailText.setVisibility(View.VISIBLE);
						pointAddressDetailText.setText(wayPoints.get(i).getDetailaddress());
					} else
						pointAddressDetailText.setVisibility(View.GONE);
					wayPointLayout.addView(addressView);
				}
			} else {
				wayPointLayout.setVisibility(View.GONE);
			}

			// Image status "0" shows the "no receipt" text; otherwise the image list is shown and
			// filled only when images exist.
			if ("0".equals(imageStatus)) {
				noUnloadImageText.setVisibility(View.VISIBLE);
				imageList.setVisibility(View.GONE);
			} else {
				noUnloadImageText.setVisibility(View.GONE);
				imageList.setVisibility(View.VISIBLE);
				if (CheckUtils.isNotEmpty(orderDetail.getTradeimages())) {
					imageList.setData(orderDetail.getTradeimages());
				}
			}
		}
	}

	/**
	 * Online pay keeps the password dialog open, clears the entry and shows any server message;
	 * other pay types close it and show a generic failure.
	 */
	public void onConfirmResult(String errorMsg) {
		if (orderDetail.getPaytype() != null && orderDetail.getPaytype().equals("0")) {
			mLoadingHelper.clearPassword();
			if (!TextUtils.isEmpty(errorMsg)) {
				TipUtil.showToast(errorMsg, false);
			}
		} else {
			mLoadingHelper.dismiss();
			TipUtil.showToast(getString(R.string.message_doConfirm_failed), false);
		}
	}

	/**
	 * 绘制轨迹及出车、装货、卸货点
	 */
	public void drawPathPoints(List<PathPoint> pathPointList) {
		// An empty or null list changes nothing. Each kept point appends its mark at the same
		// time, so both lists stay index-aligned for drawRouteAndMarkers.
		if (pathPointList != null && pathPointList.size() > 0) {
			routePoints = new ArrayList<>();
			List<String> typeList = new ArrayList<>();
			for (int i = 0; i < pathPointList.size(); i++) {
				// Points whose latitude parses to exactly 0.006 are dropped together with their
				// marks.
				if (Double.parseDouble(pathPointList.get(i).getLatitude()) != 0.006) {
					routePoints.add(new LatLng(Double.parseDouble(pathPointList.get(i).getLatitude()), Double.parseDouble(pathPointList.get(i).getLongitude())));
					typeList.add(pathPointList.get(i).getMark());
				}
			}
			drawRouteAndMarkers(routePoints, typeList);
		}
	}

	/**
	 * Renders a goods source still waiting for a driver: it hides the order id and the "more"
	 * icon, centres the map on the pickup with ripples and an address bubble, and fills only the
	 * status sections handled below.
	 */
	@Override
	public void showGoodsDetail(GoodsDetailEntity goodsDetail) {
		hideAllActions();
		if (goodsDetail != null) {
			if ("0".equals(goodsDetail.getDrivertype())) {
				signDriverText.setVisibility(View.VISIBLE);
				signDriverText.setText("签约司机");
			} else if ("1".equals(goodsDetail.getDrivertype())) {
				signDriverText.setVisibility(View.VISIBLE);
				signDriverText.setText("收藏司机");
			} else
				signDriverText.setVisibility(View.GONE);
			findViewById(R.id.ll_order_id).setVisibility(View.GONE);
			if ("0".equals(goodsDetail.getDrivertype()) && !TextUtils.isEmpty(goodsDetail.getBackdiscount())) {
				String backDiscount = "";
				if (TextUtils.isEmpty(goodsDetail.getIsback()) || "0".equals(goodsDetail.getIsback())) {
					backDiscount = "达标返" + goodsDetail.getBackdiscount() + "元";
				} else if ("1".equals(goodsDetail.getIsback())) {
					backDiscount = "已返现" + goodsDetail.getBackdiscount() + "元";
				} else if ("2".equals(goodsDetail.getIsback())) {
					backDiscount = "未达标";
				}
				backDiscountText.setText(backDiscount);
				backDiscountText.setVisibility(View.VISIBLE);
			} else {
				backDiscountText.setVisibility(View.GONE);
			}
			List<String> goodsimages = goodsDetail.getGoodssourceimages();
			if (CheckUtils.isNotEmpty(goodsimages)) {
				goodsPhotoImage.setVisibility(View.VISIBLE);
				photoHintText.setVisibility(View.VISIBLE);
				Picasso.with(this).load(goodsimages.get(0)).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 78.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 78.0F)).centerCrop().into(goodsPhotoImage);
			} else {
				goodsPhotoImage.setVisibility(View.GONE);
				photoHintText.setVisibility(View.GONE);
			}
			moreImage.setVisibility(View.GONE);
			// The source number is read from the field, not the parameter, so the field must
			// already hold this entity, as parseIntentData ensures.
			goodsSourceNumber = this.goodsDetail.getGoodssourcenumber();
			goodsDetail.getOrderStatus();
			payType = goodsDetail.getPaytype();
			orderStatus = goodsDetail.getStatus();
			goodsDetail.getGoodsseaWayPointList();
			// 起始经纬度
			String defLat = goodsDetail.getFromlatitude();
			String defLng = goodsDetail.getFromlongitude();
			// Coordinates are parsed from strings for the ripple and must be numeric.
			double startLat = Double.parseDouble(defLat);
			double startLng = Double.parseDouble(defLng);
			LatLng latlng = goodsDetail.getFromLocation();
			// 地址处理
			String town = goodsDetail.getFromtown();
			String address = goodsDetail.getFromregion() + town;
			moveMapTo(latlng);
			showDiffuseAt(startLat, startLng);
			showAddressInfoWindow(address, latlng);
			// 订单预算金额
			String defBudGet = goodsDetail.getBudgetcost();
			// 用车时间
			String defUserCarTime = goodsDetail.getUsecartime();
			// 货物类型
			String defGoodsType = goodsDetail.getGoodstype();
			// 货物名称
			String defGoodsName = goodsDetail.getGoodsname();
			// 货物重量
			String defWeight = goodsDetail.getGoodsweight();
			// 货物体积
			String defVolume = goodsDetail.getGoodsvolume();
			goodsDetail.getGoodsnumber();
			// 备注信息
			String remarks = goodsDetail.getDescription();
			// 小费
			String ownerTip = goodsDetail.getOwnertip();
			// 代收货款
			String defPayMent = goodsDetail.getDelegateamount();
			// 增值服务
			String taxesID = goodsDetail.getTagsid();
			if (!CheckUtils.isNotEmpty(defGoodsType)) {
				defGoodsType = defGoodsName;
			}

			String goodsWeight = "";
			String goodsVolume = "";
			// 货物重量非空
			if (CheckUtils.isNotEmpty(defWeight)) {
				double weight = Double.parseDouble(defWeight);
				// 转化成小数点后一位
				goodsWeight = this.weightFormat.format(weight);
			}
			// 货物体积非空
			if (CheckUtils.isNotEmpty(defVolume)) {
				double volume = Double.parseDouble(defVolume);
				goodsVolume = this.weightFormat.format(volume);
			}
			// 代收货款数额
			int daishou = 0;
			if (CheckUtils.isNotEmpty(defPayMent)) {
				daishou = (int) Double.parseDouble(defPayMent);
			}
			// This label is what showAddFeeDialog reads to pick between adding and adjusting a
			// tip.
			if (CheckUtils.isNotEmpty(ownerTip)) {
				addFeeText.setText("调整小费");
			} else
				addFeeText.setText("加小费");
			// 待派车
			if ("待派车".equals(orderStatus) || "发布".equals(orderStatus)) {
				// "待派车" and "发布" show how many drivers viewed the source. Online pay offers cancel
				// and add tip; offline offers only cancel, with the cost shown only when there is
				// a fixed price.
				seeCountText.setVisibility(View.VISIBLE);
				String situation = "<html><font color='#333333' size='16'>已有</font>" + "<font color='#E62828' size='16'>" + goodsDetail.getClicksum() + "</font>" + "<font color='#333333' size='16'>位司机查看此货源</font></html>";
				seeCountText.setText(Html.fromHtml(situation));
				statusView.setStatus("待派车");
				statusDesText.setText(getString(R.string.new_detail_wait_send_car));
				// 备注信息
				if (CheckUtils.isNotEmpty(remarks)) {
					remarksLayout.setVisibility(View.VISIBLE);
					remarksText.setText(remarks);
				} else {
					remarksLayout.setVisibility(View.GONE);
				}
				String baoxian;
				if ("0".equals(payType)) {
					cancelGoodsText.setVisibility(View.VISIBLE);
					addFeeText.setVisibility(View.VISIBLE);
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
					baoxian = "保险";
				} else {
					cancelGoodsText.setVisibility(View.VISIBLE);
					addFeeText.setVisibility(View.GONE);
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					baoxian = "";
					if (!CheckUtils.isNotEmpty(taxesID)) {
						addedServiceLayout.setVisibility(View.GONE);
					} else
						addedServiceLayout.setVisibility(View.VISIBLE);
					if (CheckUtils.isNotEmpty(goodsDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				// Unlike the trade view, the price string is shown as received, without the
				// two-decimal format.
				if (CheckUtils.isNotEmpty(goodsDetail.getFixedprice())) {
					costText.setText("¥" + goodsDetail.getFixedprice());
				} else if (CheckUtils.isNotEmpty(defBudGet)) {
					costText.setText("¥" + defBudGet);
				}
				useCarTimeText.setText(defUserCarTime);
				if (CheckUtils.isNotEmpty(goodsWeight) && CheckUtils.isNotEmpty(goodsVolume)) {
					goodsInfoText.setText(defGoodsType + " / " + goodsWeight + "吨，" + goodsVolume + "方");
				} else if (!CheckUtils.isNotEmpty(goodsWeight) && CheckUtils.isNotEmpty(goodsVolume)) {
					goodsInfoText.setText(defGoodsType + " / " + goodsVolume + "方");
				} else if (CheckUtils.isNotEmpty(goodsWeight) && !CheckUtils.isNotEmpty(goodsVolume)) {
					goodsInfoText.setText(defGoodsType + " / " + goodsWeight + "吨");
				} else
					goodsInfoText.setText(defGoodsType);
				goodsInfoText.setText(goodsInfoText.getText().toString().replace(".00", ".0"));
				if (CheckUtils.isNotEmpty(taxesID)) {
					if (taxesID.contains("3")) {
						daishouLayout.setVisibility(View.VISIBLE);
						if ("1".equals(goodsDetail.getDstype())) {
							daishouTagText.setVisibility(View.GONE);
							daishouMoneyText.setText(Html.fromHtml("线上代收<b>" + daishou + "</b>元"));
						} else {
							daishouTagText.setVisibility(View.GONE);
							daishouMoneyText.setText(Html.fromHtml("线下代收<b>" + daishou + "</b>元"));
						}
					} else {
						daishouLayout.setVisibility(View.GONE);
					}
					if (taxesID.contains("5")) {
						secureReceiptText.setVisibility(View.VISIBLE);
						if ("0".equals(payType))
							secureReceiptText.setText(baoxian + "，回单");
						else
							secureReceiptText.setText(baoxian + "回单");
					} else {
						if ("0".equals(payType)) {
							secureReceiptText.setVisibility(View.VISIBLE);
							secureReceiptText.setText(baoxian);
						} else
							secureReceiptText.setVisibility(View.GONE);
					}
				} else {
					daishouLayout.setVisibility(View.GONE);
					if ("0".equals(payType)) {
						secureReceiptText.setVisibility(View.VISIBLE);
						secureReceiptText.setText(baoxian);
					} else
						secureReceiptText.setVisibility(View.GONE);
				}
				loadAddressLayout.setVisibility(View.GONE);
				unloadAddressLayout.setVisibility(View.GONE);
				orderedDriverLayout.setVisibility(View.GONE);
				unloadCertificateLayout.setVisibility(View.GONE);
				orderInfoLayout.setVisibility(View.VISIBLE);
			} else if ("取消".equals(orderStatus) || "撤下".equals(orderStatus) || "已关闭".equals(orderStatus) || "已取消".equals(orderStatus)) {
				// 已取消
				hideAllActions();
				// The cancelled statuses show only the resend button and hide addresses, driver
				// and receipt sections. Any other status keeps just the common parts set above
				// this branch.
				loadAddressLayout.setVisibility(View.GONE);
				unloadAddressLayout.setVisibility(View.GONE);
				orderedDriverLayout.setVisibility(View.GONE);
				unloadCertificateLayout.setVisibility(View.GONE);
				orderInfoLayout.setVisibility(View.VISIBLE);
				cancelBtnText.setVisibility(View.VISIBLE);
				statusView.setStatus("取消");
				statusDesText.setText("该订单已取消");
				// 备注信息
				if (CheckUtils.isNotEmpty(remarks)) {
					remarksLayout.setVisibility(View.VISIBLE);
					remarksText.setText(remarks);
				} else {
					remarksLayout.setVisibility(View.GONE);
				}
				String baoxian;
				if ("0".equals(payType)) {
					payTypeText.setText("线上支付");
					addedServiceLayout.setVisibility(View.VISIBLE);
					serviceAssuranceLayout.setVisibility(View.GONE);
					costText.setVisibility(View.VISIBLE);
					costImage.setVisibility(View.VISIBLE);
					baoxian = "保险";
				} else {
					payTypeText.setText("线下支付");
					serviceAssuranceLayout.setVisibility(View.GONE);
					baoxian = "";
					if (!CheckUtils.isNotEmpty(taxesID)) {
						addedServiceLayout.setVisibility(View.GONE);
					} else
						addedServiceLayout.setVisibility(View.VISIBLE);
					if (CheckUtils.isNotEmpty(goodsDetail.getFixedprice())) {
						costText.setVisibility(View.VISIBLE);
						costImage.setVisibility(View.VISIBLE);
					} else {
						costText.setVisibility(View.GONE);
						costImage.setVisibility(View.GONE);
					}
				}
				if (CheckUtils.isNotEmpty(goodsDetail.getFixedprice())) {
					costText.setText("¥" + goodsDetail.getFixedprice());
				} else if (CheckUtils.isNotEmpty(defBudGet)) {
					costText.setText("¥" + defBudGet);
				}
				useCarTimeText.setText(defUserCarTime);
				// 处理重量和体积
				if (CheckUtils.isNotEmpty(goodsWeight) && CheckUtils.isNotEmpty(goodsVolume)) {
					goodsInfoText.setText(defGoodsType + " / " + goodsWeight + "吨，" + goodsVolume + "方");
				} else if (!CheckUtils.isNotEmpty(goodsWeight) && CheckUtils.isNotEmpty(goodsVolume)) {
					goodsInfoText.setText(defGoodsType + " / " + goodsVolume + "方");
				} else if (CheckUtils.isNotEmpty(goodsWeight) && !CheckUtils.isNotEmpty(goodsVolume)) {
					goodsInfoText.setText(defGoodsType + " / " + goodsWeight + "吨");
				} else
					goodsInfoText.setText(defGoodsType);
				goodsInfoText.setText(goodsInfoText.getText().toString().replace(".00", ".0"));
				if (CheckUtils.isNotEmpty(taxesID)) {
					if (taxesID.contains("3")) {
						daishouLayout.setVisibility(View.VISIBLE);
						if ("1".equals(goodsDetail.getDstype())) {
							daishouTagText.setVisibility(View.GONE);
							daishouMoneyText.setText(Html.fromHtml("线上代收<b>" + daishou + "</b>元"));
						} else {
							daishouTagText.setVisibility(View.GONE);
							daishouMoneyText.setText(Html.fromHtml("线下代收<b>" + daishou + "</b>元"));
						}
					} else {
						daishouLayout.setVisibility(View.GONE);
					}
					if (taxesID.contains("5")) {
						secureReceiptText.setVisibility(View.VISIBLE);
						if ("0".equals(payType))
							secureReceiptText.setText(baoxian + "，回单");
						else
							secureReceiptText.setText(baoxian + "回单");
					} else {
						if ("0".equals(payType)) {
							secureReceiptText.setVisibility(View.VISIBLE);
							secureReceiptText.setText(baoxian);
						} else
							secureReceiptText.setVisibility(View.GONE);
					}
				} else {
					daishouLayout.setVisibility(View.GONE);
					if ("0".equals(payType)) {
						secureReceiptText.setVisibility(View.VISIBLE);
						secureReceiptText.setText(baoxian);
					} else
						secureReceiptText.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void showHoleDetail(HoleDetailEntity holeDetail) {
		// Stores the wrapper only; drawing is done by the render methods.
		this.holeDetail = holeDetail;
	}

	@Override
	public void updateOrderDetail(OrderDetailEntity orderDetail) {
		// Replaces the trade without redrawing, so the current screen keeps showing the earlier
		// data.
		this.orderDetail = orderDetail;
	}

	/**
	 * 在轨迹第一个点显示司机头像
	 *
	 * @param pathPointList {@link PathPoint}
	 */
	public void drawDriverPath(List<PathPoint> pathPointList) {
		// A null list leaves routePoints as it was, and the head marker then goes on the first
		// point of that earlier list, if there is one.
		if (pathPointList != null) {
			routePoints = new ArrayList<>();
			List<String> typeList = new ArrayList<>();
			for (int i = 0; i < pathPointList.size(); i++) {
				if (Double.parseDouble(pathPointList.get(i).getLatitude()) != 0.006) {
					routePoints.add(new LatLng(Double.parseDouble(pathPointList.get(i).getLatitude()), Double.parseDouble(pathPointList.get(i).getLongitude())));
				}
				typeList.add(pathPointList.get(i).getMark());
			}
		}
		if (CheckUtils.isNotEmpty(routePoints)) {
			addDriverMarker(routePoints.get(0));
		}
	}

	@Override
	public void updateGoodsDetail(GoodsDetailEntity goodsDetail) {
		// Replaces the goods source without redrawing.
		this.goodsDetail = goodsDetail;
	}

	/**
	 * Opens the complaint form with the current trade number, so a trade must be loaded before
	 * this is called.
	 */
	@Override
	public void hideLoading() {
		// 跳转到发起投诉页面
		Intent intent = new Intent();
		intent.setClass(this, ComplainActivity.class);
		intent.putExtra("tradenumber", orderDetail.getTradenumber());
		startActivity(intent);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Needs a loaded trade.
	 */
	public String getTradeNumber() {
		return orderDetail.getTradenumber();
	}

	/**
	 * 查询司机轨迹并刷新地图标记
	 */
	public void refreshDriverTrack() {
		// Same request window as requestRouteTrack, but sent through queryTrackPoints; message 3
		// calls this every 15 seconds for trades still in progress.
		if (orderDetail != null) {
			LbsTrackRequest request = new LbsTrackRequest();
			request.setApp_stoken(UserSession.getLoginResult().getApp_stoken());
			request.setDatasource("webapp");
			request.setPartyId(orderDetail.getTopartyid());
			request.setDeviceids(orderDetail.getTopartymobilenumber());
			if (CheckUtils.isNotEmpty(orderDetail.getOutcartime())) {
				request.setDatestart(orderDetail.getOutcartime());
			} else {
				request.setDatestart(orderDetail.getInputdate());
			}
			if (CheckUtils.isNotEmpty(orderDetail.getSenddate())) {
				request.setDateend(orderDetail.getSenddate());
			} else {
				request.setDateend(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
			}
			request.setTradenumber(orderDetail.getTradenumber());
			request.setFormat("GCJ02");
			request.setMode("");
			presenter.queryTrackPoints(request, this);
		}
	}

	@Override
	public int getTitleBarMode() {
		return 1;
	}

	/**
	 * The order of steps: close the password dialog, toast, post a refresh event for other
	 * screens, reload this trade by number, then open the rating dialog.
	 */
	public void onConfirmSuccess() {
		mLoadingHelper.dismiss();
		TipUtil.showToast(getString(R.string.message_doConfirm_success), false);
		EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));
		presenter.loadHoleDetail(orderDetail.getTradenumber(), "tradenumber");
		showRateDialog();
	}

	/**
	 * Closes any open map, fleet, driver-info or point screens. onCreate calls this only when the
	 * intent flag "isNotifiy" is "true".
	 */
	protected void finishOtherActivities() {
		Map<String, Set<Activity>> map = ActivityTracker.getInstance().getActivityMap();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			for (Activity activity : map.get(it.next())) {
				if (activity instanceof PointHoleActivity || activity instanceof MyFleetActivity || activity instanceof FleetDriverMap || activity instanceof DriverInfoActivity) {
					activity.finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The trade buttons (cancel, recall, pay, confirm, call driver) dereference orderDetail;
	 * showOrderDetail is the only place that makes them visible.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_new_detail_back:
			finish();
			break;
		case R.id.tv_order_detail_cancel_order:
			showCancelOrderDialog(orderDetail.getTradenumber());
			break;
		// Returns the original goods source, or failing that the trade, to the caller for
		// resending, then closes every tracked screen except the home screen.
		case R.id.tv_order_detail_cancel_btn: {
			// 带着原货源或订单返回，用于重新发货
			Intent intent = new Intent();
			if (goodsDetail != null) {
				intent.putExtra("key_hole_goods_resend", goodsDetail);
			} else if (orderDetail != null) {
				intent.putExtra("key_holo_order_resend", orderDetail);
			}
			setResult(RESULT_OK, intent);
			finish();
			finishActivitiesExceptHome();
			break;
		}
		case R.id.tv_order_detail_confirm_ordered:
			onConfirmOrdered();
			break;
		case R.id.tv_order_detail_call_driver:
			showCallDriverDialog(orderDetail);
			break;
		case R.id.tv_order_detail_to_homepage:
			finish();
			break;
		case R.id.iv_call_driver:
			showCallDriverDialog(orderDetail);
			break;
		// The cost text and cost icon share one handler.
		case R.id.tv_order_detail_cost:
		case R.id.iv_order_detail_cost:
			showCostDetail(goodsSourceNumber, payType);
			break;
		case R.id.tv_daishou_change:
			showChangeDaishouDialog();
			break;
		// Opens the web page whose type is WebViewType.emptyingPayment.
		case R.id.tv_service_ensure: {
			MobclickAgent.onEvent(this, "AOP010625");
			Intent intent = new Intent();
			intent.setClass(this, BaseWebView.class);
			intent.putExtra("webViewType", WebViewType.emptyingPayment);
			startActivity(intent);
			break;
		}
		case R.id.iv_new_detail_more:
			showMoreMenu();
			break;
		case R.id.tv_order_detail_cancel_goods:
			showCancelGoodsDialog();
			break;
		case R.id.tv_order_detail_call_car:
			showRecallCarDialog(orderDetail.getTradenumber());
			break;
		case R.id.tv_order_detail_add_fee:
			showAddFeeDialog();
			break;
		case R.id.tv_order_detail_confirm_pay:
			showPayDialog(orderDetail);
			break;
		case R.id.tv_order_detail_services_cost:
			showServicesCostDialog();
			break;
		case R.id.tv_order_detail_order_confirm:
			confirmOrder(orderDetail);
			break;
		case R.id.tv_order_detail_rate_driver:
			showRateDialog();
			break;
		// A trade's photo takes precedence over a goods source's; both use the first image in
		// their list.
		case R.id.iv_goods_photo: {
			Intent intent = new Intent();
			intent.setClass(this, OrderDetailBigPhotoActivity.class);
			if (orderDetail != null) {
				intent.putExtra("bigphoto", orderDetail.getGoodssourceimages().get(0));
			} else if (goodsDetail != null) {
				intent.putExtra("bigphoto", goodsDetail.getGoodssourceimages().get(0));
			}
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_order_detail_layout);
		// Both formats and the DAO are created before parseIntentData, because rendering uses
		// them.
		mLoadingHelper = new EPayPasswordDialog(this);
		daoSession = TfApplication.getDaoSession(this);
		// 价钱格式化对象
		priceFormat = new DecimalFormat("#0.00");
		// 重量格式化对象
		weightFormat = new DecimalFormat("#0.0");
		// 注册事件
		EventBus.getDefault().register(this);
		// Registered here and unregistered in onDestroy, along with the EventBus subscription
		// above.
		registerTipReceiver();
		// 初始化控件
		initViews();
		// 初始化地图
		initMap();
		// 解析传递过来的数据
		parseIntentData();
		// 设置点击事件
		bindClickListeners();
		// 清除通知栏里所有的通知消息
		NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted, not only the ones for this order.
		manager.cancelAll();
		String tag = getIntent().getStringExtra("isNotifiy");
		if (CheckUtils.isNotEmpty(tag) && tag.equals("true"))
			finishOtherActivities();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		stopRefreshTasks();
		if (routePlanSearch != null) {
			routePlanSearch.destroy();
		}
		EventBus.getDefault().unregister(this);
		unregisterReceiver(refreshReceiverHolder);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHDBEvent(HDBTransfarResultEvent event) {
		// Only events whose target is this class's name are handled. For hole payments, result
		// 1001 shows the payment-success dialog.
		if (getClass().getName().equals(event.mTargetName) && "business_type_hole".equals(event.mBusinessType)) {
			switch (event.mResult) {
			case 1001:
				TipUtil.showTipDialog(this, "恭喜您！支付成功！", R.drawable.hdb_pay_success, false);
				break;
			default:
				break;
			}
		} else if (getClass().getName().equals(event.mTargetName) && "business_type_service".equals(event.mBusinessType)) {
			// For service payments, results 1001 and 1003 both reload the trade so the
			// service-cost state is fresh.
			switch (event.mResult) {
			case 1001:
				if (orderDetail != null) {
					presenter.loadHoleDetail(orderDetail.getTradenumber(), "tradenumber");
				}
				break;
			case 1003:
				if (orderDetail != null) {
					presenter.loadHoleDetail(orderDetail.getTradenumber(), "tradenumber");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded so the map view pauses along with the screen.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Stored tips are checked on resume only when the screen was opened with goods JSON;
		// otherwise the broadcast receiver triggers the check.
		if (getIntent().hasExtra(goodsDetailExtra)) {
			checkXmppTips();
		}
	}

	protected void finishActivitiesExceptHome() {
		// Closes every tracked activity except the home screen, including this one if it is
		// tracked.
		Map<String, Set<Activity>> map = ActivityTracker.getInstance().getActivityMap();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			for (Activity activity : map.get(it.next())) {
				if (!(activity instanceof HomeActivity)) {
					activity.finish();
				}
			}
		}
	}

	@Override
	public void showLoading() {
		// Removes the two ripple views from the map; the ripple marker added in showDiffuseAt
		// stays.
		mapView.removeView(startDiffuseView);
		mapView.removeView(endDiffuseView);
	}

	// 注册小费提示广播
	public void registerTipReceiver() {
		// Listens for the same action that the receiver tests for.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.noGradTip");
		registerReceiver(refreshReceiverHolder, myIntentFilter);
	}

	/**
	 * Route overlay for the planned driving route; it uses the same start and finish icons as the
	 * markers in showRouteForStatus.
	 */
	private class DrivingRouteOverlay extends BaseRouteOverlay {

		public DrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.tf_new_start);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.tf_new_finish);
		}
	}
}
