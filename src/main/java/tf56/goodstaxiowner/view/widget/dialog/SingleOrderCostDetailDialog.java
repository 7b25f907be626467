/*
 * Shows a modal breakdown of an order's estimated freight cost: a two-decimal total, one row per
 * cost item, an optional red-packet deduction, and a cashback line for signed fleet drivers. The
 * budget constructors inflate the layout, fill it through initViews, and hand it to a Builder. The
 * Builder creates a second, title-less instance of this class, and that instance is what actually
 * hosts the view, so showDialog, adjustWindow and the close button all act on the `dialog` field
 * rather than on this object. Clicks go through onClick, which builds a join point and passes it
 * to aroundViewClick. That method drops rapid repeat clicks before handleViewClick routes them.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.config.ScreenState;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.CostListEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.OrderCostList;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog;
import tf56.goodstaxiowner.view.webview.BaseWebView;
import tf56.goodstaxiowner.view.widget.DashedLine;

/**
 * Hosts the content view in a second instance held in `dialog`, so callers must use showDialog
 * rather than show() on this object.
 */
public class SingleOrderCostDetailDialog extends Dialog implements View.OnClickListener {

    /**
     * Read once per instance and applied by Builder.setView as the content view's minimum width.
     */
    private int minimumWidth = ScreenState.screenWidth;
    private BudgetCostEntity budgetCost = null;
    private String fixedPrice = null;
    private Context context;
    /**
     * Points at the inner instance created in Builder's constructor; it owns the window that is
     * sized, shown and dismissed.
     */
    private SingleOrderCostDetailDialog dialog;
    private View contentView;
    private String type;
    private ImageView closeButton;
    private TextView totalText, tariffDescriptionText;
    private TextView totalTitleText;
    private TextView redpaperText, redpaperPriceText;
    private LinearLayout itemsLayout;
    private RelativeLayout redpaperLayout;
    LinearLayout discountLayout;
    TextView discountText, resultText, messageText;
    FleetDriverInfoEntry fleetDriverInfo;
    private OrderType orderType = OrderType.Hole;

    /**
     * Stays an empty list when no budget is passed, so the row loop in showEstimatedCost then adds
     * nothing.
     */
    private List<CostListEntity> costList = new ArrayList<CostListEntity>();
    private List<OrderCostList> orderCostList = new ArrayList<OrderCostList>();

    /**
     * Used only by Builder to make the hosting instance; requestFeature must run before any
     * setContentView, which Builder.create performs later.
     */
    public SingleOrderCostDetailDialog(Context context) {
        super(context, R.style.redDialog);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    /**
     * Views are inflated and filled before the Builder attaches them, so every text and visibility
     * is already set when the host dialog receives the layout.
     */
    public SingleOrderCostDetailDialog(Context context, BudgetCostEntity budgetCost,
                                       OrderType orderType) {
        super(context);
        this.context = context;
        this.budgetCost = budgetCost;
        this.orderType = orderType;
        if (budgetCost != null) {
            this.costList = budgetCost.getDetaillist();
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.single_budgetcostlist, null);
        initViews(contentView);
        // The Builder constructor itself stores the new host in `dialog`; create() returns that
        // same object, so this assignment changes nothing.
        dialog = new Builder(context).setView(contentView, true).create();
    }


    /**
     * Same as the three-argument constructor but also stores `type`, which no shown method reads.
     */
    public SingleOrderCostDetailDialog(Context context, BudgetCostEntity budgetCost, String type, OrderType orderType) {
        super(context);
        this.context = context;
        this.budgetCost = budgetCost;
        this.type = type;
        this.orderType = orderType;
        if (budgetCost != null) {
            this.costList = budgetCost.getDetaillist();
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.single_budgetcostlist, null);
        initViews(contentView);
        dialog = new Builder(context).setView(contentView, true).create();
    }

    /**
     * Inner (non-static) class, so its constructor writes the enclosing instance's `dialog` field
     * and setView reads the enclosing `minimumWidth`.
     */
    public class Builder {
        private View contentView = null;
        private View maskView = null;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new SingleOrderCostDetailDialog(context);
        }


        public Builder setView(View layout, boolean showMask) {
            contentView = layout;
            contentView.setMinimumWidth(minimumWidth);
            return this;
        }

        /**
         * The host is made non-cancelable, so back and outside taps are ignored and only the close
         * icon (handled in handleViewClick) dismisses it.
         */
        public SingleOrderCostDetailDialog create() {
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(false);
            return dialog;
        }

    }

