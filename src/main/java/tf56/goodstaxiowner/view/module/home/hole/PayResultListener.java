/*
 * Builds and drives a bottom-anchored order confirmation panel for one RequestGoodsSource. The
 * constructor inflates a layout and calls bindViews, which seeds every control from goodsSource
 * and wires its click handlers. The panel is shown in a separate ConfigurableDialog, and show,
 * dismiss and isShowing all forward to it. User choices are written back into the shared
 * goodsSource and reported through OrderChangeListener: collection on delivery and the receipt
 * service go into a comma-joined tagsid string as "3" and "5", and remark tags go into a list of
 * indices. The price area is then driven from outside through showPriceLoading, showComputePrice
 * and resetPriceState.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;
import com.draleno.module.rpc.response.ehuodiapi.BCComputePrice;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.MiniVCodeLoginActivity;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.PayDialog;
import tf56.goodstaxiowner.view.webview.BaseWebView;
import tf56.goodstaxiowner.view.widget.EditTextWordLimit;
import tf56.goodstaxiowner.view.widget.dialog.BCBudgetCostDialog;
import tf56.goodstaxiowner.view.widget.flowtaglayout.FlowTagLayout;
import tf56.goodstaxiowner.view.widget.flowtaglayout.OnTagSelectedListener;
import tf56.goodstaxiowner.view.widget.flowtaglayout.TagAdapter;
import tf56.goodstaxiowner.view.widget.loading.LoadingIndicatorView;

/**
 * 货源最后的下单创建框体
 */
public class PayResultListener extends Dialog{

    private static final Logger logger = LoggerFactory.getLogger("SingleLastDialog");


    /**
     * Inflated once in the constructor. Every findViewById in bindViews reads from it, and it
     * becomes the content of the dialog field.
     */
    private View dialogView;
    Context context;
    /**
     * The window the user actually sees. The overrides of show, dismiss and isShowing act on this
     * dialog rather than on the superclass window.
     */
    ConfigurableDialog dialog;
    private TextView houdunText;

    /**
     * The order being edited, shared with PayDialog. Handlers change its tagsid, delegateamount
     * and selectedList in place, so every reader sees the latest choices.
     */
    RequestGoodsSource goodsSource;
    /**
     * Created on first use in showOwnerDriverPanel, then reused for later openings.
     */
    private PayDialog ownerDriverHelper;


    private ImageView backImage;
    ImageView driverTypeImage, payTypeImage;
    private  Button nextStepButton;
    private RelativeLayout driverTypeLayout, payTypeLayout, serverLayout, ownerDriverLayout, ownerStateLayout,
            allStateLayout, offlineStateLayout, onlineStateLayout,remarkLayout;
    private TextView priceText, refPriceText, driverTypeText, payTypeText, loginOutText, remarkText,budgetReloadText;
    private TextView ownerDriverText;
    private LinearLayout priceLayout;
    LinearLayout driverTypeDetailLayout, payTypeDetailLayout;
    private LinearLayout serverDetailLayout;
    private LinearLayout bottomOfflineLayout,costAndDistanceLayout,costDetailLayout;
    private LinearLayout bottomOfflinePriceLayout;
    private TextView bottomOfflinePriceText, bottomOfflineByselfText,chargeDetailsText;
    private LinearLayout backLayout;
    private ImageView allStateImage, ownerStateImage, onlineStateImage, offlineStateImage;
    TextView offlinePayText;
    private ImageView  ownerDriverGoImage;

    private EditTextWordLimit remarkEditText;

    public interface SubmitListener {
        void onSubmit(RequestGoodsSource goodsSource);
    }
    public interface DismissListener{
        void onDismiss();
    }

    public interface CarClickListener {
        void onCarClick();
    }

    /**
     * Receives tagsid, amount, payment type and description after a service or remark change.
     * Cancelling collection sends null for both amount and payment type. The receipt and remark
     * handlers always send payment type "1", and setCollectionFee passes its caller's values
     * through.
     */
    public interface OrderChangeListener{
        void onOrderChanged(String tagsid, String delegateamount, String paymentType,String description);
    }


    /**
     * Arguments are the free remark text, the selected tag indices and the combined remark string
     * built by applyTagSelection.
     */
    public interface TagChangeListener{
        void onTagsChanged(String mydescription, List<Integer> selectedList, String description);
    }

    public interface RemarkChangeListener{
        void onRemarkChanged(String remark);
    }

    RemarkChangeListener remarkListener;

    public interface  CancelListener{
        void onCancel();
    }

    CancelListener cancelListener;
    CarClickListener carClickListener;
    private DismissListener dismissListener;
    OrderChangeListener orderChangeListener;
    LoadingIndicatorView loadingView;
    private TagChangeListener tagChangeListener;
    SubmitListener submitListener;
    /**
     * Non-null only while a remark dialog built by showRemarkDialog is alive. Its dismiss listener
     * clears the field, but only if the dismissed dialog is still the one stored here.
     */
    ConfigurableDialog remarkDialog = null;

