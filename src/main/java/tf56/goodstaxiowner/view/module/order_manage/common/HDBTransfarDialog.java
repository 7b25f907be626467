/*
 * Drives a payment sheet for an order. Presenter callbacks fill in the amount due, the coupon
 * discount and which funds can cover it, and the user's choice is handed to an action listener.
 * Order or trade details set payAmount and ownerCost first. Coupon callbacks then subtract the
 * discount from ownerCost, while the balance and wallet callbacks compare their funds against
 * whatever payAmount holds at that moment, so the order in which they arrive matters. Three radio
 * buttons in separate rows are kept mutually exclusive by hand, and a tag written to preferences
 * on submit lets the sticky result handlers act only for the dialog that started the payment.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;
import com.draleno.module.rpc.response.ehuodiapi.UseRedpacketE;
import com.draleno.module.rpc.response.mywalletapi.AccountNumber;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.weixin.pay.PayDialogHelper;
import com.draleno.module.weixin.ui.PayView;
import com.umeng.analytics.MobclickAgent;

import events.WXPayCancelEvent;
import events.WXPayErrorEvent;
import events.WXPaySuccessEvent;
import events.WXQueryDialogDismissEvent;
import events.WXQueryDialogEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.contract.OrderDetailView;
import tf56.goodstaxiowner.presenter.TransfarPaymentPresenter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.common.callbacks.ItemClickListener;
import tf56.goodstaxiowner.view.module.order_manage.common.callbacks.OrderActionListener;
import tf56.goodstaxiowner.view.module.order_manage.common.callbacks.StatusCallback;
import tf56.goodstaxiowner.vo.FleetEvent;

/**
 * 支付对话框。
 */

public class HDBTransfarDialog implements  View.OnClickListener,CompoundButton.OnCheckedChangeListener, PayView, OrderDetailView {
    /**
     * Named logger that traces each incoming detail, coupon and account callback.
     */
    final static Logger logger = LoggerFactory.getLogger("HDBTransfarDialog");
    private Activity activity;
    /**
     * Acts as the payment sheet itself: showProgress shows it, hideProgress and the close button
     * dismiss it, and isPayDialogShowing reports its state.
     */
    private ConfigurableDialog progressDialog;
    private TextView titleView,payButton,walletInsufficientText,balanceInsufficientText;
    private ImageView closeView;
    private TextView amountView;
    private LinearLayout redPacketLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout balanceLayout;
    private TextView redPacketText;
    private TextView discountView;
    private RadioButton walletRadio,balanceRadio,wechatRadio;
    /**
     * When true and a result listener exists, the close button calls release on that listener
     * instead of just dismissing the sheet.
     */
    private boolean closeWithCallback;

    /**
     * Receives the business type, payment code, order number, coupon code and amount when the pay
     * button is pressed; without it, submitting does nothing.
     */
    OrderActionListener payProcessor;
    ItemClickListener payClickListener; // 优惠列表点击相关监听

    ConfigurableDialog confirmDialog;
    private TransfarPaymentPresenter     payManager; // 支付请求管理器
    /**
     * Told about outcomes: refresh on confirmation, prepare from showEmpty, load from hideEmpty,
     * release on close; each call is skipped while it is null.
     */
    StatusCallback payResultListener;
    private String orderNo;
    private String businessType;
    /**
     * payAmount is the amount currently due and shown; every detail and coupon update replaces it,
     * and funds are checked against it. ownerCost is set only when a detail has no payment value,
     * and coupons are subtracted from it.
     */
    String payAmount,goodsSeasId,driverType,ownerCost,payment,redPacketCode;
    /**
     * Discount of the applied coupon; updatePayOptions re-checks funds only while this is above
     * zero.
     */
    double redPacketAmount;
    /**
     * Usable account balance from showAccount, kept so updatePayOptions can re-check it after a
     * discount.
     */
    String accountBalance;
    String walletAmount;//钱包余额

    /**
     * 微信支付辅助类
     */
    PayDialogHelper wxPayHelper;
    // 支付密码对话框
    private EPayPasswordDialog wxQueryDialog;

