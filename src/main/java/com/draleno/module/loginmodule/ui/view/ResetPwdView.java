/*
 * Screen for entering a new password in the reset flow, hosted by an AbstractLoginActivity. The
 * submit button passes the typed password to the activity's modify-password view through
 * submitVerifyCode. Back switches the activity to login mode 3, and close finishes it. A
 * FieldWatcher ties the submit button to the password field using isValid, and an icon toggles
 * whether the password shows as plain text.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;

public class ResetPwdView extends RelativeLayout {

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			activity.showLoginMode(3);
		}

	};

	private OnClickListener closeClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			activity.finish();
		}

	};

	private ImageView passwordVisibleIcon;
	private View submitButton;
	private EditText passwordEdit;

	private OnClickListener visibilityClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Switches between two exact input-type values and swaps the icon to match. Any other
			// type leaves both unchanged but still moves the cursor.
			if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == passwordEdit.getInputType()) {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordVisibleIcon.setImageResource(R.drawable.ic_password_hide);
			} else if (InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD == passwordEdit.getInputType()) {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisibleIcon.setImageResource(R.drawable.ic_password_show);
			}
			// Puts the cursor back at the end after the type change, so typing continues after the
			// existing text.
			passwordEdit.setSelection(passwordEdit.getText().length());
		}

	};

	private AbstractLoginActivity activity;

	private OnClickListener submitClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			activity.getModifyPasswordView().submitVerifyCode(passwordEdit.getText().toString());
		}

	};

	public ResetPwdView(Context context) {
		this(context, null);
	}

	public ResetPwdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ResetPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The constructor requires the inflating Context to be an AbstractLoginActivity; any other
		// Context throws ClassCastException here.
		activity = (AbstractLoginActivity) context;
		LayoutInflater.from(context).inflate(R.layout.view_reset_password, this, true);

		initViews();

		bindListeners();

	}

	private void initViews() {
		passwordVisibleIcon = (ImageView) findViewById(R.id.account_password_visible_status);
		submitButton = findViewById(R.id.action_set_password);
		passwordEdit = (EditText) findViewById(R.id.reset_password_edit);
	}

	public void bindListeners() {
		findViewById(R.id.btn_login_back).setOnClickListener(backClickListener);
		findViewById(R.id.btn_login_close).setOnClickListener(closeClickListener);
		passwordVisibleIcon.setOnClickListener(visibilityClickListener);
		submitButton.setOnClickListener(submitClickListener);
		// This screen has one input, so the same field fills every edit slot. With isValid below,
		// five characters fail and six pass.
		passwordEdit.addTextChangedListener(new FieldWatcher(passwordEdit, passwordEdit, passwordEdit, submitButton, null) {

			@Override
			public boolean isValid(EditText et1) {
				return et1.getText().length() >= 6;
			}

		});
	}

	public void reset() {
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Focuses the password field each time the screen becomes visible.
		if (visibility == VISIBLE)
			passwordEdit.requestFocus();
	}

}
