/*
 * Login screen where the user signs in with a mobile number and a one-time code. It implements
 * LoginCallbackView so that LoginVerifyCodePresenter can report results back to it. Code requests
 * from the get and resend buttons, or from the voice button, go through sendVerifyCode. When the
 * presenter calls onPhotoVerifyNeeded, the PhotoVerifyPopupView callback sends the request again
 * with the typed image code. One Handler runs the resend countdown, the voice-button re-enable and
 * the delayed keyboard. submitLogin builds signed RegisterParams, and when onSubmitInvitation asks
 * for an invitation code, the popup's confirm calls submitLogin again with the party type and
 * code.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.model.entity.CodeMessage;
import com.draleno.module.loginmodule.model.entity.RegisterParams;
import com.draleno.module.loginmodule.presenter.LoginVerifyCodePresenter;
import com.draleno.module.loginmodule.ui.LoginCallbackView;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerifyLoginView extends RelativeLayout implements LoginCallbackView {

	private static Logger logger=LoggerFactory.getLogger("LoginVerifyCodeActivity");
	
	private View voiceCodeButton;
	private TextView getCodeButton;
	private TextView resendButton;
	private ImageView clearAccountButton;
	private ImageView clearPasswordButton;
	private TextView loginButton;
	private EditText accountEdit;
	private EditText passwordEdit;

	private LoginVerifyCodePresenter verifyController;

	private AbstractLoginActivity activity;

	/**
	 * Counts seconds since the countdown started and is 0 when idle; the resend button shows 60
	 * minus this value.
	 */
	private int countdownSeconds = 0;

	private final int countdownMsg = 0;

	private final int enableVoiceMsg = 1;

	private final int showKeyboardMsg = 2;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case countdownMsg:
					// Example: the first tick after a send shows 59. The 60th tick, about a minute
					// later, restores the resend label and resets the counter. It then enables
					// resend only if the field still holds a valid phone number.
					countdownSeconds++;
					resendButton.setEnabled(false);
					resendButton.setVisibility(View.VISIBLE);
					resendButton.setText(String.valueOf(60 - countdownSeconds));
					if (countdownSeconds >= 60) {
						resendButton.setText("重新获取");
						countdownSeconds = 0;
						resendButton.setEnabled(CommonUtils.isPhoneNumber(accountEdit.getText().toString()));
						handler.removeMessages(countdownMsg);
					} else {
						// Removes pending ticks before scheduling the next one, so a second
						// trigger cannot start a parallel chain that counts twice as fast.
						handler.removeMessages(countdownMsg);
						handler.sendEmptyMessageDelayed(countdownMsg, 1000);
					}
					break;
				case enableVoiceMsg:
					voiceCodeButton.setEnabled(true);
					break;
				case showKeyboardMsg:
					// Runs 200 ms after restoreAccount; hideKeyboard cancels it if the screen is
					// left first.
					InputMethodManager inputMethodManager = (InputMethodManager)
							accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(accountEdit, 0);
					break;
			}
		}
	};

	private View.OnClickListener voiceClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Disables the voice button for one second to absorb repeated taps; enableVoiceMsg
			// then re-enables it.
			voiceCodeButton.setEnabled(false);
			handler.removeMessages(enableVoiceMsg);
			handler.sendEmptyMessageDelayed(enableVoiceMsg, 1000);
			// mode 2: code delivered by phone call
			verifyController.sendVerifyCode(activity, activity.getLoginParameters(), getMobileNum(), "", 2);
		}

	};

	private View.OnClickListener getCodeClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Only the length of the trimmed text is checked here. The buttons themselves are
			// enabled through isPhoneNumber in inputChangeListener and restoreAccount.
			if (getMobileNum().length() != 11) {
				TipUtil.showToast("手机号不正确，请重新输入", false);
			}else {
				// Once a code is requested, the code field and the voice option are shown and the
				// first request button is hidden.
				passwordEdit.setVisibility(VISIBLE);
				getCodeButton.setVisibility(GONE);
				voiceCodeButton.setVisibility(VISIBLE);
                verifyController.sendVerifyCode(activity,activity.getLoginParameters(), getMobileNum(), "", 1);

			}
		}

	};

	private FieldWatcher.SimpleTextListener inputChangeListener = new FieldWatcher.SimpleTextListener() {

		@Override
		public void onClear() {
		}

		@Override
		public void onTextChanged(Editable editable) {
			// Keeps both request buttons in step with whether the current text is a valid phone
			// number.
			getCodeButton.setEnabled(CommonUtils.isPhoneNumber(String.valueOf(editable)));
			voiceCodeButton.setEnabled(CommonUtils.isPhoneNumber(String.valueOf(editable)));
		}
	};

	private InvitationCodePopupView invitationPopup;

	private TipsPopupView tipsPopup;

	private PhotoVerifyPopupView.PhotoVerifyCallback photoVerifyCallback = new PhotoVerifyPopupView.PhotoVerifyCallback() {

		@Override
		public void onRefresh(int mode) {
			// A refresh sends the same mode with an empty image code plus the extra true argument;
			// a submit sends the typed code instead.
			verifyController.sendVerifyCode(activity, activity.getLoginParameters(), getMobileNum(), "", mode, true);
		}

		@Override
		public void onSubmit(int mode, String str) {
			verifyController.sendVerifyCode(activity, activity.getLoginParameters(), getMobileNum(), str, mode);
		}


	};

	private PhotoVerifyPopupView photoVerifyPopup;

	private OnClickListener loginClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// A plain login sends an empty party type and an empty invitation code.
			submitLogin("","");
		}
	};

	private InvitationCodePopupView.InvitationCallback invitationCallback = new InvitationCodePopupView.InvitationCallback() {

		@Override
		public void onConfirm(String partyType,String invitationCode) {
			submitLogin(partyType,invitationCode);
		}

		@Override
		public void onAgreementClick() {
			activity.initLoginViews();
		}
	};

	/**
	 * Every field, including tfTimestamp, is set before setTfSign, because the signature is
	 * computed from toMapWithDogSk of the filled object. A field changed after signing would not
	 * match it.
	 */
	private void submitLogin(String partyType, String invitationCode) {
		RegisterParams loginParams = new RegisterParams();
		loginParams.setMobileNumber(getMobileNum());
		loginParams.setPartyType(partyType);
		loginParams.setDataSource(activity.getLoginParameters().getDataSource());
		loginParams.setVersion(String.valueOf(DeviceUtils.getVersionCode(activity)));
		loginParams.setIdentifyCode(passwordEdit.getText().toString());
		loginParams.setDogAk(activity.getLoginParameters().getDogAk());
		loginParams.setInvitationCode(invitationCode);
		loginParams.setImei(DeviceUtils.getDeviceId(activity));
		loginParams.setMac(DeviceUtils.getMacAddress(activity));
		loginParams.setTfTimestamp(CommonUtils.currentTimestamp());
		loginParams.setTradeType(activity.getLoginParameters().getTradeType());
		loginParams.setTfSign(CommonUtils.signParams(loginParams.toMapWithDogSk(activity.getLoginParameters().getDogSk())));
		verifyController.registerAndLogin(activity, loginParams);
	}

	private OnClickListener passwordLoginClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			activity.showLoginMode(1);
		}

	};

	private OnClickListener closeClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			activity.finish();
		}

	};

	public VerifyLoginView(Context context) {
		this(context, null);
	}

	public VerifyLoginView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerifyLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The presenter is created first, with this view as its callback target.
		verifyController = new LoginVerifyCodePresenter(this);

		LayoutInflater.from(context).inflate(R.layout.view_login_verify_code, this, true);
		activity = (AbstractLoginActivity) context;

		initViews();

	}

	private void initViews() {
		// The popups are created before bindListeners so that their callbacks can be attached
		// there.
		photoVerifyPopup = new PhotoVerifyPopupView(activity);
		invitationPopup = new InvitationCodePopupView(activity);
		tipsPopup=new TipsPopupView(activity);

		voiceCodeButton = findViewById(R.id.verify_voice_code);
		getCodeButton = (TextView) findViewById(R.id.action_get_verify_code);
		resendButton = (TextView) findViewById(R.id.action_resend_verify_code);
		clearAccountButton = (ImageView) findViewById(R.id.account_named_edit_clear);
		clearPasswordButton = (ImageView) findViewById(R.id.account_password_edit_clear);
		loginButton = (TextView) findViewById(R.id.action_login);
		accountEdit = (EditText) findViewById(R.id.account_name_edit);
		passwordEdit = (EditText) findViewById(R.id.account_password_edit);

		accountEdit.setTag(R.id.key_edit_format_344, AppConstants.productId);

		bindListeners();

		restoreAccount();
	}

	private void restoreAccount() {
		// Restores the mobile number saved by onSubmitInvitation, then sets each button's state
		// from it.
		String phone = PreferenceUtils.getString(AppConstants.userMobileKey, "");

		accountEdit.setText(phone);
		accountEdit.setSelection(accountEdit.getText().length());
		loginButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum())
				&& CommonUtils.isNotEmpty(String.valueOf(passwordEdit.getText())));
		getCodeButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()));
		resendButton.setVisibility(GONE);
		voiceCodeButton.setEnabled(CommonUtils.isPhoneNumber(getMobileNum()));
		handler.removeMessages(showKeyboardMsg);
		handler.sendEmptyMessageDelayed(showKeyboardMsg, 200);
	}

	@Override
	public void onPhotoVerifyNeeded(int mode, String data) {
		logger.info("needPhotoVerify image "+data);
		// If the popup is already open, only the image and mode are swapped. Otherwise the popup
		// opens, the countdown stops and resend is reset so the user can request again.
		if (photoVerifyPopup.isShowing()) {
			photoVerifyPopup.showPhoto(mode, data);
		} else {
			photoVerifyPopup.show(activity, new CodeMessage(mode, data));
			handler.removeMessages(countdownMsg);
			resendButton.setEnabled(true);
			resendButton.setVisibility(VISIBLE);
			resendButton.setText(String.valueOf(60 - countdownSeconds));
			resendButton.setText("重新获取");
			countdownSeconds = 0;
			resendButton.setEnabled(CommonUtils.isPhoneNumber(accountEdit.getText().toString()));
		}
	}

	@Override
	public void onLoginSuccess(LoginResponse response, String errorMessage) {
		if (invitationPopup!=null&&invitationPopup.isShowing())
			invitationPopup.dismiss();
		activity.onLoginSuccess(response, errorMessage);
	}

	@Override
	public void onVerifyGetSuccess(final AuthImage data, final int mode) {
		logger.info("onVerifyGetSuccess={}",data);
		photoVerifyPopup.dismiss();
		// Mode 2 shows a tip instead of starting the countdown; any other mode starts it from the
		// first tick.
		if (2 == mode) {
			tipsPopup.show(activity,"验证码将以电话形式通知您");
		} else {
			handler.removeMessages(countdownMsg);
			handler.sendEmptyMessage(countdownMsg);
		}
		passwordEdit.requestFocus();

	}

	@Override
	public void onAccountMismatch(String errorMessage) {
		activity.onAccountTypeMismatch(errorMessage);
	}

	@Override
	public void onVerifyFailed(String errorMessage, String message) {
		logger.info("onVerifyGetSuccess reason "+ errorMessage +", imageAuthCode " +message);
		if (photoVerifyPopup != null && photoVerifyPopup.isShowing()) {
			photoVerifyPopup.dismiss();
		}
		if (!TextUtils.isEmpty(errorMessage)) {
			ToastUtil.showToast(activity, errorMessage, Toast.LENGTH_SHORT);
		}
		passwordEdit.requestFocus();
		// A failed send also starts the 60-second countdown, the same as a successful text-code
		// send.
		handler.removeMessages(countdownMsg);
		handler.sendEmptyMessage(countdownMsg);
	}

	public void bindListeners() {
		findViewById(R.id.btn_login_close).setOnClickListener(closeClickListener);
		findViewById(R.id.action_login_by_password).setOnClickListener(passwordLoginClickListener);
		findViewById(R.id.action_login_by_password_img).setOnClickListener(passwordLoginClickListener);
		invitationPopup.setInvitationCallback(invitationCallback);
		photoVerifyPopup.setCallback(photoVerifyCallback);
		loginButton.setOnClickListener(loginClickListener);
		getCodeButton.setOnClickListener(getCodeClickListener);
		resendButton.setOnClickListener(getCodeClickListener);
		voiceCodeButton.setOnClickListener(voiceClickListener);
		// Both watchers receive both fields and the login button. Only the account watcher also
		// feeds inputChangeListener, which updates the request buttons.
		accountEdit.addTextChangedListener(new FieldWatcher(accountEdit, accountEdit, passwordEdit, loginButton, clearAccountButton, inputChangeListener));
		passwordEdit.addTextChangedListener(new FieldWatcher(passwordEdit, accountEdit, passwordEdit, loginButton, clearPasswordButton));
	}

	@Override
	public void onLoginFailed(String errorMessage) {
		if (!TextUtils.isEmpty(errorMessage))
			ToastUtil.showToast(activity, errorMessage, Toast.LENGTH_SHORT);
		activity.onLoginFailed(errorMessage);
	}

	public void dismissPopups() {
		// The image popup is dismissed only while the invitation popup is not showing.
		if ((invitationPopup == null || !invitationPopup.isShowing())
				&& photoVerifyPopup != null && photoVerifyPopup.isShowing()) {
			photoVerifyPopup.dismiss();
		}
	}

	public void fillVerifyCode(String messageCode) {
		Log.i("onMessageAutoGet","messageCode received");
		if (!TextUtils.isEmpty(messageCode))
			passwordEdit.setText(messageCode);
	}

	@Override
	public void onSubmitInvitation() {
		if (invitationPopup!=null&&!invitationPopup.isShowing())
			invitationPopup.show(activity);
		// Saves the number so that restoreAccount fills it in next time.
		PreferenceUtils.putString(AppConstants.userMobileKey, getMobileNum());
		activity.onLoginCancel();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the first focusable field, whether or not it currently holds
		// focus.
		if (accountEdit.isFocusable()) {
			imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
		} else if (passwordEdit.isFocusable()) {
			imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		}
		// Cancels all three pending message kinds, so no countdown, re-enable or keyboard request
		// fires after leaving.
		handler.removeMessages(countdownMsg);
		handler.removeMessages(enableVoiceMsg);
		handler.removeMessages(showKeyboardMsg);
	}

	public String getMobileNum() {
		return accountEdit.getText().toString().trim();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Every window focus change resets the soft input mode to hidden.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE)
			accountEdit.requestFocus();
	}

}
