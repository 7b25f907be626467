/*
 * Runs a home screen where a user enters a phone number, picks an industry and a use-car option
 * from two bottom popups, and submits that demand to the server; it also offers a QR-code entry
 * and a customer-service call button. Tapping the phone field opens a keypad dialog whose listener
 * stores the number and opens the industry popup; that popup's Next listener opens the use-car
 * popup, whose commit listener calls submitDemand. The fields industryType, useCarType,
 * phoneNumber, the popups and rootView are package-visible state that the small listener classes
 * read and change. The submit reply is handled by the EventBus subscriber onResponseCallback, so
 * registration in onCreate must come before any request and lasts until onDestroy. The
 * ActivityView callbacks each close the QR prompt and then show one replacement dialog, so only
 * one such dialog is on screen at a time.
 */
package tf56.goodstaxiowner.view.module.home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.EhuodiTokenQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.contract.ActivityView;
import tf56.goodstaxiowner.presenter.QrUrlPresenter;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity;
import tf56.goodstaxiowner.view.widget.dialog.CustomKeyboardDialog;
import tf56.goodstaxiowner.view.widget.dialog.DismissConfirmDialog;
import tf56.goodstaxiowner.view.widget.dialog.KAGoodsTypeAdapter;
import tf56.goodstaxiowner.view.widget.dialog.KASuccessDialog;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ActivityView {

    /**
     * Logs the result and message text of each submit reply.
     */
    private static Logger logger = LoggerFactory.getLogger("HomeKASDSFrament");

    private TextView phoneInputView;
    private LinearLayout callLayout;

    private CustomKeyboardDialog phoneInputDialog;
    private KASuccessDialog serviceDialog;
    /**
     * Kept so dismissPopups can close the confirm dialog together with the popups.
     */
    private DismissConfirmDialog cancelDialog;

    /**
     * Inflated layout root; both popups anchor to it, and UseCarCloseClickListener reshows the
     * industry popup on it.
     */
    View rootView;
    /**
     * Each popup is built anew every time it opens and is held here only so later code can dismiss
     * or reshow it; both are null until first opened, which is why every dismiss path checks for
     * null.
     */
    PopupWindow industryPopup;
    PopupWindow useCarPopup;
    /**
     * Holds the one credit notice; each ActivityView callback dismisses a showing notice before
     * replacing it.
     */
    ConfigurableDialog messageDialog;
    /**
     * Set by onFinish and dismissed at the start of every callback that follows, and in
     * onDestroyView.
     */
    Dialog qrDialog;

    /**
     * Set in onCreate; setUserVisibleHint acts only once it is true.
     */
    protected boolean created = false;

    /**
     * The chosen values are not cleared after a submit, so reopening a popup preselects the last
     * choice through its adapter.
     */
    String industryType;
    String useCarType;
    String phoneNumber;
    QrUrlPresenter demandPresenter;
    private String[] industryTypes;
    private String[] useCarTypes;
    private KAGoodsTypeAdapter industryAdapter;
    private KAGoodsTypeAdapter useCarAdapter;
    /**
     * Registered with the host HomeActivity only while this page is visible; see
     * setUserVisibleHint.
     */
    private HomeActivity.TouchListener touchListener;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 278 dp at density 2.75
     * gives 764.5 + 0.5 = 765 px.
     */
    private int dpToPx(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5);
    }

    public static HomeFragment newInstance() {
        // Returns an instance of the subclass HomeKASDSFrament_, typed as HomeFragment.
        HomeFragment fragment = new HomeKASDSFrament_();
        return fragment;
    }

    /**
     * Must run before either popup opens, because grid taps index these arrays by position.
     */
    private void loadOptions() {
        industryTypes = getResources().getStringArray(R.array.industry_type);
        useCarTypes = getResources().getStringArray(R.array.UseCar);
    }

    private void bindListeners() {
        // A touch-down anywhere in the host activity while a popup shows asks for confirmation
        // instead of closing the popup directly.
        touchListener = new HomeActivity.TouchListener() {
            @Override
            public void onDispatchTouch(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (industryPopup != null && industryPopup.isShowing()) {
                        showCancelDialog();
                    }
                    if (useCarPopup != null && useCarPopup.isShowing()) {
                        showCancelDialog();
                    }
                }
            }
        };

        // The three ids here are the cases handled in onClick; rootView must already be inflated,
        // which onCreateView ensures.
        phoneInputView.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_qrcode).setOnClickListener(this);
    }

    /**
     * Builds a new full-width popup, 278 dp tall, at the bottom of rootView on every call, and
     * passes the current industryType to the adapter so an earlier pick stays highlighted.
     */
    final void showIndustryPopup() {
        View popupView = LayoutInflater.from(TfApplication.getInstance()).inflate(
                R.layout.choose_industry_layout, null);

        industryPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(278));
        // Only on API level 18 is the popup made focusable with a background and outside touches
        // enabled; on other levels these keep their PopupWindow defaults.
        if (Build.VERSION.SDK_INT == 18) {
            industryPopup.setFocusable(true);
            industryPopup.setBackgroundDrawable(new PaintDrawable());
            industryPopup.setOutsideTouchable(true);
            industryPopup.setTouchable(true);
        }
        ImageView closeView = (ImageView) popupView.findViewById(R.id.iv_industry_close);
        GridView industryGridView = (GridView) popupView.findViewById(R.id.gv_industry);
        TextView nextView = (TextView) popupView.findViewById(R.id.goods_type_next);

        closeView.setOnClickListener(new IndustryCloseClickListener(this));
        nextView.setOnClickListener(new IndustryNextClickListener(this));

        industryAdapter = new KAGoodsTypeAdapter(getActivity(), industryTypes, industryType);
        industryGridView.setAdapter(industryAdapter);
        // A tap stores the item text itself, not its index, and redraws the grid so only that item
        // shows as selected.
        industryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                industryType = industryTypes[position];
                industryAdapter.setSelectedType(industryType);
                industryAdapter.notifyDataSetChanged();
            }
        });

        industryPopup.setAnimationStyle(R.style.MyPopAnim);
        industryPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same structure as showIndustryPopup, but for the use-car choice; IndustryNextClickListener
     * calls it after closing the industry popup.
     */
    final void showUseCarPopup() {
        View popupView = LayoutInflater.from(TfApplication.getInstance()).inflate(
                R.layout.usecar_pop_layout, null);

        useCarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(278));

        if (Build.VERSION.SDK_INT == 18) {
            useCarPopup.setFocusable(true);
            useCarPopup.setBackgroundDrawable(new PaintDrawable());
            useCarPopup.setOutsideTouchable(true);
            useCarPopup.setTouchable(true);
        }
        ImageView closeView = (ImageView) popupView.findViewById(R.id.iv_usecar_close);
        GridView useCarGridView = (GridView) popupView.findViewById(R.id.gv_usecar);
        TextView committedView = (TextView) popupView.findViewById(R.id.tv_commit_carnum);

        useCarAdapter = new KAGoodsTypeAdapter(getActivity(), useCarTypes, useCarType);
        useCarGridView.setAdapter(useCarAdapter);
        useCarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                useCarType = useCarTypes[position];
                useCarAdapter.setSelectedType(useCarType);
                useCarAdapter.notifyDataSetChanged();
            }
        });

        closeView.setOnClickListener(new UseCarCloseClickListener(this));
        committedView.setOnClickListener(new UseCarCommitClickListener(this));

        useCarPopup.setAnimationStyle(R.style.MyPopAnim);
        useCarPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the demand asynchronously behind a loading dialog; onResponseCallback, which
     * subscribes to EhuodiTokenQuery, dismisses the loader and acts on the reply.
     */
    final void submitDemand() {
        MobclickAgent.onEvent(getActivity(), "AOA010504");
        LoadingDialog.show(getActivity(), true);
        EhuodiApi authApi = ApiFactory.create(EhuodiApi.class);
        // Appends the city suffix to the stored area name before sending.
        String city = UserSession.getString(getActivity(), "selectedAreaName") + "市";
        authApi.insertDemandInfo(industryType, city, "2", phoneNumber, useCarType)
                .enqueue(RpcCallbackFactory.create(EhuodiTokenQuery.class));
    }

    /**
     * Creates a new confirm dialog on every call; its cancel action closes whichever popup is
     * showing, which drops the demand, and its continue action leaves everything as it is.
     */
    final void showCancelDialog() {
        cancelDialog = new DismissConfirmDialog(getActivity(),
                "确定取消用车需求吗", "取消提交", "再等等", -1);
        cancelDialog.showDialog();
        if (cancelDialog != null) {
            cancelDialog.setListener(new DismissConfirmDialog.DismissListener() {
                @Override
                public void onCancel() {
                    if (useCarPopup != null && useCarPopup.isShowing()) {
                        useCarPopup.dismiss();
                    }
                    if (industryPopup != null && industryPopup.isShowing()) {
                        industryPopup.dismiss();
                    }
                }

                @Override
                public void onContinue() {
                }

            });
        }
    }

    /**
     * Creates the success dialog and routes its call action to the service phone dialog.
     */
    private void showServiceDialog() {
        serviceDialog = new KASuccessDialog(getActivity());
        serviceDialog.setListener(new KASuccessDialog.OnCallUsListener() {
            @Override
            public void onCallUs() {
                showServicePhoneDialog();
            }
        });
    }

    /**
     * Treats the message as QR content and opens KAQrcodeActivity with it, after first closing the
     * QR prompt.
     */
    @Override
    public void showMessage(String message) {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }

        KAQrcodeActivity.start(getActivity(), message);

    }

    /**
     * Replaces any QR prompt or earlier notice with a one-button notice that the credit quota is
     * too low for QR shipping.
     */
    @Override
    public void showLoading() {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }

        if(messageDialog != null && messageDialog.isShowing()) {
            // 之前的先取消
            messageDialog.dismiss();
        }

        messageDialog = new BaseDialog.Builder(this.getActivity(), true)
                .setTitle("无法发货")
                .setMessage("当前授信额度不足，暂时\n无法使用二维码发货")
                .addPositiveButton("知道了", null)
                .create();
        messageDialog.show();
    }

    /**
     * Replaces any QR prompt or earlier notice with a notice that the user is not a credit
     * customer, with a second button that dials the service line.
     */
    @Override
    public void hideLoading() {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }

        if(messageDialog != null && messageDialog.isShowing()) {
            // 之前的先取消
            messageDialog.dismiss();
        }

        messageDialog = new BaseDialog.Builder(this.getActivity(), true)
                .setTitle("无法发货")
                .setMessage("您当前不是我们授信客户\n请联系我们进行授信")
                .addNegativeButton("暂不联系", null)
                .addPositiveButton("拨打电话", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        PhoneDialer.callPhone(getActivity(), "000000000000");
                        return false;
                    }
                })
                .create();
        messageDialog.show();
    }

    /**
     * Replaces any QR prompt or earlier notice with a one-button notice that the credit quota is
     * frozen.
     */
    @Override
    public void onRetry() {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }

        if(messageDialog != null && messageDialog.isShowing()) {
            // 之前的先取消
            messageDialog.dismiss();
        }

        messageDialog = new BaseDialog.Builder(this.getActivity(), true)
                .setTitle("无法发货")
                .setMessage("您的授信额度已冻结，暂时\n无法使用二维码发货")
                .addPositiveButton("知道了", null)
                .create();
        messageDialog.show();
    }

    /**
     * Exposes the host activity through the ActivityView interface.
     */
    @Override
    public Activity getActivity2() {
        return this.getActivity();
    }

    /**
     * Builds and shows a new dialog on every call; the dial action uses ActivityTracker's last
     * activity rather than this fragment's activity.
     */
    protected void showServicePhoneDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message1, null);
        TextView tv = (TextView) view.findViewById(R.id.dialog_message);
        tv.setText("客服电话：0000-00000000\n每天07:30-20:00，竭诚为您服务");

        new BaseDialog.Builder(getActivity(), false).setBottomViewPadded(view, false)
                .addNegativeButton(getString(R.string.message_CANCEL), null)
                .addPositiveButton("拨打电话", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        PhoneDialer.callPhone(ActivityTracker.getInstance().getLastActivity(), "0000-00000000");
                        return false;
                    }
                }).create().show();
    }

    /**
     * Shows the QR opening prompt; its try button repeats the request with "1" through
     * QrTryClickListener, while the first request from onClick sends "0".
     */
    @Override
    public void onFinish() {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ka_qrcodeopen_dialog, null, false);
        qrDialog = new PopupDialog().createDialog(getActivity(), contentView);

        View tryBtn = contentView.findViewById(R.id.tv_try);
        tryBtn.setOnClickListener(new QrTryClickListener(this));

        qrDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_phone:
                // Opens a new keypad dialog on each tap; PhoneInputListener takes the entered
                // number and starts the popup flow.
                phoneInputDialog = new CustomKeyboardDialog(getActivity());
                phoneInputDialog.setListener(new PhoneInputListener(this));
                break;
            case R.id.tv_qrcode:
                // Logged-in users request the QR URL; other users are sent to login with request
                // code 10001.
                if (UserSession.getBoolean(getActivity(), UserSession.LOGIN_FLAG_KEY)) {
                    demandPresenter.requestQrUrl(this, "0");
                } else {
                    getActivity().startActivity(VCodeLoginActivity.createIntentAfterLogin(getActivity(), 10001));
                }
                break;
            case R.id.ll_call:
                // Call customer service.
                MobclickAgent.onEvent(getActivity(), "AOA010506");
                showServicePhoneDialog();
                break;
        }
    }

    /**
     * The order matters: rootView and the two views must be assigned before bindListeners uses
     * them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kasds_layout, container, false);
        phoneInputView = (TextView) rootView.findViewById(R.id.tv_input_phone);
        callLayout = (LinearLayout) rootView.findViewById(R.id.ll_call);
        demandPresenter = new QrUrlPresenter();
        bindListeners();
        loadOptions();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // Registration spans the fragment's whole lifetime rather than its view's, and is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Dialogs and popups are closed before the view goes away so they do not outlive it.
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }
        dismissPopups();
        if(messageDialog != null && messageDialog.isShowing()) {
            // 之前的先取消
            messageDialog.dismiss();
        }
        super.onDestroyView();
    }

    /** Closes the two popups and the cancel dialog where they show. */
    private void dismissPopups() {
        if (industryPopup != null && industryPopup.isShowing()) {
            industryPopup.dismiss();
        }
        if (useCarPopup != null && useCarPopup.isShowing()) {
            useCarPopup.dismiss();
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to PermissionHelper after the default handling.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs on the main thread for each EhuodiTokenQuery posted; the result "success" closes the
     * use-car popup and creates the service dialog, any other result shows the server message as a
     * toast, and only a failed call goes to handleError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(EhuodiTokenQuery query) {
        LoadingDialog.dismiss();
        // Stays true only when the call itself failed, because both branches under isSuccess clear
        // it.
        boolean needRetry = true;
        if (query.isSuccess()) {
            EhuodiApiBase<String> t = (EhuodiApiBase) query.getBody();
            String result = t.getResult();
            String message = t.getMessage();
            logger.info(result);
            logger.info(message);
            if ("success".equals(result)) {
                needRetry = false;
                useCarPopup.dismiss();
                showServiceDialog();
            } else {
                needRetry = false;
                TipUtil.showToast(message, false);
            }
        }
        if (needRetry) {
            query.handleError(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                ((HomeActivity) getActivity()).addTouchListener(touchListener);
            } else {
                ((HomeActivity) getActivity()).removeTouchListener(touchListener);
                dismissPopups();
            }
        }
    }
}
