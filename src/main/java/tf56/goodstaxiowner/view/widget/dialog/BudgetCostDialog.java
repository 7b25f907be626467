/*
 * Shows a budgeted cost breakdown in a non-cancelable dialog: total amount, optional red packet
 * amount and a list of cost items. The data constructor inflates the layout, binds budgetCost into
 * its views, then has the inner builder create a second BudgetCostDialog through the one-argument
 * constructor and place the layout in it. That inner instance, kept in the dialog field, is what
 * showDialog sizes and shows, while the outer instance handles clicks. The tariff text opens a web
 * page for the order's route.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.config.ScreenState;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.response.shuttleapi.BCBudgeCostEntity;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.umeng.analytics.MobclickAgent;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter.CostListAdapter;
import tf56.goodstaxiowner.view.webview.BaseWebView;

public class BudgetCostDialog extends Dialog implements View.OnClickListener {
    /**
     * 用于设置dialog宽度的最小值（当内容区域宽度小于该值时,dialog宽度为这数值）
     */
    private int minWidth = ScreenState.screenWidth;

    /** 用于填充dialog内容区域的View */
    private View contentView;

    private Context context;

    /** 实际使用的dialog */
    private BudgetCostDialog dialog;

    CostListAdapter budgetCostAdapter;

    ListView costListView;
    ImageView closeButton;
    TextView sumText;
    TextView tariffText;
    LinearLayout redpacketLayout;
    TextView redpacketText;


    private BCBudgeCostEntity budgetCost = null;
    RsTradeOwnerDetailVo ownerDetail;

    /**
     * Used by the builder; the title feature is requested here, before create sets any content.
     */
    public BudgetCostDialog(Context context) {
        super(context, R.style.redDialog);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        this.context = context;
    }

    /**
     * budgetCost must be non-null because initViews binds it at once; ownerDetail is read only
     * when the tariff text is tapped.
     */
    public BudgetCostDialog(Context context, BCBudgeCostEntity budgetCost, RsTradeOwnerDetailVo ownerDetailVo) {
        super(context);
        this.context = context;
        this.budgetCost = budgetCost;
        this.ownerDetail = ownerDetailVo;
        contentView = LayoutInflater.from(context).inflate(R.layout.bc_orderdetail_costlist_layout, null);

        initViews(contentView);

        dialog = new BudgetCostDialogBuilder(context)
                .setView(contentView, true)
                .create();
    }

    private void initViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.dialog_close);
        costListView = (ListView) view.findViewById(R.id.costlist_list);
        sumText = (TextView) view.findViewById(R.id.txt_budgetcost_sum);
        redpacketLayout = (LinearLayout) view.findViewById(R.id.red_redpacket_layout);
        tariffText = (TextView) view.findViewById(R.id.tariff_description_txt);
        redpacketText = (TextView) view.findViewById(R.id.redpacket_txt);
        costListView.setDivider(null);
        closeButton.setOnClickListener(this);
        tariffText.setOnClickListener(this);
        // Binding runs after every view lookup so bindData can fill them.
        bindData();
    }


    /**
     * 显示总金额，小数部分使用单独的字号
     *
     * @param totalamount 总金额
     */
    private void showTotalAmount(String totalamount) {
        String str = totalamount;
        // The string must parse as a number, or parseDouble throws. For example "12.5" becomes
        // "12.50".
        String moneyStr = String.format("%.2f", Double.parseDouble(str));
        SpannableString spannableStringNote = new SpannableString(moneyStr);
        // Gives only the last two characters, the two decimals, the 28dp size; in "12.50" that is
        // "50".
        spannableStringNote.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(context, 28.0F)), spannableStringNote.length() - 2, spannableStringNote.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sumText.setText(spannableStringNote);
    }

    @Override
    public void onClick(View v) {
        // This outer instance handles clicks on views shown in the inner dialog, so closing means
        // dismissing the dialog field.
        switch (v.getId()) {
            case R.id.dialog_close:
                dialog.dismiss();
                break;
            case R.id.tariff_description_txt:
                MobclickAgent.onEvent(context, "AOP010335");
                Intent intentUrl = new Intent(context, BaseWebView.class);
                intentUrl.putExtra("webViewType", WebViewType.wuhanBreakbulk);
                // String concatenation always yields a string extra, even when the route id is
                // null.
                intentUrl.putExtra("routeid", "" + ownerDetail.getRsrouteid());

                context.startActivity(intentUrl);
                break;

            default:
                break;
        }

    }

    private void bindData() {
        // The red packet row appears only for a non-empty value other than the exact string "0";
        // otherwise it keeps its layout visibility.
        if (CheckUtils.isNotEmpty(budgetCost.getRedpacket())&&!budgetCost.getRedpacket().equals("0")) {
            redpacketLayout.setVisibility(View.VISIBLE);
            redpacketText.setText(budgetCost.getRedpacket());
        }
        showTotalAmount(budgetCost.getTotalamount());
        budgetCostAdapter = new CostListAdapter(context, budgetCost.getItems());
        costListView.setAdapter(budgetCostAdapter);
    }

    public class BudgetCostDialogBuilder {
        private Context context;
        private View contentView; // 内容view
        private View defaultView = null; // 默认布局对象

        public BudgetCostDialogBuilder(Context context) {
            this.context = context;
            // Assigns the outer dialog field with a new styled, title-less instance that create
            // later fills.
            dialog = new BudgetCostDialog(context);
        }

        /**
         * 设置dialog的内容view，并为其设置最小宽度
         *
         * @param view             要设置的界面布局
         * @param isTransparentBcg 本类中未使用
         * @return 设置后的BudgetCostDialogBuilder
         */
        public BudgetCostDialogBuilder setView(View view, boolean isTransparentBcg) {
            contentView = view;
            // Keeps the content at least as wide as the screen width read when this dialog was
            // constructed.
            contentView.setMinimumWidth(minWidth);
            return this;
        }

        /**
         * 设置内容view并设为不可取消
         *
         * @return 配置好的dialog
         */
        public BudgetCostDialog create() {
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // With cancel disabled, back press does not dismiss the dialog; the close button is
            // the way to dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }

    }
    public void adjustWindowSize() {
        Window dialogWindow = dialog.getWindow();
        // Clearing the decor padding lets the content reach the window edges at the width set
        // below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取窗口属性
        // Width is 90% of the screen, e.g. 1080 gives 972 after truncation.
        layoutParams.width = (int) (ScreenState.screenWidth * 0.9);
        // Height is 80% of ScreenState.dialogCountB, truncated to an int.
        layoutParams.height = (int)(ScreenState.dialogCountB*0.8);
        dialogWindow.setAttributes(layoutParams); // 设置窗口属性
    }

    public void showDialog() {
        // The window size is set before show so the dialog opens at that size.
        adjustWindowSize();
        dialog.show();
    }
}
