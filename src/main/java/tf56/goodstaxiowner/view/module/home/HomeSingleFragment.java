/*
 * Runs the home page's single-order form and its alternative shuttle order. It collects start and
 * end addresses, goods type, weight/volume/count and a pickup time. It asks the presenter for a
 * driving route and, from that route's distance, for a price quote. Route results come back
 * through showDrivingRoute, while price, submit and detail results arrive as EventBus events
 * handled by the onResponseCallback overloads. The price response decides whether the flow goes to
 * the time picker or to the shuttle-or-single chooser, or only refreshes the price bar. showNext
 * opens whichever input is still missing and, last, the single or shuttle order dialog. Those
 * dialogs' callbacks fill deliveryInfo or bcGoodsSource before submitSingleOrder or submitBcOrder
 * sends them, and resetOrderState clears the shared order fields together after a successful
 * order.
 */
package tf56.goodstaxiowner.view.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.midario.LogBackUtil;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.PartLoadApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;
import com.draleno.module.rpc.request.ehuodiapi.TransportOrderRequest;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.BCComputePrice;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.ReSendEntity;
import com.draleno.module.rpc.response.ehuodiapi.RoutePlanPointsEntity;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.rpc.response.shuttleapi.BCInsertGoodsSource;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.rpc.response.shuttleapi.ShuttleAndSingleBugetEnty;
import com.draleno.module.rpc.ehuodi.PlainNameQuery;
import com.draleno.module.rpc.ehuodi.PlainPhoneQuery;
import com.draleno.module.rpc.ehuodi.ShuttleBudgetQuery;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.contract.DrivingRouteView;
import tf56.goodstaxiowner.map.location.LocationTracker;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.presenter.HomeSinglePresenter;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.SendGuideActivity;
import tf56.goodstaxiowner.view.module.home.hole.PayResultListener;
import tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarDialog;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;
import tf56.goodstaxiowner.view.module.search.LocationActivity;
import tf56.goodstaxiowner.view.module.search.events.SingleEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.SingleStartLocationEvent;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.view.widget.dialog.DataPickerSelectWindow;
import tf56.goodstaxiowner.view.widget.dialog.DismissConfirmDialog;
import tf56.goodstaxiowner.view.widget.dialog.GoodsDunDialog;
import tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog;
import tf56.goodstaxiowner.view.widget.dialog.SendGoodsSuccessDialog;
import tf56.goodstaxiowner.view.widget.dialog.ShuttleOrSingleDialog;
import tf56.goodstaxiowner.view.widget.dialog.SingleOrderCostDetailDialog;
import tf56.goodstaxiowner.view.widget.loading.LoadingIndicatorView;
import tf56.goodstaxiowner.view.widget.slideview.SlideDialog;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;

