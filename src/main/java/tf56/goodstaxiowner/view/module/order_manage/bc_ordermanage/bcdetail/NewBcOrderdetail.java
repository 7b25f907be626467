/*
 * Shows one order's detail page: a map with markers, a planned route and the driver's track, under
 * a sliding sheet of order facts whose buttons change with the order status. The detail arrives
 * either through the presenter, from a trade number, or as a serialized object in the intent. The
 * intent path and every reload end in showOrderDetail, which stores it in orderDetail, sets
 * sections and buttons for the status, starts the map work and finishes with refreshAddFeeViews.
 * Track requests run once, or every 15 seconds through handler message 3, and payment results from
 * EventBus schedule a silent reload through message 0. Clicks pass through aroundViewClick, which
 * drops quick repeats, before handleViewClick opens dialogs, payment fragments or other screens;
 * onDestroy releases the handler, route search, map, countdown and dialogs.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.midario.LogBackUtil;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailImageList;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;
import com.draleno.module.rpc.response.shuttleapi.BCBudgeCostEntity;
import com.draleno.module.rpc.response.shuttleapi.BCOrderItem;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerListVo;
import com.draleno.module.transferview.ui.util.ClipboardUtils;
import com.draleno.module.transferview.ui.util.TimeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder.RequestParams;
import tf56.goodstaxiowner.map.overlay.BaseRouteOverlay;
import tf56.goodstaxiowner.presenter.BcOrderDetailPresenter;
import tf56.goodstaxiowner.ui.view.DriverFeeDetailDialog;
import tf56.goodstaxiowner.ui.view.OwnerFeeDetailDialog;
import tf56.goodstaxiowner.utils.MapSheetTouchListener;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.OrderRefreshEvent;
import tf56.goodstaxiowner.view.webview.BaseWebView;
import tf56.goodstaxiowner.view.widget.DiffuseInView;
import tf56.goodstaxiowner.view.widget.DiffuseView;
import tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog;
import tf56.goodstaxiowner.view.widget.dialog.OrderDetailImglist;
import tf56.goodstaxiowner.view.widget.slideview.OrderDetailSlidingView;
import tf56.goodstaxiowner.view.widget.slideview.OrderDetailStatusView;
import tf56.goodstaxiowner.vo.FleetEvent;

public class NewBcOrderdetail extends MobileActivity implements View.OnClickListener {

    /**
     * Static join-point descriptors, filled once by initJoinPoints from the static block below;
     * onCreate, onClick, onResume and onDestroy pass them to Factory.makeJP so each tracker call
     * receives the signature of the method it reports.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        // Runs when the class is initialized, before any instance exists, so the four StaticPart
        // fields are already set when the first lifecycle or click method builds a join point from
        // them.
        initJoinPoints();
    }

    /**
     * Extra keys read by loadIntentData; they are public so callers can fill an intent with the
     * same names. They are not final, so reassigning one changes which extras this page looks for.
     */
    public static String orderDetailKey  = "orderDetailInfo";
    public static String orderListItemKey = "orderListItemInfo";

    /**
     * Map taken from mapView in initMap; every marker, overlay and camera move in this page goes
     * through it, so it stays null until initMap has run.
     */
    private BaiduMap baiduMap;
    private MapView mapView;

    private ImageView backgroundImage;
    private ImageView backImage;
    /**
     * Bottom sheet over the map; initMap hands map touches to it and bindClickListeners hooks its
     * first-show and expand/collapse callbacks.
     */
    private OrderDetailSlidingView slidingView;
    private LinearLayout contentLayout;
    private RelativeLayout contentHeaderLayout;
    private OrderDetailStatusView statusView;
    private TextView statusDescText;
    private TextView confirmOrderedText;
    private TextView cancelOrderText;
    private TextView  payMoneyText;
    private TextView homepageText;

    private ScrollView scrollView;

    private LinearLayout unloadingCertificateLayout;
    private OrderDetailImglist imageList;
    private TextView noUnloadImageText;

    private LinearLayout orderedDriverLayout;
    private CircleImageView driverImage;
    private TextView driverNameText;
    private TextView carTypeText;
    private TextView carNumText;
    private ImageView callDriverImage;

    private LinearLayout orderDetailInfoLayout;
    private TextView costText;
    private TextView useCarTimeText;
    private TextView goodsInfoText;
    private TextView secureAndReceiptText;

    private LinearLayout daishouLayout;
    private TextView shoukuanTagText;
    private TextView daishouMoneyText;
    private TextView daishouLineText;
    private TextView daishouChangeText;
    private TextView serviceEnsureText;

    private TextView  loadAddressNameText;
    private TextView loadAddressDetailText;
    private TextView loadOwnerInfoText;
    private TextView unloadAddressNameText;
    private TextView unloadAddressDetailText;
    private TextView unloadOwnerInfoText;

    TextView  ownerAddValueText;
    private LinearLayout unloadAddressLayout;
    private LinearLayout loadAddressLayout;
    private TextView callDriverText;
    private LinearLayout addedServiceLayout;
    private LinearLayout remarksLayout;
    private TextView remarksText;

    private TextView cancelOrderBtnText;

    private DriverFeeDetailDialog driverFeeDialog;
    private OwnerFeeDetailDialog ownerFeeDialog;
    PopupWindow addFeePopup;


    /**
     * Current order, replaced by every showOrderDetail call, including with null. Click handlers,
     * dialogs, track requests and the handler's reload read it without checking, so they expect a
     * detail to have been shown first.
     */
    RsTradeOwnerDetailVo orderDetail;
    /**
     * Set from the intent by loadIntentData when the list-item extra is present.
     */
    private RsTradeOwnerListVo orderListItem;

    /**
     * Both are copied from the detail in showOrderDetail: orderStatus is the enum that picks the
     * layout, while status is the raw status text that requestTrack and the collection section
     * compare against fixed labels such as "待出车".
     */
    private BCOrderItem.BCOrderStatus orderStatus;
    private String status;


    private DiffuseView diffuseView;
    private DiffuseInView diffuseInView;

    /**
     * Kept in a field so showMessage and onReceiptSuccess can close the confirm-receipt dialog
     * once the receipt call has answered.
     */
    private ConfigurableDialog receiptDialog;

    /**
     * Shared by the cancel, call-driver and change-collection dialogs; each of them dismisses this
     * one if it is showing before building its own, so at most one of the three is open at a time.
     */
    ConfigurableDialog activeDialog=null;

    /**
     * Payment countdown; startPayCountDown cancels any old one before starting a new one, and
     * hidePayCountDown and onDestroy cancel it and clear the field.
     */
    private CountDownTimer payCountDownTimer;

    /**
     * Holds the one current driving search; planDrivingRoute destroys the old instance before
     * creating a new one, and onDestroy destroys the last one.
     */
    private RoutePlanSearch routePlanSearch;

    /**
     * Parallel lists rebuilt by each track response: pathMarks.get(i) is the mark of
     * pathPoints.get(i), because both are appended in the same step and skipped together.
     */
    private ArrayList<LatLng> pathPoints;
    private ArrayList<String> pathMarks;
    /**
     * Overlays kept from the last drawTrackMarkers call so the next call can remove them before
     * drawing the new track; the marker placed by addDriverMarker is not stored here.
     */
    private Marker carMarker;
    private Marker loadingMarker;
    private Marker unloadingMarker;
    private  Marker driverMarker;
    private Overlay routeOverlay;
    /**
     * Self-reposting poll task created by startTrackPolling; it keeps running until removed by
     * startTrackPolling, stopTrackPolling or onDestroy.
     */
    private Runnable pollRunnable;

    View ownerAddInfoView;
    TextView ownerAddOutDateText;
    Button ownerAddButton;

    TextView  driverAddValueText;
    View driverAddInfoView;
    TextView driverAddOutDateText;
    Button driverAddButton;
    TextView orderIdText;

    /**
     * Add-fee payment dialog; showAddFeeDialog dismisses a showing one before creating another,
     * and onDestroy dismisses it.
     */
    ConfigurableDialog addFeeDialog;

    InputMethodManager inputMethodManager;

    /**
     * Payment result dialog built by onHDBEvent; a showing one is dismissed before a new one
     * replaces it, and onDestroy dismisses it.
     */
    ConfigurableDialog resultDialog;

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that builds the
     * activity, the main thread; its messages and the delayed runnables posted to it therefore run
     * on the thread that owns the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent by onHDBEvent three seconds after a payment success; message 3 is
            // sent by the poll runnable of startTrackPolling.
            switch (msg.what) {
                case 0:
                    // Tells subscribers that the order changed, then re-fetches this detail
                    // through the presenter; orderDetail must be set here because its trade number
                    // is read directly.
                    EventBus.getDefault().post(new OrderRefreshEvent());
                    presenter.loadTradeDetailSilently(NewBcOrderdetail.this, orderDetail.getTradenumber(), true);
                    break;
            case 3:
                requestTrack();
                break;
            }
        }
    };
    /**
     * One polyline options object reused for every track redraw; drawTrackMarkers replaces its
     * points, color and width before each new line overlay is added.
     */
    PolylineOptions routeOptions = new PolylineOptions();
    /**
     * Presenter that performs the detail, cancel, receipt, cost and collection requests; each call
     * is handed this activity.
     */
    private BcOrderDetailPresenter presenter = new BcOrderDetailPresenter();




    /**
     * Only driving searches are ever started, by planDrivingRoute, so only onGetDrivingRouteResult
     * does any work and the other result callbacks are empty.
     */
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A null result or any error code other than NO_ERROR shows the not-found toast and
            // leaves the map unchanged, so only successful results reach the drawing below.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                TipUtil.showToast("抱歉，未找到结果", false);
                return;
            }

            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Draws the first returned route line with RouteOverlay's start and finish icons,
                // makes the overlay the map's marker-click listener, and zooms the map so the
                // whole route fits on screen.
                BaseRouteOverlay drivingRouteOverlay = new RouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(drivingRouteOverlay);

                drivingRouteOverlay.setData(result.getRouteLines().get(0));
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();

            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    private void finishPage() {
        finish();
    }

    /**
     * Opens the payment fragment for the whole order with business type "business_type_banche" and
     * this class name as the target; onHDBEvent later receives the outcome and checks both values
     * to decide what to show.
     */
    private void showPayDialog(){
        MobclickAgent.onEvent(this, "AOA010611");
        String fromcity = orderDetail.getFromcity();
        HDBTransfarFragment.newInstance(orderDetail.getTradenumber(), "business_type_banche",null, false,getClass().getName(),fromcity).show(getSupportFragmentManager(),"BC_PAY");
    }

    /**
     * The negative button, labelled with the cancel-goods string, sends the cancel request; the
     * positive button only closes. The listener returns false, the value the add-fee and
     * collection dialogs also return after an accepted action, while they return true when they
     * reject input.
     */
    private void showCancelDialog(){
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);

        TextView msgText = (TextView)contentView.findViewById(R.id.dialog_message);
        msgText.setText(R.string.message_doCancel);

        activeDialog = new BaseDialog.Builder(this, false)
                .setBottomView(contentView).addNegativeButton(getString(R.string.message_cancelgoods),
                        new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View v) {
                                presenter.cancelTrade2(orderDetail.getTradenumber(),
                                        "webapp", UserSession.getLoginResult().getApp_stoken(), NewBcOrderdetail.this);
                                return false;
                            }
                        })
                .addPositiveButton(getString(R.string.message_btn_wait), null)
                .create();
        activeDialog.show();
    }

    /**
     * A new dialog is built on every call; its confirm button sends verifyTrade2, and the dialog
     * stays in receiptDialog so onReceiptSuccess or showMessage can dismiss it afterwards.
     */
    private void showConfirmReceiptDialog(){
        receiptDialog = new BaseDialog.Builder(this, false)
                .setMessage("确认司机已将货物安全送达？")
                .setTitle("确认收货")
                .addNegativeButton(getString(R.string.message_CANCEL), null)
                .addPositiveButton("确认收货", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        presenter.verifyTrade2(orderDetail.getTradenumber(), UserSession.getLoginResult().getApp_stoken(),
                                "webapp", NewBcOrderdetail.this);
                        return false;
                    }
                }).create();
        if(!receiptDialog.isShowing())
            receiptDialog.show();
    }

    /**
     * Asks the presenter for this order's fee breakdown; showBudgetCost displays such a breakdown
     * in a dialog and onQueryFeeFailed shows a toast.
     */
    private void requestCostDetail() {
        presenter.loadCostDetail(orderDetail.getTradenumber(), "webapp", NewBcOrderdetail.this);
    }

    /**
     * Routes the status buttons, back arrow, both call-driver views, cost row, collection change
     * link and service link to onClick. It must run after initViews, which fills every field used
     * here; the add-fee buttons and info icons are wired in initViews instead.
     */
    private void bindClickListeners() {
        daishouChangeText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        confirmOrderedText.setOnClickListener(this);
        cancelOrderText.setOnClickListener(this);
        payMoneyText.setOnClickListener(this);
        homepageText.setOnClickListener(this);
        callDriverImage.setOnClickListener(this);
        findViewById(R.id.tv_order_detail_cost_layout).setOnClickListener(this);
        serviceEnsureText.setOnClickListener(this);
        callDriverText.setOnClickListener(this);
        cancelOrderBtnText.setOnClickListener(this);
        // The add-fee tip appears on the sheet's first show only while the stored flag is empty
        // and the owner button is visible with the "追加费用" text. The flag is written in the tip's
        // dismiss listener, so the tip comes back on later first shows until it has been dismissed
        // once.
        slidingView.setOnFirstShow(new OrderDetailSlidingView.OnFirstShowListener() {
            @Override
            public void onFirstShow() {
                String s = PreferenceUtils.getString("first_show_add_fee", "");
                if (TextUtils.isEmpty(s) && ownerAddButton.getVisibility() == View.VISIBLE && ownerAddButton.getText().toString().trim().equals("追加费用")) {
                    // The tip is posted 300 ms later through the handler, so onDestroy's
                    // removeCallbacksAndMessages drops it if the page closes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                showAddFeeTip();

                        }
                    }, 300L);
                }
            }
        });
        // The background image is shown only while the sheet is expanded and hidden again when it
        // collapses.
        slidingView.setOnbgCompletePress(new OrderDetailSlidingView.OnCompletePressListener() {
            @Override
            public void onExpanded() {
                backgroundImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapsed() {
                backgroundImage.setVisibility(View.GONE);
            }
        });

    }



    /**
     * Resets every bottom action so showOrderDetail can turn on just the ones the new status
     * needs; without it, buttons from an earlier status would stay visible after a reload.
     */
    private void hideActionButtons(){
        confirmOrderedText.setVisibility(View.GONE);
        cancelOrderText.setVisibility(View.GONE);
        payMoneyText.setVisibility(View.GONE);
        homepageText.setVisibility(View.GONE);
        cancelOrderBtnText.setVisibility(View.GONE);
    }

    /**
     * Sets the driver and owner added-fee rows from the detail. An empty amount means nothing was
     * added; otherwise the amount is shown with a pay button while the order is in progress and
     * unpaid, or with an expired or refund note once it is done or canceled. Example: driver
     * amount "50", status Loading, pay status "0" shows "¥50" and a "去支付" button; the same amount
     * with status DONE and pay status "4" shows "¥50", "(全额退款)" and no button.
     */
    private void refreshAddFeeViews(){
        if (orderDetail == null) {
            return;
        }

        // This local shadows the field but holds the same value, because showOrderDetail stores
        // the field from the same detail just before calling here.
        BCOrderItem.BCOrderStatus orderStatus = orderDetail.getOrderStatus();


        String driveraddamount = orderDetail.getDriveraddamount();
        String driverpaystatus = orderDetail.getDriverpaystatus();
        // Made visible before the branches; only the empty-amount branch hides it again, so for a
        // status in neither list below the info icon stays visible while the other driver views
        // keep their earlier state.
        driverAddInfoView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(driveraddamount)) {
            driverAddValueText.setText("未追加");
            driverAddInfoView.setVisibility(View.GONE);
            driverAddButton.setVisibility(View.GONE);
        } else {
            // The driver row counts SendCar as in progress, while the owner's empty-amount branch
            // below leaves SendCar out.
            if (BCOrderItem.BCOrderStatus.STATUS_PreOnRoad.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_Loading.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_Loaded.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_Delivery.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_SendCar.equals(orderStatus)) {
                driverAddValueText.setText("¥" + driveraddamount);
                driverAddInfoView.setVisibility(View.VISIBLE);
                // Pay status "1" or "2" hides the button; any other value, null included, offers
                // "去支付".
                if ("1".equals(driverpaystatus) || "2".equals(driverpaystatus)) {
                    driverAddButton.setVisibility(View.GONE);

                } else {
                    driverAddButton.setText("去支付");
                    driverAddButton.setVisibility(View.VISIBLE);
                }
            } else if (BCOrderItem.BCOrderStatus.STATUS_CANCELED.equals(orderStatus) ||
                    BCOrderItem.BCOrderStatus.STATUS_DONE.equals(orderStatus)) {
                driverAddValueText.setText("¥" + driveraddamount);
                driverAddInfoView.setVisibility(View.VISIBLE);
                driverAddButton.setVisibility(View.GONE);
                // Only "3" and "4" get a note; any other pay status hides the note, so a note from
                // an earlier load does not linger.
                if ("3".equals(driverpaystatus)) {
                    driverAddOutDateText.setText("(已失效)");
                    driverAddOutDateText.setVisibility(View.VISIBLE);
                } else if ("4".equals(driverpaystatus)) {
                    driverAddOutDateText.setText("(全额退款)");
                    driverAddOutDateText.setVisibility(View.VISIBLE);
                } else {
                    driverAddOutDateText.setVisibility(View.GONE);
                }
            }
        }


        String owneraddamount = orderDetail.getOwneraddamount();
        String ownerpaystatus = orderDetail.getOwnerpaystatus();
        // No owner amount yet: the button shows only in PreOnRoad, Loading, Loaded and Delivery.
        // Its text is not set here, so it keeps the layout text or the text an earlier refresh
        // gave it, and onAddFeeClick chooses between adding and paying by that text.
        if (TextUtils.isEmpty(owneraddamount)) {
            ownerAddValueText.setText("未追加");
            ownerAddInfoView.setVisibility(View.GONE);
            if (BCOrderItem.BCOrderStatus.STATUS_PreOnRoad.equals(orderStatus)
                    ||BCOrderItem.BCOrderStatus.STATUS_Loading.equals(orderStatus)
                    ||BCOrderItem.BCOrderStatus.STATUS_Loaded.equals(orderStatus)
                    ||BCOrderItem.BCOrderStatus.STATUS_Delivery.equals(orderStatus)) {
                ownerAddButton.setVisibility(View.VISIBLE);
            } else {
                ownerAddButton.setVisibility(View.GONE);
            }
        } else {
            // Same rules as the driver row, applied to the owner's amount, pay status and views.
            if (BCOrderItem.BCOrderStatus.STATUS_PreOnRoad.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_Loading.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_Loaded.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_Delivery.equals(orderStatus)
                    || BCOrderItem.BCOrderStatus.STATUS_SendCar.equals(orderStatus)) {
                ownerAddValueText.setText("¥" + owneraddamount);
                ownerAddInfoView.setVisibility(View.VISIBLE);
                if ("1".equals(ownerpaystatus) || "2".equals(ownerpaystatus)) {
                    ownerAddButton.setVisibility(View.GONE);

                } else {
                    ownerAddButton.setText("去支付");
                    ownerAddButton.setVisibility(View.VISIBLE);
                }
            } else if (BCOrderItem.BCOrderStatus.STATUS_CANCELED.equals(orderStatus) ||
                    BCOrderItem.BCOrderStatus.STATUS_DONE.equals(orderStatus)) {
                ownerAddValueText.setText("¥" + owneraddamount);
                ownerAddInfoView.setVisibility(View.VISIBLE);
                ownerAddButton.setVisibility(View.GONE);
                if ("3".equals(ownerpaystatus)) {
                    ownerAddOutDateText.setText("(已失效)");
                    ownerAddOutDateText.setVisibility(View.VISIBLE);
                } else if ("4".equals(ownerpaystatus)) {
                    ownerAddOutDateText.setText("(全额退款)");
                    ownerAddOutDateText.setVisibility(View.VISIBLE);
                } else {
                    ownerAddOutDateText.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Hides the countdown row and stops the timer; showOrderDetail calls it for every status
     * except PrePay.
     */
    private void hidePayCountDown(){
        findViewById(R.id.order_pay_time_layout).setVisibility(View.GONE);
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
    }

    /**
     * Marks a point with two pulsing views and an animated marker. Both views are 190 dp squares
     * laid out in map mode at the point with a 95 dp y offset, half their height, and each gets
     * its own layout params. The marker cycles three copies of the start icon with a 60 period and
     * drops in; the outer pulse starts after 1.8 s and the inner one after 2.8 s, both through the
     * handler so onDestroy cancels them.
     */
    private void showDiffuseMarker(double lat,double lon){
        LatLng centerPoint = new LatLng(lat, lon);

        diffuseView = new DiffuseView(this);
        diffuseInView = new DiffuseInView(this);

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        BitmapDescriptor giczero = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_start);
        giflist.add(giczero);
        giflist.add(giczero);
        giflist.add(giczero);

        MapViewLayoutParams mvLayoutParams = new MapViewLayoutParams.Builder()
                .position(centerPoint)
                .width(ConvertUtils.dpToPx(this, 190.0F))
                .height(ConvertUtils.dpToPx(this, 190.0F))
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .yOffset(ConvertUtils.dpToPx(this, 95.0F))
                .build();

        MapViewLayoutParams mvLayoutParams2 = new MapViewLayoutParams.Builder()
                .position(centerPoint)
                .width(ConvertUtils.dpToPx(this, 190.0F))
                .height(ConvertUtils.dpToPx(this, 190.0F))
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .yOffset(ConvertUtils.dpToPx(this, 95.0F))
                .build();


        mapView.addView(diffuseView, mvLayoutParams);
        mapView.refreshDrawableState();
        mapView.addView(diffuseInView, mvLayoutParams2);
        mapView.refreshDrawableState();


        MarkerOptions iconOptions = new MarkerOptions()
                .position(centerPoint).icons(giflist).zIndex(0).period(60);
        iconOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
        Marker marker = (Marker) baiduMap.addOverlay(iconOptions);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                diffuseView.startDiffuse();
            }
        },1800L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                diffuseInView.startDiffuse();
            }
        }, 2800L);

    }

    /**
     * Builds the four method descriptors from fixed strings for kind, modifiers, method name,
     * declaring class, parameter type and name, and return type. Nothing ties these strings to the
     * real declarations, so renaming one of those methods or changing its parameters needs the
     * matching strings here changed too.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NewBcOrderdetail.java", NewBcOrderdetail.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail",
                "android.os.Bundle", "savedInstanceState", "", "void"), 265);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail",
                "android.view.View", "v", "", "void"), 788);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail", "", "", "",
                "void"), 1865);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail", "", "", "",
                "void"), 1877);
    }


    /**
     * Counts down from countDownTime milliseconds, ticking every second. Any running timer is
     * cancelled first, so two timers never write the same label. The countdown row becomes visible
     * on the first tick, not when the timer starts.
     */
    private void startPayCountDown(long countDownTime){
        final TextView countText = (TextView)findViewById(R.id.order_pay_time_value);
        if(payCountDownTimer != null){
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
        payCountDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onFinish() {

                countText.setText("0分钟1秒");
                logger.info("countTimeDown onFinish ");
            }

            @Override
            public void onTick(long mills) {

                logger.info("countTimeDown onTick millisUntilFinished " + mills);
                findViewById(R.id.order_pay_time_layout).setVisibility(View.VISIBLE);
                // Example: 125400 ms left gives 2 minutes, and 125400 % 60000 = 5400 ms gives 5
                // seconds, shown as "2分钟5秒". Under one second both parts are 0 and second is
                // forced to 1, so the label never reads zero; onFinish writes the same "0分钟1秒".
                long minute = mills / (1000 * 60);
                long second = mills % (1000 * 60) / 1000;
                if (minute + second < 1) {
                    second = 1;
                }
                countText.setText( minute+ "分钟" + second + "秒");
            }
        }.start();
    }

    /**
     * Centers the map on the point at zoom 14, the same level initMap starts with.
     */
    private void moveMapTo(LatLng loadPosition) {
        LatLng centerPoint = loadPosition;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder()
                .target(centerPoint)
                .zoom(14)
                .build());
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Only the newest search is kept: the old instance is destroyed before a new one is made and
     * given routePlanListener. The driving result arrives later in that listener.
     */
    private void planDrivingRoute(LatLng start,LatLng end){
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        // 设置驾车结果监听
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanListener);
        PlanNode stPN = PlanNode.withLocation(start);
        PlanNode enNd = PlanNode.withLocation(end);
        routePlanSearch
                .drivingSearch((new DrivingRoutePlanOption())
                        .from(stPN).to(enNd));
    }

    /**
     * Centers on the loading point, marks the loading and unloading points with the start and
     * finish icons, then loads the track. The texts "待收货", "已完成" and "已关闭" fetch it once; any
     * other text starts 15 s polling, so STATUS_Loaded passing "运输中" polls, and STATUS_CANCELED
     * passing "已取消" polls too because only "已关闭" is in the list. The coordinate getters return
     * Double, so a null value throws when unboxed into LatLng.
     */
    private void showRoute(RsTradeOwnerDetailVo detail,String status) {
        if (detail != null) {
            Double fLat = detail.getFromlatitude();
            Double fLng = detail.getFromlongitude();
            Double tLat = detail.getTolatitude();
            Double tLng = detail.getTolongitude();

            LatLng cenpt = new LatLng(fLat, fLng);
            LatLng floorpt = new LatLng(tLat, tLng);
            moveMapTo(cenpt);
            BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_start);
            BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromResource(R.drawable.tf_new_finish);
            MarkerOptions startOptions = new MarkerOptions().position(cenpt).icon(startBitmap);

            MarkerOptions endOptions = new MarkerOptions().position(floorpt).icon(endBitmap);
            baiduMap.addOverlay(startOptions);
            baiduMap.addOverlay(endOptions);
            if ("待收货".equals(status) || "已完成".equals(status)||"已关闭".equals(status)) {
                requestTrack();
            } else {
                startTrackPolling();
            }

        }
    }

    /**
     * Shows a window with the address text at the point after 1.8 s, the same delay as the outer
     * pulse in showDiffuseMarker; onDestroy drops the delayed post if the page closes first.
     */
    private void showInfoWindow(String detailAddr,LatLng latLng){
        View v = LayoutInflater.from(this).inflate(R.layout.goods_info_window, null);
        TextView addrName = (TextView)v.findViewById(R.id.tv_info_address_name);
        addrName.setText(detailAddr);
        final InfoWindow infoWindow = new InfoWindow(v,latLng, -130);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                baiduMap.showInfoWindow(infoWindow);
            }
        },1800L);
    }




    /**
     * Lets the owner pay a driver-added fee. The input is prefilled with the amount truncated to
     * an int, so "35.8" becomes "35". Valid input is 1 to 200 inclusive, and text that does not
     * parse counts as 0 and is rejected. On a tablet with the "WX_MONEY" preference set to "1",
     * decimals can be typed and the range check on confirm is skipped.
     */
    private void showAddFeeDialog(String amount, final String businessNumber) {
        // Closes a dialog still open from an earlier call before the new one replaces the field.
        if (addFeeDialog != null && addFeeDialog.isShowing()) {
            addFeeDialog.dismiss();
        }

        final View contentView = LayoutInflater.from(this).inflate(R.layout.pay_add_fee_dialog, null);

        // The detail row opens the driver fee breakdown on top of this dialog without closing it.
        contentView.findViewById(R.id.ll_show_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDriverFeeDialog();
            }
        });

        final EditText input = (EditText) contentView.findViewById(R.id.ed_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The hint shows only for non-empty out-of-range text; an empty field hides it,
                // and the confirm button rejects empty text on its own.
                if (!TextUtils.isEmpty(input.getText().toString()) && (ConvertUtils.parseDoubleOrDefault(input.getText().toString(), 0.0) < 1
                        || ConvertUtils.parseDoubleOrDefault(input.getText().toString(), 0.0) > 200)) {
                    contentView.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.tv_hint).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        int amountValue = (int) ConvertUtils.parseDoubleOrDefault(amount, 0.0);
        input.setHint(amountValue+"");
        input.setText(amountValue+"");
        if (DeviceUtils.isTablet(this) && "1".equals(PreferenceUtils.getString("WX_MONEY", "0"))) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        ((TextView) contentView.findViewById(R.id.tv_money)).setText("运输中产生费用：¥" + amount);

        addFeeDialog = null;
        addFeeDialog = new BaseDialog.Builder(this)
                .setTitle("支付追加费用").showCloseIcon()
                .setCancelable(true)
                .setBottomView(contentView)
                .addPositiveButton("确认", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {

                        boolean ret = false;
                        // Accepted input goes to payAddFee with the text as typed and the listener
                        // returns false; rejected input shows the hint and returns true. Example:
                        // "250" shows the hint and returns true, while "80" starts a payment for
                        // 80.
                        if ((DeviceUtils.isTablet(NewBcOrderdetail.this) && "1".equals(PreferenceUtils.getString("WX_MONEY", "0")))
                                || (!TextUtils.isEmpty(input.getText().toString())
                                && !(ConvertUtils.parseDoubleOrDefault(input.getText().toString(), 0.0) < 1)
                                && !(ConvertUtils.parseDoubleOrDefault(input.getText().toString(), 0.0) > 200))) {
                            payAddFee(input.getText().toString(), businessNumber);
                        } else {
                            contentView.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
                            ret = true;
                        }
                        return ret;
                    }
                }).create();
        addFeeDialog.show();
    }

    /**
     * Redraws the track from scratch. Earlier markers and the line are removed first, and any
     * exception from removal is ignored so drawing still goes on. Marks "2" and "3" place loading
     * and unloading markers; the first "1" places the car marker and ends the loop, so later
     * entries get no marker. Example: marks ["2","3","1","2"] put loading at point 0, unloading at
     * 1, the car at 2, and nothing at 3. The z-index rises from car 5 to loading 6, unloading 7
     * and driver 8.
     */
    private void drawTrackMarkers(List<LatLng> pathPoints,List<String> pathMarks){
        // Returns early when the map has not been set up.
        if (baiduMap == null || mapView == null) {
            return;
        }
        try {
            if (carMarker != null) {
                carMarker.remove();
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


        } catch (Exception ex) {

        }
        int carSource = R.drawable.tf_chu_che;
        int loadSource = R.drawable.tf_new_loading;
        int unloadSource = R.drawable.tf_new_unloading;
        BitmapDescriptor carBitmap = BitmapDescriptorFactory.fromResource(carSource);
        BitmapDescriptor loadBitmap = BitmapDescriptorFactory.fromResource(loadSource);
        BitmapDescriptor unloadBitmap = BitmapDescriptorFactory.fromResource(unloadSource);
        // Markers need both lists non-empty; requestTrack builds them with equal sizes, so
        // pathPoints.get(i) exists for each mark index.
        if (CheckUtils.isNotEmpty(pathPoints) && CheckUtils.isNotEmpty(pathMarks)) {
            for (int i = 0;i < pathMarks.size();i++) {
                if ("1".equals(pathMarks.get(i))) {
                    MarkerOptions carMarkerOption = new MarkerOptions()
                            .position(pathPoints.get(i))
                            .icon(carBitmap).zIndex(5).period(10);
                    carMarker = (Marker) baiduMap.addOverlay(carMarkerOption);
                    break;
                }
                if ("2".equals(pathMarks.get(i))) {
                    MarkerOptions loadMarkerOption = new MarkerOptions()
                            .position(pathPoints.get(i))
                            .icon(loadBitmap).zIndex(6).period(10);
                    loadingMarker = (Marker) baiduMap.addOverlay(loadMarkerOption);
                }
                if ("3".equals(pathMarks.get(i))) {
                    MarkerOptions unloadMarkerOption = new MarkerOptions()
                            .position(pathPoints.get(i))
                            .icon(unloadBitmap).zIndex(7).period(10);
                    unloadingMarker = (Marker) baiduMap.addOverlay(unloadMarkerOption);
                }

            }
        }

        // A line needs at least two points, so a single point gets its markers but no line and no
        // driver marker. The line uses the theme button color at width 10, and the driver marker
        // goes on the last point of the list.
        if (pathPoints.size() >= 2) {
            routeOptions.points(pathPoints);
            routeOptions.color(TfApplication.getInstance().getResources().getColor(R.color.theme_btn_color));
            routeOptions.width(10);
            routeOverlay = baiduMap.addOverlay(routeOptions);
            final View contentView = LayoutInflater.from(this).inflate(R.layout.driver_marker_layout, null);
            final CircleImageView headImage = (CircleImageView) contentView.findViewById(R.id.civ);
            final ImageView defaultImg = (ImageView) contentView.findViewById(R.id.iv_default);



            String headimageurl = orderDetail.getHeadimageurl();
            // With no avatar URL the marker is built at once from the default head. Otherwise it
            // is added only in Picasso's onSuccess() callback, after the image is in the view. In that
            // case no driver marker appears until the load finishes.
            if (headimageurl == null) {
                defaultImg.setImageResource(R.drawable.chedui_location_defaulthead);
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(contentView);
                MarkerOptions options = new MarkerOptions()
                        .position(pathPoints.get(pathPoints.size() - 1))
                        .icon(bdA).zIndex(8);
                driverMarker = (Marker) baiduMap.addOverlay(options);
            } else {
                Picasso.with(this).load(headimageurl)
                        .placeholder(R.drawable.chedui_location_defaulthead)
                        .error(R.drawable.chedui_location_defaulthead)
                        .resize(ViewUtils.dpToPx(this, 30.0f), ViewUtils.dpToPx(this, 30.0f))
                        .centerCrop()
                        .into(headImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(contentView);
                                MarkerOptions options = new MarkerOptions()
                                        .position(pathPoints.get(pathPoints.size() - 1))
                                        .icon(bdA).zIndex(8);
                                driverMarker = (Marker) baiduMap.addOverlay(options);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }
    }



    /**
     * Wraps the click in a join point whose only argument is v and hands it to aroundViewClick,
     * which decides whether handleViewClick runs.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs the click, then dispatches by view id. Both call-driver views open the same dialog. The
     * resend button returns orderDetail under "key_bus_order_resend" with RESULT_OK, then finishes
     * this page and every tracked activity that is not a HomeActivity.
     */
    private static final void handleViewClick(NewBcOrderdetail newBcOrderdetail, View v, JoinPoint joinPoint) throws Throwable {

        AopEventTracker.getInstance().logViewClick(joinPoint);
        switch (v.getId()){
            case R.id.iv_new_detail_back:
                newBcOrderdetail.finish();
                break;
            case R.id.tv_order_detail_call_driver:
                newBcOrderdetail.showCallDialog();
                break;
            case R.id.tv_order_detail_confirm_ordered:
                newBcOrderdetail.showConfirmReceiptDialog();
                break;
            case R.id.tv_order_detail_to_homepage:
                newBcOrderdetail.finishPage();
                break;
            case R.id.tv_order_detail_cancel_order:
                newBcOrderdetail.showCancelDialog();
                break;
            case R.id.tv_order_detail_pay_money:
                newBcOrderdetail.showPayDialog();
                break;
            case R.id.tv_order_detail_cancel_btn:
                // The result is set before finish so the calling screen receives the detail with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("key_bus_order_resend", newBcOrderdetail.orderDetail);
                newBcOrderdetail.setResult(RESULT_OK, intent);
                newBcOrderdetail.finish();
                newBcOrderdetail.finishActivitiesExceptHome();
                break;
            case R.id.iv_call_driver:
                newBcOrderdetail.showCallDialog();
                break;
            case R.id.tv_order_detail_cost_layout:
                newBcOrderdetail.requestCostDetail();
                break;
            case R.id.iv_huozhu_add_info:
                newBcOrderdetail.showOwnerFeeDialog();
                break;
            case R.id.iv_siji_add_info:
                newBcOrderdetail.showDriverFeeDialog();
                break;
            case R.id.btn_huozhu_add:
                newBcOrderdetail.onAddFeeClick();
                break;
            case R.id.btn_siji_add:
                // The driver's add button pays the driver-added amount under the driver business
                // number, through the same dialog used for any add-fee payment.
                newBcOrderdetail.showAddFeeDialog(newBcOrderdetail.orderDetail.getDriveraddamount(), newBcOrderdetail.orderDetail.getDriverbusinessnumber());
                break;
            case  R.id.tv_daishou_change:
                newBcOrderdetail.showChangeCollectionDialog();
                break;
            case R.id.tv_service_ensure:
                MobclickAgent.onEvent(newBcOrderdetail, "AOP010625");
                Intent intent1 = new Intent();
                intent1.setClass(newBcOrderdetail, BaseWebView.class);
                intent1.putExtra("webViewType", WebViewType.emptyingPayment);
                newBcOrderdetail.startActivity(intent1);
                break;

        }
    }

    // Drops repeated fast clicks on the same view before dispatching to handleViewClick
    private static final void aroundViewClick(NewBcOrderdetail page,View view,JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceed) {
        // The click runs when no previous target is stored, when this target differs from the
        // stored one, or when isFastClick reports false, so only a fast repeat on the same view is
        // dropped. lastClickTime is updated only after the handler returns without throwing, and
        // any throwable is printed rather than rethrown. The target is always stored through a
        // WeakReference, so the tracker does not keep the view reachable.
        Log.e("TRACE", "aroundViewClick");
        Object[] args = proceed.getArgs();
        // args[0] is the clicked View, because onClick built the join point with v as its single
        // argument; with no arguments the target is null.
        Object target = args.length == 0?null:args[0];
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleViewClick(page,view,proceed);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        AopEventTracker.setPageRef(new WeakReference<>(target));
    }

    /**
     * Order matters: the layout is set before initViews finds views, initViews runs before initMap
     * and bindClickListeners use them, and EventBus is registered before any load so payment
     * events reach onHDBEvent. A "detail.tradenumber" extra, as built by createIntent, loads
     * through the presenter; otherwise the detail comes from intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this,
                this, savedInstanceState); //方法织入代码
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bc_order_detail_layout);
        initViews();
        initMap();
        bindClickListeners();
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent.hasExtra("detail.tradenumber")) {
            Log.i("OrderItmView", "loadData");
            String tradenumber = intent.getStringExtra("detail.tradenumber");
            presenter.loadTradeDetail(this, tradenumber);
        } else {
            Log.i("OrderItmView", "initData");
            loadIntentData();
        }
    }


    /**
     * Adds the driver avatar at the given point. With an avatar URL, the marker appears only after
     * Picasso's onSuccess() callback.
     */
    private void addDriverMarker(final LatLng latLng){
        // Used while status is "待出车" to put the driver avatar on the first track point with
        // z-index 1. The overlay is not kept in a field, so the cleanup in drawTrackMarkers does
        // not remove it.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.driver_marker_layout, null);
        final CircleImageView headImage = (CircleImageView)contentView.findViewById(R.id.civ);
        final ImageView defaultImg = (ImageView)contentView.findViewById(R.id.iv_default);
        String headimageurl = orderDetail.getHeadimageurl();
        if(headimageurl == null) {
            defaultImg.setImageResource(R.drawable.chedui_location_defaulthead);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(contentView);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(bdA).zIndex(1);
            baiduMap.addOverlay(options);
        } else {
            Picasso.with(this).load(headimageurl)
                    .placeholder(R.drawable.chedui_location_defaulthead)
                    .error(R.drawable.chedui_location_defaulthead)
                    .resize(ViewUtils.dpToPx(this, 30.0f), ViewUtils.dpToPx(this, 30.0f))
                    .centerCrop()
                    .into(headImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(contentView);
                            MarkerOptions options = new MarkerOptions()
                                    .position(latLng)
                                    .icon(bdA).zIndex(1);
                            baiduMap.addOverlay(options);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    /**
     * Starts payment of an added fee with type "business_type_add_fee" and the amount text;
     * onHDBEvent handles the success event for that type.
     */
    private void payAddFee(String amount,String businessNum){
        HDBTransfarFragment.newInstance(businessNum, "business_type_add_fee",amount, false,getClass().getName()).show(getSupportFragmentManager(), "BC_PAY");
    }

    /**
     * Shows a one-time tip above the owner add button. measure(0, 0) measures with unspecified
     * specs, so the popup's natural size is known before placing it. x centers the popup over the
     * button and shifts it 15 dp left; y puts its bottom 10 dp above the button top. Example at
     * density 3: button left 600 px, button width 200 px, popup width 300 px gives 600 + 100 − 150
     * − 45 = 505 px.
     */
    private void showAddFeeTip(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_banche_order_zhuijia_pop, null);
        ImageView iv = (ImageView)contentView.findViewById(R.id.iv_zhuijia_pop);
        addFeePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addFeePopup.setContentView(contentView);
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int [] location = new int[2];
        ownerAddButton.getLocationOnScreen(location);
        addFeePopup.showAtLocation(
                ownerAddButton, Gravity.NO_GRAVITY,
                location[0] + ownerAddButton.getWidth() / 2 - width / 2 - ConvertUtils.dpToPx(this,15.0F),
                location[1] - height - ConvertUtils.dpToPx(this, 10.0F)); // 设置layout在PopupWindow中显示的位置

        // Tapping the tip's image closes it; any dismissal writes the "first_show_add_fee" flag,
        // which stops onFirstShow from showing the tip again.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addFeePopup != null){
                    addFeePopup.dismiss();
                }
            }
        });
        addFeePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PreferenceUtils.putString("first_show_add_fee","1");
            }
        });
    }


    /**
     * Logger used by the payment countdown's tick and finish callbacks.
     */
    private static Logger logger = org.slf4j.LoggerFactory.getLogger("NewBcOrderdetail");
    /**
     * 加载意图传送来的参数
     */

    private void loadIntentData() {

        // Both extras are optional; without the detail extra nothing is rendered and orderDetail
        // stays null.
        if (getIntent().hasExtra(orderListItemKey)) {
            orderListItem = (RsTradeOwnerListVo) getIntent().getSerializableExtra(orderListItemKey);
        }

        if (getIntent().hasExtra(orderDetailKey)) {
            orderDetail = (RsTradeOwnerDetailVo) getIntent().getSerializableExtra(orderDetailKey);
            showOrderDetail(orderDetail);
        }

    }


    /**
     * Re-fetches the detail straight from ShuttleApi with the current trade number and "GCJ02",
     * the same format value the track request sends. The page is redrawn only when the body is
     * present, not flagged as an error, and its result is "success"; any other answer leaves the
     * page as it is. Does nothing while orderDetail is null.
     */
    private void reloadDetail() {
        if (orderDetail != null) {
            final String tradenumber = orderDetail.getTradenumber();
            ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>> callback = new ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>>(this) {

                @Override
                public void onResponse(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, Response<ShuttleApiBase<RsTradeOwnerDetailVo>> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && !response.body().isError()) {
                        final ShuttleApiBase<RsTradeOwnerDetailVo> apiBase = response.body();
                        apiBase.getMessage();
                        if ("success".equals(apiBase.getResult())) {
                            RsTradeOwnerDetailVo detail = apiBase.getData();
                            showOrderDetail(detail);

                        }
                    }
                }
            };

            String stoken = UserSession.getLoginResult().getApp_stoken();
            ApiFactory.create(ShuttleApi.class)
                    .bcSelectTradeDetailOwner(tradenumber, stoken, "GCJ02")
                    .enqueue(callback);
        }
    }


    /**
     * Finds every view once, after setContentView. The owner and driver add-fee buttons and info
     * icons get this activity as their click listener here rather than in bindClickListeners.
     */
    private void initViews(){
        ownerAddValueText = (TextView)findViewById(R.id.tv_huozhu_add_value);
        ownerAddInfoView = findViewById(R.id.iv_huozhu_add_info);
        ownerAddOutDateText = (TextView)findViewById(R.id.tv_huozhu_add_out_date);
        ownerAddButton = (Button)findViewById(R.id.btn_huozhu_add);

        driverAddValueText = (TextView)findViewById(R.id.tv_siji_add_value);
        driverAddInfoView = findViewById(R.id.iv_siji_add_info);
        driverAddOutDateText = (TextView)findViewById(R.id.tv_siji_add_out_date);
        driverAddButton = (Button)findViewById(R.id.btn_siji_add);
        ownerAddInfoView.setOnClickListener(this);
        driverAddInfoView.setOnClickListener(this);
        ownerAddButton.setOnClickListener(this);
        driverAddButton.setOnClickListener(this);

        findViewById(R.id.btn_huozhu_add).setOnClickListener(this);

        remarksLayout = (LinearLayout)findViewById(R.id.ll_remarkes);
        remarksText = (TextView)findViewById(R.id.tv_remarkes);

        orderIdText = (TextView)findViewById(R.id.tv_orderid_value);
        // Long-pressing the order number copies its text to the clipboard; returning false leaves
        // the long-press event unconsumed.
        orderIdText.setOnLongClickListener(new View.OnLongClickListener() {

            // Each listener instance builds its own long-click descriptor when it is created, so
            // logViewLongClick receives a signature for onLongClick.
            private final JoinPoint.StaticPart longClickStaticPart = createLongClickStaticPart();

            private JoinPoint.StaticPart createLongClickStaticPart() {
                Factory factory = new Factory("NewBcOrderdetail.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onLongClick",
                        "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail$5",
                        "android.view.View", "v", "", "boolean"), 378);
            }

            @Override
            public boolean onLongClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(longClickStaticPart, this, this, v);
                AopEventTracker.getInstance().logViewLongClick(joinPoint);
                ClipboardUtils.copyToClipboard(NewBcOrderdetail.this, orderIdText.getText().toString());
                return false;
            }
        });

        mapView = (MapView) findViewById(R.id.order_detail_map);
        backgroundImage = (ImageView) findViewById(R.id.iv_order_detail_bg);
        backImage = (ImageView) findViewById(R.id.iv_new_detail_back);
        slidingView = (OrderDetailSlidingView)findViewById(R.id.updown_sliding_layout);
        contentLayout = (LinearLayout)findViewById(R.id.content);
        contentHeaderLayout = (RelativeLayout)findViewById(R.id.rl_conten_header);
        statusView = (OrderDetailStatusView)findViewById(R.id.osv);
        statusDescText = (TextView)findViewById(R.id.tv_order_status_des);
        confirmOrderedText = (TextView)findViewById(R.id.tv_order_detail_confirm_ordered);
        cancelOrderText = (TextView)findViewById(R.id.tv_order_detail_cancel_order);
        payMoneyText = (TextView)findViewById(R.id.tv_order_detail_pay_money);
        homepageText = (TextView)findViewById(R.id.tv_order_detail_to_homepage);

        scrollView = (ScrollView)findViewById(R.id.sv_order_detail);

        unloadingCertificateLayout = (LinearLayout)findViewById(R.id.rl_unloading_certificate);
        imageList = (OrderDetailImglist)findViewById(R.id.order_detail_img_list);
        noUnloadImageText = (TextView)findViewById(R.id.tv_no_unload_image);

        orderedDriverLayout = (LinearLayout)findViewById(R.id.ll_ordered_driver);
        driverImage = (CircleImageView)findViewById(R.id.civ_driver_img);
        driverNameText = (TextView)findViewById(R.id.tv_driver_name);
        carTypeText = (TextView)findViewById(R.id.tv_car_type);
        carNumText = (TextView)findViewById(R.id.tv_car_num);
        callDriverImage = (ImageView)findViewById(R.id.iv_call_driver);

        orderDetailInfoLayout = (LinearLayout)findViewById(R.id.ll_order_detail_info);
        costText = (TextView)findViewById(R.id.tv_order_detail_cost);
        useCarTimeText = (TextView)findViewById(R.id.tv_use_car_time);
        goodsInfoText = (TextView)findViewById(R.id.tv_goods_info);
        secureAndReceiptText = (TextView)findViewById(R.id.tv_secure_and_receipt);

        daishouLayout = (LinearLayout)findViewById(R.id.ll_daishou);
        shoukuanTagText = (TextView)findViewById(R.id.tv_shoukuan_tag);
        daishouLineText = (TextView)findViewById(R.id.tv_daishou_line);
        daishouChangeText = (TextView)findViewById(R.id.tv_daishou_change);
        daishouMoneyText = (TextView)findViewById(R.id.tv_daishou_money);
        serviceEnsureText = (TextView)findViewById(R.id.tv_service_ensure);

        loadAddressNameText = (TextView)findViewById(R.id.tv_loadgoods_address_name);
        loadAddressDetailText = (TextView)findViewById(R.id.tv_loadgoods_address_detail);
        loadOwnerInfoText = (TextView)findViewById(R.id.tv_loadgoods_owner_info);
        unloadAddressNameText = (TextView)findViewById(R.id.tv_unloadgoods_address_name);
        unloadAddressDetailText = (TextView)findViewById(R.id.tv_unloadgoods_address_detail);
        unloadOwnerInfoText = (TextView)findViewById(R.id.tv_unloadgoods_owner_info);

        slidingView.setTouchViews(contentHeaderLayout, scrollView);

        loadAddressLayout = (LinearLayout)findViewById(R.id.ll_load_address);
        unloadAddressLayout = (LinearLayout)findViewById(R.id.ll_unload_address);
        callDriverText = (TextView)findViewById(R.id.tv_order_detail_call_driver);
        addedServiceLayout = (LinearLayout)findViewById(R.id.ll_added_service);
        cancelOrderBtnText = (TextView)findViewById(R.id.tv_order_detail_cancel_btn);
    }

    /**
     * Must follow initViews, which sets mapView and slidingView. Traffic is off, the map starts at
     * zoom 14, and map touches are handed to MapSheetTouchListener together with the sliding
     * sheet.
     */
    private void initMap(){
        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(false);
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(14);
        baiduMap.setMapStatus(msUpdate);
        baiduMap.setOnMapTouchListener(new MapSheetTouchListener(slidingView));
    }

    /**
     * Fetches the driver's track between the load date and the send date, or now when there is no
     * send date. Each success rebuilds pathPoints and pathMarks from string coordinates, so a
     * value that is not a number makes Double.parseDouble throw. While status is "待出车" only the
     * avatar goes on the first point; otherwise the whole track is drawn. A non-success result or
     * an empty list leaves the previous drawing in place.
     */
    private void requestTrack() {
        if (orderDetail != null) {
            ApiCallback<ShuttleApiBase<List<PathPoint>>> callback = new ApiCallback<ShuttleApiBase<List<PathPoint>>>(this) {
                @Override
                public void onSuccess(@NonNull ShuttleApiBase<List<PathPoint>> response) {
                    super.onSuccess(response);
                    if ("success".equals(response.getResult())) {
                        List<PathPoint> pathData = response.getData();
                        if (pathData != null && pathData.size() > 0) {
                            pathPoints = new ArrayList<>();
                            pathMarks = new ArrayList<>();
                            for (int i = 0; i < pathData.size();i++) {
                                // An entry whose latitude parses to exactly 0.006 adds no point to
                                // pathPoints and no mark to pathMarks.
                                if (Double.parseDouble(pathData.get(i).getLatitude()) != 0.006) {
                                    pathPoints.add(new LatLng(Double.parseDouble(pathData.get(i).getLatitude()), Double.parseDouble(pathData.get(i).getLongitude())));
                                    pathMarks.add(pathData.get(i).getMark());
                                }
                            }
                            if (CheckUtils.isNotEmpty(pathPoints)) {
                                if ("待出车".equals(status)) {
                                    addDriverMarker(pathPoints.get(0));
                                } else {
                                    drawTrackMarkers(pathPoints, pathMarks);
                                }
                            }
                        }
                    }
                }

            };
            RequestParams params = new RequestParams();
            // The driver is identified by party id and mobile number, both taken from the detail.
            params.put("partyId", orderDetail.getTopartyid());
            params.put("deviceids", orderDetail.getTopartymobilenumber());
            params.put("datestart", orderDetail.getLoaddate());
            if (CheckUtils.isNotEmpty(orderDetail.getSenddate())) {
                params.put("dateend", orderDetail.getSenddate());
            } else {
                // Without a send date the range ends now, written as "yyyy-MM-dd HH:mm:ss" in the
                // device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String format = sdf.format(date);
                params.put("dateend",format);
            }
            params.put("tradenumber", orderDetail.getTradenumber());
            params.put("format", "GCJ02");
            params.put("mode", "");
            ApiFactory.create(ShuttleApi.class).selectLbsTrackByPartyId(params.getParamMap()).enqueue(callback);
        }
    }


    /**
     * Any earlier poll task is removed first, so only one chain runs. The first run comes 150 ms
     * later; each run reposts itself 15 s ahead and then sends message 3, so track requests go out
     * at about 0.15 s, 15.15 s, 30.15 s and so on.
     */
    private void startTrackPolling() {
        handler.removeCallbacks(pollRunnable);
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this,15 * 1000);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        };
        handler.postDelayed(pollRunnable, 150);
    }

    /**
     * Removes the poll task; a message 3 already queued is a separate message and still runs once.
     */
    private void stopTrackPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * Created on first use and reused; each call hands it the current orderDetail.
     */
    final void showOwnerFeeDialog() {
        if (ownerFeeDialog == null) {
            ownerFeeDialog = new OwnerFeeDetailDialog(this);
        }
        ownerFeeDialog.showFeeDetail(orderDetail);
    }

    /**
     * Created on first use and reused; each call hands it the current orderDetail, and the add-fee
     * dialog's detail row opens it too.
     */
    final void showDriverFeeDialog() {
        if (driverFeeDialog == null) {
            driverFeeDialog = new DriverFeeDetailDialog(this);
        }
        driverFeeDialog.showFeeDetail(orderDetail);
    }

    /**
     * The owner button's text picks the action: "追加费用" opens BCAddFeeActivity with the detail
     * under request code 1001, which onActivityResult answers with a reload; any other text pays
     * the owner's added amount.
     */
    private void onAddFeeClick() {
        if ("追加费用".equals(ownerAddButton.getText().toString())) {
            Intent intent = new Intent(this, BCAddFeeActivity.class);
            intent.putExtra("entity", orderDetail);
            startActivityForResult(intent,1001);
        } else {
            payAddFee(orderDetail.getOwneraddamount(), orderDetail.getOwnerbusinessnumber());
        }
    }



    /**
     * Lets the owner change the collection amount. The current amount is truncated to an int, so
     * "150.5" is offered as 150 and an empty amount as 0. Confirm rejects empty text and 0 with a
     * toast and returns true; any other value is sent trimmed through updateDelegateAmount2 and
     * returns false. The text must parse as an int for Integer.parseInt.
     */
    private void showChangeCollectionDialog() {
        if (activeDialog != null&& activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        String delegateAmount = orderDetail.getDelegateAmount();
        final int delegateValue =CheckUtils.isNotEmpty(delegateAmount)?(int)Double.parseDouble(delegateAmount):0;
        View view = LayoutInflater.from(this).inflate(R.layout.change_daishou_dialo_layout, null);
        final EditText input = (EditText)view.findViewById(R.id.et_change_daishou);
        activeDialog = new BaseDialog.Builder(this)
                .setTitle("修改代收金额")
                .setBottomView(view)
                .addNegativeButton(getString(R.string.message_CANCEL), null)
                .addPositiveButton("确定", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {

                        boolean ret = true;
                        if (CheckUtils.isNotEmpty(input.getText().toString())) {
                            if (Integer.parseInt(input.getText().toString()) == 0) {
                                TipUtil.showToast("代收货款不能为0", false);
                            } else {
                                ret = false;
                                String amount = input.getText().toString().trim();
                                String orderNum = orderDetail.getTradenumber();
                                String token = UserSession.getLoginResult().getApp_stoken();
                                presenter.updateDelegateAmount2(NewBcOrderdetail.this, orderNum, token, amount);
                                MobclickAgent.onEvent(NewBcOrderdetail.this,"AOA010634");
                            }

                        } else {
                            TipUtil.showToast("请输入代收货款金额", false);
                        }
                        return ret;

                    }
                })
                .create();
        // The keyboard is requested once the dialog is showing, so the input exists on screen when
        // it asks for focus.
        activeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                 showKeyboard(input);
            }
        });
        activeDialog.show();

        // On gaining focus a non-zero current amount is filled in with the cursor at its end; at
        // 0, or when focus leaves, only the hint is set.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    input.setHint("请输入修改后的金额");
                } else {
                    if (delegateValue != 0) {
                        input.setText(delegateValue + "");
                        input.setSelection(input.getText().toString().trim().length());
                    } else {
                        input.setHint("请输入修改后的金额");
                    }

                }
            }
        });
    }


    /**
     * Asks before dialing the driver's mobile number. The content view and the dialog use
     * ActivityTracker's last activity as context rather than this activity.
     */
    private void showCallDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        final String phone = orderDetail.getTopartymobilenumber();
        View contentView = LayoutInflater.from(ActivityTracker.getInstance().getLastActivity()).inflate(R.layout.dialog_content_message, null);
        TextView msgText = (TextView) contentView.findViewById(R.id.dialog_message);
        msgText.setText(phone);

        activeDialog = new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity(), false)
                .setTitle("确定拨打司机电话").setBottomView(contentView)
                .addNegativeButton(getString(R.string.cancel), null)
                .addPositiveButton("确定拨打", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        // The confirm action logs an event point carrying the current orderStatus
                        // before dialing.
                        LogBackUtil.setEventPoint("DEV", "SingleOrder", 19, "班车拨打司机电话 orderStatus " + String.valueOf(orderStatus));
                        PhoneDialer.callPhone(ActivityTracker.getInstance().getLastActivity(), phone);
                        return false;
                    }
                })
                .create();
        activeDialog.show();
    }

    /**
     * Walks every activity set that ActivityTracker holds and finishes each activity that is not a
     * HomeActivity, this page included if it is tracked.
     */
    protected void finishActivitiesExceptHome() {


        Map<String, Set<Activity>> activityMap = ActivityTracker.getInstance().getActivityMap();
        Iterator iterator = activityMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Set<Activity> activities = activityMap.get(key);
            for (Activity activity : activities) {
                if (activity instanceof HomeActivity) {
                    continue;
                } else {
                    activity.finish();
                }
            }
        }

    }

    /**
     * Focus is requested before showSoftInput because the input method is shown for the focused
     * view; the manager is looked up once and cached.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            if (inputMethodManager == null)
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 1);
        }

    }

    /**
     * A null breakdown is ignored; otherwise a new dialog is built with the breakdown and the
     * current detail on each call.
     */
    public void showBudgetCost(BCBudgeCostEntity buldgetCost) {
        if (buldgetCost != null) {
            BudgetCostDialog costDialog = new BudgetCostDialog(this,buldgetCost,orderDetail);
            costDialog.showDialog();
        }
    }

    /**
     * Central redraw for one detail. orderDetail is replaced first, so a null argument clears it
     * and returns with nothing redrawn. Every bottom button is then hidden and the status branch
     * turns on its sections, buttons and map work; the shared sections for cost, goods,
     * collection, services, addresses, driver and images follow, and refreshAddFeeViews runs last
     * because it reads the new orderDetail.
     */
    public void showOrderDetail(RsTradeOwnerDetailVo orderDetailVo){
        this.orderDetail = orderDetailVo;
        if (orderDetailVo == null) {
            return;
        }


        orderIdText.setText(orderDetailVo.getTradenumber());

        // The loading coordinates unbox into double at once, so a null one throws here; the
        // unloading ones unbox when their LatLng is built.
        double fLat = orderDetailVo.getFromlatitude();
        double fLng = orderDetailVo.getFromlongitude();
        Double tLat = orderDetailVo.getTolatitude();
        Double tLng = orderDetailVo.getTolongitude();

        LatLng cenpt = new LatLng(fLat, fLng);
        LatLng floorpt = new LatLng(tLat, tLng);

        String fromtown = orderDetailVo.getFromtown();
        String usecartime = orderDetailVo.getUsecartime();
        String orderGoodsInfo = orderDetailVo.getOrderGoodsInfo();
        String tagsid = orderDetailVo.getTagsid();
        String delegateAmount = orderDetailVo.getDelegateAmount();
        String isinsurance = orderDetailVo.getIsinsurance();
        String payexpiretime = orderDetailVo.getPayexpiretime();



        hideActionButtons();

        orderStatus = orderDetailVo.getOrderStatus();
        status = orderDetailVo.getStatus();
        String coststatus = orderDetailVo.getCoststatus();
        // Payment type "1" marks a route order; such orders keep the cancel button in states where
        // other orders lose it.
        boolean isRouteOrder = "1".equals(orderDetailVo.getPaymenttype());
        // Every status except PrePay stops the countdown. A PrePay detail with an empty expire
        // time leaves the status text untouched and shows no buttons, because those are set only
        // inside the time check.
        if (BCOrderItem.BCOrderStatus.STATUS_PrePay != orderStatus) {
            hidePayCountDown();
        }
        if (BCOrderItem.BCOrderStatus.STATUS_PrePay == orderStatus) {
            String expireTime = payexpiretime;
            if (!TextUtils.isEmpty(expireTime)) {
                long payCountDownTime = TimeUtils.parseMillis(expireTime);
                startPayCountDown(payCountDownTime);

                String desc = getString(R.string.new_detail_wait_for_pay);
                statusView.setStatus("待支付");
                statusDescText.setText(desc);
                cancelOrderText.setVisibility(View.VISIBLE);
                payMoneyText.setVisibility(View.VISIBLE);

                moveMapTo(cenpt);
            }
            unloadingCertificateLayout.setVisibility(View.GONE);
        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_SendCar) {
            unloadingCertificateLayout.setVisibility(View.GONE);
            orderedDriverLayout.setVisibility(View.GONE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);
            String desc = "待派车";
            statusView.setStatus(desc);
            moveMapTo(cenpt);
            showDiffuseMarker(fLat, fLng);
            showInfoWindow(fromtown, cenpt);
            statusDescText.setText(getString(R.string.new_detail_wait_send_car));
            if (isRouteOrder) {
                cancelOrderText.setVisibility(View.VISIBLE);
            } else if ("待支付".equals(coststatus)) {
                cancelOrderText.setVisibility(View.VISIBLE);
            } else {
                cancelOrderText.setVisibility(View.GONE);
            }
        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_PreOnRoad) {
            unloadingCertificateLayout.setVisibility(View.GONE);
            orderedDriverLayout.setVisibility(View.VISIBLE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);
            String desc = "待出车";
            statusView.setStatus(desc);
            statusDescText.setText(getString(R.string.shuttle_wait_send_car));
            planDrivingRoute(cenpt, floorpt);
            cancelOrderText.setVisibility(View.VISIBLE);
            payMoneyText.setVisibility(View.VISIBLE);
            if ("待支付".equals(coststatus)) {
                payMoneyText.setVisibility(View.VISIBLE);
                cancelOrderText.setVisibility(View.VISIBLE);
            } else {
                payMoneyText.setVisibility(View.GONE);
                if (isRouteOrder) {
                    cancelOrderText.setVisibility(View.VISIBLE);
                } else {
                    cancelOrderText.setVisibility(View.GONE);
                }
            }
        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_Loading) {
            unloadingCertificateLayout.setVisibility(View.GONE);
            orderedDriverLayout.setVisibility(View.VISIBLE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);
            String desc = "运输中";
            statusView.setStatus(desc);
            statusDescText.setText(getString(R.string.new_detail_onload_goods));
            if ("待支付".equals(coststatus)) {
                cancelOrderText.setVisibility(View.VISIBLE);
                payMoneyText.setVisibility(View.VISIBLE);
                callDriverText.setVisibility(View.GONE);
            } else {
                payMoneyText.setVisibility(View.GONE);
                callDriverText.setVisibility(View.VISIBLE);
                if (isRouteOrder) {
                    cancelOrderText.setVisibility(View.VISIBLE);
                }
            }
            planDrivingRoute(cenpt, floorpt);
        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_Loaded) {
            unloadingCertificateLayout.setVisibility(View.GONE);
            orderedDriverLayout.setVisibility(View.VISIBLE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);

            String desc = "运输中";
            statusView.setStatus(desc);
            statusDescText.setText(getString(R.string.new_detail_unload_goods));
            if ("待支付".equals(coststatus)) {
                payMoneyText.setVisibility(View.VISIBLE);
                callDriverText.setVisibility(View.GONE);
            } else {
                payMoneyText.setVisibility(View.GONE);
                callDriverText.setVisibility(View.VISIBLE);
            }
            showRoute(orderDetailVo,"运输中");
        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_Delivery) {
            unloadingCertificateLayout.setVisibility(View.VISIBLE);
            orderedDriverLayout.setVisibility(View.VISIBLE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);

            String desc = "待收货";
            statusView.setStatus(desc);
            statusDescText.setText(getString(R.string.new_detail_confirm_goods));
            showRoute(orderDetailVo, "待收货");
            if ("待支付".equals(coststatus)) {
                payMoneyText.setVisibility(View.VISIBLE);
                confirmOrderedText.setVisibility(View.GONE);
            } else {
                payMoneyText.setVisibility(View.GONE);
                confirmOrderedText.setVisibility(View.VISIBLE);
            }


        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_DONE) {
            unloadingCertificateLayout.setVisibility(View.VISIBLE);
            orderedDriverLayout.setVisibility(View.VISIBLE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);
            String desc = "已完成";
            statusView.setStatus(desc);
            statusDescText.setText(getString(R.string.new_detail_complete_after_rated));
            homepageText.setVisibility(View.VISIBLE);

            showRoute(orderDetailVo, desc);

        } else if (orderStatus == BCOrderItem.BCOrderStatus.STATUS_CANCELED) {
            unloadingCertificateLayout.setVisibility(View.GONE);
            if (CheckUtils.isNotEmpty(orderDetailVo.getTopartyname())) {
                orderedDriverLayout.setVisibility(View.VISIBLE);
            } else {
                orderedDriverLayout.setVisibility(View.GONE);
            }
            cancelOrderBtnText.setVisibility(View.VISIBLE);
            loadAddressLayout.setVisibility(View.VISIBLE);
            unloadAddressLayout.setVisibility(View.VISIBLE);
            String desc = "取消";
            statusView.setStatus(desc);
            statusDescText.setText("该订单已取消");
            showRoute(orderDetailVo, "已取消");
        } else {
            unloadingCertificateLayout.setVisibility(View.GONE);
        }

        if (CheckUtils.isNotEmpty(orderDetailVo.getOwnerPrice())) {
            costText.setText("¥"+orderDetailVo.getOwnerPrice());
        } else {
            costText.setText("");
        }
        useCarTimeText.setText(usecartime);
        goodsInfoText.setText(orderGoodsInfo);

        // The collection amount is truncated to an int for display, so "99.9" shows as 99.
        int delegateValue = 0;
        if (CheckUtils.isNotEmpty(delegateAmount)) {
            delegateValue = (int)Double.parseDouble(delegateAmount);
        }



        // tagsid is matched by substring: containing "3" shows the collection section and
        // containing "5" adds "回单" to the service text. Example: "3,5" with isinsurance "1" shows
        // the section and "保险，回单"; a tagsid of "13" also counts as containing "3".
        if (CheckUtils.isNotEmpty(tagsid)) {
            if (tagsid.contains("3")) {
                daishouLayout.setVisibility(View.VISIBLE);

                // Type "1" reads as online collection and keeps the tag and change link; any other
                // type reads as offline and hides the tag, divider and change link.
                if ("1".equals(orderDetailVo.getDstype())) {
                    daishouMoneyText.setText(Html.fromHtml("线上代收<b>" + delegateValue + "</b>元"));
                } else {
                    daishouMoneyText.setText(Html.fromHtml("线下代收<b>" + delegateValue + "</b>元"));
                    shoukuanTagText.setVisibility(View.GONE);
                    daishouLineText.setVisibility(View.GONE);
                    daishouChangeText.setVisibility(View.GONE);
                }

                // A "已收款" status turns the tag green and hides the change link; an online
                // collection that is "已失效" hides it too, other online statuses keep it, and
                // offline ones always hide it.
                if ("已收款".equals(orderDetailVo.getDsstatus())) {
                    shoukuanTagText.setBackgroundResource(R.drawable.order_detail_daishou_confirm_shape);
                    shoukuanTagText.setText(orderDetailVo.getDsstatus());
                    shoukuanTagText.setTextColor(Color.parseColor("#6EC510"));
                    daishouLineText.setVisibility(View.GONE);
                    daishouChangeText.setVisibility(View.GONE);
                } else if ("1".equals(orderDetailVo.getDstype())) {
                    if ("已失效".equals(orderDetailVo.getDsstatus())) {
                        daishouLineText.setVisibility(View.GONE);
                        daishouChangeText.setVisibility(View.GONE);
                    } else {
                        daishouLineText.setVisibility(View.VISIBLE);
                        daishouChangeText.setVisibility(View.VISIBLE);
                    }
                    shoukuanTagText.setBackgroundResource(R.drawable.order_detail_daishou_shape);
                    shoukuanTagText.setText(orderDetailVo.getDsstatus());
                    shoukuanTagText.setTextColor(Color.parseColor("#999999"));
                } else {
                    shoukuanTagText.setBackgroundResource(R.drawable.order_detail_daishou_shape);
                    shoukuanTagText.setText(orderDetailVo.getDsstatus());

                    shoukuanTagText.setTextColor(Color.parseColor("#999999"));


                    daishouLineText.setVisibility(View.GONE);
                    daishouChangeText.setVisibility(View.GONE);
                }
                // For the four closed or canceled status texts the change link is greyed and made
                // unclickable. setOnClickListener makes a view clickable again, so this holds
                // because bindClickListeners already ran in onCreate before any detail is shown.
                if ("取消".equals(status)||
                        "撤下".equals(status)||
                        "已关闭".equals(status)||"已取消".equals(status)) {
                    daishouChangeText.setTextColor(Color.parseColor("#bcbcbc"));
                    daishouChangeText.setClickable(false);

                }

            } else {
                daishouLayout.setVisibility(View.GONE);
            }
            if (tagsid.contains("5")){
                if ("1".equals(isinsurance)) {
                    secureAndReceiptText.setText("保险，回单");
                } else {
                    secureAndReceiptText.setText("回单");
                }
            } else if ("1".equals(isinsurance)) {
                secureAndReceiptText.setText("保险");
            } else {
                secureAndReceiptText.setVisibility(View.GONE);
            }
        } else {
            daishouLayout.setVisibility(View.GONE);
            if ("1".equals(isinsurance)) {
                secureAndReceiptText.setText("保险");
            } else {
                addedServiceLayout.setVisibility(View.GONE);
            }
        }

        String fromcity = orderDetailVo.getFromcity();

        String fromregion = orderDetailVo.getFromregion();

        String fromaddress = orderDetailVo.getFromaddress();

        String fromcontact = orderDetailVo.getFromcontact();

        String fromphone = orderDetailVo.getFromphone();

        String tocity = orderDetailVo.getTocity();

        String toregion = orderDetailVo.getToregion();

        String totown = orderDetailVo.getTotown();

        String toaddress = orderDetailVo.getToaddress();

        String tocontact = orderDetailVo.getTocontact();

        String tophone = orderDetailVo.getTophone();
        String description = orderDetailVo.getDescription();

        if(CheckUtils.isNotEmpty(description)) {
            remarksLayout.setVisibility(View.VISIBLE);
            remarksText.setText(description);
        } else {
            remarksLayout.setVisibility(View.GONE);
        }

        loadAddressNameText.setText(fromcity + fromregion + fromtown);
        if (CheckUtils.isNotEmpty(fromaddress)) {
            loadAddressDetailText.setVisibility(View.VISIBLE);
            loadAddressDetailText.setText(fromaddress);
        } else {
            loadAddressDetailText.setVisibility(View.GONE);
        }

        unloadAddressNameText.setText(tocity +toregion+ totown);
        if (CheckUtils.isNotEmpty(toaddress)) {
            unloadAddressDetailText.setVisibility(View.VISIBLE);
            unloadAddressDetailText.setText(toaddress);
        } else {
            unloadAddressDetailText.setVisibility(View.GONE);
        }

        loadOwnerInfoText.setText(fromcontact + "," + fromphone);

        // The unloading contact line shows name and phone joined by a comma, or whichever one
        // exists, and is hidden when both are empty. Example: a contact with an empty phone shows
        // only the contact.
        if (CheckUtils.isNotEmpty(tocontact) && CheckUtils.isNotEmpty(tophone)) {
            unloadOwnerInfoText.setText(tocontact + "," + tophone);
        } else if (CheckUtils.isNotEmpty(tocontact) && !CheckUtils.isNotEmpty(tophone)) {
            unloadOwnerInfoText.setText(tocontact);
        } else if (!CheckUtils.isNotEmpty(tocontact) && CheckUtils.isNotEmpty(tophone)) {
            unloadOwnerInfoText.setText(tophone);
        } else if (!CheckUtils.isNotEmpty(tocontact) && !CheckUtils.isNotEmpty(tophone)){
            unloadOwnerInfoText.setVisibility(View.GONE);
        }

        String headimageurl = orderDetailVo.getHeadimageurl();
        String carlong = orderDetailVo.getCarlong();
        String carstruct = orderDetailVo.getCarstruct();
        String carplatenumber = orderDetailVo.getCarplatenumber();
        // carlong is divided by 1000 as a double, so "4200" shows "4.2米" and "6000" shows "6.0米";
        // an empty value leaves the length out of the car text.
        String long_meter = "";
        if (CheckUtils.isNotEmpty(carlong)) {
            long_meter = (Double.parseDouble(carlong)/1000) +"米";
        }
        // A present avatar URL loads into the driver image through Picasso at 60 dp square with
        // the car placeholder; otherwise the placeholder is set directly.
        if(CheckUtils.isNotEmpty(headimageurl)){
            Picasso.with(this).load(headimageurl)
                    .placeholder(R.drawable.default_car)
                    .resize(ViewUtils.dpToPx(this,60.0f),ViewUtils.dpToPx(this,60.0f))
                    .centerCrop().into(driverImage);
        }else{
            driverImage.setImageDrawable(getResources().getDrawable(R.drawable.default_car));
        }
        driverNameText.setText(orderDetailVo.getTopartyname());
        carTypeText.setText(long_meter+carstruct);
        carNumText.setText(carplatenumber);
        // Each image URL is wrapped in an OrderDetailImageList item in the same order; with no
        // images the empty-image text is shown instead of the list.
        if(!CheckUtils.isNotEmpty(orderDetailVo.getTradeimages())) {
            noUnloadImageText.setVisibility(View.VISIBLE);
            imageList.setVisibility(View.GONE);
        }else{
            noUnloadImageText.setVisibility(View.GONE);
            imageList.setVisibility(View.VISIBLE);
            if(CheckUtils.isNotEmpty(orderDetailVo.getTradeimages())){
                List<OrderDetailImageList> orderDetailImglists = new ArrayList<OrderDetailImageList>();
                int imglength = orderDetailVo.getTradeimages().size();
                for (int i = 0; i < imglength; i++){
                    OrderDetailImageList imglist = new OrderDetailImageList();
                    imglist.setImageurl(orderDetailVo.getTradeimages().get(i));
                    orderDetailImglists.add(imglist);
                }
                imageList.setData(orderDetailImglists);

            }

        }

        refreshAddFeeViews();
    }

    /**
     * 弹出消息
     */
    public void showMessage(String message) {
        // Closes the receipt dialog if open, then shows the message unless it is empty.
        if(receiptDialog != null && receiptDialog.isShowing()) {
            receiptDialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)) {
            TipUtil.showToast(message,false);
        }
    }


    /**
     * After a confirmed receipt, subscribers get a needRefresh message and this page closes.
     */
    public void onReceiptSuccess() {
        if(receiptDialog != null && receiptDialog.isShowing()) {
            receiptDialog.dismiss();
        }
        TipUtil.showToast(getString(R.string.message_doConfirm_success),false);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));
        finish();
    }

    /**
     * After a cancel, subscribers get an orderCancel message and this page closes.
     */
    public void onCancelSuccess() {
        TipUtil.showToast(getString(R.string.message_ordercancel_success),false);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.orderCancel));
        finish();
    }

    public void onCancelFailed(String message) {
        // Falls back to the stock cancel-failed text when the message is empty or null.
        TipUtil.showToast(TextUtils.isEmpty(message)?getString(R.string.message_ordercancel_failed):message,false);
    }

    public void onQueryFeeFailed() {
        TipUtil.showToast("查询价格明细失败", false);
    }

    /**
     * 获取标题栏类型
     */
    @Override
    public int getTitleBarMode() {
        return 1;
    }


    /**
     * Route overlay for driving search results; it supplies the same start and finish icons that
     * showRoute puts on the map.
     */
    private class RouteOverlay extends BaseRouteOverlay {

        public RouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.tf_new_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.tf_new_finish);
        }
    }

    /**
     * Request code 1001 comes from onAddFeeClick; a RESULT_OK return reloads the detail so the new
     * added fee shows, and any other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    reloadDetail();
                    break;
            }
        }
    }

        /**
         * Payment results delivered on the main thread. For order payment, success always
         * schedules a silent reload after 3 s but shows the toast only when this class was the
         * target; failure shows a dialog only for the target; code 1003 reloads at once. For
         * add-fee payment only success is handled: the page reloads at once, a silent reload
         * follows after 3 s, and the target also sees the paid amount.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHDBEvent(HDBTransfarResultEvent event) {
            if ("business_type_banche".equals(event.mBusinessType)) {
                switch (event.mResult){
                case 1001://支付成功
                    if(getClass().getName().equals(event.mTargetName)) {
                        TipUtil.showToast("恭喜您！支付成功！", false);
                    }
                    handler.sendEmptyMessageDelayed(0, 3000L);
                    break;
                case 1002://支付失败
                    if(getClass().getName().equals(event.mTargetName)) {
                        if(resultDialog != null && resultDialog.isShowing()) {
                            resultDialog.dismiss();
                        }
                        resultDialog = new BaseDialog.Builder(this, true).setMessage("支付失败，您可以再次进行支付").setTitle("支付失败").addPositiveButton("我知道了", null).create();
                        resultDialog.show();
                    }
                    break;
                case 1003:
                    reloadDetail();
                    break;
                default:
                    break;
                }
            } else if ("business_type_add_fee".equals(event.mBusinessType)) {
                switch (event.mResult) {
                    case 1001:
                        reloadDetail();
                        handler.sendEmptyMessageDelayed(0, 3000L);
                        if(getClass().getName().equals(event.mTargetName)) {
                            if(resultDialog != null && resultDialog.isShowing()) {
                                resultDialog.dismiss();
                            }
                            resultDialog = new BaseDialog.Builder(this, true).setMessage("您已成功支付费用" + event.mPayment + "元").setTitle("支付成功").addPositiveButton("我知道了", null).create();
                            resultDialog.show();
                        }

                        break;
                }
            }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is kept in step with the activity: paused here, resumed in onResume and
        // destroyed in onDestroy.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this); //方法织入代码
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // After the tracker call and super.onDestroy, the route search, map, EventBus
        // registration, poll task, countdown and any open add-fee and result dialogs are released,
        // so late events and timers do not reach the finished page.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this); //方法织入代码
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        super.onDestroy();

        // All pending messages and runnables are removed so nothing runs after the page is gone.
        handler.removeCallbacksAndMessages(null);
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTrackPolling();

        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
        if (addFeeDialog != null && addFeeDialog.isShowing()) {
            addFeeDialog.dismiss();
            addFeeDialog = null;
        }

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
    }


    @Subscribe
    public void onEventMainThread(FleetEvent event) {
    }

    /**
     * Builds the intent for the trade-number path in onCreate, which loads the detail through the
     * presenter instead of reading it from extras.
     */
    public static Intent createIntent(Context context,String tradeNumber){
        Intent intent = new Intent();
        intent.putExtra("detail.tradenumber",tradeNumber);
        intent.setClass(context,NewBcOrderdetail.class);
        return intent;
    }
}
