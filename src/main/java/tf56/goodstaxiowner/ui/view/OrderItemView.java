/*
 * Renders one order row in a list and turns taps on its buttons into listener callbacks. The
 * constructor inflates the layout and binds the views once. `render` is called for each binding:
 * it stores the listener and position, hides every bottom-bar child, and then reveals the buttons
 * that suit the order status before filling in the texts and icons. Each tap goes through
 * `onClick`, then `aroundClick`, then `handleClick`. On the way it is logged with
 * `AopEventTracker`, and a repeated fast tap on the same view is dropped using static state kept
 * in that tracker. The route-via label gets a fresh listener on every `render`, which expands or
 * collapses the waypoint list.
 */
package tf56.goodstaxiowner.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity.OrderStatus;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.component.view.VerticalCenterImageSpan;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter.OrderOperationListener;

/**
 * The row also acts as the click listener for its own action views, so a single `onClick` receives
 * every button tap.
 */
public class OrderItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * View fields are filled by `bindViews` during construction and are reused across every later
     * `render` call.
     */
    ImageView callImage;
    TextView orderTimeText;
    TextView statusText;
    TextView fromText;
    TextView toText;
    TextView priceText;
    TextView priceTypeText;
    TextView rpPriceText;
    TextView infoText;
    TextView distanceText;
    ImageView payTypeImage;
    ImageView orderTypeTag;
    ImageView limitAreaImage;
    ViewGroup bottomLayout;
    TextView cancelButton;
    TextView evaluateButton;
    TextView confirmButton;
    TextView payButton;
    TextView addFeeButton;
    TextView recallButton;
    TextView pressedPayButton;
    TextView sendCarCancelButton;
    TextView sendCarPushAllButton;
    TextView confirmOrderButton;
    TextView spoCancelButton;
    TextView payServiceButton;
    TextView routeViaText;
    TextView viaListText;
    TextView backDiscountText;
    ImageView insuranceImage;

    /**
     * The listener and position are replaced on each `render` and read by `handleClick` at tap
     * time, so a tap always reports the most recent binding.
     */
    private OrderOperationListener listener;

    private int position;
    private static Logger logger = LoggerFactory.getLogger("OrderManageAdapter");

    public OrderItemView(Context context) {
        super(context);

        // Attaching to `this` makes the inflated children part of this layout, and `findViewById`
        // in `bindViews` depends on that, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.item_order1, this, true);

        bindViews();
    }

    /**
     * The text is prefixed with "icon   ", and the image span covers indices 0 to 4, replacing
     * only the word "icon". For example, text "X" becomes "icon   X": the image is drawn over
     * "icon" and three spaces separate it from "X".
     */
    private CharSequence createIconText(String text, int iconResId){
        VerticalCenterImageSpan vCenterSpan = new VerticalCenterImageSpan(getContext(), iconResId);
        final String str = "icon   " + text;
        SpannableString ss = new SpannableString(str);
        ss.setSpan(vCenterSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Looks up every view, sets the fixed labels and registers this row as the click listener.
     * `routeViaText` is left out here because `render` gives it its own listener.
     */
    private void bindViews() {
        backDiscountText = (TextView)findViewById(R.id.tv_back_discount);
        bottomLayout = (ViewGroup)findViewById(R.id.item_order_bottom);
        cancelButton = (TextView)findViewById(R.id.do_cancelBtn);
        payServiceButton = (TextView)findViewById(R.id.do_pay_service);
        evaluateButton = (TextView)findViewById(R.id.do_evalidate);
        evaluateButton.setText("评价司机");
        confirmButton = (TextView)findViewById(R.id.do_confirme);
        recallButton = (TextView)findViewById(R.id.do_recallcar);
        pressedPayButton = (TextView)findViewById(R.id.do_pressedpay);
        confirmButton.setText("确认收货");
        payButton = (TextView)findViewById(R.id.do_pay);
        payButton.setText("去支付");
        addFeeButton = (TextView)findViewById(R.id.do_sendCar_addfee);
        sendCarCancelButton = (TextView)findViewById(R.id.do_sendCar_cancelBtn);
        confirmOrderButton = (TextView)findViewById(R.id.do_sco_confirmOrder);
        spoCancelButton = (TextView)findViewById(R.id.do_spo_cancelorder);
        sendCarPushAllButton = (TextView)findViewById(R.id.do_sendCar_pushall);

        orderTimeText = (TextView)findViewById(R.id.order_time);
        statusText = (TextView)findViewById(R.id.order_status);
        infoText = (TextView)findViewById(R.id.order_info);
        distanceText = (TextView)findViewById(R.id.order_distance);
        payTypeImage = (ImageView)findViewById(R.id.order_payType);
        orderTypeTag = (ImageView)findViewById(R.id.order_type_tag);
        limitAreaImage = (ImageView)findViewById(R.id.iv_islimitarea);
        priceText = (TextView)findViewById(R.id.order_price);
        priceTypeText = (TextView)findViewById(R.id.tv_order_price_type);
        fromText = (TextView)findViewById(R.id.de_from);
        toText = (TextView)findViewById(R.id.de_to);
        callImage = (ImageView)findViewById(R.id.order_call);
        insuranceImage = (ImageView) findViewById(R.id.iv_insurance);

        rpPriceText = (TextView)findViewById(R.id.order_rp_price);

        viaListText = (TextView)findViewById(R.id.order_via_list);
        routeViaText= (TextView)findViewById(R.id.order_route_via);
        resendButton = (TextView) findViewById(R.id.do_resend_order);
        // `resendButton` is declared further down; field order does not matter for this
        // assignment.
        resendButton.setOnClickListener(this);

        evaluateButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        pressedPayButton.setOnClickListener(this);
        recallButton.setOnClickListener(this);
        addFeeButton.setOnClickListener(this);
        sendCarPushAllButton.setOnClickListener(this);
        sendCarCancelButton.setOnClickListener(this);
        callImage.setOnClickListener(this);
        confirmOrderButton.setOnClickListener(this);
        spoCancelButton.setOnClickListener(this);
        payServiceButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * The resend action is shown only for cancelled orders; `render` hides it first and then
     * re-reveals it in the `STATUS_CANCELED` branch.
     */
    TextView resendButton;
    /**
     * Shows the service-fee button only when `paytype` is "0". A status of "1" makes it active,
     * "4" shows it greyed with no listener, and any other value hides it. For example, `paytype`
     * "1" hides it whatever the status is.
     */
    private void updateDriverServiceStatus(final String paytype, final String driverservicestatus) {

        logger.info("updateDriverserviceStatus paytype {}, driverservicestatus {}", paytype, driverservicestatus);

        if (!"0".equals(paytype)) {
            payServiceButton.setVisibility(View.GONE);
            return;
        }

        if ("1".equals(driverservicestatus)) {
            payServiceButton.setVisibility(View.VISIBLE);
            // The listener is set again because the "4" branch may have removed it when this row
            // was bound to another order earlier.
            payServiceButton.setOnClickListener(this);
            payServiceButton.setTextColor(0xff666666);
            payServiceButton.setText("支付服务费");
        } else if ("4".equals(driverservicestatus)) {
            payServiceButton.setVisibility(View.VISIBLE);
            // With the listener removed, taps on the "processing" state do nothing, and no
            // tracking event is logged for them.
            payServiceButton.setOnClickListener(null);
            payServiceButton.setTextColor(0xffbcbcbc);
            payServiceButton.setText("处理中...");
        } else {
            payServiceButton.setVisibility(View.GONE);
        }
    }

    /** 正常Click逻辑 */
    private static final void handleClick(OrderItemView view , final View v, JoinPoint aJoinPoint) throws Throwable {
        // Logging happens before the null-listener check, so a tap before the first `render` is
        // still recorded but dispatches nothing.
        AopEventTracker.getInstance().logViewClick(aJoinPoint);
        if (view.listener != null) {
            // Each id maps to one listener callback, which receives the position saved by
            // `render`. The `do_pay` and `do_pressedpay` buttons both call `onItemCancel`.
            switch (v.getId()) {
                case R.id.do_cancelBtn:{
                    view.listener.onItemDelete(view.position);
                    break;
                }
                case R.id.do_confirme:{
                    view.listener.onItemEdit(view.position);
                    break;
                }
                case R.id.do_pay:{
                    view.listener.onItemCancel(view.position);
                    break;
                }
                case R.id.do_recallcar:{
                    view.listener.onItemConfirm(view.position);
                    break;
                }
                case R.id.do_evalidate:{
                    view.listener.onItemTap(view.position);
                    break;
                }
                case R.id.do_pressedpay:{
                    view.listener.onItemCancel(view.position);
                    break;
                }
                case R.id.do_sendCar_addfee:{
                    // Passes the button's trimmed label. `render` sets that label to one of two
                    // texts depending on `isOwnertip`, so the callback can tell the two cases
                    // apart.
                    view.listener.onItemTagged(view.position, view.addFeeButton.getText().toString().trim());
                    break;
                }
                case R.id.do_sendCar_cancelBtn:{
                    view.listener.onItemPay(view.position);
                    break;
                }
                case R.id.do_sco_confirmOrder:{
                    view.listener.onItemShare(view.position);
                    break;
                }
                case R.id.order_call:{
                    view.listener.onItemReject(view.position);
                    break;
                }
                case R.id.do_spo_cancelorder:{
                    view.listener.onItemDetail(view.position);
                    break;
                }
                //服务费支付
                case R.id.do_pay_service:{
                    view.listener.onItemRefresh(view.position);
                    break;
                }
                case R.id.do_resend_order:{
                    view.listener.onItemCall(view.position);
                    break;
                }
            }
        }
    }

    /** Aspect切面处理 */
    private static final void aroundClick(OrderItemView view, final View v, JoinPoint aJoinPoint, AopEventTracker aspect, ProceedingJoinPoint joinPoint) {
        // The target is the first join-point argument, which is the tapped View. The tap is
        // handled unless it is on the same view as the previous tap and the tracker reports a fast
        // click. The page reference is updated whether or not the tap was handled.
        Log.e("LXL", "aroundViewClick");
        Object[] objects = joinPoint.getArgs();
        Object target;
        if (objects.length == 0) {
            target = null;
        } else {
            target = objects[0];
        }
        // The null check on the page reference must come before `get()`. Example: a second tap on
        // the same button within the tracker's fast-click window fails all three tests and is
        // skipped.
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleClick(view, v, joinPoint);
                // The click time is stored only after the handler returns normally; a handler that
                // throws leaves it unchanged, and the exception is printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // A `WeakReference` does not keep the tapped view alive, so this static tracker state does
        // not prevent a discarded row from being garbage-collected.
        AopEventTracker.setPageRef(new WeakReference<>(target));
    }

    /**
     * Folds the two cancel-type status strings into a single label. Any other value, including
     * null, is passed through unchanged.
     */
    public String getStatusText(OrderItemEntity entity) {
        if ("取消".equals(entity.getOrderStatusString()) || "撤销".equals(entity.getOrderStatusString())) {
            return "已取消";
        }
        return entity.getOrderStatusString();
    }

    public void render(final OrderItemEntity entity, Integer position, OrderStatus orderStatus, OrderOperationListener listener) {
        this.listener = listener;
        this.position = position;

        Log.i("OrderItmView", "render position " + position + ", tradenumber " + entity.getTradenumber());

        // Rows are reused, so every bottom child is hidden first; the status switch below only
        // turns views on.
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            bottomLayout.getChildAt(i).setVisibility(View.GONE);
        }

        // Captured as final so the route-via listener reads this entity's waypoints when it is
        // tapped.
        final List<Waypoints> wayPoints =  entity.getWayPoints();
        // A new listener replaces the previous one on each `render`, so a recycled row never
        // expands an older order's waypoints.
        routeViaText.setOnClickListener(new OnClickListener() {
                    // Built once per listener instance and used to create a join point for each
                    // tap.
                    private final JoinPoint.StaticPart viaClickJoinPoint = initViaClickJoinPoint();

                    private JoinPoint.StaticPart initViaClickJoinPoint() {
                        Factory factory = new Factory("OrderItemView.java", getClass());
                        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.OrderItemView$1", "android.view.View", "v", "", "void"), 120);
                    }

                    @Override
                    public void onClick(final View v) {
                        // The join point carries this listener as both `this` and target, and `v`
                        // as its only argument, which `aroundViaClick` reads as `objects[0]`.
                        JoinPoint aJoinPoint = Factory.makeJP(viaClickJoinPoint, this, this, v);
                        aroundViaClick(v, aJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) aJoinPoint);
                    }

                    private void handleViaClick(final View v, JoinPoint aJoinPoint) throws Throwable {
                        AopEventTracker.getInstance().logViewClick(aJoinPoint);
                        // Toggles the list: if hidden, it is built and shown; otherwise it is
                        // hidden and emptied.
                        if (viaListText.getVisibility() == View.GONE) {
                            viaListText.setVisibility(View.VISIBLE);
                            // Cleared before appending so that expanding the list again does not
                            // duplicate entries.
                            viaListText.setText("");
                            try {
                                if (wayPoints != null) {
                                    if (wayPoints.size() > 0) {
                                        for (int i = 0; i < wayPoints.size(); i++) {
                                            // A newline goes between entries but not before the
                                            // first. For example, three waypoints produce two line
                                            // breaks.
                                            if (i > 0) {
                                                viaListText.append("\n");
                                            }
                                            // Load type "0" gets the green tip icon, "1" the red
                                            // tip icon, and any other value the pass-through icon.
                                            if (wayPoints.get(i).getLoadtype().equals("0")) {
                                                viaListText.append(createIconText(wayPoints.get(i).getPointaddress(), R.drawable.short_greed_tip));
                                            } else if (wayPoints.get(i).getLoadtype().equals("1")) {
                                                viaListText.append(createIconText(wayPoints.get(i).getPointaddress(), R.drawable.short_red_tip));
                                            } else {
                                                viaListText.append(createIconText(wayPoints.get(i).getPointaddress(), R.drawable.list_pass_icon));
                                            }
                                        }
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                // If indexing fails part-way, the half-built list is hidden and
                                // cleared rather than left showing.
                                viaListText.setVisibility(View.GONE);
                                viaListText.setText("");
                            }
                        } else {
                            viaListText.setVisibility(View.GONE);
                            viaListText.setText("");
                        }
                    }

                    private void aroundViaClick(final View v, JoinPoint aJoinPoint, AopEventTracker aspect, ProceedingJoinPoint joinPoint) {
                        Log.e("LXL", "aroundViewClick");
                        Object[] objects = joinPoint.getArgs();
                        Object target;
                        if (objects.length == 0) {
                            target = null;
                        } else {
                            target = objects[0];
                        }
                        // Uses the same fast-click filter as `aroundClick` and shares the
                        // tracker's static state with it, so a row-button tap and a route tap
                        // affect each other's throttling.
                        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                            try {
                                handleViaClick(v, joinPoint);
                                AopEventTracker.lastClickTime = System.currentTimeMillis();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        AopEventTracker.setPageRef(new WeakReference<>(target));
                    }
        });

        // Sets defaults before the switch, and collapses any list left expanded from an earlier
        // binding. Only `STATUS_SendCar` may show the route label again.
        routeViaText.setVisibility(View.GONE);
        viaListText.setVisibility(GONE);
        resendButton.setVisibility(GONE);

        // Decided before the switch, because the status branches do not touch the service-fee
        // button.
        updateDriverServiceStatus(entity.getPaytype(), entity.getDriverservicestatus());

        switch (entity.getOrderStatus()) {
            case STATUS_Loading:{
                // Whole orders (`isHoleOrderType` true) skip this, so their bottom bar stays empty
                // in this status.
                if (!entity.isHoleOrderType()) {
                    if ("待支付".equals(entity.getCoststate())) {
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case STATUS_Loaded:{
                if (!entity.isHoleOrderType()) {
                    callImage.setVisibility(View.VISIBLE);
                }
                break;
            }
            case STATUS_PreConfirm:{
                cancelButton.setVisibility(View.VISIBLE);
                recallButton.setVisibility(View.VISIBLE);
                pressedPayButton.setVisibility(View.VISIBLE);
                // Chooses the pressed-pay label from the pay-type string. This call needs
                // `getPayTypeString` to be non-null.
                if(entity.getPayTypeString().equals("线上支付")){
                    pressedPayButton.setText("确认支付");
                }else{
                    pressedPayButton.setText("确认订单");
                }

                rpPriceText.setVisibility(View.GONE);
                break;
            }
            case STATUS_PreOnRoad:{
                if (!entity.isHoleOrderType()) {
                    spoCancelButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case STATUS_SendCar:{
                // The call-icon visibility is settled after the switch, which overrides this line.
                callImage.setVisibility(View.GONE);
                // The route toggle appears only when there is at least one waypoint.
                if (entity.getWayPoints() != null && entity.getWayPoints().size() > 0) {
                    routeViaText.setVisibility(View.VISIBLE);
                } else {
                    viaListText.setVisibility(View.GONE);
                    routeViaText.setVisibility(View.GONE);
                }
                // Non-whole orders show only `spoCancelButton`. Whole orders show the send-car
                // cancel button, a tip button depending on the tip and pay-type state, and
                // push-all when the goods source type is "1".
                if (!entity.isHoleOrderType()) {
                    spoCancelButton.setVisibility(View.VISIBLE);
                    addFeeButton.setVisibility(View.GONE);
                    sendCarCancelButton.setVisibility(View.GONE);
                } else {
                    sendCarCancelButton.setVisibility(View.VISIBLE);
                    // An existing owner tip takes precedence over pay type, so the adjust label
                    // appears even for offline payment.
                    if(entity.isOwnertip()){
                        addFeeButton.setVisibility(View.VISIBLE);
                        addFeeButton.setText("调整小费");
                    }else if(entity.getPayTypeString().equals("线上支付")){  //线上支付状态才能点击加小费
                        addFeeButton.setVisibility(View.VISIBLE);
                        addFeeButton.setText("加小费");
                    }else{
                        addFeeButton.setVisibility(View.GONE);
                    }
                    if(entity.getGoodssourceTypeString().equals("1")) {
                        sendCarPushAllButton.setVisibility(View.VISIBLE);
                    }else {
                        sendCarPushAllButton.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case STATUS_PrePay:{
                payButton.setVisibility(View.VISIBLE);
                break;
            }
            case STATUS_Delivery:{
                confirmButton.setVisibility(View.VISIBLE);
                break;
            }
            case STATUS_ConfirmOrder: {
                if (!entity.isHoleOrderType()) {
                    spoCancelButton.setVisibility(View.VISIBLE);
                    confirmOrderButton.setVisibility(View.VISIBLE);
                    pressedPayButton.setVisibility(View.VISIBLE);
                    // For non-whole orders, the cost status picks one button. "已支付" shows only
                    // confirm-order, "未支付" shows only pressed-pay, and null or any other value
                    // shows neither.
                    if (entity.getCostStatus() != null) {
                        if (entity.getCostStatus().equals("已支付")) {
                            pressedPayButton.setVisibility(View.GONE);
                            confirmOrderButton.setVisibility(View.VISIBLE);
                        } else if (entity.getCostStatus().equals("未支付")) {
                            pressedPayButton.setVisibility(View.VISIBLE);

                            confirmOrderButton.setVisibility(View.GONE);

                        } else {
                            // 不显示两个按钮
                            confirmOrderButton.setVisibility(View.GONE);
                            pressedPayButton.setVisibility(View.GONE);
                        }
                    } else {
                        // 不显示两个按钮
                        pressedPayButton.setVisibility(View.GONE);
                        confirmOrderButton.setVisibility(View.GONE);
                    }
                    // The label is set even when the button was hidden above, so it is correct if
                    // shown later.
                    if (entity.getPayTypeString().equals("线上支付")) {
                        pressedPayButton.setText("确认支付");
                    } else {
                        pressedPayButton.setText("确认订单");
                    }
                }
                break;
            }
            case STATUS_Done:{
                evaluateButton.setVisibility(View.VISIBLE);
                break;
            }
            case STATUS_Evalidated:{
                callImage.setVisibility(View.GONE);
                break;
            }
            case STATUS_CANCELED: {
                resendButton.setVisibility(View.VISIBLE);
                break;
            }

            default:
                break;
        }

        // After the switch, the call icon is visible for every status except cancelled and
        // send-car, overriding whatever the branches set.
        if (!OrderStatus.STATUS_CANCELED.equals(entity.getOrderStatus())
            && !OrderStatus.STATUS_SendCar.equals(entity.getOrderStatus())) {
            callImage.setVisibility(View.VISIBLE);
        } else {
            callImage.setVisibility(View.GONE);
        }


        // These getters take the `orderStatus` argument, while the switch above uses the entity's
        // own status; the two can differ.
        orderTimeText.setText(entity.getOrderTime(orderStatus));
        statusText.setText(getStatusText(entity));
        fromText.setText(entity.getOriginAddress(orderStatus));
        toText.setText(entity.getDestAddress(orderStatus));
        priceText.setText(entity.getPriceString(orderStatus));
        priceTypeText.setText(entity.getPriceType());
        infoText.setText(entity.getOrderInfo());
        distanceText.setText(entity.getSbDistance());
        // The tag icon depends only on whether the order is a whole order.
        orderTypeTag.setImageResource(entity.isHoleOrderType()
                ? R.drawable.t_f_huodan_zhengche_icon : R.drawable.t_f_huodan_lingdan_icon);

        if ("1".equals(entity.getIslimitarea())) {
            limitAreaImage.setVisibility(View.VISIBLE);
        }  else {
            limitAreaImage.setVisibility(View.GONE);
        }

        // The cashback text appears only for driver type "0" with a non-empty `backdiscount`.
        // `isback` empty or "0" gives "达标返…元", "1" gives "已返现…元", and "2" gives fixed text. Any
        // other value hides it. Example: `backdiscount` "5" with `isback` "1" shows "已返现5元".
        if ("0".equals(entity.getDrivertype()) && !TextUtils.isEmpty(entity.getBackdiscount())) {
            String backDiscountStr = "";
            if (TextUtils.isEmpty(entity.getIsback()) || "0".equals(entity.getIsback())) {
                    backDiscountStr = "达标返" + entity.getBackdiscount() + "元";
            } else if ("1".equals(entity.getIsback())) {
                backDiscountStr = "已返现" + entity.getBackdiscount() + "元";
            } else if ("2".equals(entity.getIsback())) {
                backDiscountStr = "未达标";
            }
            if (!TextUtils.isEmpty(backDiscountStr)) {
                backDiscountText.setText(backDiscountStr);
                backDiscountText.setVisibility(View.VISIBLE);
            } else {
                backDiscountText.setVisibility(View.GONE);
            }
        } else {
            backDiscountText.setVisibility(View.GONE);
        }

        // Called for every status, so the pay-type icon and insurance tag are refreshed on each
        // binding.
        payByCash(entity);

    }

    /**
     * Always shows the pay-type icon. The online-pay string selects the online icon; anything
     * else, including null, selects the offline one.
     */
    private void payByCash(OrderItemEntity entity) {
        payTypeImage.setVisibility(View.VISIBLE);
        payTypeImage.setImageDrawable(getResources().getDrawable(
                "线上支付".equals(entity.getPayTypeString()) ? R.drawable.orderlist_onlinepay
                        : R.drawable.orderlist_offlinepay));
        // 保险标签
        insuranceImage.setVisibility(entity.visibleinsurancestatus() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Creates a join point with this row as `this` and target and the tapped view as its
        // argument, then lets `aroundClick` decide whether to dispatch.
        JoinPoint aJoinPoint = Factory.makeJP(onClickJoinPoint,this,this,v);
        aroundClick(this, v, aJoinPoint, AopEventTracker.getInstance(),(ProceedingJoinPoint)aJoinPoint);
    }

    /**
     * Shared by all rows and set by the static initializer.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs when the class loads, before any instance exists, so `onClickJoinPoint` is set
        // before `onClick` can run.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderItemView.java", OrderItemView.class);
        // 初始化 PointCut，关联 onClick 方法
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.OrderItemView", "android.view.View", "v", "", "void"), 332);
    }
}
