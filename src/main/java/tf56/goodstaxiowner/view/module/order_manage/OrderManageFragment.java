/*
 * Shows the owner's orders in a pull-to-refresh list and runs the actions offered on each row. The
 * list is filtered by an order type, switched by the two tabs, and by a status, switched by the
 * radio group. The presenter is built with this fragment as its view, and callbacks such as
 * showItems, appendItems and hideLoading fill the adapter or show the empty state. A row action
 * stores its order in selectedOrder and opens a dialog; the presenter call from that dialog then
 * reports back through methods such as onConfirmSuccess, which close the one shared dialog slot
 * and schedule a reload. EventBus and payment-sheet events also reload, through refreshHandler.
 * onCreate must register for events before onCreateView binds the views, and onDestroy
 * unregisters.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.BaseDialog.Builder.ButtonClickListener;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder.RequestParams;
import tf56.goodstaxiowner.model.entity.ServerCostInfo;
import tf56.goodstaxiowner.presenter.OrderManagerBasicPresenter;
import tf56.goodstaxiowner.ui.OrderItemView;
import tf56.goodstaxiowner.ui.view.ServerCostDialog;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter.OrderOperationListener;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.common.OrderRefreshEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.EPayPasswordDialog;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.GoldBeenAdapter;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.TagAdapter;
import tf56.goodstaxiowner.view.widget.EditTextWordLimit;
import tf56.goodstaxiowner.view.widget.MyGridView;
import tf56.goodstaxiowner.vo.FleetEvent;

public class OrderManageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, OrderItemView, OrderOperationListener {

    /**
     * One static logger for every instance, keyed by a fixed string rather than the class;
     * item-click and onItemEdit failures are written here.
     */
    public static final Logger logger = LoggerFactory.getLogger("OrderManagerBasic");
    /**
     * Static, so its value is shared by every instance. refreshIfVisible reloads when this flag is
     * true even if no order has been selected yet.
     */
    public static boolean pendingRefresh = false;
    /**
     * Built in a field initializer with this fragment as its view, so it already exists when
     * onCreate runs and before any view is bound.
     */
    OrderManagerBasicPresenter presenter = new OrderManagerBasicPresenter(this);

    /**
     * The single slot for the dialog now on screen. Most action methods dismiss whatever it holds
     * before putting a new dialog in it, and the presenter success and failure callbacks dismiss
     * it again.
     */
    ConfigurableDialog dialog = null;
    /**
     * Starts as Hole. onCreate replaces it from the arguments, and the two tab clicks in
     * handleClick switch it between Hole and Single.
     */
    OrderType orderType = OrderType.Hole;
    public final int requestCodeOne = 4097;
    public final int requestCodeTwo = 4098;
    public final int requestCodeThree = 4099;
    public final int requestCodeFour = 4101;
    public final int requestCodeFive = 4102;
    private final int messageCodeA = 4113;
    private final int messageCodeB = 4114;
    private final int messageCodeC = 4116;
    private final int messageCodeD = 4117;
    /**
     * The order the last row action or detail tap targeted. It is set before each presenter call
     * so that onConfirmFailed, onConfirmSuccess, showConfirmDialog and the FleetEvent handler can
     * read it later. It is null until the first action, and refreshIfVisible treats non-null as a
     * reason to reload.
     */
    OrderItemEntity selectedOrder = null;
    /**
     * Starts as OnDoing. onCreate replaces it from the arguments, onCheckedChanged switches it,
     * and it is passed to every presenter load call.
     */
    OrderItemEntity.OrderStatus orderStatus = OrderItemEntity.OrderStatus.STATUS_OnDoing;


    View rootView;
    /**
     * Stays null until onCreateView. Every reload path except the presenter callbacks checks it
     * first, so nothing is requested before the list exists.
     */
    private PullToRefreshView listView;

    private RadioGroup tabGroup;
    private ImageButton backButton;
    private LinearLayout holeLayout;
    private LinearLayout singleLayout;
    private TextView holeText;
    private TextView singleText;
    private View holeLine;
    private View singleLine;

    OrderManageAdapter orderAdapter;
    private LinearLayout secondaryLayout;
    private RadioButton doneRadio;

    private OnBackListener backListener;
    private OnAddListener addListener;

    /**
     * Created in onCreateView. The confirm callbacks either clear its password so the user can try
     * again or dismiss it outright.
     */
    private EPayPasswordDialog payHelper;

    /**
     * 空列表显示
     */
    private ListEmptyHandler emptyHandler;
    private LinearLayout emptyLayout;
    private TextView emptyAddText;

    /**
     * Fetched the first time showKeyboard needs it and reused after that.
     */
    InputMethodManager inputMethodManager;
    /**
     * Rebuilt each time a rating dialog opens. They are fields so the rating listener can swap the
     * tag set the grid shows.
     */
    List<String> goodTags, tagList;
    private List<String> badTags;
    private List<String> neutralTags;
    /**
     * The last checked-state array read from the tag adapter. Both rating listeners overwrite it
     * before testing whether any tag is on.
     */
    boolean[] selectedFlags;
    /**
     * Assigned only when the bean-balance request of a rating dialog succeeds. The gold-bean
     * grid's click handlers update its selected amount.
     */
    GoldBeenAdapter tipAdapter;
    /**
     * selectedGoldAmount is reset to an empty string as each rating dialog opens and then holds
     * the label tapped, for example "20金豆". myGoldAmount holds the returned balance as text.
     */
    private String selectedGoldAmount, myGoldAmount;
    /**
     * Kept apart from dialog so the receipt confirmation can be replaced on its own;
     * showConfirmReceiptDialog dismisses and recreates it on every call.
     */
    private ConfigurableDialog confirmDialog;

    /**
     * Created on first use in onItemRefresh and reused after that.
     */
    private ServerCostDialog serverCostDialog;

    /**
     * Static join-point descriptor, filled by initPointcuts from the static initializer before any
     * instance exists.
     */
    private static JoinPoint.StaticPart pointcutOnItemClick;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tracked before the double-click check, so clicks that are then dropped are still logged.
        AopEventTracker.getInstance().logItemClick(Factory.makeJP(pointcutOnItemClick, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)}));

        if (CheckUtils.isFastDoubleClick()) {
            return;
        }

        // The item is read from the AdapterView's own adapter at that position. A null item is
        // only logged, and selectedOrder keeps its old value.
        OrderItemEntity wrapper = (OrderItemEntity) parent.getAdapter().getItem(position);
        if (wrapper == null) {
            logger.info("onItemClick wrapper null");
            return;
        }

        selectedOrder = wrapper;
        Log.i("OrderItmView", "onItemClick position " + position + ", getTradenumber " +
                wrapper.getTradenumber());
        if (CheckUtils.isNotEmpty(wrapper.getTradenumber())) {

            if (selectedOrder.isHoleOrderType()) {

                // Whole-vehicle orders are tested before shuttle orders, so an order that reports
                // both kinds opens the hole detail.
                getActivity().startActivityForResult(
                        NewOrderDetailInfo
                                .createHoleIntent(getActivity(), selectedOrder
                                        .getTradenumber()), 10003);
            } else if(selectedOrder.isBanCheOrderType()){
                getActivity().startActivityForResult(
                        NewBcOrderdetail
                                .createIntent(getActivity(), selectedOrder
                                        .getTradenumber()), 10002);
            }else{
                getActivity().startActivityForResult(
                        SingleOrderDetail
                                .createIntent(getActivity(), selectedOrder
                                        .getTradenumber()), 10001);
            }

        } else {
            // A row with no trade number is keyed by its goods-source number instead.
            getActivity().startActivityForResult(
                    NewOrderDetailInfo
                            .createGoodsIntent(getActivity(), wrapper
                                    .getGoodssourcenumber()), 10003);
        }
    }

    /**
     * Focus is requested first because the input method only shows for a focused view. The service
     * is cached on first use. A null EditText does nothing.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(editText,
                    InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onOrderItemBound(OrderItemEntity item, int position) {
        MobclickAgent.onEvent(getActivity(), "AOA010611");
        String cityNumber = item.getFromcity();
        HDBTransfarFragment hdbTransfarFragment = HDBTransfarFragment.newInstance(item.getTradenumber(),
                "business_type_banche", null, false, this.getClass().getName(),cityNumber);
        // "BC_PAY" is the same fragment tag used for the whole-vehicle and single payment sheets
        // in onItemCancel.
        hdbTransfarFragment.show(getActivity().getSupportFragmentManager(), "BC_PAY");
    }

    public void onEvaluateSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        scheduleRefresh();
    }

    /**
     * Posts the reload through refreshHandler with no delay instead of loading directly, so any
     * reload already pending is replaced and at most one runs.
     */
    public void scheduleRefresh() {
        delayRefresh(0);
    }

    @Override
    public void loadMore() {

        listView.setVisibility(View.GONE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
        emptyHandler.setOnClickListener(new ConfirmClickListener(this));
    }

    public void onCancelFailed(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        TipUtil.showToast(msg, false);
    }

    public void onCancelGoodsSeaFailed(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipUtil.showToast(msg, false);
    }

    public void onSendOfferFailed(String msg) {
        TipUtil.showToast(msg, false);
    }

    public void onFinishFailed(String msg) {
        TipUtil.showToast(msg, false);
    }

    public void onResendFailed(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipUtil.showToast(msg, false);
    }

    public void onPayFailed(String msg) {
        TipUtil.showToast(msg, false);
    }

    public void onResendSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipUtil.showToast(
                getString(R.string.message_doResend_success), false);

        presenter.loadOrders(getActivity(), orderType, orderStatus);
    }

    /**
     * Chooses how the payment-password helper reacts to a failed receipt confirmation. For Hole
     * orders, pay type "0" clears the password and shows the server text; any other pay type
     * closes the helper with a generic message. For other orders, CB_E0009 clears the password,
     * CB_E0010 closes it, an empty code closes it with a generic tip, and any other non-empty code
     * changes nothing. selectedOrder and payHelper must already be set.
     */
    public void onConfirmFailed(String code, String description) {

        if (orderType == OrderType.Hole) {

            if (selectedOrder.getPaytype() != null
                    && selectedOrder.getPaytype().equals("0")) {
                payHelper.clearPassword();
                TipUtil.showToast(description,
                        false);
            } else {
                payHelper.dismiss();

                TipUtil.showToast(
                        getString(R.string.message_doConfirm_failed), false);
            }

        } else {
            if (CheckUtils.isNotEmpty(code)) {
                if (code.equals("CB_E0009")) {
                    payHelper.clearPassword();
                    TipUtil.showTipDialogOnCurrent(description, R.drawable.hdb_pay_fail, false);
                } else if (code.equals("CB_E0010")) {
                    payHelper.dismiss();
                    TipUtil.showTipDialogOnCurrent(description, R.drawable.hdb_pay_fail, false);
                }
            } else {
                payHelper.dismiss();
                TipUtil.showTipDialogOnCurrent(
                        getString(R.string.message_doConfirm_failed), R.drawable.hdb_pay_fail, false);
            }

        }

    }

    /**
     * After a successful receipt confirmation the password helper closes and a reload is queued.
     * Only whole-vehicle orders then open the rating dialog, which stores the order in
     * selectedOrder and uses the shared dialog slot.
     */
    public void onConfirmSuccess() {
        payHelper.dismiss();
        TipUtil.showToast(
                getString(R.string.message_doConfirm_success), false);
        scheduleRefresh();

        if (selectedOrder.isHoleOrderType()) {
            showRateDialog(selectedOrder);
        }
    }

    /**
     * Cancel, pay, finish and resend results all end in a toast. Some reload through
     * scheduleRefresh; onResendSuccess, onCancelGoodsSeaSuccess and onSendOfferSuccess call the
     * presenter straight away instead.
     */
    public void onCancelSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipUtil.showToast("取消订单成功!", false);
        scheduleRefresh();
    }

    public void onCancelGoodsSeaSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipUtil.showToast(
                getString(R.string.message_cancelGoodsSea_success), false);
        presenter.loadOrders(getActivity(), orderType, orderStatus);
    }

    public void onPayOk() {
        TipUtil.showToast("确认订单成功", false);
        scheduleRefresh();
    }

    public void onFinishSuccess() {
        TipUtil.showToast("确认成功!", false);
        scheduleRefresh();
    }


    public void onSendOfferSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipUtil.showToast(
                getString(R.string.message_recallcar_info), false);
        presenter.loadOrders(getActivity(), orderType, orderStatus);
    }

    private static JoinPoint.StaticPart pointcutOnClick;

    /**
     * 被点击的控件
     */
    private static void handleClick(OrderManageFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (view.getId() == R.id.left_imbt) {
            fragment.backListener.onBack();
        } else if (view.getId() == R.id.ll_hole) {
            // Each tab switch is reported to MobclickAgent with its own event id before orderType
            // changes.
            MobclickAgent.onEvent(fragment.getActivity(), "AOA010601");
            fragment.holeText.setTextColor(CheckUtils.getContext().getColor(R.color.c_e62828));
            fragment.singleText.setTextColor(CheckUtils.getContext().getColor(R.color.font_color_longhui));
            fragment.holeLine.setVisibility(View.VISIBLE);
            fragment.singleLine.setVisibility(View.GONE);
            fragment.orderType = OrderType.Hole;
            if (fragment.listView != null) {
                fragment.presenter.loadOrders(fragment.getActivity(), fragment.orderType, fragment.orderStatus);
            }
        } else if (view.getId() == R.id.ll_single) {
            MobclickAgent.onEvent(fragment.getActivity(), "AOA010602");
            fragment.singleText.setTextColor(CheckUtils.getContext().getColor(R.color.c_e62828));
            fragment.holeText.setTextColor(CheckUtils.getContext().getColor(R.color.font_color_longhui));
            fragment.singleLine.setVisibility(View.VISIBLE);
            fragment.holeLine.setVisibility(View.GONE);
            fragment.orderType = OrderType.Single;
            if (fragment.listView != null) {
                fragment.presenter.loadOrders(fragment.getActivity(), fragment.orderType, fragment.orderStatus);
            }
        } else if (view.getId() == R.id.order_manager_none_add) {
            MobclickAgent.onEvent(fragment.getActivity(), "AOA010605");
            // The back call happens before the add call, so the host leaves this screen before
            // starting the add flow.
            fragment.backListener.onBack();
            if (fragment.addListener != null) {
                fragment.addListener.onAdd();
            }
        }
    }

    /**
     * Filters repeat clicks and then runs handleClick. The clicked view comes from the join
     * point's first argument. A click is dropped only when the tracker's remembered view is that
     * same view and isFastClick reports a short interval. For example, tapping the hole tab twice
     * quickly skips the second tap, while tapping the single tab next runs at once. Errors from
     * handleClick are printed and not passed on.
     */
    private static void aroundViewClick(OrderManageFragment fragment, View view, JoinPoint joinPoint,
                                        AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("AopClick", "aroundViewClick");

        // 被包裹的view的引用
        Object[] args = proceedingJoinPoint.getArgs();
        Object win;
        if (args.length == 0) {
            win = null;
        } else {
            win = args[0];
        }
        // a repeated click on the same view within the interval is dropped
        if (AopEventTracker.getPageRef() == null || win != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                handleClick(fragment, view, proceedingJoinPoint);
                // 更新最后被点击的时间
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // 包裹新触发的view
        AopEventTracker.setPageRef(new WeakReference(win));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(pointcutOnClick, this, this, view);
        aroundViewClick(this, view, joinpoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinpoint);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_done) {
            orderStatus = OrderItemEntity.OrderStatus.STATUS_Done;
            secondaryLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_on_doing) {
            MobclickAgent.onEvent(getActivity(), "AOA010603");
            orderStatus = OrderItemEntity.OrderStatus.STATUS_OnDoing;
            secondaryLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.tab_order_cancel) {
            orderStatus = OrderItemEntity.OrderStatus.STATUS_CANCELED;
            secondaryLayout.setVisibility(View.GONE);
        }
        if (listView != null) {
            presenter.loadOrders(getActivity(), orderType, orderStatus);
        }
        // The adapter is given the new status after the load request, so the rows it draws and the
        // action callbacks match the filter.
        orderAdapter.setStatusAndListener(orderStatus, this);
        updateEmptyText();
    }

    @Override
    public void showItems(final List<OrderItemEntity> itemList, int count) {
        listView.setVisibility(View.VISIBLE);
        // The test uses the adapter's count before replacement. When old rows exist and the new
        // list is empty, the else branch runs and the adapter becomes empty while the list stays
        // visible.
        if (orderAdapter.getCount() == 0 && itemList.size() == 0) {
            hideLoading();
        } else {
            showListContent();
            orderAdapter.setOrders(itemList);
            orderAdapter.notifyDataSetChanged();
            listView.setSelection(0);
            listView.onRefreshComplete();

            if (orderAdapter.getOrders().size() < count) {
                listView.setLoadMoreEnable(true);
            } else {
                listView.notifyNoMoreData();
            }
        }
    }

    @Override
    public void showEmpty() {
        listView.onRefreshFailedReset();
    }

    @Override
    public void showError() {
        listView.onRefreshFailed();
    }

    @Override
    public void hideLoading() {
        if (orderStatus == OrderItemEntity.OrderStatus.STATUS_OnDoing) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
        } else {
            emptyLayout.setVisibility(View.GONE);
            emptyHandler.showState(ListEmptyHandler.ErrorType.NODATA);
            emptyHandler.setOnClickListener(null);
        }
        orderAdapter.clear();
        orderAdapter.notifyDataSetChanged();
        listView.setState(5);
        listView.setVisibility(View.GONE);
    }

    public void showListContent() {
        emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when a whole-vehicle order's pay type is empty or not "0". Confirming stores the order
     * and asks the presenter to confirm receipt with a null second argument, the session token and
     * the "webApp" channel. The result arrives in onConfirmSuccess or onConfirmFailed.
     */
    private void showPayConfirmDialog(final OrderItemEntity entity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String message = getString(R.string.message_doConfirm);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText(message);

        dialog = new BaseDialog.Builder(getActivity())
                .setTitle(getString(R.string.message_alert))
                .setContentView(v)
                .setNegativeButton(getString(R.string.message_CANCEL), null)
                .setPositiveButton(getString(R.string.message_YES), new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        selectedOrder = entity;
                        presenter.confirmHoleReceipt(entity.getTradenumber(),
                                null, UserSession.getLoginResult().getApp_stoken(), "webApp",
                                OrderManageFragment.this);
                        return false;
                    }
                }).create();
        dialog.show();
    }

    /**
     * Asks for receipt confirmation in the confirmDialog slot. The positive button picks the
     * presenter call by order kind, with shuttle tested first, then whole-vehicle, then single. It
     * stores the order before each call so the confirm callbacks can read it. Only the
     * whole-vehicle and single paths send an analytics event.
     */
    private void showConfirmReceiptDialog(final OrderItemEntity entity) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new BaseDialog.Builder(getActivity(), false).setMessage("确认司机已将货物安全送达？")
                .setNegativeButton(getString(R.string.message_CANCEL), null)
                .setPositiveButton("确认收货", new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        if (entity.isBanCheOrderType()) {
                            selectedOrder = entity;
                            presenter.confirmBanCheReceipt(entity.getTradenumber(), UserSession.getLoginResult().getApp_stoken(), "webApp", OrderManageFragment.this);
                        } else if (entity.isHoleOrderType()) {
                            selectedOrder = entity;
                            MobclickAgent.onEvent(getActivity(), "AOA010632");
                            presenter.confirmHoleReceipt(entity.getTradenumber(), null, UserSession.getLoginResult().getApp_stoken(), "webApp", OrderManageFragment.this);
                        } else {
                            selectedOrder = entity;
                            MobclickAgent.onEvent(getActivity(), "AOA010632");
                            presenter.confirmSingleReceipt(entity.getTradenumber(), null, UserSession.getLoginResult().getApp_stoken(), "webApp", OrderManageFragment.this);
                        }
                        return false;
                    }
                }).create();
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * The negative button carries the action here: it cancels the trade of selectedOrder, which is
     * read when the button is tapped rather than captured. Both callers therefore set
     * selectedOrder before calling. The positive button only closes the dialog.
     */
    public void showConfirmDialog(String message, String actionText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText(message);

        dialog = new BaseDialog.Builder(getActivity(), false).setContentView(v)
                .setNegativeButton(actionText, new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        presenter.cancelTrade(selectedOrder.getTradenumber(),
                                "webapp", UserSession.getLoginResult().getApp_stoken(),
                                OrderManageFragment.this);
                        return false;
                    }
                })
                .setPositiveButton(getString(R.string.message_btn_wait), null).create();
        dialog.show();
    }

    @Override
    public void onItemDelete(int position) {
        MobclickAgent.onEvent(getActivity(), "AOA010607");

        OrderItemEntity entity = orderAdapter
                .getOrders().get(position);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.cancelgoods, null);

        RadioGroup cancelgoods_resongroup = (RadioGroup) v.findViewById(R.id.cancelgoods_resongroup);
        cancelgoods_resongroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cancelgoods_reson5) {
                    v.findViewById(R.id.rl_ed).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.rl_ed).setVisibility(View.GONE);
                }
            }
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(
                new CancelReasonClickListener(this, entity, v));

        //仔细想想
        v.findViewById(R.id.btn_think_agin).setOnClickListener(
                new DismissDialogClickListener(this));

        dialog = new BaseDialog.Builder(getActivity(), false).setBackground(R.color.transparent)
                .setTitle((String) null).setContentView(v).create();
        dialog.show();

    }

    @Override
    public void onItemPay(int position) {
        MobclickAgent.onEvent(getActivity(), "AOA010607");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final OrderItemEntity entity = selectedOrder = orderAdapter
                .getOrders().get(position);

        String message = getString(R.string.message_doCancel_new);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText(message);

        dialog = new BaseDialog.Builder(getActivity(), false)
                .setTitle(getString(R.string.message_alert))
                .setContentView(v)
                .setNegativeButton(getString(R.string.message_cancelBtnTitle), new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        presenter.cancelGoodsSource(entity.getGoodssourcenumber(), OrderManageFragment.this);

                        return false;
                    }
                }).setPositiveButton(getString(R.string.message_think), null)
                .create();
        dialog.show();
    }

    @Override
    public void onItemTagged(final int position, String operation) {
        MobclickAgent.onEvent(getActivity(), "AOA010608");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final OrderItemEntity entity = orderAdapter
                .getOrders().get(position);
        selectedOrder=entity;

        final String message = entity.getOwnertip();

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.resend, null);
        final TextView adjustTV = (TextView) v.findViewById(R.id.tv_tip_message);
        final EditText feeEdt = (EditText) v.findViewById(R.id.resend_fee_edit);
        String positiveText = "调整";
        if ("加小费".equals(operation)) {
            positiveText = "确定";
            adjustTV.setVisibility(View.GONE);
        } else {
            adjustTV.setVisibility(View.VISIBLE);
        }

        feeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    feeEdt.setHint(R.string.edt_fee_hint);
                } else {//获得焦点
                    if (CheckUtils.isNotEmpty(message)) {
                        // The owner tip is parsed as a float and rounded to the nearest whole
                        // number: "12.5" becomes 13 and "12.4" becomes 12. The cursor is then
                        // moved to the end of the text.
                        float num = Float.parseFloat(message);
                        int ceil = Math.round(num);
                        feeEdt.setText(ceil + "");
                        feeEdt.setSelection(feeEdt.getText().toString().trim().length());
                    } else {
                        feeEdt.setHint(R.string.edt_fee_hint);
                    }

                }
            }
        });

        dialog = new BaseDialog.Builder(getActivity()).setTitle(operation).setContentView(v)
                .setNegativeButton(getString(R.string.message_CANCEL), null)
                .setPositiveButton(positiveText, new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        boolean b = true;
                        RequestParams para = new RequestParams();
                        para.put("goodsseasid", entity.getGoodsseasid());
                        if (CheckUtils.isNotEmpty(feeEdt.getText().toString())) {
                            // The value is validated in this order: more than 100 is refused,
                            // exactly 0 is refused, and anything else is sent. For example, 50
                            // calls addTip with 50 and returns false. Every refusal, and an empty
                            // box, returns true instead.
                            if (Integer.parseInt(feeEdt.getText().toString()) > 100) {
                                TipUtil.showToast("小费不能超过100！", false);
                                b = true;
                            } else if (Integer.parseInt(feeEdt.getText().toString()) == 0) {
                                TipUtil.showToast("小费不能为0！", false);
                                b = true;
                            } else {
                                b = false;
                                para.put("tipamount", Integer.parseInt(feeEdt.getText().toString()));
                                presenter.addTip(entity.getGoodsseasid(), Integer.parseInt(feeEdt.getText().toString()), OrderManageFragment.this);
                            }

                        } else {
                            b = true;
                            TipUtil.showToast("请输入小费！", false);
                        }

                        return b;
                    }

                }).create();
        // showKeyboard requests focus once the dialog is on screen. That fires the focus listener
        // above, so the fee box is filled with the current tip as the keyboard opens.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(feeEdt);
            }
        });
        dialog.show();
    }

    /**
     * Drops any pending what-0 message before posting a new one, so only the latest request
     * survives. For example, delayRefresh(2000) followed by scheduleRefresh gives one immediate
     * reload, and the two-second one never runs.
     */
    public void delayRefresh(long delay) {
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public void onItemEdit(final int position) {
        try {
            if (orderAdapter.getOrders().size() == 0) {
                return;
            }

            final OrderItemEntity entity = orderAdapter
                    .getOrders().get(position);
            selectedOrder = entity;
            if (entity.isHoleOrderType()) {
                MobclickAgent.onEvent(getActivity(), "AOA010613");
            } else {
                MobclickAgent.onEvent(getActivity(), "AOA010623");
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!entity.isHoleOrderType()) {
                showConfirmReceiptDialog(entity);
                return;
            }

            if (CheckUtils.isNotEmpty(entity.getPaytype())) {
                if (entity.getPaytype().equals("0")) {

                    // The check is skipped when any flag is null. For example, S="Y", X="N", J="Y"
                    // blocks the dialog, while S=null lets it through.
                    if (entity.getS() != null &&
                            entity.getX() != null &&
                            entity.getJ() != null &&
                            (!(entity.getS().equals("Y") &&
                                    entity.getX().equals("Y") &&
                                    entity.getJ().equals("Y")))) {


                        TipUtil.showToast("司机尚未通过三证审核无法收到货款，请联系司机尽快上传三证", false);
                        return;
                    }
                    showConfirmReceiptDialog(entity);
                } else {
                    showPayConfirmDialog(entity);
                }
            } else {
                showPayConfirmDialog(entity);
            }
        } catch (Exception e) {
            logger.error("e", e);
        }
    }

    @Override
    public void onItemConfirm(int position) {
        MobclickAgent.onEvent(getActivity(), "AOA010610");

        final OrderItemEntity entity = orderAdapter
                .getOrders().get(position);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String message = getString(R.string.message_doCancelOrder);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText(message);

        dialog = new BaseDialog.Builder(getActivity(), false)
                .setTitle(getString(R.string.message_alert))
                .setContentView(v)
                .setNegativeButton("再等等", null)
                .setPositiveButton(getString(R.string.message_recallcar),
                        new ButtonClickListener() {

                            @Override
                            public boolean onButtonClick(View targetView) {
                                selectedOrder = entity;
                                presenter.recallCar(entity
                                                .getTradenumber(),
                                        OrderManageFragment.this);
                                return true;
                            }

                        }).create();
        dialog.show();
    }

    @Override
    public void onItemShare(int position) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        final OrderItemEntity entity = selectedOrder = orderAdapter
                .getOrders().get(position);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText("是否确认订单!");

        dialog = new BaseDialog.Builder(getActivity())
                .setTitle(getString(R.string.message_alert))
                .setContentView(v)
                .setNegativeButton(getString(R.string.message_CANCEL), null)
                .setPositiveButton(getString(R.string.message_YES), new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        presenter.confirmOrder(entity.getTradenumber(), OrderManageFragment.this);
                        return false;
                    }

                }).create();
        dialog.show();
    }

    @Override
    public void onItemDetail(int position) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        selectedOrder = orderAdapter.getOrders().get(
                position);

        if (selectedOrder.getStatus().equals("待确认")) {
            MobclickAgent.onEvent(getActivity(), "AOA010620");
        } else {
            MobclickAgent.onEvent(getActivity(), "AOA010619");
        }

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText("确定取消订单吗?");

        final OrderItemEntity finalSelectedOrder = selectedOrder;
        dialog = new BaseDialog.Builder(getActivity(), false)
                .setTitle(getString(R.string.message_alert))
                .setContentView(v)
                .setNegativeButton(getString(R.string.message_cancelgoods), new ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View targetView) {
                        presenter.cancelOrder(finalSelectedOrder.getTradenumber(), OrderManageFragment.this);
                        return false;
                    }

                }).setPositiveButton(getString(R.string.message_think), null)
                .create();
        dialog.show();
    }

    @Override
    public void onOrderItemReject(OrderItemEntity orderItemEntity) {
        presenter.refreshTrade(orderItemEntity.getTradenumber());
    }

    @Override
    public void onOrderItemConfirm(OrderItemEntity orderItemEntity) {
        selectedOrder = orderItemEntity;
        showConfirmDialog(getString(R.string.message_doCancel),
                getString(R.string.message_cancelgoods));
    }

    @Override
    public void onItemCancel(int position) {
        selectedOrder = orderAdapter.getOrders().get(position);
        if (selectedOrder.isHoleOrderType()) {
            if ("0".equals(selectedOrder.getPaytype())) {
                MobclickAgent.onEvent(getActivity(), "AOA010611");
                String cityNumber = selectedOrder.getFromcity();
                HDBTransfarFragment hdbTransfarFragment = HDBTransfarFragment.newInstance(selectedOrder.getTradenumber(),
                        "business_type_hole", null, false, this.getClass().getName(), cityNumber);
                hdbTransfarFragment.show(getActivity().getSupportFragmentManager(), "BC_PAY");
            } else if ("1".equals(selectedOrder.getPaytype())) {
                presenter.offlinePayTrade(selectedOrder.getTradenumber(), OrderManageFragment.this);
            }
        } else {
            String cityNumber = selectedOrder.getFromcity();
            MobclickAgent.onEvent(getActivity(), "AOA010622");
            HDBTransfarFragment hdbTransfarFragment = HDBTransfarFragment.newInstance(selectedOrder.getTradenumber(),
                    "business_type_single", null, false, this.getClass().getName(), cityNumber);
            hdbTransfarFragment.show(getActivity().getSupportFragmentManager(), "BC_PAY");
        }
    }

    @Override
    public void onOrderItemCancel(OrderItemEntity orderItemEntity) {
        selectedOrder = orderItemEntity;
        showConfirmDialog(getString(R.string.message_doCancel_bc),
                getString(R.string.message_cancelgoods));
    }

    @Override
    public void appendItems(List<OrderItemEntity> itemList, int count) {
        listView.setVisibility(View.VISIBLE);
        if (orderAdapter.getCount() == 0 && itemList.size() == 0) {
            hideLoading();
        } else {
            showListContent();

            orderAdapter.addOrders(itemList);
            orderAdapter.notifyDataSetChanged();
            listView.onRefreshCompleteReset();
            if (orderAdapter.getOrders().size() >= count) {
                listView.notifyNoMoreData();
            }
        }
    }

    /**
     * 完成评价（列表中的订单）
     */
    @Override
    public void onItemTap(int position) {
        OrderItemEntity entity = selectedOrder = orderAdapter.getOrders().get(position);
        List<String> gold_data = new ArrayList<>();
        gold_data.add("10金豆");
        gold_data.add("20金豆");
        gold_data.add("50金豆");
        gold_data.add("100金豆");
        // Cleared so a gold-bean choice made in an earlier dialog is not carried into this one.
        selectedGoldAmount = "";

        View v = LayoutInflater.from(ActivityTracker.getInstance().getLastActivity()).inflate(R.layout.order_detail_rate_layout, null);
        final ImageView cancel = (ImageView) v.findViewById(R.id.order_detail_rate_close_img);
        final RatingBar ratingBar = (RatingBar) v.findViewById(R.id.order_detail_judge_ratingbar);
        final TextView rateRank = (TextView) v.findViewById(R.id.tv_rate);
        final MyGridView gv_order_detail_tag_good = (MyGridView) v.findViewById(R.id.gv_order_detail_tag);
        final EditTextWordLimit remark = (EditTextWordLimit) v.findViewById(R.id.single_remark_edittext);
        final TextView finishRate = (TextView) v.findViewById(R.id.tv_rate_done);
        final LinearLayout ll_gold_been_earn = (LinearLayout) v.findViewById(R.id.ll_gold_been_earn);
        final MyGridView mgv_good_been = (MyGridView) v.findViewById(R.id.mgv_good_been);
        final TextView tv_gold_been_rate_num = (TextView) v.findViewById(R.id.tv_gold_been_rate_num);

        goodTags = new ArrayList<>();
        badTags = new ArrayList<>();
        neutralTags = new ArrayList<>();
        tagList = new ArrayList<>();

        goodTags.add("送货速度快");
        goodTags.add("服务态度好");
        goodTags.add("货物安全送达");
        goodTags.add("主动帮忙搬运");
        badTags.add("服务态度恶劣");
        badTags.add("未按时到达");
        badTags.add("难以沟通");
        badTags.add("货物损坏 ");
        neutralTags.add("按时到达");
        neutralTags.add("服务态度较好");
        neutralTags.add("较好沟通");
        neutralTags.add("帮忙搬运");
        // The grid starts with the good tags; the rating listener swaps the set when the rating
        // changes.
        final TagAdapter tagAdapter = new TagAdapter(goodTags, ActivityTracker.getInstance().getLastActivity());
        gv_order_detail_tag_good.setAdapter(tagAdapter);
        gv_order_detail_tag_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private JoinPoint.StaticPart pointcutTagClick;

            // join point of the woven click advice
            {
                Factory factory = new Factory("OrderManagerBasic.java", getClass());
                pointcutTagClick = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$4",
                                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                        432);
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                AopEventTracker.getInstance().logItemClick(Factory.makeJP(pointcutTagClick, this, this,
                        new Object[]{arg0, arg1, Conversions.intObject(arg2), Conversions.longObject(arg3)}));
                // After toggling the tag, submit is enabled when the rating is above 4.0 or at
                // least one tag is checked, and disabled otherwise. For example, a rating of 3
                // with no tag keeps it disabled, and checking one tag enables it.
                tagAdapter.toggle(arg2);
                float start = ratingBar.getRating();
                selectedFlags = tagAdapter.getChecked();
                boolean isSelect = false;
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        isSelect = true;
                        break;
                    }
                }

                if (start > 4.0f) {
                    finishRate.setEnabled(true);
                    finishRate.setClickable(true);
                    finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                } else if (isSelect) {
                    finishRate.setEnabled(true);
                    finishRate.setClickable(true);
                    finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                } else {
                    finishRate.setEnabled(false);
                    finishRate.setEnabled(false);
                    finishRate.setBackgroundResource(R.drawable.text_labels);
                }
            }
        });
        // Above 4.0, the good tags are shown, the remark is hidden, the gold-bean tip row is
        // revealed and submit is always enabled. At or below 4.0 the tip row is hidden and submit
        // follows the tag check. Exact values pick the tags and text: 4 and 3 use the neutral
        // tags, 2 and 1 the bad tags. Any other value, such as 0, keeps the previous tags and
        // text.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                selectedFlags = tagAdapter.getChecked();
                boolean isSelect = false;
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        isSelect = true;
                        break;
                    }
                }
                if (rating > 4.0f) {
                    tagAdapter.setTags(goodTags);
                    tagAdapter.notifyDataSetChanged();
                    rateRank.setText("很满意，希望再接再厉");
                    rateRank.setTextColor(Color.parseColor("#e62828"));
                    gv_order_detail_tag_good.setVisibility(View.VISIBLE);
                    remark.setVisibility(View.GONE);
                    finishRate.setVisibility(View.VISIBLE);
                    finishRate.setEnabled(true);
                    finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);

                    ll_gold_been_earn.setVisibility(View.VISIBLE);
                } else {
                    ll_gold_been_earn.setVisibility(View.GONE);

                    if (isSelect) {
                        finishRate.setEnabled(true);
                        finishRate.setClickable(true);
                        finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                    } else {
                        finishRate.setEnabled(false);
                        finishRate.setEnabled(false);
                        finishRate.setBackgroundResource(R.drawable.text_labels);
                    }
                    if (rating == 4.0f) {
                        tagAdapter.setTags(neutralTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("比较满意，但服务仍需改善");
                    } else if (rating == 3.0f) {
                        tagAdapter.setTags(neutralTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("一般，需要改善");
                    } else if (rating == 2.0f) {
                        tagAdapter.setTags(badTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("不满意，比较差");
                    } else if (rating == 1.0f) {
                        tagAdapter.setTags(badTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("非常不满意，各方面都很差");
                    }
                    rateRank.setTextColor(Color.parseColor("#e62828"));
                    gv_order_detail_tag_good.setVisibility(View.VISIBLE);
                    remark.setVisibility(View.VISIBLE);
                    finishRate.setVisibility(View.VISIBLE);
                }
            }
        });

        // The dialog is built on the last tracked activity and stored in the shared slot, so the
        // close listeners and onEvaluateSuccess can dismiss it.
        dialog = new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity(), false).setContentView(v, false).create();
        dialog.show();
        cancel.setOnClickListener(new DialogCancelClickListener(this));
        mgv_good_been.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private JoinPoint.StaticPart pointcutGoldClick;

            // join point of the woven click advice
            {
                Factory factory = new Factory("OrderManagerBasic.java", getClass());
                pointcutGoldClick = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$7",
                                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                        532);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AopEventTracker.getInstance().logItemClick(Factory.makeJP(pointcutGoldClick, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)}));
                // The position picks the label, so position 1 stores "20金豆". That label is then
                // passed to tipAdapter to mark it selected.
                selectedGoldAmount = gold_data.get(position);
                tipAdapter.setSelectedAmount(selectedGoldAmount);
                tipAdapter.notifyDataSetChanged();
            }
        });
        finishRate.setOnClickListener(new RatingSubmitFallbackClickListener(this, ratingBar, remark, tagAdapter, entity));

        // Reads the bean balance for the tip row. On a "success" result it shows the balance and
        // builds tipAdapter from the balance and the current selection. Any other result hides the
        // row, and a parse error is only printed.
        ApiCallback<String> apiCallback = new ApiCallback<String>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("success".equals(jsonObject.getString("result"))) {
                        JSONObject tipDatajsonObject = jsonObject.getJSONObject("data");
                        myGoldAmount = tipDatajsonObject.getInt("totalamount") + "";
                        int totalamount = tipDatajsonObject.getInt("totalamount");
                        String string = new StringBuilder("(我的金豆：").append(totalamount).append(")").toString();
                        SpannableString msp = new SpannableString(string);
                        // The span starts at 6, the length of the "(我的金豆：" prefix, and ends before
                        // the closing bracket, so only the number is colored. For a balance of 120
                        // the text is 10 characters long and the span covers indexes 6 to 9.
                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#e62828")), 6, string.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_gold_been_rate_num.setText(msp);
                        tipAdapter = new GoldBeenAdapter(ActivityTracker.getInstance().getLastActivity(), gold_data, totalamount, selectedGoldAmount);
                        mgv_good_been.setAdapter(tipAdapter);
                    } else {
                        ll_gold_been_earn.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isUseCache) {
                super.onComplete(call, isUseCache);
                if (isUseCache) {
                    ll_gold_been_earn.setVisibility(View.GONE);
                }
            }
        };
        ApiFactory.create(EhuodiApi.class).selectBeanRemain(
                UserSession.getLoginResult().getApp_stoken(),
                UserSession.getLoginResult().getPartyid(), "货主").enqueue(apiCallback);
    }

    /**
     * 完成评价
     */
    public void showRateDialog(OrderItemEntity item) {

        selectedOrder = item;
        List<String> gold_data = new ArrayList<>();
        gold_data.add("10金豆");
        gold_data.add("20金豆");
        gold_data.add("50金豆");
        gold_data.add("100金豆");
        selectedGoldAmount = "";

        View v = LayoutInflater.from(ActivityTracker.getInstance().getLastActivity()).inflate(R.layout.order_detail_rate_layout, null);
        final ImageView cancel = (ImageView) v.findViewById(R.id.order_detail_rate_close_img);
        final RatingBar ratingBar = (RatingBar) v.findViewById(R.id.order_detail_judge_ratingbar);
        final TextView rateRank = (TextView) v.findViewById(R.id.tv_rate);
        final MyGridView gv_order_detail_tag_good = (MyGridView) v.findViewById(R.id.gv_order_detail_tag);
        final EditTextWordLimit remark = (EditTextWordLimit) v.findViewById(R.id.single_remark_edittext);
        final TextView finishRate = (TextView) v.findViewById(R.id.tv_rate_done);
        final LinearLayout ll_gold_been_earn = (LinearLayout) v.findViewById(R.id.ll_gold_been_earn);
        final MyGridView mgv_good_been = (MyGridView) v.findViewById(R.id.mgv_good_been);
        final TextView tv_gold_been_rate_num = (TextView) v.findViewById(R.id.tv_gold_been_rate_num);

        goodTags = new ArrayList<>();
        badTags = new ArrayList<>();
        neutralTags = new ArrayList<>();
        // tagList is reset here as well, although the grid is driven by the three lists below.
        tagList = new ArrayList<>();

        goodTags.add("送货速度快");
        goodTags.add("服务态度好");
        goodTags.add("货物安全送达");
        goodTags.add("主动帮忙搬运");
        badTags.add("服务态度恶劣");
        badTags.add("未按时到达");
        badTags.add("难以沟通");
        badTags.add("货物损坏 ");
        neutralTags.add("按时到达");
        neutralTags.add("服务态度较好");
        neutralTags.add("较好沟通");
        neutralTags.add("帮忙搬运");
        final TagAdapter tagAdapter = new TagAdapter(goodTags, ActivityTracker.getInstance().getLastActivity());
        gv_order_detail_tag_good.setAdapter(tagAdapter);
        gv_order_detail_tag_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private JoinPoint.StaticPart pointcutTagClick;

            // join point of the woven click advice
            {
                Factory factory = new Factory("OrderManagerBasic.java", getClass());
                pointcutTagClick = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$10",
                                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                        663);
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                AopEventTracker.getInstance().logItemClick(Factory.makeJP(pointcutTagClick, this, this,
                        new Object[]{arg0, arg1, Conversions.intObject(arg2), Conversions.longObject(arg3)}));
                // Same enable rule as the list-row dialog: a rating above 4.0 or any checked tag
                // enables submit.
                tagAdapter.toggle(arg2);
                float start = ratingBar.getRating();
                selectedFlags = tagAdapter.getChecked();
                boolean isSelect = false;
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        isSelect = true;
                        break;
                    }
                }

                if (start > 4.0f) {
                    finishRate.setEnabled(true);
                    finishRate.setClickable(true);
                    finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                } else if (isSelect) {
                    finishRate.setEnabled(true);
                    finishRate.setClickable(true);
                    finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                } else {
                    finishRate.setEnabled(false);
                    finishRate.setEnabled(false);
                    finishRate.setBackgroundResource(R.drawable.text_labels);
                }
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                selectedFlags = tagAdapter.getChecked();
                boolean isSelect = false;
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        isSelect = true;
                        break;
                    }
                }
                // Same rating mapping as the list-row dialog. Only ratings above 4.0 reveal the
                // gold-bean tip row and hide the remark box.
                if (rating > 4.0f) {
                    tagAdapter.setTags(goodTags);
                    tagAdapter.notifyDataSetChanged();
                    rateRank.setText("很满意，希望再接再厉");
                    rateRank.setTextColor(Color.parseColor("#e62828"));
                    gv_order_detail_tag_good.setVisibility(View.VISIBLE);
                    remark.setVisibility(View.GONE);
                    finishRate.setVisibility(View.VISIBLE);
                    finishRate.setEnabled(true);
                    finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);

                    ll_gold_been_earn.setVisibility(View.VISIBLE);
                } else {
                    ll_gold_been_earn.setVisibility(View.GONE);

                    if (isSelect) {
                        finishRate.setEnabled(true);
                        finishRate.setClickable(true);
                        finishRate.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                    } else {
                        finishRate.setEnabled(false);
                        finishRate.setEnabled(false);
                        finishRate.setBackgroundResource(R.drawable.text_labels);
                    }
                    if (rating == 4.0f) {
                        tagAdapter.setTags(neutralTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("比较满意，但服务仍需改善");
                    } else if (rating == 3.0f) {
                        tagAdapter.setTags(neutralTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("一般，需要改善");
                    } else if (rating == 2.0f) {
                        tagAdapter.setTags(badTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("不满意，比较差");
                    } else if (rating == 1.0f) {
                        tagAdapter.setTags(badTags);
                        tagAdapter.notifyDataSetChanged();
                        rateRank.setText("非常不满意，各方面都很差");
                    }
                    rateRank.setTextColor(Color.parseColor("#e62828"));
                    gv_order_detail_tag_good.setVisibility(View.VISIBLE);
                    remark.setVisibility(View.VISIBLE);
                    finishRate.setVisibility(View.VISIBLE);
                }
            }
        });

        // This replaces whatever the shared slot held. onConfirmSuccess has already closed the
        // payment helper, but not that slot.
        dialog = new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity(), false).setContentView(v, false).create();
        dialog.show();
        cancel.setOnClickListener(new DialogCloseClickListener(this));
        mgv_good_been.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private JoinPoint.StaticPart pointcutGoldClick;

            // join point of the woven click advice
            {
                Factory factory = new Factory("OrderManagerBasic.java", getClass());
                pointcutGoldClick = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$13",
                                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                        763);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AopEventTracker.getInstance().logItemClick(Factory.makeJP(pointcutGoldClick, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)}));
                // tipAdapter is the instance most recently created by a successful balance
                // response.
                selectedGoldAmount = gold_data.get(position);
                tipAdapter.setSelectedAmount(selectedGoldAmount);
                tipAdapter.notifyDataSetChanged();
            }
        });
        finishRate.setOnClickListener(new RatingSubmitClickListener(this, ratingBar, remark, tagAdapter, item));

        // Same balance handling as the list-row dialog. The adapter it builds replaces the shared
        // tipAdapter field.
        ApiCallback<String> apiCallback = new ApiCallback<String>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("success".equals(jsonObject.getString("result"))) {
                        JSONObject tipDatajsonObject = jsonObject.getJSONObject("data");
                        myGoldAmount = tipDatajsonObject.getInt("totalamount") + "";
                        int totalamount = tipDatajsonObject.getInt("totalamount");
                        String string = new StringBuilder("(我的金豆：").append(totalamount).append(")").toString();
                        SpannableString msp = new SpannableString(string);
                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#e62828")), 6, string.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_gold_been_rate_num.setText(msp);
                        tipAdapter = new GoldBeenAdapter(ActivityTracker.getInstance().getLastActivity(), gold_data, totalamount, selectedGoldAmount);
                        mgv_good_been.setAdapter(tipAdapter);
                    } else {
                        ll_gold_been_earn.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isUseCache) {
                super.onComplete(call, isUseCache);
                if (isUseCache) {
                    ll_gold_been_earn.setVisibility(View.GONE);
                }
            }
        };
        ApiFactory.create(EhuodiApi.class).selectBeanRemain(
                UserSession.getLoginResult().getApp_stoken(),
                UserSession.getLoginResult().getPartyid(), "货主").enqueue(apiCallback);
    }

    @Override
    public void onItemReject(int position) {
        selectedOrder = orderAdapter.getOrders().get(position);

        if (selectedOrder.isHoleOrderType()) {
            MobclickAgent.onEvent(getActivity(), "AOA010617");
        } else {
            MobclickAgent.onEvent(getActivity(), "AOA010621");
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String secondaryPhone = TextUtils.isEmpty(selectedOrder.getTopartymobilenumber()) ?
                selectedOrder.getTomobilenumber() : selectedOrder.getTopartymobilenumber();

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText(secondaryPhone);

        dialog = new BaseDialog.Builder(getActivity())
                .setTitle("确定拨打司机电话")
                .setContentView(v)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton("确定拨打",
                        new ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View v) {
                                PhoneDialer.callPhone(getActivity(), secondaryPhone);
                                return false;
                            }
                        }).create();
        dialog.show();
    }

    @Override
    public void onItemRefresh(int position) {
        final OrderItemEntity entity = orderAdapter.getOrder(position);

        if (serverCostDialog == null) {
            serverCostDialog = new ServerCostDialog(getActivity(), getClass().getName());
        }

        serverCostDialog.showOrderInfo(new ServerCostInfo(entity.getTradenumber(), entity.getDriverservicetotal()));
    }

    @Override
    public void onItemCall(int position) {
        OrderItemEntity entity = orderAdapter.getOrders().get(position);
        selectedOrder = entity;
        if (entity.isHoleOrderType()) {
            if (CheckUtils.isNotEmpty(entity.getTradenumber())) {
                presenter.queryOrder(entity.getTradenumber(), "tradenumber");
            } else if (CheckUtils.isNotEmpty(entity.getGoodssourcenumber())) {
                presenter.queryOrder(entity.getGoodssourcenumber(), "goodssourcenumber");
            }
        } else {
            presenter.querySingleOrder(this, selectedOrder.getTradenumber());
        }
    }

    @Override
    public void onOrderItemDelete(OrderItemEntity orderItemEntity) {
        selectedOrder = orderItemEntity;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String secondaryPhone = TextUtils.isEmpty(selectedOrder.getTopartymobilenumber()) ?
                selectedOrder.getTomobilenumber() : selectedOrder.getTopartymobilenumber();

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView valueTV = (TextView) v.findViewById(R.id.dialog_message);
        valueTV.setText(secondaryPhone);

        dialog = new BaseDialog.Builder(getActivity())
                .setTitle("确定拨打司机电话")
                .setContentView(v)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton("确定拨打",
                        new ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View v) {
                                LogBackUtil.setEventPoint("DEV", "SingleOrder", 19,
                                        "班车拨打司机电话 orderStatus " + selectedOrder.getOrderStatus());
                                PhoneDialer.callPhone(getActivity(), secondaryPhone);
                                return false;
                            }
                        }).create();
        dialog.show();
    }

    @Override
    public void onOrderItemEdit(OrderItemEntity orderItemEntity) {
        selectedOrder = orderItemEntity;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showConfirmReceiptDialog(selectedOrder);
    }

    private static JoinPoint.StaticPart pointcutOnCreate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        JoinPoint joinpoint = Factory.makeJP(pointcutOnCreate, this,
                this, savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinpoint);

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = (OrderType) getArguments().getSerializable(
                    ARG_ORDER_TYPE);
            orderStatus = (OrderItemEntity.OrderStatus) getArguments().getSerializable(ARG_ORDER_STATUS);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_pulltorefresh, container,
                false);
        bindViews();

        listView = (PullToRefreshView) rootView
                .findViewById(R.id.my_home_list);

        LoadingFootView footView = new LoadingFootView(getActivity());

        listView.setLoadingFootView(footView);

        orderAdapter = new OrderManageAdapter(getActivity());
        listView.setAdapter(orderAdapter);
        listView.setonRefreshListener(refreshListener);
        listView.setOnLoadMoreListener(loadMoreListener);
        payHelper = new EPayPasswordDialog(getActivity());
        orderAdapter.setStatusAndListener(orderStatus, this);
        listView.setOnItemClickListener(this);

        emptyHandler = new ListEmptyHandler(
                rootView.findViewById(R.id.error_layout));

        presenter.loadOrders(getActivity(), orderType, orderStatus);
        updateEmptyText();

        if (OrderItemEntity.OrderStatus.STATUS_Done.equals(orderStatus)) {
            secondaryLayout.setVisibility(View.VISIBLE);
            doneRadio.setChecked(true);
        }

        return rootView;
    }

    /**
     * No arguments are set, so onCreate keeps the Hole and OnDoing defaults.
     */
    public static OrderManageFragment newInstance() {
        return new OrderManageFragment();
    }

    /**
     * Finds the tab, filter and empty-state views. The back, tab and add views all send their
     * clicks to this fragment, so they pass through the repeat filter in aroundViewClick.
     */
    private void bindViews() {

        tabGroup = (RadioGroup) rootView
                .findViewById(R.id.om_radioGroup);
        backButton = (ImageButton) rootView
                .findViewById(R.id.left_imbt);
        holeLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_hole);
        singleLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_single);
        holeText = (TextView) rootView
                .findViewById(R.id.tv_hole);
        singleText = (TextView) rootView
                .findViewById(R.id.tv_single);
        holeLine = rootView
                .findViewById(R.id.line_hole);
        singleLine = rootView
                .findViewById(R.id.line_single);
        secondaryLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_secondary_cb);

        emptyLayout = (LinearLayout) rootView
                .findViewById(R.id.order_manager_none_layout);
        emptyAddText = (TextView) rootView
                .findViewById(R.id.order_manager_none_add);

        doneRadio = (RadioButton) rootView.findViewById(R.id.rb_done);

        backButton.setOnClickListener(this);
        holeLayout.setOnClickListener(this);
        singleLayout.setOnClickListener(this);
        emptyAddText.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    private static final String ARG_ORDER_TYPE = "arg_orderType";
    private static final String ARG_ORDER_STATUS = "arg_orderStatus";


    /**
     * Stores both filter values under the argument keys that onCreate reads back.
     */
    public static OrderManageFragment newInstance(OrderType orderTypem, OrderItemEntity.OrderStatus orderStatus) {
        OrderManageFragment hpf = new OrderManageFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_ORDER_TYPE, orderTypem);
        b.putSerializable(ARG_ORDER_STATUS, orderStatus);
        hpf.setArguments(b);
        return hpf;
    }

    /**
     * Pull-down asks the presenter to refresh with the current filters. The new first page then
     * arrives through the list callbacks.
     */
    private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {

        @Override
        public void onRefresh() {

            presenter.refreshOrders(getActivity(), orderType, orderStatus);
        }
    };

    private PullToRefreshView.OnLoadMoreListener loadMoreListener = new PullToRefreshView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page number assumes ten rows per page: 20 rows shown gives ceil(2.0) = 2, and 25
            // rows gives ceil(2.5) = 3.
            presenter.loadMoreOrders(getActivity(), orderType, orderStatus,
                    (int) Math.ceil(orderAdapter.getCount() * 1.0f / 10));
        }

    };

    /**
     * The host sets these through the setters below. handleClick calls onBack for the back button
     * and before onAdd for the add link.
     */
    public interface OnBackListener {
        void onBack();
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnAddListener {
        void onAdd();
    }

    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    /**
     * Picks the empty-state text for the current status. The SendCar and PreConfirm texts also
     * depend on orderType. Statuses with no case leave the previous text in place.
     */
    public void updateEmptyText() {
        switch (orderStatus) {
            case STATUS_DETAILED:
                emptyHandler.setEmptyText("暂无处理的订单");
                break;
            case STATUS_CANCELED:
                emptyHandler.setEmptyText("没有已取消的订单");
                break;
            case STATUS_Delivery:
                emptyHandler.setEmptyText("没有待收货的订单");
                break;
            case STATUS_OnDoing:
                emptyHandler.setEmptyText("没有进行中的订单");
                break;
            case STATUS_Done:
                emptyHandler.setEmptyText("没有已完成的订单");
                break;
            case STATUS_Evalidated:
                emptyHandler.setEmptyText("暂无订单");
                break;
            case STATUS_SendCar:
                if (orderType == OrderType.Hole) {
                    emptyHandler.setEmptyText("您没有整车货源");
                } else {
                    emptyHandler.setEmptyText("您没有零担货源");
                }
                break;
            case STATUS_PrePay:
                emptyHandler.setEmptyText("没有待确认的订单");
                break;
            case STATUS_PreConfirm:
                if (orderType == OrderType.Hole) {
                    emptyHandler.setEmptyText("没有待确认的订单");
                } else {
                    emptyHandler.setEmptyText("您没有待收货的订单");
                }
                break;
            case STATUS_OnRoad:
                emptyHandler.setEmptyText("没有运输途中的订单");
                break;
            case STATUS_PreOnRoad:
                emptyHandler.setEmptyText("没有待出车的订单");
                break;
        }
    }

    @Override
    public void onDestroy() {
        JoinPoint joinpoint = Factory.makeJP(pointcutOnDestroy, this,
                this);
        AopEventTracker.getInstance().logFragmentHide(joinpoint);
        super.onDestroy();
        refreshHandler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

    // 消息处理
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.message.equals(MessageEvent.Message.doEvaluate)) {
            refreshIfVisible();
        } else if (event.message.equals(MessageEvent.Message.needRefresh)) {
            refreshIfVisible();
        } else if (event.message.equals(MessageEvent.Message.orderCancel)) {
            scheduleRefresh();
        } else if (event.message.equals(MessageEvent.Message.offlinePayTrade)) {
            scheduleRefresh();
        } else if (event.message.equals(MessageEvent.Message.confirmOrder)) {
            scheduleRefresh();
        }
    }


    @Subscribe
    public void onEventMainThread(FleetEvent event) {

        if (event.message.equals(FleetEvent.Message.ePaySuccess)) {

            if (CheckUtils.isNotEmpty(event.getData().toString())) {

                selectedOrder.setPayment(event.getData().toString());
            } else {
                selectedOrder.setPayment(selectedOrder.getCost());
            }
            scheduleRefresh();
        }
    }

    @Subscribe
    public void onEventMainThread(OrderRefreshEvent message) {
        // Any OrderRefreshEvent schedules a reload after one second, replacing a reload that
        // is already pending.
        delayRefresh(1000);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHDBEvent(final HDBTransfarResultEvent event) {
        if ("business_type_banche".equals(event.mBusinessType) || "business_type_hole".equals(event.mBusinessType)) {
            switch (event.mResult) {
                case 1001:
                    delayRefresh(2000);
                    if (this.getClass().getName().equals(event.mTargetName)) {
                        TipUtil.showToast("恭喜您！支付成功！", false);
                    }
                    break;
                case 1003:
                    delayRefresh(2000);
                    break;
                default:
                    break;
            }
        } else if ("business_type_single".equals(event.mBusinessType)) {
            switch (event.mResult) {
                case 1001:
                    if (this.getClass().getName().equals(event.mTargetName)) {
                        TipUtil.showTipDialogOnCurrent("恭喜您！支付成功！", R.drawable.hdb_pay_success, false);
                    }
                    delayRefresh(2000);
                    break;
                case 1003:
                    delayRefresh(2000);
                    break;
                default:
                    break;
            }
        } else if ("business_type_service".equals(event.mBusinessType)) {
            presenter.loadOrders(getActivity(), orderType, orderStatus);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单列表");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reloads only after an order has been selected or the static flag is set, and only once the
     * list exists.
     */
    public void refreshIfVisible() {
        if ((selectedOrder != null || pendingRefresh) && listView != null) {
            presenter.loadOrders(getActivity(), orderType, orderStatus);
        }
    }

    /**
     * Runs the queued reloads that delayRefresh posts under what 0. It loads only after the list
     * exists, and onDestroy removes any message still waiting.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    long currentTime = System.currentTimeMillis();
                    if (listView != null) {
                        presenter.loadOrders(getActivity(), orderType, orderStatus);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {

        JoinPoint joinpoint = Factory.makeJP(pointcutOnResume,
                this, this);
        AopEventTracker.getInstance().logFragmentStart(joinpoint);

        super.onResume();

        MobclickAgent.onPageStart("订单列表");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null) {
            presenter.loadOrders(getActivity(), orderType, orderStatus);
        }
    }

    private static JoinPoint.StaticPart pointcutOnResume;

    private static JoinPoint.StaticPart pointcutOnDestroy;

    static {
        // Runs once when the class loads, so every join-point descriptor is ready before any
        // lifecycle or click method builds a join point.
        initPointcuts();
    }

    /**
     * Builds the static descriptors used by onCreate, onItemClick, onResume, onDestroy and
     * onClick. None of those static fields has an initializer, so the values set here are not
     * reset by declarations that appear later in the class body.
     */
    private static void initPointcuts() {
        Factory b = new Factory(
                "OrderManagerBasic.java", OrderManageFragment.class);
        pointcutOnCreate = b.makeSJP("method-execution", b.makeMethodSig("1", "onCreate",
                "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic", "android.os.Bundle",
                "savedInstanceState", "", "void"), 209);
        pointcutOnItemClick = b.makeSJP("method-execution", b.makeMethodSig("1", "onItemClick",
                "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic", "android.widget.AdapterView:android.view.View:int:long",
                "parent:view:position:id", "", "void"), 316);
        pointcutOnResume = b.makeSJP("method-execution", b.makeMethodSig("1", "onResume",
                "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic", "", "", "", "void"), 1120);
        pointcutOnDestroy = b.makeSJP("method-execution", b.makeMethodSig("1", "onDestroy",
                "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic", "", "", "", "void"), 1133);
        pointcutOnClick = b.makeSJP("method-execution",
                b.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic",
                        "android.view.View", "v", "", "void"), 1460);
    }
}
