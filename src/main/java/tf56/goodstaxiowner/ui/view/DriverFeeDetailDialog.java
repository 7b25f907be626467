/*
 * Shows a driver's added-fee breakdown for one trade in a dialog built on BaseDialog. The
 * constructor sets the layout and then binds its views. showFeeDetail fills three rows from the
 * trade detail and opens the dialog. The total row appears only for pay status "2" or "4". The
 * overweight and other rows are hidden when their amount is empty or parses to zero.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.transferview.ui.util.AmountUtils;
import com.draleno.module.transferview.ui.view.base.BaseDialog;

import tf56.goodstaxiowner.R;

public class DriverFeeDetailDialog extends BaseDialog {
    private RelativeLayout totalCostTitleLayout;
    private TextView addFeeFromTitle;
    private TextView totalCostTitle;
    private TextView totalCostAmount;
    private RelativeLayout overWeightLayout;
    private TextView overWeightTitle;
    private TextView overWeightAmount;
    private RelativeLayout otherCostLayout;
    private TextView otherCostTitle;
    private TextView otherCostAmount;

    public DriverFeeDetailDialog(Activity context) {
        super(context);
        showDialogLayout(R.layout.view_driver_add_fee_dialog);
        bindViews();
    }

    /**
     * Formats an amount with two decimals, e.g. "12.5" -> "12.50". Null or non-numeric input is
     * caught and yields "0".
     */
    private String formatAmount(String amount) {
        String formatedAmount = "0";
        try {
            formatedAmount = String.format("%.2f", Double.parseDouble(amount));
        } catch (Exception ignored) {

        }
        return formatedAmount;
    }

    private void bindViews() {
        totalCostTitleLayout = (RelativeLayout) findContentView(R.id.total_cost_title_layout);
        addFeeFromTitle=(TextView) findContentView(R.id.add_fee_from_title);
        totalCostTitle = (TextView) findContentView(R.id.total_cost_title);
        totalCostAmount = (TextView) findContentView(R.id.total_cost_amount);

        overWeightLayout = (RelativeLayout) findContentView(R.id.over_weight_cost_layout);
        overWeightTitle = (TextView) findContentView(R.id.over_weight_cost_title);
        overWeightAmount = (TextView) findContentView(R.id.over_weight_cost_amount);

        otherCostLayout = (RelativeLayout) findContentView(R.id.other_cost_layout);
        otherCostTitle = (TextView) findContentView(R.id.other_cost_title);
        otherCostAmount = (TextView) findContentView(R.id.other_cost_amount);

        findContentView(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showFeeDetail(RsTradeOwnerDetailVo detail) {
        // detail must be non-null. Each row sets its visibility in both branches, so reusing the
        // dialog for another trade does not leave rows from the previous one visible.
        if ("2".equals(detail.getDriverpaystatus())||"4".equals(detail.getDriverpaystatus())) {
            totalCostAmount.setVisibility(View.VISIBLE);
            totalCostTitleLayout.setVisibility(View.VISIBLE);
            // The total carries a ¥ prefix, while the other rows append 元.
            totalCostAmount.setText("¥" + formatAmount(detail.getDriveraddamount()));
        }else {
            totalCostAmount.setVisibility(View.GONE);
            totalCostTitleLayout.setVisibility(View.GONE);
        }

        // Empty is tested first so parseAmount only sees text. An amount that parses to zero also
        // hides the row.
        if (TextUtils.isEmpty(detail.getDriveroveramount()) || AmountUtils.parseAmount(detail.getDriveroveramount()) == 0d) {
            overWeightLayout.setVisibility(View.GONE);
        } else {
            overWeightLayout.setVisibility(View.VISIBLE);
            overWeightAmount.setText(formatAmount(detail.getDriveroveramount()) + "元");
        }

        if (TextUtils.isEmpty(detail.getDriverotheramount()) || AmountUtils.parseAmount(detail.getDriverotheramount()) == 0d) {
            otherCostLayout.setVisibility(View.GONE);
        } else {
            otherCostLayout.setVisibility(View.VISIBLE);
            // The other-fee row takes its title from the detail's item text instead of a fixed
            // label.
            otherCostTitle.setText(detail.getDriverotheritem());
            otherCostAmount.setText(formatAmount(detail.getDriverotheramount()) + "元");
        }

        // The dialog opens only after all rows are filled.
        super.show();
    }
}