    @Override
    public void showProgress() {
        // Dismisses any global loading indicator before showing the sheet, so the two are not on
        // screen together.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();
                progressDialog.show();
            }
        });
    }

    /**
     * Picks the amount due from an order detail. A non-empty payment wins; otherwise the hole
     * business type takes cost and other types take owner cost, and that value also becomes
     * ownerCost. A null detail clears payAmount without redrawing the amount. Driver type and
     * goods id are kept for coupon display and the coupon list click.
     */
    @Override
    public void showOrderDetail(final OrderDetailEntity orderDetail) {
        logger.info("TradeDetail {}", orderDetail == null ? "null" : orderDetail.getGoodsname());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (orderDetail == null) {
                    payAmount = null;
                } else {
                    if (!TextUtils.isEmpty(orderDetail.getPayment())) { // 有支付金额 则使用
                        payAmount = orderDetail.getPayment();
                        payment = orderDetail.getPayment();
                    } else { // 使用运费
                        if ("business_type_hole".equals(businessType)) {
                            payAmount = orderDetail.getCost();
                            ownerCost = orderDetail.getCost();
                        } else {
                            payAmount = orderDetail.getOwnercost();
                            ownerCost = orderDetail.getOwnercost();
                        }
                    }
                    amountView.setText("¥" + payManager.formatAmount(payAmount, 2));
                    driverType = orderDetail.getDrivertype();
                    goodsSeasId = orderDetail.getGoodsseasid();
                }
            }
        });
    }

    /**
     * Coupons apply only when driverType is "2"; any other value, including null before order
     * details arrive, hides the coupon row.
     */
    @Override
    public void showRedpacket(final UseRedpacketE redpacket) {
        logger.info("Redpacket {}", redpacket == null ? "null" : redpacket.getRedpacket());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!"2".equals(driverType)) {
                    redPacketLayout.setVisibility(View.GONE);
                } else {
                    // A null packet, or a value that is absent or unparsable, falls back to -1 and
                    // counts as no coupon. The row then shows a grey "no coupon" text, loses its
                    // drawables and stops reacting to clicks.
                    if (redpacket == null || ConvertUtils.parseDoubleOrDefault(redpacket.getRedpacket(), -1) == -1) {
                        discountView.setVisibility(View.GONE);
                        redPacketText.setText("无可用消费券");
                        redPacketText.setCompoundDrawables(null, null, null, null);
                        redPacketText.setTextColor(0xffaeaeae);
                        redPacketLayout.setOnClickListener(null);
                    } else {
                        redPacketCode = redpacket.getRedpacketcode();
                        redPacketAmount = ConvertUtils.parseDoubleOrDefault(redpacket.getRedpacket(), 0);
                        // The amount due becomes ownerCost minus the coupon. For example, an owner
                        // cost of "100" and a coupon of "15" give 85, which the presenter formats
                        // and the amount view shows.
                        double amount = ConvertUtils.subtractDecimal(ownerCost, redPacketAmount + "", 0);
                        payAmount = payManager.formatAmount(amount + "", 2);
                        amountView.setText("¥" + payAmount);
                        discountView.setText("（已优惠" + payManager.formatAmount(redpacket.getRedpacket(), 2) + "元）");
                        discountView.setVisibility(View.VISIBLE);
                        redPacketText.setText("-¥" + payManager.formatAmount(redpacket.getRedpacket(), 2) + "元");
                        redPacketText.setTextColor(0xff57A214);
                        redPacketLayout.setVisibility(View.VISIBLE);
                        String reducetype= redpacket.getReducetype();
                        String disablechiose= redpacket.getDisablechiose();
                        // Reduce type "5" together with disablechiose "1" locks the coupon: the
                        // row stops taking clicks and its text turns grey instead of green.
                        if("5".equals(reducetype)&&"1".equals(disablechiose)){
                            redPacketLayout.setClickable(false);
                            redPacketText.setTextColor(Color.parseColor("#666666"));

                        }
                        // Wallet and balance were judged against the earlier amount, so they are
                        // re-checked against the reduced one.
                        updatePayOptions();
                    }
                }
            }
        });
    }
    /**
     * Shows the balance option only when the usable amount covers payAmount; a null or unparsable
     * payAmount counts as 0, so any balance qualifies then. A null account or an empty amount
     * hides the radio and shows the insufficient note, and leaves the row's visibility as it was.
     */
    @Override
    public void showAccount(final AccountNumber account) {
        logger.info("AccountDetail {}", account == null ? "null" : account.getUsableamount());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (account == null || TextUtils.isEmpty(account.getUsableamount())) {
                    balanceRadio.setVisibility(View.GONE);
                    balanceInsufficientText.setVisibility(View.VISIBLE);
                } else {
                    accountBalance = account.getUsableamount();
                    if (ConvertUtils.parseDoubleOrDefault(payAmount, 0) > ConvertUtils.parseDoubleOrDefault(account.getUsableamount(), 0)) {
                        balanceRadio.setVisibility(View.GONE);
                        balanceInsufficientText.setVisibility(View.VISIBLE);
                    } else {
                        balanceRadio.setVisibility(View.VISIBLE);
                        balanceInsufficientText.setVisibility(View.GONE);
                        // The wallet wins when both suffice, so balance is preselected only if the
                        // wallet radio is not already checked.
                        if (!walletRadio.isChecked()) {
                            balanceRadio.setChecked(true);
                        }
                    }
                    balanceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Same choice as showOrderDetail for a trade detail: a non-empty payment, or else the owner
     * price, which then also becomes ownerCost.
     */
    @Override
    public void showTradeOwnerDetail(final RsTradeOwnerDetailVo detail) {
        logger.info("BcTradeDetail {}", detail == null ? "null" : detail.getGoodsname());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (detail == null) {
                    payAmount = null;
                } else {
                    if (!TextUtils.isEmpty(detail.getPayment())) { // 有支付金额 则使用
                        payAmount = detail.getPayment();
                        payment = detail.getPayment();
                    } else { // 否则使用运费
                        payAmount = detail.getOwnerPrice();
                        ownerCost = detail.getOwnerPrice();
                    }
                    amountView.setText("¥" + payManager.formatAmount(payAmount, 2));
                }
            }
        });
    }
    /**
     * Hides the coupon row whatever data is passed.
     */
    @Override
    public void showData(Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redPacketLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * The message carries the wallet amount, and an empty or null one hides the wallet row. Equal
     * amounts count as enough: a wallet of 50 against payAmount 50 shows and checks the wallet
     * radio, while 49.99 shows the insufficient note instead.
     */
    @Override
    public void showMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(message)) {
                    walletLayout.setVisibility(View.GONE);
                } else {
                    walletAmount = message;
                    if (ConvertUtils.parseDoubleOrDefault(payAmount, 0) <= ConvertUtils.parseDoubleOrDefault(message, 0)) {
                        walletInsufficientText.setVisibility(View.GONE);
                        walletRadio.setVisibility(View.VISIBLE);
                        walletRadio.setChecked(true);
                    } else {
                        walletInsufficientText.setVisibility(View.VISIBLE);
                        walletRadio.setVisibility(View.GONE);
                    }
                    walletLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Each call dismisses any open confirmation and builds a new one, so its button captures this
     * call's type, trade number, amount and extra. The type selects the prompt and the presenter
     * call: service fee, additional fee, or any other type handled as freight, which also records
     * two analytics events. Each confirm shows the loading indicator before the request starts.
     */
    @Override
    public void showConfirm(final String type, final String tradeNo, final String amount, final String extra) {

        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();

        }
        confirmDialog = null;
        if (null == confirmDialog) {
            if ("business_type_service".equals(type)) {
                confirmDialog = new BaseDialog.Builder(activity, false).setMessage("确认要支付服务费吗？").addNegativeButton("取消", null)
                        .addPositiveButton("确认支付", new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View view) {
                                LoadingDialog.show(activity);
                                payManager.payServiceCostEvent(type, tradeNo, amount, extra);
                                return false;
                            }
                        }).create();
            } else if ("business_type_add_fee".equals(type)) {
                confirmDialog = new BaseDialog.Builder(activity, false).setMessage("确认要支付追加费用吗？").addNegativeButton("取消", null)
                        .addPositiveButton("确认支付", new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View view) {
                                LoadingDialog.show(activity);
                                payManager.payAddFeeOnline(type, tradeNo, amount, extra);
                                return false;
                            }
                        }).create();
            }else {
                confirmDialog = new BaseDialog.Builder(activity, false).setMessage("确认要支付运费吗？").addNegativeButton("取消", null)
                        .addPositiveButton("确认支付", new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View view) {
                                MobclickAgent.onEvent(activity, "AOA010631");
                                MobclickAgent.onEvent(activity, "AOA010630");
                                LoadingDialog.show(activity);
                                payManager.payByEhuodiCoin(type, tradeNo, amount, extra);
                                return false;
                            }
                        }).create();
            }

        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }

    }
    @Override
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Shows a coupon already applied to the order. The discount is cost (hole type) or owner cost
     * minus the paid amount, e.g. 100 minus 85 gives 15. The click handler is removed so the
     * applied coupon cannot be changed. A null detail does nothing, and payAmount is left as it
     * is.
     */
    @Override
    public void updateOrderDetail(final OrderDetailEntity orderDetail) {
        if (orderDetail != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    redPacketCode = orderDetail.getRedpacketids();
                    if ("business_type_hole".equals(businessType)) {
                        redPacketAmount = ConvertUtils.subtractDecimal(orderDetail.getCost(), orderDetail.getPayment() + "",
                                0);
                    } else {
                        redPacketAmount = ConvertUtils.subtractDecimal(orderDetail.getOwnercost(), orderDetail.getPayment() + "",
                                0);
                    }
                    discountView.setText("（已优惠" + payManager.formatAmount(redPacketAmount + "", 2) + "元）");
                    discountView.setVisibility(View.VISIBLE);
                    redPacketText.setText("-¥" + payManager.formatAmount(redPacketAmount + "", 2) + "元");
                    redPacketText.setTextColor(0xff57A214);
                    redPacketLayout.setVisibility(View.VISIBLE);
                    redPacketLayout.setOnClickListener(null);
                }
            });
        }
    }

    /**
     * Trade counterpart of updateOrderDetail: the discount is owner cost minus payment, and the
     * coupon row loses its click handler.
     */
    @Override
    public void updateTradeOwnerDetail(final RsTradeOwnerDetailVo detail) {
        if (detail != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    redPacketCode = detail.getRedpacketid();
                    redPacketAmount = ConvertUtils.subtractDecimal(detail.getOwnercost(), detail.getPayment() + "", 0);
                    discountView.setText("（已优惠" + payManager.formatAmount(redPacketAmount + "", 2) + "元）");
                    discountView.setVisibility(View.VISIBLE);
                    redPacketText.setText("-¥" + payManager.formatAmount(redPacketAmount + "", 2) + "元");
                    redPacketText.setTextColor(0xff57A214);
                    redPacketLayout.setVisibility(View.VISIBLE);
                    redPacketLayout.setOnClickListener(null);
                }
            });
        }
    }



    /**
     * Passes the message to the helper's web payment view.
     */
    @Override
    public void showError(String msg) {
        wxPayHelper.showWebPay(msg);
    }

    /**
     * Clears any earlier entry and replaces the listener each time, so a completed password pays
     * with this call's business type, order, amount and balance. The loading indicator appears
     * before the online payment request.
     */
    @Override
    public void showDialog(final String businessType, final String orderNo, final String amount, final String accountBalance) {
        wxQueryDialog.clearPassword();
        wxQueryDialog.setListener(new EPayPasswordDialog.PasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                LoadingDialog.show(activity);
                payManager.payOnline(businessType, orderNo, amount, accountBalance, password);
            }
        });
        wxQueryDialog.show();
    }


    /**
     * Closes the sheet and asks the result listener to refresh.
     */
    @Override
    public void onDialogConfirmed() {
        hideProgress();
        if (null != payResultListener) {
            payResultListener.refresh();
        }
    }


    /**
     * Does nothing when the sheet is absent or already hidden, so several outcome paths can call
     * it.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread when the query dialog closes, and resets the payment helper's
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissQueryDialog(WXQueryDialogDismissEvent event) {
        wxPayHelper.reset();
    }

    /**
     * Closes the sheet and the password dialog, then calls prepare on the result listener.
     */
    @Override
    public void showEmpty() {
        hideProgress();
        wxQueryDialog.dismiss();
        if (null != payResultListener) {
            payResultListener.prepare();
        }
    }


    /**
     * Shows a "payment failed" toast, closes both dialogs and calls load on the result listener.
     */
    @Override
    public void hideEmpty() {
        ToastUtil.showToast(activity, "支付失败", 0);
        hideProgress();
        wxQueryDialog.dismiss();
        if (null != payResultListener) {
            payResultListener.load();
        }
    }

    /**
     * Redraws the stored amount on the UI thread.
     */
    @Override
    public void showRetry() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                amountView.setText("¥" + payManager.formatAmount(payAmount, 2));
            }
        });
    }

    /**
     * Shows a network-unavailable toast on the UI thread.
     */
    @Override
    public void hideRetry() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, "网络不可用，请检查网络", 0);
            }
        });
    }

    /**
     * Retitles the sheet for an additional fee and redraws the stored amount.
     */
    @Override
    public void dismissDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setText("支付追加费用");
                amountView.setText("¥" + payManager.formatAmount(payAmount, 2));
            }
        });
    }



    /**
     * When neither wallet nor balance is selected, falls back to wechatRadio so that one source is
     * chosen.
     */
    @Override
    public void onRetry() {
        if (!walletRadio.isChecked() && !balanceRadio.isChecked()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wechatRadio.setChecked(true);
                }
            });
        }

    }

    @Override
    public Activity getActivity4() {
        return null;
    }

    /** 支付对话框是否显示 */
    public boolean isPayDialogShowing() {
        // Reports false while the sheet has not been created.
        return (progressDialog == null ? false : progressDialog.isShowing());

    }

    /**
     * Keeps the three radios, which sit in separate rows, exclusive. Only checks are acted on, so
     * the unchecks this causes come back with isChecked false and stop there instead of looping.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView != walletRadio) {
                walletRadio.setChecked(false);
            }
            if (buttonView != wechatRadio) {
                wechatRadio.setChecked(false);
            }
            if (buttonView != balanceRadio) {
                balanceRadio.setChecked(false);
            }
        }
    }

    /**
     * Routes clicks by view identity. The wallet and balance rows select their radio only when it
     * is visible, meaning funds suffice; otherwise the wallet row opens the top-up screen through
     * openCashForGoods and the balance row shows an insufficient-balance toast. The coupon row
     * passes ownerCost and the goods id to the coupon list listener, if one is set.
     */
    @Override
    public void onClick(View view) {
        if (view == closeView) {
            if (closeWithCallback && payResultListener != null) {
                payResultListener.release();
            } else {
                hideProgress();
            }
        } else if (view == payButton) {
            submitPayment();
        } else if (view == walletLayout) {
            if (walletRadio.getVisibility() == View.VISIBLE) {
                walletRadio.setChecked(true);
            } else {
                payManager.openCashForGoods(activity);
            }
        } else if (view == wechatLayout) {
            wechatRadio.setChecked(true);
        } else if (view == balanceLayout) {
            if (balanceRadio.getVisibility() == View.VISIBLE) {
                balanceRadio.setChecked(true);
            } else {
                TipUtil.showToast("余额不足", false);
            }
        } else if (view == redPacketLayout) {
            if (payClickListener != null)
                payClickListener.onClick(activity, ownerCost, goodsSeasId);
        }
    }
    /**
     * 更新可用的支付方式。
     */
    private void updatePayOptions() {
        // Unlike showAccount and showMessage, this also unchecks a source that no longer suffices.
        // Example: wallet 80, balance 90, amount 85 after a discount; the wallet is hidden and
        // unchecked, and balance is shown and checked. Missing values parse as 0.
        if (redPacketAmount > 0) {
            double wallet = ConvertUtils.parseDoubleOrDefault(walletAmount, 0);
            double amount = ConvertUtils.parseDoubleOrDefault(payAmount, 0);
            double balance = ConvertUtils.parseDoubleOrDefault(accountBalance, 0);

            if (wallet < amount) {
                walletInsufficientText.setVisibility(View.VISIBLE);
                walletRadio.setVisibility(View.GONE);
                walletRadio.setChecked(false);
            } else {
                walletInsufficientText.setVisibility(View.GONE);
                walletRadio.setVisibility(View.VISIBLE);
                walletRadio.setChecked(true);
            }

            if (balance < amount) {
                balanceInsufficientText.setVisibility(View.VISIBLE);
                balanceRadio.setVisibility(View.GONE);
                balanceRadio.setChecked(false);
            } else {
                balanceInsufficientText.setVisibility(View.GONE);
                balanceRadio.setVisibility(View.VISIBLE);
                if (!walletRadio.isChecked())
                    balanceRadio.setChecked(true);
            }
        }
    }
    /**
     * 进行支付处理。
     */
    private void submitPayment() {
        if (payProcessor != null) {
            int paymentType;

            // Wallet maps to 10001, balance to 10002, and anything else, including no selection,
            // to 10003.
            if (walletRadio.isChecked())
                paymentType = 10001;
            else if (balanceRadio.isChecked())
                paymentType = 10002;
            else
                paymentType = 10003;

            payProcessor.onAction(businessType, paymentType, orderNo, redPacketCode, payAmount);
            // Stores the session's dialog tag so the sticky payment-result handlers below respond
            // only when this dialog started the payment.
            PreferenceUtils.putString("tf56.payType", UserSession.dialogTag);
        }
    }

    /**
     * Handles a coupon chosen from the list; priority 1 delivers it before lower-priority
     * subscribers on the same thread mode. A null payload or one that is not a RedPacket is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onRedCallback(FleetEvent<RedPacket> messageEvent) {
        if (messageEvent.getData() == null || !(messageEvent.getData() instanceof RedPacket)) {
            return;
        }
        RedPacket redpacket = (RedPacket) messageEvent.getData();

        // A zero or negative amount clears the coupon text and hides the discount; payAmount is
        // not recomputed here.
        if (redpacket == null || redpacket.getAmount() <= 0) {
            discountView.setVisibility(View.GONE);
            redPacketText.setText("");
        } else {
            redPacketCode = redpacket.getRedpacketcode();
            redPacketAmount = redpacket.getAmount();
            // Same deduction as showRedpacket: e.g. an ownerCost of 100 minus a 20 coupon gives
            // 80, followed by a re-check of funds.
            double amount = ConvertUtils.subtractDecimal(ownerCost, redPacketAmount + "", 0);
            payAmount = payManager.formatAmount(amount + "", 2);
            amountView.setText("¥" + payAmount);
            discountView.setText("（已优惠" + payManager.formatAmount(redpacket.getAmount() + "", 2) + "元）");
            discountView.setVisibility(View.VISIBLE);
            redPacketText.setText("-¥" + payManager.formatAmount(redpacket.getAmount() + "", 2) + "元");
            redPacketLayout.setVisibility(View.VISIBLE);
            updatePayOptions();
        }
    }

    /**
     * Sticky, so an event posted before this dialog registered is still delivered when it
     * registers; the preference tag check limits the cancelled view to the dialog that submitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showPayCancel(WXPayCancelEvent messageEvent) {
        if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
            logger.info("显示查询微信取消弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
            wxPayHelper.showCancelled();
        }
    }

    /**
     * Shows the payment-failed view under the same sticky delivery and tag check as the cancel
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showPayErrorDialog(WXPayErrorEvent messageEvent) {
        if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
            logger.info("显示查询微信error弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
            wxPayHelper.showPayFailed();
        }
    }

    /**
     * Success does not end the flow here; it starts a status query through the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showPaySuccessDialog(WXPaySuccessEvent messageEvent) {
        if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
            logger.info("显示查询微信success弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
            // Requires UserSession.getLoginResult() to be non-null, since its token is passed to the
            // success query.
            wxPayHelper.queryRechargeStatus(UserSession.getLoginResult().getApp_stoken());
        }
    }

    /**
     * Shows the query confirmation. Like the success handler, it reads the token from
     * UserSession.getLoginResult(), which must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showQueryDialog(WXQueryDialogEvent messageEvent) {
        if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
            logger.info("显示查询微信结果弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
            wxPayHelper.showQueryConfirm(UserSession.getLoginResult().getApp_stoken());
        }
    }

}
