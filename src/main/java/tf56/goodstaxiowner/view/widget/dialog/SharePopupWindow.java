/*
 * Builds a popup menu with a complaint row and a contact row from an inflated layout, and sizes
 * the popup to the content's measured height. The complaint row and its divider appear only when
 * isFreezeOrCancel is true and ordertype is not OrderType.Single. Otherwise the contact row is
 * restyled as a lone item. The contact row's ContactClickListener calls dismissAndResetAlpha and
 * then showServiceDialog, which offers to call customer service.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;

import tf56.goodstaxiowner.R;

public class SharePopupWindow extends PopupWindow {

    private Activity activity;
    private View contentView;
    private LinearLayout complainLayout;
    private LinearLayout contactLayout;
    private LinearLayout complainLayoutLine;

    public SharePopupWindow(Activity activity,
                            View.OnClickListener complainListener,
                            int width, int height,
                            boolean isFreezeOrCancel, OrderType ordertype) {
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.popwin_more_layout, null);

        this.complainLayout = (LinearLayout) contentView.findViewById(R.id.complain_layout);
        this.contactLayout = (LinearLayout) contentView.findViewById(R.id.contact_layout);
        this.complainLayoutLine=(LinearLayout)contentView.findViewById(R.id.complain_layout_line);

        complainLayout.setOnClickListener(complainListener);
        contactLayout.setOnClickListener(new ContactClickListener(this));
        // Example: isFreezeOrCancel true with ordertype Single still takes the else branch, which
        // hides the complaint row.
        if (isFreezeOrCancel&&ordertype!=OrderType.Single) {
            this.complainLayout.setVisibility(View.VISIBLE);
            contactLayout.setBackgroundResource(R.drawable.layout_combined_bottom_bg_selector);
        } else {
            this.complainLayout.setVisibility(View.GONE);
            contactLayout.setBackgroundResource(R.drawable.layout_combined_one_bg_selector);
            // The 8dp top padding is added only in the single-row layout.
            contactLayout.setPadding(0, ViewUtils.dpToPx(activity, 8.0f), 0, 0);
            complainLayoutLine.setVisibility(View.GONE);

        }

        // Measuring with UNSPECIFIED specs gives the content's natural height. Because GONE rows
        // take no space, this must run after the visibility branch above.
        int contentHeight = measureHeight(contentView);

        setContentView(contentView);
        setWidth(width);
        // The height comes from the measurement, while the width is the caller's value.
        setHeight(contentHeight);
        setAnimationStyle(R.style.AnimTop);
        // Color 0 gives a fully transparent background drawable.
        setBackgroundDrawable(new ColorDrawable(0));

    }

    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    final void dismissAndResetAlpha() {
        dismiss();
        // Restores full opacity on the window of the activity that ActivityTracker reports as
        // last, which is not necessarily the activity passed to the constructor.
        WindowManager.LayoutParams params = ActivityTracker.getInstance().getLastActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        ActivityTracker.getInstance().getLastActivity().getWindow().setAttributes(params);
    }

    final void showServiceDialog() {
        View customContent = LayoutInflater.from(activity).inflate(R.layout.dialog_content_message1, null);
        TextView customTitle = (TextView) customContent.findViewById(R.id.dialog_message);
        customTitle.setText("客服电话：400-000-0000\n每天07:30-20:00，竭诚为您服务");
        // Cancel has no listener. The positive button calls PhoneDialer.callPhone with the popup's
        // activity.
        new BaseDialog.Builder(activity, false)
                .setBottomViewPadded(customContent, false)
                .addNegativeButton(activity.getString(R.string.message_CANCEL), null)
                .addPositiveButton("拨打电话", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View button) {
                        PhoneDialer.callPhone(activity);
                        return false;
                    }
                })
                .create()
                .show();
    }

}
