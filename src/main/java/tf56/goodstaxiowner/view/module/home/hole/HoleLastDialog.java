/*
 * Drives a bottom-anchored dialog in which the user reviews a delivery order's budget price and
 * sets the pay type, driver type, owner tip, receipt and collection services and remarks. The
 * constructor inflates the layout and binds and restores every view from the GoodDeliveryInfo it
 * is given. Each later user action writes straight into that same object and reports the change
 * through one of the nested listener interfaces. The host drives the budget area through
 * showBudgetLoading, showBudgetCost and resetBudgetView, and the driver area through
 * setFleetDriverInfo, showDriverLoading and showSelectedDrivers. The remark, offline-pay and tip
 * dialogs share the currentDialog field, so at most one of them is kept open; the driver type,
 * status, owner tip and budget refresh listeners are called without null checks, so the host must
 * set them before the user can reach those controls.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.view.module.PayDialog2;
import tf56.goodstaxiowner.view.widget.EditTextWordLimit;
import tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog2;
import tf56.goodstaxiowner.view.widget.flowtaglayout.FlowTagLayout;
import tf56.goodstaxiowner.view.widget.flowtaglayout.OnTagSelectedListener;
import tf56.goodstaxiowner.view.widget.flowtaglayout.TagAdapter;
import tf56.goodstaxiowner.view.widget.loading.LoadingIndicatorView;

public class HoleLastDialog {
    static final Logger logger = LoggerFactory.getLogger("HoleLastDialog");
    Context context;
    ConfigurableDialog dialog;
    private View rootView;
    private ImageView backImage;
    private LinearLayout backLayout;
    private LinearLayout costDetailLayout;
    private LinearLayout costAndDistanceLayout;
    private TextView chargeDetailsText;
    private TextView budgetReloadView;
    TextView payOfflineText;
    TextView collectionDeliveryView;
    TextView receiptServiceView;
    private Button nextStepButton;
    LoadingIndicatorView loadingView;
    private LinearLayout priceLayout;
    private TextView refPriceText;
    private TextView priceView;
    ImageView ownerStateImage;
    ImageView allStateImage;
    private TextView houdunText;
    private RelativeLayout remarkLayout;
    private TextView remarkText;
    private EditTextWordLimit remarkEdit;
    private LinearLayout serverLayout;
    private LinearLayout driverTypeLayout;
    RelativeLayout ownerDriverLayout;
    private RelativeLayout payTypeLayout;
    private RelativeLayout allStateLayout;
    private RelativeLayout ownerStateLayout;
    RadioGroup payTypeGroup;
    RadioButton onlineRadio;
    RadioButton offlineRadio;
    private ImageView driverLoadingImage;
    TextView ownerDriverText;
    private ImageView driverGoImage;
    TextView loginOutText;
    TextView addFeeText;
    private LinearLayout offlineLayout;
    private LinearLayout offlinePriceLayout;
    private TextView offlinePriceText;
    private TextView offlineSelfText;
    private boolean budgetLoaded = false;
    private boolean driverSelected = false;
    /**
     * Set to true each time this dialog itself asks the host for a new budget, from the reload
     * link or after a tip is confirmed.
     */
    boolean budgetRequested = false;

    //    data
    GoodDeliveryInfo deliveryInfo;
    /**
     * Latest budget from the host; null until showBudgetCost runs and again after resetBudgetView.
     * buildRedpacketSpan and buildDiscountSpan read it directly, so they are only reached from
     * showBudgetCost after it has been assigned.
     */
    BudgetCostEntity budgetCost;
    /**
     * Set through setFleetDriverInfo. showBudgetCost checks it to choose between the discount,
     * plain and red-packet price layouts, so it must be set before the budget arrives for the
     * choice to reflect it.
     */
    FleetDriverInfoEntry fleetDriverInfo;

    //    listeners
    BudgetRefreshListener budgetRefreshListener;
    /**
     * Called after every driver-type tap with no null check, so it must be set before the dialog
     * is shown.
     */
    StatusListener statusListener;
    /**
     * Called without a null check from the driver-type options, the owner driver row and
     * refreshDriverType (the last one does check), so it must be set before the user taps them.
     */
    DriverTypeListener driverTypeListener;
    private PayTypeListener payTypeListener;
    /**
     * Called without a null check when a tip is confirmed.
     */
    OwnerTipListener ownerTipListener;
    DeliveryInfoListener infoListener;
    private CloseListener closeListener;
    private RemarkChangeListener remarkListener;
    RemarkSubmitListener remarkSubmitListener;

    // view callbacks
    TextView.OnClickListener detailClickListener = new TextView.OnClickListener() {

        @Override
        public void onClick(View v) {
            showFeeDetailDialog();
        }
    };

    /**
     * Serves both driver-type options: it switches the two radio images, shows the owner driver
     * row only for type 1, writes the type into deliveryInfo and reports it, so the image, row and
     * model always change together.
     */
    OnClickListener stateClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout:
                    ownerStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
                    allStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
                    ownerDriverLayout.setVisibility(View.VISIBLE);
                    deliveryInfo.setDrivertype(1);
                    driverTypeListener.onDriverTypeChanged(deliveryInfo.getDrivertype());
                    break;
                case R.id.home_hole_last_dialog_drivertype_layout_all_state_layout:
                    ownerStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
                    allStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
                    ownerDriverLayout.setVisibility(View.GONE);
                    deliveryInfo.setDrivertype(0);
                    driverTypeListener.onDriverTypeChanged(deliveryInfo.getDrivertype());
                    break;
            }
            // Runs after the switch for any view this listener is attached to, so the status
            // listener hears about every driver-type tap.
            statusListener.onStatusChanged();
        }
    };

    /**
     * The order of steps matters: remarkOptions must be filled before initViews because initViews
     * calls updateRemark, which walks that list; rootView must be inflated before initViews looks
     * views up in it; and the dialog wraps rootView only after the views are bound.
     */
    public HoleLastDialog(Context context, GoodDeliveryInfo goodDeliveryInfo) {
        this.context = context;
        deliveryInfo = goodDeliveryInfo;
        // Seven entries are added. Their positions are the indexes kept in deliveryInfo's selected
        // list, so updateRemark and the tag dialog both rely on this order.
        remarkOptions.add("");
        remarkOptions.add("");
        remarkOptions.add("");
        remarkOptions.add("");
        remarkOptions.add("");
        remarkOptions.add("");
        remarkOptions.add("");

        logger.info("HoleLastDialog: context={},goodDeliveryInfo={}", context, goodDeliveryInfo);
        rootView = LayoutInflater.from(context).inflate(R.layout.home_hole_last_dialog, null);

        initViews();

        // Wraps rootView in a bottom-gravity dialog using a style without animation; the window is
        // resized to full width in adjustWindow each time show is called.
        dialog = new BaseDialog.Builder(context, R.style.my_dialog_noanimation, false)
                .setBottomViewPadded(rootView, false)
                .setGravity(Gravity.BOTTOM).create();

        // Only forwards an outside touch to closeListener, which is optional because it is
        // null-checked.
        dialog.setOutsideTouchListener(new ConfigurableDialog.OnOutsideTouchListener() {
            @Override
            public void onOutsideTouch() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    private List<String> tempRemarks = new ArrayList<String>();
    /**
     * Returns the total left after a discount, with two decimals, or an empty string if either
     * argument is empty or an exception is thrown before the result is set. Unparsable numbers
     * fall back to 0.0. The discount amount fee*total is floored to one decimal before it is
     * subtracted. Example: total 99.99 and rate 0.05 give 4.9995, floored to 4.9, so the result is
     * 95.09; total 120 and rate 0.15 give 18.0, so the result is 102.00.
     */
    public static String calculateRemain(String signdiscount,String signdiscountfee) {
        String str = "";
        if(TextUtils.isEmpty(signdiscount) || TextUtils.isEmpty(signdiscountfee)){
            return str;
        }
        try {
            double totalcost = ConvertUtils.parseDoubleOrDefault(signdiscount, 0.0);
            double fee = ConvertUtils.parseDoubleOrDefault(signdiscountfee, 0.0);
            // Locale.US fixes the decimal separator to a dot, so the formatted discount can be
            // parsed back to a double on the next line.
            DecimalFormat df=new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
            df.setRoundingMode(RoundingMode.FLOOR);
            fee = ConvertUtils.parseDoubleOrDefault(df.format(fee*totalcost), 0.0);
            str = String.format("%.2f",totalcost-fee);
        }
        catch (Exception ex) {

        }
        return str;
    }
    List<String> remarkOptions = new ArrayList<String>();
    /**
     * Holds the tag positions chosen in the remark dialog until the user submits; it is copied
     * into deliveryInfo only then.
     */
    List<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * 1 while the receipt service tag "5" is on, 0 otherwise; toggled by the receipt view and
     * restored by restoreTagState.
     */
    int receiptFlag = 0;
    /**
     * Becomes 1 once a collection amount is set, either restored or confirmed through
     * onPaymentConfirmed; while it is 0 a tap on the collection view opens the fee detail dialog.
     */
    int collectionFlag = 0;

    /**
     * Builds the remark label from the options whose index is in deliveryInfo's selected list,
     * joined by commas, followed by the free text. The trailing comma is kept only when free text
     * follows. Example: options A, B, C with selected {0, 2} give "A,C" with no text and "A,C,x"
     * with text "x". deliveryInfo's selected list must not be null.
     */
    private void updateRemark(String edtRemark) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < remarkOptions.size(); i++) {
            if (deliveryInfo.getSelectedList().contains(i)) {
                sb.append(remarkOptions.get(i));
                sb.append(",");
            }
        }
        if (!CheckUtils.isNotEmpty(edtRemark) && sb.length() > 0) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        if (CheckUtils.isNotEmpty(edtRemark)) {
            sb.append(edtRemark);
        }
        if (CheckUtils.isNotEmpty(sb.toString()) ) {
            remarkText.setText(sb);
        }else{
            remarkText.setText("");
        }
        if (remarkListener != null) {
            // Passes the raw text, the selected indexes and the built label so the host can store
            // all three.
            remarkListener.onRemarkChanged(edtRemark, deliveryInfo.getSelectedList(), sb.toString());
        }
    }

    private boolean ownerTipEnabled = false;

    /**
     * build parital span for default value.
     */
    private SpannableStringBuilder buildSimpleSpan(String rawPrice) {
        // Styles the first character 13sp grey and the rest 18sp red. rawPrice must be at least
        // one character long, or setSpan throws.
        SpannableStringBuilder ssb = new SpannableStringBuilder(rawPrice);
        AbsoluteSizeSpan dollarSizeSpan = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan dollarFlagSizeSpan = new AbsoluteSizeSpan(18, true);
        ssb.setSpan(dollarSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(dollarFlagSizeSpan, 1, rawPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan dollarColorSpan = new ForegroundColorSpan(Color.rgb(102, 102, 102));
        ForegroundColorSpan yuandollarColorSpan = new ForegroundColorSpan(Color.parseColor("#E62828"));
        ssb.setSpan(dollarColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(yuandollarColorSpan, 1, rawPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * build parital span for red env price value
     */
    private SpannableStringBuilder buildRedpacketSpan(String rawValue) {
        SpannableStringBuilder ssb;
        // A missing, unparsable or non-positive red packet amount takes the normal branch, where
        // rawValue is styled as is; any positive amount takes the second branch, which ignores
        // rawValue and rebuilds the text from the budget.
        if (TextUtils.isEmpty(budgetCost.getRedpacket()) || !(ConvertUtils.parseDoubleOrDefault(budgetCost.getRedpacket(), 0.0) > 0.0)) {
            //normal
            ssb = new SpannableStringBuilder(rawValue);
            AbsoluteSizeSpan dollarSizeSpan = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan dollarFlagSizeSpan = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(28, true);
            ssb.setSpan(dollarSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Taking length minus 3 as the start of the cents assumes rawValue ends with a dot and
            // two digits, as the "%.2f" format in showBudgetCost produces. Example: "¥123.45"
            // gives ¥ at 13sp, "123" at 28sp and ".45" at 13sp.
            ssb.setSpan(priceSizeSpan, 1, rawValue.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(dollarFlagSizeSpan, rawValue.length() - 3, rawValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan dollarColorSpan = new ForegroundColorSpan(Color.rgb(102, 102, 102));
            ForegroundColorSpan yuandollarColorSpan = new ForegroundColorSpan(Color.parseColor("#E62828"));
            ssb.setSpan(dollarColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(yuandollarColorSpan, 1, rawValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            double price = ConvertUtils.parseDoubleOrDefault(budgetCost.getTotal(), 0.0);
            // A negative total is shown as 0.00.
            if (price < 0) {
                price = 0;
            }
            String price1 = String.format("%.2f", price);
            String description = "¥" + price1 + "  预计优惠";
            String redpacket = budgetCost.getRedpacket();
            String price2 = redpacket + "元";
            String descriptionAndPrice = description + price2;
            ssb = new SpannableStringBuilder(descriptionAndPrice);

            // Span bounds come from searching the assembled text: the first dot lies in the price,
            // the description starts at its first character and the unit follows the red packet
            // amount. Example: total 88.5 and red packet 5 give "¥88.50  预计优惠5元", with the dot at
            // 3, the description at 8 to 11, the amount "5" at 12 and the unit at 13.
            int redpacketIndex = descriptionAndPrice.indexOf("预");
            int redpacketDollarIndex = descriptionAndPrice.indexOf("元");
            int pointIndex = descriptionAndPrice.indexOf(".", 0);

            AbsoluteSizeSpan dollarSizeSpan = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan dollarFlagSizeSpan = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(28, true);
            ssb.setSpan(dollarSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(priceSizeSpan, 1, pointIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(dollarFlagSizeSpan, pointIndex, redpacketIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan dollarColorSpan = new ForegroundColorSpan(Color.rgb(102, 102, 102));
            ForegroundColorSpan yuandollarColorSpan = new ForegroundColorSpan(Color.parseColor("#E62828"));
            ssb.setSpan(dollarColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(yuandollarColorSpan, 1, redpacketIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan fontSizeSpanForRedPacketDescription = new AbsoluteSizeSpan(14, true);
            AbsoluteSizeSpan fontSizeSpanForRedPacketPrice = new AbsoluteSizeSpan(14, true);
            AbsoluteSizeSpan fontSizeSpanForRedPacketDollar = new AbsoluteSizeSpan(14, true);
            // The description is four characters long, so the red packet amount starts at
            // redpacketIndex plus 4 and runs up to the unit.
            ssb.setSpan(fontSizeSpanForRedPacketDescription, redpacketIndex, redpacketIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(fontSizeSpanForRedPacketPrice, redpacketIndex + 4, redpacketDollarIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(fontSizeSpanForRedPacketDollar, redpacketDollarIndex, redpacketDollarIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan colorSpanForRedPacketDesc = new ForegroundColorSpan(Color.rgb(153, 153, 153));
            ForegroundColorSpan colorSpanForRedPacketPrice = new ForegroundColorSpan(Color.parseColor("#E62828"));
            ForegroundColorSpan colorSpanForRedPacketDollar = new ForegroundColorSpan(Color.rgb(153, 153, 153));
            ssb.setSpan(colorSpanForRedPacketDesc, redpacketIndex, redpacketIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorSpanForRedPacketPrice, redpacketIndex + 4, redpacketDollarIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(colorSpanForRedPacketDollar, redpacketDollarIndex, redpacketDollarIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return ssb;
    }

    /**
     * build parital span for plain price value
     */
    private SpannableStringBuilder buildPlainSpan(String rawValue) {
        SpannableStringBuilder ssb;
        ssb = new SpannableStringBuilder(rawValue);
        AbsoluteSizeSpan dollarSizeSpan = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan dollarFlagSizeSpan = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(28, true);
        ssb.setSpan(dollarSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(priceSizeSpan, 1, rawValue.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(dollarFlagSizeSpan, rawValue.length() - 3, rawValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan dollarColorSpan = new ForegroundColorSpan(Color.rgb(102, 102, 102));
        ForegroundColorSpan yuandollarColorSpan = new ForegroundColorSpan(Color.parseColor("#E62828"));
        ssb.setSpan(dollarColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(yuandollarColorSpan, 1, rawValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * build parital span for discount value
     */
    private SpannableStringBuilder buildDiscountSpan(String rawValue) {
            // Needs both budgetCost and fleetDriverInfo to be set; showBudgetCost reaches this
            // method only after assigning budgetCost and checking fleetDriverInfo.
            String price = calculateRemain(budgetCost.getTotalRemoveXiaofei(), fleetDriverInfo.getSigndiscount());
            SpannableStringBuilder ssb;
            // An empty result from calculateRemain, which happens when either input is empty or
            // the calculation fails, falls back to the same layout that buildPlainSpan uses.
            if (!TextUtils.isEmpty(price)) {
                price = "" + price + "";
                rawValue += price;

                ssb = new SpannableStringBuilder(rawValue);

                int hasitem = rawValue.indexOf("");
                int item = rawValue.indexOf("");
                int flyfee = rawValue.indexOf("");
                int pointIndex = rawValue.indexOf(".", 0);
                rawValue.lastIndexOf(".", 0);

                AbsoluteSizeSpan dollarSizeSpan = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan dollarFlagSizeSpan = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(28, true);
                ssb.setSpan(dollarSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(priceSizeSpan, 1, pointIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(dollarFlagSizeSpan, pointIndex, hasitem, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                ForegroundColorSpan dollarColorSpan = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan yuandollarColorSpan = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ssb.setSpan(dollarColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(yuandollarColorSpan, 1, hasitem, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                AbsoluteSizeSpan fontSizeSpanForDiscountDescription = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan fontSizeSpanForDiscountPrice = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan fontSizeSpanForDiscountPriceX = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan fontSizeSpanForDiscountDollar = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan fontSizeSpanForDiscountFlayFee = new AbsoluteSizeSpan(14, true);
                ssb.setSpan(fontSizeSpanForDiscountDescription, hasitem, hasitem + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(fontSizeSpanForDiscountPrice, hasitem + 3, flyfee - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(fontSizeSpanForDiscountPriceX, flyfee - 1, flyfee, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(fontSizeSpanForDiscountDollar, flyfee, flyfee + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                ForegroundColorSpan colorSpanForDiscountDesc = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ForegroundColorSpan colorSpanForDiscountPrice = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ForegroundColorSpan colorSpanForDiscountPriceX = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ForegroundColorSpan colorSpanForDiscountDollar = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ssb.setSpan(colorSpanForDiscountDesc, hasitem, hasitem + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(colorSpanForDiscountPrice, hasitem + 3, flyfee - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(colorSpanForDiscountPriceX, flyfee - 1, flyfee, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(colorSpanForDiscountDollar, flyfee, flyfee + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                //normal
                ssb = new SpannableStringBuilder(rawValue);
                AbsoluteSizeSpan dollarSizeSpan = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan dollarFlagSizeSpan = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(28, true);
                ssb.setSpan(dollarSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(priceSizeSpan, 1, rawValue.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(dollarFlagSizeSpan, rawValue.length() - 3, rawValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan dollarColorSpan = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan yuandollarColorSpan = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ssb.setSpan(dollarColorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(yuandollarColorSpan, 1, rawValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        return ssb;
    }

    @SuppressLint("NewApi")
    private void initViews() {
        payOfflineText = (TextView) rootView.findViewById(R.id.tv_payoffline);
        refPriceText = (TextView) rootView.findViewById(R.id.tv_ref_price);
        driverTypeLayout = (LinearLayout) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout);
        ownerDriverLayout = (RelativeLayout) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_layout);
        ownerStateImage = (ImageView) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state);
        allStateImage = (ImageView) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_all_state);
        receiptServiceView = (TextView) rootView.findViewById(R.id.single_need_service_receiptservice);
        collectionDeliveryView = (TextView) rootView.findViewById(R.id.single_need_service_collectiondelivery);

        payTypeLayout = (RelativeLayout) rootView.findViewById(R.id.home_hole_last_dialog_paytype);
        allStateLayout = (RelativeLayout) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_all_state_layout);
        ownerStateLayout = (RelativeLayout) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout);
        serverLayout = (LinearLayout) rootView.findViewById(R.id.home_hole_last_dialog_server_layout);
        onlineRadio = (RadioButton) rootView.findViewById(R.id.home_hole_last_dialog_paytype_layout_online_state);
        offlineRadio = (RadioButton) rootView.findViewById(R.id.home_hole_last_dialog_paytype_layout_offline_state);

        houdunText = (TextView) rootView.findViewById(R.id.houdun_text);
        houdunText.setText(Html.fromHtml(""));
        priceView = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_price);
        nextStepButton = (Button) rootView.findViewById(R.id.btn_nextstep);
        driverLoadingImage = (ImageView) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_loading);
        ownerDriverText = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver);

        offlineLayout = (LinearLayout) rootView.findViewById(R.id.home_hole_last_dialog_bottom_offline_layout);
        offlinePriceLayout = (LinearLayout) rootView.findViewById(R.id.home_hole_last_dialog_bottom_offline_price_layout);
        offlinePriceText = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_bottom_offline_price_txt);
        offlineSelfText = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_bottom_offline_byself_txt);
        costAndDistanceLayout = (LinearLayout) rootView.findViewById(R.id.cost_and_distance_layout);

        budgetReloadView = (TextView) rootView.findViewById(R.id.deliver_single_budgetcost_reload);
        budgetReloadView.setText(Html.fromHtml(""));

        chargeDetailsText = (TextView) rootView.findViewById(R.id.details_of_charges);

        costDetailLayout = (LinearLayout) rootView.findViewById(R.id.sendgoods_cost_detail);
        backImage = (ImageView) rootView.findViewById(R.id.home_hole_last_dialog_back);

        backImage.setImageDrawable(context.getResources().getDrawable(R.drawable.actionbar_back_test1));

        addFeeText = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_addfee);
        remarkEdit = (EditTextWordLimit) rootView.findViewById(R.id.single_remark_edittext);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.hole_last_ll_price);
        loadingView = (LoadingIndicatorView) rootView.findViewById(R.id.hole_last_loading_view);
        driverGoImage = (ImageView) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_layout_go);

        backLayout = (LinearLayout) rootView.findViewById(R.id.home_hole_last_dialog_back_layout);
        loginOutText = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_loginout);
        remarkText  = (TextView) rootView.findViewById(R.id.home_hole_last_dialog_remark_txt);
        remarkLayout  = (RelativeLayout) rootView.findViewById(R.id.home_hole_last_dialog_remark);
        // Must come after remarkText is bound, since updateRemark writes the restored label into
        // it.
        updateRemark(deliveryInfo.getRemark());

        // remark listener
        remarkEdit.setOnGetRemark(new EditTextWordLimit.RemarkListener() {

            @Override
            public void onRemark(String remark) {
                // The host receives deliveryInfo's stored remark, not the text passed to this
                // callback.
                if (remarkSubmitListener != null) {
                    remarkSubmitListener.onRemarkSubmit(deliveryInfo.getTagsid(), deliveryInfo.getDelegateamounts(),
                            deliveryInfo.getDstype(), deliveryInfo.getRemark());
                }
            }
        });

        // item service
        if ((0 == deliveryInfo.getSendType()) || (2 == deliveryInfo.getSendType())) {
            addFeeText.setVisibility(View.VISIBLE);
        } else {
            addFeeText.setVisibility(View.GONE);
        }

        // A non-zero pay type is restored as offline: the offline radio is checked and one of the
        // two offline rows is shown, the fixed price when it is non-zero and the self-negotiated
        // text otherwise. Because the radio group listener is attached only below, checking the
        // radio here does not open the offline-pay dialog.
        if(deliveryInfo.getPaytype() != 0){
            offlineRadio.setChecked(true);
            hideOfflineViews();
            if(0 != deliveryInfo.getFixedprice()){
                offlineLayout.setVisibility(View.VISIBLE);
                offlinePriceLayout.setVisibility(View.VISIBLE);
                offlinePriceText.setText(String.valueOf(deliveryInfo.getFixedprice()));
            }else{
                offlineLayout.setVisibility(View.VISIBLE);
                offlineSelfText.setVisibility(View.VISIBLE);
            }
        }

        payTypeGroup = (RadioGroup) rootView.findViewById(R.id.rg_pay_type);
        // Maps the checked radio to selectOnlinePay or selectOfflinePay; checking a radio in code
        // also runs this listener once it is attached.
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == onlineRadio.getId()) {
                    selectOnlinePay();
                } else if (checkedId == offlineRadio.getId()) {
                    selectOfflinePay();
                }
            }
        });
        buildRemarkText();

        //restore delivery infomation.
        restoreTagState();

        // A saved tip is shown in the selected style, the same styling that the tip dialog applies
        // on confirm; otherwise the tag is reset to the normal look.
        if (!TextUtils.isEmpty(deliveryInfo.getOwnerTip())) {
            addFeeText.setText("" + deliveryInfo.getOwnerTip() + "");
            addFeeText.setBackgroundResource(R.drawable.single_needservice_selected);
            addFeeText.setTextColor(Color.parseColor("#E62828"));
            addFeeText.setTextSize(12.0f);
        } else {
            addFeeText.setText("");
            addFeeText.setBackgroundResource(R.drawable.single_needservice_normal);
            addFeeText.setTextColor(context.getResources().getColor(R.color.item_title_color));
            addFeeText.setTextSize(14.0f);
        }

        // restore drivertype ,driver list
        if (deliveryInfo.getDrivertype() == 1 && deliveryInfo.getToPartyIds() != null) {
            ownerStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
            allStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
            ownerDriverLayout.setVisibility(View.VISIBLE);
            deliveryInfo.setDrivertype(1);
            showSelectedDrivers(deliveryInfo.getToPartyIds());
        }

        addFeeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showResendDialog();
            }
        });
        costDetailLayout.setOnClickListener(detailClickListener);
        chargeDetailsText.setOnClickListener(detailClickListener);
        // Switches the budget area to loading and asks the host for a new budget; the host is
        // expected to answer with showBudgetCost or resetBudgetView. budgetRefreshListener must be
        // set.
        budgetReloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBudgetLoading();
                logger.info("ongetBudgetcost.ongetBudgetcost ....5");
                budgetRefreshListener.onBudgetRefresh();
                budgetRequested = true;
            }
        });
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Hands the whole, already mutated deliveryInfo to the host; nothing is validated here.
        nextStepButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoListener != null) {
                    infoListener.onDeliveryInfoChanged(deliveryInfo);
                }
            }
        });
        collectionDeliveryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a collection amount is set, collectionFlag is 1 and tapping this view does
                // nothing.
                if (0 == collectionFlag) {
                    showFeeDetailDialog();
                }
            }
        });
        receiptServiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the receipt tag on adds "5" to the comma-separated tag list unless it is
                // already there: a null or empty list becomes "5", and "3" becomes "3,5".
                if (0 == receiptFlag) {
                    receiptFlag = 1;
                    receiptServiceView.setBackgroundResource(R.drawable.single_needservice_selected);
                    receiptServiceView.setTextColor(Color.parseColor("#E62828"));
                    if (deliveryInfo.getTagsid() != null) {
                        if (!deliveryInfo.getTagsid().contains("5")) {
                            if (deliveryInfo.getTagsid().equals("")) {
                                deliveryInfo.setTagsid("5");
                            } else {
                                deliveryInfo.setTagsid(deliveryInfo.getTagsid() + ",5");
                            }
                        }
                    } else {
                        deliveryInfo.setTagsid("5");
                    }

                    if (remarkSubmitListener != null) {
                        remarkSubmitListener.onRemarkSubmit(deliveryInfo.getTagsid(), deliveryInfo.getDelegateamounts(),
                                deliveryInfo.getDstype(), deliveryInfo.getRemark());
                    }
                } else {
                    // Turning it off splits the list on commas, drops each entry equal to "5" and
                    // joins the rest, for example "3,5" gives "3". When the tag list is null
                    // nothing changes and the flag stays 1.
                    logger.info("goodDeliveryInfo.getTagsid():" + deliveryInfo.getTagsid());
                    List<String> tags = null;
                    StringBuilder sb = new StringBuilder("");
                    if (deliveryInfo.getTagsid() != null) {
                        if (deliveryInfo.getTagsid().contains("5")) {
                            tags = Arrays.asList(deliveryInfo.getTagsid().split(","));
                            for (String tag : tags) {
                                if (!tag.equals("5")) {
                                    sb.append(tag);
                                    sb.append(",");
                                }
                            }
                        }
                        if (sb.length() > 0) {
                            sb.replace(sb.length() - 1, sb.length(), "");
                        }
                        deliveryInfo.setTagsid(sb.toString());
                        logger.info("deliveryInfo.getTagsid():" + deliveryInfo.getTagsid());
                        receiptFlag = 0;
                        receiptServiceView.setBackgroundResource(R.drawable.single_needservice_normal);
                        receiptServiceView.setTextColor(context.getResources().getColor(R.color.item_title_color));
                        if (remarkSubmitListener != null) {
                            remarkSubmitListener.onRemarkSubmit(deliveryInfo.getTagsid(), deliveryInfo.getDelegateamounts(),
                                    deliveryInfo.getDstype(), deliveryInfo.getRemark());
                        }
                    }
                }
                buildRemarkText();
            }
        });
        allStateLayout.setOnClickListener(stateClickListener);
        ownerStateLayout.setOnClickListener(stateClickListener);
        // A tap on the owner driver row reports the current driver type again, letting the host
        // react to it.
        ownerDriverLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                driverTypeListener.onDriverTypeChanged(deliveryInfo.getDrivertype());
            }
        });
        houdunText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeeDetailDialog();
            }
        });
        remarkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkDialog();
            }
        });

        payOfflineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOfflinePayClicked();
            }
        });

        if ("".equalsIgnoreCase(deliveryInfo.getIssign())) {
            offlineRadio.setVisibility(View.GONE);
        } else {
            offlineRadio.setVisibility(View.VISIBLE);
        }

    }

    /**
     * show remark tag selection dialog.
     */
    final void showRemarkDialog() {
        // Only one secondary dialog is tracked in currentDialog, so any one still showing is
        // closed before this one replaces it.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.remark_dialog_layout, null);
        final FlowTagLayout flowTagLayout = (FlowTagLayout) view.findViewById(R.id.remark_dialog_labelview);
        final ImageView closeImage = (ImageView) view.findViewById(R.id.remark_dialog_close_img);
        final EditTextWordLimit remarkEditText = (EditTextWordLimit) view.findViewById(R.id.single_remark_edittext);
        remarkEditText.setOnGetRemark(new EditTextWordLimit.RemarkListener() {

            @Override
            public void onRemark(String remark) {
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        final TagAdapter<String> tagAdapter = new TagAdapter<>(context);
        // Sets the tag layout's check mode before the adapter and items are attached.
        flowTagLayout.setTagCheckedMode(2);

        tagAdapter.setSelectedPositions(deliveryInfo.getSelectedList());

        // Restores the saved remark by splitting it on commas: parts that equal one of the options
        // are checked as tags, and the other parts go back into the free-text field.
        if (CheckUtils.isNotEmpty(deliveryInfo.getRemark())) {
            String[] tempArray = deliveryInfo.getRemark().split(",");
            String remark = "";
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < tempArray.length; i++) {
                if (remarkOptions.contains(tempArray[i])) {
                    tempList.add(tempArray[i]);
                } else {
                    if (TextUtils.isEmpty(remark)) {
                        remark = tempArray[i];
                    } else {
                        remark = "" + tempArray[i];
                    }
                }
                tagAdapter.setCheckedTags(tempList);
            }
            remarkEditText.setEditText(remark);
        }

        // Starts from the saved selection, so submitting without touching any tag keeps it; the
        // selection listener replaces the list whenever the user changes the tags.
        selectedIndexes = deliveryInfo.getSelectedList();
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> positionList) {
                MobclickAgent.onEvent(context,"");
                selectedIndexes = positionList;
            }
        });

        tagAdapter.addItems(remarkOptions);
        currentDialog = new BaseDialog.Builder(context,false).setBottomViewPadded(view,false).setCancelable(false)
                .addPositiveButton(context.getString(R.string.submit), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        // Records an analytics event, commits the chosen indexes and rebuilds the
                        // label from them together with the typed text.
                        MobclickAgent.onEvent(context,"");
                        deliveryInfo.setSelectedList(selectedIndexes);
                        updateRemark(remarkEditText.getEditText()
                                .toString());
                        return false;
                    }
                }).create();

        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The input method manager is fetched once and shared with focusEditText.
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(remarkEditText.getInputView(), InputMethodManager.SHOW_IMPLICIT);
            }
        });

        currentDialog.show();
    }

    @SuppressLint("NewApi")
    private void restoreTagState() {
        if (deliveryInfo.getTagsid() != null) {

            if (deliveryInfo.getTagsid().contains("3") && ConvertUtils.parseIntOrDefault(deliveryInfo
                    .getDelegateamounts(), 0) != 0) {
                collectionFlag = 1;
                collectionDeliveryView.setBackgroundResource(R.drawable.single_needservice_selected);
                collectionDeliveryView.setTextSize(12.0f);
                collectionDeliveryView.setTextColor(Color.parseColor("#E62828"));
                collectionDeliveryView.setText("" + deliveryInfo.getDelegateamounts() + "");
            }
            if (deliveryInfo.getTagsid().contains("5")) {
                receiptServiceView.setBackgroundResource(R.drawable.single_needservice_selected);
                receiptServiceView.setTextColor(Color.parseColor("#E62828"));
                receiptFlag = 1;
            }
        }
        if (!TextUtils.isEmpty(deliveryInfo.getRemark())) {
            remarkEdit.setEditText(deliveryInfo.getRemark());
        }
    }

    /**
     * build remark label text; the result is not used
     */
    private void buildRemarkText() {
        String remark = "";
        if (deliveryInfo.getTagsid() != null&& deliveryInfo.getTagsid().contains("3") && ConvertUtils
                .parseIntOrDefault(deliveryInfo .getDelegateamounts(), 0) != 0) {
            remark += "" + deliveryInfo.getDelegateamounts() + "";
        }
        if (receiptFlag == 1
                || (deliveryInfo.getTagsid() != null && "5".equals(deliveryInfo.getTagsid()))) {
            if (!remark.equals("")) {
                remark += "";
            } else {
                remark += "";
            }
        }
        if (!TextUtils.isEmpty(deliveryInfo.getRemark())) {
            if (!remark.equals("")) {
                remark += "";
            } else {
                remark += "";
            }
        }
    }

    /**
     * Created once on first use and reused, so showFeeDetailDialog hands it the current
     * deliveryInfo before each show. It also receives this instance.
     */
    PayDialog2 feeDetailDialog;
    BudgetCostDialog2 budgetCostDialog;

    final void showFeeDetailDialog() {
        if (feeDetailDialog == null) {
            feeDetailDialog = new PayDialog2(context, deliveryInfo,this);
        }
        feeDetailDialog.setDeliveryInfo(deliveryInfo);
        feeDetailDialog.show();
    }

    /**
     * The single remark, offline-pay or tip dialog currently in use; each show method dismisses
     * the previous one if it is still showing before replacing it.
     */
    ConfigurableDialog currentDialog = null;

    /**
     * show offline-pay dialog
     */
    final void showOfflinePayDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.offlinepay_dialog_layout, null);

        // The reference price is shown only when a budget with a non-empty total has arrived.
        if(budgetCost !=null && !TextUtils.isEmpty(budgetCost.getTotal())){
            String refValue = "";
            refValue +=  budgetCost.getTotal() + "</font><font color=\"#808080\"> 元</font> ";
            TextView tv_ref_price = (TextView) view.findViewById(R.id.tv_ref_price);
            tv_ref_price.setText(Html.fromHtml(refValue));
        }

        final EditText amountEdit = (EditText) view.findViewById(R.id.offlinepay_dialog_edittext);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the field whenever its text starts with "0", so an amount can never start
                // with a zero. The cleared text no longer starts with "0", so the watcher does not
                // loop.
                if(s.toString().startsWith("0")){
                    amountEdit.setText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the current fixed price so the user can edit it.
        if (deliveryInfo.getFixedprice() > 0) {
            amountEdit.setText("" + deliveryInfo.getFixedprice());
        }
        currentDialog = new BaseDialog.Builder(context).setTitle("").setCancelable(true)
                .setBottomViewPadded(view,false).showCloseIcon()
                .addNegativeButton(context.getString(R.string.offlineforself), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        // Negotiating the price directly means offline pay with a fixed price of
                        // 0; the host is told, and only the self-negotiated row is left visible.
                        deliveryInfo.setPaytype(1);
                        deliveryInfo.setFixedprice(0);
                        if (payTypeListener != null) {
                            payTypeListener.onPayTypeChanged(deliveryInfo.getPaytype(),deliveryInfo.getFixedprice());
                        }
                        hideOfflineViews();
                        offlineLayout.setVisibility(View.VISIBLE);
                        offlineSelfText.setVisibility(View.VISIBLE);
                        currentDialog.dismiss();
                        return false;
                    }
                }).addPositiveButton(context.getString(R.string.fixedprice), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        // Input starting with a dot or left empty is rejected with a toast; like
                        // the other validation failures, this returns true, while success returns
                        // false.
                        if (amountEdit.getText().toString().startsWith(".")) {
                            TipUtil.showToast("请输入有效数字！", false);
                            return true;
                        }
                        if (amountEdit.getText().toString().equals("")) {
                            TipUtil.showToast("一口价需大于0！", false);
                            return true;
                        }
                        // Unparsable input falls back to 0, which the check below rejects. A
                        // positive value sets offline pay with that price and shows the price row,
                        // for example 300 shows 300.
                        deliveryInfo.setFixedprice(ConvertUtils.parseIntOrDefault(amountEdit.getText().toString(),0));
                        if (deliveryInfo.getFixedprice() > 0) {
                            deliveryInfo.setPaytype(1);
                            if (payTypeListener != null) {
                                payTypeListener.onPayTypeChanged(deliveryInfo.getPaytype(),deliveryInfo.getFixedprice());
                            }
                            hideOfflineViews();
                            offlineLayout.setVisibility(View.VISIBLE);
                            offlinePriceLayout.setVisibility(View.VISIBLE);
                            offlinePriceText.setText("" + deliveryInfo.getFixedprice());
                            currentDialog.dismiss();
                        } else {
                            TipUtil.showToast("一口价需大于0！", false);
                            return true;
                        }
                        return false;
                    }
                }).create();
        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                focusEditText(amountEdit);

            }
        });
        // If the pay type is still online when the dialog closes, for example because it was
        // closed without choosing, the online radio is checked again so the radio group matches
        // deliveryInfo; selectOnlinePay then does nothing, since the pay type is already 0.
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (deliveryInfo.getPaytype() == 0) {
                    onlineRadio.setChecked(true);
                }
            }
        });
        currentDialog.show();
    }

    /**
     * Hides every offline-related row and also the cost and distance row, so each caller starts
     * from a blank state and then shows only the row it needs; selectOnlinePay shows the cost and
     * distance row again.
     */
    private void hideOfflineViews() {
        costAndDistanceLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        offlineSelfText.setVisibility(View.GONE);
        offlinePriceLayout.setVisibility(View.GONE);
    }

    final void showResendDialog() {
        // Records an analytics event and then opens the owner tip dialog.
        MobclickAgent.onEvent(context,"");

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.resend, null);
        final EditText tipEdittext = (EditText) view.findViewById(R.id.resend_fee_edit);
        tipEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same leading-zero guard as the offline amount field.
                if(s.toString().startsWith("0")){
                    tipEdittext.setText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (CheckUtils.isNotEmpty(deliveryInfo.getOwnerTip())) {
            tipEdittext.setText(deliveryInfo.getOwnerTip());
        }
        currentDialog = new BaseDialog.Builder(context).setTitle(context.getString(R.string.txt_fee_resend))
                .setBottomView(view).addNegativeButton(context.getString(R.string.message_CANCEL), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        MobclickAgent.onEvent(context,"");
                        return false;
                    }
                }).addPositiveButton(context.getString(R.string.message_YES), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        MobclickAgent.onEvent(context,"");

                        // Without a network the dialog stays open, returning true, and nothing is
                        // stored.
                        if (!NetworkChecker.getInstance().isNetworkAvailable()) {
                            TipUtil.showToast("", false);
                        } else {
                            if (CheckUtils.isNotEmpty(tipEdittext.getText().toString())) {
                                // The tip must be a whole number from 1 to 100: 150 is rejected
                                // and 20 is accepted.
                                if (Integer.parseInt(tipEdittext.getText().toString()) > 100) {
                                    TipUtil.showToast("加价不能超过100！", false);
                                } else if (Integer.parseInt(tipEdittext.getText().toString()) == 0) {
                                    TipUtil.showToast("加价不能为0！", false);
                                } else {
                                    // An accepted tip is stored, the tag is restyled as selected,
                                    // the host is told, and a new budget is requested because the
                                    // tip changes the price. ownerTipListener and
                                    // budgetRefreshListener must both be set.
                                    deliveryInfo.setOwnerTip(tipEdittext.getText().toString());
                                    addFeeText.setText("" + deliveryInfo.getOwnerTip() + "");
                                    addFeeText.setBackgroundResource(R.drawable.single_needservice_selected);
                                    addFeeText.setTextColor(Color.parseColor("#E62828"));
                                    addFeeText.setTextSize(12.0f);
                                    ownerTipListener.onOwnerTipChanged(deliveryInfo.getOwnerTip());

                                    logger.info("ongetBudgetcost.ongetBudgetcost ....3");
                                    budgetRefreshListener.onBudgetRefresh();
                                    budgetRequested = true;
                                    return false;
                                }
                            } else {
                                TipUtil.showToast("请输入小费！", false);
                            }
                        }
                        return true;
                    }
                }).create();


        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                focusEditText(tipEdittext);

            }
        });
        currentDialog.show();


    }

    /**
     * Acts only when the owner-driver type is chosen: it hides the logged-out hint and reports the
     * type again.
     */
    public void refreshDriverType(){
        if (deliveryInfo.getDrivertype() == 1) {
            loginOutText.setVisibility(View.GONE);
            if (driverTypeListener != null) {
                driverTypeListener.onDriverTypeChanged(deliveryInfo.getDrivertype());
            }
        }
    }

    /**
     * Called with a confirmed collection amount and its type: both are stored as strings in
     * deliveryInfo, for example 500 becomes "500". The host is given the new values, and
     * collectionFlag is set so later taps on the collection view no longer open the fee detail
     * dialog.
     */
    public void onPaymentConfirmed(int delegateAmount,String dsType) {
        deliveryInfo.setDelegateamounts("" + delegateAmount);
        deliveryInfo.setDstype(dsType);
        if (remarkSubmitListener != null) {
            remarkSubmitListener.onRemarkSubmit(deliveryInfo.getTagsid(), "" + delegateAmount,
                    dsType, deliveryInfo.getRemark());
        }

        collectionFlag = 1;
        collectionDeliveryView.setBackgroundResource(R.drawable.single_needservice_selected);
        collectionDeliveryView.setTextSize(12.0f);
        collectionDeliveryView.setTextColor(Color.parseColor("#E62828"));
        collectionDeliveryView.setText("" + delegateAmount + "");
    }

    InputMethodManager inputMethodManager;

    /**
     * A null field is ignored; otherwise the field takes focus and the soft keyboard is requested
     * for it, using the same lazily fetched manager as the remark dialog.
     */
    public void focusEditText(EditText remarkEdit) {
        if (remarkEdit != null) {
            remarkEdit.requestFocus();
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(remarkEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // listeners
    public static interface CloseListener {
        public void onClose();
    }

    public static interface DeliveryInfoListener {
        public void onDeliveryInfoChanged(GoodDeliveryInfo info);
    }

    public static interface RemarkSubmitListener {
        /**
         * Receives the current tag list, delegate amount, collection type and remark each time a
         * service tag or remark is submitted.
         */
        public void onRemarkSubmit(String tagsid, String amount, String dsType,String remark);
    }

    public static interface RemarkChangeListener {
        public void onRemarkChanged(String remark, List<Integer> selectedIndexes, String remarkLabel);
    }

    public static interface StatusListener {
        public void onStatusChanged();
    }

    public static interface PayTypeListener {
        /**
         * paytype 0 is online and 1 is offline; with offline, fixedprice 0 means the price is
         * negotiated directly and a positive value is the fixed price.
         */
        public void onPayTypeChanged(int paytype, int fixedprice);
    }

    public static interface OwnerTipListener {
        public void onOwnerTipChanged(String ownerTip);
    }

    public static interface DriverTypeListener {
        public void onDriverTypeChanged(int drivertype);
    }

    public static interface BudgetRefreshListener {
        public void onBudgetRefresh();
    }

    // public interfaces
    public void setDeliveryInfoListener(DeliveryInfoListener listener) {
        this.infoListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void setBudgetRefreshListener(BudgetRefreshListener budgetRefreshListener) {
        this.budgetRefreshListener = budgetRefreshListener;
    }

    public void setRemarkSubmitListener(RemarkSubmitListener remarkSubmitListener) {
        this.remarkSubmitListener = remarkSubmitListener;
    }

    /**
     * Removes the decor padding and stretches the window to full width with wrapped height; show
     * runs this before every display.
     */
    public void adjustWindow() {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void show() {
        adjustWindow();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Failure state of the budget area: the price row stays with the reload link visible, the
     * detail links are hidden and budgetCost is cleared, so later span building cannot use a stale
     * budget.
     */
    public void resetBudgetView() {
        priceLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        budgetReloadView.setVisibility(View.VISIBLE);
        chargeDetailsText.setVisibility(View.GONE);
        costDetailLayout.setVisibility(View.GONE);
        budgetCost = null;
    }

    /**
     * Picks the price layout. A null budget or an empty total gives the simple span. Otherwise the
     * total is formatted with two decimals, where an unparsable total shows 0.00 and "56.7" shows
     * "¥56.70". With fleet info present, the issign check selects the discount span and otherwise
     * the plain span; with no fleet info, the red-packet span is used.
     */
    public void showBudgetCost(BudgetCostEntity b) {
        budgetCost = b;

        priceLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        budgetReloadView.setVisibility(View.GONE);
        chargeDetailsText.setVisibility(View.VISIBLE);
        costDetailLayout.setVisibility(View.VISIBLE);

        SpannableStringBuilder ssb;
        if(b == null || TextUtils.isEmpty(b.getTotal())){
            ssb = buildSimpleSpan("约 ¥");
        }else{
            String rawValue = "¥" + String.format("%.2f",ConvertUtils.parseFloatOrDefault(b.getTotal(), 0f));
            if(fleetDriverInfo != null && "".equalsIgnoreCase(fleetDriverInfo.getIssign())) {
                ssb = buildDiscountSpan("" +
                        String.format("%.2f",ConvertUtils.parseFloatOrDefault(b.getTotal(), 0f)));
            }else if(fleetDriverInfo != null) {
                ssb = buildPlainSpan(rawValue);
            }else{
                ssb = buildRedpacketSpan(rawValue);
            }
        }
        priceView.setText(ssb);

        if(b !=null && !TextUtils.isEmpty(b.getTotal())){
            String refValue = "";
            refValue +=  b.getTotal() + "</font><font color=\"#808080\"> 元</font> ";
            // A view's findViewById matches the view itself when the id is its own, so this
            // returns refPriceText.
            TextView tv_ref_price = (TextView) refPriceText.findViewById(R.id.tv_ref_price);
            tv_ref_price.setText(Html.fromHtml(refValue));
        }
    }

    public void setFleetDriverInfo(FleetDriverInfoEntry fleetDriverInfo) {
        // Must be called before showBudgetCost for the price layout to reflect the fleet info.
        this.fleetDriverInfo = fleetDriverInfo;
        // a directed order goes to this driver: there is no driver type to choose
        driverTypeLayout.setVisibility(fleetDriverInfo == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the driver list in deliveryInfo and shows its size in place of the loading image;
     * drivers must not be null.
     */
    public void showSelectedDrivers(List<String> drivers) {
        deliveryInfo.setToPartyIds(drivers);
        ownerDriverText.setVisibility(View.VISIBLE);
        driverLoadingImage.setVisibility(View.GONE);
        driverGoImage.setVisibility(View.VISIBLE);
        loginOutText.setVisibility(View.GONE);
        ownerDriverText.setText("" + drivers.size() + "");
    }

    public void setRemarkChangeListener(RemarkChangeListener remarkChangeListener) {
        this.remarkListener = remarkChangeListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setPayTypeListener(PayTypeListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    public void setOwnerTipListener(OwnerTipListener ownerTipListener) {
        this.ownerTipListener = ownerTipListener;
    }

    public void setDriverTypeListener(DriverTypeListener driverTypeListener) {
        this.driverTypeListener = driverTypeListener;
    }

    /**
     * Loading state of the budget area and the counterpart of showBudgetCost and resetBudgetView:
     * it hides the price and reload link and shows the spinner.
     */
    public void showBudgetLoading() {
        costDetailLayout.setVisibility(View.VISIBLE);
        budgetReloadView.setVisibility(View.GONE);
        chargeDetailsText.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void onOfflinePayClicked() {
        // From online pay this only checks the offline radio, and the radio group listener then
        // opens the offline-pay dialog through selectOfflinePay; when offline is already chosen,
        // the radio would not fire again, so the dialog is opened directly to edit the price.
        if (deliveryInfo.getPaytype() == 0) {
            offlineRadio.setChecked(true);
        } else {
            showOfflinePayDialog();
        }
    }

    /**
     * Shows the driver loading image and starts its animation; the image's drawable must be an
     * AnimationDrawable, or the cast throws.
     */
    public void showDriverLoading() {
        driverLoadingImage.setVisibility(View.VISIBLE);
        ownerDriverText.setVisibility(View.GONE);
        driverGoImage.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) driverLoadingImage.getDrawable();
        animationDrawable.start();
    }

    public Button getNextStepButton() {
        return nextStepButton;
    }

    /**
     * choose online pay
     */
    void selectOnlinePay() {
        // Acts only when switching away from offline: it resets the pay type and the offline rows,
        // tells the host, and shows the cost and distance row again.
        if (deliveryInfo.getPaytype() != 0) {
            deliveryInfo.setPaytype(0);
            hideOfflineViews();
            if (payTypeListener != null) {
                payTypeListener.onPayTypeChanged(deliveryInfo.getPaytype(),deliveryInfo.getFixedprice());
            }
            costAndDistanceLayout.setVisibility(View.VISIBLE);
            onlineRadio.setChecked(true);
        }
    }

    /**
     * choose offline pay
     */
    void selectOfflinePay() {
        // The pay type is not changed here; it changes only through one of the offline-pay
        // dialog's buttons, and closing that dialog without choosing brings the online radio back.
        if (deliveryInfo.getPaytype() == 0) {
            showOfflinePayDialog();
        }
    }
}
