/*
 * Runs the password login screen: the user's number and password are sent, and an SMS code or
 * image captcha is added when the server asks for one. doLogin builds and signs a
 * PasswordLoginParams from the fields, the device and the activity's shared login parameters, then
 * hands it to PassWordLoginPresenter. Presenter callbacks drive the two popups.
 * onPhotoVerifyNeeded opens the captcha popup; onVerifyCodeSent opens the SMS popup and starts its
 * countdown. A code entered there is stored in smsCode and triggers another doLogin. smsCode is
 * the state shared across these calls; it stays set until onLoginFailed clears it.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R2;
import com.draleno.module.loginmodule.model.entity.CodeMessage;
import com.draleno.module.loginmodule.model.entity.PasswordLoginParams;
import com.draleno.module.loginmodule.presenter.PassWordLoginPresenter;
import com.draleno.module.loginmodule.ui.MiniLoginView;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.PwdLoginResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PassWordLoginView extends RelativeLayout implements MiniLoginView {
    public static final Logger LOG = LoggerFactory.getLogger("PassWordLoginView");
    private AbstractLoginActivity activity;
    private EditText accountNameEdit;
    private ImageView nameClearView;
    private EditText passwordEdit;
    private ImageView passwordClearView;
    private TextView loginButton;
    private ImageView passwordVisibleView;
    private PhotoVerifyPopupView photoVerifyPopup;
    private LoginMessageSendPopupView smsPopup;
    private TipsPopupView tipsPopup;
    private PassWordLoginPresenter presenter = new PassWordLoginPresenter(this);
    /**
     * Holds the SMS code for the next doLogin; it starts empty and is set only by the SMS popup
     * callback.
     */
    private String smsCode = "";

    private PhotoVerifyPopupView.PhotoVerifyCallback photoVerifyCallback = new PhotoVerifyPopupView.PhotoVerifyCallback() {
        @Override
        public void onRefresh(int messageMode) {
            // Asks for a new captcha through the six-argument login overload, with an empty
            // captcha and the flag set to true.
            presenter.login(activity, activity.getLoginParameters(), getMobileNum(), "", messageMode, true);
        }

        @Override
        public void onSubmit(int messageMode, String verifyCode) {
            // Mode 5 means the captcha was for the password login itself, so doLogin is retried
            // with it; any other mode requests a code instead.
            if (5 == messageMode) {
                doLogin(verifyCode);
            } else {
                presenter.login(activity, activity.getLoginParameters(), getMobileNum(), verifyCode, messageMode);
            }
        }
    };

    private LoginMessageSendPopupView.SendCallback smsSendCallback = new LoginMessageSendPopupView.SendCallback() {
        @Override
        public void onCodeEntered(String verifyCode) {
            // Stores the code and clears the popup input before logging in, so doLogin picks the
            // code up from smsCode.
            smsCode = verifyCode;
            smsPopup.resetInput();
            doLogin("");
        }

        @Override
        public void onResend() {
            presenter.login(activity, activity.getLoginParameters(), getMobileNum(), "", 3);
        }

        @Override
        public void onVoiceCodeRequest() {
            presenter.login(activity, activity.getLoginParameters(), getMobileNum(), "", 4);
        }
    };

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doLogin("");
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    };

    private View.OnClickListener loginByVerifyCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.showLoginMode(0);
        }
    };

    private View.OnClickListener passwordVisibilityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toggle matches exact input-type values; a field holding any other type keeps it,
            // and only the cursor moves.
            if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == passwordEdit.getInputType()) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisibleView.setImageResource(R2.Drawable2.ic_password_hide);
            } else if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) == passwordEdit.getInputType()) {
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisibleView.setImageResource(R2.Drawable2.ic_password_show);
            }
            // Puts the cursor back at the end after the input type changes.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    };
    private View.OnClickListener voiceCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.showLoginMode(2);
        }
    };

    public PassWordLoginView(Context context) {
        this(context, null);
    }

    public PassWordLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires an AbstractLoginActivity context; any other context throws
        // ClassCastException.
        activity = (AbstractLoginActivity) context;
        LayoutInflater.from(context).inflate(R2.Layout.view_login_password, this, true);
        initViews();
    }


    /**
     * The password is sent as its Md5Utils hash rather than as plain text. The identifiers come
     * from the device, and the remaining fields come from activity.getLoginParameters().
     */
    private void doLogin(String photoVerifyCode) {
        PasswordLoginParams params = new PasswordLoginParams();
        params.setPartyName(getMobileNum());
        params.setPassword(Md5Utils.md5(passwordEdit.getText().toString()));
        params.setIdentity(activity.getLoginParameters().getIdentity());
        // Empty unless the SMS popup has supplied a code since the last failure.
        params.setIdentifyCode(smsCode);
        params.setImei(DeviceUtils.getDeviceId(activity));
        params.setMac(DeviceUtils.getMacAddress(activity));
        params.setPhotoCaptcha(photoVerifyCode);
        params.setClientDfp(activity.getLoginParameters().getClientDfp());
        params.setTerminal(activity.getLoginParameters().getTerminal());
        params.setDogAk(activity.getLoginParameters().getDogAk());
        params.setTfTimestamp(CommonUtils.currentTimestamp());
        params.setDataSource(activity.getLoginParameters().getDataSource());
        params.setSourceCode(activity.getLoginParameters().getSourceCode());
        params.setTfIgnore("datasource,sourcecode");
        params.setVersion(String.valueOf(DeviceUtils.getVersionCode(getContext())));
        // The signature is computed last, from the params map built with the dog secret, so it
        // covers every field set above.
        params.setTfSign(CommonUtils.signParams(params.toMapWithDogSk(activity.getLoginParameters().getDogSk())));
        presenter.loginWithRequest(activity, params);
    }

    private void initViews() {
        // Both popups get their callbacks here, before any presenter call can open them.
        smsPopup = new LoginMessageSendPopupView(activity);
        smsPopup.setCallback(smsSendCallback);
        photoVerifyPopup = new PhotoVerifyPopupView(activity);
        tipsPopup = new TipsPopupView(activity);
        photoVerifyPopup.setCallback(photoVerifyCallback);
        loginButton = findViewById(R2.Id.action_login);
        passwordVisibleView = findViewById(R2.Id.account_password_visible_status);
        accountNameEdit = findViewById(R2.Id.account_name_edit);
        nameClearView = findViewById(R2.Id.account_named_edit_clear);
        passwordEdit = findViewById(R2.Id.account_password_edit);
        passwordClearView = findViewById(R2.Id.account_password_edit_clear);
        accountNameEdit.setTag(R2.Id.key_edit_format_344, AppConstants.productId);
        initListeners();
        restoreAccount();
    }

    private void restoreAccount() {
        String mobileNum = PreferenceUtils.getString(AppConstants.userMobileKey, "");
        accountNameEdit.setText(mobileNum);
        accountNameEdit.setSelection(accountNameEdit.getText().length());
        // At start the login button needs a valid phone number; once the user edits either field,
        // the watchers' looser isValid takes over.
        loginButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()) && CommonUtils.isNotEmpty(String.valueOf(passwordEdit.getText())));
    }

    public void onResetView() {

    }

    public void onMessageAutoGet(final String messageCode) {
        Log.i("onMessageAutoGet", "messageCode " + messageCode);
        if (!TextUtils.isEmpty(messageCode)) {
            smsPopup.setVerifyCode(messageCode);
        }
    }

    @Override
    public void requestSmsCode() {
        // Sends the mode 3 code request only when the SMS popup accepts the trimmed number.
        if (smsPopup.isValidPhone(getMobileNum())) {
            presenter.login(activity, activity.getLoginParameters(), getMobileNum(), "", 3);
        }
    }

    /**
     * Closes at most one popup per call, and the captcha popup is checked first.
     */
    public void dismissPopups() {
        if (null != photoVerifyPopup && photoVerifyPopup.isShowing()) {
            photoVerifyPopup.dismiss();
        } else if (smsPopup != null && smsPopup.isShowing()) {
            smsPopup.dismiss();
        }
    }

    @Override
    public void onPhotoVerifyNeeded(int messageMode, String verifyCodeImage) {
        LOG.info("needPhotoVerify image " + verifyCodeImage);
        if (photoVerifyPopup.isShowing()) {
            photoVerifyPopup.showPhoto(messageMode, verifyCodeImage);
        } else {
            photoVerifyPopup.show(activity, new CodeMessage(messageMode, verifyCodeImage));
        }
    }

    @Override
    public void onPassWordLoginSuccess(PwdLoginResponse loginResponse, String partyName) {
        LOG.info("onPassWordLoginSuccess() loginResponse:{}, accountName:{}", loginResponse, partyName);
        activity.onPwdLoginSuccess(loginResponse, partyName);
    }

    public void initListeners() {
        findViewById(R2.Id.btn_login_close).setOnClickListener(closeClickListener);
        findViewById(R2.Id.action_login_by_verify_code).setOnClickListener(loginByVerifyCodeListener);
        findViewById(R2.Id.action_login_by_verify_code_img).setOnClickListener(loginByVerifyCodeListener);
        findViewById(R2.Id.verify_voice_code).setOnClickListener(voiceCodeListener);
        passwordVisibleView.setOnClickListener(passwordVisibilityListener);
        loginButton.setOnClickListener(loginClickListener);
        accountNameEdit.addTextChangedListener(new FieldWatcher(accountNameEdit, accountNameEdit, passwordEdit, loginButton, nameClearView) {
            @Override
            public boolean isValid(EditText view) {
                // Enables login when the account text is non-empty and the password is not empty;
                // no phone format is required.
                return !TextUtils.isEmpty(accountNameEdit.getText())
                        && CommonUtils.isNotEmpty(String.valueOf(passwordEdit.getText()));
            }
        });
        passwordEdit.addTextChangedListener(new FieldWatcher(passwordEdit, accountNameEdit, passwordEdit, loginButton, null) {
            @Override
            public boolean isValid(EditText view) {
                return !TextUtils.isEmpty(accountNameEdit.getText())
                        && CommonUtils.isNotEmpty(String.valueOf(passwordEdit.getText()));
            }
        });
    }

    @Override
    public void onLoginError(String errorMsg) {
        activity.onLoginFailed(errorMsg);
    }

    @Override
    public void onVerifyCodeSent(AuthImage authImage, int messageMode) {
        LOG.info("onVerifyGetSuccess={}", authImage);
        // Dismissing the captcha first means the SMS popup opens alone; mode 4 gets a phone-call
        // tip, and other modes get a toast.
        photoVerifyPopup.dismiss();
        if (4 == messageMode) {
            tipsPopup.show(activity, "验证码将以电话形式通知您");
        } else {
            ToastUtil.showToast(activity, "验证码已发送，请注意查收", Toast.LENGTH_SHORT);
        }
        // The SMS popup is always shown for the current number, and its countdown starts right
        // after.
        smsPopup.show(activity, getMobileNum());
        if (smsPopup != null) {
            smsPopup.startCountDown();
        }
    }

    @Override
    public void onVerifyCodeFailed(String errorMessage, String verifyCodeImage) {
        LOG.info("onVerifyGetSuccess reason " + errorMessage + ", imageAuthCode " + verifyCodeImage);
        if (null != photoVerifyPopup && photoVerifyPopup.isShowing()) {
            photoVerifyPopup.dismiss();
        }
        // The failure toast is skipped when the message is empty, and the captcha popup closes
        // either way.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(activity, errorMessage, Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onLoginFailed(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(activity, errorMessage, Toast.LENGTH_SHORT);
        }
        if (null != photoVerifyPopup && photoVerifyPopup.isShowing()) {
            photoVerifyPopup.dismiss();
        }
        // Clearing the stored code and the popup input keeps a failed code from being sent again.
        smsCode = "";
        smsPopup.resetInput();
    }

    /**
     * ModifyPasswordView calls this after a reset with an empty password, so only the number is
     * carried over.
     */
    public void fillAccount(String account, String password) {
        accountNameEdit.setText(account);
        passwordEdit.setText(password);
        accountNameEdit.setSelection(accountNameEdit.getText().length());
    }


    public String getMobileNum() {
        return accountNameEdit.getText().toString().trim();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // On each show, focuses the number field with the cursor at the end.
        if (VISIBLE == visibility) {
            accountNameEdit.requestFocus();
            accountNameEdit.setSelection(accountNameEdit.getText().length());
        }
    }
}
