/*
 * Runs a compact SMS-code login. The user enters an 11-digit phone number, the done button asks
 * LoginVerifyCodePresenter to send a code, and the LoginCallbackView callbacks open and close the
 * popups that follow. A server image challenge opens PhotoVerifyPopupView, and its submit or
 * refresh sends the code request again. Once the code is sent, LoginMessageSendPopupView counts
 * down and collects the code, either typed or filled from an SmsObserver, and submitLogin builds
 * and signs RegisterParams for registerAndLogin. onSubmitInvitation opens an invitation popup
 * whose confirm submits the login again. loginParameters is set in onCreate, and every send and
 * submit reads it.
 */
package com.draleno.module.loginmodule.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.model.entity.CodeMessage;
import com.draleno.module.loginmodule.model.entity.LoginParameters;
import com.draleno.module.loginmodule.model.entity.RegisterParams;
import com.draleno.module.loginmodule.presenter.LoginVerifyCodePresenter;
import com.draleno.module.loginmodule.ui.LoginCallbackView;
import com.draleno.module.loginmodule.ui.view.InvitationCodePopupView;
import com.draleno.module.loginmodule.ui.view.LoginMessageSendPopupView;
import com.draleno.module.loginmodule.ui.view.PhotoVerifyPopupView;
import com.draleno.module.loginmodule.ui.view.TipsPopupView;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.loginmodule.utils.SmsObserver;
import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 登录 UI 的入口 Activity, 密码登录
 */
public abstract class AbstractLoginMiniPasswordActivity extends BaseActivity implements LoginCallbackView {

    private static Logger logger = LoggerFactory.getLogger("LoginMiniPasswordActivity");

    TipsPopupView tipsPopup;

    InvitationCodePopupView invitationPopup;

    private SmsObserver smsObserver;

    /* 打开键盘 */
    private final int showKeyboardMessage = 2;

    /* 读取短信 */
    private final int smsMessage = 3;

    private EditText accountEdit;

    private ImageView closeButton;

    private ImageView clearButton;

    private TextView doneButton;

    private PhotoVerifyPopupView photoVerifyPopup;

    private LoginMessageSendPopupView messageSendPopup;

    /**
     * The presenter is built at field initialisation with this activity as its callback. It gets
     * the login parameters only through each call's arguments.
     */
    private LoginVerifyCodePresenter loginManager = new LoginVerifyCodePresenter(this);

    /**
     * Holds the SMS code entered last. onLoginFailed clears it so that a retry cannot reuse an old code.
     */
    private String verifyCode = "";

