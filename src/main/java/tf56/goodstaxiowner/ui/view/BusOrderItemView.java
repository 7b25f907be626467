/*
 * Renders one order as a list row and turns the order's state into visible actions. The owner
 * calls bindOrder, which stores the order and listener, runs refreshButtons to choose which action
 * areas show, and then fills the text, icons and price. refreshButtons and the click handler both
 * read the stored order, so bindOrder must run before either is used. Each click on a wired child
 * view is passed to the OrderOperationListener together with the bound order.
 */
package tf56.goodstaxiowner.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter.OrderOperationListener;

import java.math.BigDecimal;

import tf56.goodstaxiowner.R;

@SuppressWarnings("unused")
public class BusOrderItemView extends RelativeLayout implements OnClickListener {
	/* ----- 单据显示状态 ----- */
	/**
	 * 待支付
	 */
	public View preConfirmLayout;
	/**
	 * 待收货验证
	 */
	public View waitConfirmLayout;
	/**
	 * 待货主支付
	 */
	public View pressedPayLayout;
	/**
	 * 重新下单
	 */
	public View resendOrderLayout;

	public TextView sendCarCancelBtn;

	public TextView cancelOrderBtn;

	public TextView pressedPayBtn;

	public TextView confirmBtn;

	public TextView orderStatusText;

	public TextView orderTimeText;

	public TextView fromAddressText;

	public TextView toAddressText;

	private ImageView payTypeImage;

	public TextView orderInfoText;

	public TextView presseCancelBtn;

	public TextView waitPayBtn;

	public TextView payNowBtn;

	public TextView distanceText;
	public ImageView callImage;

	public TextView priceText;

	public TextView payStatusText;

	public ImageView insuranceImage;

	/**
	 * Receives every action from onClick; while null, all clicks are ignored.
	 */
	private OrderOperationListener actionListener;

	// 当前数据
	private OrderItemEntity order;

	/**
	 * 待派车状态区域
	 */
	public View sendCarLayout;

