/*
 * Popup view that inflates its own layout into itself and wires three action buttons; the
 * think-again button closes it through the base class's dismiss. BasePopupView obtains this
 * popup's id, animation direction, main view and mask view through the overrides below. initViews
 * runs in the constructor, so maskView and mainView are set before those getters are called.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.draleno.module.loginmodule.R;
import com.draleno.module.transferview.ui.view.base.BasePopupView;

public class AuthenticationPopupView extends BasePopupView {
    View maskView;

    View mainView;

    public AuthenticationPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initViews, because the findViewById lookups only succeed once the
     * layout's children are attached to this view.
     */
    public AuthenticationPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_authentication_verify_popup_view, this, true);
        initViews();
    }

    private void initViews() {
        maskView = findViewById(R.id.mask_view);
        mainView = findViewById(R.id.main_view);
        findViewById(R.id.action_authentication).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.action_offline).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.action_think_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getPopViewId(){
        return R.id.login_authentication_popup_view_id;
    }

    @Override
    protected void bindData(Object data) {

    }

    @Override
    protected int getAnimationDirection(){
        return 0;
    }

    /**
     * Both getters return the views found in initViews, which the base class receives through
     * these overrides.
     */
    @Override
    protected View getMainView() {
        return mainView;
    }

    @Override
    protected View getMaskView() {
        return maskView;
    }
}
