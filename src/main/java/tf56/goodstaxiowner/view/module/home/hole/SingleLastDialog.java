/*
 * Builds and runs a bottom-anchored order-confirmation dialog that binds one inflated layout to a
 * GoodDeliveryInfo and edits that object in place as the user changes remark tags, collection
 * amount, tip, offline fixed price and driver choice. The constructor parses the collection
 * amount, seeds seven remark tag options, inflates the layout, wires the views through bindViews
 * and builds the outer dialog. showDialog must then be called to size the window and show it. The
 * remark, collection, offline-price and tip pop-ups share the currentDialog field, and each one
 * dismisses any showing pop-up before building its own. Results go out through the listener and
 * callback fields, and showBudgetCost, showBudgetLoading and showBudgetError switch the price area
 * between its states.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.transferview.ui.text.SimpleTextWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.view.widget.EditTextWordLimit;
import tf56.goodstaxiowner.view.widget.dialog.SingleOrderCostDetailDialog;
import tf56.goodstaxiowner.view.widget.flowtaglayout.FlowTagLayout;
import tf56.goodstaxiowner.view.widget.flowtaglayout.OnTagSelectedListener;
import tf56.goodstaxiowner.view.widget.flowtaglayout.TagAdapter;
import tf56.goodstaxiowner.view.widget.loading.LoadingIndicatorView;

public class SingleLastDialog {
    /**
     * Named by a plain string rather than the class object; the constructor logs the context and
     * delivery info through it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("SingleLastDialog");
    ImageView allStateIcon;
    private RelativeLayout allStateLayout;
    RelativeLayout ownerDriverRow;//选司机
    private RelativeLayout driverTypeRow;//司机类型
    private RelativeLayout payTypeRow;//支付方式
    private RelativeLayout serverRow;//增值服务
    private RelativeLayout remarkLayout;//订单备注
    private ImageView ownerDriverLoading;
    TextView ownerDriverView;//选择司机
    private LinearLayout serverLayout;//增值服务布局
    TextView payTypeTextView;//支付方式
    TextView collectionDeliveryView;
    TextView receiptServiceView;
    private TextView remarkText;//显示订单当前选择的备注
    ImageView driverTypeArrow;//司机类型箭头
    ImageView payTypeArrow;//支付方式箭头
    private ImageView ownerDriverGoIcon;//选司机箭头
    ImageView onlineStateIcon;//线上支付状态
    ImageView offlineStateIcon;//线下支付状态
    private RelativeLayout onlineStateLayout;//线上支付状态布局
    private RelativeLayout offlineStateLayout;//线下支付状态布局
    private RelativeLayout ownerStateLayout;
    ImageView ownerStateIcon;//自己司机状态
    TextView loginOutView;//退出登录

    LinearLayout driverTypeLayout;
    LinearLayout payTypeLayout;
    private ImageView backIcon;
    private LinearLayout backLayout;
    private TextView priceView;
    private Button nextStepButton;
    TextView addFeeView;
    TextView driverTypeText;//司机类型文本
    private LinearLayout offlineLayout;
    private LinearLayout offlinePriceLayout;
    private TextView offlinePriceText;
    private TextView offlineSelfText;
    private TextView houdunView;
    TextView payOfflineView;//线下支付

    private TextView budgetReloadView;
    private TextView chargesDetailView;
    private TextView refPriceView;
    LinearLayout costAndDistanceLayout;
    private EditTextWordLimit remarkEdit;
    /**
     * Set by showBudgetCost. showOfflinePayDialog reads its total to fill the reference-price
     * line, and skips that line when the field is null or the total is empty.
     */
    BudgetCostEntity budgetCost;//价格计算页费用明细内容
    private LinearLayout priceSectionLayout;
    private LinearLayout costDetailLayout;

    Context context;
    /**
     * Shared mutable order state: every pop-up writes its confirmed values straight into this
     * object, and the listeners are handed its fields afterwards.
     */
    GoodDeliveryInfo deliveryInfo;
    private RemarkCallback remarkCallback;
    DismissCallback dismissCallback;
    DeliveryListener deliveryListener;
    OwnerTipListener ownerTipListener;
    DriverTypeListener driverTypeListener;
    OwnerTipCallback ownerTipCallback;
    PaytypeCallback paytypeCallback;
    private CloseListener closeListener;
    RemarkChangeListener remarkChangeListener;

    private View contentView;
    /**
     * The outer sheet, created once in the constructor around contentView; adjustWindow,
     * showDialog, dismissDialog and isDialogShowing all act on it alone, not on currentDialog.
     */
    ConfigurableDialog dialog;
    /**
     * Holds at most one secondary pop-up at a time. Each show method dismisses it if it is showing
     * and then replaces it, and refreshRemarkColor only forwards a color while it is non-null.
     */
    ConfigurableDialog currentDialog = null;

    /**
     * Set to 1 when the tag ids contain "5"; buildTagSummary also treats it as a reason to add the
     * receipt entry.
     */
    int receiptSelected = 0;
    /**
     * Parsed from getDelegateamounts in the constructor and overwritten by the collection pop-up;
     * it is shown truncated to an int, so 12.7 is displayed as 12.
     */
    double deliveryAmount = 0;
    /**
     * Set to 1 when the collection highlight is applied, either from existing tag "3" with a
     * nonzero amount or after a confirmed amount in the collection pop-up.
     */
    int collectionSelected = 0;
    private List<String> selectedTagNames = new ArrayList<>();
    /**
     * List positions are the indexes stored in deliveryInfo's selected list, so the order of the
     * adds in the constructor fixes which index maps to which tag text.
     */
    List<String> tagOptions = new ArrayList<>();
    /**
     * Working selection inside the remark pop-up; it is copied into deliveryInfo only when that
     * pop-up's submit button is pressed.
     */
    List<Integer> selectedTagIndexes = new ArrayList<>();
    InputMethodManager inputMethodManager;
    LoadingIndicatorView loadingView;
    SingleOrderCostDetailDialog confirmDialog;

    boolean tagsChanged = false;
    boolean priceChanged = false;
    boolean budgetChanged = false;
    /**
     * Turns true after a tip is accepted in showResendDialog.
     */
    boolean ownerTipChanged = false;
    /**
     * One listener instance is shared by the cost-detail layout and the charges-detail text, so
     * both open the same detail action.
     */
    View.OnClickListener detailClickListener = new DetailClickListener(this);
    /**
     * Attached to both the all-drivers and own-driver state layouts, so the listener must tell
     * them apart by the view it receives.
     */
    View.OnClickListener driverTypeClickListener = new DriverTypeClickListener(this);
    /**
     * Attached to both the online and offline state layouts, in the same way as the driver-type
     * listener.
     */
    View.OnClickListener paytypeClickListener = new PaytypeClickListener(this);

    public SingleLastDialog(Context context, GoodDeliveryInfo goodDeliveryInfo) {
        this.context = context;
        deliveryInfo = goodDeliveryInfo;
        try {
            // A null or non-numeric value throws here: Double.parseDouble raises
            // NullPointerException or NumberFormatException, and both land in the catch block,
            // which leaves the amount at 0.
            deliveryAmount = Double.parseDouble(goodDeliveryInfo.getDelegateamounts());
        } catch (Exception e) {
            deliveryAmount = 0;
        }

        // The seven options are added in a fixed order, so index 0 is the first and index 6 the
        // last; saved selections depend on this order staying unchanged.
        tagOptions.add("需搬运");
        tagOptions.add("需防水");
        tagOptions.add("轻拿轻放");
        tagOptions.add("搬家");
        tagOptions.add("到达请回电");
        tagOptions.add("回程带货");
        tagOptions.add("需等待");
        LOGGER.info("SingleLastDialog: context={},goodDeliveryInfo={}", context, goodDeliveryInfo);
        // Inflated without a parent, so root layout params are not applied; adjustWindow later
        // forces the dialog window to full width and wrap-content height.
        contentView = LayoutInflater.from(context).inflate(R.layout.single_hole_last_dialog, null);
        // Must run after inflation, because it looks up every view in contentView. It also calls
        // applyRemark while remarkCallback is still null, so that first remark render notifies no
        // one.
        bindViews();

        // The no-animation style and bottom gravity make the sheet appear docked to the bottom of
        // the screen.
        dialog = new BaseDialog.Builder(context, R.style.my_dialog_noanimation, false).setBottomViewPadded(contentView, false).setGravity(Gravity.BOTTOM).create();
        // A touch outside the sheet goes to closeListener, which may still be null because it is
        // only set later through setCloseListener.
        dialog.setOutsideTouchListener(new ConfigurableDialog.OnOutsideTouchListener() {
            @Override
            public void onOutsideTouch() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

    }

    /**
     * Builds the remark display text by walking tagOptions in order and taking each option whose
     * index is in the saved selection, then appending the free text. For example, selection [0,2]
     * with text "abc" gives "需搬运,轻拿轻放,abc". Indexes outside the option range are ignored, and the
     * output follows option order rather than the order of selection.
     */
    private void applyRemark(String str) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < tagOptions.size(); i++) {
            if (deliveryInfo.getSelectedList().contains(i)) {
                sb.append(tagOptions.get(i));
                sb.append(",");
            }
        }
        // The comma after the last tag is removed only when there is no free text; otherwise it
        // separates the tags from the text. Selection [0,2] with empty text ends as "需搬运,轻拿轻放".
        if (!CheckUtils.isNotEmpty(str) && sb.length() > 0)
            sb.replace(sb.length() - 1, sb.length(), "");
        if (CheckUtils.isNotEmpty(str)) sb.append(str);
        if (CheckUtils.isNotEmpty(sb.toString())) {
            remarkText.setText(sb);
        } else remarkText.setText("");
        // The callback receives three things: the raw free text, the index list and the combined
        // string just shown.
        if (remarkCallback != null) {
            remarkCallback.onRemark(str, deliveryInfo.getSelectedList(), sb.toString());
        }
    }

    /**
     * Picks the checked text color when there is free text or at least one selected tag index, and
     * otherwise keeps the built-in default. For example, an empty remark with indexes [1] still
     * gives the checked color.
     */
    private void refreshRemarkColor(String remark) {
        int color = -4408132;
        boolean b = (!TextUtils.isEmpty(remark) || selectedTagIndexes.size() > 0);
        if (b) {
            color = context.getResources().getColor(R.color.text_checked);
        }

        // The color is passed only to onDialogChanged together with the current pop-up, and that
        // method's body is empty in this class.
        if (currentDialog != null) {
            onDialogChanged(currentDialog, color);
        }
    }

    /**
     * Looks up every view once, then applies the initial state from deliveryInfo: remark, add-fee
     * visibility, pay type, tag highlights, tip, driver choice and row visibility. Click listeners
     * are attached last.
     */
    @SuppressLint("NewApi")
    private void bindViews() {
        payOfflineView = (TextView) contentView.findViewById(R.id.tv_payoffline);
        refPriceView = (TextView) contentView.findViewById(R.id.tv_ref_price);
        driverTypeRow = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_drivertype);
        driverTypeLayout = (LinearLayout) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout);
        ownerDriverRow = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_layout);
        ownerStateIcon = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state);
        allStateIcon = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_all_state);
        receiptServiceView = (TextView) contentView.findViewById(R.id.single_need_service_receiptservice);
        collectionDeliveryView = (TextView) contentView.findViewById(R.id.single_need_service_collectiondelivery);
        payTypeRow = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_paytype);
        payTypeLayout = (LinearLayout) contentView.findViewById(R.id.home_hole_last_dialog_paytype_layout);
        allStateLayout = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_all_state_layout);
        ownerStateLayout = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout);
        serverRow = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_server);
        serverLayout = (LinearLayout) contentView.findViewById(R.id.home_hole_last_dialog_server_layout);
        onlineStateLayout = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_paytype_layout_online_state_layout);
        offlineStateLayout = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_paytype_layout_offline_state_layout);
        onlineStateIcon = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_paytype_layout_online_state);
        offlineStateIcon = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_paytype_layout_offline_state);
        houdunView = (TextView) contentView.findViewById(R.id.houdun_text);
        priceView = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_price);
        nextStepButton = (Button) contentView.findViewById(R.id.btn_nextstep);
        ownerDriverLoading = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_loading);
        ownerDriverView = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver);
        offlineLayout = (LinearLayout) contentView.findViewById(R.id.home_hole_last_dialog_bottom_offline_layout);
        offlinePriceLayout = (LinearLayout) contentView.findViewById(R.id.home_hole_last_dialog_bottom_offline_price_layout);
        offlinePriceText = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_bottom_offline_price_txt);
        offlineSelfText = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_bottom_offline_byself_txt);
        costAndDistanceLayout = (LinearLayout) contentView.findViewById(R.id.cost_and_distance_layout);
        budgetReloadView = (TextView) contentView.findViewById(R.id.deliver_single_budgetcost_reload);
        // Html.fromHtml renders the retry prompt in two colors in a single TextView.
        budgetReloadView.setText(Html.fromHtml("<font color=\"#666666\">价格无法计算，请</font>" +
                "<font color=\"#E62828\">点此重试</font>"));
        chargesDetailView = (TextView) contentView.findViewById(R.id.details_of_charges);
        costDetailLayout = (LinearLayout) contentView.findViewById(R.id.sendgoods_cost_detail);
        backIcon = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_back);
        backIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.actionbar_back_test1)));
        addFeeView = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_addfee);
        driverTypeText = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_txt);
        payTypeTextView = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_paytype_txt);
        driverTypeArrow = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_img);
        payTypeArrow = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_paytype_img);
        remarkEdit = (EditTextWordLimit) contentView.findViewById(R.id.single_remark_edittext);
        priceSectionLayout = (LinearLayout) contentView.findViewById(R.id.hole_last_ll_price);
        loadingView = (LoadingIndicatorView) contentView.findViewById(R.id.hole_last_loading_view);
        ownerDriverGoIcon = (ImageView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_layout_go);
        backLayout = (LinearLayout) contentView.findViewById(R.id.home_hole_last_dialog_back_layout);
        loginOutView = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_loginout);
        remarkText = (TextView) contentView.findViewById(R.id.home_hole_last_dialog_remark_txt);
        remarkLayout = (RelativeLayout) contentView.findViewById(R.id.home_hole_last_dialog_remark);

        applyRemark(deliveryInfo.getRemark());
        // Each edit of the inline remark recolors the remark entry and reports the current tag
        // ids, collection amount and new text to remarkChangeListener.
        remarkEdit.setOnGetRemark(new EditTextWordLimit.RemarkListener() {
            @Override
            public void onRemark(String remark) {
                refreshRemarkColor(remark);

                if (remarkChangeListener != null) {
                    remarkChangeListener.onRemarkChanged(deliveryInfo.getTagsid(),
                            deliveryAmount, remark);
                }
            }
        });
        // The add-fee button is shown only for send types 0 and 2. Because the rows further down
        // also hide for type 1, type 1 shows none of the tip, driver or pay rows.
        if (deliveryInfo.getSendType() == 0 || 2 == deliveryInfo.getSendType()) {
            addFeeView.setVisibility(View.VISIBLE);
        } else {
            addFeeView.setVisibility(View.GONE);
        }
        // Any nonzero pay type is treated as offline. hideOfflineViews clears every offline piece
        // first, and then exactly one is revealed: the price when fixedprice is nonzero (200 shows
        // "200"), or the self text when it is 0.
        if (deliveryInfo.getPaytype() != 0) {
            payTypeTextView.setText("线下支付");
            offlineStateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
            onlineStateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
            hideOfflineViews();
            if (deliveryInfo.getFixedprice() != 0) {
                offlineLayout.setVisibility(View.VISIBLE);
                offlinePriceLayout.setVisibility(View.VISIBLE);
                offlinePriceText.setText(String.valueOf(deliveryInfo.getFixedprice()));
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
                offlineSelfText.setVisibility(View.VISIBLE);
            }
        }

        buildTagSummary();
        // Restores the collection and receipt highlights from the tag ids and copies the saved
        // remark into the inline editor.
        applyTagState();

        // A saved tip switches the button to a two-line "已加小费" label at 12sp with the selected
        // background; without one it keeps the plain "加小费" label at 14sp.
        if (!TextUtils.isEmpty(deliveryInfo.getOwnerTip())) {// 小费框
            addFeeView.setText("已加小费\n" + deliveryInfo.getOwnerTip() + "元");
            addFeeView.setBackgroundResource(R.drawable.single_needservice_selected);
            addFeeView.setTextColor(Color.parseColor("#e62828"));
            addFeeView.setTextSize(12);
        } else {
            addFeeView.setText("加小费");
            addFeeView.setBackgroundResource(R.drawable.single_needservice_normal);
            addFeeView.setTextColor(context.getResources().getColor(R.color.item_title_color));
            addFeeView.setTextSize(14);
        }

        // The own-driver state is restored only when drivertype is 1 and a driver id list exists;
        // showSelectedDrivers then writes the count into both labels.
        if (deliveryInfo.getDrivertype() == 1 && deliveryInfo.getToPartyIds() != null) {
            // 如果选择了自己司机，则状态为自己司机
            ownerStateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
            allStateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
            ownerDriverRow.setVisibility(View.VISIBLE);

            deliveryInfo.setDrivertype(1);
            showSelectedDrivers(deliveryInfo.getToPartyIds());// 司机框
        }

        addFeeView.setOnClickListener(new OwnerTipClickListener(this));

        costDetailLayout.setOnClickListener(detailClickListener);
        chargesDetailView.setOnClickListener(detailClickListener);
        // Send type 1 hides both the driver and pay rows, type 2 hides only the driver row, and
        // every other value shows both.
        if (deliveryInfo.getSendType() == 1) {
            driverTypeRow.setVisibility(View.GONE);
            payTypeRow.setVisibility(View.GONE);
        } else if (deliveryInfo.getSendType() == 2)
        {
            driverTypeRow.setVisibility(View.GONE);
            payTypeRow.setVisibility(View.VISIBLE);
        } else {
            driverTypeRow.setVisibility(View.VISIBLE);
            payTypeRow.setVisibility(View.VISIBLE);
        }
        budgetReloadView.setOnClickListener(new PointHoleClickListener(this));
        backLayout.setOnClickListener(new DismissClickListener(this));
        nextStepButton.setOnClickListener(new PriceConfirmClickListener(this));
        collectionDeliveryView.setOnClickListener(new CollectionToggleClickListener(this));//代收货款
        receiptServiceView.setOnClickListener(new TagToggleClickListener(this));//回单
        allStateLayout.setOnClickListener(driverTypeClickListener);
        ownerStateLayout.setOnClickListener(driverTypeClickListener);
        offlineStateLayout.setOnClickListener(paytypeClickListener);
        onlineStateLayout.setOnClickListener(paytypeClickListener);
        ownerDriverRow.setOnClickListener(new AppointDriverClickListener(this));
        driverTypeRow.setOnClickListener(new ToggleUpPanelClickListener(this));
        payTypeRow.setOnClickListener(new ToggleDownPanelClickListener(this));
        houdunView.setOnClickListener(new InsuranceClickListener(this));
        remarkLayout.setOnClickListener(new SecondaryActionClickListener(this));
        payOfflineView.setOnClickListener(new TertiaryActionClickListener(this));
    }

    /**
     * Opens the remark pop-up, which combines a tag grid with a free-text box. Any selection made
     * there stays local in selectedTagIndexes until submit, which writes the indexes to
     * deliveryInfo and re-renders through applyRemark.
     */
    final void showRemarkDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        View remarkView = LayoutInflater.from(context).inflate(R.layout.remark_dialog_layout, null);
        final FlowTagLayout tagLayout = (FlowTagLayout) remarkView.findViewById(R.id.remark_dialog_labelview);
        ImageView titleClose = (ImageView) remarkView.findViewById(R.id.remark_dialog_close_img);
        final EditTextWordLimit remarkInput = (EditTextWordLimit) remarkView.findViewById(R.id.single_remark_edittext);
        // This pop-up's editor only recolors; unlike the inline editor in bindViews, it does not
        // notify remarkChangeListener.
        remarkInput.setOnGetRemark(new EditTextWordLimit.RemarkListener() {
            @Override
            public void onRemark(String remark) {
                refreshRemarkColor(remark);
            }
        });
        titleClose.setOnClickListener(new DismissDialogClickListener(this));

        final TagAdapter<String> tagAdapter = new TagAdapter<String>(context);
        tagLayout.setTagCheckedMode(2);
        // Preselects the grid from the saved index list, in addition to the checked names
        // recovered from the remark text below.
        tagAdapter.setSelectedPositions(deliveryInfo.getSelectedList());
        if (CheckUtils.isNotEmpty(deliveryInfo.getRemark())) {
            // The saved remark is split on commas. Pieces that exactly match an option become
            // checked tags, and the rest are rejoined with commas as free text. For example,
            // "需搬运,hello,world" checks ["需搬运"] and puts "hello,world" into the box.
            String[] ss = deliveryInfo.getRemark().split(",");
            List<String> list = new ArrayList<>();
            String callbackStr = "";
            for (int i = 0; i < ss.length; i++) {
                if (tagOptions.contains(ss[i])) {
                    list.add(ss[i]);
                } else {
                    if (TextUtils.isEmpty(callbackStr)) {
                        callbackStr = ss[i];
                    } else
                        callbackStr = callbackStr + "," + ss[i];
                }
                // Called on every pass with the growing list, so the final call carries every
                // matched name.
                tagAdapter.setCheckedTags(list);
            }
            remarkInput.setEditText(callbackStr);
        }

        selectedTagIndexes = deliveryInfo.getSelectedList();
        tagLayout.setAdapter(tagAdapter);
        // Each change in the grid replaces the working selection and recolors using the text
        // currently in the box; deliveryInfo is left untouched until submit.
        tagLayout.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {
                MobclickAgent.onEvent(context, "AOA010348");
                selectedTagIndexes = selectedList;
                refreshRemarkColor(remarkInput.getEditText());
            }
        });
        // Items are added after the adapter is attached and its selections are set.
        tagAdapter.addItems(tagOptions);

        // The pop-up cannot be cancelled and has only a submit button. Submit stores the working
        // indexes, then applyRemark rebuilds the display string and fires remarkCallback; the
        // handler returns false.
        currentDialog = new BaseDialog.Builder(context, false).setBottomViewPadded(remarkView, false)
                .setCancelable(false).addPositiveButton(context.getString(R.string.submit), new BaseDialog.Builder.ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View view) {
                        MobclickAgent.onEvent(context, "AOA010349");
                        deliveryInfo.setSelectedList(selectedTagIndexes);
                        applyRemark(remarkInput.getEditText().toString());
                        return false;
                    }
                }).create();
        // When the pop-up is shown, the input manager is created on first use and the keyboard is
        // requested for the remark box.
        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(remarkInput.getInputView(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
        currentDialog.show();
        // Runs after show, so currentDialog is already the new pop-up when the color is forwarded.
        refreshRemarkColor(deliveryInfo.getRemark());
    }

    /**
     * Receives the pop-up that is currently open and the color chosen by refreshRemarkColor; the
     * body here is empty.
     */
    public void onDialogChanged(Dialog dialog, int color) {
    }

    /**
     * Restores service highlights from the comma-joined tag id string using substring checks. Tag
     * "3" lights the collection button only when the parsed amount is nonzero, and tag "5" lights
     * the receipt button without that condition.
     */
    @SuppressLint("NewApi")
    private void applyTagState() {
        if (deliveryInfo.getTagsid() != null) {
            if (deliveryInfo.getTagsid().contains("3") && deliveryAmount != 0) {
                collectionSelected = 1;
                collectionDeliveryView.setBackgroundResource(R.drawable.single_needservice_selected);
                collectionDeliveryView.setTextSize(12);
                collectionDeliveryView.setTextColor(Color.parseColor("#e62828"));
                collectionDeliveryView.setText("代收货款\n" + (int) deliveryAmount + "元");
            }
            if (deliveryInfo.getTagsid().contains("5")) {
                receiptServiceView.setBackgroundResource(R.drawable.single_needservice_selected);
                receiptServiceView.setTextColor(Color.parseColor("#e62828"));
                receiptSelected = 1;
            }
        }

        // The inline editor is filled with the whole saved remark, including any tag names it
        // contains.
        if (!TextUtils.isEmpty(deliveryInfo.getRemark())) {
            remarkEdit.setEditText(deliveryInfo.getRemark());
        }
    }

    /**
     * Joins up to three entries with commas: the collection amount when tag "3" is present with a
     * nonzero amount, the receipt entry when it is flagged or tag "5" is present, and the message
     * entry when a remark exists. For example, tags "3,5", amount 50 and a remark give
     * "代收货款50元,回单,留言". The result stays in a local variable.
     */
    private void buildTagSummary() {
        String remarkText = "";
        String tagsid = deliveryInfo.getTagsid();
        if (tagsid != null && tagsid.contains("3") && deliveryAmount != 0) {
            remarkText = "代收货款" + (int) deliveryAmount + "元";
        }

        if (receiptSelected == 1 || (tagsid != null && tagsid.contains("5"))) {
            if (!remarkText.equals("")) {
                remarkText += ",回单";
            } else {
                remarkText += "回单";
            }
        }
        if (!TextUtils.isEmpty(deliveryInfo.getRemark())) {
            if (!remarkText.equals("")) {
                remarkText += ",留言";
            } else {
                remarkText += "留言";
            }
        }
    }

    /**
     * Opens the collection-amount pop-up. A confirmed amount updates deliveryAmount, makes sure
     * "3" is in the tag ids, notifies remarkChangeListener and highlights the collection button.
     */
    final void showCollectionDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        View collectionView = LayoutInflater.from(context).inflate(R.layout.collectiondelivery_dialog_layout, null);
        final EditText amountEdit = (EditText) collectionView.findViewById(R.id.collectiondelivery_dialog_edittext);


        currentDialog = new BaseDialog.Builder(context, false).setBottomViewPadded(collectionView, false)
                .addNegativeButton(context.getString(R.string.message_CANCEL),
                        null).addPositiveButton(context.getString(R.string.message_YES),
                        new BaseDialog.Builder.ButtonClickListener() {

                            @Override
                            public boolean onButtonClick(View view) {
                                // Every rejection path shows a toast and ends in return true, and
                                // only the accepted path returns false. Text starting with "." is
                                // rejected with its own toast.
                                if (amountEdit.getText().toString().startsWith(".")) {
                                    TipUtil.showToast("请输入有效数字！", false);
                                } else if (amountEdit.getText().toString().equals("")) {
                                    TipUtil.showToast("代收货款需大于0！", false);
                                    return true;
                                } else {
                                    // deliveryAmount is assigned before the greater-than-zero
                                    // check, so the field holds the parsed value even when that
                                    // value is then rejected.
                                    deliveryAmount = Double.parseDouble(amountEdit.getText().toString());
                                    if (deliveryAmount <= 0) {
                                        TipUtil.showToast("代收货款需大于0！", false);
                                        return true;
                                    }
                                    // Adds "3" only if it is missing: "" becomes "3", "1" becomes
                                    // "1,3", null becomes "3", and a string that already contains
                                    // "3" is left as it is.
                                    if (deliveryInfo.getTagsid() != null && !deliveryInfo.getTagsid().contains("3")) {
                                        if (deliveryInfo.getTagsid().equals("")) {
                                            deliveryInfo.setTagsid(deliveryInfo.getTagsid() + "3");
                                        } else {
                                            deliveryInfo.setTagsid(deliveryInfo.getTagsid() + ",3");
                                        }
                                    } else if (deliveryInfo.getTagsid() == null) {
                                        deliveryInfo.setTagsid("3");
                                    }

                                    if (remarkChangeListener != null) {
                                        remarkChangeListener.onRemarkChanged(deliveryInfo.getTagsid(),
                                                deliveryAmount,deliveryInfo.getRemark());
                                    }

                                    collectionSelected = 1;
                                    collectionDeliveryView.setBackgroundResource(R.drawable.single_needservice_selected);
                                    collectionDeliveryView.setTextSize(12);
                                    collectionDeliveryView.setTextColor(Color.parseColor("#e62828"));
                                    collectionDeliveryView.setText("代收货款\n" + (int) deliveryAmount + "元");

                                    return false;
                                }
                                return true;
                            }
                        }).create();

        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                focusEditText(amountEdit);
            }
        });
        currentDialog.show();

        // Keeps the amount to at most eight integer digits. Non-empty text that parseIntOrDefault
        // turns into 0, using its default of 0, is cleared. A value above 99999999, such as
        // "123456789", is cut to its first eight characters, "12345678". The setText calls fire
        // the watcher again, but "" and an eight-digit value both pass without further changes.
        amountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (currentDialog != null) {
                    String str = amountEdit.getText().toString();
                    int num = ConvertUtils.parseIntOrDefault(str, 0);
                    if (num == 0 && str.length() >= 1) {
                        amountEdit.setText("");
                    } else if (num > 99999999) {
                        str = str.substring(0, 8);
                        amountEdit.setText(str);
                    }

                }
            }
        });
        // Prefilled after the watcher is attached, so the prefill goes through it as well; an
        // amount of 0 gives an empty box and 12.7 gives "12".
        amountEdit.setText(deliveryAmount > 0 ? ("" + (int) deliveryAmount) : "");

    }

    /**
     * Opens the offline-price pop-up with a platform reference line and a fixed-price box. The
     * negative button sets fixedprice to 0 and shows the self text; the positive button stores a
     * positive integer price and shows it. Both buttons report through paytypeCallback without
     * changing the pay type.
     */
    final void showOfflinePayDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        View offlineview = LayoutInflater.from(context).inflate(R.layout.offlinepay_dialog_layout, null);


        if (budgetCost != null&&!TextUtils.isEmpty(budgetCost.getTotal())) {
            String expensesText="<font color=\"#808080\">平台参考价格：</font>"+
                    "<font color=\"#333333\"> "+ budgetCost.getTotal() +"</font>"+
                    "<font color=\"#808080\"> 元</font> ";
            ((TextView) offlineview.findViewById(R.id.tv_ref_price)).setText(Html.fromHtml(expensesText));

        }

        final EditText amountEdit = (EditText) offlineview.findViewById(R.id.offlinepay_dialog_edittext);

        // Clears the box as soon as its text begins with "0", so a price can never start with a
        // zero digit; for example, typing "05" empties it.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().startsWith("0")) {
                    amountEdit.setText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefilled only for a positive stored price, so a fixed price of 0 leaves the box empty.
        if (deliveryInfo.getFixedprice() > 0) {
            amountEdit.setText("" + deliveryInfo.getFixedprice());
        }

        currentDialog = new BaseDialog.Builder(context).setTitle("线下支付").setCancelable(true)
                .setBottomViewPadded(offlineview, false)
                .showCloseIcon().addNegativeButton(context.getString(R.string.offlineforself), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        // The negative button always accepts and records 0 as the fixed price;
                        // that value reaches paytypeCallback and matches the self-text branch of
                        // bindViews.
                        deliveryInfo.setFixedprice(0);
                        if (paytypeCallback != null) {
                            paytypeCallback.onPaytypeChanged(deliveryInfo.getPaytype(), deliveryInfo.getFixedprice());
                        }
                        hideOfflineViews();
                        offlineLayout.setVisibility(View.VISIBLE);
                        offlineSelfText.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).addPositiveButton(context.getString(R.string.fixedprice), new BaseDialog.Builder.ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View view) {
                        if (amountEdit.getText().toString().startsWith(".")) {
                            TipUtil.showToast("请输入有效数字！", false);
                        } else if (amountEdit.getText().toString().equals("")) {
                            TipUtil.showToast("一口价需大于0！", false);
                            return true;
                        } else {
                            // A parse result of 0, including the default passed here, fails the
                            // check below, so the pop-up stays open with a toast. An input of
                            // "150" is stored as 150 and shown under the offline price.
                            deliveryInfo.setFixedprice(ConvertUtils.parseIntOrDefault(amountEdit.getText().toString(), 0));
                            if (deliveryInfo.getFixedprice() <= 0) {
                                TipUtil.showToast("一口价需大于0！", false);
                                return true;
                            }

                            if (paytypeCallback != null) {
                                paytypeCallback.onPaytypeChanged(deliveryInfo.getPaytype(), deliveryInfo.getFixedprice());
                            }
                            hideOfflineViews();
                            offlineLayout.setVisibility(View.VISIBLE);
                            offlinePriceLayout.setVisibility(View.VISIBLE);
                            offlinePriceText.setText(deliveryInfo.getFixedprice() + "");
                            return false;
                        }
                        return true;
                    }
                }).create();

        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                focusEditText(amountEdit);
            }
        });
        currentDialog.show();
    }

    /**
     * Also hides the cost-and-distance layout, which nothing in this class shows again. Callers
     * reveal either the self text or the price layout afterwards.
     */
    final void hideOfflineViews() {
        costAndDistanceLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        offlineSelfText.setVisibility(View.GONE);
        offlinePriceLayout.setVisibility(View.GONE);
    }

    /**
     * Collapses the driver-type, pay-type and service panels, points both arrows down and shows
     * the own-driver row only when drivertype is nonzero.
     */
    final void resetDriverLayout() {
        buildTagSummary();
        driverTypeArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.hole_lastdialog_jiantou_down));
        payTypeArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.hole_lastdialog_jiantou_down));
        driverTypeLayout.setVisibility(View.GONE);
        payTypeLayout.setVisibility(View.GONE);
        serverLayout.setVisibility(View.GONE);
        if (deliveryInfo.getDrivertype() == 0) {
            ownerDriverRow.setVisibility(View.GONE);
        } else {
            ownerDriverRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加小费dialog
     */
    final void showResendDialog() {
        MobclickAgent.onEvent(context, "AOA010336");
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // Leading-zero input is cleared by the same watcher rule as the offline-price box, so a
        // nonempty tip never begins with 0.
        View resendView = LayoutInflater.from(context).inflate(R.layout.resend, null);
        final EditText feeEdit = (EditText) resendView.findViewById(R.id.resend_fee_edit);
        feeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().startsWith("0")) {
                    feeEdit.setText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (CheckUtils.isNotEmpty(deliveryInfo.getOwnerTip())) {
            feeEdit.setText(deliveryInfo.getOwnerTip());
        }


        currentDialog = new BaseDialog.Builder(context).setTitle(context.getString(R.string.txt_fee_resend)).
                setBottomView(resendView).addNegativeButton(context.getString(R.string.message_CANCEL),
                new BaseDialog.Builder.ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View view) {
                        MobclickAgent.onEvent(context, "AOA010338");
                        return false;
                    }
                }).addPositiveButton(context.getString(R.string.message_YES),
                new BaseDialog.Builder.ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View view) {
                        MobclickAgent.onEvent(context, "AOA010337");
                        // The network check comes first: with no connection the handler shows a
                        // toast and reaches the final return true, so the pop-up stays as it is.
                        if (!NetworkChecker.getInstance().isNetworkAvailable()) {
                            TipUtil.showToast("无网络", false);
                        } else if (CheckUtils.isNotEmpty(feeEdit.getText().toString())) {
                            // Accepts tips from 1 to 100: 150 is rejected with the over-100 toast,
                            // while 30 is stored as "30" and shown as "已加小费\n30元".
                            if (Integer.parseInt(feeEdit.getText().toString()) > 100) {
                                TipUtil.showToast("加价不能超过100！", false);
                                return true;
                            } else if (Integer.parseInt(feeEdit.getText().toString()) == 0) {
                                TipUtil.showToast("加价不能为0！", false);
                                return true;
                            }
                            deliveryInfo.setOwnerTip(feeEdit.getText().toString());
                            addFeeView.setText("已加小费\n" + deliveryInfo.getOwnerTip() + "元");
                            addFeeView.setBackgroundResource(R.drawable.single_needservice_selected);
                            addFeeView.setTextColor(Color.parseColor("#e62828"));
                            addFeeView.setTextSize(12);
                            // Neither callback is null-checked, so both ownerTipCallback and
                            // ownerTipListener must be assigned before a tip can be confirmed.
                            ownerTipCallback.onOwnerTip(deliveryInfo.getOwnerTip());
                            ownerTipListener.onOwnerTipChanged();
                            ownerTipChanged = true;
                            return false;
                        } else {
                            TipUtil.showToast("请输入小费！", false);
                            return true;
                        }
                        return true;
                    }
                }).create();

        currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                focusEditText(feeEdit);
            }
        });
        currentDialog.show();
    }

    /**
     * Acts only when drivertype is 1: it hides the logout text and reports the type to
     * driverTypeListener if one is set. For any other type it does nothing.
     */
    public void hideLoginOutButton() {

        if (deliveryInfo.getDrivertype() == 1) {
            loginOutView.setVisibility(View.GONE);
            if (driverTypeListener != null) {
                driverTypeListener.onDriverTypeChanged(deliveryInfo.getDrivertype());
            }
        }
    }

    /**
     * Ignores null. Otherwise it focuses the field and requests the soft keyboard, creating the
     * input manager once and sharing it with the remark pop-up.
     */
    public void focusEditText(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Stores the estimate, shows the price area and detail entries, hides the loader and retry
     * text, and then renders the price as styled spans. There are three layouts: a total with a
     * positive red-packet discount, a plain total, and a placeholder when there is no total.
     */
    public void showBudgetCost(BudgetCostEntity budgetCostEntity) {
        this.budgetCost = budgetCostEntity;
        priceSectionLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        budgetReloadView.setVisibility(View.GONE);
        chargesDetailView.setVisibility(View.VISIBLE);
        costDetailLayout.setVisibility(View.VISIBLE);

        SpannableStringBuilder style;
        if(budgetCostEntity!=null&&!TextUtils.isEmpty(budgetCostEntity.getTotal())) {
           // %.2f always gives two decimals, which the plain branch depends on when it sizes the
           // last three characters separately.
           String total="¥" + String.format("%.2f",
                    ConvertUtils.parseFloatOrDefault(budgetCostEntity.getTotal(), 0f));
            if (!TextUtils.isEmpty(budgetCostEntity.getRedpacket())
                    && ConvertUtils.parseIntOrDefault(budgetCostEntity.getRedpacket(), 0) > 0) {
                // The discount branch clamps a negative total to 0 before formatting; the plain
                // branch does not.
                double priceD=ConvertUtils.parseDoubleOrDefault(budgetCostEntity.getTotal(),0);
                if(priceD<0){
                    priceD=0;
                }
                // For total "35.5" and red packet "5", the text is "¥35.50  预计优惠5元". Here
                // point_index is 3, pre_index is 8 and yuan_index is 13.
                total = "¥" + String.format("%.2f",priceD) + "  预计优惠" + budgetCostEntity.getRedpacket()+"元";
                style = new SpannableStringBuilder(total);

                int pre_index = total.indexOf("预");
                int yuan_index = total.indexOf("元");
                int point_index = total.indexOf(".", 0);

                AbsoluteSizeSpan yeen =new AbsoluteSizeSpan(13,true);
                AbsoluteSizeSpan yen_digit = new AbsoluteSizeSpan(13,true);
                AbsoluteSizeSpan digit = new AbsoluteSizeSpan(28,true);
                // With those indexes, "¥" at [0,1) is 13sp grey, "35" at [1,3) is 28sp, ".50" and
                // the two spaces at [3,8) are 13sp, and the whole span [1,8) is red.
                style.setSpan( yeen, 0,  "¥".length() ,   Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
                style.setSpan( digit, "¥".length(), point_index ,    Spanned.SPAN_INCLUSIVE_INCLUSIVE );
                style.setSpan( yen_digit, point_index , pre_index,   Spanned.SPAN_INCLUSIVE_EXCLUSIVE );

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(102,102,102));
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.rgb(230,40,40));
                style.setSpan(colorSpan, 0,  "¥".length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(colorSpan1, "¥".length(), pre_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                //设置优惠部分的字号
                int spanExclusiveExclusiveSize = 14;
                AbsoluteSizeSpan preferential = new AbsoluteSizeSpan(spanExclusiveExclusiveSize,true);
                AbsoluteSizeSpan preferential_yen = new AbsoluteSizeSpan(spanExclusiveExclusiveSize,true);
                AbsoluteSizeSpan preferential_yuan = new AbsoluteSizeSpan(spanExclusiveExclusiveSize,true);
                // The discount part is all 14sp: the label at [8,12) is grey, the amount "5" at
                // [12,13) is red and "元" at [13,14) is grey.
                style.setSpan( preferential  , pre_index , pre_index + "预计优惠".length(),   	Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
                style.setSpan( preferential_yen , pre_index + "预计优惠".length() , yuan_index,   	Spanned.SPAN_INCLUSIVE_INCLUSIVE );
                style.setSpan( preferential_yuan , yuan_index , yuan_index + "元".length(),  Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

                ForegroundColorSpan cc3 = new ForegroundColorSpan(Color.rgb(153,153,153));
                ForegroundColorSpan cc4 = new ForegroundColorSpan(Color.rgb(230,40,40));
                ForegroundColorSpan cc5 = new ForegroundColorSpan(Color.rgb(153,153,153));
                //设置字体颜色
                style.setSpan(cc3, pre_index, pre_index + "预计优惠".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(cc4, pre_index + "预计优惠".length(), yuan_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(cc5, yuan_index, yuan_index + "元".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            } else{
                // For "¥35.50" (length 6), "¥" is 13sp grey, "35" at [1,3) is 28sp, ".50" at [3,6)
                // is 13sp, and everything after "¥" is red.
                style = new SpannableStringBuilder(total);
                AbsoluteSizeSpan yeen =new AbsoluteSizeSpan(13,true);
                AbsoluteSizeSpan yen = new AbsoluteSizeSpan(13,true);
                AbsoluteSizeSpan dou = new AbsoluteSizeSpan(22+6,true);
                style.setSpan( yeen, 0,  "¥".length() ,   Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
                style.setSpan( dou, "¥".length(), total.length()-3 ,    Spanned.SPAN_INCLUSIVE_INCLUSIVE );
                style.setSpan( yen, total.length()-3 , total.length(),   	Spanned.SPAN_INCLUSIVE_EXCLUSIVE );


                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(102,102,102));
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.rgb(230,40,40));
                style.setSpan(colorSpan, 0,  "¥".length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(colorSpan1, "¥".length(), total.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
        } else{
             // Without a total, the first character of "约 ¥" is 13sp grey and the remaining " ¥"
             // is 18sp red, because the "¥".length() offset here lands on the first character.
             style = new SpannableStringBuilder("约 ¥");
            AbsoluteSizeSpan dis=new AbsoluteSizeSpan(13,true);
            AbsoluteSizeSpan dis_num=new AbsoluteSizeSpan(18,true);
            style.setSpan(dis,0,"¥".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(dis_num,"¥".length(),"约 ¥".length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(102,102,102));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.rgb(230,40,40));
            style.setSpan(colorSpan, 0,  "¥".length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(colorSpan1, "¥".length(), "约 ¥".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }


        priceView.setText(style);
        // The reference line uses the raw total string, not the formatted one, so "35.5" appears
        // as given.
        if(budgetCostEntity!=null&&!TextUtils.isEmpty(budgetCostEntity.getTotal())) {
            String expensesText="<font color=\"#808080\">平台参考价格：</font>"+
                    "<font color=\"#333333\"> "+ budgetCostEntity.getTotal() +"</font>"+
                    "<font color=\"#808080\"> 元</font> ";
            ((TextView) refPriceView.findViewById(R.id.tv_ref_price)).setText(Html.fromHtml(expensesText));
        }

    }

    /**
     * Stores the id list on deliveryInfo and writes its size into both the driver row and the
     * driver-type label; three ids give "已选择3名司机". The list must be non-null, because its size is
     * read. The call also ends the loading state and hides the logout text.
     */
    public void showSelectedDrivers(List<String> toPartyIds) {
        deliveryInfo.setToPartyIds(toPartyIds);
        ownerDriverView.setVisibility(View.VISIBLE);
        ownerDriverLoading.setVisibility(View.GONE);
        ownerDriverGoIcon.setVisibility(View.VISIBLE);
        loginOutView.setVisibility(View.GONE);
        ownerDriverView.setText("已选择" + toPartyIds.size() + "名司机");
        driverTypeText.setText("已选择" + toPartyIds.size() + "名司机");
    }

    /**
     * 设置备注list的callback
     */
    public void setRemarkCallback(RemarkCallback remarkCallback) {
        this.remarkCallback = remarkCallback;
    }

    /**
     * 设置dismiss监听
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setDeliveryListener(DeliveryListener deliveryListener) {
        this.deliveryListener = deliveryListener;
    }

    /**
     * close监听
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 设置小费变化监听
     */
    public void setOwnerTipListener(OwnerTipListener ownerTipListener) {
        this.ownerTipListener = ownerTipListener;
    }

    /**
     * 设置备注变化的监听
     */
    public void setRemarkChangeListener(RemarkChangeListener remarkChangeListener) {
        this.remarkChangeListener = remarkChangeListener;
    }


    /**
     * Removes the decor padding and forces full width with wrap-content height, so the bottom
     * sheet spans the screen edge to edge.
     */
    public void adjustWindow() {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void showDialog() {
        // Window attributes are reapplied before every show of the outer sheet.
        adjustWindow();
        dialog.show();
    }

    public void dismissDialog() {
        // Dismisses only the outer sheet; an open pop-up held in currentDialog is left as it is.
        dialog.dismiss();
    }

    /**
     * Shows the retry prompt and hides the spinner and the fee detail entries. Clearing
     * budgetCost stops the offline-pay dialog from showing a stale reference price.
     */
    public void showBudgetLoading() {
        priceSectionLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        budgetReloadView.setVisibility(View.VISIBLE);
        chargesDetailView.setVisibility(View.GONE);
        costDetailLayout.setVisibility(View.GONE);
        budgetCost = null;
    }

    /**
     * Hides the price section and shows the loading view while keeping the detail entries visible
     * and the retry text hidden. budgetCost is left unchanged.
     */
    public void showBudgetError() {
        costDetailLayout.setVisibility(View.VISIBLE);
        budgetReloadView.setVisibility(View.GONE);
        chargesDetailView.setVisibility(View.VISIBLE);

        priceSectionLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 是否正在展示
     */
    public boolean isDialogShowing() {
        // Reports the outer sheet only, not the pop-up held in currentDialog.
        return dialog.isShowing();
    }

    public Button getSubmitButton() {
        // The button already carries the price-confirm listener from bindViews; setting another
        // click listener on it replaces that one.
        return nextStepButton;
    }

    public interface DeliveryListener {
        void onDelivery(GoodDeliveryInfo deliveryInfo);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * str is the raw free text, indexList is the saved tag index list, and tags is the combined
     * display string built by applyRemark.
     */
    public interface RemarkCallback {
        void onRemark(String str, List<Integer> indexList, String tags);
    }

    public interface CloseListener {
        void onClose();
    }

    public interface OwnerTipCallback {
        void onOwnerTip(String fee);
    }

    public interface OwnerTipListener {
        void onOwnerTipChanged();
    }

    /**
     * Fired only from hideLoginOutButton, so the value passed is always 1.
     */
    public interface DriverTypeListener {
        void onDriverTypeChanged(int drivertype);
    }

    /**
     * Receives the unchanged pay type and the fixed price, which is 0 after the negative button of
     * the offline pop-up and a positive integer after the positive button.
     */
    public interface PaytypeCallback {
        void onPaytypeChanged(int type, int fixPrice);
    }

    /**
     * Called from both the inline remark editor and the collection pop-up. In both calls the third
     * argument receives remark text, not the summary that buildTagSummary builds.
     */
    public interface RemarkChangeListener {
        void onRemarkChanged(String tag, double amount, String tagSummary);
    }
}