	/**
	 * The layout is inflated into this view itself, so bindViews can find every child by id right
	 * after inflation.
	 */
	public BusOrderItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bc_item_order, this, true);
		bindViews();
	}

	private void bindViews() {
		this.sendCarLayout = findViewById(R.id.status_sendCar);
		this.resendOrderLayout = findViewById(R.id.do_resend_order_layout);
		this.preConfirmLayout = findViewById(R.id.status_preconfirm);
		this.waitConfirmLayout = findViewById(R.id.status_wait_confirm);
		this.pressedPayLayout = findViewById(R.id.status_pressedpay);

		this.sendCarCancelBtn = (TextView) findViewById(R.id.do_sendCar_cancelBtn);
		this.cancelOrderBtn = (TextView) findViewById(R.id.do_cancel_order);
		this.pressedPayBtn = (TextView) findViewById(R.id.do_pressedpay);
		this.confirmBtn = (TextView) findViewById(R.id.do_confirme);

		this.orderStatusText = (TextView) findViewById(R.id.order_status);
		this.orderTimeText = (TextView) findViewById(R.id.order_time);
		this.fromAddressText = (TextView) findViewById(R.id.de_from);
		this.toAddressText = (TextView) findViewById(R.id.de_to);
		this.payTypeImage = (ImageView) findViewById(R.id.order_payType);
		this.orderInfoText = (TextView) findViewById(R.id.order_info);

		this.presseCancelBtn = (TextView) findViewById(R.id.do_presse_cancel_order);
		this.waitPayBtn = (TextView) findViewById(R.id.do_wait_pressedpay);
		this.payNowBtn = (TextView) findViewById(R.id.do_pressedpay_btn);
		this.priceText = (TextView) findViewById(R.id.order_price);
		this.payStatusText = (TextView) findViewById(R.id.order_pay_status);
		this.insuranceImage = (ImageView) findViewById(R.id.iv_insurance);
		this.callImage = (ImageView) findViewById(R.id.order_call);
		this.distanceText = (TextView) findViewById(R.id.order_distance);

		// Only this button inside the re-order area is wired; the two status areas below take
		// clicks as whole layouts.
		findViewById(R.id.do_resend_order).setOnClickListener(this);
		this.preConfirmLayout.setOnClickListener(this);
		this.waitConfirmLayout.setOnClickListener(this);

		this.sendCarCancelBtn.setOnClickListener(this);
		this.cancelOrderBtn.setOnClickListener(this);
		this.pressedPayBtn.setOnClickListener(this);
		this.confirmBtn.setOnClickListener(this);
		this.callImage.setOnClickListener(this);
		this.payNowBtn.setOnClickListener(this);
		this.waitPayBtn.setOnClickListener(this);
		this.presseCancelBtn.setOnClickListener(this);
	}

	/**
	 * A non-empty payment wins over cost, so an order with payment "80" and cost "100" shows 80;
	 * when payment is null or empty, cost is returned as it is, even if null.
	 */
	private String getPaymentOrCost(OrderItemEntity order) {
		if (!TextUtils.isEmpty(order.getPayment())) {
			return order.getPayment();
		} else {
			return order.getCost();
		}
	}

	/**
	 * Pads the cost state with spaces and brackets, so "待支付" becomes " (待支付) "; null or empty
	 * gives an empty string.
	 */
	private String formatCostState(OrderItemEntity order) {
		String costState = order.getCoststate();
		if (TextUtils.isEmpty(costState)) {
			return "";
		} else {
			return " (" + costState + ") ";
		}
	}

	/**
	 * 根据 CostState 显示状态
	 */
	public String getOrderStatusText(OrderItemEntity order) {
		// The checks run in order, so a cost state of "处理中" gives "处理中" even when the order status
		// string is "撤销"; if neither rule matches, the raw status is shown.
		String costState = order.getCoststate();
		String orderStatus = order.getOrderStatusString();
		if ("处理中".equals(costState)) {
			return "处理中";
		} else if ("取消".equals(costState) || "撤销".equals(orderStatus)) {
			return "已取消";
		} else {
			return order.getStatus();
		}
	}

	/**
	 * 根据订单状态显示可执行的操作
	 */
	public void refreshButtons() {

		// Every top-level action area and the call icon start hidden, so a reused row never keeps
		// the areas of the order it showed before; each case below turns on only what its state
		// needs.
		this.sendCarLayout.setVisibility(View.GONE);
		this.preConfirmLayout.setVisibility(View.GONE);
		this.waitConfirmLayout.setVisibility(View.GONE);
		this.pressedPayLayout.setVisibility(View.GONE);
		this.callImage.setVisibility(View.GONE);
		this.resendOrderLayout.setVisibility(View.GONE);

		// Payment type "1" marks the pay-on-delivery orders that the states below treat
		// differently.
		boolean isPayByDelivery = "1".equals(this.order.getPaymenttype());
		OrderItemEntity.OrderStatus orderStatus = getOrderStatus(this.order);

		switch (orderStatus) {
			case STATUS_SendCar: // 待派车
				// The area shows when no payment is set, or always under payment type "1": with
				// payment "50" and type "1" it still ends up visible.
				if (TextUtils.isEmpty(order.getPayment())) {
					this.sendCarLayout.setVisibility(View.VISIBLE);
				} else {
					this.sendCarLayout.setVisibility(View.GONE);
				}
				if (isPayByDelivery) {
					this.sendCarLayout.setVisibility(View.VISIBLE);
				}
				break;
			case STATUS_PrePay: // 待支付
				// A cost state of "处理中" hides the pre-pay actions while the payment is being
				// processed.
				if ("处理中".equals(this.order.getCoststate())) {
					this.preConfirmLayout.setVisibility(View.GONE);
				} else {
					this.preConfirmLayout.setVisibility(View.VISIBLE);
				}
				// The trade number is dereferenced directly, so it must not be null for an order
				// in this state.
				if (order.getTradenumber().startsWith("HUODIRS")) {
					callImage.setVisibility(View.GONE);
				} else {
					callImage.setVisibility(View.VISIBLE);
				}

				break;
			case STATUS_PreOnRoad: // 待出车
				callImage.setVisibility(View.VISIBLE);
				// Under payment type "1" the pay area and its cancel button always show and only
				// the pay-now button depends on the cost state; otherwise the whole area shows
				// only when the cost state is "待支付".
				if (isPayByDelivery) {
					pressedPayLayout.setVisibility(View.VISIBLE);// 待支付
					this.presseCancelBtn.setVisibility(View.VISIBLE);
					if (this.order.getCoststate() != null && this.order.getCoststate().equals("待支付")) {
						this.payNowBtn.setVisibility(View.VISIBLE);
					} else {
						this.payNowBtn.setVisibility(View.GONE);
					}
				} else if (this.order.getCoststate() != null && this.order.getCoststate().equals("待支付")) {
					pressedPayLayout.setVisibility(View.VISIBLE);// 待支付
					this.presseCancelBtn.setVisibility(View.VISIBLE);
					this.payNowBtn.setVisibility(View.VISIBLE);
				}
				break;
			case STATUS_Loading:
				callImage.setVisibility(View.VISIBLE);
				// Same as the state above, except that the pay-on-delivery branch leaves the
				// cancel button as it was.
				if (isPayByDelivery) {
					pressedPayLayout.setVisibility(View.VISIBLE);// 待支付
					if (this.order.getCoststate() != null && this.order.getCoststate().equals("待支付")) {
						this.payNowBtn.setVisibility(View.VISIBLE);
					} else {
						this.payNowBtn.setVisibility(View.GONE);
					}
				} else if (this.order.getCoststate() != null && this.order.getCoststate().equals("待支付")) {
					pressedPayLayout.setVisibility(View.VISIBLE);// 待支付
					this.payNowBtn.setVisibility(View.VISIBLE);
					this.presseCancelBtn.setVisibility(View.VISIBLE);
				}
				break;

			case STATUS_Loaded:
				callImage.setVisibility(View.VISIBLE);
				// Once loaded, the pay-now button can appear but the cancel button is hidden.
				if (this.order.getCoststate() != null && this.order.getCoststate().equals("待支付")) {
					pressedPayLayout.setVisibility(View.VISIBLE);
					this.payNowBtn.setVisibility(View.VISIBLE);
					this.presseCancelBtn.setVisibility(View.GONE);
				}
				break;
			case STATUS_Delivery:
				waitConfirmLayout.setVisibility(View.VISIBLE);
				callImage.setVisibility(View.VISIBLE);
				// Exactly one of pay and confirm shows: pay for "待支付", neither for "处理中", and
				// confirm for any other cost state, including null.
				if (this.order.getCoststate() != null && this.order.getCoststate().equals("待支付")) {
					this.waitPayBtn.setVisibility(View.VISIBLE);
					this.confirmBtn.setVisibility(View.GONE);
				} else if (this.order.getCoststate() != null && this.order.getCoststate().equals("处理中")) {
					this.waitPayBtn.setVisibility(View.GONE);
					this.confirmBtn.setVisibility(View.GONE);
				} else {
					this.waitPayBtn.setVisibility(View.GONE);
					this.confirmBtn.setVisibility(View.VISIBLE);
				}
				break;
			case STATUS_DONE:
				callImage.setVisibility(View.VISIBLE);
				break;
			case STATUS_HANDLING:
				callImage.setVisibility(View.VISIBLE);
				break;
			case STATUS_CANCELED:
				resendOrderLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * index is not used here; the order and listener are kept for later clicks.
	 */
	public void bindOrder(OrderItemEntity order, int index, OrderOperationListener l) {
		this.order = order;
		this.actionListener = l;
		// Runs first so that the call-icon rule further down replaces whatever visibility
		// refreshButtons chose for it.
		refreshButtons();
		// 修改参保状态
		this.insuranceImage.setVisibility("1".equals(this.order.getInsurancestatus()) ? View.VISIBLE : View.GONE);
		this.distanceText.setText(order.getSbDistance());
		this.orderTimeText.setText(DisplayFormats.formatMonthDay(order.getReleasedate()));
		this.orderStatusText.setText(getOrderStatusText(order));
		this.fromAddressText.setText(order.getStartAddressInfo());
		this.toAddressText.setText(order.getEndAddressInfo());
		String orderStatus = order.getStatus();
		String tradeNum = order.getTradenumber();

		// A null pay type or "0" gets the online icon; any other value gets the offline one.
		if (order.getPaytype() != null && !order.getPaytype().equals("0")) {
			this.payTypeImage.setImageDrawable(getResources().getDrawable(R.drawable.orderlist_offlinepay));
		} else {
			this.payTypeImage.setImageDrawable(getResources().getDrawable(R.drawable.orderlist_onlinepay));
		}
		// Uses the entity's own getOrderStatus, not the mapping in this class; since && binds
		// tighter than ||, the last test needs both status "待支付" and the "HUODIRS" prefix.
		if (OrderItemEntity.OrderStatus.STATUS_CANCELED.equals(order.getOrderStatus())
				|| OrderItemEntity.OrderStatus.STATUS_SendCar.equals(order.getOrderStatus())
				|| "待支付".equals(orderStatus) && tradeNum.startsWith("HUODIRS")) {
			this.callImage.setVisibility(View.GONE);
		} else {
			this.callImage.setVisibility(View.VISIBLE);
		}
		// 价格
		try {
			// Rounds half-up to two places, so "12.345" becomes "¥12.35" and "8" becomes "¥8.00".
			BigDecimal bd = new BigDecimal(getPaymentOrCost(order)).setScale(2, BigDecimal.ROUND_HALF_UP);
			this.priceText.setText("¥" + bd.toString());
			this.payStatusText.setText(formatCostState(order));
		} catch (Exception e) {
			// A value BigDecimal cannot parse, or a null, lands here and is shown as it is,
			// unrounded.
			this.priceText.setText("¥" + getPaymentOrCost(order));
			this.payStatusText.setText(formatCostState(order));
		}
		this.orderInfoText.setText(order.getOrderInfo());
	}

	/**
	 * Maps the status string to a state; anything not listed, null included, counts as
	 * STATUS_DONE.
	 */
	public OrderItemEntity.OrderStatus getOrderStatus(OrderItemEntity order) {
		if ("待支付".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_PrePay;
		} else if ("待出车".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_PreOnRoad;
		} else if ("待装货".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_Loading;
		} else if ("待卸货".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_Loaded;
		} else if ("待收货".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_Delivery;
		} else if ("待派车".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_SendCar;
		} else if ("处理中".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_HANDLING;
		} else if ("已取消".equals(order.getStatus())) {
			return OrderItemEntity.OrderStatus.STATUS_CANCELED;
		} else {
			return OrderItemEntity.OrderStatus.STATUS_DONE;
		}
	}

	@Override
	public void onClick(View v) {
		if (this.actionListener == null) {
			return;
		}
		// Each case hands the order bound by the last bindOrder call to the listener; the numbers
		// passed to onOrderItemBound let the listener tell the three pay buttons apart.
		switch (v.getId()) {
			case R.id.do_sendCar_cancelBtn:
				this.actionListener.onOrderItemConfirm(this.order);
				break;
			case R.id.do_resend_order: // 点击重新下单
				this.actionListener.onOrderItemReject(this.order);
				break;
			case R.id.do_cancel_order:
				this.actionListener.onOrderItemCancel(this.order);
				break;
			case R.id.do_pressedpay: // 已支付
				this.actionListener.onOrderItemBound(this.order, 1093);
				break;
			case R.id.do_confirme:
				this.actionListener.onOrderItemEdit(this.order);
				break;
			case R.id.do_wait_pressedpay: // 到付已支付
				this.actionListener.onOrderItemBound(this.order, 1095);
				break;
			case R.id.do_presse_cancel_order: // 取消订单(支付)
				this.actionListener.onOrderItemCancel(this.order);
				break;
			case R.id.do_pressedpay_btn: // 立即支付
				this.actionListener.onOrderItemBound(this.order, 1094);
				break;
			case R.id.order_call: // 给调度打电话
				this.actionListener.onOrderItemDelete(this.order);
				break;
			default:
				break;
		}
	}
}
