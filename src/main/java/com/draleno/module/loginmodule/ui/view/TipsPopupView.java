/*
 * Popup that shows a short text message and dismisses itself delayMillis (2000 ms) later. Each
 * bindData call sets the text and restarts the timer, so a new tip shown while one is visible
 * stays a full two seconds from the latest call.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.loginmodule.R;
import com.draleno.module.transferview.ui.view.base.BasePopupView;

public class TipsPopupView extends BasePopupView {

    View mainView;

    View maskView;

    private TextView tipsText;

    public TipsPopupView(Context context) {
        this(context, null);
    }

    public TipsPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_err_tips_popup_view, this, true);

        initViews();

    }

    private void initViews() {
        maskView = findViewById(R.id.mask_view);
        mainView = findViewById(R.id.main_view);
        tipsText = (TextView) findViewById(R.id.tips_content);
    }

    @Override
    protected void bindData(Object obj) {
        // A null argument keeps the previous text; any other object is shown through
        // String.valueOf.
        if (obj != null)
            tipsText.setText(String.valueOf(obj));
        // Removes any pending dismiss first, so only one timer is active at a time.
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected int getAnimationDirection() {
        return 0;
    }

    @Override
    protected View getMainView() {
        return mainView;
    }

    @Override
    protected View getMaskView() {
        return maskView;
    }

    @Override
    protected int getPopViewId() {
        return R.id.login_err_tips_popup_view_id;
    }

    private int delayMillis = 2000;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so dismiss
     * runs on that thread.
     */
    Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }

    };

}
