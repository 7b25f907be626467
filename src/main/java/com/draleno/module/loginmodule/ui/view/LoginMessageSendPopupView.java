/*
 * Shows a popup for entering an SMS verification code sent to a phone number, with a resend link
 * that counts down and a voice code button. bindData puts the number on screen, stops any
 * countdown and clears the input. startCountDown then runs a one-second loop on the handler that
 * keeps the resend text disabled until sixty ticks pass. The handler, secondsElapsed and the two
 * message codes are shared by the click listeners, startCountDown and stopCountDown, which resets
 * them. Completed code entry, resend taps and voice requests are forwarded to SendCallback.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.loginmodule.R2;
import com.draleno.module.transferview.ui.view.base.BasePopupView;

/*登录短信验证框*/
public class LoginMessageSendPopupView extends BasePopupView {

    View maskView;
    View mainView;
    private View voiceCodeView;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView phoneNumText;
    private BlockEditView blockEdit;
    private TextView countDownText;

    private SendCallback callback;
    /**
     * Message codes for the handler; both must stay compile-time constants because the switch uses
     * them as case labels.
     */
    private final int countDownWhat = 0;
    private final int enableVoiceWhat = 1;
    /**
     * This counts ticks since the countdown began and goes back to 0 when it reaches 60 or stops.
     */
    private int secondsElapsed = 0;

    public LoginMessageSendPopupView(Context context) {
        this(context, null);
    }

    public LoginMessageSendPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginMessageSendPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R2.Layout.view_message_send_popup_view, this, true);
        initViews();
    }

    // Ticks the 60 second resend countdown and re-enables the voice code button
    private Handler handler = new Handler() {
        // A Handler built with no arguments binds to the looper of the thread that creates the
        // view, so ticks run on that thread and may touch the views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case countDownWhat:
                    countDownText.setEnabled(false);
                    // Worked example: the first tick makes secondsElapsed 1 and shows 59; the
                    // sixtieth shows 0, and the reset label replaces it in the same pass, so 0 is
                    // never drawn.
                    secondsElapsed++;
                    countDownText.setText(String.valueOf(60 - secondsElapsed) + "秒后重新获取");
                    if (secondsElapsed >= 60) {
                        countDownText.setText("获取验证码");
                        secondsElapsed = 0;
                        countDownText.setEnabled(true);
                        handler.removeMessages(countDownWhat);
                    } else {
                        // Removing before sending keeps at most one tick pending, so an extra
                        // queued tick cannot make the countdown run twice as fast.
                        handler.removeMessages(countDownWhat);
                        handler.sendEmptyMessageDelayed(countDownWhat, 1000);
                    }
                    break;
                case enableVoiceWhat:
                    // Ends the one-second lock set by voiceClickListener.
                    voiceCodeView.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        maskView = findViewById(R2.Id.mask_view);
        mainView = findViewById(R2.Id.main_view);
        voiceCodeView = findViewById(R2.Id.voice_code_get);
        backButton = (ImageView) findViewById(R2.Id.btn_login_back);
        closeButton = (ImageView) findViewById(R2.Id.btn_login_close);
        // A null listener still makes the main view clickable, so taps on the panel stay there
        // instead of reaching the mask.
        mainView.setOnClickListener(null);

        // Back and close both only dismiss the popup.
        backButton.setOnClickListener(backClickListener);
        closeButton.setOnClickListener(backClickListener);

        blockEdit = (BlockEditView) findViewById(R2.Id.block_edit);
        // The completed code goes to onCodeEntered; without a callback it is dropped.
        blockEdit.setBlockEditCallback(new BlockEditView.Callback2() {
            @Override
            public void onComplete(String msg) {
                if (callback != null)
                    callback.onCodeEntered(msg);
            }
        });

        voiceCodeView.setOnClickListener(voiceClickListener);
        countDownText = (TextView) (findViewById(R2.Id.count_down));
        // The countdown text doubles as the resend link; while the handler keeps it disabled, taps
        // on it do not fire this listener.
        countDownText.setOnClickListener(countDownClickListener);

        closeButton = (ImageView) (findViewById(R2.Id.btn_login_close));
        phoneNumText = (TextView) (findViewById(R2.Id.message_phone_num));
    }

    private OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            LoginMessageSendPopupView.this.dismiss();
        }
    };

    private OnClickListener voiceClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Locks the voice button and schedules its re-enable one second later, so further taps
            // within that second do nothing.
            voiceCodeView.setEnabled(false);
            handler.sendEmptyMessageDelayed(enableVoiceWhat, 1000);
            if (callback != null)
                callback.onVoiceCodeRequest();
        }
    };

    private OnClickListener countDownClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only reports the tap; the caller decides whether to call startCountDown.
            if (callback != null)
                callback.onResend();
        }
    };

    /**
     * The first tick arrives after one second. A restart after stopCountDown counts from 60 again.
     */
    public void startCountDown() {
        // Focuses the code field. Calling this without stopCountDown first keeps secondsElapsed,
        // so the count resumes where it was.
        blockEdit.getEditText().requestFocus();
        handler.removeMessages(countDownWhat);
        handler.sendEmptyMessageDelayed(countDownWhat, 1000);
    }

    @Override
    protected void bindData(Object mobileNum) {
        // isValidPhone returns true for any input, so the body always runs; String.valueOf turns a
        // null argument into the text "null".
        if (isValidPhone(String.valueOf(mobileNum))) {
            stopCountDown();
            phoneNumText.setText(String.valueOf(mobileNum));
            // Clearing here means a newly bound number never shows digits typed for an earlier
            // one.
            blockEdit.clearAll();
        }
    }

    public void setVerifyCode(String code) {
        blockEdit.setValues(code);
    }

    public void resetInput() {
        // Empties every code box and refocuses the input, so the next code is typed from the
        // start.
        if (blockEdit != null) {
            blockEdit.clearAll();
            blockEdit.getEditText().requestFocus();
        }
    }

    @Override
    protected int getPopViewId() {
        return R2.Id.login_mini_message_popup_view_id;
    }

    @Override
    protected View getMaskView() {
        return maskView;
    }

    @Override
    protected View getMainView() {
        return mainView;
    }

    @Override
    protected int getAnimationDirection() {
        return -1;
    }

    public boolean isValidPhone(String mobileNum) {
        return true;
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    public void cancelCountDown() {
        // Same effect as stopCountDown.
        stopCountDown();
    }

    /**
     * The voice button is enabled again, and the countdown text gets back its label and can be
     * tapped.
     */
    public void stopCountDown() {
        handler.removeMessages(countDownWhat);
        handler.removeMessages(enableVoiceWhat);
        voiceCodeView.setEnabled(true);
        secondsElapsed = 0;
        countDownText.setText("获取验证码");
        countDownText.setEnabled(true);
    }

    @Override
    public void onShown() {
        // Input focus is requested only after the base class has run its own onShown.
        super.onShown();
        blockEdit.requestInputFocus();
    }

    /**
     * Implemented by the caller; each method is invoked only while a callback is set.
     */
    public interface SendCallback {
        void onResend();

        void onVoiceCodeRequest();

        void onCodeEntered(String code);
    }
}