    /**
     * Assigned once in onCreate from the subclass's getLoginParameters, before any view or
     * listener is set up.
     */
    private LoginParameters loginParameters;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case showKeyboardMessage: {
                    // 主动弹起键盘
                    InputMethodManager imm = (InputMethodManager) accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Posted 300 ms after initViews. onDestroy removes it if it has not run yet.
                    imm.showSoftInput(accountEdit, 0);
                    break;
                }
                case smsMessage: {
                    // Only a non-empty code is placed into the code popup.
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))){
                        messageSendPopup.setVerifyCode(String.valueOf(msg.obj));
                    }
                    break;
                }
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 关闭界面
            finish();
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getAccount trims only surrounding whitespace, so the 11-character check counts every
            // character inside the field.
            String account = getAccount();

            // 手机号合法性校验
            if (account.length() != 11) {
                TipUtil.showToast("手机号不正确，请重新输入", false);
                return;
            }

            // The popup runs its own phone check after the length test. sendType 1 requests an SMS
            // code, and the voice request uses 2.
            if (messageSendPopup.isValidPhone(getAccount())) {
                // 发送验证码
                loginManager.sendVerifyCode(AbstractLoginMiniPasswordActivity.this, loginParameters,
                        getAccount(), "", 1);
            }
        }
    };


    private PhotoVerifyPopupView.PhotoVerifyCallback photoVerifyListener = new PhotoVerifyPopupView.PhotoVerifyCallback() {
        /* 刷新图片验证 */
        @Override
        public void onRefresh(int sendType) {

            // A refresh keeps the same sendType, sends an empty image code and passes the extra
            // true flag.
            loginManager.sendVerifyCode(AbstractLoginMiniPasswordActivity.this, loginParameters,
                    getAccount(), "", sendType, true);
        }

        /* 提交图片验证码 */
        @Override
        public void onSubmit(int sendType, String imageAuthCode) {
            // A submit carries the image code the user typed, so the server can accept the
            // challenge and send the code.
            loginManager.sendVerifyCode(AbstractLoginMiniPasswordActivity.this, loginParameters,
                    getAccount(), imageAuthCode, sendType);
        }
    };


    private LoginMessageSendPopupView.SendCallback messageSendListener = new LoginMessageSendPopupView.SendCallback() {

        /* 重新发送短信 */
        @Override
        public void onResend() {
            loginManager.sendVerifyCode(AbstractLoginMiniPasswordActivity.this, loginParameters,
                    getAccount(), "", 1);
        }

        /* 输入验证码 */
        @Override
        public void onCodeEntered(String verifyCode) {

            // The input is cleared at once. The entered code survives in the verifyCode field that
            // submitLogin reads.
            messageSendPopup.resetInput();
            AbstractLoginMiniPasswordActivity.this.verifyCode = verifyCode;

            // 短信登录
            submitLogin("", "");
        }

        /* 发送语音验证码 */
        @Override
        public void onVoiceCodeRequest() {
            loginManager.sendVerifyCode(AbstractLoginMiniPasswordActivity.this, loginParameters,
                    getAccount(), "", 2);
        }
    };

    private InvitationCodePopupView.InvitationCallback invitationListener = new InvitationCodePopupView.InvitationCallback() {

        @Override
        public void onAgreementClick() {
            onInvitationRequested();
        }

        @Override
        public void onConfirm(String account, String code) {

            // The popup's first value becomes partyType and its code becomes invitationCode.
            // verifyCode from the earlier SMS entry is reused.
            submitLogin(account, code);
        }
    };

    private void submitLogin(String partyType, String invitationCode){
        // Each submit builds a new RegisterParams with a fresh timestamp, so the signature covers
        // the current time.
        RegisterParams registerParams = new RegisterParams();
        registerParams.setMobileNumber(getAccount());
        registerParams.setPartyType(partyType);
        registerParams.setDataSource(this.loginParameters.getDataSource());
        registerParams.setVersion(String.valueOf(DeviceUtils.getVersionCode(this)));
        registerParams.setIdentifyCode(AbstractLoginMiniPasswordActivity.this.verifyCode);
        registerParams.setDogAk(this.loginParameters.getDogAk());
        registerParams.setInvitationCode(invitationCode);
        registerParams.setImei(DeviceUtils.getDeviceId(this));
        registerParams.setMac(DeviceUtils.getMacAddress(this));
        registerParams.setTfTimestamp(CommonUtils.currentTimestamp());
        registerParams.setTradeType(this.loginParameters.getTradeType());

        // Signing comes after every setter, and tfSign is set last. A field set after this line
        // would not be covered by the signature.
        String sign = CommonUtils.signParams(registerParams.toMapWithDogSk(this.loginParameters.getDogSk()));
        registerParams.setTfSign(sign);
        loginManager.registerAndLogin(AbstractLoginMiniPasswordActivity.this, registerParams);
    }

    private void initViews() {

        // The popups are created before the listeners that call them can fire, and each gets its
        // callback here.
        messageSendPopup = new LoginMessageSendPopupView(this);
        messageSendPopup.setCallback(messageSendListener);
        invitationPopup = new InvitationCodePopupView(this);
        invitationPopup.setInvitationCallback(invitationListener);

        photoVerifyPopup = new PhotoVerifyPopupView(this);

        tipsPopup = new TipsPopupView(this);
        photoVerifyPopup.setCallback(photoVerifyListener);

        /* 安卓需要内部拦截一下，否则会穿透 */
        findViewById(R.id.mask_view).setOnClickListener(null);


        accountEdit = (EditText) findViewById(R.id.login_account_edit);

        closeButton = (ImageView) findViewById(R.id.btn_login_close);
        closeButton.setOnClickListener(closeListener);
        clearButton = (ImageView) findViewById(R.id.btn_edit_clear);
        doneButton = (TextView) findViewById(R.id.btn_login_done);
        doneButton.setOnClickListener(doneListener);

        accountEdit.setTag(R.id.key_edit_format_344, AppConstants.productId);
        accountEdit.addTextChangedListener(new FieldWatcher(accountEdit, accountEdit, accountEdit,
                doneButton, clearButton));

        /* 点击清空按钮 */
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountEdit.setText("");
            }
        });

        /* 展示上一次的手机号 */
        String lastAccount = PreferenceUtils.getString(AppConstants.userMobileKey,"");
        // Restores the number saved by onSubmitInvitation, or empty on first use. The cursor then
        // moves to the end of the text.
        accountEdit.setText(lastAccount);
        accountEdit.setSelection(accountEdit.getText().length());
        handler.sendEmptyMessageDelayed(showKeyboardMessage,300);
    }


    @Override
    public void onPhotoVerifyNeeded(int sendType, String image) {

        logger.info("needPhotoVerify image " + image);
        // If the challenge is already open, only its image and sendType are replaced, so the popup
        // is not shown twice.
        if (photoVerifyPopup.isShowing()) {
            photoVerifyPopup.showPhoto(sendType, image);
        } else {
            photoVerifyPopup.show(this, new CodeMessage(sendType, image));
        }

    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse,String messageCode) {
        // Success here only closes the invitation popup. Subclasses can override this method to go
        // further.
        if (invitationPopup != null && invitationPopup.isShowing()) {
            invitationPopup.dismiss();
        }
    }

    @Override
    public void onVerifyGetSuccess(AuthImage data, int sendType) {
        logger.info("onVerifyGetSuccess={}", data);

        // The image challenge is closed whether or not it was open. With sendType 2, a tip says
        // the code comes by phone call.
        photoVerifyPopup.dismiss();

        if (2 == sendType) {
            tipsPopup.show(this, "验证码将以电话形式通知您");
        }

        // 发送成功
        messageSendPopup.show(this, getAccount());
        if (messageSendPopup != null){
            messageSendPopup.startCountDown();
        }
    }

    @Override
    public void onAccountMismatch(String messageCode) {

    }

    @Override
    public void onVerifyFailed(String errorMsg,String imageAuthCode) {
        logger.info("onVerifyGetSuccess reason " + errorMsg + ", imageAuthCode " + imageAuthCode);

        // A failed send closes any open image challenge and shows the server's message if it sent
        // one.
        if (photoVerifyPopup != null && photoVerifyPopup.isShowing()) {
            photoVerifyPopup.dismiss();

        }

        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(this, errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoginFailed(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(this, errorMsg, Toast.LENGTH_SHORT);
        }
        // Clearing the stored code makes the next attempt wait for a newly entered code.
        verifyCode = "";
        messageSendPopup.resetInput();
    }

    public String getAccount(){
        return accountEdit.getText().toString().trim();
    }

    @Override
    public void onSubmitInvitation() {

        // The popup opens only if it is closed, but the current number is saved on every call, for
        // the next visit.
        if (invitationPopup != null && !invitationPopup.isShowing()) {
            invitationPopup.show(this);
        }

        PreferenceUtils.putString(AppConstants.userMobileKey,getAccount());

    }

    public abstract LoginParameters getLoginParameters();

    public abstract void onInvitationRequested();

    @Override
    public void onBackPressed() {


        // Popups take precedence, in this order: the invitation popup swallows back entirely, and
        // the photo or code popup closes first. Only with none open does the activity handle back.
        if (invitationPopup != null && invitationPopup.isShowing()) {
            return;
        }

        if (photoVerifyPopup != null && photoVerifyPopup.isShowing()) {
            photoVerifyPopup.dismiss();
            return;
        }

        if (messageSendPopup != null && messageSendPopup.isShowing()) {
            messageSendPopup.dismiss();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_mini_verify);

        // This must run before initViews and before any click, because the listeners read
        // loginParameters.
        loginParameters = getLoginParameters();

        //短信监听
        smsObserver = new SmsObserver(this,handler,smsMessage);
        // Registered for child URIs too. The observer posts codes to the handler as smsMessage,
        // and onDestroy unregisters it.
        getContentResolver().registerContentObserver(SmsObserver.SMS_ROOT_URI,true,smsObserver);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getContentResolver().unregisterContentObserver(smsObserver);

        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the account field is focusable.
        if (accountEdit.isFocusable()) {
            imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
        }

        if (messageSendPopup != null){
            // Stops the code countdown so it does not keep ticking after the activity is gone.
            messageSendPopup.cancelCountDown();
        }

        // Drops a pending keyboard request so it cannot run against a destroyed view.
        handler.removeMessages(showKeyboardMessage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, this tells the window to keep the soft keyboard hidden
        // when focus returns to it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


}