    /**
     * Fetched lazily the first time a remark dialog is shown, then reused.
     */
    InputMethodManager inputMethodManager;

    /**
     * Either 0 or 1, and mirrors whether tagsid holds "5". Set by applyServiceStates and toggled
     * by the receipt button.
     */
    int returnReceiptFlag = 0;//返单标志位
    /**
     * Becomes 1 once collection on delivery is active (applyServiceStates with a nonzero amount,
     * or setCollectionFee). With the flag at 1, the collection button cancels; with it at 0, the
     * button opens PayDialog.
     */
    int collectionFlag = 0;
    TextView collectionDeliveryText, receiptServiceText,addFeeText;
    private List<String> pendingTags = new ArrayList<>();
    /**
     * Fixed list of seven labels. A label's position is the index stored in goodsSource's selected
     * list, so reordering or inserting labels changes the meaning of saved selections.
     */
    List<String> tagLabels = new ArrayList<>();
    /**
     * Working tag selection while a remark dialog is open. It is copied into goodsSource only when
     * that dialog's submit button is pressed.
     */
    List<Integer> selectedTagIds = new ArrayList<>();
    /**
     * Last price result. It is null until showComputePrice runs and is nulled again by
     * resetPriceState; the price-detail and tip handlers check it before acting.
     */
    BCComputePrice computePrice;

    /**
     * Expansion state of the collapsible sections. Each section's click handler clears the other
     * flags, so at most one is true at a time.
     */
    boolean driverTypeExpanded = false;
    boolean payTypeExpanded = false;
    boolean serverExpanded = false;
    boolean extraFeeAdded = false;

