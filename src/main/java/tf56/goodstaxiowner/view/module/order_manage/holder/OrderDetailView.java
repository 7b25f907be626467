/*
 * Holds references to the order detail screen's widgets, each tagged with the layout id it maps
 * to, and decides which action buttons and driver views show for an order. updateStatus reads the
 * order status enum and, for one status, a payment status string, then changes only the views that
 * case names. Every other view keeps the visibility and text it already had. The fields start
 * null, so they must be assigned before updateStatus runs, or it throws NullPointerException on
 * the first view a case touches.
 */
package tf56.goodstaxiowner.view.module.order_manage.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.view.ViewInject;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.widget.DrawableRightTextView;
import tf56.goodstaxiowner.view.widget.dialog.OrderDetailImglist;

public class OrderDetailView {
	/**
	 * Each public field pairs a widget with the R.id in its ViewInject annotation; nothing in this
	 * class assigns them, so they stay null until code outside sets them.
	 */
	@ViewInject(id = R.id.panelHandle)
	public Button panelHandleButton;
	@ViewInject(id = R.id.btn_orderdetail_do_recallcar)
	public Button recallCarButton;// 重新叫车--
	@ViewInject(id = R.id.orderdetail_driver_call)
	public ImageView driverCallIcon;
	@ViewInject(id = R.id.btn_orderdetail_dopay)
	public Button payButton;// 立即支付--
	@ViewInject(id = R.id.btn_orderdetail_do_event)
	public Button eventButton;
	@ViewInject(id = R.id.btn_orderdetail_do_evalidate)
	public Button evaluateButton;// 立即评价
	@ViewInject(id = R.id.btn_orderdetail_do_pressedpay)
	public Button pressedPayButton;// 催支付

	@ViewInject(id = R.id.btn_orderdetail_do_cancelgoods)
	public Button cancelGoodsButton;// 撤销叫车

	@ViewInject(id = R.id.btn_orderdetail_do_cancelorder)
	public Button cancelOrderButton;// 取消订单
	@ViewInject(id = R.id.btn_orderdetail_do_confirmorder)
	public Button confirmOrderButton;// 确认订单
	@ViewInject(id = R.id.btn_orderdetail_do_viewpath)
	public Button viewPathButton;// 查看电子路单--
	@ViewInject(id = R.id.btn_orderdetail_do_addfee)
	public Button addFeeButton;// 还有费用

	@ViewInject(id = R.id.orderdetail_driver_name)
	public TextView driverName;// 司机的姓名
	@ViewInject(id = R.id.orderdetail_driver_icon)
	public CircleImageView driverIconView;// 司机的头像

	@ViewInject(id = R.id.orderdetail_driver_carinfo)
	public TextView driverCarInfo;// 车牌号等信息

	@ViewInject(id = R.id.orderdetail_drivernone)
	public TextView driverNoneView;// 等待接单布局

	@ViewInject(id = R.id.orderdetail_driver_layout)
	public RelativeLayout driverLayout;// 订单的司机布局

	@ViewInject(id = R.id.iv_good_cancel)
	public ImageView goodCancelIcon;// 货物取消

	@ViewInject(id = R.id.judge_to_ratingbar)
	public RatingBar judgeRatingBar;

	@ViewInject(id = R.id.judge_to_driver)
	public TextView judgeToDriverView;// 给司机评论

	@ViewInject(id = R.id.judge_to_driver_none)
	public TextView judgeToDriverNoneView;// 给司机评论

	@ViewInject(id = R.id.detail_judge_layout)
	public RelativeLayout judgeLayout;// 评论司机的布局

	@ViewInject(id = R.id.orderdetail_orderNo)
	public TextView orderNo;// 订单号--
	@ViewInject(id = R.id.orderdetail_orderNo_text)
	public TextView orderNoTextView;// 订单号--

	@ViewInject(id = R.id.orderdetail_paytepe)
	public TextView payType;// 支付方式--
	@ViewInject(id = R.id.orderdetail_usercartime)
	public TextView userCarTime;
	@ViewInject(id = R.id.orderdetail_goodsinfo)
	public TextView goodsInfo;// 货物的信息
	@ViewInject(id = R.id.orderdetail_needservice)
	public TextView needServiceView;// 司机的服务--
	@ViewInject(id = R.id.orderdetail_needservice_text)
	public TextView needServiceTextView;// 司机的服务内容
	@ViewInject(id = R.id.orderdetail_cost)
	public TextView costView;// 费用
	@ViewInject(id = R.id.orderdetail_imglist)
	public OrderDetailImglist imglist;// 缩略图列表--
	@ViewInject(id = R.id.orderdetail_imglist_layout)
	public LinearLayout imglistLayout;

