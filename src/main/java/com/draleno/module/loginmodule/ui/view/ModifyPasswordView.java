/*
 * Runs the screen for recovering or changing a login password by phone code, and reports each
 * presenter result back on the same screen. The phone number is prefilled from preferences, and
 * the code buttons are enabled only while it passes CommonUtils.isPhoneNumber. A code is requested
 * through ForgetPwdPresenter, and an image captcha is routed through PhotoVerifyPopupView when the
 * presenter asks for one. The entered code is then checked with validateVerifyCode. A single
 * Handler carries the shared UI timing: the 60-second resend countdown, re-enabling the voice
 * button, showing the keyboard and filling an auto-read code. The type set through setType decides
 * both the title and what onPasswordReset does afterwards.
 */
package com.draleno.module.loginmodule.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R2;
import com.draleno.module.loginmodule.model.entity.CodeMessage;
import com.draleno.module.loginmodule.model.entity.ResetPasswordParams;
import com.draleno.module.loginmodule.presenter.ForgetPwdPresenter;
import com.draleno.module.loginmodule.ui.LoginPresenterView;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.transferview.ui.util.PopupDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * ModifyPasswordView
 * find password view
 */
public class ModifyPasswordView extends RelativeLayout implements LoginPresenterView {

    private static Logger LOG = LoggerFactory.getLogger("LoginVerifyCodeActivity");
    private AbstractLoginActivity activity;
    private EditText accountNameEdit;
    private ImageView nameClearView;
    private EditText passwordEdit;
    private ImageView passwordClearView;
    private TextView nextButton;
    private TextView getCodeView;
    private TextView resendButton;
    private PhotoVerifyPopupView photoVerifyPopup;
    private TipsPopupView tipsPopup;
    private TextView titleView;
    private View voiceCodeView;
    /**
     * Holds the mode last passed to setType; onPasswordReset acts only when it equals modePassword
     * or modeDone.
     */
    private int type;
    private final int modeNone = 0;
    private final int modeVerify = 1;
    private final int modePassword = 2;
    private final int modeDone = 3;
    private ForgetPwdPresenter presenter = new ForgetPwdPresenter(this);
    /**
     * Counts countdown ticks from 0 up to 60; it goes back to 0 once the countdown completes.
     */
    private int countdownSeconds = 0;

