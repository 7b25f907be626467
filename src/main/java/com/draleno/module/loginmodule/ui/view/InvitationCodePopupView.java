/*
 * Shows a popup in which the user picks a personal or enterprise account type and may type an
 * invitation code, then reports the choice through InvitationCallback. The constructor inflates
 * the layout, and initViews looks up the child views and wires the click listeners, starting with
 * the personal option's background and icon selected. Tapping either option sets isPersonal and
 * restyles both options through updateTypeSelection. The arrow shows or hides the code field, and
 * confirm hands the current type label and code text to the callback. BasePopupView reads the
 * views returned by the overridden getters.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.loginmodule.R2;
import com.draleno.module.transferview.ui.view.base.BasePopupView;

/*区分个人企业*/
public class InvitationCodePopupView extends BasePopupView {

    /**
     * Mask and main views are handed to BasePopupView through getMaskView and getMainView.
     */
    View maskView;
    View mainView;

    private TextView smallText1;
    private TextView smallText2;
    private TextView largeText1;
    private TextView largeText2;

    private LinearLayout smallEnterpriseLayout;
    private ImageView smallEnterpriseImage;

    private LinearLayout largeEnterpriseLayout;
    private ImageView largeEnterpriseImage;

    private ImageView invitationToggleImage;
    private ImageView invitationToggleView;
    private EditText invitationEnterpriseEdit;
    private View actionConfirm;

    private InvitationCallback callback;
    /**
     * Starts true, so the personal option counts as chosen until the enterprise option is tapped;
     * it is read when restyling and when confirm is tapped.
     */
    private boolean isPersonal = true;

    public InvitationCodePopupView(Context context) {
        this(context, null);
    }

