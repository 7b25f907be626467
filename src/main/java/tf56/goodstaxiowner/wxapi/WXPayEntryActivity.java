/*
 * Shows the result of a WeChat Pay recharge, either from a payment response passed in by the
 * WeChat SDK or from a server query of an order's recharge status. onCreate builds the SDK handle
 * and passes it the launch intent, which may lead to onResp. It then runs checkQueryRequest, which
 * starts the status query only when the intent has the "query" tag, an order number and a token.
 * The query result picks one of three dialogs: success, failure or pending. Each dialog's dismiss
 * listener finishes the activity, and onResp finishes it right after posting a sticky EventBus
 * event.
 */
package tf56.goodstaxiowner.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.resources.ResourceIds;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.shuttleapi.queryRechargeStatusResponse;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import events.WXPayCancelEvent;
import events.WXPayErrorEvent;
import events.WXPaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * @说明 微信支付结果回调activity
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate with the test or production app id. It routes the launch intent to onReq
     * or onResp on this activity.
     */
    private IWXAPI wxApi;
    Logger logger = LoggerFactory.getLogger("WXPayEntryActivity");


    public static String sharedTag;
    Handler handler = new Handler();
    /**
     * The success and pending dialogs are built once and shown again on later calls, while the
     * failure dialog is rebuilt on each call. onDestroy dismisses any of them that is still
     * showing.
     */
    ConfigurableDialog pendingDialog;
    ConfigurableDialog successDialog;
    ConfigurableDialog spareDialog;
    ConfigurableDialog failureDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.pay_results);
        // The environment check decides which app id registers the SDK handle. The two branches
        // differ only in that id.
        if (DeviceUtils.isTestEnvironment(BaseApplication.getInstance()))
            wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_TEST_APP_ID");
        else {
            wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        }
        wxApi.handleIntent(getIntent(), this);
        logger.info("-------------WXPayEntryActivivty onCreate-----------------");


        // Runs after handleIntent whether or not onResp has already called finish. It acts only
        // when the intent carries the query tag.
        checkQueryRequest();
    }


    /**
     * Called only for a "成功" status. A null result shows nothing.
     */
    private void showRechargeSuccess(queryRechargeStatusResponse result) {
        if (result == null) {
            return;
        }

        //隐藏充值提示框
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }

        // Clears the stored failure dialog reference before the success dialog is shown.
        failureDialog = null;
        // For example, a getHdbnumber() of 50 gives "您已成功充值50货嘀币".
        String msg = "您已成功充值" + result.getHdbnumber() + "货嘀币";
        if (successDialog == null) {


            successDialog = (new BaseDialog.Builder(this, true))
                    .setTitle("充值成功")
                    .setMessage(msg)
                    .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View v) {
                            finish();
                            return false;
                        }
                    })
                    .create();

            // The show listener only logs. The dismiss listener finishes the activity, so
            // dismissing this dialog in any way closes the screen.
            successDialog.setOnShowListener(new ShowListener());
            successDialog.setOnDismissListener(new DismissListener());

        }
        successDialog.show();
    }

    class ShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            logger.info("dialog show:" + dialog.getClass().getName());
        }
    }

    class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            logger.info("dialog onDismiss:" + dialog.getClass().getName());
            finish();
        }
    }

    /**
     * Reached from the query callback with a null argument. The dialog text is fixed.
     */
    private void showRechargeFailure(BaseResp resp) {

        //隐藏充值提示框
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }
        failureDialog = null;
        String msg = "货嘀币充值失败，你可以再次尝试。";

        if (failureDialog == null) {
            failureDialog = (new BaseDialog.Builder(this, true))
                    .setTitle("充值失败")
                    .setMessage(msg)
                    .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View v) {
                            finish();
                            return false;
                        }
                    })
                    .create();
            failureDialog.setOnShowListener(new ShowListener());
            failureDialog.setOnDismissListener(new DismissListener());
        }
        failureDialog.show();
    }


    /**
     * Does nothing when either the token or the order id is empty. Here the token comes first,
     * while the API call takes the order id first. The request is queued asynchronously, so its
     * callbacks run after this method returns.
     */
    private void queryRechargeStatus3(String apptoken, String orderid) {

        if (!TextUtils.isEmpty(apptoken) && !TextUtils.isEmpty(orderid)) {
            // The loading indicator stays up until a callback clears it. onFailure dismisses it
            // explicitly.
            LoadingDialog.show(this);
            ApiFactory.create(EhuodiApi.class).queryRechargeStatus(orderid, apptoken).
                    enqueue(new ApiCallback<EhuodiApiBase<queryRechargeStatusResponse>>(this) {

                        @Override
                        public void onSuccess(@NonNull final EhuodiApiBase<queryRechargeStatusResponse> result) {
                            super.onSuccess(result);

                            if (!result.isError() && result.getData() != null) {


                                // Status strings must match exactly. "成功" means the recharge
                                // succeeded and "失败" means it failed. Any other value, including
                                // null, is treated as still in progress.
                                if ("成功".equals(result.getData().getRechargestatus())) {
                                    //充值成功
                                    showRechargeSuccess(result.getData());
                                    //更新货嘀币余额
                                    Intent intent = new Intent("refresh_huodibi_action");
                                    // setPackage limits the balance-refresh broadcast to receivers
                                    // inside this app.
                                    intent.setPackage(getPackageName());
                                    sendBroadcast(intent);

                                } else if ("失败".equals(result.getData().getRechargestatus())) {
                                    //充值失败
                                    showRechargeFailure(null);

                                } else {//充值中
                                    showPendingDialog();
                                }
                            } else {
                                String msg = result.getMessage();
                                // The toast is shown and the activity finished only when the
                                // server sent a non-empty message and the code is not "99000099".
                                // Otherwise the activity stays open with no dialog.
                                if (!TextUtils.isEmpty(msg) && !"99000099".equals(result.getCode())) {
                                    ToastUtil.showToast(WXPayEntryActivity.this, msg, Toast.LENGTH_SHORT);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<EhuodiApiBase<queryRechargeStatusResponse>> call, boolean isConnectSuccess) {
                            super.onFailure(call, isConnectSuccess);
                            // A pending dialog appears only when isConnectSuccess is true. When it
                            // is false, no dialog is shown here.
                            if (isConnectSuccess) {
                                showPendingDialog();
                            }
                            LoadingDialog.dismiss();
                        }

                    });
        }
    }


    /**
     * Reads the tag, order number and token extras from the current intent. With the "query" tag
     * but a missing order number or token, the activity finishes at once. Without that tag it does
     * nothing.
     */
    private void checkQueryRequest() {
        String tag = getIntent().getStringExtra("tag");
        String order_id = getIntent().getStringExtra("business_number");
        String apptoken = getIntent().getStringExtra("app_stoken");
        if ("query".equals(tag)) {

            if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(apptoken)) {
                queryRechargeStatus3(apptoken, order_id);
            } else {
                finish();
            }
        }

    }

    //充值中状态
    private void showPendingDialog() {
        // Built once and reused. Unlike the other two dialogs, it is created with false as the
        // second builder argument and has no title.
        if (pendingDialog == null) {


            pendingDialog = (new BaseDialog.Builder(this, false))
                    .setMessage("暂未查询到您的充值结果，您可以过几分钟再查看。")
                    .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View v) {
                            finish();
                            return false;
                        }
                    })
                    .create();
            pendingDialog.setOnShowListener(new ShowListener());
            pendingDialog.setOnDismissListener(new DismissListener());

        }
        pendingDialog.show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it. Nothing here runs handleIntent
        // or the query check again.
        setIntent(intent);

        logger.info("-------------WXPayEntryActivivty onNewIntent-----------------");
    }


    @Override
    public void onReq(BaseReq req) {
        logger.info("-------------WXPayEntryActivivty onReq-----------------");
    }

    @Override
    public void onResp(BaseResp resp) {
        // The four arguments fill the {} placeholders in order: error code, error text,
        // transaction and openId.
        logger.info("-------------WXPayEntryActivivty onResp-----------------"
                + "errCode:{},errMsg:{},transaction:{},openId:{}", resp.errCode, resp.errStr, resp.transaction, resp.openId);
        // Sends a broadcast, limited to this app's package, telling other screens to close the
        // query view before the response is handled.
        Intent intent = new Intent("CLOSE_QUERY_VIEW");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            logger.info("-------------WXPayEntryActivivty onResp0-----------------");

            // An error code of 0 posts a success event, -2 a cancel event, and any other value a
            // generic error event. Posting as sticky keeps the last event of each type, so a
            // subscriber that registers later still receives it.
            if (resp.errCode == 0) {
                EventBus.getDefault().postSticky(new WXPaySuccessEvent());
            } else if (resp.errCode == -2) {
                EventBus.getDefault().postSticky(new WXPayCancelEvent());
            } else {
                EventBus.getDefault().postSticky(new WXPayErrorEvent());
            }

        } else {
            logger.info("-------------WXPayEntryActivivty onResp 3-----------------");

        }
        // The activity closes after every response, whatever its type.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        // Each showing dialog is dismissed so none outlives the activity's window. Any exception
        // from dismissal is printed rather than thrown.
        try {
            if (failureDialog != null && failureDialog.isShowing()) {
                failureDialog.dismiss();
            }
            if (successDialog != null && successDialog.isShowing()) {
                successDialog.dismiss();
            }
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            if (spareDialog != null && spareDialog.isShowing()) {
                spareDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
