/*
 * Receives WeChat Pay results through the WeChat open SDK and can also ask the backend for a
 * recharge's status. onCreate picks an app id by environment and hands the launch intent to the
 * SDK, which calls back onReq or onResp. It then starts a status query if the intent asks for one.
 * onResp broadcasts CLOSE_QUERY_VIEW inside the package and posts a sticky EventBus event for pay
 * responses. The query path shows a loading dialog and then one of three lazily built dialogs.
 * Pressing a dialog button or dismissing the dialog finishes the activity, and onDestroy dismisses
 * any dialog still showing.
 */
package cn.midelor.wftpay.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.resources.ResourceIds;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Each dialog is created on first use and then reused; keeping them as fields lets onDestroy
     * dismiss them.
     */
    ConfigurableDialog queryErrorDialog;
    ConfigurableDialog successDialog;
    ConfigurableDialog failureDialog;
    /**
     * Set only when both extras are non-empty; read by queryRechargeStatus2 to build the request.
     */
    private String businessNumber;
    private String appStoken;
    Logger logger = LoggerFactory.getLogger("WXPayEntryActivity");
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.pay_results);
        // A test environment gets the first app id and every other environment gets the second.
        if(DeviceUtils.isTestEnvironment(BaseApplication.getInstance())){
            wxApi = WXAPIFactory.createWXAPI(this, "<WECHAT_APP_ID_A>");
        }else{
            wxApi = WXAPIFactory.createWXAPI(this, "<WECHAT_APP_ID_B>");
        }
        // The SDK parses the intent and, when it carries a request or response, calls onReq or
        // onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
        logger.info("-------------WXPayEntryActivivty onCreate-----------------");
        queryRechargeIfNeeded();
    }

    private void queryRechargeIfNeeded() {
        String tag= getIntent().getStringExtra("tag");
        String businessNumber1= getIntent().getStringExtra("business_number");
        String appStoken= getIntent().getStringExtra("app_stoken");


        // A missing tag or any tag other than "query" starts no query here.
        if("query".equals(tag)){

            // If either the business number or the token is missing or empty, the activity closes
            // at once without showing a dialog.
            if(!TextUtils.isEmpty(businessNumber1)&&!TextUtils.isEmpty(appStoken)){
                this.businessNumber = businessNumber1;
                // The local appStoken shadows the field, so this.appStoken is needed to store it.
                this.appStoken=appStoken;
                queryRechargeStatus2();
            }else{
                finish();
            }
        }
    }

    /**
     * A null response shows nothing. Otherwise the message includes the amount from getHdbnumber.
     */
    private void showRechargeSuccess(queryRechargeStatusResponse queryRechargeStatusResponse) {

        if(queryRechargeStatusResponse!=null){
            String message = "您已成功充值"+queryRechargeStatusResponse.getHdbnumber()+"示例币";
            Toast.makeText(this,"充值成功",Toast.LENGTH_SHORT).show();

            // The dialog is built only once, so its message keeps the amount from the first
            // successful response for any later call.
            if (successDialog == null) {
                BaseDialog.Builder builder = new BaseDialog.Builder(WXPayEntryActivity.this, true)
                        .setTitle("充值成功")
                        .setMessage(message)
                        .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View v) {
                                finish();
                                return false;
                            }
                        });
                successDialog = builder.create();
                successDialog.setOnShowListener(new ShowListener());
                // DismissListener finishes the activity, so closing this dialog by any means ends
                // the activity.
                successDialog.setOnDismissListener(new DismissListener());
            }

            successDialog.show();
            Toast.makeText(this,"充值成功",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * resp only affects the toast; both calls in this class pass null, so that toast is not shown
     * from here.
     */
    private void showRechargeFailure(BaseResp resp) {
        if (failureDialog == null) {
            BaseDialog.Builder builder = new BaseDialog.Builder(WXPayEntryActivity.this, true)
                    .setTitle("充值失败")
                    .setMessage("付款可能存在延迟，如确认已支付请勿重复购买。稍后可到示例币“明细”页面查询充值结果。")
                    .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View v) {
                            finish();
                            return false;
                        }
                    });
            failureDialog = builder.create();
            failureDialog.setOnShowListener(new ShowListener());
            failureDialog.setOnDismissListener(new DismissListener());
        }
        failureDialog.show();
        if (resp != null) {
            Toast.makeText(this,"取消"+resp.errCode+"test",Toast.LENGTH_SHORT).show();
        }
    }

    /*
      查询充值结果并显示对应的对话框
     */
    private void queryRechargeStatus2() {

        // LoadingDialog is shown and dismissed through static calls; each of the two callbacks
        // dismisses it.
        LoadingDialog.show(WXPayEntryActivity.this);
        ApiFactory.create(EhuodiApi.class).queryRechargeStatus(businessNumber, appStoken)
                .enqueue(new ApiCallback<EhuodiApiBase<queryRechargeStatusResponse>>(WXPayEntryActivity.this) {
                    @Override

                    public void onSuccess(@NonNull EhuodiApiBase<queryRechargeStatusResponse> responseEhuodiApiBase) {

                        super.onSuccess(responseEhuodiApiBase);
                        LoadingDialog.dismiss();
                        // A null body, an error flag or missing data all lead to the failure
                        // dialog rather than the query-error dialog.
                        if (responseEhuodiApiBase == null || responseEhuodiApiBase.isError() || responseEhuodiApiBase.getData() == null) {
                            showRechargeFailure(null);
                            return;
                        }
                        // The status is matched against the literal strings for success and
                        // failure. Any other value, including null, is treated as a query error.
                        if ("成功".equals(responseEhuodiApiBase.getData().getRechargestatus())) {

                            showRechargeSuccess(responseEhuodiApiBase.getData());
                        } else if ("失败".equals(responseEhuodiApiBase.getData().getRechargestatus())) {
                            showRechargeFailure(null);
                        } else {
                            showQueryError();

                        }

                    }

                    @Override
                    public void onFailure(Call<EhuodiApiBase<queryRechargeStatusResponse>> call, boolean isHttpError) {
                        super.onFailure(call, isHttpError);
                        // A network or HTTP failure shows the query-error dialog, then removes the
                        // loading dialog.
                        showQueryError();
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Follows the same build-once, reuse pattern as the other two dialogs. Its dismissal also
     * finishes the activity.
     */
    private void showQueryError() {
        if (queryErrorDialog == null) {
            BaseDialog.Builder builder = new BaseDialog.Builder(WXPayEntryActivity.this, true)
                    .setTitle("查询异常")
                    .setMessage("暂未查询到您的充值结果，您可以过几分钟再查看。")
                    .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View v) {

                            finish();
                            return false;
                        }
                    });
            queryErrorDialog = builder.create();
            queryErrorDialog.setOnShowListener(new ShowListener());
            queryErrorDialog.setOnDismissListener(new DismissListener());
        }
        queryErrorDialog.show();
        Toast.makeText(this,"查询异常",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing is printed and ignored, so the teardown still completes.
        try {
            if (failureDialog != null && failureDialog.isShowing()) {
                failureDialog.dismiss();
            }
            if (successDialog != null && successDialog.isShowing()) {
                successDialog.dismiss();
            }
            if (queryErrorDialog != null && queryErrorDialog.isShowing()) {
                queryErrorDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one for later getIntent calls. It is not passed to
        // handleIntent and no query is started here.
        setIntent(intent);
        logger.info("-------------WXPayEntryActivivty onNewIntent-----------------");
        
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from the SDK are only logged.
        logger.info("-------------WXPayEntryActivivty onReq-----------------");
        
    }

    @Override
    public void onResp(BaseResp resp) {
        logger.info("-------------WXPayEntryActivivty onResp-----------------errCode:{},errMsg:{},transaction:{},openId:{}",resp.errCode,resp.errStr,resp.transaction,resp.openId);
        // The broadcast is limited to this app's package by setPackage. It is sent for every
        // response, before the type is checked.
        Intent intent = new Intent("CLOSE_QUERY_VIEW");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // Only responses of type 5 post an event; all other types are just logged.
        if (resp.getType() == 5) {
            logger.info("-------------WXPayEntryActivivty onResp0-----------------");
            // errCode 0 posts success, -2 posts cancel, and any other code posts error. Sticky
            // posting lets a subscriber that registers later still receive the result.
            switch (resp.errCode) {
                case 0:

                    WXPaySuccessEvent vent = new WXPaySuccessEvent();
                    EventBus.getDefault().postSticky(vent);

                    break;

                case -2://用户取消
                    EventBus.getDefault().postSticky(new WXPayCancelEvent());
                    break;


                default:
                    EventBus.getDefault().postSticky(new WXPayErrorEvent());
                    break;
            }
        } else {
            logger.info("-------------WXPayEntryActivivty onResp 3-----------------");
        }
        // Every response closes the activity, whatever its type or code.
        finish();


    }

    /**
     * Only logs the class name of the dialog being shown.
     */
    class ShowListener implements DialogInterface.OnShowListener {

        @Override
        public void onShow(DialogInterface dialog) {
            logger.info("dialog show:" + dialog.getClass().getName());
        }

    }

    /**
     * Finishes the activity whenever one of the three dialogs is dismissed.
     */
    class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            logger.info("dialog onDismiss:" + dialog.getClass().getName());
            finish();
        }
    }
}
