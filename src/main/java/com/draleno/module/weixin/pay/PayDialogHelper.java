/*
 * Shows the dialogs for each stage of an in-app payment or recharge made through a web page, and
 * asks the server for the payment's final status. A caller opens the pay page with showWebPay, can
 * offer showQueryConfirm afterwards, and its query button calls queryRechargeStatus, which waits
 * one second, calls the API and picks the success, failure, repeat-payment or unknown-result
 * dialog from the returned status. The success and failure texts depend on the businessType given
 * to the constructor. Every dialog method shares the single dialog field and closes any dialog
 * still showing before it builds a new one, so at most one dialog is held. The PayView supplies
 * the Activity for every dialog and is told through onDialogConfirmed when the user confirms one.
 */
package com.draleno.module.weixin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.shuttleapi.queryRechargeStatusResponse;
import com.draleno.module.weixin.ui.PayView;
import com.draleno.module.weixin.ui.activity.CommonWebViewActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class PayDialogHelper {
    /**
     * The dialog currently or last shown; each show method replaces it.
     */
    ConfigurableDialog dialog;
    Logger logger = LoggerFactory.getLogger("WxPayPresenter");
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so this helper must
     * be built on a thread with a Looper, normally the main thread, and delayed queries run there.
     */
    Handler handler = new Handler();


    /**
     * Chooses the wording of the result dialogs; values other than the compared keys still show
     * dialogs, but with an empty message.
     */
    private String businessType;

    PayView payView;

    public PayDialogHelper(PayView payView, String businessType) {
        this.payView = payView;
        this.businessType = businessType;
    }


    /**
     * Returns false, after closing the global loading dialog and showing a not-installed notice,
     * when the com.tencent.mm package is missing, so callers can stop before opening the pay page.
     */
    private boolean isWeixinInstalled() {
        boolean isWeixinInstalled = true;
        if (!DeviceUtils.isAppInstalled(payView.getActivity(), "com.tencent.mm")) {
            LoadingDialog.dismiss();
            new BaseDialog.Builder(payView.getActivity(), false).setMessage("您尚未安装微信").setButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                @Override
                public boolean onButtonClick(View view) {
                    return false;
                }
            }).create().show();
            isWeixinInstalled = false;
        }
        return isWeixinInstalled;
    }

    /**
     * The freight types share one text, service fees and added fees have their own, and a coin
     * recharge also changes the title; an unmatched type keeps the default title with an empty
     * message.
     */
    public void showPayFailed() {
        String message = "";
        String title = "支付失败";
        if ("business_type_hole".equals(businessType) || "business_type_single".equals(businessType) || "business_type_banche".equals(businessType)) {
            message = "运费支付失败，您可以再次进行支付";
        } else if ("business_type_service".equals(businessType)) {
            message = "服务费支付失败，您可以再次进行支付";
        } else if ("business_type_hdb_recharge".equals(businessType)) {
            title = "充值失败";
            message = "货嘀币充值失败，你可以再次尝试。";
        } else if ("business_type_add_fee".equals(businessType)) {
            message = "追加费用支付失败，您可以再次进行支付";
        }
        logger.info("threadName:{}", Thread.currentThread().getName());
        // Closes the previous dialog first so two result dialogs never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(payView.getActivity(), true)
                    .setTitle(title).setMessage(message)
                    .setButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            // Hands control back to the view so it can leave or refresh the
                            // payment screen.
                            payView.onDialogConfirmed();
                            return false;
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * Reads getHdbnumber from the response into the message; for example with
     * business_type_service and a value of 50 the text reads as a 50 yuan service fee paid, while
     * a recharge reports the amount in coins instead of yuan.
     */
    public void showPaySuccess(queryRechargeStatusResponse data) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String msg = "";
        String title = "支付成功";
        if ("business_type_hole".equals(businessType) || "business_type_single".equals(businessType) || "business_type_banche".equals(businessType)) {
            msg = "您已成功支付运费" + data.getHdbnumber() + "元";

        } else if ("business_type_service".equals(businessType)) {
            msg = "您已成功支付服务费" + data.getHdbnumber() + "元";
        } else if ("business_type_hdb_recharge".equals(businessType)) {
            title = "充值成功";
            msg = "您已成功充值" + data.getHdbnumber() + "货嘀币";
        } else if ("business_type_add_fee".equals(businessType)) {
            msg = "您已成功支付追加费用" + data.getHdbnumber() + "元";
            title = "支付成功";
        }

        dialog = null;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(payView.getActivity(), true).setTitle(title)
                    .setMessage(msg)
                    .setButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            payView.onDialogConfirmed();
                            return false;
                        }
                    })
                    .create();

        }
        dialog.show();
    }


    /**
     * Does nothing if the pay app is missing; otherwise opens the given url in the in-app web
     * view.
     */
    public void showWebPay(String url) {
        if (isWeixinInstalled()) {
            CommonWebViewActivity.start(payView.getActivity(), false, url);
        }
    }

    /**
     * Shown when the server reports the payment as already applied and still in progress.
     */
    public void showRepeatPayTip() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(payView.getActivity(), true).setTitle("请勿重复支付").setMessage("正在处理支付结果，请勿重复操作").setButton("我知道了",
                    new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            payView.onDialogConfirmed();
                            return false;
                        }
                    }
            ).create();
        }
        dialog.show();
    }

    /**
     * Waits one second before querying, then shows one result dialog chosen from the server's
     * status; returns without any UI if either the trade number or the stored business number is
     * empty.
     */
    public void queryRechargeStatus(String out_trade_no) {
        final Activity activity = payView.getActivity();
        // The business number must already be saved under this preference key by the code that
        // started the payment; the default empty string makes the query stop.
        final String businessNumber = PreferenceUtils.getString("WEIXIN_PAY_BUSINESS_NUMBER", "");
        if (TextUtils.isEmpty(out_trade_no) || TextUtils.isEmpty(businessNumber))
            return;
        // Shown before the delay so the user sees progress during the one-second wait.
        LoadingDialog.show(activity);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiFactory.create(EhuodiApi.class).queryRechargeStatus(businessNumber, out_trade_no).enqueue(new ApiCallback<EhuodiApiBase<queryRechargeStatusResponse>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<queryRechargeStatusResponse> base) {
                        super.onSuccess(base);
                        // An error reply or a null data body skips all dialogs and at most shows
                        // the server message as a toast.
                        if (!base.isError() && base.getData() != null) {
                            // The status is matched against fixed server strings for success,
                            // failure and already applied; anything else, including null, falls to
                            // the unknown-result dialog.
                            if ("成功".equals(base.getData().getRechargestatus())) {
                                showPaySuccess(base.getData());
                                Intent intent = new Intent("refresh_huodibi_action");
                                // Setting the package limits the refresh broadcast to receivers in
                                // this app.
                                intent.setPackage(activity.getPackageName());
                                activity.sendBroadcast(intent);

                            } else if ("失败".equals(base.getData().getRechargestatus())) {
                                showPayFailed();

                            } else if ("已申请".equals(base.getData().getRechargestatus())) {
                                showRepeatPayTip();
                            } else {
                                showUnknownResult();
                            }
                        } else {
                            String message = base.getMessage();
                            // Replies carrying this code, or with an empty message, show no toast.
                            if (!TextUtils.isEmpty(message) && !"99000099".equals(base.getCode())) {
                                ToastUtil.showToast(activity, message, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EhuodiApiBase<queryRechargeStatusResponse>> call, boolean isNetworkError) {
                        super.onFailure(call, isNetworkError);
                        if (isNetworkError) {
                            ToastUtil.showToast(activity, "访问服务器失败", Toast.LENGTH_SHORT);
                        }
                        logger.info("threadName  ddd:{}", Thread.currentThread().getName());
                        LoadingDialog.dismiss();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Used when the status string matches none of the known values.
     */
    public void showUnknownResult() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(payView.getActivity(), true).setTitle("未查询到结果").setMessage("暂未查询到您的支付结果，若确定支付已成功，请稍等几分钟再次查看！").setButton("我知道了",
                    new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            payView.onDialogConfirmed();
                            return false;
                        }
                    }
            ).create();
        }
        dialog.show();
    }

    /**
     * Freight and service-fee types ask about a payment; recharge, added-fee and any other type
     * ask about a recharge result.
     */
    public void showQueryConfirm(final String rechargeOrderId) {
        String text;
        if ("business_type_hole".equals(businessType) || "business_type_single".equals(businessType) || "business_type_banche".equals(businessType) || "business_type_service".equals(businessType)) {
            text = "点击查询支付结果";
        } else {
            text = "点击查询充值结果";
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(payView.getActivity(), true).setTitle("是否支付完成？").setMessage(text).setButton("查询结果", new BaseDialog.Builder.ButtonClickListener() {
                @Override
                public boolean onButtonClick(View view) {
                    // The order id captured here is passed as the trade number to the query.
                    queryRechargeStatus(rechargeOrderId);
                    return false;
                }
            }).create();
        }
        dialog.show();
    }

    public void reset() {

    }

    /**
     * Its button only returns false and does not notify the view, unlike the result dialogs.
     */
    public void showCancelled() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(payView.getActivity(), true).setTitle("提示").setMessage("您已取消操作").setButton("我知道了",
                    new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {

                            return false;
                        }
                    }
            ).create();
        }
        dialog.show();
    }
}
