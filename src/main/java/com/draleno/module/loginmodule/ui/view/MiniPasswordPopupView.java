/*
 * Shows a popup where the user types a phone number and, on login, opens LoginMessageSendPopupView
 * for that number. initViews wires back and close to dismiss, the clear button to empty the field,
 * and a FieldWatcher that runs on each edit and is handed the login and clear buttons. The
 * SendCallback given to setCallback is stored here and passed to every code popup the login button
 * creates. It must be set before the tap for that popup to report anything.
 */
package com.draleno.module.loginmodule.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R2;
import com.draleno.module.loginmodule.ui.view.adapter.FieldWatcher;
import com.draleno.module.transferview.ui.view.base.BasePopupView;

public class MiniPasswordPopupView extends BasePopupView {

    View maskView;
    View mainView;

    private EditText accountEdit;
    private ImageView clearButton;
    private TextView loginButton;
    private ImageView backButton;
    private ImageView closeButton;
    private LoginMessageSendPopupView.SendCallback sendCallback;

    /**
     * Only attribute-set constructors exist, so creating this in code needs an AttributeSet
     * argument, which may be null.
     */
    public MiniPasswordPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniPasswordPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, which looks up the inflated children.
        LayoutInflater.from(context).inflate(R2.Layout.view_loing_password_popup_view, this, true);
        initViews();
    }

    private void initViews() {
        maskView = findViewById(R2.Id.mask_view);
        mainView = findViewById(R2.Id.main_view);

        accountEdit = (EditText) findViewById(R2.Id.login_account_edit);
        backButton = (ImageView) findViewById(R2.Id.btn_login_back);
        closeButton = (ImageView) findViewById(R2.Id.btn_login_close);
        clearButton = (ImageView) findViewById(R2.Id.btn_edit_clear);
        backButton.setOnClickListener(closeClickListener);
        closeButton.setOnClickListener(closeClickListener);
        loginButton = (TextView) findViewById(R2.Id.btn_login_done);
        loginButton.setOnClickListener(loginClickListener);
        // Stores AppConstants.productId on the edit under key_edit_format_344, where code holding
        // the edit can read it back.
        accountEdit.setTag(R2.Id.key_edit_format_344, AppConstants.productId);
        // The watcher runs on every text change, including the one the clear button causes.
        accountEdit.addTextChangedListener(new FieldWatcher(accountEdit, accountEdit, accountEdit, loginButton, clearButton));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the FieldWatcher, and getMobileNum then returns an
                // empty string.
                accountEdit.setText("");
            }
        });
    }

    private OnClickListener closeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            MiniPasswordPopupView.this.dismiss();
        }
    };

    private OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The context must be an Activity, or the cast throws. The number passed on is trimmed
            // and may be empty. The code popup reports resend, voice and entered codes to the
            // callback given by setCallback.
            LoginMessageSendPopupView messageSendPopup = new LoginMessageSendPopupView(getContext());
            messageSendPopup.setCallback(sendCallback);
            // Each tap builds and shows a fresh code popup with the number as it is at that
            // moment.
            messageSendPopup.show((Activity) getContext(), getMobileNum());
        }
    };

    @Override
    protected int getPopViewId() {
        return R2.Id.login_mini_password_popup_view_id;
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
        return 0;
    }

    /**
     * No data is used; the number comes only from typing.
     */
    @Override
    protected void bindData(Object data) {

    }

    public void setCallback(LoginMessageSendPopupView.SendCallback callback) {
        // Read at each login tap, so a later change reaches only popups opened afterwards.
        this.sendCallback = callback;
    }

    public String getMobileNum() {
        // Spaces at the ends are dropped; no digit or length check happens here.
        return accountEdit.getText().toString().trim();
    }
}
