/*
 * Runs the first step of setting or recovering the payment password: the user enters a phone
 * number, an ID card number and a verification code, and goToNext checks them and starts the next
 * step with them. The code is requested by SMS or, from the help dialog, by voice. Both requests
 * are signed and enqueued, and their replies reach the two onResponseCallback subscribers, which
 * show the server message and drive a per-second countdown on countdownButton. EventBus
 * registration spans onStart to onDestroy, and onDestroy also stops the countdown. Lifecycle and
 * click events are logged through AopEventTracker.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.wallet.WalletCardQuery;
import com.draleno.module.rpc.wallet.WalletRecordQuery;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.device.ActivityStack;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.transfarpay.password.countdown.CountdownHandler;

public class Setmobilepaymentpassword extends MobileActivity {
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onStopJoinPoint = null;
    /**
     * Intent extra key for the flow type, read as an int in initViews.
     */
    public static String TYPE_EXTRA_KEY = "types";
    private static final Logger LOG = LoggerFactory.getLogger("Setmobilepaymentpassword");
    protected Button countdownButton;
    protected EditText idCardEdit;
    protected EditText codeEdit;
    protected EditText phoneEdit;
    protected FrameLayout sendLayout;
    protected Button sendButton;
    /**
     * Flow type from the intent: 1 selects the set labels and 2 the forgot labels in requests; it
     * stays 0 when the intent has no extras.
     */
    private int type = 0;
    Handler uiHandler = new Handler();
    /**
     * Built in initViews around countdownButton and sendLayout; onDestroy calls removeMessages on
     * it and then drops it.
     */
    private CountdownHandler countdownPresenter;
    /**
     * Seconds left on the countdown: reset to 30 on each successful send, decremented once per
     * timer tick, and allowed to go below zero while the task keeps running.
     */
    private int countdownSeconds = 30;
    /**
     * Timer and task are created lazily by startCountdown and released together by stopCountdown;
     * a non-null task means a countdown is already scheduled.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Flips on every successful send; the flip back to true is what makes the next start stop the
     * running timer first.
     */
    private boolean canSend = true;
    RequestBuilder.RequestParams dialogHelper = new RequestBuilder.RequestParams();
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 3 is handled: its obj, cast to String, is written into the code field, and
            // all other messages are ignored.
            switch (msg.what) {
                case 3:
                    String code = (String) msg.obj;
                    codeEdit.setText(code);
                    break;
            }
        }
    };

    static {
        initJoinPoints();
    }

    /**
     * Accepts ASCII digits only, but the * also lets an empty string match, which onSendCodeClick
     * rules out beforehand; for example "12a" gives false and "" gives true.
     */
    public static boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    protected void showLoading2() {
        LOG.info("initAfterInject");
    }

    protected void initViews() {
        setTitleText("设置密码");
        setTitle("返回");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when the key is missing; only 1 gets the set-payment-password title,
            // so 0 and 2 both get the forgot-payment-password title.
            type = bundle.getInt(TYPE_EXTRA_KEY);
            if (type == 1) {
                setTitleText("设置支付密码");
            } else {
                setTitleText("忘记支付密码");
            }
        }
        // Captures whatever countdownButton and sendLayout hold at this point, so it must run
        // after those fields are bound.
        countdownPresenter = new CountdownHandler(countdownButton, sendLayout);
    }

    /**
     * The checks run in order and stop at the first failure: phone format, ID format, match with
     * the verified certificate number, then a non-empty code. Only the ID mismatch and the empty
     * code show a toast here.
     */
    protected void goToNext() {
        String str_iphone = phoneEdit.getText().toString().trim();
        String str_idcard = idCardEdit.getText().toString().trim();
        String str_verifyCode = codeEdit.getText().toString().trim();
        if (!CheckUtils.checkPhone(str_iphone)) {
            return;
        }

        if (!CheckUtils.checkIdCard(str_idcard)) {
            return;
        }

        // With no party info in the session the ID is not compared; with party info, the trimmed
        // input must equal the certificate number exactly.
        if (UserSession.getPartyInfo() != null && !str_idcard.equals(UserSession.getPartyInfo().getCertificatenumber())) {
            if (!str_idcard.equals(UserSession.getPartyInfo().getCertificatenumber())) {
                TipUtil.showToast("身份证号必须与实名认证时的证件号一致", false);
                return;
            }
        }

        if (!CheckUtils.isNotEmpty(str_verifyCode)) {
            TipUtil.showToast("验证号码没有输入", false);
            return;
        }
        // The next step gets the flow type and the three trimmed inputs; this activity is
        // registered in ActivityStack first, and the result comes back under request code 2.
        Intent mIntent = new Intent(Setmobilepaymentpassword.this, Setmobilepaymentpassword_two_.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("iphone", str_iphone);
        bundle.putString("sfzNum", str_idcard);
        bundle.putString("pay_duanxins", str_verifyCode);
        mIntent.putExtras(bundle);
        ActivityStack.register(Setmobilepaymentpassword.this, "Setmobilepaymentpassword");
        startActivityForResult(mIntent, 2);
    }

    /**
     * Shows the current seconds at once. If no task exists yet, it schedules one that ticks every
     * second starting immediately. If a task already runs, it is not rescheduled and simply
     * continues from the reset countdownSeconds.
     */
    private void startCountdown() {
        countdownButton.setText(countdownSeconds + "");
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick runs on the UI thread. Starting from 1, a tick shows 1,
                            // drops to 0 and enables the button; later ticks show the retry text
                            // and keep decrementing until stopCountdown cancels the task.
                            if (countdownSeconds > 0) {
                                countdownButton.setText(countdownSeconds + "");
                            } else {
                                countdownButton.setText("重新获取");
                            }
                            countdownSeconds--;
                            if (countdownSeconds <= 0) {
                                countdownButton.setEnabled(true);
                            }
                        }
                    });
                }
            };
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled, which makes the next
     * startCountdown build new ones.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    protected void onSendCodeClick() {
        // Repeated taps caught by isFastDoubleClick are dropped before any check or request.
        if (CheckUtils.isFastDoubleClick()) {
            return;
        }

        String mobilePhone = phoneEdit.getText().toString().trim();
        // The phone is checked for empty, then for exactly 11 characters, then for digits only,
        // each with its own message. A 10-character input stops at the length check; 11 characters
        // with a letter stop at the digit check.
        if (TextUtils.isEmpty(mobilePhone)) {
            TipUtil.showToast(getString(R.string.mobile_null_error), false);
            return;
        } else if (mobilePhone.length() != 11) {
            TipUtil.showToast(getString(R.string.mobile_illegal), false);
            return;
        } else if (!isDigits(mobilePhone)) {
            TipUtil.showToast(getString(R.string.mobile_format_error), false);
            return;
        }

        sendSmsCode();
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // The loading dialog shown here is dismissed by the WalletRecordQuery subscriber when the
        // reply arrives.
        LoadingDialog.show(this, true);
        MyWalletApi api = ApiFactory.create(MyWalletApi.class);
        String mobile = phoneEdit.getText().toString().trim();
        String timeStamp = CheckUtils.getTimestamp();
        // Assumes the session holds a login result; its token is both sent and signed.
        String appstoken = UserSession.getLoginResult().getApp_stoken();
        // This local label shadows the type field: 1 and 2 map to the set and forgot labels, and
        // any other value leaves it empty.
        String type = "";
        if (this.type == 1) {
            type = "设置支付密码";
        } else if (this.type == 2) {
            type = "忘记支付密码";
        }
        // The map mirrors, value for value, the arguments passed to smsSendMessage and is used
        // only to build the signature. A parameter changed in the call must also change here, or
        // the signature will cover values other than those sent.
        Map params = new HashMap<>();
        params.put("datasource","webapp");
        params.put("appid","YOUR_APP_ID");
        params.put("mobilenumber",mobile);
        params.put("timestamp",timeStamp);
        params.put("shortnumber","200");
        params.put("app_stoken",appstoken);
        params.put("minute","30");
        params.put("type",type);
        String fingerPrint = SaveDataUtil.getString("sp_frms_fingerprint","");
        params.put("clientdfp",fingerPrint);
        params.put("sourcecode","0303010101");
        params.put("terminal","Android");
        // The callback is created for WalletRecordQuery, the type the first onResponseCallback
        // subscribes to.
        api.smsSendMessage("webapp", "YOUR_APP_ID", mobile, timeStamp, "200",
                appstoken, "30", type, SignUtils.buildSign(params,SignUtils.SIGN_KEY), fingerPrint, "0303010101", "Android")
                .enqueue(RpcCallbackFactory.create(WalletRecordQuery.class));
    }

    /**
     * 获取语音验证码
     */
    final void sendVoiceCode() {
        // Same request as sendSmsCode, sent to the voice endpoint. It is called from the help
        // dialog's listener, and its reply is created as a WalletCardQuery, which the second
        // subscriber handles.
        LoadingDialog.show(this, true);
        MyWalletApi api = ApiFactory.create(MyWalletApi.class);
        String mobile = phoneEdit.getText().toString().trim();
        String timeStamp = CheckUtils.getTimestamp();
        String appstoken = UserSession.getLoginResult().getApp_stoken();
        String type = "";
        if (this.type == 1) {
            type = "设置支付密码";
        } else if (this.type == 2) {
            type = "忘记支付密码";
        }
        // The signed map again mirrors the call arguments one for one.
        Map params = new HashMap<>();
        params.put("datasource","webapp");
        params.put("appid","YOUR_APP_ID");
        params.put("mobilenumber",mobile);
        params.put("timestamp",timeStamp);
        params.put("shortnumber","200");
        params.put("app_stoken",appstoken);
        params.put("minute","30");
        params.put("type",type);
        String fingerPrint = SaveDataUtil.getString("sp_frms_fingerprint","");
        params.put("clientdfp",fingerPrint);
        params.put("sourcecode","0303010101");
        params.put("terminal","Android");
        api.smsSendVoiceShortMessage("webapp", "YOUR_APP_ID", mobile, timeStamp, "200",
                appstoken, "30", type, SignUtils.buildSign(params,SignUtils.SIGN_KEY), fingerPrint, "0303010101", "Android")
                .enqueue(RpcCallbackFactory.create(WalletCardQuery.class));
    }

    /**
     * 帮助弹出层
     */
    protected void showHelpDialog() {
        // The dialog is shown before the listener is attached; the listener gets the dialog so it
        // can cancel it after requesting the voice code.
        View layout = this.getLayoutInflater().inflate(R.layout.yanzhemg, null);
        FrameLayout zhidaoBtn = (FrameLayout) layout.findViewById(R.id.zhidao);//语音
        AlertDialog dialog = new AlertDialog.Builder(this).setView(layout)
                .show();
        zhidaoBtn.setOnClickListener(new VoiceCodeClickListener(this, dialog));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            // The hide event is logged before the parent's onDestroy runs.
            AopEventTracker.getInstance().logFragmentHide(joinPoint);
            super.onDestroy();
            if (this.countdownPresenter != null) {
                this.countdownPresenter.removeMessages(1000);
                this.countdownPresenter = null;
            }
            // Stops the timer so its task no longer posts updates to this activity's button after
            // destroy.
            stopCountdown();
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
            rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            // Start and stop events are logged before the parent's callbacks run.
            AopEventTracker.getInstance().logFragmentStart(joinPoint);
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Throwable throwable) {
            rethrow(throwable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onDestroy, so a response that lands while the
        // activity is stopped is still handled.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentStop(joinPoint);
            super.onStop();
        } catch (Throwable throwable) {
            rethrow(throwable);
        }
    }

    /**
     * Delivered on the main thread, so the views and uiHandler can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(WalletRecordQuery callBack) {
        LOG.info("onResponseCallback:{}", callBack);
        // Dismissed on every reply, whether or not it succeeded.
        LoadingDialog.dismiss();
        boolean flag = false;
        // isSuccess covers the call itself; a successful call can still carry a non-success
        // result, which only shows the server message.
        if (callBack.isSuccess()) {
            MyWalletApiBase<String> result = (MyWalletApiBase) callBack.getBody();
            String msg = result.getMessage();
            if ("success".equals(result.getResult())) {
                countdownButton.setEnabled(false);
                countdownSeconds = 30;
                // canSend starts true. The first success flips it to false and starts a new timer.
                // The second flips it to true, stops the running timer and starts a fresh one. The
                // third flips it to false, so the running task is kept and just counts on from the
                // reset 30.
                canSend = !canSend;
                if (canSend) {
                    stopCountdown();
                }
                // Posted rather than called directly, so the countdown starts after this handler
                // returns, with countdownSeconds already reset and any old timer already stopped.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
                TipUtil.showToast(msg, false);
            } else {
                TipUtil.showToast(msg, false);
            }
        } else {
            flag = true;
        }
        if (flag) {
            // A failed call shows the error text from the callback instead of a server message.
            TipUtil.showToast(callBack.getErrorMessage(this), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(WalletCardQuery callBack) {
        LOG.info("onResponseCallback:{}", callBack);
        LoadingDialog.dismiss();
        boolean flag = false;
        if (callBack.isSuccess()) {
            MyWalletApiBase<String> result = (MyWalletApiBase) callBack.getBody();
            String msg = result.getMessage();
            if ("success".equals(result.getResult())) {
                countdownButton.setEnabled(false);
                countdownSeconds = 30;
                canSend = !canSend;
                if (canSend) {
                    stopCountdown();
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
                TipUtil.showToast(msg, false);
            } else {
                TipUtil.showToast(msg, false);
            }
        } else {
            flag = true;
        }
        if (flag) {
            TipUtil.showToast(callBack.getErrorMessage(this), false);
        }
    }

    /**
     * Built once at class load; each lifecycle method pairs its description with this instance
     * through makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("Setmobilepaymentpassword.java", Setmobilepaymentpassword.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword", "", "", "", "void"), 335);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword", "", "", "", "void"), 344);
        onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword", "", "", "", "void"), 363);
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Listener for the help dialog's voice row; it keeps the activity and the dialog and passes
     * each tap through the repeat-tap gate.
     */
    static class VoiceCodeClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;
        final Setmobilepaymentpassword activity;
        final Dialog dialog;

        static {
            initJoinPoint();
        }

        VoiceCodeClickListener(Setmobilepaymentpassword activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("Setmobilepaymentpassword.java", VoiceCodeClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword$VoiceCodeClickListener", "android.view.View", "v", "", "void"), 239);
        }

        /**
         * Requests the voice code and then cancels the dialog; if the request throws, the dialog
         * stays open and aroundViewClick prints the throwable.
         */
        private static final void performClick(VoiceCodeClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.activity.sendVoiceCode();
            listener.dialog.cancel();
        }

        // Skips the click when the same target is clicked again too quickly.
        private static final void aroundViewClick(VoiceCodeClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("ViewClick", "aroundViewClick");
            Object clickedView = null;
            Object[] args = proceedingJoinPoint.getArgs();
            // The first join point argument is the clicked view. With no arguments clickedView stays null.
            if (args.length != 0) {
                clickedView = args[0];
            }
            // Runs unless this is a quick repeat on the same stored view. The stored view is the
            // static one in AopEventTracker, shared with every other tracked click.
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                try {
                    performClick(listener, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            // Stored whether or not the tap ran.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }

        @Override
        public void onClick(View view) {
            // The view is the join point's only argument, read back as args[0] in aroundViewClick.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