    public InvitationCodePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvitationCodePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout to this view, so every findViewById in initViews must run after this
        // line.
        LayoutInflater.from(context).inflate(R2.Layout.view_invitation_code_popup_view, this, true);
        initViews();
    }

    private void initViews() {
        smallText1 = (TextView) findViewById(R2.Id.small_text1);
        smallText2 = (TextView) findViewById(R2.Id.small_text2);
        largeText1 = (TextView) findViewById(R2.Id.large_text1);
        largeText2 = (TextView) findViewById(R2.Id.large_text2);
        findViewById(R2.Id.user_agreement).setOnClickListener(agreementListener);
        maskView = findViewById(R2.Id.mask_view);
        mainView = findViewById(R2.Id.main_view);

        // Setting even a null listener marks the main view clickable, so taps on the panel are
        // consumed there and do not reach views beneath it.
        mainView.setOnClickListener(null);

        actionConfirm = findViewById(R2.Id.action_confirm);
        actionConfirm.setOnClickListener(confirmListener);
        invitationEnterpriseEdit = (EditText) findViewById(R2.Id.invitation_enterprise_edit);
        smallEnterpriseLayout = (LinearLayout) findViewById(R2.Id.small_enterprise_layout);
        smallEnterpriseImage = (ImageView) findViewById(R2.Id.small_enterprise_image);
        largeEnterpriseLayout = (LinearLayout) findViewById(R2.Id.large_enterprise_layout);
        largeEnterpriseImage = (ImageView) findViewById(R2.Id.large_enterprise_image);
        // Both toggle fields are looked up by the same id, so they refer to one view: the view
        // that is tapped is also the one whose icon changes.
        invitationToggleImage = (ImageView) findViewById(R2.Id.invitation_enterprise_edit_show);
        invitationToggleView  = (ImageView) findViewById(R2.Id.invitation_enterprise_edit_show);
        invitationToggleView.setOnClickListener(toggleInputListener);

        smallEnterpriseLayout.setOnClickListener(personalClickListener);
        largeEnterpriseLayout.setOnClickListener(enterpriseClickListener);

        // isPersonal is still true here, so this applies the personal styling once; text colors
        // are set only by the click listeners, so at first they come from the layout.
        if (isPersonal)
            updateTypeSelection(isPersonal);
    }

    private View.OnClickListener toggleInputListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the code field between VISIBLE and GONE and swaps the arrow icon to match; a
            // field that is INVISIBLE also takes the else branch and is shown.
            if(invitationEnterpriseEdit.getVisibility()==View.VISIBLE){
                invitationEnterpriseEdit.setVisibility(View.GONE);
                invitationToggleImage.setImageResource(R2.Drawable2.tf_yaoqing_down);
            } else {
                invitationEnterpriseEdit.setVisibility(View.VISIBLE);
                invitationToggleImage.setImageResource(R2.Drawable2.tf_yaoqing_up);
            }
        }
    };

    private OnClickListener personalClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The chosen option's two labels get #e62828 and the other option's get #333333;
            // enterpriseClickListener does the mirror image.
            smallText1.setTextColor(Color.parseColor("#e62828"));
            smallText2.setTextColor(Color.parseColor("#e62828"));
            largeText1.setTextColor(Color.parseColor("#333333"));
            largeText2.setTextColor(Color.parseColor("#333333"));
            isPersonal = true;
            // Restyles backgrounds and icons to match the text colors just set.
            updateTypeSelection(isPersonal);
        }
    };

    private OnClickListener enterpriseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            smallText1.setTextColor(Color.parseColor("#333333"));
            smallText2.setTextColor(Color.parseColor("#333333"));
            largeText1.setTextColor(Color.parseColor("#e62828"));
            largeText2.setTextColor(Color.parseColor("#e62828"));
            isPersonal = false;
            updateTypeSelection(isPersonal);
        }
    };

    private OnClickListener confirmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no callback set, the tap does nothing.
            if (callback != null) {
                // The type goes out as one of two fixed labels, and the code text is read even
                // while the field is hidden, so text typed before collapsing it is still sent; an
                // untouched field gives an empty string.
                String type = isPersonal ? "个人" : "企业";
                callback.onConfirm(type, invitationEnterpriseEdit.getText().toString());
            }
        }
    };

    /**
     * The parameter shadows the field, so this draws whatever it is given without changing
     * isPersonal. For true, the small option gets the _p background and the personal icon while
     * the large option falls back to its selector drawables; false gives the opposite.
     */
    private void updateTypeSelection(boolean isPersonal) {
        smallEnterpriseLayout.setBackgroundResource(isPersonal ? R2.Drawable2.bg_invitation_enterprise_shape_p : R2.Drawable2.bg_invitation_enterprise_selecter);
        smallEnterpriseImage.setImageResource(isPersonal ? R2.Drawable2.tf_password_personal : R2.Drawable2.bg_small_enterprise_selector);

        largeEnterpriseLayout.setBackgroundResource(!isPersonal ? R2.Drawable2.bg_invitation_enterprise_shape_p : R2.Drawable2.bg_invitation_enterprise_selecter);
        largeEnterpriseImage.setImageResource(!isPersonal ? R2.Drawable2.tf_password_company : R2.Drawable2.bg_large_enterprise_selector);
    }

    private OnClickListener agreementListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Agreement taps are forwarded only when a callback is set, and nothing here dismisses
            // the popup.
            if (callback != null)
                callback.onAgreementClick();
        }
    };

    @Override
    protected int getPopViewId() {
        return R2.Id.login_err_tips_popup_view_id;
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
     * Takes no data; the popup's state comes only from user taps.
     */
    @Override
    protected void bindData(Object data) {

    }

    public void setInvitationCallback(InvitationCallback callback) {
        this.callback = callback;
    }

    public InvitationCallback getInvitationCallback() {
        return callback;
    }

    /**
     * Implemented by the caller to receive agreement taps and the confirmed type label with the
     * invitation code.
     */
    public interface InvitationCallback {
        void onAgreementClick();

        void onConfirm(String personalOrEnterprise, String invitationCode);
    }
}