    /**
     * Binds the views and wires both clickable areas to onClick; the budget takes priority over a
     * fixed price when both are present.
     */
    private void initViews(View view) {
        discountLayout = (LinearLayout) view.findViewById(R.id.ll_fanxian);
        discountText = (TextView) view.findViewById(R.id.tv_zhekou);
        resultText = (TextView) view.findViewById(R.id.tv_result);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        totalText = (TextView) view.findViewById(R.id.txt_budgetcost_sum);
        tariffDescriptionText = (TextView) view.findViewById(R.id.tariff_description_txt);
        closeButton = (ImageView) view.findViewById(R.id.dialog_close);
        totalTitleText = (TextView) view.findViewById(R.id.txtbudgetcost_sum_title);
        redpaperPriceText = (TextView) view.findViewById(R.id.txt_budgetcost_redpaper_price);
        redpaperText = (TextView) view.findViewById(R.id.txt_budgetcost_redpaper);
        redpaperLayout = (RelativeLayout) view.findViewById(R.id.budgetcost_redpaper_layout);
        itemsLayout = (LinearLayout) view.findViewById(R.id.budgetcost_items_layout);

        view.findViewById(R.id.ll_zfsm).setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (budgetCost != null) {
            showEstimatedCost();
        } else if (fixedPrice != null) {
            showFixedPrice();
        }

    }

