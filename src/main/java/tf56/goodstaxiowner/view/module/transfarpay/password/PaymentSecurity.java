/*
 * Account-security screen that titles itself from the "type" extra and, for an authenticated user,
 * asks the server whether a payment password is set, unless the cached "setpaypsw" flag already
 * says so. querySetPaymentPassword signs the session values and sends them. onResponseCallback
 * receives WalletPayQuery events on the default EventBus and caches the answer. On "false" it
 * shows a prompt that opens the set-password screen with type 1 and closes this one.
 * openSetPassword opens that screen with type 2, and openChangePassword opens the change screen.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.wallet.WalletPayQuery;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.AuthUtils;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class PaymentSecurity extends MobileActivity {

    private static final Logger logger = LoggerFactory
            .getLogger("PaymentSecurity");

    protected FrameLayout topLayout, bottomLayout;

    protected void showLoading2() {

        logger.info("initAfterInject");
    }


    protected void initTitle() {
        // This is null when the extra is absent, and then, like any value other than "my_safe", it
        // selects the set-password title.
        paymentType = getIntent().getStringExtra("type");
        if (paymentType != null && paymentType.equals("my_safe")) {
            setTitleText("账户安全");
        } else {
            setTitleText("设置支付密码");
        }
        setTitle("返回");
        checkPaymentPassword();
    }

    /**
     * Queries only when authentication passes and the cached flag reads false. Once
     * onResponseCallback stores true, later visits send no request.
     */
    private void checkPaymentPassword() {

        if (AuthUtils.AuthGuard
                .checkAuthenticated(ActivityTracker.getInstance().getLastActivity(),
                        true)) {
            boolean hasSetPay = UserSession.getBoolean(
                    PaymentSecurity.this, "setpaypsw");
            if (!hasSetPay) {
                querySetPaymentPassword();
            }
        }

    }

    public void openChangePassword() {

        startActivity(new Intent(this, Changepassword_.class));
    }

    public void openSetPassword() {

        Intent intent = new Intent(this, Setmobilepaymentpassword_.class);
        Bundle bundle = new Bundle();
        // Type 2 marks this entry point, while the prompt in onResponseCallback opens the same
        // screen with type 1.
        bundle.putInt(Setmobilepaymentpassword.TYPE_EXTRA_KEY,
                2);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the loading dialog that onResponseCallback dismisses. The values that are signed are
     * passed positionally to selectSetTradepwd, so the map and the call must change together.
     */
    private void querySetPaymentPassword() {
        LoadingDialog.show(this, true);
        MyWalletApi api = ApiFactory.create(MyWalletApi.class);
        String timestamp = CheckUtils.getTimestamp();
        String accountnumber = UserSession.getLoginResult()
                .getAccountNumber();

        String partyid = UserSession.getLoginResult().getPartyid();
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("accountnumber", accountnumber);
        params.put("appid", "YOUR_APP_ID");
        params.put("partyid", partyid);
        params.put("app_stoken", app_stoken);
        String clientdfp = SaveDataUtil.getString(
                "sp_frms_fingerprint", "");
        params.put("clientdfp", clientdfp);
        params.put("sourcecode", "0303010101");
        params.put("terminal", "Android");
        // Computed after all eight entries are in the map.
        String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
        // The callback is created for WalletPayQuery, which is the event type that
        // onResponseCallback subscribes to.
        api.selectSetTradepwd(timestamp, accountnumber,"YOUR_APP_ID",partyid,app_stoken,sign,clientdfp,"0303010101","Android").enqueue(RpcCallbackFactory.create(WalletPayQuery.class));
	}


    @Override
    protected void onStart() {
        super.onStart();
        // Guards against registering twice, because onStart runs again after each onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The screen stays registered while stopped, so a late reply still dismisses the loading
        // dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        try {
            // Logs the stop first, and any throwable is rethrown unchanged.
            AopEventTracker.getInstance().logFragmentStop(Factory.makeJP(onStopJoinPoint, this, this));
            super.onStop();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs on the main thread for each WalletPayQuery posted while registered, after the loading
     * dialog is dismissed. For a successful call the data string decides: "false" caches false and
     * shows the prompt, and any other value caches true. Only a failed call shows getErrorMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseCallback(WalletPayQuery tokenReponse) {
        logger.info("onResponseCallback:{}", tokenReponse);
        LoadingDialog.dismiss();
        boolean showError = true;
        if (tokenReponse.isSuccess()) {
            String data = tokenReponse.getBody().getData();
            logger.error(data);
            // The match is exact and case-sensitive, so "False" takes the else branch and marks
            // the password as set.
            if (data.equals("false")) {
                UserSession.putBoolean(PaymentSecurity.this,
                        "setpaypsw", false);

                View bottomView = LayoutInflater.from(this).inflate(
                        R.layout.dialog_content_message, null);
                TextView textView = (TextView) bottomView
                        .findViewById(R.id.dialog_message);
                textView.setText("您尚未设置支付密码，请立即设置");
                dialog = new BaseDialog.Builder(this, false)
                        .setTitle(getString(R.string.message_alert))
                        .setBottomView(bottomView)
                        .addPositiveButton("立即设置", new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View button) {
                                Intent intent = new Intent(PaymentSecurity.this,
                                        Setmobilepaymentpassword_.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt(Setmobilepaymentpassword.TYPE_EXTRA_KEY,
                                        1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Closes this screen once the set-password screen has been
                                // started.
                                finish();
                                return false;
                            }
                        }).create();

                dialog.show();
                showError = false;

            } else {
                UserSession.putBoolean(PaymentSecurity.this,
                        "setpaypsw", true);
                showError = false;

            }
        }
        if (showError) {
            TipUtil.showToast(tokenReponse.getErrorMessage(this), false);
        }

    }

    /**
     * Holds the prompt dialog built in onResponseCallback.
     */
    private ConfigurableDialog dialog = null;
    /**
     * initTitle overwrites this with the intent extra, which may be null.
     */
    private String paymentType = "";

    /**
     * JoinPoint Tools 统计页面
     */

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PaymentSecurity.java", PaymentSecurity.class);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity", "", "", "", "void"), 192);
    }

    /**
     * Has no initializer, so the value from the earlier static block remains.
     */
    private static JoinPoint.StaticPart onStopJoinPoint;

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Rethrows the original throwable without declaring it. The return type lets callers write
        // throw sneakyThrow(e).
        throw (T) throwable;
    }


}