	@ViewInject(id = R.id.orderdetail_needservice_img)
	public TextView needServiceImgView;// 力工装车服务
	@ViewInject(id = R.id.orderdetail_needservice_safe_img)
	public TextView needServiceSafeImgView;// 运输意外险

	@ViewInject(id = R.id.orderdetail_imglist_none_layout)
	public LinearLayout imglistNoneLayout;// 缩略图为空
	@ViewInject(id = R.id.orderdetail_remark)
	public TextView remarkView;// 备注
	@ViewInject(id = R.id.orderdetail_remark_txt)
	public TextView remarkTextView;// 备注---
	@ViewInject(id = R.id.orderdetail_serversafe)
	public DrawableRightTextView serverSafeView;// 运输意外险
	@ViewInject(id = R.id.orderdetail_serversafe_text)
	public TextView serverSafeTextView;// 运输意外险的内容

	@ViewInject(id = R.id.btn_orderdetail_do_resend)
	public Button resendButton;// 重新下单

	@ViewInject(id = R.id.button_layout)
	public LinearLayout buttonLayout;

	/**
	 * 根据订单状态判断按钮的隐藏与显示
	 *
	 * @param orderStatus
	 *            订单状态
	 * @param payStatus
	 *            支付状态
	 */
	public void updateStatus(OrderItemEntity.OrderStatus orderStatus, String payStatus) {
		// Switching on a null orderStatus throws NullPointerException before any case runs, so
		// callers must pass a non-null status.
		switch (orderStatus) {
			// PreConfirm and Delivery have the same effect: each only reveals the event button and
			// leaves the rest of the screen as it is.
			case STATUS_PreConfirm: {
				eventButton.setVisibility(View.VISIBLE);
				break;
			}
			case STATUS_Delivery: {
				// 已派送
				eventButton.setVisibility(View.VISIBLE);
				break;
			}
			// The driver block becomes a placeholder here: a waiting image, a fixed message in the
			// name field, and no car details or call icon.
			case STATUS_SendCar: {
				// 一键推送
				cancelOrderButton.setVisibility(View.VISIBLE);
				driverIconView.setBackgroundResource(R.drawable.wait);
				driverName.setText("\u6b63\u5728\u63a8\u9001\u7ed9\u9644\u8fd1\u53f8\u673a\uff0c\u8bf7\u7a0d\u540e\u2026\u2026");
				driverCarInfo.setVisibility(View.GONE);
				driverCallIcon.setVisibility(View.GONE);
				break;
			}
			// A canceled order shows the cancel mark and the resend button and hides the call
			// icon; the driver name and car info are left as they were.
			case STATUS_CANCELED: {
				goodCancelIcon.setVisibility(View.VISIBLE);
				driverCallIcon.setVisibility(View.GONE);
				resendButton.setVisibility(View.VISIBLE);
				break;
			}
			case STATUS_PreOnRoad: {
				cancelOrderButton.setVisibility(View.VISIBLE);
				break;
			}
			// The cancel button is shown first for every confirm-order case, then the payment
			// string can add buttons or take this one away again; showing it after the inner
			// checks instead would undo the hide in the third branch.
			case STATUS_ConfirmOrder: {
				cancelOrderButton.setVisibility(View.VISIBLE);
				// A null or unmatched payment string leaves only the cancel button visible from
				// the line above.
				if (payStatus != null) {
					// The payment status is compared by exact, case-sensitive String.equals
					// against three fixed strings: the first shows confirm next to cancel, the
					// second shows the press-pay button with a fixed new label, and the third
					// hides cancel.
					if (payStatus.equals("\u5df2\u652f\u4ed8")) {
						confirmOrderButton.setVisibility(View.VISIBLE);
						cancelOrderButton.setVisibility(View.VISIBLE);
					} else if (payStatus.equals("\u672a\u652f\u4ed8")) {
						pressedPayButton.setVisibility(View.VISIBLE);
						pressedPayButton.setText("\u786e\u8ba4\u5e76\u652f\u4ed8");
					} else if (payStatus.equals("\u5904\u7406\u4e2d")) {
						// This is the only place the method hides a button, and it undoes the
						// cancel button shown at the start of this same case.
						cancelOrderButton.setVisibility(View.GONE);
					}
				}
				break;
			}
			// Any status not listed above changes no view.
			default:
				break;
		}

	}

}
