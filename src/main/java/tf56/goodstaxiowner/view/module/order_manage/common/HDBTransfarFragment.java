/*
 * Shows a bottom-anchored payment dialog for one order and lets the user choose one of three
 * payment options, with an optional red-packet discount, before handing the payment to
 * TransfarPaymentPresenter. onCreateDialog reads the arguments, builds the presenter and a hidden
 * layout, then calls presenter.payInThread; the presenter then calls the OrderDetailView and
 * PayView methods here, which update shared fields such as price, cost, redPacketAmount,
 * usableAmount and hdbAmount on the UI thread. Each radio state follows from those fields, and
 * pay() turns the checked option into a numeric type id for presenter.startPay. Outcomes are
 * posted as HDBTransfarResultEvent codes 1001 to 1004, and WeChat pay events arrive through
 * EventBus while the fragment is registered.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseApplication;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.contract.OrderDetailView;
import tf56.goodstaxiowner.presenter.TransfarPaymentPresenter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_;
import tf56.goodstaxiowner.view.module.order_manage.common.callbacks.ItemClickListener;
import tf56.goodstaxiowner.view.module.order_manage.common.callbacks.OrderActionListener;
import tf56.goodstaxiowner.view.module.transfarpay.TransfarRedPaperList;
import tf56.goodstaxiowner.vo.FleetEvent;

public class HDBTransfarFragment extends DialogFragment implements View.OnClickListener,
  CompoundButton.OnCheckedChangeListener, PayView, OrderDetailView {
  private Activity activity;
  private String targetName;
  private String tradeNumber;
  /**
   * Only a fallback; onCreateDialog overwrites it from the arguments, and it decides which detail
   * field supplies the price and which confirm message is shown.
   */
  private String businessType = "business_type_hole";
  /**
   * When true, closing or pressing back posts result code 1004 instead of dismissing the dialog
   * here.
   */
  private boolean payFirst;
  private String fromCity;

  private TransfarPaymentPresenter presenter;
  View rootView;
  private TextView titleText;
  private ImageView closeImage;
  private TextView orderNumText;
  private View line1;
  private RelativeLayout priceLayout;
  private TextView priceText;
  private TextView discountText;
  private View line2;
  private LinearLayout optionsLayout;
  private RelativeLayout hdbLayout;
  private TextView hdbText;
  private RadioButton hdbRadio;
  private TextView yueText;
  private RadioButton yueRadio;
  private TextView wxText;
  private RadioButton wxRadio;
  private TextView redPaperSelectText; // 红包透出Text
  private View lastLine;
  private TextView payText; // 支付Text
  PayDialogHelper wxPayHelper;
  private EPayPasswordDialog queryDialog;
  private RelativeLayout wxLayout;
  private RelativeLayout yueLayout;
  private LinearLayout redPaperLayout;
  private TextView hdbRechargeText;
  private TextView yueLessText;

  String price;// 支付价格
  /**
   * showRedpacket only offers red packets while this is "2"; showOrderDetail replaces it with the
   * order's driver type.
   */
  String driverType = "2";// 司机类型
  /**
   * Sent with the payment in pay(); set by the red-packet callbacks and by the update* methods.
   */
  String redPacketCode = null;// 红包Code
  /**
   * Positive only after a red packet has been applied; refreshPaymentOptions does nothing while it
   * is zero.
   */
  double redPacketAmount = 0.00;// 红包金额
  int darkTextColor = Color.rgb(0x26, 0x26, 0x26);// 黑色字体
  int lightTextColor = Color.rgb(0xAE, 0xAE, 0xAE);// 灰色字体
  /**
   * Balance string from showAccount, compared with price in refreshPaymentOptions.
   */
  String usableAmount;// 余额
  /**
   * Balance string from showMessage, checked against price in refreshPaymentOptions; stays null
   * until that call.
   */
  String hdbAmount = null;// 货到宝余额
  String ownerTip;
  String goodsSeasId;
  /**
   * Price before any red-packet discount; the discounted price is always recomputed from this
   * value rather than from price.
   */
  String cost;// 货主运费
  ConfigurableDialog payDialog;
  String payment;
  static final Logger LOG = LoggerFactory.getLogger("HDBTransfarFragment");

  /**
   * Same as the six-argument factory with a null fromCity.
   */
  public static HDBTransfarFragment newInstance(String tradeNumber, String businessType,
    String price, boolean payFirst, String targetName) {
    return newInstance(tradeNumber, businessType, price, payFirst, targetName, null);
  }

  public static HDBTransfarFragment newInstance(String tradeNumber, String businessType,
    String price, boolean payFirst, String targetName, String fromCity) {
    HDBTransfarFragment hdm = new HDBTransfarFragment();
    Bundle args = new Bundle();
    args.putString("tradenumber", tradeNumber);
    args.putString("business_type", businessType);
    args.putString("price_value", price);
    args.putBoolean("pay_first", payFirst);
    // The key spelling must match the one read in onCreateDialog, or targetName is read back as
    // null.
    args.putString("targen_name", targetName);
    args.putString("from_city", fromCity);
    hdm.setArguments(args);
    return hdm;
  }

  public ConfigurableDialog tipDialog = null;
  /**
   * Opens the red-packet list with the amount the discount may apply to and the goodsseasid from
   * the order detail.
   */
  ItemClickListener redPaperListener = new ItemClickListener() {

    @Override
    public void onClick(Context context, String fromTransfarPay, String goodsseasid) {
      // 红包列表
      Intent intent = new Intent(context, TransfarRedPaperList.class);
      intent.putExtra("fromTransfarPay", fromTransfarPay);
      intent.putExtra("goodsseasid", goodsseasid);
      intent.putExtra("orderManagerList", "orderManagerList");
      context.startActivity(intent);
    }
  };

  /**
   * Looks up every view of the inflated layout and routes all clicks and radio changes to this
   * fragment, so onClick and onCheckedChanged tell views apart by reference.
   */
  private void bindViews(View view) {
    titleText = (TextView) view.findViewById(R.id.tv_title);
    closeImage = (ImageView) view.findViewById(R.id.iv_close);
    orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
    line1 = view.findViewById(R.id.line1);
    priceLayout = (RelativeLayout) view.findViewById(R.id.ll_price);
    priceText = (TextView) view.findViewById(R.id.tv_price);
    discountText = (TextView) view.findViewById(R.id.tv_dis_count);
    line2 = view.findViewById(R.id.line2);
    optionsLayout = (LinearLayout) view.findViewById(R.id.ll_options);
    hdbLayout = (RelativeLayout) view.findViewById(R.id.rl_hdb);
    hdbText = (TextView) view.findViewById(R.id.tv_hdb);
    hdbRadio = (RadioButton) view.findViewById(R.id.rb_hdb);
    yueText = (TextView) view.findViewById(R.id.tv_yue);
    yueRadio = (RadioButton) view.findViewById(R.id.rb_yue);
    wxText = (TextView) view.findViewById(R.id.tv_wx);
    wxRadio = (RadioButton) view.findViewById(R.id.rb_wx);
    redPaperSelectText = (TextView) view.findViewById(R.id.tv_redpapper_select);
    lastLine = view.findViewById(R.id.line_last);
    payText = (TextView) view.findViewById(R.id.tv_pay);
    wxLayout = (RelativeLayout) view.findViewById(R.id.rl_wx);
    yueLayout = (RelativeLayout) view.findViewById(R.id.rl_yue);
    redPaperLayout = (LinearLayout) view.findViewById(R.id.rl_redpapper);
    hdbRechargeText = (TextView) view.findViewById(R.id.tv_hdb_recharge);
    yueLessText = (TextView) view.findViewById(R.id.tv_yue_less);
    closeImage.setOnClickListener(this);
    payText.setOnClickListener(this);
    hdbLayout.setOnClickListener(this);
    wxLayout.setOnClickListener(this);
    yueLayout.setOnClickListener(this);
    redPaperLayout.setOnClickListener(this);
    hdbRadio.setOnCheckedChangeListener(this);
    wxRadio.setOnCheckedChangeListener(this);
    yueRadio.setOnCheckedChangeListener(this);
  }

  /**
   * The title text comes from the presenter for the current business type; the order number line
   * is shown for every type.
   */
  private void updateTitle() {
    titleText.setText(presenter.getPayTitle(businessType));
    if ("business_type_service".equals(businessType)) {
      orderNumText.setText("订单号：" + tradeNumber);
      orderNumText.setVisibility(View.VISIBLE);
    } else {
      orderNumText.setText("订单号：" + tradeNumber);
      orderNumText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Re-evaluates which options can cover the discounted price once a red packet is applied.
   * Example: price "80", hdbAmount "100", usableAmount "50" shows and checks the hdb radio, hides
   * the yue radio behind its shortage text, and leaves wx unchecked. Balances that are missing or
   * unparsable count as 0.
   */
  private void refreshPaymentOptions() {
    if (redPacketAmount > 0) {
      double jhbPrice = ConvertUtils.parseDoubleOrDefault(hdbAmount, 0.0);
      double double_price = ConvertUtils.parseDoubleOrDefault(price, 0.0);
      double double_money = ConvertUtils.parseDoubleOrDefault(usableAmount, 0.0);

      if (jhbPrice < double_price) {
        hdbRechargeText.setVisibility(View.VISIBLE);
        hdbRadio.setVisibility(View.GONE);
        hdbRadio.setChecked(false);
      } else {
        hdbRechargeText.setVisibility(View.GONE);
        hdbRadio.setVisibility(View.VISIBLE);
        // Checking here fires onCheckedChanged, which unchecks the other two radios.
        hdbRadio.setChecked(true);
      }
      if (double_money < double_price) {
        yueLessText.setVisibility(View.VISIBLE);
        yueRadio.setVisibility(View.GONE);
        yueRadio.setChecked(false);
      } else {
        yueLessText.setVisibility(View.GONE);
        yueRadio.setVisibility(View.VISIBLE);
        // The hdb option keeps priority; yue is only auto-checked when hdb was not.
        if (!hdbRadio.isChecked()) {
          yueRadio.setChecked(true);
        }
      }
      // Falls back to wx so that one option is always selected after a refresh.
      if (!hdbRadio.isChecked() && !yueRadio.isChecked()) {
        wxRadio.setChecked(true);
      }
    }
  }

  @Override
  public void showProgress() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          rootView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
              R.anim.push_bottom_in));
        } catch (Exception e) {
          // A failed animation is only logged; the view is still made visible below.
          e.printStackTrace();
        }
        rootView.setVisibility(View.VISIBLE);
        // The guard prevents a second registration, which EventBus rejects, when this runs more
        // than once.
        if (!EventBus.getDefault().isRegistered(HDBTransfarFragment.this))
          EventBus.getDefault().register(HDBTransfarFragment.this);
      }
    });
  }

  @Override
  public void hideProgress() {
    // Dismissing triggers onDismiss, which also unregisters from EventBus.
    dismiss();
  }

  @Override
  public void showOrderDetail(final OrderDetailEntity detail) {
    LOG.info("TradeDetail {}", detail == null ? "null" : detail.getGoodsname());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (detail == null) {
          // A null detail clears price, so later balance comparisons parse it as 0.
          price = null;
        } else {
          // 添加支付费用
          if (!TextUtils.isEmpty(detail.getPayment())) {
            price = detail.getPayment();
            payment = detail.getPayment();
          } else {
            if ("business_type_hole".equals(businessType)) {
              price = detail.getCost();
              cost = detail.getCost();
            } else {
              price = detail.getOwnercost();
              cost = detail.getOwnercost();
            }
          }
          priceText.setText("¥" + presenter.formatAmount(price, 2));
          ownerTip = detail.getOwnertip();
          driverType = detail.getDrivertype();
          goodsSeasId = detail.getGoodsseasid();
        }
      }
    });
  }

  @Override
  public void showRedpacket(final UseRedpacketE useRedPacket) {
    LOG.info("Redpacket {}", useRedPacket == null ? "null" : useRedPacket.getRedpacket());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!"2".equals(driverType)) {
          redPaperLayout.setVisibility(View.GONE);
        } else {
          // An unparsable amount parses to the -1 default and is treated like no red packet at
          // all; the row then loses its click handler.
          if (useRedPacket == null
              || ConvertUtils.parseDoubleOrDefault(useRedPacket.getRedpacket(), -1) == -1) {
            discountText.setVisibility(View.GONE);
            redPaperSelectText.setText("无可用消费券");
            Drawable arrow = null;
            redPaperSelectText.setCompoundDrawables(null, null, arrow, null);
            redPaperSelectText.setTextColor(lightTextColor);
            redPaperLayout.setOnClickListener(null);
          } else {
            redPacketCode = useRedPacket.getRedpacketcode();
            redPacketAmount = ConvertUtils.parseDoubleOrDefault(useRedPacket.getRedpacket(), 0);
            // Discounted price = cost minus the red-packet amount, e.g. cost "100" and amount "15"
            // give 85.0, which is formatted and stored back into price.
            double double_price = ConvertUtils.subtractDecimal(cost, redPacketAmount + "", 0);
            price = presenter.formatAmount(double_price + "", 2);
            priceText.setText("¥" + price);
            discountText
                .setText("（已优惠" + presenter.formatAmount(useRedPacket.getRedpacket(), 2) + "元）");
            discountText.setVisibility(View.VISIBLE);
            redPaperSelectText.setText("-¥" + presenter.formatAmount(useRedPacket.getRedpacket(), 2)
                + "元");
            redPaperSelectText.setTextColor(Color.rgb(0x57, 0xA2, 0x14));
            redPaperLayout.setVisibility(View.VISIBLE);
            String reducetype = useRedPacket.getReducetype();
            String disablechiose = useRedPacket.getDisablechiose();
            // For this reduce type with choice disabled, the row stays visible but stops accepting
            // clicks and is greyed.
            if ("5".equals(reducetype) && "1".equals(disablechiose)) {
              redPaperLayout.setClickable(false);
              redPaperSelectText.setTextColor(Color.parseColor("#666666"));
            }
            // Re-checks the options because the lower price may now be covered by a balance that
            // could not cover it before.
            refreshPaymentOptions();
          }
        }
      }
    });
  }

  @Override
  public void showAccount(final AccountNumber account) {
    LOG.info("AccountDetail {}", account == null ? "null" : account.getUsableamount());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (account != null && !TextUtils.isEmpty(account.getUsableamount())) {
          usableAmount = account.getUsableamount();
          if (ConvertUtils.parseDoubleOrDefault(price, 0.0) <= ConvertUtils.parseDoubleOrDefault(
              account.getUsableamount(), 0.0)) {
            yueRadio.setVisibility(View.VISIBLE);
            yueLessText.setVisibility(View.GONE);
            if (!hdbRadio.isChecked()) {
              yueRadio.setChecked(true);
            }
          } else {
            yueRadio.setVisibility(View.GONE);
            yueLessText.setVisibility(View.VISIBLE);
          }
          yueLayout.setVisibility(View.VISIBLE);
        } else {
          yueRadio.setVisibility(View.GONE);
          yueLessText.setVisibility(View.VISIBLE);
          if (UserSession.getString(BaseApplication.getInstance(), "authentication").equals("true")) {
            yueLessText.setText("余额不足");
          } else {
            yueLessText.setText("请先实名认证");
          }
        }
      }
    });
  }

  @Override
  public void showTradeOwnerDetail(final RsTradeOwnerDetailVo detail) {
    LOG.info("BcTradeDetail {}", detail == null ? "null" : detail.getGoodsname());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (detail == null) {
          price = null;
        } else {
          // 添加支付费用
          if (!TextUtils.isEmpty(detail.getPayment())) {
            price = detail.getPayment();
            payment = detail.getPayment();
          } else {
            price = detail.getOwnerPrice(); // 支付款项
            cost = detail.getOwnerPrice();
          }
          priceText.setText("¥" + presenter.formatAmount(price, 2));
        }
      }
    });
  }

  @Override
  public void showData(final Object data) {
    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        redPaperLayout.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void showMessage(final String message) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (TextUtils.isEmpty(message)) {
          hdbLayout.setVisibility(View.GONE);
        } else {
          hdbAmount = message;
          // Compares with the price known at this moment, e.g. price "80" and balance "100" show
          // and check the hdb radio, while balance "50" shows the recharge text instead.
          if (ConvertUtils.parseDoubleOrDefault(price, 0.0) <= ConvertUtils.parseDoubleOrDefault(
              message, 0.0)) {
            hdbRechargeText.setVisibility(View.GONE);
            hdbRadio.setVisibility(View.VISIBLE);
            hdbRadio.setChecked(true);
          } else {
            hdbRechargeText.setVisibility(View.VISIBLE);
            hdbRadio.setVisibility(View.GONE);
          }
          hdbLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Maps the checked option to a type id in priority order hdb 10001, yue 10002, otherwise 10003,
   * so wx is also used when nothing is checked.
   */
  private void pay() {
    if (payCallback != null) {
      int payTypeId = hdbRadio.isChecked() ? 10001 : (yueRadio.isChecked() ? 10002 : 10003);
      payCallback.onAction(businessType, payTypeId, tradeNumber, redPacketCode, price);
      // 记录微信支付时dialogTag
      PreferenceUtils.putString("tf56.payType", UserSession.dialogTag);
    }
  }

  /**
   * Hands the chosen payment straight to the presenter; pay() only proceeds while this is
   * non-null.
   */
  OrderActionListener payCallback = new OrderActionListener() {
    @Override
    public void onAction(String businessType, int payType, String tradeNumber,
      String redPacketCode, String price) {
      presenter.startPay(businessType, payType, tradeNumber, redPacketCode, price);
    }
  };

  @Override
  public void showConfirm(final String businessType, final String tradeNumber,
    final String driverType, final String price) {
    if (payDialog != null && payDialog.isShowing()) {
      payDialog.dismiss();
    }
    payDialog = null;
    if (payDialog == null) {
      if ("business_type_service".equals(businessType)) {
        payDialog = new BaseDialog.Builder(activity, false).setMessage("确认要支付服务费吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认支付", new BaseDialog.Builder.ButtonClickListener() {
              @Override
              public boolean onButtonClick(View v) {
                // The loading dialog is shown before the presenter call so the user sees progress
                // while the payment request runs.
                LoadingDialog.show(activity);
                presenter.payServiceCostEvent(businessType, tradeNumber, driverType, price);
                return false;
              }
            }).create();
      } else if ("business_type_add_fee".equals(businessType)) {
        payDialog = new BaseDialog.Builder(activity, false).setMessage("确认要支付追加费用吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认支付", new BaseDialog.Builder.ButtonClickListener() {
              @Override
              public boolean onButtonClick(View v) {
                LoadingDialog.show(activity);
                presenter.payAddFeeOnline(businessType, tradeNumber, driverType, price);
                return false;
              }
            }).create();
      } else {
        payDialog = new BaseDialog.Builder(activity, false).setMessage("确认要支付运费吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认支付", new BaseDialog.Builder.ButtonClickListener() {
              @Override
              public boolean onButtonClick(View v) {
                // Two analytics events are logged before the freight payment starts.
                MobclickAgent.onEvent(activity, "AOA010631");
                MobclickAgent.onEvent(activity, "AOA010630");
                LoadingDialog.show(activity);
                presenter.payByEhuodiCoin(businessType, tradeNumber, driverType, price);
                return false;
              }
            }).create();
      }

    }

    // The dialog was just recreated above, so this check only guards against show being called
    // twice.
    if (!payDialog.isShowing()) {
      payDialog.show();
    }
  }

  /**
   * Exposes the host activity; returns null once the fragment is detached.
   */
  public Activity getFragmentActivity() {
    return getActivity();
  }

  @Override
  public void updateOrderDetail(final OrderDetailEntity detail) {
    if (detail != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          redPacketCode = detail.getRedpacketids();
          // Picks cost or ownercost by business type, matching the choice showOrderDetail made for
          // the price.
          if ("business_type_hole".equals(businessType)) {
            redPacketAmount = ConvertUtils.subtractDecimal(detail.getCost(),
                detail.getPayment() + "", 0);
          } else {
            redPacketAmount = ConvertUtils.subtractDecimal(detail.getOwnercost(),
                detail.getPayment() + "", 0);
          }

          discountText.setText("（已优惠" + presenter.formatAmount(redPacketAmount + "", 2) + "元）");
          discountText.setVisibility(View.VISIBLE);
          redPaperSelectText.setText("-¥" + presenter.formatAmount(redPacketAmount + "", 2) + "元");
          redPaperSelectText.setTextColor(Color.rgb(0x57, 0xA2, 0x14));
          redPaperLayout.setVisibility(View.VISIBLE);
          redPaperLayout.setOnClickListener(null);

        }
      });

    }
  }

  @Override
  public void updateTradeOwnerDetail(final RsTradeOwnerDetailVo detail) {
    if (detail != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          redPacketCode = detail.getRedpacketid();
          redPacketAmount = ConvertUtils.subtractDecimal(detail.getOwnercost(),
              detail.getPayment() + "", 0);
          discountText.setText("（已优惠" + presenter.formatAmount(redPacketAmount + "", 2) + "元）");
          discountText.setVisibility(View.VISIBLE);
          redPaperSelectText.setText("-¥" + presenter.formatAmount(redPacketAmount + "", 2) + "元");
          redPaperSelectText.setTextColor(Color.rgb(0x57, 0xA2, 0x14));
          redPaperLayout.setVisibility(View.VISIBLE);
          redPaperLayout.setOnClickListener(null);
        }
      });
    }
  }

  @Override
  public void showError(String message) {
    wxPayHelper.showWebPay(message);
  }

  @Override
  public void showDialog(final String businessType, final String tradeNumber,
    final String driverType, final String price) {
    queryDialog.clearPassword();
    queryDialog.setListener(new EPayPasswordDialog.PasswordCompleteListener() {

      @Override
      public void onPasswordComplete(String password) {
        // 确定
        LoadingDialog.show(activity);
        presenter.payOnline(businessType, tradeNumber, driverType, price, password);
      }
    });
    queryDialog.show();
  }

  @Override
  public void onDialogConfirmed() {
    hideProgress();
    HDBTransfarResultEvent resultEvent = new HDBTransfarResultEvent(1003, tradeNumber,
        businessType, targetName);
    resultEvent.mIsPayFirst = payFirst;
    EventBus.getDefault().post(resultEvent);
  }

  @Override
  public void showEmpty() {
    hideProgress();
    queryDialog.dismiss();
    HDBTransfarResultEvent resultEvent = new HDBTransfarResultEvent(1001, tradeNumber,
        businessType, targetName);
    resultEvent.mPayment = price;
    resultEvent.mIsPayFirst = payFirst;
    EventBus.getDefault().post(resultEvent);
  }

  @Override
  public void hideEmpty() {
    ToastUtil.showToast(activity, "支付失败", Toast.LENGTH_SHORT);
    queryDialog.dismiss();
    HDBTransfarResultEvent resultEvent = new HDBTransfarResultEvent(1002, tradeNumber,
        businessType, targetName);
    resultEvent.mIsPayFirst = payFirst;
    EventBus.getDefault().post(resultEvent);
  }

  @Override
  public void showRetry() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        priceText.setText("¥" + presenter.formatAmount(price, 2));
      }
    });
  }

  @Override
  public void hideRetry() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ToastUtil.showToast(activity, "网络不可用，请检查网络", Toast.LENGTH_SHORT);
      }
    });
  }

  @Override
  public void dismissDialog() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        titleText.setText("支付追加费用");
        priceText.setText("¥" + presenter.formatAmount(price, 2));
      }
    });
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      if (buttonView != hdbRadio) {
        hdbRadio.setChecked(false);
      }
      if (buttonView != wxRadio) {
        wxRadio.setChecked(false);
      }
      if (buttonView != yueRadio) {
        yueRadio.setChecked(false);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // With payFirst the close button only posts code 1004 and leaves dismissal to whoever handles
    // the event.
    if (v == closeImage) {
      if (payFirst) {
        HDBTransfarResultEvent resultEvent = new HDBTransfarResultEvent(1004, tradeNumber,
            businessType, targetName);
        resultEvent.mIsPayFirst = payFirst;
        EventBus.getDefault().post(resultEvent);
      } else
        hideProgress();
    } else if (v == payText) {
      pay();
    } else if (v == hdbLayout) {
      // A hidden hdb radio means the balance is too low, so the row opens the presenter's
      // cash-for-goods flow instead of selecting it.
      if (hdbRadio.getVisibility() == View.VISIBLE) {
        hdbRadio.setChecked(true);
      } else {
        presenter.openCashForGoods(activity);
      }
    } else if (v == wxLayout) {
      wxRadio.setChecked(true);
    } else if (v == yueLayout) {
      if (yueRadio.getVisibility() == View.VISIBLE) {
        yueRadio.setChecked(true);
      } else {
        // A hidden yue radio either means too little balance or no verification; unverified users
        // get the reminder dialog linking to user info.
        if (UserSession.getString(BaseApplication.getInstance(), "authentication").equals("true")) {
          TipUtil.showToast("余额不足", false);
        } else {
          showReminderDialog("为了您的支付安全，请先实名认证");
        }
      }
    } else if (v == redPaperLayout) {
      if (redPaperListener != null) {
        // With an owner tip the red-packet list gets cost minus the tip, appended to "" so the
        // double becomes its Java string, e.g. 80.0 gives "80.0"; the third argument is the parsed
        // cost.
        if (!TextUtils.isEmpty(ownerTip)) {
          String paymentTemp = "";
          paymentTemp += ConvertUtils.subtractDecimal(cost, ownerTip,
              ConvertUtils.parseDoubleOrDefault(cost, 0.00));
          redPaperListener.onClick(activity, paymentTemp, goodsSeasId);
        } else {
          redPaperListener.onClick(activity, cost, goodsSeasId);
        }
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    activity = getActivity();
    tradeNumber = getArguments().getString("tradenumber");
    businessType = getArguments().getString("business_type");
    payFirst = getArguments().getBoolean("pay_first", false);
    targetName = getArguments().getString("targen_name");
    fromCity = getArguments().getString("from_city");
    // Only service and additional-fee payments take their price from the arguments; other types
    // get it from the detail callbacks.
    if ("business_type_service".equals(businessType)
        || "business_type_add_fee".equals(businessType)) {
      price = getArguments().getString("price_value");
    }
    wxPayHelper = new PayDialogHelper(this, businessType);
    queryDialog = new EPayPasswordDialog(getActivity());
    presenter = new TransfarPaymentPresenter(this);
    rootView = LayoutInflater.from(getActivity()).inflate(R.layout.transfar_dialog_v2, null);
    // Stays invisible until showProgress animates it in, so an empty form is never shown.
    rootView.setVisibility(View.INVISIBLE);
    bindViews(rootView);
    updateTitle();

    ConfigurableDialog mDialog = new BaseDialog.Builder(getActivity(), R.style.my_dialog, false)
        .setBackgroundResource(R.drawable.transparent).setGravity(Gravity.BOTTOM)
        .setContentView(rootView, false).create();

    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed only on key release while payFirst is set, posting code 1004; otherwise
        // false lets the dialog handle back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          if (payFirst) {
            HDBTransfarResultEvent resultEvent = new HDBTransfarResultEvent(1004, tradeNumber,
                businessType, targetName);
            resultEvent.mIsPayFirst = payFirst;
            EventBus.getDefault().post(resultEvent);
            result = true;
          }
        }
        return result;
      }
    });
    LoadingDialog.show(activity);
    mDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
    // Starts loading the order, balances and red packet; the results come back through the view
    // methods above.
    presenter.payInThread(businessType, tradeNumber, UserSession.getLoginResult()
        .getPartyid(), fromCity);
    LOG.info("-------------HDBTransfarFragment createDialog-------------");
    return mDialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
    LOG.info("fragment onDismiss");
    super.onDismiss(dialog);
  }

  /**
   * Receives the red packet picked in the list. Amounts of zero or less clear the discount text;
   * otherwise the price is recomputed from cost, e.g. cost "100" and amount 15.5 give 84.5, and
   * the options are re-checked.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
  public void onRedCallback(FleetEvent<RedPacket> e) {
    if (e.getData() != null && (e.getData() instanceof RedPacket)) {
      RedPacket redPacket = (RedPacket) e.getData();
      if (redPacket != null && !(redPacket.getAmount() <= 0.00)) {
        redPacketCode = redPacket.getRedpacketcode();
        redPacketAmount = redPacket.getAmount();
        double double_price = ConvertUtils.subtractDecimal(cost, redPacketAmount + "", 0.00);
        price = presenter.formatAmount(double_price + "", 2);
        priceText.setText("¥" + price);
        discountText.setText("（已优惠" + presenter.formatAmount(redPacket.getAmount() + "", 2) + "元）");
        discountText.setVisibility(View.VISIBLE);
        redPaperSelectText.setText("-¥" + presenter.formatAmount(redPacket.getAmount() + "", 2)
            + "元");
        redPaperLayout.setVisibility(View.VISIBLE);
        refreshPaymentOptions();
      } else {
        discountText.setVisibility(View.GONE);
        redPaperSelectText.setText("");
      }
    }
  }

  /**
   * 显示微信取消弹窗
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void showPayCancel(WXPayCancelEvent e) {
    if (getActivity() == null) {
      LOG.info("getActivity null");
    } else {
      LOG.info("getActivity {}", getActivity());
      EventBus.getDefault().removeStickyEvent(e);
      if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
        LOG.info("显示查询微信取消弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
        LOG.info("activity = {}", getActivity());
        wxPayHelper.showCancelled();
      }
    }
  }

  /**
   * 显示微信error弹窗
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void showPayErrorDialog(WXPayErrorEvent e) {
    if (getActivity() == null) {
      LOG.info("getActivity null");
    } else {
      LOG.info("getActivity {}", getActivity());
      EventBus.getDefault().removeStickyEvent(e);
      if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
        LOG.info("显示查询微信error弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
        wxPayHelper.showPayFailed();
      }
    }
  }

  /**
   * 显示微信success弹窗
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void showPaySuccessDialog(WXPaySuccessEvent e) {
    if (getActivity() == null) {
      LOG.info("getActivity null");
    } else {
      LOG.info("getActivity {}", getActivity());
      EventBus.getDefault().removeStickyEvent(e);
      if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
        LOG.info("显示查询微信success弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
        wxPayHelper.queryRechargeStatus(UserSession.getLoginResult().getApp_stoken());
      }
    }
  }

  /**
   * 显示弹窗
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void showQueryDialog(WXQueryDialogEvent e) {
    if (getActivity() == null) {
      LOG.info("getActivity null");
    } else {
      LOG.info("getActivity {}", getActivity());
      EventBus.getDefault().removeStickyEvent(e);
      if (UserSession.dialogTag.equals(PreferenceUtils.getString("tf56.payType", ""))) {
        LOG.info("显示查询微信结果弹窗 payType= {}", PreferenceUtils.getString("tf56.payType", ""));
        wxPayHelper.showQueryConfirm(UserSession.getLoginResult().getApp_stoken());
      }
    }
  }

  @Override
  public void onRetry() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!hdbRadio.isChecked() && !yueRadio.isChecked()) {
          wxRadio.setChecked(true);
        }
      }
    });
  }

  @Override
  public Activity getActivity4() {
    return super.getActivity();
  }

  /**
   * Closes any previous reminder before showing a new one; the positive button opens the user info
   * screen and the negative one only closes the dialog.
   */
  public void showReminderDialog(String message) {
    if (tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    }
    tipDialog = new BaseDialog.Builder(getActivity(), false).setTitle("提醒").setMessage(message)
        .setNegativeButton("先看看", new BaseDialog.Builder.ButtonClickListener() {
          @Override
          public boolean onButtonClick(View v) {
            return false;
          }
        })
        .setPositiveButton("去实名认证", new BaseDialog.Builder.ButtonClickListener() {
          @Override
          public boolean onButtonClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserInfoActivity_.class);
            startActivity(intent);
            return false;
          }
        })
        .create();
    tipDialog.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void dismissQueryDialog(WXQueryDialogDismissEvent e) {
    if (getActivity() == null) {
      LOG.info("getActivity null");
    } else {
      LOG.info("getActivity {}", getActivity());
      wxPayHelper.reset();
    }
  }
}