public class HomeSingleFragment extends BaseFragment
    implements View.OnClickListener, DrivingRouteView {

  /**
   * Static logger used by the event handlers and route code; the instance logger below has the
   * same name and is used by the dialog-flow methods.
   */
  private static final Logger log = LoggerFactory.getLogger("HomeSingleFragment");
  /**
   * Message code that locationHandler treats as "fill the start address"; the handler's only other
   * code is 10001, which replays a click on the frequent-routes entry.
   */
  private static final int UPDATE_PAGE = 1;

  /**
   * Tags for dialogs held in openDialogs.
   */
  public enum MyDialogs {
    dateDialog, goodsDialog, dunDialog, selecDialog
  }

  Logger logger = LoggerFactory.getLogger("HomeSingleFragment");

  private RelativeLayout goodsChooseLayout;
  private RelativeLayout dunChooseLayout;
  private TextView useCarButton;
  private TextView dunText;
  private TextView goodsTypeText;
  private TextView priceText;
  private TextView approxText;
  private TextView currencyText;

  private TextView chargeDetailsText;
  private TextView discountText;

  private LinearLayout costDetailLayout;
  private LinearLayout getCostLayout;

  private TextView budgetReloadText;

  private LoadingIndicatorView loadingView;
  private SingleLastDialog holeLastDialog;
  private DismissConfirmDialog confirmDialog;
  private PayResultListener bcLastDialog;

  private DataPickerSelectWindow timePicker;
  private HDBTransfarDialog hdbDialog;
  private SendGoodsSuccessDialog successDialog;

  private GoodsDunDialog dunDialog;
  private ShuttleOrSingleDialog shuttleOrSingleDialog;
  private AddressInfoList addressInfoList;

  private SingleOrderCostDetailDialog costDetailDialog;
  HomeSinglePresenter presenter;
  private LinearLayout priceLayout;
  private View rootView;

  /**
   * Null until the first use-car tap creates it, so every access checks for null; the goods and
   * dun taps clear it, and dismissing the shuttle-or-single chooser removes selecDialog.
   */
  private List<MyDialogs> openDialogs;

  /**
   * Goods fields hold the strings confirmed in the goods and dun dialogs, "" once cleared, or the
   * text "null" when a re-sent shuttle trade had no value; submitBcOrder's hasValue check skips ""
   * and "null".
   */
  public String goodsWeight;
  public String goodsVolume;
  public String goodsNumber;
  public String goodsType;
  public String goodsName;
  /**
   * Route last applied by applyCommonRoute; fillAddressFromRoute reads its points by index, so it
   * must be set before addresses are filled from it.
   */
  public CommonRotesEntity commonRoute;
  /**
   * Mirrors setUserVisibleHint; handleDelayedMessage and the sticky AppEvent<Address> handler do
   * nothing while it is false.
   */
  public boolean visibleToUser;

  /**
   * Bottom sheet that hosts CommonRoutesFragment; while it is showing, showFrequentRoutes and
   * setUserVisibleHint return early, and onSaveInstanceState records whether it was open.
   */
  SlideDialog frequentRoutesDialog;

  /**
   * Set by a push event whose data is "single"; the next onResume consumes it by hiding the
   * success dialog and dismissing the single order dialog.
   */
  private boolean pendingSingleDialog;

  HDBTransfarFragment hdbFragment;

  /**
   * Last route from the presenter, or null when none was found or after a reset;
   * setUserVisibleHint resets the map when both latitudes are set but this is null.
   */
  AvoidDrivingRoute drivingRoute;

  private String goodsTypeTag;
  private String goodsTypeExtra;
  /**
   * Pickup start and end strings use the pattern "yyyy-MM-dd HH:mm:ss"; the end is always derived
   * from the start by computeDeadline, and both are sent with every route query.
   */
  private String pickupTime = "";
  private String pickupDeadline = "";
  // 详细价格构成
  public BudgetCostEntity budgetCost = new BudgetCostEntity();
  /**
   * Builders for the two order kinds: deliveryInfo feeds the single order dialog and
   * submitSingleOrder, and bcGoodsSource feeds the shuttle dialog and submitBcOrder; both are
   * replaced by fresh objects on reset and on re-send.
   */
  public GoodDeliveryInfo deliveryInfo = new GoodDeliveryInfo();
  public RequestGoodsSource bcGoodsSource = new RequestGoodsSource();
  /**
   * distanceMeters is the route's raw distance string, distanceKm the unrounded kilometres and
   * distanceKmText the one-decimal text sent with price queries; for "12345" they become 12.345
   * and "12.3".
   */
  private String distanceMeters = "";
  private String distanceKmText = "";
  private double distanceKm;
  /**
   * Recomputed in submitSingleOrder: 1 when the order's tagsid contains "5", otherwise 0, and sent
   * as the invoice-back value.
   */
  private int tagFlag = 0;
  private int wayPointIndex = 0; // 途径点放置位置的序号, 从零开始
  /**
   * Chooses the final dialog in showNext: 1 opens the shuttle dialog and 2 the single one. The
   * use-car tap resets it to 2, and the chooser stores the index the user picked.
   */
  private int lastDialogType = 2;

  /**
   * Set just before a price query started from inside an order dialog, so the price handler pushes
   * the result into that dialog instead of driving the use-car flow; every price response clears
   * it.
   */
  private boolean budgetRequested = false;

  /**
   * Shuttle quote taken from the price response; its total becomes the owner cost and its
   * rsrouteid the route id of the submitted shuttle order.
   */
  private BCComputePrice bcPrice = new BCComputePrice();

  /**
   * Data of the latest price response. Its flag decides where the use-car tap and the goods dialog
   * lead, its prices fill budgetCost and bcPrice, and its departure time labels the shuttle
   * success dialog.
   */
  private ShuttleAndSingleBugetEnty budgetEntity = new ShuttleAndSingleBugetEnty();

  /**
   * Set by the use-car button. When a price response has flag "1", this makes the flow continue to
   * the time picker; one with two prices shows the chooser. Every price response clears it.
   */
  private boolean useCarPending = false;
  /**
   * Copied from a re-sent shuttle trade and a re-sent single order respectively; the price
   * handler's two-price branch reads and clears them.
   */
  private boolean bcNotShow = false;
  private boolean notShow = false;

  /**
   * Applies location results and delayed replays. UPDATE_PAGE carries either a saved Address or a
   * fresh BDLocation in obj, and the user name in the "user" bundle entry.
   */
  private Handler locationHandler = new Handler() {

    @Override
    public void handleMessage(android.os.Message message) {
      BDLocation dataTemp = null;
      super.handleMessage(message);
      switch (message.what) {

        case UPDATE_PAGE:
          Address location = null;
          // A saved recent address arrives as an Address; anything else is cast to BDLocation, so
          // only those two types may be posted under UPDATE_PAGE.
          if (message.obj instanceof Address) {
            location = (Address) message.obj;
          } else {
            dataTemp = (BDLocation) message.obj;
          }
          String user = message.getData().getString("user");
          if (location != null) {
            // A saved address shows its town as the title and its detail line only when one
            // exists; a fresh fix shows the street and lets the address list fill itself from the
            // fix.
            addressInfoList.viewHolder.startAddressText.setText(location.getTown());
            addressInfoList.setStartAddress(location);
            if (CheckUtils.isNotEmpty(location.getUserAddressDetail())) {
              addressInfoList.viewHolder.startAddressDetail.setVisibility(View.VISIBLE);
              addressInfoList.viewHolder.startAddressDetail.setText(location.getUserAddressDetail());
            }
          } else {
            addressInfoList.viewHolder.startAddressText.setText(dataTemp.getStreet());
            addressInfoList.fillFromLocation(dataTemp, user);
          }
          // Contact line precedence: a stored contact string wins; otherwise "user,mobile" when a
          // user name is known; otherwise the mobile number alone; with neither the line is
          // hidden.
          String contact =
              UserSession.getString(getActivity(), "recent_single_locate_contact");
          if (CheckUtils.isNotEmpty(contact)) {
            addressInfoList.viewHolder.startContactInfo.setText(contact);
            addressInfoList.viewHolder.startContactInfo.setVisibility(View.VISIBLE);
          } else if (CheckUtils.isNotEmpty(user)
              || CheckUtils.isNotEmpty(UserSession.getLoginResult().getMobilenumber())) {
            addressInfoList.viewHolder.startContactInfo.setVisibility(View.VISIBLE);
            if (CheckUtils.isNotEmpty(user)) {
              addressInfoList.viewHolder.startContactInfo
                  .setText(user + "," + UserSession.getLoginResult().getMobilenumber());
            } else {
              addressInfoList.viewHolder.startContactInfo
                  .setText(UserSession.getLoginResult().getMobilenumber());
            }

          } else {
            addressInfoList.viewHolder.startContactInfo.setVisibility(View.GONE);
          }
          break;
        // Posted by handleDelayedMessage one second after it is asked for request code 10001;
        // performing the click runs FrequentRoutesClickListener again.
        case 10001:
          addressInfoList.viewHolder.frequentlyWayLayout.callOnClick();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Returns an instance of the HomeSingleFragment_ subclass, not of this class; onHDBEvent
   * compares against the runtime class name, so the same name must be used when starting payment.
   */
  public static HomeSingleFragment newInstance() {
    return new HomeSingleFragment_();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter gets this fragment as its DrivingRouteView, so route results come back through
    // showDrivingRoute and onRouteReady.
    presenter = new HomeSinglePresenter(this);
    // Clears "isPointHole" so the sticky AppEvent<Address> handler is not blocked by a value left
    // from earlier.
    UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), "isPointHole", false);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // 视图只创建一次，再次进入时从旧的父布局中移除
    if (rootView == null) {
      // The view is inflated only on the first call and then reused, so widget references and
      // address state survive leaving and re-entering the page.
      rootView = inflater.inflate(R.layout.home_single_layout, null);
      addressInfoList = (AddressInfoList) rootView.findViewById(R.id.address_info_list);
      addressInfoList.setLocationEventClasses(SingleStartLocationEvent.class,
          SingleEndLocationEvent.class, "business_type_single");
      goodsChooseLayout = (RelativeLayout) rootView.findViewById(R.id.single_choose_goods);
      dunChooseLayout = (RelativeLayout) rootView.findViewById(R.id.single_choose_dun);
      useCarButton = (TextView) rootView.findViewById(R.id.single_use_car);
      dunText = (TextView) rootView.findViewById(R.id.tv_single_dun);
      goodsTypeText = (TextView) rootView.findViewById(R.id.tv_single_goodstype);
      priceText = (TextView) rootView.findViewById(R.id.tv_single_money);
      approxText = (TextView) rootView.findViewById(R.id.single_money);
      currencyText = (TextView) rootView.findViewById(R.id.single_money_￥);
      discountText = (TextView) rootView.findViewById(R.id.tv_single_money_less);
      costDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_cost_detail);
      getCostLayout = (LinearLayout) rootView.findViewById(R.id.ll_get_cost);
      budgetReloadText = (TextView) rootView.findViewById(R.id.home_hole_budgetcost_reload);
      budgetReloadText.setText(Html.fromHtml(
          "<font color=\"#666666\">价格无法计算，请</font><font color=\"#E62828\">点此重试</font>"));
      loadingView = (LoadingIndicatorView) rootView.findViewById(R.id.single_loading_view);
      priceLayout = (LinearLayout) rootView.findViewById(R.id.single_ll_price);
      addressInfoList.setParentTag(1);
      addressInfoList.showSingleIcons();
      chargeDetailsText = (TextView) rootView.findViewById(R.id.details_of_charges);
      chargeDetailsText.setOnClickListener(this);
    }
    // A reused rootView may still be attached to the container of an earlier creation, and Android
    // refuses to add a view that already has a parent.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    // On a restored fragment, registration is done in onViewStateRestored instead; the
    // isRegistered check keeps repeated creations from registering twice.
    if (savedInstanceState == null && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Runs on every creation: the picker resets pickupTime and pickupDeadline to the default
    // before any route query uses them, then listeners are rebound and the start position is
    // located again.
    initTimePicker();
    bindListeners();
    setupExchangeCallback();
    locateCurrentPosition();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registrations in onCreateView and onViewStateRestored.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Builds the picker without showing it so that pickupTime and pickupDeadline always have a
   * value; element 1 of getSelectedTimes is taken as the default start time, and resetOrderState
   * calls this to restore that default.
   */
  private void initTimePicker() {
    timePicker = new DataPickerSelectWindow(getActivity(), R.style.my_dialog, null, true,
        new DataPickerSelectWindow.TimeSelectListener() {

          @Override
          public void onTimeSelected(String time, int type) {
            pickupTime = time;
            computeDeadline(time);
          }
        }, null, "");
    pickupTime = timePicker.getSelectedTimes().get(1);

    computeDeadline(pickupTime);
  }

  // 用车截止时间为开始时间后两小时
  private void computeDeadline(String pickupTime) {
    SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date time = new Date();
    // On a parse failure time keeps its initial value of now, so the deadline becomes two hours
    // after the current moment.
    try {
      time = formator.parse(pickupTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // 2 * 60 * 60 * 1000 is 7,200,000 ms; a pickup at 09:30:00 gives 11:30:00, and 23:00:00 rolls
    // over to 01:00:00 on the next day.
    long deadMillSecond = time.getTime() + 2 * 60 * 60 * 1000;
    pickupDeadline = formator.format(new Date(deadMillSecond));
  }

  /**
   * Called on every onCreateView; each setter replaces the previous listener, so rebinding does
   * not stack handlers.
   */
  private void bindListeners() {
    goodsChooseLayout.setOnClickListener(this);
    dunChooseLayout.setOnClickListener(this);
    useCarButton.setOnClickListener(this);
    costDetailLayout.setOnClickListener(this);
    getCostLayout.setOnClickListener(this);
    addressInfoList.viewHolder.frequentlyWayLayout
        .setOnClickListener(new FrequentRoutesClickListener(this));
  }

  /**
   * 提交下单请求完成回调
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
  public void onResponseCallback(PlainPhoneQuery query) {
    // Handles the single-order submit result posted by submitSingleOrder's callback. The submit
    // button is re-enabled first, whatever the outcome. Only a "success" result runs the success
    // path, which saves the start address for the next locate, shows the success dialog and resets
    // the form.
    log.info("onResponseCallback:{}", query);
    LoadingDialog.dismiss();
    holeLastDialog.getSubmitButton().setClickable(true);
    holeLastDialog.getSubmitButton().setBackgroundResource(
        R.drawable.bg_deliver_btn_press_selctor);
    boolean isError = true;
    // isError stays true only when the query itself failed; a JSON error is logged and clears it,
    // so the generic error toast is shown just for failed queries.
    if (query.isSuccess()) {
      String body = query.getBody();

      try {
        JSONObject jsonBody = new JSONObject(body);
        String result = jsonBody.getString("result");
        if (!"success".equalsIgnoreCase(result)) {
          TipUtil.showToast(jsonBody.getString("msg"), false);
        } else {
          EventBus.getDefault().post(
              new FleetEvent<>(FleetEvent.Message.count, ""));
          // This flag together with "recentAddress" makes the next locateCurrentPosition reuse the
          // start address of this order instead of the location fix.
          UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(),
              "single_and_shuttle_address", true);
          PreferenceUtils.putObject("recentAddress", addressInfoList.startAddress);
          PreferenceUtils.putString("send_good_type", "lingdan");
          // The order data is copied into a final local before resetOrderState runs, so "view
          // details" can still request it afterwards.
          final String data = jsonBody.getString("data");
          // First successful send (tag_first_send unset) turns the send guide on; any later send
          // turns it off. submitBcOrder and onHDBEvent apply the same rule.
          if (!UserSession.getBoolean(getActivity(), "tag_first_send")) {
            UserSession.putBoolean(getActivity(), "new_send_guides", true);
          } else {
            UserSession.putBoolean(getActivity(), "new_send_guides", false);
          }
          UserSession.putBoolean(getActivity(), "tag_first_send", true);

          successDialog = new SendGoodsSuccessDialog(getActivity(), "", "");
          successDialog.showSuccess();
          resetOrderState();
          successDialog
              .setActionListener(new SendGoodsSuccessDialog.ActionListener() {// 成功对话框的监听器
                @Override
                public void onToDetail() {
                  // Asks for the detail of the order just placed; the PlainNameQuery result
                  // handled below opens the detail screen.
                  LoadingDialog.show(getActivity(), true);
                  ApiFactory.create(PartLoadApi.class).sendToDetail(
                      UserSession.getLoginResult().getApp_stoken(),
                      "webapp", data, "GCJ02")
                      .enqueue(RpcCallbackFactory.create(PlainNameQuery.class));
                }

                @Override
                public void onBackToSend() {
                  holeLastDialog.dismissDialog();
                  final boolean showGuide =
                      UserSession.getBoolean(getActivity(),
                          "new_send_guides");
                  if (showGuide) {
                    Intent intent =
                        new Intent(getActivity(), SendGuideActivity.class);
                    getActivity().startActivity(intent);
                  }
                }
              });
          successDialog.setBackListener(new SendGoodsSuccessDialog.BackListener() {
            @Override
            public void back() {
              holeLastDialog.dismissDialog();
              final boolean showGuide =
                  UserSession.getBoolean(getActivity(), "new_send_guides");
              if (showGuide) {
                Intent intent = new Intent(getActivity(), SendGuideActivity.class);
                getActivity().startActivity(intent);
              }
            }
          });
        }
        isError = false;
      } catch (JSONException e) {
        log.error("", e);
        isError = false;
      }
    }
    if (isError) {
      TipUtil.showToast(query.getErrorMessage(getActivity()), false);
    }

  }

  public void handleDelayedMessage(int requestCode) {
    // Ignored while the page is hidden; 10001 is the only request code acted on, and it replays
    // the frequent-routes click after 1000 ms.
    if (this.visibleToUser == false) return;
    switch (requestCode) {
      case 10001:
        locationHandler.sendEmptyMessageDelayed(10001, 1000L);
        break;
      default:
        break;
    }
  }

  /**
   * Rebuilds the picker with the given theme and resets pickupTime to the default before showing,
   * so each opening starts from the default time.
   */
  private void showTimePicker(int theme) {
    timePicker = new DataPickerSelectWindow(getActivity(), theme, null, true,
        new DataPickerSelectWindow.TimeSelectListener() {

          @Override
          public void onTimeSelected(String time, int type) {
            pickupTime = time;
            computeDeadline(time);

          }
        }, null, "");
    pickupTime = timePicker.getSelectedTimes().get(1);
    computeDeadline(pickupTime);

    timePicker.show(addressInfoList, 1);
    timePicker.setDismissListener(new DataPickerSelectWindow.DismissListener() {

      @Override
      public void onConfirm() {
        // Goods fields are cleared when their labels are empty so values from an abandoned choice
        // are not carried into the order.
        if (!CheckUtils.isNotEmpty(goodsTypeText.getText().toString())) {
          goodsType = "";
          goodsName = "";
        }
        if (!CheckUtils.isNotEmpty(dunText.getText().toString())) {
          goodsWeight = "";
          goodsVolume = "";
          goodsNumber = "";
        }

        timePicker.dismiss();
        // With both flags false showNext skips time and price and opens the dialog chosen by
        // lastDialogType, provided goods type and weight are already filled in.
        showNext(false, false);
      }
    });
  }

  // 依次补全货物类型、吨方件、用车时间，再计算价格或弹出下单框
  private void showNext(boolean isTimeOK, boolean isBudgetOk) {
    // Fresh order dialogs and a fresh confirm dialog are built on every call, wrapping the current
    // deliveryInfo and bcGoodsSource. The first matching step wins: with the goods type set and
    // the weight empty, the dun dialog opens whatever the flags say. A lastDialogType other than 1
    // or 2 opens no order dialog.
    logger.info("---showNext needDate:{},needgetCost:{}---", isTimeOK, isBudgetOk);
    deliveryInfo.setSendType(1);
    holeLastDialog = new SingleLastDialog(getActivity(), deliveryInfo);
    bcLastDialog = new PayResultListener(ActivityTracker.getInstance().getLastActivity(), bcGoodsSource);
    confirmDialog =
        new DismissConfirmDialog(getActivity(), "真的要取消发货吗?",
            "不发了", "继续发货", -1);

    if (!CheckUtils.isNotEmpty(goodsTypeText.getText().toString())) {
      showGoodsDialog(R.style.my_dialog);
      logger.info("---showGoodsPop---");
    } else if (!CheckUtils.isNotEmpty(dunText.getText().toString())) {
      showDunDialog(R.style.my_dialog, 0);
      logger.info("---showDunPop---");
    } else if (isTimeOK) {
      showTimePicker(R.style.my_dialog);
      logger.info("---showDate---");
    } else if (isBudgetOk) {
      presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
          "GCJ02", "0",
          pickupTime, pickupDeadline);
      logger.info("---needgetCost --  planningRoute---");
    } else if (lastDialogType == 1) {
      logger.info("---bcLastDialog.showDialog()---");
      bcLastDialog.showDialog();
    } else if (lastDialogType == 2) {
      logger.info("---holeLastDialog.showDialog()---");
      holeLastDialog.showDialog();
    }
    // These attach callbacks only to a dialog that is already showing, so they must run after the
    // show calls and do nothing when an earlier step was chosen instead.
    handleHoleDialogCallbacks();
    handleBcDialogCallbacks();
  }

  /**
   * Opens the goods-type picker preset to the current type and name. On confirm it updates the
   * label and continues the flow: with the last quote's flag "1" it goes to the time step,
   * otherwise to a new route and price query.
   */
  private void showGoodsDialog(int theme) {
    final GoodsTypeDialog goodsDialog;
    goodsDialog =
        new GoodsTypeDialog(getActivity(), theme,
            goodsType,
            goodsName, null, null,
            "确认货物类型", "1", 0);
    goodsDialog.setDunfangLimited(true);
    goodsDialog.showDialog();
    goodsDialog.setBackListener(new GoodsTypeDialog.OnBackListener() {

      @Override
      public void onBackDone() {
        goodsDialog.dismissDialog();
      }
    });
    goodsDialog.setSelectListener(new GoodsTypeDialog.OnSelectListener() {

      @Override
      public void onSelect(String goodsType, String goodsTypeDescribe,
                           String tag, String extra) {
        LogBackUtil.setEventPoint("DEV", "SingleOrder", 6,
            "货物类型弹框确认按钮, goodsType " + goodsType + "，goodsTypeDescribe "
                + goodsTypeDescribe);
        if (!CheckUtils.isNotEmpty(dunText.getText().toString())) {
          goodsWeight = "";
          goodsVolume = "";
          goodsNumber = "";
        }
        // 更新已经选择的货物类型
        HomeSingleFragment.this.goodsType = goodsType;
        HomeSingleFragment.this.goodsName = goodsTypeDescribe;
        goodsTypeTag = tag;
        goodsTypeExtra = extra;
        // Descriptions of 14 or more characters show their first 13 characters plus "...": a
        // 20-character description appears as 13 characters and an ellipsis. Without a description
        // the type code is shown.
        if (!"".equals(HomeSingleFragment.this.goodsName)) {
          if(goodsTypeDescribe.length() >= 14){
            goodsTypeText.setText(goodsTypeDescribe.substring(0,13)+"...");
          }else{
            goodsTypeText.setText(goodsTypeDescribe);
          }

        } else {
          goodsTypeText.setText(goodsType);
        }
        goodsDialog.dismissDialog();
        // Same flag rule as the use-car tap; showNext still opens the dun dialog first when the
        // weight is missing.
        if (budgetEntity != null &&
            "1".equals(budgetEntity.getFlag())) {
          showNext(true, false);
        } else {
          showNext(false, true);
        }
      }
    });
  }

  /**
   * Opens the weight/volume/count dialog prefilled with the current values, using the last tracked
   * activity as its context.
   */
  private void showDunDialog(int theme, int flag) {
    dunDialog =
        new GoodsDunDialog(ActivityTracker.getInstance().getLastActivity(), goodsWeight,
            goodsVolume, goodsNumber, theme, flag);
    dunDialog.showWithVisibility();
    dunDialog.setCloseListener(new GoodsDunDialog.CloseListener() {

      @Override
      public void onClose() {
        dunDialog.dismiss();
      }
    });
    dunDialog.setConfirmListener(new GoodsDunDialog.ConfirmListener() {

      @Override
      public void onConfirm(String dun, String fang, String jian) {
        LogBackUtil.setEventPoint("DEV", "SingleOrder", 3,
            "零担吨方件确认按钮 dun " + dun + ", fang " + fang + ", jian "
                + jian);
        // The three strings are stored as typed; weight 1.5, volume 3 and count 10 display as
        // "1.5吨/3方/10件". Because the dun label is now non-empty, the following route result may go
        // on to a price query.
        goodsWeight = dun;
        goodsVolume = fang;
        goodsNumber = jian;
        dunText.setText(goodsWeight + "吨/" + goodsVolume + "方/" + goodsNumber + "件");
        dunDialog.dismissDialog();
        presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
            "GCJ02", "0",
            pickupTime, pickupDeadline);
      }
    });
  }

  /**
   * Re-queries the route and price whenever the address list reports an exchange through its
   * callback, using the current pickup window.
   */
  private void setupExchangeCallback() {
    addressInfoList.setExchangeBudgetCost(new AddressInfoList.ExchangeBudgetCallback() {

      @Override
      public void onExchanged() {
        log.info("setCallback");
        // 请求价格
        HomeSingleFragment.this.presenter.queryAvoidDrivingRoute(HomeSingleFragment.this.addressInfoList.startAddress,
            HomeSingleFragment.this.addressInfoList.endAddress, "GCJ02", "0",
            HomeSingleFragment.this.pickupTime, HomeSingleFragment.this.pickupDeadline);
      }
    });

  }

  /**
   * Wires the single order dialog only when it is showing. Submitting sends a logged-out user to
   * login, otherwise submits; closing asks for confirmation, and confirming cancel discards
   * deliveryInfo. A price refresh starts at once.
   */
  private void handleHoleDialogCallbacks() {
    boolean doInLastDialog = false;
    boolean isDialogShowing = holeLastDialog != null && holeLastDialog.isDialogShowing();
    if (isDialogShowing) {
      doInLastDialog = true;
    }
    if (doInLastDialog) {
      logger.info("--doInLastDialog--");
      holeLastDialog
          .setDeliveryListener(new SingleLastDialog.DeliveryListener() {

            @Override
            public void onDelivery(GoodDeliveryInfo info) {
              // The dialog hands back its own info object, which replaces the builder
              // submitSingleOrder reads.
              deliveryInfo = info;
              if (UserSession.getBoolean(getActivity(),
                  UserSession.LOGIN_FLAG_KEY) == false) {
                startActivity(VCodeLoginActivity
                    .createIntent(getActivity()));
              } else {
                submitSingleOrder();
              }
            }
          });
      holeLastDialog
          .setDismissCallback(new SingleLastDialog.DismissCallback() {
            @Override
            public void onDismiss() {
            }
          });
      holeLastDialog
          .setRemarkChangeListener(new SingleLastDialog.RemarkChangeListener() {
            @Override
            public void onRemarkChanged(String label,
                                       double changedDelegate, String changedRemark) {
              // The delegate amount is stored as text of a double, so 50 becomes "50.0".
              deliveryInfo.setDelegateamounts(String
                  .valueOf(changedDelegate));
              deliveryInfo.setTagsid(label);
              deliveryInfo.setRemark(changedRemark);
            }
          });
      logger.info("--doInLastDialog-  getLastDialogCost--");
      refreshHoleBudgetCost();
      holeLastDialog.setCloseListener(new SingleLastDialog.CloseListener() {

        @Override
        public void onClose() {
          confirmDialog.showDialog();
        }
      });
      holeLastDialog.setOwnerTipListener(new SingleLastDialog.OwnerTipListener() {

        @Override
        public void onOwnerTipChanged() {
          // Marks the query as requested from the dialog so the price handler writes the new price
          // into it.
          budgetRequested = true;
          presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
              "GCJ02", "0",
              pickupTime, pickupDeadline);
        }
      });
      holeLastDialog.setRemarkCallback(new SingleLastDialog.RemarkCallback() {

        @Override
        public void onRemark(String lableContent, List<Integer> indexes,
                             String place) {
          deliveryInfo.setRemark(lableContent);
          deliveryInfo.setRemarLables(place);
        }
      });
      // When both order dialogs are showing, handleBcDialogCallbacks runs after this method and
      // its confirm listener replaces this one.
      if (confirmDialog != null) {
        confirmDialog
            .setListener(new DismissConfirmDialog.DismissListener() {

              @Override
              public void onCancel() {
                holeLastDialog.dismissDialog();
                deliveryInfo = new GoodDeliveryInfo();
              }

              @Override
              public void onContinue() {
              }
            });
      }
    } else {
      logger.info("--doInLastDialog but do nothing--");
    }
  }

  /**
   * Wires the shuttle order dialog the same way when it is showing. The submit listener replaces
   * bcGoodsSource with the dialog's request, and a price refresh starts at once.
   */
  private void handleBcDialogCallbacks() {
    boolean doInBCLastDialog = false;
    boolean isDialogShowing = bcLastDialog != null && bcLastDialog.isShowing();
    if (isDialogShowing) {
      doInBCLastDialog = true;
    }
    if (doInBCLastDialog) {
      logger.info("---doInBCLastDialog---");
      bcLastDialog
          .setSubmitListener(new PayResultListener.SubmitListener() {

            @Override
            public void onSubmit(RequestGoodsSource request) {
              bcGoodsSource = request;
              if (UserSession.getBoolean(getActivity(), UserSession.LOGIN_FLAG_KEY) == false) {
                startActivity(VCodeLoginActivity
                    .createIntent(getActivity()));
              } else {
                submitBcOrder();
              }
            }
          });
      bcLastDialog
          .setDismissListener(new PayResultListener.DismissListener() {
            @Override
            public void onDismiss() {
            }
          });
      bcLastDialog
          .setOrderChangeListener(new PayResultListener.OrderChangeListener() {
            @Override
            public void onOrderChanged(String label, String fee,
                                 String paymentType, String remark) {
              // Maps the dialog's values to the shuttle request: the fee becomes the delegate
              // amount, the label the tags id, the payment type dstype and the remark the
              // description.
              bcGoodsSource.setDelegateamount(fee);
              bcGoodsSource.setTagsid(label);
              bcGoodsSource.setDescription(remark);
              bcGoodsSource.setDstype(paymentType);
            }
          });
      logger.info("---doInBCLastDialog  getBCLastDialogCost---");
      refreshBcBudgetCost();
      bcLastDialog.setCancelListener(new PayResultListener.CancelListener() {
        @Override
        public void onCancel() {
          confirmDialog.showDialog();
        }
      });
      bcLastDialog.setCarClickListener(new PayResultListener.CarClickListener() {

        @Override
        public void onCarClick() {
          // Marks the query as requested from the dialog so the price handler pushes the new
          // shuttle quote into it.
          budgetRequested = true;
          presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
              "GCJ02", "0",
              pickupTime, pickupDeadline);
        }
      });
      bcLastDialog.setTagChangeListener(new PayResultListener.TagChangeListener() {
        @Override
        public void onTagsChanged(String lableContent,
                             List<Integer> indexes, String place) {
          // For the shuttle request the place text goes to description and the label text to
          // mydescription.
          bcGoodsSource.setDescription(place);
          bcGoodsSource.setMydescription(lableContent);
        }
      });
      if (confirmDialog != null) {
        confirmDialog
            .setListener(new DismissConfirmDialog.DismissListener() {

              @Override
              public void onCancel() {
                bcLastDialog.closeDialog();
              }

              @Override
              public void onContinue() {
              }
            });
      }
    } else {
      logger.info("---doInBCLastDialog,but do nothing---");
    }
  }

  /**
   * Builds the shuttle request from session data, both addresses, goods fields and the quote, then
   * inserts it. Nothing happens unless budgetEntity and bcPrice are non-null. The departure time
   * is read before the call so the success dialog can show it.
   */
  private void submitBcOrder() {

    ShuttleApi shuttleApi = ApiFactory.create(ShuttleApi.class);
    if (budgetEntity != null &&
        bcPrice != null) {
      LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
      final String t = budgetEntity.getDeparturetime();
      bcGoodsSource.setFormat("GCJ02");
      String realname =
          UserSession.getLoginResult().getRealname();
      // The sender's name is the real name when present, otherwise the party name.
      final String frompartyname = TextUtils.isEmpty(realname) ? UserSession
          .getLoginResult().getPartyname() : realname;
      bcGoodsSource
          .setApp_stoken(UserSession.getLoginResult().getApp_stoken());
      bcGoodsSource.setEntityid(UserSession.getString(getActivity(), "selectedentitycode"));
      bcGoodsSource.setAreaname(UserSession.getString(
          ActivityTracker.getInstance().getLastActivity(),
          "selectedAreaName"));

      bcGoodsSource.setFrompartyname(frompartyname);
      bcGoodsSource.setFrompartyid(UserSession
          .getLoginResult().getPartyid());
      bcGoodsSource.setFrommobilenumber(UserSession.getLoginResult()
          .getMobilenumber());
      bcGoodsSource.setDatasource("android");
      bcGoodsSource.setOwnercost(bcPrice.getTotal());
      bcGoodsSource.setRsrouteid(bcPrice.getRsrouteid());
      // 出发地
      bcGoodsSource
          .setFromprovince(addressInfoList.startAddress.getProvince());
      bcGoodsSource.setFromcity(addressInfoList.startAddress.getCity());
      bcGoodsSource
          .setFromregion(addressInfoList.startAddress.getRegion());
      bcGoodsSource.setFromtown(addressInfoList.startAddress.getTown());
      bcGoodsSource
          .setFromaddress(addressInfoList.startAddress.getUserAddressDetail());
      bcGoodsSource
          .setFromlongitude(addressInfoList.startAddress.getLongitude());
      bcGoodsSource
          .setFromlatitude(addressInfoList.startAddress.getLatitude());
      bcGoodsSource
          .setFromcontact(addressInfoList.startAddress.getContact());
      bcGoodsSource
          .setFromphone(addressInfoList.startAddress.getPhone());

      // 目的地
      bcGoodsSource.setToprovince(addressInfoList.endAddress.getProvince());
      bcGoodsSource.setTocity(addressInfoList.endAddress.getCity());
      bcGoodsSource.setToregion(addressInfoList.endAddress.getRegion());
      bcGoodsSource.setTotown(addressInfoList.endAddress.getTown());
      bcGoodsSource
          .setToaddress(addressInfoList.endAddress.getUserAddressDetail());
      bcGoodsSource
          .setTolongitude(addressInfoList.endAddress.getLongitude());
      bcGoodsSource
          .setTolatitude(addressInfoList.endAddress.getLatitude());
      bcGoodsSource.setTocontact(addressInfoList.endAddress.getContact());
      bcGoodsSource.setTophone(addressInfoList.endAddress.getPhone());
      bcGoodsSource
          .setToaddress(addressInfoList.endAddress.getUserAddressDetail());
      // 发货信息
      bcGoodsSource.setGoodstype(goodsType);
      bcGoodsSource.setGoodsname(goodsName);
      // Weight and volume must be numeric strings and the count must be an integer string, or
      // these parses throw. Empty or "null" values are left unset.
      if (hasValue(goodsWeight)) bcGoodsSource.setGoodsweight(Double.parseDouble(goodsWeight));
      if (hasValue(goodsVolume)) bcGoodsSource.setGoodsvolume(Double.parseDouble(goodsVolume));

      if (hasValue(goodsNumber)) bcGoodsSource.setGoodsnumber(Integer.parseInt(goodsNumber));

      Call<ShuttleApiBase<BCInsertGoodsSource>> call =
          shuttleApi.bcInsertGoodsSource(bcGoodsSource);
      // The callback is bound to the last tracked activity, the same context the loading dialog
      // was shown on.
      call.enqueue(new ApiCallback<ShuttleApiBase<BCInsertGoodsSource>>(ActivityTracker.getInstance().getLastActivity()) {
        @Override
        public void onSuccess(
            @NonNull ShuttleApiBase<BCInsertGoodsSource> response) {
          super.onSuccess(response);
          LoadingDialog.dismiss();
          if ("success".equals(response.getResult())) {
            UserSession.putBoolean(ActivityTracker.getInstance()
                .getLastActivity(), "single_and_shuttle_address",
                true);
            PreferenceUtils.putObject("recentAddress", addressInfoList.startAddress);
            PreferenceUtils.putString("send_good_type", "lingdan");
            BCInsertGoodsSource data = response.getData();
            // A success result is assumed to carry data with a trade number; the dialog is closed
            // before either the payment or the success path runs.
            String tradeNumber = data.getTradenumber();
            bcLastDialog.closeDialog();
            // Payment type "1" opens the payment sheet tagged with this class name and
            // "business_type_banche", the two values onHDBEvent filters on; other types count as
            // sent at once.
            if ("1".equals(data.getPaymenttype())) {
              hdbFragment = HDBTransfarFragment.newInstance(
                  tradeNumber,
                  "business_type_banche", null,
                  true, HomeSingleFragment.this.getClass().getName(),
                  addressInfoList.startAddress.getCity());
              hdbFragment.show(getActivity().getSupportFragmentManager(), "BC_PAY");
            } else {
              if (!UserSession.getBoolean(getActivity(), "tag_first_send")) {
                UserSession.putBoolean(getActivity(), "new_send_guides", true);
              } else {
                UserSession.putBoolean(getActivity(), "new_send_guides", false);
              }
              UserSession.putBoolean(getActivity(), "tag_first_send", true);
              ToastUtil.showToast(
                  ActivityTracker.getInstance().getLastActivity(),
                  "发货成功", Toast.LENGTH_SHORT);
              showSuccessDialog(getActivity(), t, tradeNumber);
            }
            // The form is reset in both branches, so later payment events rely only on the trade
            // number they carry and on budgetEntity.
            resetOrderState();
          } else {
            ToastUtil.showToast(
                ActivityTracker.getInstance().getLastActivity(),
                "发货失败", Toast.LENGTH_SHORT);
            String errorMessage = response.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
              ToastUtil.showToast(
                  ActivityTracker.getInstance().getLastActivity(),
                  errorMessage, Toast.LENGTH_SHORT);
            }
          }

        }

        @Override
        public void onFailure(Call<ShuttleApiBase<BCInsertGoodsSource>> call, boolean netConnected) {
          super.onFailure(call, netConnected);
          LoadingDialog.dismiss();
        }
      });
    }
  }

  /**
   * Rejects null, "" and the literal text "null"; "2.5" passes. The "null" text comes from the
   * trade re-send handler joining a null number into a string.
   */
  private static boolean hasValue(String value) {
    return !TextUtils.isEmpty(value) && !"null".equals(value);
  }

  /**
   * 提交零担订单
   */
  private void submitSingleOrder() {
    // The tags id is matched by substring: "3,5" contains both "3" and "5", so it sends
    // invoice-back "1" together with the delegate amount, while "1" alone sends "0" and an empty
    // amount.
    String delegateAmount = "";
    if (deliveryInfo.getTagsid() != null
        && deliveryInfo.getTagsid().contains("5")) {
      tagFlag = 1;
    } else {
      tagFlag = 0;
    }

    if (deliveryInfo.getTagsid() != null
        && deliveryInfo.getTagsid().contains("3")) {
      delegateAmount = deliveryInfo.getDelegateamounts();
    }
    TransportOrderRequest request = new TransportOrderRequest();
    request.setAppStoken(UserSession.getLoginResult().getApp_stoken());
    request.setFromPartyId(UserSession.getLoginResult().getPartyid());
    // Goods name is left unset when empty, whereas type, weight, volume and count are always
    // copied, even as "".
    if (goodsName != null && !goodsName.equals("")) {
      request.setGoodsName(goodsName);
    }
    request.setGoodsType(goodsType);
    request.setGoodsWeight(goodsWeight);
    request.setGoodsVolume(goodsVolume);
    request.setGoodsNumber(goodsNumber);
    request.setMemo(deliveryInfo.getRemarLables());
    request.setDelegateAmount(delegateAmount);
    request.setInvoiceBack("" + tagFlag);
    request.setDataSource("webapp");
    request.setFromProvince(addressInfoList.startAddress.getProvince());
    request.setFromCity(addressInfoList.startAddress.getCity());
    request.setFromRegion(addressInfoList.startAddress.getRegion());
    request.setFromLng(addressInfoList.startAddress.getLongitude());
    request.setFromLat(addressInfoList.startAddress.getLatitude());
    request.setAreaEntityId(UserSession.getString(getActivity(), "selectedentitycode"));

    request.setToProvince(addressInfoList.endAddress.getProvince());
    request.setToCity(addressInfoList.endAddress.getCity());
    request.setToRegion(addressInfoList.endAddress.getRegion());
    request.setToLng(addressInfoList.endAddress.getLongitude());
    request.setToLat(addressInfoList.endAddress.getLatitude());
    // distanceMeters is the raw string from the last route, or "" when none has arrived since the
    // last reset.
    request.setDistance(distanceMeters);
    request.setUseCarStartDate(pickupTime);
    request.setUseCarEndDate(pickupDeadline);
    request.setFromContact(addressInfoList.startAddress.getContact());
    request.setFromPhone(addressInfoList.startAddress.getPhone());
    // The town field is sent as the address line, and the user-entered detail goes separately in
    // the detail fields below.
    request.setFromAddress(addressInfoList.startAddress.getTown());
    request.setToContact(addressInfoList.endAddress.getContact());
    request.setToMobileNumber(addressInfoList.endAddress.getPhone());
    request.setToPhone(addressInfoList.endAddress.getPhone());
    request.setToAddress(addressInfoList.endAddress.getTown());
    request.setFromDetailAddress(addressInfoList.startAddress.getUserAddressDetail());
    request.setToDetailAddress(addressInfoList.endAddress.getUserAddressDetail());

    // 请求对象转成字段表提交
    Gson readerGson = new GsonBuilder().create();
    // Round-trips the request through Gson into a Map<String, String>, so the form keys are Gson's
    // serialized field names; fields left null are omitted, since Gson skips nulls by default.
    String readerResultJsonStr = readerGson.toJson(request);
    Type type = new TypeToken<Map<String, String>>() {
    }.getType();
    Map<String, String> resultMap = readerGson.fromJson(readerResultJsonStr, type);
    // An empty delegate amount, the case when the tags id has no "3", is dropped from the form
    // rather than sent as "".
    if ("".equals(resultMap.get("delegateamount"))) {
      resultMap.remove("delegateamount");
    }
    resultMap.put("format", "GCJ02");
    LoadingDialog.show(getActivity());
    // The response is posted as a PlainPhoneQuery event and handled by the first
    // onResponseCallback.
    ApiFactory.create(PartLoadApi.class).singleSendGoods(resultMap)
        .enqueue(RpcCallbackFactory.create(PlainPhoneQuery.class));

  }

  /**
   * Clears everything tied to one order but keeps the start address. It restores the default
   * pickup time, drops the end address, goods, route, distance and prices, and resets both request
   * builders. It also tells HomeActivity the route is gone, so the host activity must be a
   * HomeActivity.
   */
  private void resetOrderState() {
    // The new end address gets an empty longitude, so the use-car tap's empty-longitude check
    // sends the user to pick an unloading place first.
    addressInfoList.endAddress = new Address();
    initTimePicker();
    budgetCost = new BudgetCostEntity();
    bcPrice = new BCComputePrice();
    addressInfoList.endAddress.setLongitude("");
    addressInfoList.endAddress.setLongitude("");
    addressInfoList.viewHolder.endAddressText.setText("");
    addressInfoList.viewHolder.endAddressText.setHint("请输入卸货地");
    addressInfoList.viewHolder.exchangeIcon.setVisibility(View.GONE);
    addressInfoList.viewHolder.llEndAddress.setVisibility(View.GONE);
    goodsTypeText.setText("");
    dunText.setText("");
    goodsTypeText.setHint("选择");
    dunText.setHint("选择");
    goodsWeight = "";
    drivingRoute = null;
    distanceKmText = "";
    distanceMeters = "";
    goodsVolume = "";
    goodsNumber = "";
    // Brings the price bar back to "约" with the amount hidden; the cost-detail click refuses to
    // open while the amount is hidden.
    currencyText.setVisibility(View.VISIBLE);
    approxText.setText("约");
    priceText.setVisibility(View.GONE);
    goodsType = "";
    goodsName = "";
    // With distanceKm zero the activity is told the distance is "0.0".
    distanceKm = 0.0;
    ((HomeActivity) getActivity()).updateRouteInfo(addressInfoList, null, false);
    ((HomeActivity) getActivity()).updateRouteDistance("" + distanceKm);
    // 清空货物信息
    deliveryInfo = new GoodDeliveryInfo();
    bcGoodsSource = new RequestGoodsSource();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
  public void onResponseCallback(PlainNameQuery nameQuery) {
    // Handles the detail lookup started from the single-order success dialog. getString throws for
    // a missing key, so a body lacking data, msg or result is only logged, even when the result is
    // success.
    log.info("onResponseCallback:{}", nameQuery);
    LoadingDialog.dismiss();
    boolean isError = true;
    if (nameQuery.isSuccess()) {
      String body = nameQuery.getBody();
      try {
        JSONObject jsonBody = new JSONObject(body);
        String data = jsonBody.getString("data");
        String msg = jsonBody.getString("msg");

        String result = jsonBody.getString("result");
        if ("success".equals(result)) {
          // Closes the success and order dialogs before opening the detail screen with the raw
          // data string and a list-refresh flag.
          successDialog.hideSuccess();
          holeLastDialog.dismissDialog();
          Intent intent = new Intent(getActivity(), SingleOrderDetail.class);
          intent.putExtra(SingleOrderDetail.orderDetailExtraKey, data);
          intent.putExtra(NewOrderDetailInfo.listRefreshAction, true);
          startActivity(intent);
        } else {
          TipUtil.showToast(msg, false);
        }
        isError = false;
      } catch (JSONException e) {
        log.error("", e);
        isError = false;
      }
    }
    if (isError) {
      TipUtil.showToast(nameQuery.getErrorMessage(getActivity()), false);
    }
  }

  /**
   * Shows the shuttle success dialog with its departure time. "View details" loads the trade
   * through toBcDetail; both back paths hide the dialog and open the send guide when
   * new_send_guides is set. It is used after an unpaid-type insert and after a successful payment.
   */
  public void showSuccessDialog(final Activity activity, String departureTime, final String tradeNumber) {
    successDialog = new SendGoodsSuccessDialog(activity, "班车", departureTime);
    successDialog.showSuccess();
    successDialog.setActionListener(new SendGoodsSuccessDialog.ActionListener() {
      @Override
      public void onToDetail() {
        toBcDetail(activity, tradeNumber);
      }

      @Override
      public void onBackToSend() {
        successDialog.hideSuccess();
        if (UserSession.getBoolean(getActivity(), "new_send_guides")) {
          getActivity().startActivity(new Intent(getActivity(), SendGuideActivity.class));
        }
      }
    });
    successDialog.setBackListener(new SendGoodsSuccessDialog.BackListener() {
      @Override
      public void back() {
        successDialog.hideSuccess();
        if (UserSession.getBoolean(getActivity(), "new_send_guides")) {
          getActivity().startActivity(new Intent(getActivity(), SendGuideActivity.class));
        }
      }
    });
  }

  /**
   * Fetches the owner's trade detail and opens NewBcOrderdetail with it; an error response only
   * shows its message when one exists.
   */
  private void toBcDetail(final Activity activity, String tradeNumber) {
    LoadingDialog.show(activity, true);
    ApiFactory.create(ShuttleApi.class)
        .bcSelectTradeDetailOwner(tradeNumber, UserSession.getLoginResult().getApp_stoken(), "GCJ02")
        .enqueue(new ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>>(activity) {
          @Override
          public void onSuccess(@NonNull ShuttleApiBase<RsTradeOwnerDetailVo> response) {
            super.onSuccess(response);
            LoadingDialog.dismiss();
            if (response.isError()) {
              String message = response.getMessage();
              if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(activity, message, Toast.LENGTH_SHORT);
              }
            } else {
              RsTradeOwnerDetailVo data = response.getData();
              Intent intent = new Intent();
              intent.setClass(activity, NewBcOrderdetail.class);
              intent.putExtra(NewBcOrderdetail.orderDetailKey, data);
              activity.startActivity(intent);
              // successDialog may be null here, for instance on the exit path of the unpaid
              // prompt, so any failure of hideSuccess is caught and logged.
              try {
                successDialog.hideSuccess();
              } catch (Exception e) {
                log.error("toBCDetail " + e);
              }
            }
          }

          @Override
          public void onFailure(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean netConnected) {
            super.onFailure(call, netConnected);
            LoadingDialog.dismiss();
          }
        });
  }

  @Override
  public void showDrivingRoute(AvoidDrivingRoute route, boolean requestBudget) {
    // Receives the presenter's route result: it updates distance and map, and only goes on to a
    // price query when a weight is set and requestBudget is true.
    LoadingDialog.dismiss();
    HomeActivity activity = (HomeActivity) getActivity();
    drivingRoute = route;

    // Without a route the distance drops to zero and the retry bar replaces the price. The map is
    // reset when both ends have coordinates, otherwise only the addresses are drawn.
    if (route == null) {
      distanceKm = 0.0;
      if (CheckUtils.isNotEmpty(addressInfoList.startAddress.getLatitude()) &&
          CheckUtils.isNotEmpty(addressInfoList.endAddress.getLatitude())) {
        activity.resetMapView();
      } else {
        activity.updateRouteInfo(addressInfoList, route, true);
      }
      getCostLayout.setVisibility(View.VISIBLE);
      costDetailLayout.setVisibility(View.GONE);
      chargeDetailsText.setVisibility(View.INVISIBLE);
      loadingView.setVisibility(View.GONE);
      priceLayout.setVisibility(View.VISIBLE);
    } else {
      drivingRoute = route;
      distanceMeters = route.getDistance();
      // "12345" metres gives 12.345 km, stored unrounded, then formatted as "12.3". Locale.US
      // keeps a '.' separator, which Double.parseDouble needs; a comma-decimal locale would make
      // the format fail to parse.
      double distanceKmTemp = Double.parseDouble(distanceMeters) / 1000.0;
      distanceKm = distanceKmTemp;
      distanceKmTemp = Double.parseDouble(new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(distanceKmTemp));
      distanceKmText = "" + distanceKmTemp;
      activity.updateRouteDistance("" + distanceKm);
      activity.updateRouteInfo(addressInfoList, route, false);
      // With no weight entered yet, no price can be asked for, so the loading state ends and the
      // bar shows its current content.
      if (!CheckUtils.isNotEmpty(dunText.getText().toString())) {
        loadingView.setVisibility(View.GONE);
        priceLayout.setVisibility(View.VISIBLE);
      } else {
        activity.updateRouteDistance("" + distanceKm);
        if (requestBudget) {
          presenter.queryShuttlePrice(goodsWeight, goodsVolume, addressInfoList,
              distanceKmText, pickupTime, pickupDeadline);
        }
      }
    }
  }

  /**
   * Locates the phone to fill the start address unless the start already has both contact and
   * phone. The user label is the real name, or the organization for a party type of "企业". A fix
   * updates the session coordinates and app config, then posts UPDATE_PAGE.
   */
  public void locateCurrentPosition() {
    if (CheckUtils.isNotEmpty(addressInfoList.startAddress.getContact())
        && CheckUtils.isNotEmpty(addressInfoList.startAddress.getPhone())) {
      return;
    }
    String realname =
        UserSession.getLoginResult().getRealname();
    String user = realname;
    if (CheckUtils.isNotEmpty(UserSession.getLoginResult().getPartytype())
        && UserSession.getLoginResult().getPartytype().equals("企业")) {
      user =
          UserSession.getLoginResult().getOrganization();
    }
    LocationTracker locationTracker = new LocationTracker(getActivity(), false);
    final String finalUser = user;
    locationTracker.setCallback(new LocationTracker.LocationCallback() {
      @Override
      public void onLocated(BDLocation location, boolean dataInCache) {
        // Coordinates are stored in the session as strings.
        UserSession.longitude = "" + location.getLongitude();
        UserSession.latitude = "" + location.getLatitude();
        ConfigSetter.setAppConfig(UserSession.longitude, UserSession.latitude);

        Message message = locationHandler.obtainMessage();
        message.what = UPDATE_PAGE;
        Address shuttleStartAddress =
            (Address) PreferenceUtils.getObject("recentAddress");
        boolean pageFlag = UserSession.getBoolean(ActivityTracker
                .getInstance().getLastActivity(),
            "single_and_shuttle_address");
        Bundle bundle = new Bundle();
        bundle.putString("user", finalUser);
        message.setData(bundle);
        // After a successful order (flag set) a saved recent address takes the place of the fix;
        // without a saved address the fix is used.
        if (pageFlag && shuttleStartAddress != null) {
          message.obj = shuttleStartAddress;
        } else {
          message.obj = location;
        }
        locationHandler.sendMessage(message);
      }
    });
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    visibleToUser = isVisibleToUser;
    if (!isVisibleToUser) return;
    if (addressInfoList == null) return;
    if (getActivity() == null) return;
    if (frequentRoutesDialog != null && frequentRoutesDialog.isShowing()) return;

    HomeActivity activity = (HomeActivity) getActivity();

    activity.updateRouteDistance("" + distanceKm);
    // Both ends located but no route yet: clear the map; otherwise draw the addresses with the
    // current route, which may be null.
    if (CheckUtils.isNotEmpty(addressInfoList.startAddress.getLatitude()) &&
        CheckUtils.isNotEmpty(addressInfoList.endAddress.getLatitude()) &&
        drivingRoute == null) {

      activity.resetMapView();
    } else {
      activity.updateRouteInfo(addressInfoList, drivingRoute, true);
    }
  }

  public void refreshBcBudgetCost() {
    // Puts the shuttle dialog into its loading state and queries the price directly with the
    // cached distanceKmText, without a new route query.
    logger.info("---getBCLastDialogCost---");
    if (bcLastDialog != null) bcLastDialog.showPriceLoading();
    budgetRequested = true;
    HomeActivity activity = (HomeActivity) getActivity();
    activity.updateRouteDistance("" + distanceKm);
    presenter.queryShuttlePrice(goodsWeight, goodsVolume, addressInfoList,
        distanceKmText, pickupTime, pickupDeadline);

  }

  public void refreshHoleBudgetCost() {
    // Puts the single dialog into its loading state and goes through a route query, which can lead
    // to the price query in showDrivingRoute.
    logger.info("--getLastDialogCost--");
    if (holeLastDialog != null) holeLastDialog.showBudgetLoading();
    budgetRequested = true;
    presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
        "GCJ02", "0",
        pickupTime, pickupDeadline);
  }

  public void requestBudgetCost() {
    // Public entry for a plain route and price refresh that sets no dialog flags.
    presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
        "GCJ02", "0",
        pickupTime, pickupDeadline);
  }

  /**
   * 清除 地址
   */
  public void clearAddresses() {
    // Both addresses are replaced, so locateCurrentPosition finds no contact and fills the start
    // address again from a fresh fix.
    addressInfoList.startAddress = new Address();
    addressInfoList.endAddress = new Address();
    resetOrderState();
    locateCurrentPosition();
  }

  // 支付弹框是否显示
  public boolean isPayDialogShowing() {
    // False when no HDBTransfarDialog is held.
    if (hdbDialog != null) return hdbDialog.isPayDialogShowing();
    return false;
  }

  @Override
  public void onRouteReady() {
    HomeActivity activity = (HomeActivity) getActivity();
    // Clears the activity's drawn route once the presenter signals it.
    activity.resetMapRoute();
  }

  @Override
  public void onClick(View v) {
    // Dispatches clicks on the cost detail, goods, weight, use-car and retry views.
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.details_of_charges:
      case R.id.ll_cost_detail:
        // An amount hidden by a reset or a failed quote means there is nothing to detail yet.
        if (priceText.getVisibility() == (View.GONE)) {
          TipUtil.showToast("尚未计算价格！", false);
          break;
        }
        // 记录出发地位置和城市
        UserSession.latitude =
            addressInfoList.startAddress.getLatitude();
        UserSession.longitude =
            addressInfoList.startAddress.getLongitude();
        // The start city and region are stored in the session, and the start coordinates above,
        // before the detail dialog opens on budgetCost.
        UserSession.putString(getActivity(), "selectCity",
            addressInfoList.startAddress.getCity());
        UserSession.putString(getActivity(),
            "selectRegion",
            addressInfoList.startAddress.getRegion());
        costDetailDialog =
            new SingleOrderCostDetailDialog(
                HomeSingleFragment.this.getActivity(), budgetCost,
                OrderType.Single);
        costDetailDialog.showDialog();
        break;

      case R.id.single_choose_goods:
        if (openDialogs != null) {
          openDialogs.clear();
        }
        showGoodsDialog(R.style.my_dialog);
        break;

      case R.id.single_choose_dun:
        if (openDialogs != null) {
          openDialogs.clear();
        }
        showDunDialog(R.style.my_dialog, 0);
        break;

      case R.id.single_use_car:
        // Marks this tap so that a later price response continues to the time picker (flag "1")
        // or the chooser (two prices).
        useCarPending = true;
        // Each tap starts a fresh dialog list and defaults the final dialog to the single order.
        openDialogs = new ArrayList<>();
        lastDialogType = 2;
        MobclickAgent.onEvent(getActivity(), "AOA010407");
        // Checks run in a fixed order and each failure opens the matching picker or a toast and
        // stops: start location, end location, start contact and phone, phone again, then a price
        // still loading.
        if (!CheckUtils.isNotEmpty(addressInfoList.startAddress.getLongitude())) {
          LocationActivity.start(ActivityTracker.getInstance().getLastActivity(),
              addressInfoList.startAddress,
              addressInfoList.startAddress.getCity(),
              SingleStartLocationEvent.class,
              "business_type_single",
              "load_type_load", 0);
          break;
        }
        if (!CheckUtils.isNotEmpty(addressInfoList.endAddress.getLongitude())) {
          LocationActivity.start(ActivityTracker.getInstance().getLastActivity(),
              addressInfoList.endAddress,
              addressInfoList.endAddress.getCity(),
              SingleEndLocationEvent.class,
              "business_type_single",
              "load_type_unload", 0);
          break;
        }
        if (!CheckUtils.isNotEmpty(addressInfoList.startAddress.getContact()) ||
            !CheckUtils.isNotEmpty(addressInfoList.startAddress.getPhone())) {
          LocationActivity.start(ActivityTracker.getInstance().getLastActivity(),
              addressInfoList.startAddress,
              addressInfoList.startAddress.getCity(),
              SingleStartLocationEvent.class,
              "business_type_single",
              "load_type_load", 0);
          TipUtil.showToast("请在装货地处填写联系人信息！", false);
          break;
        }
        if (!CheckUtils.isNotEmpty(addressInfoList.startAddress.getPhone())) {
          TipUtil.showToast("请在装货地处填写联系人信息！", false);
          break;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
          TipUtil.showToast("正在计算价格", false);
          break;
        }
        // Goods fields are cleared when their labels are empty so stale values from an abandoned
        // dialog are not submitted.
        if (!CheckUtils.isNotEmpty(goodsTypeText.getText().toString())) {
          goodsType = "";
          goodsName = "";
        }
        if (!CheckUtils.isNotEmpty(dunText.getText().toString())) {
          goodsWeight = "";
          goodsVolume = "";
          goodsNumber = "";
        }
        // Flag "1" goes to the time step. Otherwise showNext starts a route query whose price
        // reply continues the flow: with flag "1" it opens the time picker, and with two prices it
        // opens the chooser.
        if (budgetEntity != null && "1".equals(budgetEntity.getFlag())) {
          showNext(true, false);
        } else {
          showNext(false, true);
        }
        break;

      case R.id.ll_get_cost:
        // The retry bar simply repeats the route query for the current addresses.
        presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
            "GCJ02", "0",
            pickupTime, pickupDeadline);
        break;

      default:
        break;
    }
  }

  final void showFrequentRoutes() {
    // Opens the frequent-routes sheet once: a CommonRoutesFragment preselected with commonRoute is
    // placed in bottom_list_layout through the activity's fragment manager. Back dismisses the
    // sheet, and choosing a route applies it through applyCommonRoute.
    if (frequentRoutesDialog != null && frequentRoutesDialog.isShowing()) return;

    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout
        .home_bottom_list_fragment, null);

    CommonRoutesFragment routesFragment = new CommonRoutesFragment();
    routesFragment.setShowTitle(true);
    routesFragment.setSelectedRoute(commonRoute);
    getActivity().getSupportFragmentManager().beginTransaction()
        .replace(R.id.bottom_list_layout, routesFragment).commit();
    frequentRoutesDialog = SlideDialog
        .createBuilder(getActivity())
        .setContentView(dialogView).build();
    frequentRoutesDialog.show();
    LogBackUtil.setEventPoint("DEV", "SingleOrder", 7, "零担常用地址打开");
    routesFragment.setBackListener(new CommonRoutesFragment.BackClickListener() {
      @Override
      public void onBackClick() {
        if (frequentRoutesDialog != null) frequentRoutesDialog.dismiss();
      }
    });
    routesFragment.setRouteSelectListener(new CommonRoutesFragment.RouteSelectListener() {
      @Override
      public void onRouteSelected(CommonRotesEntity entity) {
        applyCommonRoute(entity);
        LogBackUtil.setEventPoint("DEV", "SingleOrder", 8, "零担常用地址选择");

      }
    });

  }

  private void applyCommonRoute(CommonRotesEntity entity) {
    // Stores the route and rebuilds the addresses from its points, then dismisses the sheet and
    // queries the route. With no points it returns after clearing way points, leaving start and
    // end as they were.
    if (entity == null || addressInfoList == null) return;
    commonRoute = entity;

    // Way points live in the shared AddWayListPoint instance, so the previous route's points must
    // be cleared before new ones are added.
    AddWayListPoint.getInstance().clear();
    addressInfoList.showExchangeOnly();
    addressInfoList.restoreAddWayLayouts();
    List<RoutePlanPointsEntity> points = entity.getRouteplanpoints();
    if (points == null || points.size() == 0) {
      return ;
    }

    wayPointIndex = 0;
    boolean endPointAdded = false;

    // Load types walk like this: "0" at index 0 is the start, a later "0" is a loading way point,
    // the first other value is the end and later ones are unloading way points. For 0,0,1,1 that
    // gives start, one loading point, end and one unloading point.
    for (int i = 0; i < points.size(); i++) {
      if ("0".equals(points.get(i).getLoadtype())) { // 起点
        // A first point whose load type is not "0" leaves the current start address in place.
        if (i == 0) {
          Address address = new Address();
          fillAddressFromRoute(i, address);
          addressInfoList.startAddress = address;
          addressInfoList.refreshAddresses();
        } else {
          Address address = new Address();
          fillAddressFromRoute(i, address);

          addressInfoList.addWayByType("0");
          AddWayListPoint.getInstance().setPoint(wayPointIndex, LoadMode.Start, address, address.getContact(), address.getPhone());
          addressInfoList.restoreAddWayLayouts();
          wayPointIndex++;
        }
      } else {
        if (!endPointAdded) { // 第一个终点
          endPointAdded = true;
          Address address = new Address();
          fillAddressFromRoute(i, address);
          addressInfoList.endAddress = address;
          addressInfoList.refreshAddresses();
        } else {
          Address address = new Address();
          fillAddressFromRoute(i, address);

          addressInfoList.addWayByType("1");
          // Unloading points are appended at the list's current size, while loading points use the
          // wayPointIndex counter; both branches advance that counter.
          AddWayListPoint.getInstance().setPoint(AddWayListPoint.getInstance().getWayPointSize(), LoadMode.End,
              address, address.getContact(), address.getPhone());
          addressInfoList.restoreAddWayLayouts();
          wayPointIndex++;
        }
      }
    }

    if (frequentRoutesDialog != null) frequentRoutesDialog.dismiss();
    // 请求价格
    presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
        "GCJ02", "0",
        pickupTime, pickupDeadline);
  }

  private void fillAddressFromRoute(int i, Address address) {

    // Reads point i from commonRoute, not from an argument, so callers must store the route first.
    // The point's pointaddress becomes the use-car address and its address field becomes the
    // user's detail line.
    if (commonRoute == null) return;
    List<RoutePlanPointsEntity> entities = commonRoute.getRouteplanpoints();
    if (entities == null || entities.size() == 0) {
      return ;
    }

    address.setProvince(entities.get(i).getProvince());
    address.setCity(entities.get(i).getCity());
    address.setRegion(entities.get(i).getRegion());
    address.setTown(entities.get(i).getTown());

    address.setContact(entities.get(i).getContact());
    address.setPhone(entities.get(i).getPhone());
    address.setLongitude(entities.get(i).getLongitude());
    address.setLatitude(entities.get(i).getLatitude());

    address.setUsecarendaddress(entities.get(i).getPointaddress());
    address.setUserAddressDetail(entities.get(i).getAddress());
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
  public void onResponseCallback(OrderDetailEntity entity) {

    // Loads a previous single order for re-sending: both builders are replaced, notShow is copied,
    // and a two-point route built from the order is applied, which also starts a route query.
    bcGoodsSource = new RequestGoodsSource();
    this.deliveryInfo = new GoodDeliveryInfo();
    notShow = entity.isNotshow();

    applyCommonRoute(buildRoutesFromOrder(entity));
    String showflag = entity.getDstype();
    String myDescription = entity.getDelegateamount();
    String dun = entity.getGoodsweight();
    String fang = entity.getGoodsvolume();
    String jian = entity.getGoodsnumber();
    goodsType = entity.getGoodstype();
    goodsName = entity.getGoodsname();
    goodsWeight = dun;
    goodsVolume = fang;
    goodsNumber = jian;
    String labels = entity.getTagsid();
    String remark = entity.getMemo();
    deliveryInfo.setDstype(showflag);
    deliveryInfo.setTagsid(labels);
    deliveryInfo.setDelegateamounts(myDescription);
    deliveryInfo.setRemark(remark);
    deliveryInfo.setRemarLables(remark);
    // A tags id containing "5" carries over to the shuttle request only as "5"; the full tags
    // string goes into deliveryInfo.
    if (CheckUtils.isNotEmpty(labels) &&
        labels.contains("5")) {
      bcGoodsSource.setTagsid("5");
    }
    bcGoodsSource.setDescription(remark);
    bcGoodsSource.setMydescription(remark);
    // Same 13-character truncation as the goods dialog, with the type as fallback when no name
    // exists.
    if (!TextUtils.isEmpty(goodsName)) {
      if(goodsName.length()>=14){
        goodsTypeText.setText(goodsName.substring(0,13)+"...");
      }else{
        goodsTypeText.setText(goodsName);
      }
    } else {
      goodsTypeText.setText(goodsType);
    }
    dunText.setText(goodsWeight + "吨/" + goodsVolume + "方/" + goodsNumber + "件");

    ((HomeActivity)getActivity()).dismissOrderList();
  }

  private CommonRotesEntity buildRoutesFromOrder(OrderDetailEntity entity) {
    // Turns an order's sender and receiver fields into a two-point route, loading point first with
    // load type "0" and unloading point with "1". Each point address joins province, city, region
    // and address.
    ReSendEntity tradeVo = new ReSendEntity();
    CommonRotesEntity entity1 = new CommonRotesEntity();
    List<RoutePlanPointsEntity> entities = new ArrayList<>();
    for (int i = 0;i < 2;i++) {
      RoutePlanPointsEntity e = new RoutePlanPointsEntity();
      if (i == 0) {
        e.setAddress(entity.getFromdetailaddress());
        e.setPhone(entity.getFrommobilenumber());
        e.setContact(entity.getFromrealname());
        e.setProvince(entity.getFromprovince());
        e.setCity(entity.getFromcity());
        e.setRegion(entity.getFromregion());
        e.setTown(entity.getFromaddress());
        e.setPointaddress(entity.getFromprovince() + entity.getFromcity() +
            entity.getFromregion() + entity.getFromaddress());
        e.setLatitude(entity.getFromlat());
        e.setLongitude(entity.getFromlng());
        e.setLoadtype("0");
      } else {
        e.setAddress(entity.getTodetailaddress());
        e.setPhone(entity.getTophone());
        e.setContact(entity.getTocontact());
        e.setProvince(entity.getToprovince());
        e.setCity(entity.getTocity());
        e.setRegion(entity.getToregion());
        e.setTown(entity.getToaddress());
        e.setPointaddress(entity.getToprovince() + entity.getTocity() +
            entity.getToregion() + entity.getToaddress());
        e.setLatitude(entity.getTolat());
        e.setLongitude(entity.getTolng());
        e.setLoadtype("1");
      }
      entities.add(e);
    }
    entity1.setRouteplanpoints(entities);
    tradeVo.setRoutes(entity1);
    return entity1;
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
  public void onResponseCallback(RsTradeOwnerDetailVo entity) {
    // Loads a previous shuttle trade for re-sending, mirroring the single-order handler with the
    // builders' roles swapped.
    bcGoodsSource = new RequestGoodsSource();
    deliveryInfo = new GoodDeliveryInfo();
    bcNotShow = entity.isBcnotshow();

    applyCommonRoute(buildRoutesFromTrade(entity));

    String showflag = entity.getDstype();
    String myDescription = entity.getDelegateAmount();
    Double dun = entity.getGoodsweight();
    Double fang = entity.getGoodsvolume();
    Integer jian = entity.getGoodsnumber();
    goodsType = entity.getGoodstype();
    goodsName = entity.getGoodsname();
    // Numbers become text by concatenation: 2.0 becomes "2.0", and a null value becomes "null",
    // which hasValue later rejects.
    goodsWeight = "" + dun;
    goodsVolume = "" + fang;
    goodsNumber = "" + jian;
    String labels = entity.getTagsid();
    String delegate_label = entity.getDescription();
    bcGoodsSource.setDstype(showflag);
    bcGoodsSource.setTagsid(labels);
    bcGoodsSource.setDelegateamount(myDescription);
    bcGoodsSource.setMydescription(delegate_label);
    bcGoodsSource.setDescription(delegate_label);
    // Only "5" carries over into deliveryInfo's tags id; the full tags string goes to the shuttle
    // request.
    if (CheckUtils.isNotEmpty(labels) &&
        labels.contains("5")) {
      deliveryInfo.setTagsid("5");
    }
    deliveryInfo.setRemark(delegate_label);
    deliveryInfo.setRemarLables(delegate_label);
    if (!TextUtils.isEmpty(goodsName)) {
      if(goodsName.length()>=14){
        goodsTypeText.setText(goodsName.substring(0,13)+"...");
      }else{
        goodsTypeText.setText(goodsName);
      }
    } else {
      goodsTypeText.setText(goodsType);
    }
    dunText.setText(goodsWeight + "吨/" + goodsVolume + "方/" + goodsNumber + "件");
    ((HomeActivity)getActivity()).dismissOrderList();
  }

  private CommonRotesEntity buildRoutesFromTrade(RsTradeOwnerDetailVo entity) {
    // Same two-point layout as buildRoutesFromOrder, reading the trade's town fields and turning
    // its numeric coordinates into strings.
    CommonRotesEntity entity1 = new CommonRotesEntity();
    List<RoutePlanPointsEntity> entities = new ArrayList<>();
    for (int i = 0;i < 2;i++) {
      RoutePlanPointsEntity e = new RoutePlanPointsEntity();
      if (i == 0) {
        e.setAddress(entity.getFromaddress());
        e.setProvince(entity.getFromprovince());
        e.setCity(entity.getFromcity());
        e.setRegion(entity.getFromregion());
        e.setTown(entity.getFromtown());
        e.setPointaddress(entity.getFromprovince() + entity.getFromcity() +
            entity.getFromregion() + entity.getFromtown());
        e.setPhone(entity.getFromphone());
        e.setContact(entity.getFromcontact());
        e.setLatitude("" + entity.getFromlatitude());
        e.setLongitude("" + entity.getFromlongitude());
        e.setLoadtype("0");
      } else {
        e.setAddress(entity.getToaddress());
        e.setProvince(entity.getToprovince());
        e.setCity(entity.getTocity());
        e.setRegion(entity.getToregion());
        e.setTown(entity.getTotown());
        e.setPointaddress(entity.getToprovince() + entity.getTocity() +
            entity.getToregion() + entity.getTotown());
        e.setPhone(entity.getTophone());
        e.setContact(entity.getTocontact());
        e.setLatitude("" + entity.getTolatitude());
        e.setLongitude("" + entity.getTolongitude());
        e.setLoadtype("1");
      }
      entities.add(e);
    }
    entity1.setRouteplanpoints(entities);
    return entity1;
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
  public void onResponseCallback(ShuttleBudgetQuery budgetQuery) {
    // Handles every price quote. The loading indicator always ends and the price bar reappears;
    // the branches then decide what the reply updates and whether the use-car flow moves on. Each
    // reply, whatever its outcome, clears budgetRequested and useCarPending.
    log.info("onResponseCallback:{}", budgetQuery);
    LoadingDialog.dismiss();

    // 更新价格显示
    loadingView.setVisibility(View.GONE);
    priceLayout.setVisibility(View.VISIBLE);
    // A failed query restores the retry bar and puts each order dialog into its error or reset
    // state.
    if (budgetQuery.isSuccess() == false) {
      budgetRequested = false;
      useCarPending = false;
      getCostLayout.setVisibility(View.VISIBLE);
      costDetailLayout.setVisibility(View.GONE);
      chargeDetailsText.setVisibility(View.INVISIBLE);
      String errorMessage = budgetQuery.getErrorMessage(getActivity());
      TipUtil.showToast(errorMessage, false);
      if (holeLastDialog != null) holeLastDialog.showBudgetError();
      if (bcLastDialog != null && bcLastDialog.isShowing()) {
        bcLastDialog.resetPriceState();
      }
    }
    else {

      // The query carries a ShuttleApiBase of ShuttleAndSingleBugetEnty.
      ShuttleApiBase<ShuttleAndSingleBugetEnty> response =
          budgetQuery.getBody();

      String result = response.getResult();
      String message = response.getMessage();
      // budgetEntity is replaced before the result is checked, so even a non-success reply changes
      // the flag read by the use-car tap and the goods dialog.
      budgetEntity = response.getData();
      if ("success".equals(result)) {
        String flag = budgetEntity.getFlag();
        // Dialog-requested quotes update only the dialog that is showing: the shuttle one gets the
        // quote, its departure time and route id, the single one gets the price breakdown.
        if (budgetRequested) {
          if (bcLastDialog != null && bcLastDialog.isShowing()) {
            bcPrice = budgetEntity.getRsprice();
            bcLastDialog.showComputePrice(bcPrice);
            this.bcGoodsSource.setUsecartime(budgetEntity.getDeparturetimedate());
            bcGoodsSource.setRsrouteid(bcPrice.getRsrouteid());
          }
          if (holeLastDialog != null && holeLastDialog.isDialogShowing()) {
            budgetCost = budgetEntity.getPartloadprice();
            holeLastDialog.showBudgetCost(budgetCost);
          }
          getCostLayout.setVisibility(View.GONE);
          costDetailLayout.setVisibility(View.VISIBLE);
          chargeDetailsText.setVisibility(View.VISIBLE);


          // The bar shows budgetCost, which this branch replaces only when the single dialog is
          // showing. With redpacket empty the discount line is left unchanged.
          if (budgetCost != null) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(budgetCost.getTotal());
            if (CheckUtils.isNotEmpty(budgetCost.getRedpacket())) {
              discountText.setText("本单可优惠¥" + budgetCost.getRedpacket()
                  + "元");
              discountText.setVisibility(View.VISIBLE);
            }
          } else {
            priceText.setVisibility(View.GONE);
          }
        } else if ("1".equals(flag)) {

          // Flag "1" carries only the single price; a pending use-car tap continues to the time
          // picker.
          budgetCost = budgetEntity.getPartloadprice();
          getCostLayout.setVisibility(View.GONE);
          costDetailLayout.setVisibility(View.VISIBLE);
          chargeDetailsText.setVisibility(View.VISIBLE);


          if (budgetCost != null) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(budgetCost.getTotal());
            if (CheckUtils.isNotEmpty(budgetCost.getRedpacket())) {
              discountText.setText("本单可优惠¥" + budgetCost.getRedpacket()
                  + "元");
              discountText.setVisibility(View.VISIBLE);
            }
          } else {
            priceText.setVisibility(View.GONE);
          }
          if (useCarPending) {
            showNext(true, false);
          }
        } else {
          // Any other flag carries both prices. bcGoodsSource takes the shuttle departure time,
          // route id and start coordinates so the chooser can offer the shuttle order.
          budgetCost = budgetEntity.getPartloadprice();
          bcPrice = budgetEntity.getRsprice();
          bcGoodsSource.setUsecartime(budgetEntity.getDeparturetimedate());
          bcGoodsSource.setRsrouteid(bcPrice.getRsrouteid());
          getCostLayout.setVisibility(View.GONE);
          costDetailLayout.setVisibility(View.VISIBLE);
          chargeDetailsText.setVisibility(View.VISIBLE);

          if (budgetCost != null) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(budgetCost.getTotal());
            if (CheckUtils.isNotEmpty(budgetCost.getRedpacket())) {
              discountText.setText("本单可优惠¥" + budgetCost.getRedpacket()
                  + "元");
              discountText.setVisibility(View.VISIBLE);
            }
          } else {
            priceText.setVisibility(View.GONE);
          }

          bcGoodsSource.setFromlatitude(addressInfoList.startAddress
              .getLatitude());
          bcGoodsSource.setFromlongitude(addressInfoList.startAddress
              .getLongitude());

          // A re-sent order skips the chooser once. The flags are cleared here, so the next price
          // asked for by the use-car tap shows it again.
          if (notShow||bcNotShow) {
            notShow = false;
            bcNotShow = false;
          } else if (useCarPending) {
            showShuttleOrSingleDialog(R.style.my_dialog,
                budgetEntity, bcGoodsSource);
          }
        }
        budgetRequested = false;
        useCarPending = false;

      } else {
        getCostLayout.setVisibility(View.VISIBLE);
        costDetailLayout.setVisibility(View.GONE);
        chargeDetailsText.setVisibility(View.INVISIBLE);
        if (holeLastDialog != null && holeLastDialog.isDialogShowing()) {
          holeLastDialog.showBudgetError();
        }
        if (bcLastDialog != null && bcLastDialog.isShowing()) {
          bcLastDialog.resetPriceState();
        }
        budgetRequested = false;
        useCarPending = false;
      }
    }
  }

  /**
   * Shows the shuttle-or-single chooser, hiding any chooser already showing. Choosing index 1
   * opens the shuttle dialog directly, since its use-car time comes from the quote's departure
   * time. Any other index goes through the time picker first and is then used as lastDialogType.
   * Closing and dismissing log the same event, and dismissing removes selecDialog from
   * openDialogs.
   */
  private void showShuttleOrSingleDialog(int theme,
                                         ShuttleAndSingleBugetEnty budgetEntity,
                                         RequestGoodsSource bcGoodsSource) {
    if (shuttleOrSingleDialog != null &&
        shuttleOrSingleDialog.isDialogShowing()) {
      shuttleOrSingleDialog.hideDialog();
    }
    shuttleOrSingleDialog = new ShuttleOrSingleDialog(ActivityTracker
        .getInstance().getLastActivity(), theme, budgetEntity, 0, bcGoodsSource);
    shuttleOrSingleDialog.showWithButtons();
    shuttleOrSingleDialog.setSelectListener(new ShuttleOrSingleDialog.SelectListener() {

      @Override
      public void onSelect(int index) {
        lastDialogType = index;
        HomeSingleFragment.this.shuttleOrSingleDialog.hideDialog();
        if (index == 1) {
          showNext(false, false);
        } else {
          showNext(true, false);
        }
      }
    });
    shuttleOrSingleDialog.setCloseListener(new ShuttleOrSingleDialog.CloseListener() {
      @Override
      public void onClose() {
        LogBackUtil.setEventPoint("DEV", "SingleOrder", 18, "班车零担选择弹框关闭");
        HomeSingleFragment.this.shuttleOrSingleDialog.hideDialog();
      }
    });
    shuttleOrSingleDialog
        .setOnDismissListener(new DialogInterface.OnDismissListener() {

          @Override
          public void onDismiss(DialogInterface dialog) {
            LogBackUtil.setEventPoint("DEV", "SingleOrder", 18, "班车零担选择弹框关闭");
            if (openDialogs != null) openDialogs
                .remove(MyDialogs.selecDialog);

          }
        });
  }

  @Subscribe(sticky = true)
  public void onEventMainThread(AppEvent<Address> event) {
    // While "isPointHole" is set or the page is hidden the event is left in place; a returned
    // sticky event stays stored and is delivered again on a later registration.
    if (UserSession.getBoolean(ActivityTracker.getInstance()
        .getLastActivity(), "isPointHole")
        || this.visibleToUser == false) {
      return;
    }
    EventBus.getDefault().removeStickyEvent(event);
    // Distance and price events both re-query the route. The visitor-to-user event also marks the
    // query as dialog-requested and hides the dialog's logout button.
    if (event.message.equals(AppEvent.Message.distance)) {
      presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
          "GCJ02", "0",
          pickupTime, pickupDeadline);
    } else if (event.message.equals(AppEvent.Message.budgetcost)) {
      presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
          "GCJ02", "0",
          pickupTime, pickupDeadline);
    }
    if (event.message.equals(AppEvent.Message.vistortouser)) {
      budgetRequested = true;
      presenter.queryAvoidDrivingRoute(addressInfoList.startAddress, addressInfoList.endAddress,
          "GCJ02", "0",
          pickupTime, pickupDeadline);
      if (holeLastDialog != null) {
        holeLastDialog.hideLoginOutButton();
      }

    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHDBEvent(final HDBTransfarResultEvent event) {
    // Both sides use the runtime class name, so this matches the tag passed in submitBcOrder. 1001
    // applies the first-send guide rule and shows the shuttle success dialog with the departure
    // time from budgetEntity.
    if (getClass().getName().equals(event.mTargetName)
        && "business_type_banche".equals(event.mBusinessType)) {
      switch (event.mResult) {
        case 1001:
          TipUtil.showToast("恭喜您！支付成功！", false);
          if (!UserSession.getBoolean(getActivity(), "tag_first_send")) {
            UserSession.putBoolean(getActivity(), "new_send_guides", true);
          } else {
            UserSession.putBoolean(getActivity(), "new_send_guides", false);
          }
          UserSession.putBoolean(getActivity(), "tag_first_send", true);
          showSuccessDialog(getActivity(), budgetEntity.getDeparturetime(), event.mTradeNumber);
          break;
        case 1004:
          // Result 1004 shows a prompt. Its exit button opens the trade detail and closes the
          // payment sheet; continue only closes the prompt.
          new BaseDialog.Builder(getActivity(), false)
              .setMessage("平台将在支付后为您叫车\n如货单在30分钟内未支付将被取消")
              .setNegativeButton("退出", new BaseDialog.Builder.ButtonClickListener() {
                @Override
                public boolean onButtonClick(View view) {
                  toBcDetail(getActivity(), event.mTradeNumber);
                  if (hdbFragment != null) {
                    hdbFragment.dismiss();
                  }
                  return false;
                }
              })
              .setPositiveButton("继续支付", new BaseDialog.Builder.ButtonClickListener() {
                @Override
                public boolean onButtonClick(View view) {
                  return false;
                }
              })
              .create().show();
          break;
        default:
          break;
      }
    }
  }

  @Subscribe
  public void onPushEventMainThread(AppEvent<String> event) {
    // getData is cast to String, so a dialog event must carry string data.
    if (event.message.equals(AppEvent.Message.dialog)
        && ((String) event.getData()).equals("single")) {
      pendingSingleDialog = true;
    }
  }

  @Subscribe(sticky = true)
  public void onEventMainThread(SingleStartLocationEvent event) {
    // The sticky event is removed first so re-registering does not apply it again; the route query
    // runs only for a logged-in user.
    EventBus.getDefault().removeStickyEvent(event);
    addressInfoList.startAddress = event.mAddress;
    addressInfoList.refreshAddresses();
    if (UserSession.getBoolean(getActivity(),
        UserSession.LOGIN_FLAG_KEY)) {
      presenter.queryAvoidDrivingRoute(addressInfoList.startAddress,
          addressInfoList.endAddress,
          "GCJ02", "0",
          pickupTime, pickupDeadline);
    }
  }

  @Subscribe(sticky = true)
  public void onEventMainThread(SingleEndLocationEvent event) {
    // Same as the start-address handler, for the unloading address.
    EventBus.getDefault().removeStickyEvent(event);
    addressInfoList.endAddress = event.mAddress;
    addressInfoList.refreshAddresses();
    if (UserSession.getBoolean(getActivity(),
        UserSession.LOGIN_FLAG_KEY)) {
      presenter.queryAvoidDrivingRoute(addressInfoList.startAddress,
          addressInfoList.endAddress,
          "GCJ02", "0",
          pickupTime, pickupDeadline);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Consumes the push flag set by onPushEventMainThread once the page is back in front.
    if (pendingSingleDialog) {
      pendingSingleDialog = false;
      if (successDialog != null && successDialog.isShowing()) {
        successDialog.hideSuccess();
      }
      if (holeLastDialog != null) {
        holeLastDialog.dismissDialog();
      }
    }
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    log.info("onViewStateRestored() savedInstanceState:{}", savedInstanceState);
    // Only restored instances continue. The frequent-routes sheet is reopened if it was saved as
    // showing, and the labels are redrawn from the fields. The bus is registered here because
    // onCreateView skips registration when state is restored.
    if (savedInstanceState == null) return;
    boolean showFrequent = savedInstanceState.getBoolean("isFrequentRoutersFragmentShowing");
    if (showFrequent) showFrequentRoutes();
    // The goods label is restored from the type code, not the name.
    goodsTypeText.setText(goodsType);
    if (!TextUtils.isEmpty(goodsWeight)) {
      dunText.setText(goodsWeight + "吨/" + goodsVolume + "方/" + goodsNumber + "件");
    }
    addressInfoList.refreshAddresses();
    if(budgetCost != null){
      if(!TextUtils.isEmpty(budgetCost.getTotal())){
        priceText.setText(budgetCost.getTotal());
        priceText.setVisibility(View.VISIBLE);
      }

    }
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves whether the frequent-routes sheet was open under the key read back in
    // onViewStateRestored.
    boolean showFrequent = false;
    if (frequentRoutesDialog != null ) {
      showFrequent = frequentRoutesDialog.isShowing();
    }
    outState.putBoolean("isFrequentRoutersFragmentShowing", showFrequent);
  }
}
