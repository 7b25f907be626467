/*
 * Handles the second step of setting or resetting the six-digit payment password. loadIntentExtras
 * reads the phone, ID number, code and mode from the intent extras. On submit, validateAndSubmit
 * checks both entries, shows a loading dialog and disables the button, then requestTradePwd sends
 * a signed request built from the MD5 of the password and session values. The reply comes back
 * through EventBus to onResponseCallback, which re-enables the button and either confirms success
 * or shows an error. The lifecycle overrides register and unregister the EventBus subscriber and
 * log start, stop and Umeng pause and resume events.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.os.Bundle;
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
import com.draleno.module.rpc.wallet.WalletBalanceQuery;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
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
import tf56.goodstaxiowner.view.device.ActivityStack;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.SecurityPasswordEditText;

public class Setmobilepaymentpassword_two extends MobileActivity
{

    /**
     * Join point description for onStop, built once in the static block below.
     */
    private static JoinPoint.StaticPart onStopStaticPart = null;

    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static
    {
        initJoinPoints();
    }

    /**
     * Logger named "Setmobilepaymentpassword_two".
     */
    private static final Logger LOG = LoggerFactory.getLogger("Setmobilepaymentpassword_two");

    /**
     * Bound by the subclass in onViewChanged; getstr supplies the typed password.
     */
    protected SecurityPasswordEditText passwordField;

    protected SecurityPasswordEditText confirmPasswordField;

    protected Button submitButton;

    /**
     * Gives 14 digits: a four-digit year, then two digits each for month, day, hour, minute and
     * second. Locale.US keeps the digits ASCII. It is used for the request timestamp.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    //手机号
    private String phone;

    //身份证号
    private String idCardNumber;

    //验证码
    private String verifyCode;

    /**
     * The value 1 selects setTradePwd; any other value, including the 0 that getInt returns when
     * the key is absent, selects the forgot-password path.
     */
    private int payType;

    /**
     * Holds the success dialog once it is shown.
     */
    private ConfigurableDialog dialog = null;

    private static void initJoinPoints()
    {
        Factory factory = new Factory("Setmobilepaymentpassword_two.java", Setmobilepaymentpassword_two.class);
        onStopStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop",
            "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_two", "", "", "", "void"),
            100);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume",
            "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_two", "", "", "", "void"),
            224);
    }

    /**
     * Only logs. The subclass calls it from restoreAfterRecreate, before super.onCreate.
     */
    protected void showLoading2()
    {
        LOG.info("initAfterInject");

    }

    /**
     * Called from the subclass's onViewChanged after the views are bound. The launching intent
     * must carry extras, because a null bundle would make the getString calls throw
     * NullPointerException.
     */
    protected void loadIntentExtras()
    {
        setTitleText("设置支付密码");
        setTitle("返回");
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("iphone");
        idCardNumber = bundle.getString("sfzNum");
        payType = bundle.getInt("type");
        verifyCode = bundle.getString("pay_duanxins");
    }

    // 提交
    protected void onSubmitClick()
    {
        validateAndSubmit();
    }

    /**
     * Checks run in order, and only the first failure is toasted. Example: "123456" and "12345"
     * give "请再次输入6位新密码"; "123456" and "123457" give "您两次输入的密码不一致"; a match shows the loading
     * dialog and sends the request.
     */
    private void validateAndSubmit()
    {

        String passwordStr = passwordField.getstr();
        String confirmPasswordStr = confirmPasswordField.getstr();

        if (TextUtils.isEmpty(passwordStr) || passwordStr.length() != 6)
        {
            TipUtil.showToast("请输入6位新密码", false);
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordStr) || confirmPasswordStr.length() != 6)
        {
            TipUtil.showToast("请再次输入6位新密码", false);
        }
        else if (!passwordStr.equals(confirmPasswordStr))
        {
            TipUtil.showToast("您两次输入的密码不一致", false);
        }
        else
        {
            LoadingDialog.show(this, true);
            // The button stays unclickable until onResponseCallback re-enables it, which prevents
            // a second request while one is in flight.
            submitButton.setClickable(false);
            requestTradePwd();
        }
    }

    /**
     * Back is handled on ACTION_DOWN by finishing the screen and consuming the event; every other
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            finish();
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Reads the token and ID values from UserSession.getLoginResult(), so a login result must be
     * present. The password is read again from passwordField rather than reusing the validated
     * copy.
     */
    private void requestTradePwd()
    {
        MyWalletApi api = ApiFactory.create(MyWalletApi.class);
        Date date = new Date();
        String currentTime = dateFormat.format(date);
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        String accountNumber = UserSession.getLoginResult().getAccountNumber();
        String tradepwd = passwordField.getstr();
        // Only the MD5 of the six digits is sent; the plain password is never put in the request.
        tradepwd = Md5Utils.md5(tradepwd);
        String partytype = UserSession.getLoginResult().getPartytype();// 会员类型
        String certificatenumber = idCardNumber; // 身份证号
        String identifycode = verifyCode; // 验证码
        String iphone = phone; // 手机号
        Map<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("timestamp", currentTime);
        param.put("app_stoken", app_stoken);
        param.put("tradepwd", tradepwd);
        param.put("certificatenumber", certificatenumber);
        // The forgot-password request also carries a type label and the SMS code; the set-password
        // request omits both.
        if (payType != 1)
        {
            param.put("type", "忘记支付密码");
            param.put("identifycode", identifycode);
        }
        // Falls back to an empty string when no fingerprint has been saved.
        param.put("clientdfp", SaveDataUtil.getString("sp_frms_fingerprint", ""));
        param.put("sourcecode", "0303010101");
        param.put("terminal", "Android");
        // The signature is computed over the map before "sign" is added, so it covers every entry
        // except itself. A parameter put after this line would not be signed.
        String sign = SignUtils.buildSign(param, SignUtils.SIGN_KEY);
        param.put("sign", sign);

        // The endpoint is chosen by payType. The callback is created for WalletBalanceQuery, the
        // event type that onResponseCallback subscribes to.
        api = ApiFactory.create(MyWalletApi.class);
        (payType == 1 ? api.setTradePwd(param) : api.forgetTradePwd(param))
            .enqueue(RpcCallbackFactory.create(WalletBalanceQuery.class));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Reports the pause to Umeng analytics after the framework's own handling.
        MobclickAgent.onPause(Setmobilepaymentpassword_two.this);
    }

    // 处理RPC回调
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(WalletBalanceQuery event)
    {
        // Runs on the main thread. The loading dialog is dismissed and the button re-enabled in
        // every case, before the result is inspected.
        LOG.info("onResponseCallback:{}", event);
        LoadingDialog.dismiss();
        submitButton.setClickable(true);
        boolean needShowError = false;
        // A transport or RPC failure shows event.getErrorMessage. A reply that arrives but whose
        // result is not "success" shows the server's message instead.
        if (!event.isSuccess())
        {
            needShowError = true;
        }
        else
        {
            MyWalletApiBase<String> body = (MyWalletApiBase) event.getBody();

            String result = body.getResult();
            String message = body.getMessage();

            if ("success".equals(result))
            {
                // Records in the session that a payment password has now been set.
                UserSession.putBoolean(this, "setpaypsw", true);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);
                TextView content = (TextView) view.findViewById(R.id.dialog_message);
                content.setText("支付密码重置成功,切勿将信息告诉他人!");
                BaseDialog.Builder builder = new BaseDialog.Builder(this, false);
                builder.setTitle(getString(R.string.message_alert)).setBottomView(view);
                builder.addPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener()
                {
                    @Override
                    public boolean onButtonClick(View arg0)
                    {
                        // Closes every activity in ActivityStack and this screen when "我知道了" is
                        // tapped.
                        ActivityStack.finishAll();
                        finish();
                        return false;
                    }
                });
                dialog = builder.create();
                dialog.show();

            }
            else
            {
                TipUtil.showToast(message, false);
            }
        }

        if (needShowError)
        {
            TipUtil.showToast(event.getErrorMessage(this), false);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // onStart runs again on each return to the foreground, so the check prevents double
        // registration. The subscriber stays registered while the screen is stopped and is removed
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        try
        {
            // Logs the stop to the tracker before the framework's onStop.
            JoinPoint joinPoint = Factory.makeJP(onStopStaticPart, this, this);
            AopEventTracker.getInstance().logFragmentStop(joinPoint);
            super.onStop();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume()
    {
        try
        {
            // Logs the start, then lets the framework resume, then notifies Umeng.
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            AopEventTracker.getInstance().logFragmentStart(joinPoint);
            super.onResume();
            MobclickAgent.onResume(Setmobilepaymentpassword_two.this);
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Erasure of T lets the throwable, checked or not, leave onStop and onResume unchanged.
        throw (T) thrown;
    }

}
