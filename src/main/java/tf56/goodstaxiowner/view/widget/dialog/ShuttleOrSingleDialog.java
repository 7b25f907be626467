/*
 * Presents a bottom sheet for choosing between the shuttle option (selectedType 1) and the single
 * option (selectedType 2), filled from a ShuttleAndSingleBugetEnty. The Dialog superclass is not
 * itself shown. The constructor builds the content, fills prices and selection, and then wraps the
 * content in a ConfigurableDialog; show, dismiss, showWithButtons and hideDialog all act on that
 * inner dialog. Taps go through onClick into aroundClick, which applies the shared AopEventTracker
 * fast-click throttle. handleClick then switches the selection, opens cost-detail dialogs, or
 * reports to CloseListener and SelectListener.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.shuttleapi.ShuttleAndSingleBugetEnty;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import tf56.goodstaxiowner.R;

public class ShuttleOrSingleDialog extends Dialog implements View.OnClickListener {


    private Context context;
    /**
     * This value is passed to BaseDialog.Builder; super(context) does not receive it.
     */
    private int theme;

    private View contentView;
    private TextView shuttleTitle;//拼车标题
    private ImageView backImage;

    private ImageView closeImage;
    private LinearLayout bancheLayout;
    private LinearLayout singleLayout;
    private TextView bancheMoney;
    private TextView bancheTime;
    private TextView singleMoney;
    private TextView bancheCostDetail;
    private TextView singleCostDetail;
    private Button selectButton;
    private ConfigurableDialog builtDialog;
    private ShuttleAndSingleBugetEnty budget;
    private TextView singleTitle;
    private TextView singleDes;
    private TextView shuttleDes;

    //选择哪种类型
    private int selectedType;


    /**
     * Both listeners are optional, and handleClick checks each for null before calling it.
     * closeListener is invoked only from the back and close icons, not when a touch outside
     * cancels the inner dialog.
     */
    public CloseListener closeListener;//关闭dialog
    public SelectListener selectListener;//选中某种类型


    /**
     * A value of 0 makes showWithButtons show the close icon and hide the back icon; any other
     * value does the reverse.
     */
    private int displayMode;//标示传过来的是不是返回或者点击外部消失
    private RequestGoodsSource goodsSource;

    public ShuttleOrSingleDialog(Context context, int theme, ShuttleAndSingleBugetEnty budget, int displayMode, RequestGoodsSource goodsSource) {
        super(context);
        this.context = context;
        this.theme = theme;
        this.budget = budget;
        this.displayMode = displayMode;
        this.goodsSource = goodsSource;
        initViews();
    }


    /**
     * Every view must be found before fillData reads it. fillData also sets the initial selection
     * that updateTextColors depends on.
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.cost_select_dialog_layout, null);
        backImage = (ImageView) contentView.findViewById(R.id.iv_select_back);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_select_close);
        bancheLayout = (LinearLayout) contentView.findViewById(R.id.rl_banche);
        singleLayout = (LinearLayout) contentView.findViewById(R.id.rl_single);
        bancheMoney = (TextView) contentView.findViewById(R.id.tv_banche_money);
        bancheTime = (TextView) contentView.findViewById(R.id.tv_banche_time);
        singleMoney = (TextView) contentView.findViewById(R.id.tv_single_cost_money);
        bancheCostDetail = (TextView) contentView.findViewById(R.id.tv_banche_cost_detail);
        singleCostDetail = (TextView) contentView.findViewById(R.id.tv_single_cost_detail);
        selectButton = (Button) contentView.findViewById(R.id.btn_select);
        shuttleTitle = (TextView) contentView.findViewById(R.id.tv_shuttle_title);
        singleTitle = (TextView) contentView.findViewById(R.id.tv_single_title);
        shuttleDes = (TextView) contentView.findViewById(R.id.tv_shuttle_des);
        singleDes = (TextView) contentView.findViewById(R.id.tv_single_des);
        fillData();
        builtDialog = new BaseDialog.Builder(context, theme, false)
                .setBottomViewPadded(contentView, false)
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .create();

        bindListeners();
    }

    private void bindListeners() {
        bancheLayout.setOnClickListener(this);
        singleLayout.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        bancheCostDetail.setOnClickListener(this);
        singleCostDetail.setOnClickListener(this);
        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }

    private void fillData() {

        // A null budget, rsprice or partloadprice throws from the constructor.
        String bancholPrice = budget.getRsprice().getTotal();
        String isselect = budget.getIsselect();
        String spanned = "¥" + bancholPrice;
        String currentseasonend = budget.getDeparturetime();//发车时间
        // Only the exact string "1" preselects the shuttle side; null or any other value selects
        // the single side.
        if ("1".equals(isselect)) {
            selectedType = 1;
            bancheLayout.setSelected(true);
            singleLayout.setSelected(false);
        } else {
            selectedType = 2;
            bancheLayout.setSelected(false);
            singleLayout.setSelected(true);
        }
        SpannableString stringBuilder = new SpannableString(spanned);
        // Enlarges the text between "¥" and the last three characters, e.g. "¥123.45" enlarges
        // "123" and leaves ".45" small. A whole-number total without "." is enlarged entirely.
        stringBuilder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dpToPx(context, 27.0f)), 1, spanned.contains(".") ? Math.max(1, spanned.length() - 3) : spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bancheMoney.setText(stringBuilder);
        bancheTime.setText("发车时间：" + currentseasonend);
        // A null or non-numeric total makes Double.parseDouble throw during construction.
        double singlePrice = Double.parseDouble(budget.getPartloadprice().getTotal());
        // The pattern always yields at least one integer digit and exactly two decimals, so 1234.5
        // becomes "1234.50".
        String price = new DecimalFormat("#0.00").format(singlePrice);
        String singlePriceText = "约¥" + price;
        SpannableString spannableString = new SpannableString(singlePriceText);
        // The span starts after the two-character prefix and stops before the last three
        // characters, so "约¥1234.50" enlarges "1234". The shortest text, "约¥0.00", gives an end
        // index of 3, which stays above the start.
        spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.dpToPx(context, 27.0f)), 2, singlePriceText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        singleMoney.setText(spannableString);
        updateTextColors();
    }

    /**
     * The selected side is colored #e62828 and the other side #666666. The choice depends only on
     * bancheLayout.isSelected, so callers must set the selection states first.
     */
    private void updateTextColors() {
        if (bancheLayout.isSelected()) {//班车选中
            bancheMoney.setTextColor(Color.parseColor("#e62828"));
            shuttleTitle.setTextColor(Color.parseColor("#e62828"));
            bancheTime.setTextColor(Color.parseColor("#e62828"));
            shuttleDes.setTextColor(Color.parseColor("#e62828"));
            singleTitle.setTextColor(Color.parseColor("#666666"));
            singleMoney.setTextColor(Color.parseColor("#666666"));
            singleDes.setTextColor(Color.parseColor("#666666"));
        } else {
            bancheMoney.setTextColor(Color.parseColor("#666666"));
            shuttleTitle.setTextColor(Color.parseColor("#666666"));
            bancheTime.setTextColor(Color.parseColor("#666666"));
            shuttleDes.setTextColor(Color.parseColor("#666666"));
            singleTitle.setTextColor(Color.parseColor("#e62828"));
            singleMoney.setTextColor(Color.parseColor("#e62828"));
            singleDes.setTextColor(Color.parseColor("#e62828"));
        }

    }

    @Override
    public void onClick(View v) {
        // The view is the join point's only argument. aroundClick reads it back as args[0] to
        // compare it with the last clicked view.
        JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, clickJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }

    /**
     * Unlike show, this method also chooses between the back and close icons from displayMode
     * before showing.
     */
    public void showWithButtons() {
        if (displayMode == 0) {
            backImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
        }
        if (null != builtDialog) {
            builtDialog.show();
        }
    }


    public interface CloseListener {
        void onClose();
    }

    public interface SelectListener {
        void onSelect(int selectedType);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * There is no null check here, unlike in isDialogShowing. builtDialog is assigned in the
     * constructor, so it is non-null once construction succeeds.
     */
    public void hideDialog() {
        builtDialog.dismiss();
    }

    public boolean isDialogShowing() {

        return builtDialog != null && builtDialog.isShowing();
    }

    @Override
    public void show() {
        if (null != builtDialog) {
            builtDialog.show();
        }
    }

    @Override
    public void dismiss() {
        builtDialog.dismiss();
    }

    /**
     * Assigned by the static block below. The = null initializer runs first in textual order, so
     * the block must remain after this declaration.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initStaticPart();
    }

    // Runs the click unless it repeats on the same view too fast
    private static void aroundClick(ShuttleOrSingleDialog dialog, View view, JoinPoint clickJoinPoint, AopEventTracker tracker, ProceedingJoinPoint joinPoint) {
        Log.e("LXL", "aroundViewClick");
        // 获取click方法的参数
        Object[] args = joinPoint.getArgs();
        Object thisobj = null;
        if (args.length != 0) {
            thisobj = args[0];
        }
        // The click runs when no view was recorded, when the tapped view differs from the last
        // one, or when isFastClick is false. For example, a second tap on btn_select right after
        // the first is dropped while isFastClick returns true.
        if (AopEventTracker.getPageRef() == null || thisobj != AopEventTracker.getPageRef()
                .get() || !AopEventTracker.isFastClick()) {
            try {
                handleClick(dialog, view, joinPoint);
                // lastClickTime is updated only when handleClick returns normally. A thrown
                // Throwable is printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The tapped view is recorded even when the click was dropped, so repeated fast taps on
        // one view keep being compared with it. These static fields are shared with
        // ContactClickListener, so its taps and this dialog's taps throttle each other.
        AopEventTracker.setPageRef(new WeakReference<>(thisobj));

    }

    private static final void handleClick(ShuttleOrSingleDialog dialog, View view, JoinPoint clickJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(clickJoinPoint);


        switch (view.getId()) {

            // Back and close both only call onClose; neither dismisses the dialog here.
            case R.id.iv_select_back://返回
                if (dialog.closeListener != null) {
                    dialog.closeListener.onClose();
                }
                break;
            case R.id.iv_select_close://关闭

                if (dialog.closeListener != null) {
                    dialog.closeListener.onClose();
                }
                break;
            case R.id.rl_banche://拼车
                // The selection flags are set before updateTextColors because that method reads
                // bancheLayout.isSelected.
                dialog.bancheLayout.setSelected(true);
                dialog.singleLayout.setSelected(false);
                dialog.updateTextColors();
                dialog.selectedType = 1;
                break;
            case R.id.rl_single://零担
                dialog.bancheLayout.setSelected(false);
                dialog.singleLayout.setSelected(true);
                dialog.updateTextColors();
                dialog.selectedType = 2;
                break;
            case R.id.tv_banche_cost_detail://拼车详细费用列表

                // Opens a separate dialog with the shuttle price breakdown and leaves the
                // selection unchanged.
                new BCBudgetCostDialog(dialog.context, dialog.budget.getRsprice(), dialog.goodsSource).showDialog();
                break;
            case R.id.tv_single_cost_detail://零担详细列表
                new SingleOrderCostDetailDialog(dialog.context, dialog.budget.getPartloadprice(), OrderType.Single).showDialog();
                break;
            case R.id.btn_select:
                // Reports the current selectedType, 1 or 2, without dismissing. If no option was
                // tapped, it reflects the initial isselect value.
                if (dialog.selectListener != null) {
                    dialog.selectListener.onSelect(dialog.selectedType);
                }

                break;
            default:
                break;
        }

    }

    private static void initStaticPart() {
        Factory factory = new Factory("ShuttleOrSingleDialog.java", ShuttleOrSingleDialog.class);
        // Describes an execution of this class's onClick(View) method. It must exist before any
        // onClick runs, because Factory.makeJP uses it.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.ShuttleOrSingleDialog", "android.view.View", "v", "", "void"), 158);
    }

}