    /**
     * Shared by the cost detail row and the charge details link. The breakdown dialog opens only
     * when computePrice has both a total and a detail list. If computePrice exists but lacks
     * either, a "not yet computed" toast appears. If it is null, only the analytics event fires.
     */
    View.OnClickListener priceDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context,"AOA010334");
            if (computePrice !=null){
             if (computePrice != null && computePrice.getTotal() != null && computePrice.getDetaillist() != null) {
                        new BCBudgetCostDialog(context, computePrice, goodsSource).showDialog();

                 }else {
                 TipUtil.showToast("尚未计算价格！",false);
            }
             }
        }
    };

    /**
     * Order matters here: tagLabels must be filled and dialogView inflated before bindViews,
     * because bindViews calls applyTagSelection, which indexes tagLabels and writes into views
     * found in dialogView.
     */
    public PayResultListener(Context context,RequestGoodsSource goodsSource) {
        super(context);
        this.context=context;
        this.goodsSource=goodsSource;
        tagLabels.add("需搬运");
        tagLabels.add("需防水");
        tagLabels.add("轻拿轻放");
        tagLabels.add("搬家");
        tagLabels.add("到达请回电");
        tagLabels.add("回程带货");
        tagLabels.add("需等待");
        logger.info("SingleLastDialog: context={},goodDeliveryInfo={}", context, goodsSource);
        dialogView = LayoutInflater.from(context).inflate(R.layout.single_hole_last_dialog, null);


        bindViews();

        // Bottom-gravity dialog with the no-animation style, holding dialogView. A touch outside
        // it reports only to dismissListener; no cancel or submit callback runs.
        dialog=new BaseDialog.Builder(context, R.style.my_dialog_noanimation,false).setBottomViewPadded(dialogView,false).setGravity(Gravity.BOTTOM).create();
        dialog.setOutsideTouchListener(new ConfigurableDialog.OnOutsideTouchListener() {
            @Override
            public void onOutsideTouch() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }

            }
        });
    }

    /**
     * Joins the labels of the selected indices with commas, then appends the free text. With
     * selection [0,2] and extra "abc", the result is "需搬运,轻拿轻放,abc". Without extra text the
     * trailing comma is cut, giving "需搬运,轻拿轻放", and with neither the remark row is cleared.
     * goodsSource.getSelectedList() must be non-null. The result is shown in remarkText and passed
     * to tagChangeListener.
     */
    private void applyTagSelection(String extraDescription) {
        StringBuilder tagBuilder = new StringBuilder("");
        for (int i = 0; i < tagLabels.size(); i++) {
            List<Integer> list = goodsSource.getSelectedList();
            if (list.contains(i)) {
                tagBuilder.append(tagLabels.get(i));
                tagBuilder.append(",");
            }
        }
        // The trailing comma is kept only when free text follows, so that it separates the last
        // label from the text.
        if (!CheckUtils.isNotEmpty(extraDescription) && tagBuilder.length() > 0) {
            tagBuilder.replace(tagBuilder.length() - 1, tagBuilder.length(), "");
        }
        if (CheckUtils.isNotEmpty(extraDescription)) {
            tagBuilder.append(extraDescription);
        }
        if (CheckUtils.isNotEmpty(tagBuilder.toString())) {
            remarkText.setText(tagBuilder);
        } else {
            remarkText.setText("");
        }
        if (tagChangeListener != null) {
            tagChangeListener.onTagsChanged(extraDescription, goodsSource.getSelectedList(), tagBuilder.toString());
        }
    }

    /**
     * The remark dialog is highlighted when there is free text or at least one selected tag, and
     * grey otherwise. Nothing happens while no remark dialog exists.
     */
    private void updateRemarkColor(String remarkttt) {
        boolean hasRemark = !TextUtils.isEmpty(remarkttt) || selectedTagIds.size() > 0;
        if (remarkDialog != null) {
            applyDialogColor(remarkDialog,
                    hasRemark ? context.getResources().getColor(R.color.text_checked) : Color.rgb(188, 188, 188));
        }
    }


    /**
     * Looks up every view in dialogView, seeds the tag, service and remark state from goodsSource,
     * then installs all click handlers. It must run after dialogView is inflated.
     */
    @SuppressLint("NewApi")
    private void bindViews() {
        offlinePayText= (TextView) dialogView.findViewById(R.id.tv_payoffline);
        refPriceText= (TextView) dialogView.findViewById(R.id.tv_ref_price);
        driverTypeLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype);
        driverTypeDetailLayout = (LinearLayout) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout);
        ownerDriverLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_layout);
        ownerStateImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state);
        allStateImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_all_state);
        receiptServiceText = (TextView) dialogView.findViewById(R.id.single_need_service_receiptservice);
        collectionDeliveryText = (TextView) dialogView.findViewById(R.id.single_need_service_collectiondelivery);
        payTypeLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_paytype);
        payTypeDetailLayout = (LinearLayout) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_layout);
        allStateLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_all_state_layout);
        ownerStateLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout);
        serverLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_server);
        serverDetailLayout = (LinearLayout) dialogView.findViewById(R.id.home_hole_last_dialog_server_layout);
        onlineStateLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_layout_online_state_layout);
        offlineStateLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_layout_offline_state_layout);
        onlineStateImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_layout_online_state);
        offlineStateImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_layout_offline_state);
        houdunText = (TextView) dialogView.findViewById(R.id.houdun_text);
        priceText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_price);

        nextStepButton = (Button)dialogView.findViewById(R.id.btn_nextstep);
        ownerDriverLoading = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_loading);
        ownerDriverText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver);
        bottomOfflineLayout = (LinearLayout)dialogView.findViewById(R.id.home_hole_last_dialog_bottom_offline_layout);
        bottomOfflinePriceLayout=(LinearLayout)dialogView.findViewById(R.id.home_hole_last_dialog_bottom_offline_price_layout);
        bottomOfflinePriceText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_bottom_offline_price_txt);
        bottomOfflineByselfText = (TextView)dialogView.findViewById(R.id.home_hole_last_dialog_bottom_offline_byself_txt);
        costAndDistanceLayout= (LinearLayout) dialogView.findViewById(R.id.cost_and_distance_layout);
        budgetReloadText = (TextView)dialogView.findViewById(R.id.deliver_single_budgetcost_reload);
        // Two-colour retry prompt shown by resetPriceState when the price could not be computed.
        budgetReloadText.setText(Html.fromHtml("<font color=\"#666666\">"+"价格无法计算，请"+"</font>"+"<font color=\"#E62828\">"+ "点此重试"+"</font>"));
        chargeDetailsText= (TextView) dialogView.findViewById(R.id.details_of_charges);

        costDetailLayout= (LinearLayout) dialogView.findViewById(R.id.sendgoods_cost_detail);
        backImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_back);
        backImage.setImageDrawable(context.getResources().getDrawable(R.drawable.actionbar_back_test1));
        addFeeText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_addfee);
        driverTypeText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_txt);
        payTypeText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_txt);
        driverTypeImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_img);
        payTypeImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_paytype_img);

       remarkEditText= (EditTextWordLimit) dialogView.findViewById(R.id.single_remark_edittext);
        priceLayout = (LinearLayout) dialogView.findViewById(R.id.hole_last_ll_price);
        loadingView = (LoadingIndicatorView) dialogView.findViewById(R.id.hole_last_loading_view);
        ownerDriverGoImage = (ImageView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_layout_go);
        backLayout = (LinearLayout) dialogView.findViewById(R.id.home_hole_last_dialog_back_layout);
        loginOutText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver_loginout);
        remarkText = (TextView) dialogView.findViewById(R.id.home_hole_last_dialog_remark_txt);
        remarkLayout = (RelativeLayout) dialogView.findViewById(R.id.home_hole_last_dialog_remark);

          // Runs only after remarkText has been looked up, since applyTagSelection writes into it.
          applyTagSelection(goodsSource.getDescription());

        //自定义备注框接口
        EditTextWordLimit.setOnGetRemark(new EditTextWordLimit.RemarkListener() {
            @Override
            public void onRemark(String remark) {
                //自定义输入框内容的改变通知颜色
                updateRemarkColor(remark);
                // A remark edit re-reports the current tagsid and amount, with payment type fixed
                // to "1".
                if (orderChangeListener != null) {
                    orderChangeListener.onOrderChanged(goodsSource.getTagsid(), goodsSource.getDelegateamount(), "1",
                            goodsSource.getDescription());
                }
            }
        });


          // updateFeeSummary runs before applyServiceStates sets returnReceiptFlag, but it also
          // tests tagsid for "5" directly, so the order does not change its result.
          addFeeText.setVisibility(View.GONE);
        updateFeeSummary();
        applyServiceStates();
        // Three cases. While the price is loading, a toast appears. If a tip has been added, the
        // button is restored to its normal look, remarkListener receives an empty string, and
        // carClickListener is fired. Otherwise a toast appears only when no total has been
        // computed.
        addFeeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    TipUtil.showToast("正在计算价格", false);
                } else if (extraFeeAdded) {
                    extraFeeAdded = false;
                    addFeeText.setText("加小费");
                    addFeeText.setBackgroundResource(R.drawable.single_needservice_normal);
                    addFeeText.setTextColor(context.getResources().getColor(R.color.item_title_color));
                    addFeeText.setTextSize(14);
                    remarkListener.onRemarkChanged("");

                    if (carClickListener != null) {
                        carClickListener.onCarClick();
                    }
                } else {
                    if (computePrice != null) {
                        if (!CheckUtils.isNotEmpty(computePrice.getTotal())) {
                            TipUtil.showToast("尚未计算价格！", false);
                        }
                    } else {
                        TipUtil.showToast("尚未计算价格！", false);
                    }
                }
            }
        });

    // Both entry points to the price breakdown use the same checks.
    costDetailLayout.setOnClickListener(priceDetailClickListener);
        chargeDetailsText.setOnClickListener(priceDetailClickListener);
        // Retry for a failed price. When the "isPointHole" session flag is set, it first stores
        // "isCarClick" as true, then fires carClickListener. Without a listener the tap does
        // nothing.
        budgetReloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carClickListener != null) {
                    if (UserSession.getBoolean(context, "isPointHole")) {
                        UserSession.putBoolean(context, "isCarClick", true);
                    }
                    carClickListener.onCarClick();
                }
            }
        });

        // Closes the panel first, then notifies cancelListener.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
             // Normalises tagsid: any value containing both "3" and "5" as substrings becomes
             // "3,5", so "5,3" from setCollectionFee is rewritten. Submission is then gated: while
             // the price is loading a toast appears; when logged out (checked on the last tracked
             // activity) any open remark dialog is closed and mini login opens; otherwise fast
             // double taps are dropped. submitListener must be set before the user can press this
             // button.
             nextStepButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (goodsSource.getTagsid() != null && goodsSource.getTagsid().contains("3") && goodsSource.getTagsid().contains("5")) {
                goodsSource.setTagsid("3,5");
            }
            if (loadingView.getVisibility() == View.VISIBLE) {
                TipUtil.showToast("正在计算价格", false);
            } else if (!UserSession.getBoolean(ActivityTracker.getInstance().getLastActivity(), UserSession.LOGIN_FLAG_KEY)) {
                if (remarkDialog != null && remarkDialog.isShowing()) {
                    remarkDialog.dismiss();
                }
                ActivityTracker.getInstance().getLastActivity().startActivity(MiniVCodeLoginActivity.createIntent(ActivityTracker.getInstance().getLastActivity()));
            } else if (!CheckUtils.isFastDoubleClick()) {
               submitListener.onSubmit(goodsSource);
            }
        }
    });
        // Logged-out users are sent to login. When collection is active, tagsid is replaced
        // outright ("3,5" becomes "5", "3" becomes ""), the amount is cleared, the listener gets
        // null amount and payment type, and the button reverts to its normal look. Otherwise
        // PayDialog opens, and setCollectionFee is the public entry that turns collection on.
        collectionDeliveryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getBoolean(context, UserSession.LOGIN_FLAG_KEY)) {
                    context.startActivity(VCodeLoginActivity.createIntent(context));
                } else {
                    if (collectionFlag == 1) {//取消代收货款
                        String tagsid = goodsSource.getTagsid();
                        tagsid = tagsid == null ? "" : tagsid;
                        if (!TextUtils.isEmpty(tagsid)) {
                            if (tagsid.contains("3")) {
                                if (tagsid.contains("5")) {
                                    // The string is replaced rather than edited, so only "5"
                                    // survives alongside the removal of "3".
                                    goodsSource.setTagsid("5");
                                } else {
                                    goodsSource.setTagsid("");
                                }
                            }
                        }

                        goodsSource.setDelegateamount(null);
                        if (orderChangeListener != null) {
                            orderChangeListener.onOrderChanged(goodsSource.getTagsid(), null, null,
                                    goodsSource.getDescription());
                        }
                        collectionDeliveryText.setText("代收货款");
                        collectionDeliveryText.setTextSize(14);
                        collectionDeliveryText.setTextColor(context.getResources().getColor(R.color.item_title_color));
                        collectionDeliveryText.setBackgroundResource(R.drawable.single_needservice_normal);
                        collectionFlag = 0;
                    } else {
                        showOwnerDriverPanel();
                    }
                }
            }
        });


        //返单服务
        receiptServiceText.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Logs an event point for the receipt service tap before toggling.
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 13, "班车订单，回单服务");
                String tagsid = goodsSource.getTagsid();
                tagsid = tagsid == null ? "" : tagsid;
                // Turning on appends "5": "" becomes "5" and "3" becomes "3,5". Turning off
                // replaces tagsid with "3" if it contains "3", or "" otherwise. Both branches
                // report with payment type "1" and flip returnReceiptFlag.
                if (returnReceiptFlag == 0) {
                    if (tagsid != null && !tagsid.contains("5")) {
                        if (tagsid.equals("")) {
                            goodsSource.setTagsid(tagsid + "5");
                        } else {
                            goodsSource.setTagsid(tagsid + ",5");
                        }
                    }
                    if (orderChangeListener != null) {
                        orderChangeListener.onOrderChanged(goodsSource.getTagsid(),
                                goodsSource.getDelegateamount(), "1", goodsSource.getDescription());
                    }
                    receiptServiceText.setBackgroundResource(R.drawable.single_needservice_selected);
                    receiptServiceText.setTextColor(Color.parseColor("#e62828"));
                    returnReceiptFlag = 1;
                } else {//取消返单服务
                    if (tagsid != null && tagsid.contains("5")) {
                        if (tagsid.contains("3")) {
                            goodsSource.setTagsid("3");
                        } else {
                            goodsSource.setTagsid("");
                        }
                    }
                    if (orderChangeListener != null) {
                        orderChangeListener.onOrderChanged(goodsSource.getTagsid(),
                                goodsSource.getDelegateamount(), "1", goodsSource.getDescription());
                    }
                    receiptServiceText.setBackgroundResource(R.drawable.single_needservice_normal);
                    receiptServiceText.setTextColor(context.getResources().getColor(R.color.item_title_color));
                    returnReceiptFlag = 0;
                }
            }

        });
        allStateLayout.setOnClickListener(driverStateClickListener);
        ownerStateLayout.setOnClickListener(driverStateClickListener);
        offlineStateLayout.setOnClickListener(payStateClickListener);
        onlineStateLayout.setOnClickListener(payStateClickListener);

        // Acts only for logged-out users, by opening login.
        ownerDriverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getBoolean(context, UserSession.LOGIN_FLAG_KEY)) {
                    context.startActivity(VCodeLoginActivity.createIntent(context));
                }
            }

        });
        //车主体选择
        driverTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collapseAllSections hides all three detail layouts and resets both arrows before
                // the toggle. An open section therefore closes on a second tap, while a closed one
                // reopens with the up arrow.
                collapseAllSections();
                serverExpanded=false;
                payTypeExpanded=false;
               if (driverTypeExpanded){
                driverTypeDetailLayout.setVisibility(View.GONE);
                driverTypeExpanded=false;
                }else{
               driverTypeDetailLayout.setVisibility(View.VISIBLE);
                driverTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_holelastdialog_up));
               driverTypeExpanded=true;
               }
            }
        });
        //付款体选择
        payTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the driver section, applied to the payment section.
                collapseAllSections();
                driverTypeExpanded=false;
                serverExpanded=false;
                if (payTypeExpanded){
                    payTypeDetailLayout.setVisibility(View.GONE);
                    payTypeExpanded=false;
                }else{
                    payTypeDetailLayout.setVisibility(View.VISIBLE);
                    payTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.home_holelastdialog_up));
                    payTypeExpanded=true;
                }
            }
        });
        // Opens BaseWebView with the webViewType extra set to ownerAppInsure.
        houdunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, BaseWebView.class);
                intent.putExtra("webViewType", WebViewType.ownerAppInsure);
                context.startActivity(intent);
            }

        });


        //备注信息
        remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemarkDialog();
            }

        });


    }

    /**
     * At most one remark dialog exists at a time: any open one is dismissed and a fresh view is
     * inflated on every call. Choices are held in selectedTagIds and the edit field until the
     * submit button copies them into goodsSource and rebuilds the remark row through
     * applyTagSelection.
     */
    final void showRemarkDialog() {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
        }
        View popontainer = LayoutInflater.from(context).inflate(R.layout.remark_dialog_layout, null);
        View remarkView = popontainer;
        FlowTagLayout myLabelView = (FlowTagLayout) remarkView
                .findViewById(R.id.remark_dialog_labelview);
        ImageView remarkClose = (ImageView) remarkView
                .findViewById(R.id.remark_dialog_close_img);
        final EditTextWordLimit remarkEdittext = (EditTextWordLimit) remarkView
                .findViewById(R.id.single_remark_edittext);
        // The same static setter was called in bindViews. This listener replaces that one, so it
        // also notifies orderChangeListener in the same way.
        EditTextWordLimit.setOnGetRemark(new EditTextWordLimit.RemarkListener() {
            @Override
            public void onRemark(String remark) {
                //自定义输入框内容的改变通知颜色
                updateRemarkColor(remark);
                if (orderChangeListener != null) {
                    orderChangeListener.onOrderChanged(goodsSource.getTagsid(), goodsSource.getDelegateamount(), "1",
                            goodsSource.getDescription());
                }
            }
        });

        remarkClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
            }
        });
        final TagAdapter<String> tagAdapter = new TagAdapter<String>(context);
        myLabelView.setTagCheckedMode(2);
        tagAdapter.setSelectedPositions(goodsSource.getSelectedList());
        List<String> checks = new ArrayList<String>();
        // Splits mydescription on commas. Parts equal to a label are pre-checked and the rest are
        // rejoined as free text. For "需防水,hello,world", 需防水 is checked and the field receives
        // "hello,world".
        if (CheckUtils.isNotEmpty(goodsSource.getMydescription())) {
            String[] strings = goodsSource.getMydescription().split(",");
            String remark = "";
            for (int j = 0; j < strings.length; j++) {
                if (tagLabels.contains(strings[j])) {
                    checks.add(strings[j]);
                } else{
                    if (TextUtils.isEmpty(remark)) {
                        remark = strings[j];
                } else {
                        remark = remark + "," + strings[j];
                }
                }
                // Called on every pass with the growing list, so the last call carries all matched
                // labels.
                tagAdapter.setCheckedTags(checks);
            }
            remarkEdittext.setEditText(remark);
        } else {
             remarkEdittext.setEditText("");
        }

        // Seeds the working selection from goodsSource, so a submit without any tag change writes
        // back the same selection.
        selectedTagIds = goodsSource.getSelectedList();
        myLabelView.setAdapter(tagAdapter);
        myLabelView.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedPositions) {
                MobclickAgent.onEvent(context,"AOA010348");
                // Replaces the working selection and recolours the dialog using the current free
                // text.
                selectedTagIds = selectedPositions;
                updateRemarkColor(remarkEdittext.getEditText());
            }
        });
        tagAdapter.addItems(tagLabels);

        remarkDialog = new BaseDialog.Builder(context,false).setBottomViewPadded((remarkView),false).setCancelable(false).addPositiveButton(context.getString(R.string.submit),
                new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View dialog) {
                        MobclickAgent.onEvent(context,"AOA010349");
                        goodsSource.setSelectedList(selectedTagIds);
                        applyTagSelection(remarkEdittext.getEditText().toString());

                        return false;
                    }
                }).create();
        remarkDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //弹出对话框后显示输入法
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(remarkEdittext.getInputView(), InputMethodManager.SHOW_IMPLICIT);

            }
        });
        remarkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss callback may arrive after a newer dialog has already been stored.
                // Clearing only on a match keeps the newer reference intact.
                if (remarkDialog == dialog) {
                    remarkDialog = null;
                }
            }
        });
        remarkDialog.show();
        // Initial colour is based on the saved description, not on the text placed in the edit
        // field.
        updateRemarkColor(goodsSource.getDescription());

    }



    /**
     * Restores button looks from tagsid. "3" with an amount that parses to a nonzero int marks
     * collection active: "200" shows "代收货款\n200元" in red at 12sp. An amount that parses to 0
     * leaves the button normal and collectionFlag at 0. "5" marks the receipt service. A non-empty
     * description is copied into the inline remark field.
     */
    @SuppressLint("NewApi")
    private void applyServiceStates() {
        String tagsid = goodsSource.getTagsid();
        tagsid = tagsid == null ? "" : tagsid;
        if (tagsid.contains("3")) {
           int moneyThreshold = ConvertUtils.parseIntOrDefault(goodsSource.getDelegateamount(), 0);
           if (moneyThreshold != 0) {
                collectionFlag = 1;
                collectionDeliveryText.setBackgroundResource(R.drawable.single_needservice_selected);
                collectionDeliveryText.setTextSize(12);
                collectionDeliveryText.setTextColor(Color.parseColor("#e62828"));
                collectionDeliveryText.setText("代收货款\n" + goodsSource.getDelegateamount() + "元");
            }
        }
        if (tagsid.contains("5")) {
            receiptServiceText.setBackgroundResource(R.drawable.single_needservice_selected);
            receiptServiceText.setTextColor(Color.parseColor("#e62828"));
            returnReceiptFlag = 1;
        }
        if (!TextUtils.isEmpty(goodsSource.getDescription())) {
        // 备注编辑框赋值
           remarkEditText.setEditText(goodsSource.getDescription());
        }
    }



    /**
     * Builds a comma-joined summary from the active services. With tagsid "3,5", amount "200" and
     * a description, the result is "代收货款200元,回单,留言". With only a description, it is "留言".
     */
    private void updateFeeSummary() {
        String summary = "";
        String tagsid = goodsSource.getTagsid();
        tagsid = tagsid == null ? "" : tagsid;

        if (goodsSource.getTagsid() != null && goodsSource.getTagsid().contains("3")) {
            int amount = ConvertUtils.parseIntOrDefault(goodsSource.getDelegateamount(), 0);
            if (amount != 0) {

                summary = "代收货款" + goodsSource.getDelegateamount() + "元";
            }
        }
        if (returnReceiptFlag == 1 || (tagsid != null && tagsid.contains("5"))) {
            if (!summary.equals("")) {

                summary = summary + ",回单";
            } else {

                summary = summary + "回单";
            }
        }
        if (!TextUtils.isEmpty(goodsSource.getDescription())) {
            if (!summary.equals("")) {
                summary = summary + ",留言";
            } else {
                summary = summary + "留言";
            }
        }

    }

    /**
     * Creates PayDialog once, with this panel as its third argument, and refreshes its goods
     * source before each show.
     */
    final void showOwnerDriverPanel() {
        if (ownerDriverHelper == null) {
            ownerDriverHelper = new PayDialog(context, goodsSource,PayResultListener.this);
        }

        ownerDriverHelper.setGoodsSource(goodsSource);
        ownerDriverHelper.show();
    }

     /**
      * Refreshes the summary, points both arrows down and hides all three detail layouts. It
      * leaves the expansion flags alone; callers reset them.
      */
     final void collapseAllSections() {
        updateFeeSummary();
        driverTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.hole_lastdialog_jiantou_down));
        payTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.hole_lastdialog_jiantou_down));
        driverTypeDetailLayout.setVisibility(View.GONE);
        payTypeDetailLayout.setVisibility(View.GONE);
        serverDetailLayout.setVisibility(View.GONE);

    }

    /**
     * Makes the dialog window full width, content height and free of decor padding. It runs before
     * every show so these attributes are in place when the window appears.
     */
    public void adjustWindowLayout(){
        Window window=dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    View.OnClickListener driverStateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    };
    View.OnClickListener payStateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Adds "3" to tagsid if missing: "" becomes "3" and "5" becomes "5,3". The fee and payment
     * type go to orderChangeListener only; goodsSource's delegateamount is not written here. The
     * button then shows the fee, e.g. "代收货款\n150元", and collectionFlag becomes 1.
     */
    public void setCollectionFee(final String fee, final String paymentType) {
        String tagsid = goodsSource.getTagsid();
        tagsid = tagsid == null ? "" : tagsid;
        if (tagsid != null && !tagsid.contains("3")) {
            if (tagsid.equals("")) {
                goodsSource.setTagsid(tagsid + "3");
            } else {
                goodsSource.setTagsid(tagsid + ",3");
            }
        }
        if (orderChangeListener != null) {
            orderChangeListener.onOrderChanged(goodsSource.getTagsid(), fee, paymentType, goodsSource.getDescription());
        }

        collectionFlag = 1;
        collectionDeliveryText.setBackgroundResource(R.drawable.single_needservice_selected);
        collectionDeliveryText.setTextSize(12);
        collectionDeliveryText.setTextColor(Color.parseColor("#e62828"));
        collectionDeliveryText.setText("代收货款\n" + fee + "元");
        LogBackUtil.setEventPoint("DEV", "SingleOrder", 12, "班车订单，代收货款");
    }

    public void setTagChangeListener(TagChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }


    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    public void setCarClickListener(CarClickListener carClickListener) {
        this.carClickListener = carClickListener;
    }
    public void setOrderChangeListener(OrderChangeListener orderChangeListener) {
        this.orderChangeListener = orderChangeListener;
    }





    /**
     * Same as show: adjusts the window layout, then shows the inner dialog.
     */
    public void showDialog() {
        adjustWindowLayout();
        dialog.show();

   }

    public void closeDialog() {
      dialog.dismiss();
    }

    /**
     * Failure state: the price row stays visible, the retry prompt appears and the detail links
     * hide. computePrice is nulled, so detail taps do nothing.
     */
    public void resetPriceState() {
        priceLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        budgetReloadText.setVisibility(View.VISIBLE);
        chargeDetailsText.setVisibility(View.GONE);
        costDetailLayout.setVisibility(View.GONE);
      computePrice = null;
    }

    /**
     * Switches the area to the loaded state and stores the result even when it is null. With a
     * positive redpacket, e.g. total "123.4" and redpacket "5", the text is "¥123.40  预计优惠5元" with
     * dian=4, dingzhi=9 and yuan=14. "¥" is grey at 13sp and "123" is 28sp. From "." up to "预" is
     * 13sp, and everything from index 1 to "预" is red. "预计优惠" is grey at 14sp, "5" red and "元"
     * grey.
     */
    public void showComputePrice(BCComputePrice computePrice) {
        this.computePrice = computePrice;
        priceLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        budgetReloadText.setVisibility(View.GONE);
        chargeDetailsText.setVisibility(View.VISIBLE);
        costDetailLayout.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder;
        if (computePrice != null && !TextUtils.isEmpty(computePrice.getTotal())) {
            String price = "¥" + String.format("%.2f", ConvertUtils.parseFloatOrDefault(computePrice.getTotal(), 0f));
            //优惠金额
            if (!TextUtils.isEmpty(computePrice.getRedpacket())&& ConvertUtils.parseDoubleOrDefault(computePrice.getRedpacket(), 0) > 0) {
                String redPocket = "¥" + String.format("%.2f", ConvertUtils.parseDoubleOrDefault(computePrice.getTotal(), 0))
                        + "  " + "预计优惠" + computePrice.getRedpacket() + "元";

                builder = new SpannableStringBuilder(redPocket);
                int dingzhi = redPocket.indexOf("预");
                int yuan = redPocket.indexOf("元");
                int dian = redPocket.indexOf(".", 0);
                AbsoluteSizeSpan mAbsoluteSizeSpan1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan mAbsoluteSizeSpan2 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan mAbsoluteSizeSpan3 = new AbsoluteSizeSpan(28, true);
                builder.setSpan(mAbsoluteSizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(mAbsoluteSizeSpan3, 1, dian, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(mAbsoluteSizeSpan2, dian, dingzhi, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan mForegroundColorSpan1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan mForegroundColorSpan2 = new ForegroundColorSpan(Color.rgb(230, 40, 40));
                builder.setSpan(mForegroundColorSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(mForegroundColorSpan2, 1, dingzhi, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan mAbsoluteSizeSpan4 = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan mAbsoluteSizeSpan5 = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan mAbsoluteSizeSpan6 = new AbsoluteSizeSpan(14, true);
                builder.setSpan(mAbsoluteSizeSpan4, dingzhi, dingzhi + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(mAbsoluteSizeSpan5, dingzhi + 4, yuan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(mAbsoluteSizeSpan6, yuan, yuan + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan mForegroundColorSpan3 = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ForegroundColorSpan mForegroundColorSpan4 = new ForegroundColorSpan(Color.rgb(230, 40, 40));
                ForegroundColorSpan mForegroundColorSpan5 = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                //对预计下的文本用对应的颜色进行染色
                builder.setSpan(mForegroundColorSpan3, dingzhi, dingzhi + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(mForegroundColorSpan4, dingzhi + 4, yuan, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(mForegroundColorSpan5, yuan, yuan + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {

                // 改变SpannableString中第一个元素￥的大小
                builder = new SpannableStringBuilder(price);
                AbsoluteSizeSpan mAbsoluteSizeSpan1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan mAbsoluteSizeSpan2 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan mAbsoluteSizeSpan3 = new AbsoluteSizeSpan(28, true);
                builder.setSpan(mAbsoluteSizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(mAbsoluteSizeSpan3, 1, price.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(mAbsoluteSizeSpan2, price.length() - 3, price.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan mForegroundColorSpan1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan mForegroundColorSpan2 = new ForegroundColorSpan(Color.rgb(230, 40, 40));
                builder.setSpan(mForegroundColorSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(mForegroundColorSpan2, 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            // Without a total only "约 ¥" is shown: "约" at 13sp in grey, and the rest at 18sp in
            // red.
            String temp = "约" + " ¥";
            // 改变SpannableString中第一个元素的大小
            builder = new SpannableStringBuilder(temp);
            AbsoluteSizeSpan mAbsoluteSizeSpan1 = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan mAbsoluteSizeSpan2 = new AbsoluteSizeSpan(18, true);
            builder.setSpan(mAbsoluteSizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(mAbsoluteSizeSpan2, 1, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan mForegroundColorSpan1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
            ForegroundColorSpan mForegroundColorSpan2 = new ForegroundColorSpan(Color.rgb(230, 40, 40));
            builder.setSpan(mForegroundColorSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(mForegroundColorSpan2, 1, temp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        priceText.setText(builder);
        if (computePrice != null && !TextUtils.isEmpty(computePrice.getTotal())) {
            // The reference price line is rewritten only when a total exists, so a null result
            // leaves the previous text in place.
            String priceRef = "<font color=\"#808080\">"+"平台参考价格："+"</font>"+"<font color=\"#333333\">"+" "+computePrice.getTotal()+ "</font>"+"<font color=\"#808080\">"+" 元"+"</font>"+" ";
            TextView ss= (TextView) refPriceText.findViewById(R.id.tv_ref_price);
            ss.setText(Html.fromHtml(priceRef));
        }
    }


    /**
     * Forwards to the inner dialog; the superclass window is not touched.
     */
    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Loading state. While loadingView is visible, the next-step and tip buttons show a
     * "calculating price" toast instead of acting.
     */
    public void showPriceLoading() {
        costDetailLayout.setVisibility(View.VISIBLE);
        budgetReloadText.setVisibility(View.GONE);
        chargeDetailsText.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the inner dialog's visibility, since that is the window actually shown.
     */
    @Override
    public boolean isShowing() {
      return dialog.isShowing();
    }

    /**
     * Applies the full-width window layout before showing the inner dialog.
     */
    @Override
    public void show() {
        adjustWindowLayout();
        dialog.show();
    }

    private ImageView ownerDriverLoading;

    public void applyDialogColor(Dialog dialog, int color) {
    }
}
