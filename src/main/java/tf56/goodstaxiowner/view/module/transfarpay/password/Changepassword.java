/*
 * Screen for changing the payment password: submit checks three six-character inputs, locks the
 * button, shows a loading dialog and sends a signed request, and onResponseCallback later undoes
 * that busy state and reports the outcome. The input and button fields are protected and are
 * filled by a subclass before submit or initTitle run. Replies arrive as WalletTokenQuery events
 * on the default EventBus, so the activity registers in onStart and stays registered until
 * onDestroy. onStop reports the page stop to AopEventTracker through a join point built once at
 * class load.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.wallet.WalletTokenQuery;
import com.draleno.module.rpc.response.MyWalletApiBase;

import java.text.SimpleDateFormat;
import java.util.Date;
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
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.SecurityPasswordEditText;

public class Changepassword extends MobileActivity {

    private static final Logger logger = LoggerFactory
            .getLogger("Setmobilepaymentpassword");


    protected SecurityPasswordEditText oldPasswordInput;

    protected SecurityPasswordEditText newPasswordInput;

    protected SecurityPasswordEditText confirmPasswordInput;

    protected Button submitButton;

    /**
     * Formats the request timestamp from year to second with no separators, fourteen digits, and
     * the same string is both signed and sent.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    /**
     * Only writes a log line; the subclass calls it during onCreate.
     */
    protected void showLoading2() {
        logger.info("initAfterInject");
    }

    protected void initTitle() {
        setTitleText("修改支付密码");
        setTitle("返回");

    }

    protected void submit() {

        checkInputAndSubmit();

    }

    /**
     * Checks run in order and the first failure shows its toast and returns, so one message
     * appears at a time. For example, an old password of "12345" stops at the first check, while a
     * new "123456" confirmed as "123465" passes every length check and stops at the match check.
     * Only when all checks pass is the button locked, and onResponseCallback is the only place
     * that unlocks it.
     */
    private void checkInputAndSubmit() {
        String oldPassword = oldPasswordInput.getstr();
        String newPassword = newPasswordInput.getstr();
        String confirmPassword = confirmPasswordInput.getstr();

        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() != 6) {
            TipUtil.showToast("请输入6位原密码", false);
            return;
        }

        if (TextUtils.isEmpty(newPassword) || newPassword.length() != 6) {
            TipUtil.showToast("请输入6位新密码", false);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)
                || confirmPassword.length() != 6) {
            TipUtil.showToast("请再次输入6位新密码", false);
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            TipUtil.showToast("两次密码输入不一致", false);
            return;
        }
        submitButton.setClickable(false);
        LoadingDialog.show(this, true);
        requestUpdatePassword();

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
     * Reads the session values, hashes both passwords with Md5Utils.md5, signs every parameter and
     * sends the same values positionally. The signature covers exactly the strings sent, so a
     * value added, dropped or changed on only one side no longer matches it.
     */
    private void requestUpdatePassword() {
        Date date = new Date();
        MyWalletApi api = ApiFactory.create(MyWalletApi.class);
        String timestamp = dateFormat.format(date);
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        String accountnumber = UserSession.getLoginResult().getAccountNumber();
        String tradepwd = Md5Utils.md5(newPasswordInput.getstr());
        String oldtradepwd = Md5Utils.md5(oldPasswordInput.getstr());

        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        params.put("partyid", UserSession.getLoginResult().getPartyid());
        params.put("accountnumber", UserSession.getLoginResult()
                .getAccountNumber());
        params.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
        params.put("tradepwd", Md5Utils.md5(newPasswordInput.getstr()));
        params.put("oldtradepwd", Md5Utils.md5(oldPasswordInput.getstr()));
        // The stored device fingerprint goes into both the signed map and the call.
        String clientdfp = SaveDataUtil.getString(
                "sp_frms_fingerprint", "");
        params.put("clientdfp", clientdfp);
        params.put("sourcecode", "0303010101");
        params.put("terminal", "Android");
        // Computed after the last put, so all ten entries are covered.
        String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
        // The arguments must follow the API method's parameter order. The callback is created for
        // WalletTokenQuery, which is the event type that onResponseCallback subscribes to.
        api.updatePartyAccountTradePwdByOldTradePwd("YOUR_APP_ID", timestamp,sign,app_stoken,partyid,accountnumber,
                tradepwd,oldtradepwd,clientdfp,"0303010101","Android").enqueue(RpcCallbackFactory.create(WalletTokenQuery.class));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and onStart runs again after
        // every onStop, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered only here, so a reply that arrives while the screen is stopped is still
        // handled.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Logs the stop before the normal stop, and any throwable is rethrown unchanged.
        try {
            AopEventTracker.getInstance().logFragmentStop(Factory.makeJP(onStopJoinPoint, this, this));
            super.onStop();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Runs on the main thread for each WalletTokenQuery posted while registered. The loading
     * dialog and the button lock are undone first, whatever the outcome. A successful call with
     * result "success" shows a toast and a dialog whose button finishes the screen. A successful
     * call with any other result shows the server message, and a failed call shows
     * getErrorMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseCallback(WalletTokenQuery tokenReponse) {
        logger.info("onResponseCallback:{}", tokenReponse);
        LoadingDialog.dismiss();
        submitButton.setClickable(true);
        // Stays true only when the call itself failed, because both success branches clear it.
        boolean showError = true;
        if (tokenReponse.isSuccess()) {
            MyWalletApiBase<String> commonBean = tokenReponse.getBody();
            if ("success".equals(commonBean.getResult())) {
                TipUtil.showToast("密码修改成功！", false);
                View bottomView = LayoutInflater.from(this).inflate(
                        R.layout.dialog_content_message, null);
                TextView textView = (TextView) bottomView
                        .findViewById(R.id.dialog_message);
                textView.setText("支付密码重置成功,切勿将信息告诉他人!");
                dialog = new BaseDialog.Builder(this, false)
                        .setTitle(getString(R.string.message_alert))
                        .setBottomView(bottomView)
                        .addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View button) {
                                finish();
                                return false;
                            }
                        }).create();

                dialog.show();
                showError = false;
            } else {
                TipUtil.showToast(commonBean.getMessage(), false);
                showError = false;
            }

        }
        if (showError) {
            TipUtil.showToast(tokenReponse.getErrorMessage(this), false);
        }

    }

    /**
     * Holds the success dialog built in onResponseCallback.
     */
    private ConfigurableDialog dialog = null;

    /**
     * JoinPoint Tools 统计页面
     */
    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("Changepassword.java",
                Changepassword.class);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "tf56.goodstaxiowner.view.module.transfarpay.password.Changepassword", "", "", "", "void"), 184);
    }

    /**
     * Has no initializer, so the value set by the earlier static block is not reset when this
     * declaration is reached.
     */
    private static JoinPoint.StaticPart onStopJoinPoint;

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to the type parameter is unchecked and does nothing at run time, so the
        // original throwable is thrown as is. The RuntimeException return type lets callers write
        // throw sneakyThrow(e).
        throw (T) throwable;
    }

}