    /**
     * 设置总价
     */
    private void setTotal(String total) {
        // A null or non-numeric total makes parseDouble throw; for "123.456" the result is
        // "123.46".
        String value = String.format("%.2f", Double.parseDouble(total));

        SpannableString totalStr = new SpannableString(value);
        // Only the last two characters, the cents, get the 28dp size: for "123.46" that is "46".
        totalStr.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(context, 28)),
                totalStr.length() - 2, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalText.setText(totalStr);

    }

    @Override
    public void onClick(View v) {
        // The view becomes the join point's single argument, which aroundViewClick reads back as
        // the click target.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundViewClick(this, v, point, AopEventTracker.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * Multiplies by 10000 then divides by 1000, i.e. by 10, so "0.85" gives 8.5 and returns "8.5
     * 折"; empty or null input returns "".
     */
    private String formatDiscount(String discount) {
        if (!TextUtils.isEmpty(discount)) {
            BigDecimal bigDecimal = new BigDecimal(discount);
            double d = bigDecimal.doubleValue();
            d = d * 10000;
            d = d / 1000;
            return d + " 折";
        }
        return "";
    }

    private void showFixedPrice() {
        totalTitleText.setText("一口价");
        setTotal(fixedPrice);
    }

    /**
     * 显示预估费用
     */
    @SuppressLint("NewApi")
    private void showEstimatedCost() {
        // Runs first so the sign-discount block is settled before the total and the item rows are
        // drawn.
        showSignDiscount();
        totalTitleText.setText("预估费用");
        setTotal(budgetCost.getTotal());

        RelativeLayout item_redpaper = null;
        TextView txt_budgetcost_desc = null;
        DashedLine ll_budgetcost_divide = null;
        TextView txt_budgetcost_redpaper_type = null;
        TextView txt_budgetcost_digrange = null;

        // Each entry becomes its own RelativeLayout row: name on the left, price on the right, and
        // a dashed line stretched between them.
        for (int i = 0; i < costList.size(); i++) {

            item_redpaper = new RelativeLayout(context); // 每一项

            txt_budgetcost_desc = new TextView(context);
            txt_budgetcost_desc.setText(costList.get(i).getName());
            txt_budgetcost_desc.setTextColor(context.getResources().getColor(
                    R.color.font_color_longhui));
            txt_budgetcost_desc.setTextSize(14);
            // View ids only have to be unique inside one row, because each row's rules reference
            // siblings in that same RelativeLayout; name uses i+1 and price uses i+11, which never
            // collide within a row.
            txt_budgetcost_desc.setId((i+1));
            RelativeLayout.LayoutParams txt_desc_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            txt_desc_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            txt_desc_params.addRule(RelativeLayout.CENTER_VERTICAL);
            txt_desc_params.leftMargin = ViewUtils.dpToPx(context, 0);
            txt_desc_params.topMargin = ViewUtils.dpToPx(context, 10f);
            item_redpaper.addView(txt_budgetcost_desc, txt_desc_params);

            // Only the first item can carry the surge note, and only when its price rate is
            // non-null.
            if(i==0 && costList.get(i).getPricerate()!=null){
                txt_budgetcost_digrange = new TextView(context);
                txt_budgetcost_digrange.setText("(运力紧张已加价" + costList.get(i).getPricerate() + "倍)");
                txt_budgetcost_digrange.setTextColor(context.getResources().getColor(
                        R.color.font_color_juhoang));
                txt_budgetcost_digrange.setTextSize(14);
                RelativeLayout.LayoutParams txt_digrange_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A fixed id is enough because at most one row, row 0, ever contains this label.
                txt_budgetcost_digrange.setId(31);
                txt_digrange_params.addRule(RelativeLayout.RIGHT_OF, txt_budgetcost_desc.getId());
                txt_digrange_params.leftMargin = ViewUtils.dpToPx(context, 10f);
                item_redpaper.addView(txt_budgetcost_digrange, txt_digrange_params);
            }


            txt_budgetcost_redpaper_type = new TextView(context);
            txt_budgetcost_redpaper_type.setText(costList.get(i).getPrice() + "元");
            txt_budgetcost_redpaper_type.setTextColor(context.getResources().getColor(
                    R.color.font_color_longhui));
            txt_budgetcost_redpaper_type.setTextSize(14);
            // The divider below anchors its left edge to this id.
            txt_budgetcost_redpaper_type.setId(i + 11);
            RelativeLayout.LayoutParams txt_redpaper_type_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            txt_redpaper_type_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            txt_redpaper_type_params.addRule(RelativeLayout.CENTER_VERTICAL);
            txt_redpaper_type_params.rightMargin = ViewUtils.dpToPx(context, 0);
            txt_redpaper_type_params.topMargin = ViewUtils.dpToPx(context, 10f);

            item_redpaper.addView(txt_budgetcost_redpaper_type, txt_redpaper_type_params);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ViewUtils.dpToPx(context, 20);
            lp.leftMargin = ViewUtils.dpToPx(context, 0);
            lp.rightMargin = ViewUtils.dpToPx(context, 0);
            itemsLayout.addView(item_redpaper, lp);

            ll_budgetcost_divide = new DashedLine(context, null);
            RelativeLayout.LayoutParams ll_div_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(context, 2));

            // Repeats the surge test so the divider starts after the surge label when one was
            // added, otherwise after the item name, avoiding overlap with the surge text.
            if(i==0 && costList.get(i).getPricerate()!=null){
                ll_div_params.addRule(RelativeLayout.RIGHT_OF, txt_budgetcost_digrange.getId());
            }else{
                ll_div_params.addRule(RelativeLayout.RIGHT_OF, txt_budgetcost_desc.getId());
            }
            ll_div_params.addRule(RelativeLayout.LEFT_OF, txt_budgetcost_redpaper_type.getId());
            ll_div_params.addRule(RelativeLayout.CENTER_VERTICAL);
            ll_div_params.leftMargin = ViewUtils.dpToPx(context, 10);
            ll_div_params.rightMargin = ViewUtils.dpToPx(context, 10);
            ll_div_params.topMargin = ViewUtils.dpToPx(context, 10);
            item_redpaper.addView(ll_budgetcost_divide, ll_div_params);


        }


        // A fleet driver hides the red-packet row whatever the budget says.
        if (fleetDriverInfo != null) {
            redpaperLayout.setVisibility(View.GONE);
        } else {
            // Only the exact string "0" counts as no red packet, so a value such as "0.00" is
            // still shown.
            if (budgetCost.getRedpacket() != null && !budgetCost.getRedpacket().equals("0")) {
                redpaperLayout.setVisibility(View.VISIBLE);
                redpaperText.setText("预计可优惠抵扣");
                redpaperPriceText.setText(budgetCost.getRedpacket() + "元");
            } else {
                redpaperLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showSignDiscount() {

        // This local shadows the Context field inside this method and holds the HTML cashback
        // sentence.
        String context = "";

        // The driver counts as signed only when the sign flag equals "Y", ignoring case; in every
        // other case, including a null driver, the whole discount block is hidden.
        if (fleetDriverInfo != null && "Y".equalsIgnoreCase(fleetDriverInfo.getIssign())) {   //签约司机
            if (!TextUtils.isEmpty(fleetDriverInfo.getSigndiscount())) {
                discountText.setText(formatDiscount(fleetDriverInfo.getSigndiscount()));
                discountText.setVisibility(View.VISIBLE);
            } else {
                discountText.setVisibility(View.GONE);
            }
            if (budgetCost != null) {
                // The amount is wrapped in a font tag so Html.fromHtml renders it in red.
                context = "当月若达到签约单数，本单即可返现<font color=\"#e62828\">" + HoleLastDialog.calculateRemain(budgetCost.getTotalRemoveXiaofei(), fleetDriverInfo.getSigndiscount()) + "</font>元";
                resultText.setText(Html.fromHtml(context));
                discountLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
            } else {
                discountLayout.setVisibility(View.GONE);
            }
        } else {
            discountLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Zero decor padding lets the window occupy exactly the computed size: 90% of screen width and
     * 80% of ScreenState.dialogCountB in height.
     */
    public void adjustWindow() {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenState.screenWidth * 0.9);
        lp.height = (int) (ScreenState.dialogCountB * 0.8);
        window.setAttributes(lp);
    }

    /**
     * Records the open event, then sizes the window before show so the first frame already uses
     * those dimensions.
     */
    public void showDialog() {
        LogBackUtil.setEventPoint("DEV", "SingleOrder", 14, "零担-费用明细-打开");
        adjustWindow();
        dialog.show();
    }

    static {
        // Builds the static join-point descriptor once when the class loads; onClick needs it
        // before any click can be handled.
        initPointcut();
    }

    /**
     * The field declared at the end has no initializer, so the value assigned here is kept after
     * class initialization.
     */
    private static void initPointcut() {
        Factory factory = new Factory("SingleOrderCostDetailDialog.java", SingleOrderCostDetailDialog.class);

        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.SingleOrderCostDetailDialog",
                        "android.view.View", "v", "", "void"), 326);
    }

    /**
     * Receives the outer dialog explicitly because it is static; it reaches the hosting window
     * through dialog.dialog.
     */
    private static final void handleViewClick(SingleOrderCostDetailDialog dialog,View view, JoinPoint point) throws Throwable {

        AopEventTracker.getInstance().logViewClick(point);

        // Only the close icon and the ll_zfsm area are handled here; any other id is ignored after
        // the click has been logged.
        switch (view.getId()) {
                case R.id.dialog_close:
                    LogBackUtil.setEventPoint("DEV", "SingleOrder", 15, "零担-费用明细-关闭");
                    dialog.dialog.dismiss();
                    break;
                // Opens the explanation web page; the order type picks both the "hole"/"single"
                // type extra and the web view type, and the user's stored coordinates are passed
                // along.
                case R.id.ll_zfsm:
                    MobclickAgent.onEvent(dialog.context, "AOP010335");
                    Intent intent = new Intent(dialog.context, BaseWebView.class);
                    String orderType;
                    if (dialog.orderType == OrderType.Hole) {
                        orderType = "hole";
                        intent.putExtra("webViewType", WebViewType.payExplain);
                    }else{
                        orderType = "single";
                        intent.putExtra("webViewType", WebViewType.breakbulk);
                    }
                    intent.putExtra("type",orderType);
                    intent.putExtra("longitude", UserSession.longitude);
                    intent.putExtra("latitude", UserSession.latitude);
                    dialog.context.startActivity(intent);
                    break;

                default:
                    break;
            }
        }

    /**
     * Drops a click only when it hits the same view as the last recorded click and AopEventTracker
     * reports a fast click; otherwise it handles the click.
     */
    private static final void aroundViewClick( SingleOrderCostDetailDialog singleOrderCostDetailDialog, View view, JoinPoint point, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target=null;
        Object[] objects=proceedingJoinPoint.getArgs();
        if(objects.length==0){
            target=null;
        }else{
            // The first join-point argument is the clicked view passed in by onClick.
            target=objects[0];
        }
        // skip a repeated click on the same view
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            // Exceptions from handling are printed and swallowed, and lastClickTime is then not
            // updated because that line is skipped.
            try {

                handleViewClick(singleOrderCostDetailDialog,view,proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not the click was handled, so the next click is always compared with
        // this view; the weak reference lets the view be collected.
        AopEventTracker.setPageRef(new WeakReference<Object>(target));
    }


    /**
     * Shared by every instance and read by onClick for each click.
     */
    private static JoinPoint.StaticPart joinPoint;
}
