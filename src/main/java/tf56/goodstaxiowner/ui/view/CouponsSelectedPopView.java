/*
 * Bottom-sliding dialog that lets the user pick a discount rate on a wheel and reports the pick to
 * a listener. The constructor inflates the layout and binds the views before loading rates, so the
 * wheel exists when setupWheel fills it. Rates move between three forms: a stored fraction such as
 * "0.95", a wheel label such as "9.5 折", and a percent-off text such as "5".
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.draleno.module.transferview.ui.view.PickWheelView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import tf56.goodstaxiowner.R;

public class CouponsSelectedPopView {
    private Dialog dialog;
    OnRateSelectedListener listener;
    PickWheelView wheelView;
    private String[] rateConfig;
    private String[] rateItems = new String[]{"9.0 折", "9.5 折", "9.8 折"};
    private TextView descriptionText;
    /**
     * This stays true until the first show, so the delayed preselection runs once and later shows
     * keep the user's wheel position.
     */
    private boolean pendingInit = true;

    public CouponsSelectedPopView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_selected_coupons_view, null, false);
        dialog = new PopupDialog(R.style.dialogFromBottomToTop).createDialog(context,dialogView);
        bindViews(dialogView);
        loadRateConfig();
    }

    private void bindViews(View dialogView) {
        dialogView.findViewById(R.id.btn_coupons_save).setOnClickListener(saveClickListener);
        descriptionText = (TextView) dialogView.findViewById(R.id.coupons_description);
        dialogView.findViewById(R.id.dialog_close).setOnClickListener(closeClickListener);
        wheelView = (PickWheelView) dialogView.findViewById(R.id.pick_wheel_view);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the wheel's selected item to the listener, then closes the dialog whether
                // or not a listener is set.
                listener.onSelected(wheelView.getSeletedItem());
            }
            dismissDialog();
        }
    };
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };

    /**
     * Turns a label back into a fraction: "9.5 折" loses its suffix, 9.5 * 100 = 950, and 950 /
     * 1000 = 0.95, which is returned as "0.95". A label without a number makes BigDecimal throw
     * NumberFormatException.
     */
    public String parseRate(String itemStr) {
        String item_value = itemStr.replace("折", "").trim();
        BigDecimal decimal = new BigDecimal(item_value);
        double process = decimal.doubleValue() * 100;
        double result = process / 1000d;

        return String.valueOf(result);
    }

    private String toDiscountPercent(String rate) {
        BigDecimal decimal = new BigDecimal(rate);
        // Percent off, rounded to a whole number: "0.95" gives 100 - 95 = 5, returned as "5".
        double discount = 100 - decimal.doubleValue() * 100;
        return String.valueOf((int) Math.round(discount));
    }

    private void loadRateConfig() {
        rateConfig = (String[]) PreferenceUtils.getObject("key_rate_config");
        // A missing or empty stored array falls back to the three built-in labels, so the wheel
        // never gets an empty list. Stored entries are rewritten into labels in place.
        if (rateConfig != null && rateConfig.length > 0) {
            for (int i = 0; i < rateConfig.length; i++) {
                rateConfig[i] = formatRate(rateConfig[i]);
            }
            rateItems = rateConfig;
        } else {
            rateItems = new String[]{"9.0 折", "9.5 折", "9.8 折"};
        }
        setupWheel();
    }

    final void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Turns a stored fraction into a wheel label, rounded to two places, e.g. "0.95" -> 9.5 -> "9.5
     * 折".
     */
    private String formatRate(String origin) {
        BigDecimal decimal = new BigDecimal(origin);
        // HALF_UP rounding means "0.955" becomes 0.96 and so "9.6 折".
        decimal = decimal.setScale(2, RoundingMode.HALF_UP);
        double result = decimal.movePointRight(1).doubleValue();

        return result + " 折";
    }


    private void setupWheel() {
        wheelView.setOffset(1);
        wheelView.setData(Arrays.asList(rateItems));
        wheelView.setOnWheelViewListener(new PickWheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String item) {
                Log.i("onSelected", "onSelected selectedIndex " + position + ", item " + item);
                // Each wheel change rewrites the description, e.g. "9.8 折" -> "0.98" -> "2".
                descriptionText.setText(toDiscountPercent(parseRate(item)));
            }
        });
    }

    public void show() {
        dialog.show();
        if (pendingInit) {
            // The no-argument Handler posts to the calling thread's looper, so show needs a looper
            // thread such as the main thread. After 300 ms the wheel goes to index 1, or to index
            // 0 when only one rate exists, and the description is set to match.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wheelView.scrollToItem(Math.min(rateItems.length - 1, 1), false);
                    descriptionText.setText(toDiscountPercent(parseRate(rateItems[Math.min(rateItems.length - 1, 1)])));
                }
            }, 300);
            pendingInit = false;
        }
    }

    public void setListener(OnRateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRateSelectedListener {
        void onSelected(String rate);
    }
}
