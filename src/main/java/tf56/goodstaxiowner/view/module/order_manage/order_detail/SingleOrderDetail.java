/*
 * Shows one order in a sliding sheet over a map, filled either straight from a JSON extra or after
 * a server lookup by trade number. onCreate binds the views and registers with EventBus before any
 * order arrives. showOrderDetail writes every field, stores the order for the click handlers and
 * adds the map fragment on its first call only. A successful single-order payment event reloads
 * the order through the same lookup, which runs showOrderDetail again and updates the views in
 * place. The pay and call handlers both read the stored orderDetail, which showOrderDetail sets.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.PartLoadApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PartLoadApiBase;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.map.module.OrderViewMapFragment;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.widget.slideview.OrderDetailSlidingView;

/**
 * Detail screen of one part-load (single) order: its route on the map, status, goods, cost and
 * driver. The order comes as Gson JSON under orderDetailExtraKey, or is loaded by trade number.
 * An unpaid order is paid through the payment sheet, and the order reloads on its result.
 */
public class SingleOrderDetail extends MobileActivity implements View.OnClickListener {

    /** The same extra the hole detail screen reads: the order as Gson JSON. */
    public static final String orderDetailExtraKey = NewOrderDetailInfo.orderDetailExtra;

    /**
     * Last order shown, null until the first showOrderDetail call; that call uses the null to know
     * it should add the map fragment. The click handler and the payment-event handler read it.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Sheet holding the detail views; onMapTouch moves it down.
     */
    private OrderDetailSlidingView sheet;
    private TextView statusText;
    private TextView orderNoText;
    private TextView fromText;
    private TextView toText;
    private TextView goodsText;
    private TextView costText;
    private TextView driverText;
    private TextView payText;
    private TextView callText;

    /**
     * Puts only the trade number in the intent, so onCreate finds no JSON extra and loads the
     * order from the server.
     */
    public static Intent createIntent(Context context, String tradeNumber) {
        Intent intent = new Intent(context, SingleOrderDetail.class);
        intent.putExtra(NewOrderDetailInfo.tradeNumberExtra, tradeNumber);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.order_detail_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_order_detail);
        sheet = (OrderDetailSlidingView) findViewById(R.id.single_detail_sheet);
        sheet.setTouchViews(findViewById(R.id.single_detail_header), findViewById(R.id.single_detail_scroll));
        statusText = (TextView) findViewById(R.id.single_detail_status);
        orderNoText = (TextView) findViewById(R.id.single_detail_order_no);
        fromText = (TextView) findViewById(R.id.single_detail_from);
        toText = (TextView) findViewById(R.id.single_detail_to);
        goodsText = (TextView) findViewById(R.id.single_detail_goods);
        costText = (TextView) findViewById(R.id.single_detail_cost);
        driverText = (TextView) findViewById(R.id.single_detail_driver);
        payText = (TextView) findViewById(R.id.single_detail_pay);
        callText = (TextView) findViewById(R.id.single_detail_call);
        payText.setOnClickListener(this);
        callText.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so payment results posted while this
        // screen exists reach onHDBEvent.
        EventBus.getDefault().register(this);

        // A non-empty JSON extra is used over the trade number, and the network is used only when
        // it is missing or empty. For example, an intent from createIntent carries no JSON, so
        // loadOrder runs with its trade number.
        String json = getIntent().getStringExtra(orderDetailExtraKey);
        if (!TextUtils.isEmpty(json)) {
            showOrderDetail(new Gson().fromJson(json, OrderDetailEntity.class));
        } else {
            loadOrder(getIntent().getStringExtra(NewOrderDetailInfo.tradeNumberExtra));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Queries the order by trade number with the session token, passing GCJ02 as the coordinate
     * system.
     */
    private void loadOrder(String tradeNumber) {
        ApiFactory.create(PartLoadApi.class)
                .selectAppTradeByTradeNumber2(UserSession.getLoginResult().getApp_stoken(), "webapp", tradeNumber, "GCJ02")
                .enqueue(new ApiCallback<PartLoadApiBase<OrderDetailEntity>>(this) {
                    @Override
                    public void onSuccess(@NonNull PartLoadApiBase<OrderDetailEntity> response) {
                        super.onSuccess(response);
                        // An error flag or a null payload shows the server's message, or a fixed
                        // fallback text when that message is empty. In both cases the views
                        // already on screen are left as they are.
                        if (response.isError() || response.getData() == null) {
                            TipUtil.showToast(TextUtils.isEmpty(response.getMessage()) ? "获取订单详情出错" : response.getMessage(), false);
                        } else {
                            showOrderDetail(response.getData());
                        }
                    }
                });
    }

    private void showOrderDetail(OrderDetailEntity order) {
        // Read before orderDetail is overwritten, so it is true only on the first call. A reload
        // after payment therefore refreshes the text but keeps the existing map fragment.
        boolean first = orderDetail == null;
        orderDetail = order;
        statusText.setText(order.getStatus());
        orderNoText.setText("订单号：" + order.getTradenumber());
        fromText.setText(order.getFromaddress());
        toText.setText(order.getToaddress());
        goodsText.setText(order.getOrderGoodsInfo());
        costText.setText("¥" + order.getOwnercost());
        // The driver line is the real name and plate joined by two spaces. It is empty when no
        // name is set, even if a plate exists.
        driverText.setText(TextUtils.isEmpty(order.getTorealname()) ? "" : order.getTorealname() + "  " + order.getCarplatenumber());
        // Only an online order whose cost is still unpaid can be paid here; a driver is called
        // once one has taken the order.
        payText.setVisibility("未支付".equals(order.getCoststatus()) ? View.VISIBLE : View.GONE);
        // The call button shows only when a driver mobile number is present.
        callText.setVisibility(TextUtils.isEmpty(order.getTomobilenumber()) ? View.GONE : View.VISIBLE);
        if (first) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.single_detail_map, OrderViewMapFragment.newInstance(OrderType.Single, order)).commit();
        }
    }

    /**
     * A touch on the map slides the detail sheet down, out of the map's way.
     */
    public void onMapTouch() {
        sheet.animateToBottom();
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the two buttons this activity registered itself on in onCreate.
        if (v == payText) {
            // Opens the payment sheet tagged with the single-order business type and this class's
            // name, which onHDBEvent later matches the result against.
            HDBTransfarFragment.newInstance(orderDetail.getTradenumber(), "business_type_single", null, false,
                    getClass().getName(), orderDetail.getFromcity()).show(getSupportFragmentManager(), "BC_PAY");
        } else if (v == callText) {
            PhoneDialer.callPhone(this, orderDetail.getTomobilenumber());
        }
    }

    /**
     * Delivered on the main thread, so the toast and the reload start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHDBEvent(HDBTransfarResultEvent event) {
        // Only a successful single-order payment is acted on; failures and other business types
        // are ignored.
        if ("business_type_single".equals(event.mBusinessType) && event.mResult == HDBTransfarResultEvent.SUCCESS) {
            // The toast appears only when the target name is this class. The refresh broadcast and
            // the reload below run for any successful single-order payment.
            if (getClass().getName().equals(event.mTargetName)) {
                TipUtil.showToast("恭喜您！支付成功！", false);
            }
            // Tells other screens to refresh, then reloads this order so its status and pay button
            // reflect the payment.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));
            loadOrder(orderDetail.getTradenumber());
        }
    }
}