    /**
     * Every message is handled on the thread whose looper this Handler binds to, so each branch
     * can touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The resend countdown moves one step per second; the first tick sets the count to
                // 1 and shows 59, and the 60th tick shows the resend label and re-enables the
                // button.
                case 0:
                    countdownSeconds++;
                    resendButton.setEnabled(false);
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setText(String.valueOf(60 - countdownSeconds));
                    if (countdownSeconds >= 60) {
                        resendButton.setText("重新获取");
                        countdownSeconds = 0;
                        resendButton.setEnabled(true);
                        handler.removeMessages(0);
                    } else {
                        // Pending ticks are removed before the next one is queued, so a restarted
                        // countdown never runs two chains at once at double speed.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                // Re-enables the voice-code button one second after a tap, which blocks rapid
                // repeat taps.
                case 1:
                    voiceCodeView.setEnabled(true);
                    break;
                case 2:
                    InputMethodManager imm = (InputMethodManager) accountNameEdit.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(accountNameEdit, 0);
                    break;
                // Fills the code field with an auto-read code; a null obj becomes the text "null",
                // so the empty check does not filter it.
                case 3:
                    Log.i("onMessageAutoGet", "messageCode " + msg.obj);
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        passwordEdit.setText(String.valueOf(msg.obj));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener voiceCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is disabled before the request and re-enabled by handler message 1 after
            // 1000 ms.
            voiceCodeView.setEnabled(false);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
            // Requests mode 4 with an empty captcha; onCountdownTick treats mode 4 as a phone-call
            // notice.
            presenter.sendForgetPasswordCode(activity, getMobileNum(), "", 4);
        }
    };

    private View.OnClickListener getCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks only that the trimmed number has 11 characters; the text listener separately
            // gates the button with isPhoneNumber.
            if (getMobileNum().length() != 11) {
                TipUtil.showToast("手机号不正确，请重新输入", false);
            } else {
                // Reveals the code field and the voice option and hides this button before
                // requesting a mode 3 code. The same listener also serves the resend button.
                passwordEdit.setVisibility(View.VISIBLE);
                getCodeView.setVisibility(View.GONE);
                passwordEdit.requestFocus();
                voiceCodeView.setVisibility(View.VISIBLE);
                presenter.sendForgetPasswordCode(activity, getMobileNum(), "", 3);
            }
        }
    };

    private FieldWatcher.SimpleTextListener textListener = new FieldWatcher.SimpleTextListener() {
        @Override
        public void onClear() {

        }

        @Override
        public void onTextChanged(Editable editable) {
            // Re-evaluated on every edit, so both code buttons follow whether the current text is
            // a phone number.
            getCodeView.setEnabled(CommonUtils.isPhoneNumber(String.valueOf(editable)));
            voiceCodeView.setEnabled(CommonUtils.isPhoneNumber(String.valueOf(editable)));
        }
    };

    private PhotoVerifyPopupView.PhotoVerifyCallback photoVerifyCallback = new PhotoVerifyPopupView.PhotoVerifyCallback() {
        @Override
        public void onSubmit(int codeMode, String photoCode) {
            // Resends the code request in the popup's mode with the captcha the user typed.
            presenter.sendForgetPasswordCode(activity, getMobileNum(), photoCode, codeMode);
        }

        @Override
        public void onRefresh(int codeMode) {
            presenter.requestVerifyCode(activity, getMobileNum(), codeMode);
        }
    };
    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            // The account text is passed untrimmed here, and the second field's text is passed as
            // the code to check.
            presenter.validateVerifyCode(activity, accountNameEdit.getText().toString(), passwordEdit.getText().toString());
        }
    };
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.showLoginMode(1);
        }
    };
    private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    };

    public ModifyPasswordView(Context context) {
        this(context, null);
    }

    public ModifyPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, because every findViewById there reads children of
        // this inflated layout.
        LayoutInflater.from(context).inflate(R2.Layout.view_modify_password, this, true);
        // The cast requires that the view is created with an AbstractLoginActivity context; any
        // other context throws ClassCastException.
        activity = (AbstractLoginActivity) context;
        initViews();
    }

    private void initViews() {
        // Both popups are built before bindListeners runs, because bindListeners sets the captcha
        // callback on photoVerifyPopup.
        photoVerifyPopup = new PhotoVerifyPopupView(activity);
        tipsPopup = new TipsPopupView(activity);
        voiceCodeView = findViewById(R2.Id.verify_voice_code);
        getCodeView = findViewById(R2.Id.action_get_verify_code);
        resendButton = findViewById(R2.Id.action_resend_verify_code);
        nameClearView = findViewById(R2.Id.account_named_edit_clear);
        passwordClearView = findViewById(R2.Id.account_password_edit_clear);
        nextButton = findViewById(R2.Id.next_action);
        titleView = findViewById(R2.Id.title);
        accountNameEdit = findViewById(R2.Id.account_name_edit);
        passwordEdit = findViewById(R2.Id.account_password_edit);
        accountNameEdit.setTag(R2.Id.key_edit_format_344, AppConstants.productId);
        bindListeners();
        initDefaults();
    }

    /**
     * Seeds the number from preferences (empty if none is stored) and enables each button
     * according to that initial text. It then shows the keyboard 200 ms later through handler
     * message 2.
     */
    private void initDefaults() {
        String mobileNum = PreferenceUtils.getString(AppConstants.userMobileKey, "");
        accountNameEdit.setText(mobileNum);
        accountNameEdit.setSelection(accountNameEdit.getText().length());
        // The code field is normally still empty here, so the next button starts disabled.
        nextButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()) && CommonUtils.isNotEmpty(String.valueOf(passwordEdit.getText())));
        getCodeView.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()));
        resendButton.setVisibility(GONE);
        voiceCodeView.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()));
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 200);
    }


    @Override
    public void onPasswordReset() {
        // Any type other than modePassword or modeDone leaves the screen unchanged after a reset.
        switch (type) {
            case modePassword:
                tipsPopup.show(activity, "密码找回成功\n请登录");
                activity.showLoginMode(1);
                findViewById(R2.Id.btn_login_back).setVisibility(VISIBLE);
                passwordEdit.setText("");
                // Hands the number to the password login view with an empty password, so the user
                // only needs to type the new one.
                activity.getPassWordLoginView().fillAccount(accountNameEdit.getText().toString(), "");
                break;
            case modeDone:
                tipsPopup.show(activity, "密码修改成功\n请登录");
                activity.showLoginMode(1);
                findViewById(R2.Id.btn_login_back).setVisibility(VISIBLE);
                // Only the modeDone branch also notifies the activity through
                // onLoginModeChanged(1).
                activity.onLoginModeChanged(1);
                passwordEdit.setText("");
                activity.getPassWordLoginView().fillAccount(accountNameEdit.getText().toString(), "");
                break;
        }
    }

    @Override
    public void onCountdownTick(int messageMode) {
        LOG.info("onVerifyGetSuccess={}", messageMode);
        photoVerifyPopup.dismiss();
        // Mode 4 shows a tip popup saying the code will come by phone call; other modes show a
        // short toast. Either way, the countdown restarts from a fresh tick.
        if (4 == messageMode) {
            tipsPopup.show(activity, "验证码将以电话形式通知您");
        } else {
            ToastUtil.showToast(activity, "验证码已发送，请注意查收", Toast.LENGTH_SHORT);
        }
        passwordEdit.requestFocus();
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPhotoVerifyNeeded(int messageMode, String verifyCodeImage) {
        LOG.info("needPhotoVerify image " + verifyCodeImage);
        // Reuses an open captcha popup by swapping in the new image, rather than stacking a second
        // popup.
        if (photoVerifyPopup.isShowing()) {
            photoVerifyPopup.showPhoto(messageMode, verifyCodeImage);
        } else {
            photoVerifyPopup.show(activity, new CodeMessage(messageMode, verifyCodeImage));
        }
    }

    public void submitVerifyCode(String photoVerifyCode) {
        // Reads the mode kept by the popup and forwards it, together with the code field text,
        // into submitResetRequest.
        String mode = String.valueOf(photoVerifyPopup.getMessageMode());
        submitResetRequest(passwordEdit.getText().toString(), photoVerifyCode, mode);
    }

    public void submitResetRequest(String idCode, String password, String photoVerifyCode) {
        // Copies the activity's shared login parameters first, then overwrites the reset fields.
        // sign() is called only after all of them are set, so it sees their final values.
        ResetPasswordParams params = new ResetPasswordParams(activity.getLoginParameters());
        params.setMobileNumber(accountNameEdit.getText().toString());
        params.setNewPassword(password);
        params.setCertificateNumber("");
        params.setIdentifyCode(idCode);
        params.setPhotoCaptcha(photoVerifyCode);
        params.sign();
        presenter.resetPassword2(activity, params);
    }


    @Override
    public void onLoginEnd() {
        activity.showLoginMode(4);
    }

    @Override
    public void onSmsSent() {
        LOG.info("onVerifyGetSuccess");
        // Resets the captcha popup's input state and starts the resend countdown.
        photoVerifyPopup.resetBlockEdit();
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoginFailed() {
        // Inflates the dialog without a parent; PopupDialog wraps it. The left button only closes
        // the dialog, while the right one also switches the activity to login mode 0.
        View diagView = LayoutInflater.from(activity).inflate(R2.Layout.view_members_dialog, null, false);
        final Dialog dialog = new PopupDialog().createDialog(activity, diagView);

        diagView.findViewById(R2.Id.left_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        diagView.findViewById(R2.Id.right_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                activity.showLoginMode(0);
            }
        });

        // This view is hidden before the dialog appears, so dismissing with the left button leaves
        // it hidden.
        ModifyPasswordView.this.setVisibility(GONE);
        dialog.show();
    }

    public void bindListeners() {
        findViewById(R2.Id.btn_login_back).setOnClickListener(backClickListener);
        findViewById(R2.Id.btn_login_close).setOnClickListener(closeClickListener);
        photoVerifyPopup.setCallback(photoVerifyCallback);
        nextButton.setOnClickListener(nextClickListener);
        getCodeView.setOnClickListener(getCodeListener);
        // The resend button reuses the get-code listener, so a resend repeats the length check and
        // the mode 3 request.
        resendButton.setOnClickListener(getCodeListener);
        voiceCodeView.setOnClickListener(voiceCodeListener);
        // Only the account watcher gets textListener, which drives the code buttons. Both watchers
        // receive nextButton along with the two fields.
        accountNameEdit.addTextChangedListener(new FieldWatcher(accountNameEdit, accountNameEdit, passwordEdit, nextButton, nameClearView, textListener));
        passwordEdit.addTextChangedListener(new FieldWatcher(passwordEdit, accountNameEdit, passwordEdit, nextButton, null));
    }

    public void hidePhotoVerify() {
        if (null != photoVerifyPopup && photoVerifyPopup.isShowing()) {
            photoVerifyPopup.dismiss();
        }
    }

    public String getMobileNum() {
        return accountNameEdit.getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending message, so the countdown and delayed keyboard calls cannot touch
        // views after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Resets the soft input mode to hidden on every focus change, whether focus is gained or
        // lost.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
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

    public void setType(int type) {
        this.type = type;
        switch (type) {
            case modePassword:
                titleView.setText("忘记密码");
                findViewById(R2.Id.btn_login_back).setVisibility(VISIBLE);
                break;
            case modeDone:
                titleView.setText("修改登录密码");
                findViewById(R2.Id.btn_login_back).setVisibility(GONE);
                break;
            default:
                titleView.setText("忘记密码");
                findViewById(R2.Id.btn_login_back).setVisibility(VISIBLE);
                break;
        }
    }
}
