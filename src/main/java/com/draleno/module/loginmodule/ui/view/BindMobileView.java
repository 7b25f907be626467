/*
 * Screen for binding a mobile number: the user enters an 11-digit number, requests a code, types
 * it, and submits both to BindMobilePresenter with the stored app_stoken. The presenter reports
 * back through the ViewStateListener methods, which start a 60-step countdown on the resend
 * button, show a toast or a phone-call tip, or close the hosting activity. One Handler, bound to
 * the thread that built the view, drives the delayed keyboard, the countdown ticks and code
 * auto-fill. All of its messages are dropped on detach, and a running countdown is rescheduled on
 * reattach.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.presenter.BindMobilePresenter;
import com.draleno.module.loginmodule.ui.ViewStateListener;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;
import com.draleno.module.loginmodule.utils.CommonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BindMobileView extends RelativeLayout implements ViewStateListener {

    /**
     * Receives this view as its ViewStateListener, so the presenter's results come back through
     * onShow, onModeChanged and onHide.
     */
    private BindMobilePresenter presenter;

    private AbstractLoginActivity activity;

    private TextView verifyCodeButton;
    private View voiceCodeButton;
    private TextView resendCodeButton;
    private EditText mobileEdit;
    private ImageView mobileClearIcon;
    private EditText verifyCodeEdit;
    private ImageView passwordClearIcon;
    private TextView bindButton;
    private TextView titleView;
    private static Logger logger = LoggerFactory.getLogger("LoginVerifyCodeActivity");
    private PhotoVerifyPopupView photoVerifyPopup;
    /**
     * Number of countdown ticks so far; 0 means no countdown is running, which onAttachedToWindow
     * relies on.
     */
    private int countdownSeconds = 0;
    private TipsPopupView tipsPopup;


    public BindMobileView(Context context) {
        this(context, null);
    }

    public BindMobileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindMobileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new BindMobilePresenter(this);
        // The cast requires the hosting context to be an AbstractLoginActivity; any other context
        // throws ClassCastException here.
        activity = (AbstractLoginActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_bind_mobile, this, true);
        initViews();
    }

    private void initViews() {
        photoVerifyPopup = new PhotoVerifyPopupView(getContext());
        tipsPopup = new TipsPopupView(getContext());
        voiceCodeButton = findViewById(R.id.verify_voice_code);
        verifyCodeButton = (TextView) findViewById(R.id.action_get_verify_code);
        resendCodeButton = (TextView) findViewById(R.id.action_resend_verify_code);
        mobileClearIcon = (ImageView) findViewById(R.id.account_named_edit_clear);
        passwordClearIcon = (ImageView) findViewById(R.id.account_password_edit_clear);
        bindButton = (TextView) findViewById(R.id.action_bind_mobile);
        titleView = (TextView) findViewById(R.id.title);

        mobileEdit = (EditText) findViewById(R.id.account_name_edit);
        verifyCodeEdit = (EditText) findViewById(R.id.account_password_edit);
        mobileEdit.setTag(R.id.key_edit_format_344, AppConstants.productId);
        bindListeners();
        resetState();
    }

    /**
     * Empties the number field, then derives each button's enabled state from the current field
     * contents, so the bind button is only enabled when the number passes isPhoneNumber and a code
     * is present. The pending keyboard message is removed before the new one is queued, so
     * repeated calls leave only one request 200 ms out.
     */
    private void resetState() {
        String mobile = PreferenceUtils.getString(AppConstants.userMobileKey, "");
        mobileEdit.setText("");
        bindButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()) &&
                CommonUtils.isNotEmpty(String.valueOf(verifyCodeEdit.getText())));
        verifyCodeButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()));
        resendCodeButton.setVisibility(GONE);
        voiceCodeButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()));
        this.handler.removeMessages(MSG_SHOW_KEYBOARD);
        this.handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 200L);
    }

    @Override
    public void onShow() {
        logger.info("onVerifyGetSuccess");
        if (photoVerifyPopup != null) {
            if (photoVerifyPopup.isShowing()) {
                photoVerifyPopup.dismiss();
            }
            photoVerifyPopup.resetBlockEdit();
        }
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    @Override
    public void onModeChanged(int mode) {
        logger.info("onVerifyGetSuccess={}", mode);
        photoVerifyPopup.dismiss();
        if (4 == mode) {
            tipsPopup.show(activity, "验证码将以电话形式通知您");
        } else {
            ToastUtil.showToast(getContext(), "验证码已发送，请注意查收", Toast.LENGTH_SHORT);
        }
        verifyCodeEdit.requestFocus();
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    @Override
    public void onHide() {
        activity.finish();
    }

    private static final int MSG_COUNTDOWN = 0;
    private static final int MSG_ENABLE_VOICE = 1;
    private static final int MSG_SHOW_KEYBOARD = 2;
    private static final int MSG_AUTO_FILL = 3;

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructed the view, normally the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_KEYBOARD:
                    InputMethodManager imm = (InputMethodManager) mobileEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mobileEdit, 0);
                    break;

                case MSG_ENABLE_VOICE:
                    voiceCodeButton.setEnabled(true);
                    break;

                // Each tick adds one and shows 60 minus the count, so the first tick, sent
                // immediately, shows 59. At count 60, about 59 seconds later, the label changes to
                // the resend text, the counter returns to 0 and the button is enabled again.
                // Removing pending ticks before each send keeps a single chain running even when
                // several starts overlap.
                case MSG_COUNTDOWN:
                    countdownSeconds++;
                    resendCodeButton.setEnabled(false);
                    resendCodeButton.setVisibility(View.VISIBLE);
                    resendCodeButton.setText(String.valueOf(60 - countdownSeconds));
                    if (countdownSeconds >= 60) {
                        resendCodeButton.setText("重新获取");
                        countdownSeconds = 0;
                        resendCodeButton.setEnabled(true);
                        handler.removeMessages(MSG_COUNTDOWN);
                    } else {
                        handler.removeMessages(MSG_COUNTDOWN);
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
                    }
                    break;

                // The code comes in msg.obj; any non-empty string form of it replaces the code
                // field's text.
                case MSG_AUTO_FILL:
                    Log.i("onMessageAutoGet", "messageCode " + msg.obj);
                    if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        verifyCodeEdit.setText(String.valueOf(msg.obj));
                    }
                    break;
            }
        }
    };

    private OnClickListener getCodeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check is only on length after trimming, so any 11-character input passes here
            // even when isPhoneNumber would reject it.
            if (getMobileNum().length() != 11) {
                TipUtil.showToast("手机号不正确，请重新输入", false);
                return;
            }
            // Swaps the request buttons for the code field before the request is sent; the
            // countdown itself starts only when the presenter calls back.
            verifyCodeEdit.setVisibility(View.VISIBLE);
            verifyCodeButton.setVisibility(GONE);
            verifyCodeEdit.requestFocus();
            voiceCodeButton.setVisibility(GONE);

            presenter.sendBindCode(activity, getMobileNum(), SaveDataUtil.getString("app_stoken", ""), 3);
        }
    };

    private FieldWatcher.SimpleTextListener mobileTextWatcher = new FieldWatcher.SimpleTextListener() {
        @Override
        public void onClear() {

        }

        @Override
        public void onTextChanged(Editable editable) {
            // Both request buttons follow the number's validity on every edit, so clearing or
            // shortening the number disables them again.
            verifyCodeButton.setEnabled(CommonUtils.isPhoneNumber(String.valueOf(editable)));
            voiceCodeButton.setEnabled(CommonUtils.isPhoneNumber(String.valueOf(editable)));
        }
    };

    private OnClickListener verifyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends whatever is in the fields; this listener does no validation of its own.
            presenter.bindMobile(activity, getMobileNum(), getVerifyCode(), SaveDataUtil.getString("app_stoken", ""));
        }
    };

    private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    };

    /**
     * The request and resend buttons share one listener, so a resend follows the same length check
     * and request path. Only the number field's FieldWatcher also gets mobileTextWatcher for the
     * request-button state.
     */
    public void bindListeners() {
        findViewById(R.id.btn_login_close).setOnClickListener(closeClickListener);
        bindButton.setOnClickListener(verifyClickListener);
        verifyCodeButton.setOnClickListener(getCodeClickListener);
        resendCodeButton.setOnClickListener(getCodeClickListener);
        mobileEdit.addTextChangedListener(new FieldWatcher(mobileEdit, mobileEdit, verifyCodeEdit, bindButton, mobileClearIcon, mobileTextWatcher));
        verifyCodeEdit.addTextChangedListener(new FieldWatcher(verifyCodeEdit, mobileEdit, verifyCodeEdit, bindButton, passwordClearIcon));
    }

    /**
     * Both getters trim surrounding whitespace, so the length check and the presenter see the
     * number without spaces at either end.
     */
    public String getMobileNum() {
        return mobileEdit.getText().toString().trim();
    }

    public String getVerifyCode() {
        return verifyCodeEdit.getText().toString().trim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countdownSeconds > 0) {
            handler.removeMessages(MSG_COUNTDOWN);
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mobileEdit.requestFocus();
            mobileEdit.setSelection(mobileEdit.getText().length());
        }
    }

}
