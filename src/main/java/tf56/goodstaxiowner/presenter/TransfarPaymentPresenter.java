/*
 * Drives the payment steps of an order detail screen, reporting every result through the
 * OrderDetailView it is built with. startPay checks password-based payments (payType 10002) for
 * authentication and a payment password, which can run requestAuthInfo and then verifyPayPassword
 * asynchronously, before dispatchPay routes by payType to a confirm view, a dialog or a WeChat
 * third-party payment request. payInThread starts a worker thread that, depending on the business
 * type string, makes blocking Retrofit calls (execute) for order details, coin balance, account
 * data and red packets, pushing each result to the view. payOnline, payByEhuodiCoin,
 * payAddFeeOnline and payServiceCostEvent submit payments with enqueue; their callbacks dismiss
 * LoadingDialog and toggle the view's showEmpty and hideEmpty. Apart from the view, no state is
 * kept: login data is read from UserSession on each call.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.PartLoadApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.UpLoadApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.PartLoadApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.UseRedpacketE;
import com.draleno.module.rpc.response.mywalletapi.AccountNumber;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.rpc.response.wxPayResponse;
import com.draleno.module.weixin.ui.activity.CashForGoodsActivity_;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.contract.OrderDetailView;
import tf56.goodstaxiowner.utils.AuthUtils;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;

public class TransfarPaymentPresenter {
    /**
     * Logger tag is a fixed string, not derived from the class, so log filters must use that
     * literal.
     */
    private static final Logger logger = LoggerFactory.getLogger(
            "HDBTransfarPresenter");
    /**
     * Set once by the constructor; every synchronous fetch and every async callback below reports
     * through it, including calls made from the payInThread worker thread.
     */
    OrderDetailView view;

    public TransfarPaymentPresenter(OrderDetailView view) {
        this.view = view;
    }

    /**
     * Returning false does not mean payment is refused. When the stored "authentication" flag is
     * not "true", requestAuthInfo runs, and on success it chains into verifyPayPassword and then
     * dispatchPay, so the payment can still continue asynchronously. When authenticated but
     * "setpaypsw" is false, verifyPayPassword runs directly. True only when both local flags pass,
     * letting the caller dispatch at once.
     */
    private boolean isPayAllowed(Context activity, String tradeType, int payType,
            String tradenumber, String topartyid, String appstoken) {
        // 是否认证过，是否设置过支付密码
        if (!UserSession.getString(activity, "authentication").equals("true")) {
            requestAuthInfo(tradeType, payType,tradenumber, topartyid,appstoken);
            return false;
        } else if (!UserSession.getBoolean(activity, "setpaypsw")) {
            verifyPayPassword(tradeType, payType,tradenumber, topartyid,appstoken);
            return false;
        }
        return true;
    }

    /**
     * A null response means execute threw and the exception was already logged, so only a log line
     * is written. An HTTP failure or empty body also shows a generic toast on the UI thread.
     * Callers rely on true meaning body() is non-null, which is why they dereference it without a
     * further check.
     */
    private boolean checkResponse(Response response) {
        boolean isSuccess = false;
        if (response == null) {
            logger.info("checkResponse error: response == null");
        } else if (!response.isSuccessful() || response.body() == null) {
            TipUtil.showToastOnUiThread("访问服务器异常", false);
            logger.info("checkResponse error: 失败 网络问题");
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Carpool flow, per payInThread's comment. Returns false only when the trade detail fetch
     * fails; the balance, account and red packet refreshes that follow report to the view but
     * never change the result. The second parameter receives payInThread's appStoken and is
     * forwarded as syncRedpacket's third (topartyid) argument.
     */
    private boolean payOwnerTrade(String tradenumber, String tocapitalaccountnumber) {
        final RsTradeOwnerDetailVo rsTradeOwnerDetailVo = fetchTradeOwnerDetail(tradenumber);
        if (rsTradeOwnerDetailVo == null) {
            return false;
        }
        // These refreshes run one after another on the calling thread, each blocking until its
        // response arrives, so the detail is on screen before balance and account data.
        syncEhuodiBalance();
        syncAccountNumber(CheckUtils.getTimestamp(),
                UserSession.getLoginResult().getAccountNumber(),
                "ehuodi",
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken(),
                SaveDataUtil.getString("sp_frms_fingerprint", ""),
                "Android",
                "0303010101",
                "webapp"
        );
        // Missing red packet id or payment means no red packet is fixed yet, so the available ones
        // are queried priced at the owner cost. Example: ownercost "120" parses to 120.0 and is
        // sent as the string "120.0". Otherwise the detail is pushed again through
        // updateTradeOwnerDetail.
        if (TextUtils.isEmpty(rsTradeOwnerDetailVo.getRedpacketid()) || TextUtils.isEmpty(
                rsTradeOwnerDetailVo.getPayment())) {
            syncRedpacket(
                    (Double.parseDouble(rsTradeOwnerDetailVo.getOwnercost())) + "",
                    tradenumber, tocapitalaccountnumber);
        } else {
            view.updateTradeOwnerDetail(rsTradeOwnerDetailVo);
        }
        return true;
    }



    /**
     * Whole-order flow. The trade number doubles as the red packet goods id, and the third
     * argument is forwarded as syncRedpacket's topartyid. Returns false only when fetchTradeDetail
     * yields null.
     */
    private boolean payHoleTrade(String tradenumber, String topartyid, String appstoken) {
        final OrderDetailEntity appTradeDetailE = fetchTradeDetail(tradenumber, topartyid);
        if (appTradeDetailE == null) {
            return false;
        }
        syncEhuodiBalance();
        syncAccountNumber(CheckUtils.getTimestamp(),
                UserSession.getLoginResult().getAccountNumber(),
                "ehuodi",
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken(),
                SaveDataUtil.getString("sp_frms_fingerprint", ""),
                "Android",
                "0303010101",
                "webapp"
        );

        if (TextUtils.isEmpty(appTradeDetailE.getRedpacketids()) || TextUtils.isEmpty
                (appTradeDetailE.getPayment())) {
            // Only driver type "2" queries red packets; the price excludes the owner tip, with a
            // null tip counted as 0. Example: cost "200", ownertip "20" gives 180.0, sent as
            // "180.0". Other driver types get showData(null) and no red packet query.
            if ("2".equals(appTradeDetailE.getDrivertype())) {
                double tip = appTradeDetailE.getOwnertip() == null ? 0 : Double.parseDouble(
                        appTradeDetailE.getOwnertip());
                double totalFee = Double.parseDouble(appTradeDetailE.getCost()) - tip;
                syncRedpacket(totalFee + "", tradenumber, appstoken);
            } else {
                view.showData(null);
            }
        } else {
            view.updateOrderDetail(appTradeDetailE);
        }
        return true;
    }

    /**
     * 单担订单支付
     *
     * @param tradenumber 订单编号
     */
    private boolean paySingleTrade(String tradenumber) {
        final OrderDetailEntity appTrade = fetchOrderByTradeNumber(tradenumber);
        if (appTrade == null) {
            return false;
        }
        syncEhuodiBalance();
        view.showRedpacket(null);
        syncAccountNumber(CheckUtils.getTimestamp(),
                UserSession.getLoginResult().getAccountNumber(),
                "ehuodi",
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken(),
                SaveDataUtil.getString("sp_frms_fingerprint", ""),
                "Android",
                "0303010101",
                "webapp"
        );
        return true;
    }

    /**
     * Blocking call, run from payInThread's worker thread. Every path calls showTradeOwnerDetail
     * exactly once: with the data on success, or with null on an exception, HTTP failure or
     * business error. The returned value matches what the view received.
     */
    private RsTradeOwnerDetailVo fetchTradeOwnerDetail(String tradenumber) {
        Response<ShuttleApiBase<RsTradeOwnerDetailVo>> response = null;
        final Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call = ApiFactory.create(
                ShuttleApi.class).bcSelectTradeDetailOwner(
                tradenumber,
                UserSession.getLoginResult().getApp_stoken(), "GCJ02");
        try {
            response = call.execute();
        } catch (Exception e) {
            logger.info("RsTradeOwnerDetailVo error:", e);
        }

        RsTradeOwnerDetailVo data = null;
        if (checkResponse(response)) {
            // A business error shows the server message, or a generic fallback when the message is
            // empty.
            if (response.body().isError()) {
                String errorMessage = TextUtils.isEmpty(response.body().getMessage())
                        ? "访问服务器异常" : response.body().getMessage();
                TipUtil.showToastOnUiThread(errorMessage, false);
                logger.info("checkResponse error: response.body().isError()");
                view.showTradeOwnerDetail(null);
            } else {
                data = response.body().getData();
                view.showTradeOwnerDetail(data);
            }
        } else {
            view.showTradeOwnerDetail(data);
        }
        return data;
    }

    /**
     * 微信等三方支付
     */
    private void payByWechat(final String businessType,final int payType , String tradenumber, String topartyid, String appstoken) {
        final ShuttleApi shuttleApi = ApiFactory.create(ShuttleApi.class);
        // Display name: service gives 服务费, add_fee gives 追加费用, and every other type gives 运费.
        final String businessTypeName = "business_type_service".equals(businessType)?"服务费":"business_type_add_fee".equals(businessType)?"追加费用":"运费";
        // The business type is mapped to a code string: service "8", hole "5", single "6", banche
        // "7", add_fee "10"; any other type sends the literal "unkown".
        Call<ShuttleApiBase<wxPayResponse>> wxPay = shuttleApi.onlinePayTradeByThirdPartPay(tradenumber,
                topartyid, appstoken,
                "business_type_service".equals(businessType)?"8":
                        "business_type_hole".equals(businessType) ? "5" :
                                "business_type_single".equals(businessType) ? "6" :
                                        "business_type_banche".equals(businessType) ? "7" :
                                                "business_type_add_fee".equals(businessType) ? "10" :
                                        "unkown",
                        "Android",
                        "wechat", businessTypeName, "货主",
                UserSession.getLoginResult().getApp_stoken());
        // enqueue delivers these callbacks asynchronously; the dialog is dismissed here only on
        // cancel, since the success branches handle it themselves.
        wxPay.enqueue(new ApiCallback<ShuttleApiBase<wxPayResponse>>(view.getActivity()) {
            @Override
            public void onComplete(Call<ShuttleApiBase<wxPayResponse>> call,
                    boolean isCanceled) {
                super.onComplete(call, isCanceled);
                if (isCanceled) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(@NonNull ShuttleApiBase<wxPayResponse> wxPayResponseShuttleApiBase) {
                super.onSuccess(wxPayResponseShuttleApiBase);
                // Logs which thread the success callback runs on.
                String s = Thread.currentThread().getName();
                logger.info("threadName:{}", s);
                // Error: hide the empty state, close the loading dialog and toast the message, or
                // a fallback when it is empty.
                if (wxPayResponseShuttleApiBase.isError()) {
                    view.hideEmpty();
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(view.getActivity(),
                            !TextUtils.isEmpty(
                                    wxPayResponseShuttleApiBase.getMessage()) ? wxPayResponseShuttleApiBase.getMessage()
                                    : "访问服务器出错",
                            Toast.LENGTH_SHORT);
                } else if ("17020003".equals(wxPayResponseShuttleApiBase.getCode())) {
                    LoadingDialog.dismiss();
                    view.showEmpty();
                } else if (wxPayResponseShuttleApiBase.getData() != null) {
                    String data = wxPayResponseShuttleApiBase.getData().getBusinessnumber();
                    PreferenceUtils.putString("WEIXIN_PAY_BUSINESS_NUMBER", data);
                    view.showError(wxPayResponseShuttleApiBase.getData().getUrl());
                } else {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Service fee flow needs no order fetch. It clears the data area, refreshes balance and
     * account, then shows the retry state. Always returns true whatever the refreshes return.
     */
    private boolean payService() {
        syncEhuodiBalance();
        view.showData(null);
        syncAccountNumber(CheckUtils.getTimestamp(),
                UserSession.getLoginResult().getAccountNumber(),
                "ehuodi",
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken(),
                SaveDataUtil.getString("sp_frms_fingerprint", ""),
                "Android",
                "0303010101",
                "webapp"
        );
        view.showRetry();
        return true;
    }

    /**
     * Asks the wallet service whether a trade password is set. Data "false" stores the flag
     * locally and prompts the user to set one; data "true" proceeds to dispatchPay with the
     * original arguments. Any other data value does nothing. A non-success result toasts the
     * message.
     */
    private void verifyPayPassword(final String businessType,final int payType , final String tradenumber, final String topartyid,
            final String appstoken) {
        LoadingDialog.show(null, true);

        // Bound to the last tracked activity rather than the view's activity, because this may run
        // after requestAuthInfo's asynchronous callback.
        ApiCallback<MyWalletApiBase<String>> callback = new ApiCallback<MyWalletApiBase<String>>(
                ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull MyWalletApiBase<String> response) {
                super.onSuccess(response);
                final String result = response.getResult();
                final String message = response.getMessage();
                final String data = response.getData();
                if ("success".equals(result)) {
                    if (data.equals("false")) {
                        UserSession.putBoolean(view.getActivity(), "setpaypsw", false);
                        AuthUtils.showSetPasswordDialog(null,
                                "您尚设置支付密码，为确保账户安全，请先设置支付密码，否则将无法进行充值。",
                                R.string.goto_setpsw);
                    } else if (data.equals("true")) {
                        dispatchPay(businessType,payType,tradenumber,topartyid,appstoken);
                    }
                } else {
                    TipUtil.showToast(message, false);
                }
            }

            // The loading dialog shown at entry is dismissed on every completion, cancelled or
            // not.
            @Override
            public void onComplete(Call<MyWalletApiBase<String>> call,
                    boolean isCanceled) {
                super.onComplete(call, isCanceled);
                LoadingDialog.dismiss();
            }
        };
        MyWalletApi myWalletApi = ApiFactory.create(MyWalletApi.class);
        final String timestamp = CheckUtils.getTimestamp();
        final String accountnumber = UserSession.getLoginResult().getAccountNumber();
        final String partyid = UserSession.getLoginResult().getPartyid();
        final String app_stoken = UserSession.getLoginResult().getApp_stoken();
        // The signature covers the same eight values sent in the request below, with appid,
        // sourcecode and terminal fixed. Changing one side without the other makes the sent fields
        // and the sign disagree.
        final HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("timestamp", timestamp);
        requestMap.put("accountnumber", accountnumber);
        requestMap.put("appid", "ehuodi");
        requestMap.put("partyid", partyid);
        requestMap.put("app_stoken", app_stoken);
        final String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint",
                "");
        requestMap.put("clientdfp", clientdfp);
        requestMap.put("sourcecode", "0303010101");
        requestMap.put("terminal", "Android");
        String sign = SignUtils.buildSign(requestMap, SignUtils.SIGN_KEY);
        myWalletApi.selectSetTradepwd(timestamp, accountnumber,
                "ehuodi", partyid, app_stoken, sign, clientdfp,
                "0303010101", "Android").enqueue(callback);
    }


    /**
     * 同步订单详情信息
     *
     * @param tradenumber 订单编号
     */
    public OrderDetailEntity fetchOrderByTradeNumber(String tradenumber) {
        if (TextUtils.isEmpty(tradenumber)) {
            TipUtil.showToastOnUiThread("订单号不能为空", false);
            logger.info("syncAppTradeByTradeNumber  tradenumber:{}", tradenumber);
            view.showOrderDetail(null);
            return null;
        }
        Response<PartLoadApiBase<OrderDetailEntity>> response = null;
        final Call<PartLoadApiBase<OrderDetailEntity>> call = ApiFactory.create
                (PartLoadApi.class).selectAppTradeByTradeNumber2(
                UserSession.getLoginResult().getApp_stoken(),
                "webapp", tradenumber,
                "GCJ02");
        try {
            response = call.execute();
        } catch (Exception e) {
            logger.info("syncAppTradeByTradeNumber error:", e);
        }

        if (!checkResponse(response)) {
            view.showOrderDetail(null);
            return null;
        } else if (response.body().isError()) {
            // A business error falls back to an order-detail-specific message when the server
            // sends none.
            String errorMessage = TextUtils.isEmpty(response.body().getMessage()) ?
                    "获取订单详情出错" : response.body().getMessage();
            TipUtil.showToastOnUiThread(errorMessage, false);
            view.showOrderDetail(null);
            logger.info("syncAppTradeByTradeNumber error: response.body().isError()");
            return null;
        } else {
            view.showOrderDetail(response.body().getData());
            return response.body().getData();
        }
    }

    /**
     * Both the trade number and the party id are required. When both are missing, the toast names
     * the trade number, since it is checked first. Like fetchOrderByTradeNumber it blocks, and it
     * reports every outcome through showOrderDetail.
     */
    public OrderDetailEntity fetchTradeDetail(String tradenumber,
            String topartyid) {
        if (TextUtils.isEmpty(topartyid) || TextUtils.isEmpty(tradenumber)) {
            final String errorMessage = TextUtils.isEmpty(tradenumber) ? "订单号不能为空"
                    : "用户参数不能为空";
            TipUtil.showToastOnUiThread(errorMessage, false);
            view.showOrderDetail(null);
            logger.info("syncTradeDetailByNum  tradenumber:{},topartyid:{}", tradenumber, topartyid);
            return null;
        }
        OrderDetailEntity data = null;
        Response<EhuodiApiBase<OrderDetailEntity>> response = null;

        final Call<EhuodiApiBase<OrderDetailEntity>> call = ApiFactory.create
                (EhuodiApi.class).selectTradeDetailByNum2(
                UserSession.getLoginResult().getApp_stoken(), "webapp", tradenumber,
                "GCJ02", topartyid);
        try {
            response = call.execute();
        } catch (Exception e) {
            logger.info("syncTradeDetailByNum error:", e);
        }
        if (checkResponse(response)) {
            if (response.body().isError()) {
                final String errorMessage = TextUtils.isEmpty(response.body().getMessage()) ? "访问服务器异常" : response.body().getMessage();
                TipUtil.showToastOnUiThread(errorMessage, false);
                logger.info("checkResponse error: response.body().isError()");
                view.showOrderDetail(null);
            } else {
                data = response.body().getData();
                view.showOrderDetail(data);
            }
        } else {
            view.showOrderDetail(data);
        }
        return data;
    }

    /**
     * Returns the input untouched when decimals is 0 or negative. Otherwise it parses with a 0.00
     * default, clamps negatives to 0 and truncates toward zero. Example: "12.349" with 2 gives
     * "12.34", and "-5" with 2 gives "0.00".
     */
    public String formatAmount(String amount, int decimals) {
        String amountStr = amount;
        if (decimals > 0) {
            Double dou = ConvertUtils.parseDoubleOrDefault(amount, 0.00);
            dou = dou < 0 ? 0.00 : dou;
            // The double goes through its string form so BigDecimal starts from the short decimal
            // text (0.1 stays 0.1) rather than the exact binary expansion.
            amountStr = new BigDecimal(dou + "")
                    .setScale(decimals, RoundingMode.DOWN).toString();
        }
        return amountStr;
    }


    /**
     * 跳转到现金交易集合页面
     */
    public void openCashForGoods(Activity activity) {
        Intent prepaidGoodsActivity = new Intent(activity, CashForGoodsActivity_.class);
        prepaidGoodsActivity.putExtra("partyId", UserSession.getLoginResult().getPartyid());
        prepaidGoodsActivity.putExtra("app_stoken", UserSession.getLoginResult().getApp_stoken());
        prepaidGoodsActivity.putExtra("partyType", UserSession.getLoginResult().getPartytype());
        prepaidGoodsActivity.putExtra("accountNumber", UserSession.getLoginResult().getAccountNumber());
        prepaidGoodsActivity.putExtra("realName", UserSession.getLoginResult().getRealname());
        activity.startActivity(prepaidGoodsActivity);
        this.view.hideProgress();
    }

    /**
     * 10001 shows the confirm view and 10002 the password dialog, while 10003 shows the loading
     * dialog before the WeChat request. Any other payType is ignored without feedback.
     */
    private void dispatchPay(String businessType, int payType, String tradenumber, String topartyid, String appstoken) {
        switch (payType) {
            case 10001:
                view.showConfirm(businessType,tradenumber, topartyid, appstoken);
                break;
            case 10002:
                view.showDialog(businessType,tradenumber, topartyid, appstoken);
                break;
            case 10003:
                LoadingDialog.show(view.getActivity());
                payByWechat(businessType,payType,tradenumber, topartyid, appstoken);
                break;
            default:
                break;
        }
    }

    /**
     * Only payType 10002 goes through the authentication and password check; 10001 and 10003
     * dispatch directly.
     */
    public void startPay(String tradeType, int payType, String tradenumber, String topartyid,
            String appstoken) {
        if (payType == 10002) {
            // 先检查认证和支付密码
            if (isPayAllowed(view.getActivity(), tradeType, payType, tradenumber, topartyid, appstoken)) {
                dispatchPay(tradeType,payType,tradenumber, topartyid, appstoken);
            }
        } else {
            dispatchPay(tradeType,payType,tradenumber, topartyid, appstoken);
        }
    }

    /**
     * Runs the data loading for the pay screen on a raw worker thread, so every view call here and
     * inside the sync helpers happens off the main thread. partyIdOrAppStoken reaches payHoleTrade
     * as topartyid.
     */
    public void payInThread(final String businessType, final String tradenumber, final String partyIdOrAppStoken,
            final String appStoken) {
        new Thread() {
            @Override
            public void run() {
                // Starts true, so an unrecognised business type does no loading and still ends in
                // onRetry and showProgress.
                boolean isSuccess = true;
                if ("business_type_hole".equals(businessType)) {
                    isSuccess = payHoleTrade(tradenumber,
                            partyIdOrAppStoken, appStoken);  // 货主整单/代收款支付
                } else if ("business_type_single".equals(businessType)) {
                    isSuccess = paySingleTrade(tradenumber); // 货主单担支付
                } else if ("business_type_banche".equals(businessType)) {
                    isSuccess = payOwnerTrade(tradenumber, appStoken); // 拼车支付
                } else if ("business_type_service".equals(businessType)) {
                    isSuccess = payService();
                }else if("business_type_add_fee".equals(businessType)){
                    isSuccess = payAddFee();  // 货主追加费用
                }

                // The loading dialog is closed whatever the outcome, before the view is told which
                // state to show.
                LoadingDialog.dismiss();
                if (isSuccess) {
                    view.onRetry();
                    view.showProgress();
                } else {
                    view.hideRetry();
                }
            }
        }.start();
    }

    /**
     * Submits a password-confirmed payment. The password is MD5-hashed before sending, and each
     * business type calls a different endpoint with its own argument order. In each callback,
     * onComplete hides the empty state on cancel and always dismisses loading. An unrecognised
     * type sends nothing.
     */
    public void payOnline(final String businessType, final String tradenumber, final String appStoken,
            final String confirmDialogUser,
            final String dualPwd) {

        // Whole order: trade number, the caller's appStoken, the confirming user, the session
        // token and the hashed password.
        if ("business_type_hole".equals(businessType)) { // 货主整单/代收款支付
            ApiFactory.create(EhuodiApi.class)
                    .onlinePayTradeB2B(tradenumber, appStoken, confirmDialogUser,
                            UserSession.getLoginResult().getApp_stoken(), Md5Utils.md5(dualPwd))
                    .enqueue(new ApiCallback<EhuodiApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<EhuodiApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                            super.onSuccess(response);
                            // An error hides the empty state and toasts the message or a fallback;
                            // any non-error answer counts as paid and shows the empty state.
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        } else if ("business_type_single".equals(businessType)) { // 货主单担支付
            // Single order: the hashed password comes second and the literal "1" is the final
            // argument.
            ApiFactory.create(EhuodiApi.class)
                    .upadteStatusAndPayByOwner(tradenumber, Md5Utils.md5(dualPwd),
                            confirmDialogUser,
                            UserSession.getLoginResult().getApp_stoken(), "1")
                    .enqueue(new ApiCallback<EhuodiApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<EhuodiApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                            super.onSuccess(response);
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        } else if ("business_type_banche".equals(businessType)) { // 拼车支付
            // Carpool: the caller's appStoken is the fifth argument, followed by null and "1".
            ApiFactory.create(ShuttleApi.class)
                    .onlinePayTrade(tradenumber,
                            UserSession.getLoginResult().getApp_stoken(), Md5Utils.md5(dualPwd),
                            confirmDialogUser, appStoken,
                            null, "1")
                    .enqueue(new ApiCallback<ShuttleApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<ShuttleApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull ShuttleApiBase<String> response) {
                            super.onSuccess(response);
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        }else if ("business_type_service".equals(businessType)) {
            // Service fee: the session token comes first and the hashed password last.
            ApiFactory.create(EhuodiApi.class)
                    .payServiceCost(UserSession.getLoginResult().getApp_stoken(), tradenumber,
                            confirmDialogUser, "1", Md5Utils.md5(dualPwd))
                    .enqueue(new ApiCallback<EhuodiApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<EhuodiApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                            super.onSuccess(response);
                            // Errors toast the raw message with no fallback text. Among non-error
                            // answers, only code "16010010" shows the empty state and toasts;
                            // other codes leave the screen unchanged apart from the dialog
                            // closing.
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),response.getMessage(),Toast.LENGTH_SHORT);
                            } else if ("16010010".equals(response.getCode())){
                                view.showEmpty();
                                ToastUtil.showToast(view.getActivity(),response.getMessage(),Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }else if ("business_type_add_fee".equals(businessType)) {
            // Add-fee payment uses the carpool endpoint with null in the caller-token slot and
            // "10" as the business code.
            ApiFactory.create(ShuttleApi.class)
                    .onlinePayTrade(tradenumber,
                            UserSession.getLoginResult().getApp_stoken(), Md5Utils.md5(dualPwd), confirmDialogUser,
                            null, "10", "1")
                    .enqueue(new ApiCallback<ShuttleApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<ShuttleApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull ShuttleApiBase<String> response) {
                            super.onSuccess(response);
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        }
    }

    /**
     * Add-fee flow mirrors payService but closes the view's dialog instead of showing retry.
     * Always returns true.
     */
    private boolean payAddFee() {
        syncEhuodiBalance();
        view.showData(null);
        syncAccountNumber(CheckUtils.getTimestamp(),
                UserSession.getLoginResult().getAccountNumber(),
                "ehuodi",
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken(),
                SaveDataUtil.getString("sp_frms_fingerprint", ""),
                "Android",
                "0303010101",
                "webapp"
        );
        view.dismissDialog();
        return true;
    }

    /**
     * Blocking call for the coin balance; the balance string, or null on any failure, goes to
     * showMessage. Returns true only when the body arrived without a business error.
     */
    public boolean syncEhuodiBalance() {
        boolean isSuccess = false;

        Response<EhuodiApiBase<String>> response = null;

        final Call<EhuodiApiBase<String>> call = ApiFactory.create(
                EhuodiApi.class).queryehuodicoinBalanceByPartyid(
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken());
        try {
            response = call.execute();
        } catch (Exception e) {
            logger.info("syncTrueRedpacketNew error :", e);
        }
        String data = null;
        if (checkResponse(response)) {
            if (response.body().isError()) {
                final String errorMessage = TextUtils.isEmpty(response.body().getMessage()) ? "访问服务器异常" : response.body().getMessage();
                TipUtil.showToastOnUiThread(errorMessage, false);
                logger.info("checkResponse error: response.body().isError()");
                view.showMessage(null);
            } else {
                isSuccess = true;
                data = response.body().getData();
                view.showMessage(data);
            }
        } else {
            view.showMessage(data);
        }
        return isSuccess;
    }

    /**
     * Blocking red packet query. Price and goods id are required, while topartyid may be empty.
     * Callers pass the trade number as goodsseasid. Unlike the other sync methods, a business
     * error is only logged and not toasted.
     */
    public boolean syncRedpacket(String price, String goodsseasid, String topartyid) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(goodsseasid)) {
            // When both values are empty, the message names the price, since it is checked first.
            final String errorMessage = TextUtils.isEmpty(price) ? "价格不能为空" : "货源编号不能为空";
            TipUtil.showToastOnUiThread(errorMessage, false);
            logger.info("syncTrueRedpacketNew error price:{},goodsseasid:{}", price, goodsseasid);
            view.showRedpacket(null);
            return isSuccess;
        }
        UseRedpacketE data = null;
        Response<EhuodiApiBase<UseRedpacketE>> response = null;

        final Call<EhuodiApiBase<UseRedpacketE>> call = ApiFactory.create(
                EhuodiApi.class).selectTrueRedpacketNew(
                UserSession.getLoginResult().getPartyid(),
                UserSession.getLoginResult().getApp_stoken(), price,
                goodsseasid, topartyid);
        try {
            response = call.execute();
        } catch (Exception e) {
            logger.info("syncTrueRedpacketNew error :", e);
        }
        if (checkResponse(response)) {
            if (response.body().isError()) {
                logger.info("checkResponse error: response.body().isError()");
                view.showRedpacket(null);
            } else {
                isSuccess = true;
                data = response.body().getData();
                view.showRedpacket(data);
            }
        } else {
            view.showRedpacket(data);
        }
        return isSuccess;
    }

    /**
     * Blocking account lookup, signed like verifyPayPassword. Four identity fields are required;
     * timestamp, clientdfp, terminal and sourcecode are not checked. Returns true only on a
     * successful business answer, and every path reports through showAccount.
     */
    public boolean syncAccountNumber(String timestamp, String accountnumber,
            String appId,
            String partyId, String app_stoken, String clientdfp,
            String terminal, String sourcecode,
            String datasource) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(accountnumber) || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(partyId) || TextUtils.isEmpty(
                app_stoken)) {
            logger.info("selectAccountByPartyIdAndAccountNumber 参数异常");
            view.showAccount(null);
            return isSuccess;
        }

        // Nine values are signed, including datasource. Every caller in this class passes "webapp"
        // for it, the same literal sent as the request's final argument.
        final HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("timestamp", timestamp);
        requestMap.put("accountnumber", accountnumber);
        requestMap.put("appid", appId);
        requestMap.put("partyid", partyId);
        requestMap.put("app_stoken", app_stoken);
        requestMap.put("clientdfp", clientdfp);
        requestMap.put("sourcecode", sourcecode);
        requestMap.put("terminal", terminal);
        requestMap.put("datasource", datasource);
        final String sign = SignUtils.buildSign(requestMap, SignUtils.SIGN_KEY);
        AccountNumber accountNumber = null;
        Response<MyWalletApiBase<AccountNumber>> response = null;

        final Call<MyWalletApiBase<AccountNumber>> call = ApiFactory.create(
                MyWalletApi.class).selectAccountByPartyIdAndAccountNumber(
                timestamp, accountnumber, appId,
                partyId, app_stoken, clientdfp, terminal, sourcecode, sign,
                "webapp");
        try {
            response = call.execute();
        } catch (Exception e) {
            logger.info("syncTrueRedpacketNew error :", e);
        }
        if (checkResponse(response)) {
            if (response.body().isError()) {
                logger.info("checkResponse error: response.body().isError()");
                view.showAccount(null);
            } else {
                isSuccess = true;
                accountNumber = response.body().getData();
                view.showAccount(accountNumber);
            }
        } else {
            view.showAccount(accountNumber);
        }
        return isSuccess;
    }

    /**
     * Only the service type gets its own title; every other value, including null, gets the
     * freight title.
     */
    public String getPayTitle(String businessType) {
        return "business_type_service".equals(businessType)?"支付服务费":"支付运费";
    }

    /**
     * Requests the user's authentication data for the listed document types, joined with hyphens.
     * Only the result field is read: "success" continues to verifyPayPassword with the same
     * payment arguments, and the returned entity and stored flags are left as they are. A
     * non-success answer toasts its message when one is present; otherwise it stays silent.
     */
    public void requestAuthInfo(final String businessType ,final int payType ,final String tradenumber,final String topartyid,final String appstoken) {
        LoadingDialog.show();
        ApiCallback<EhuodiApiBase<NewPartyInfoEntity>> callback = new ApiCallback<EhuodiApiBase<NewPartyInfoEntity>>(
                ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<NewPartyInfoEntity> newPartyInfoEntityEhuodiApiBase) {
                super.onSuccess(newPartyInfoEntityEhuodiApiBase);
                final String result = newPartyInfoEntityEhuodiApiBase.getResult();
                final String errorMsg = newPartyInfoEntityEhuodiApiBase.getMessage();
                if ("success".equals(result)) {
                    verifyPayPassword(businessType,payType,tradenumber,topartyid,appstoken);
                } else if (CheckUtils.isNotEmpty(errorMsg)) {
                    TipUtil.showToast(errorMsg, false);
                }
            }

            // Closes the dialog opened at entry on every completion.
            @Override
            public void onComplete(Call<EhuodiApiBase<NewPartyInfoEntity>> call, boolean isCanceled) {
                super.onComplete(call, isCanceled);
                LoadingDialog.dismiss();
            }
        };

        UpLoadApi upLoadApi = ApiFactory.create(UpLoadApi.class);
        final String sToken = UserSession.getLoginResult().getApp_stoken();
        upLoadApi.getAuthInformation(
                UserSession.getLoginResult().getPartyid(),
                sToken,
                "法人身份证"
                        + "-营业执照"
                        + "-道路运输经营许可证"
                        + "-真实头像"
                        + "-个人身份证").enqueue(callback);
    }

    /**
     * 使用易货币支付
     */
    public void payByEhuodiCoin(String businessType, String tradenumber, String topartyid,
            String appstoken) {
        if ("business_type_hole".equals(businessType)) { // 货主整单/代收款支付
            ApiFactory.create(EhuodiApi.class)
                    .onlinePayTradeByEhuodiCoin(tradenumber, topartyid, appstoken,
                            UserSession.getLoginResult().getApp_stoken())
                    .enqueue(new ApiCallback<EhuodiApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<EhuodiApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                            super.onSuccess(response);
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        } else if ("business_type_single".equals(businessType)) { // 货主单担支付
            // Single order uses a three-argument form: trade number, the caller's appstoken and
            // the session token.
            ApiFactory.create(EhuodiApi.class)
                    .upadteStatusAndPayByOwner(tradenumber, appstoken,UserSession.getLoginResult().getApp_stoken())
                    .enqueue(new ApiCallback<EhuodiApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<EhuodiApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                            super.onSuccess(response);
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        } else if ("business_type_banche".equals(businessType)) { // 拼车支付
            // Carpool passes the caller's party id and token, the session token, then null.
            ApiFactory.create(ShuttleApi.class)
                    .onlinePayTrade(tradenumber,
                            topartyid, appstoken,UserSession.getLoginResult().getApp_stoken(), null)
                    .enqueue(new ApiCallback<ShuttleApiBase<String>>(view.getActivity()) {
                        @Override
                        public void onComplete(Call<ShuttleApiBase<String>> call,
                                boolean isCanceled) {
                            super.onComplete(call, isCanceled);
                            if (isCanceled) {
                                view.hideEmpty();
                            }
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(@NonNull ShuttleApiBase<String> response) {
                            super.onSuccess(response);
                            if (response.isError()) {
                                view.hideEmpty();
                                ToastUtil.showToast(view.getActivity(),
                                        !TextUtils.isEmpty(
                                                response.getMessage()) ? response.getMessage()
                                                : "访问服务器出错",
                                        Toast.LENGTH_SHORT);
                            } else {
                                view.showEmpty();
                            }
                        }
                    });
        }
    }

    /**
     * 支付追加费用
     */
    public void payAddFeeOnline(String businessType, String tradenumber, String topartyid,
            String appstoken) {
        ApiFactory.create(ShuttleApi.class)
                .onlinePayTrade(tradenumber,
                        null,appstoken,
                        UserSession.getLoginResult().getApp_stoken(), "10")
                .enqueue(new ApiCallback<ShuttleApiBase<String>>(view.getActivity()) {
                    @Override
                    public void onComplete(Call<ShuttleApiBase<String>> call,
                            boolean isCanceled) {
                        super.onComplete(call, isCanceled);
                        if (isCanceled) {
                            view.hideEmpty();
                        }
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(@NonNull ShuttleApiBase<String> response) {
                        super.onSuccess(response);
                        if (response.isError()) {
                            view.hideEmpty();
                            ToastUtil.showToast(view.getActivity(),
                                    !TextUtils.isEmpty(
                                            response.getMessage()) ? response.getMessage()
                                            : "访问服务器出错",
                                    Toast.LENGTH_SHORT);
                        } else {
                            view.showEmpty();
                        }
                    }
                });
    }

    /**
     * 支付服务费
     */
    public void payServiceCostEvent(String businessType, String tradenumber, String topartyid,
            String appstoken) {
        // The analytics event is recorded before the loading dialog appears and the request is
        // sent.
        final String eHuoDiPayFeeOfServiceEvent = "AOA010635";
        MobclickAgent.onEvent(view.getActivity(),eHuoDiPayFeeOfServiceEvent);
        LoadingDialog.show(view.getActivity());
        ApiFactory.create(EhuodiApi.class)
                .payServiceCost(UserSession.getLoginResult().getApp_stoken(), tradenumber,
                        appstoken)
                .enqueue(new ApiCallback<EhuodiApiBase<String>>(view.getActivity()) {

                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                        super.onSuccess(response);
                        // As in payOnline's service branch, only non-error code "16010010" shows
                        // the empty state. Errors hide it and toast the raw message.
                        if (!response.isError()){
                            if ("16010010".equals(response.getCode())){
                                view.showEmpty();
                                ToastUtil.showToast(view.getActivity(),response.getMessage(),Toast.LENGTH_SHORT);
                            }
                        } else {
                            view.hideEmpty();
                            ToastUtil.showToast(view.getActivity(),response.getMessage(),Toast.LENGTH_SHORT);
                        }
                    }

                    // Dismissal happens here, so the dialog closes on success, error and cancel
                    // alike.
                    @Override
                    public void onComplete(Call<EhuodiApiBase<String>> call,
                            boolean isCanceled) {
                        super.onComplete(call, isCanceled);
                        if (isCanceled) {
                            view.hideEmpty();
                        }
                        LoadingDialog.dismiss();
                    }
                });
    }
}
