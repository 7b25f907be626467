/*
 * Shows a dialog with the owner's added-fee breakdown. The constructor loads the layout and binds
 * the views; `showFeeDetail` fills the total, shows the overweight and other-cost rows only when
 * their amounts are non-zero, and then displays the dialog. The close button passes through the
 * same tracker fast-click filter as the order rows before dismissing.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.transferview.ui.util.NumberUtil;
import com.draleno.module.transferview.ui.view.base.BaseDialog;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public class OwnerFeeDetailDialog extends BaseDialog {

    private TextView addFeeFromTitle;
    private RelativeLayout totalCostTitleLayout;
    private TextView totalCostTitle;
    private TextView totalCostText;
    private RelativeLayout overWeightLayout;
    private TextView overWeightTitle;
    private TextView overWeightText;
    private RelativeLayout otherCostLayout;
    private TextView otherCostTitle;
    private TextView otherCostText;

    public OwnerFeeDetailDialog(Activity activity) {
        super(activity);
        showDialogLayout(R.layout.view_owner_add_fee_dialog);
        bindViews();
    }

    /**
     * Formats to two decimals. Unparsable or null input returns "0", not "0.00". For example,
     * "12.5" gives "12.50" and "abc" gives "0".
     */
    private String formatAmount(String amount) {
        String amountFormat = "0";
        try {
            amountFormat = String.format("%.2f", Double.parseDouble(amount));
        } catch (Exception e) {
            // 解析失败返回 "0"
        }

        return amountFormat;
    }

    /**
     * Views are found through the dialog's content view, so this must run after `showDialogLayout`
     * in the constructor.
     */
    private void bindViews() {
        totalCostTitleLayout = (RelativeLayout) findContentView(R.id.total_cost_title_layout);
        totalCostTitle = (TextView) findContentView(R.id.total_cost_title);
        totalCostText = (TextView) findContentView(R.id.total_cost_amount);
        overWeightLayout = (RelativeLayout) findContentView(R.id.over_weight_cost_layout);
        overWeightTitle = (TextView) findContentView(R.id.over_weight_cost_title);
        overWeightText = (TextView) findContentView(R.id.over_weight_cost_amount);
        otherCostLayout = (RelativeLayout) findContentView(R.id.other_cost_layout);
        otherCostTitle = (TextView) findContentView(R.id.other_cost_title);
        otherCostText = (TextView) findContentView(R.id.other_cost_amount);
        addFeeFromTitle = (TextView) findContentView(R.id.add_fee_from_title);

        findContentView(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            // Each listener instance builds its static part once and uses it to create a join
            // point per tap.
            private final JoinPoint.StaticPart closeClickJoinPoint = initCloseClickJoinPoint();

            private JoinPoint.StaticPart initCloseClickJoinPoint() {
                Factory factory = new Factory("OwnerFeeDetailDialog.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.OwnerFeeDetailDialog$1", "android.view.View", "v", "", "void"), 52);
            }

            @Override
            public void onClick(View view) {
                JoinPoint aJoinPoint = Factory.makeJP(closeClickJoinPoint, this, this, view);
                aroundClick(view, aJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) aJoinPoint);
            }

            private void handleClick(View view, JoinPoint aJoinPoint) throws Throwable {
                AopEventTracker.getInstance().logViewClick(aJoinPoint);
                // Dismissal happens only when the filter lets the tap through, so a fast second
                // tap on the same view is ignored.
                dismiss();
            }

            private void aroundClick(View view, JoinPoint aJoinPoint, AopEventTracker aspect, ProceedingJoinPoint joinPoint) {
                Log.e("LXL", "aroundViewClick");
                Object[] objects = joinPoint.getArgs();
                Object target;
                if (objects.length == 0) {
                    target = null;
                } else {
                    target = objects[0];
                }
                // Uses the same static tracker state as other tracked clicks, so a tap elsewhere
                // just before can affect this check.
                if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                    try {
                        handleClick(view, joinPoint);
                        AopEventTracker.lastClickTime = System.currentTimeMillis();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                AopEventTracker.setPageRef(new WeakReference<>(target));
            }
        });
    }

    /**
     * `detail` must be non-null. An empty total shows "¥0.00", but a non-empty unparsable total
     * shows "¥0" through `formatAmount`.
     */
    public void showFeeDetail(RsTradeOwnerDetailVo detail) {
        totalCostText.setText(TextUtils.isEmpty(detail.getOwneraddamount()) ?
                "\u00a50.00" : "\u00a5" + formatAmount(detail.getOwneraddamount()));
        // A row is hidden when its amount is empty or converts to zero. For example, "0.00" hides
        // the overweight row, while "3" shows "3.00元".
        if ((!TextUtils.isEmpty(detail.getOwneroveramount())) &&
                (NumberUtil.toDouble(detail.getOwneroveramount()) != 0.0D)) {
            overWeightLayout.setVisibility(View.VISIBLE);
            overWeightText.setText(formatAmount(detail.getOwneroveramount())+"元");
        } else {
            overWeightLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(detail.getOwnerotheramount()) &&
                (NumberUtil.toDouble(detail.getOwnerotheramount()) != 0.0D)) {
            otherCostLayout.setVisibility(View.VISIBLE);
            // The other-cost row takes its title from `getOwnerotheritem` along with its amount.
            otherCostTitle.setText(detail.getOwnerotheritem());
            otherCostText.setText(formatAmount(detail.getOwnerotheramount())+"元");
        } else {
            otherCostLayout.setVisibility(View.GONE);
        }

        // Shown only after every field is filled, so the dialog never appears with stale values.
        super.show();
    }
}
