/*
 * Shows the owner's fleet drivers in a pull-to-refresh list, with entry points to a driver map, a
 * search screen, per-driver details and a signing flow. onCreate inflates the layout, wires the
 * views and list, then asks MyFleetPresenter to load. The presenter answers through the
 * FleetDriverView callbacks showItems and showLoading2, which switch between the list, an empty
 * state and a network-error state, all drawn through the one emptyHandler. Tapping the sign entry
 * first fetches the account's certification info from the server, and it opens sign history only
 * when the required documents are reviewed; otherwise it shows an authentication dialog. onResume
 * reloads only when the "isDataChanged" preference is set, and then clears it.
 */
package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.UpLoadApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.titlebar.TitleBar;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.map.module.FleetDriverMap;
import tf56.goodstaxiowner.presenter.MyFleetPresenter;
import tf56.goodstaxiowner.ui.FleetDriverView;
import tf56.goodstaxiowner.ui.adapter.FleetAdapter;
import tf56.goodstaxiowner.utils.AuthUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.fleet.myfleet.SearchFleetActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoActivity;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

/**
 * 我的车队页面
 */
public class MyFleetActivity extends MobileActivity implements FleetDriverView {
    private static final Logger logger = LoggerFactory.getLogger("MyFleetActivity");
    /**
     * Built at field initialisation with this activity as its view, so it exists before onCreate
     * runs and can call back into showItems or showLoading2.
     */
    MyFleetPresenter presenter = new MyFleetPresenter(this);
    /**
     * Overwritten on every list tap and keeps the last tapped driver.
     */
    private FleetDriverInfoEntry selectedDriver;
    private FleetAdapter driverAdapter;
    private PullToRefreshView refreshView;
    private TextView driverCountText;
    private View driverLocationLayout, driverCountLayout;
    private ListEmptyHandler emptyHandler;
    /**
     * Holds the single authentication dialog, so showAuthDialog can dismiss an earlier one before
     * building a new one.
     */
    private ConfigurableDialog authDialog = null;

    /**
     * 地图位置监听器
     */
    private View.OnClickListener driverLocationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(MyFleetActivity.this, "AOP020406");
            Intent intent = new Intent();
            intent.setClass(MyFleetActivity.this, FleetDriverMap.class);
            startActivity(intent);

        }
    };

    /**
     * 签约点击监听器
     */
    private View.OnClickListener driverSignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The certification check only starts an asynchronous request here, so the analytics
            // event below is sent at once, whatever the server later answers.
            checkAuthentication(MyFleetActivity.this);
            MobclickAgent.onEvent(MyFleetActivity.this, "AOA020414");
        }
    };

    TitleBar.OnTitleBarRightClickedListener titleBarRightListener = new TitleBar.OnTitleBarRightClickedListener() {
        @Override
        public void onTitleBarRightClicked(View btnView) {
            Intent intent = new Intent();
            intent.setClass(MyFleetActivity.this, SearchFleetActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Reads the token and party id from the logged-in session, so a login result must exist before
     * this is called. The request names the document types whose status it wants as one
     * dash-joined string; the result is handled in onSuccess below.
     */
    private void checkAuthentication(final Activity activity) {
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        // 请求服务器获取个人账号信息
        ApiFactory.create(UpLoadApi.class).getOwnerInfo(partyid, "法人身份证-营业执照-道路运输经营许可证-真实头像-个人身份证", "webapp",
                app_stoken).enqueue(new ApiCallback<ShuttleApiBase<NewPartyInfoEntity>>(activity) {

            @Override
            public void onSuccess(@NonNull ShuttleApiBase<NewPartyInfoEntity> info) {
                super.onSuccess(info);
                // An error response or a null body is only logged, so the user sees no dialog and
                // no navigation.
                if (info != null && !info.isError()) {
                    NewPartyInfoEntity partyInfo = info.getData();
                    if (partyInfo != null) {

                        // Caches the fetched party info both in memory and under the "authkey" key
                        // before any status is checked.
                        UserSession.partyInfo = partyInfo;
                        UserSession.putObject(activity, "authkey", UserSession.partyInfo);
                        String partytype = UserSession.getLoginResult().getPartytype();
                        // An empty party type, or a value other than "个人" and "企业", leaves the
                        // stored flag untouched and shows nothing.
                        if (CheckUtils.isNotEmpty(partytype)) {
                            if (partytype.equals("个人")) {
                                String idcardauthstatus = partyInfo.getIdcardauthstatus();
                                if (CheckUtils.isNotEmpty(idcardauthstatus)) {
                                    // For a "个人" account only the ID-card status decides: it must
                                    // equal "已审核".
                                    if ("已审核".equals(idcardauthstatus)) {
                                        UserSession.putString(ActivityTracker.getInstance().getLastActivity(),
                                                "authentication", "true");
                                        // 跳转历史签约页面
                                        startActivity(SignHistoryActivity.createIntent(MyFleetActivity.this));
                                        // Returning here skips the reset and dialog below, so
                                        // reaching them means the status was empty or not yet
                                        // reviewed.
                                        return;
                                    }
                                }

                                // Stored as an empty string, which keeps the "authentication" flag
                                // in step with the server status that was just fetched.
                                UserSession.putString(ActivityTracker.getInstance().getLastActivity(),
                                        "authentication", "");
                                showAuthDialog(MyFleetActivity.this, "通过实名认证方可发布签约\n请上传并认证身份信息",
                                        false);

                            } else if (partytype.equals("企业")) {
                                String legalidcardauthstatus = partyInfo.getLegalidcardauthstatus();
                                String businesslicenseauthstatus = partyInfo.getBusinesslicenseauthstatus();
                                if (CheckUtils.isNotEmpty(legalidcardauthstatus)
                                        && CheckUtils.isNotEmpty(businesslicenseauthstatus)) {
                                    // Both statuses must be reviewed; for example, a reviewed
                                    // business license with a pending legal-person ID falls
                                    // through to the dialog.
                                    if ("已审核".equals(legalidcardauthstatus)
                                            && "已审核".equals(businesslicenseauthstatus)) {
                                        UserSession.putString(BaseApplication.getInstance(), "authentication", "true");
                                        // 跳转历史签约页面
                                        startActivity(SignHistoryActivity.createIntent(MyFleetActivity.this));
                                        return;
                                    }
                                }

                                UserSession.putString(BaseApplication.getInstance(), "authentication", "");
                                showAuthDialog(MyFleetActivity.this, "通过实名认证方可发布签约\n请上传并认证身份信息",
                                        false);

                            }
                        }

                    }
                } else {
                    LoggerFactory.getLogger("DataCache").info("getOwnerInfo res null");
                }
            }

            @Override
            public void onComplete(Call<ShuttleApiBase<NewPartyInfoEntity>> call, boolean error) {
                super.onComplete(call, error);
                // Runs after both success and failure, and logs whether the call ended with an
                // error.
                LoggerFactory.getLogger("DataCache").info("getOwnerInfo finish hasError:{}", error);
            }
        });
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; setupList also
     * relies on refreshView being set here.
     */
    private void initViews() {
        driverLocationLayout = findViewById(R.id.driver_location_Layout);
        driverCountLayout = findViewById(R.id.driver_count_layout);
        driverCountText = (TextView) findViewById(R.id.driver_count);
        refreshView = (PullToRefreshView) findViewById(R.id.myfleet_list);

        // emptyHandler wraps error_layout and serves the empty, network-error and hidden states.
        emptyHandler = new ListEmptyHandler(findViewById(R.id.error_layout));
        driverLocationLayout.setOnClickListener(driverLocationClickListener);

        // 签约监听器
        findViewById(R.id.driver_sign_layout).setOnClickListener(driverSignClickListener);
    }

    private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull calls the presenter's plain refresh; the first load and retries use
            // refreshWithActivity instead.
            presenter.refresh();
        }
    };

    private AdapterView.OnItemClickListener driverItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row is read through the list's own adapter, and only the driver's party
            // id is passed on to the details screen.
            selectedDriver = (FleetDriverInfoEntry) parent.getAdapter().getItem(position);
            // 跳转司机信息页面
            startActivity(DriverInfoActivity.newIntent(MyFleetActivity.this, selectedDriver.getPartyid()));
        }
    };

    /**
     * The listener and adapter are attached before the first load is requested, so a result
     * delivered to showItems finds driverAdapter already set.
     */
    private void setupList() {
        refreshView.setonRefreshListener(refreshListener);
        driverAdapter = new FleetAdapter(this);
        refreshView.setAdapter(driverAdapter);
        driverAdapter.notifyDataSetChanged();
        refreshView.setOnItemClickListener(driverItemClickListener);
        presenter.refreshWithActivity(this);
    }

    @Override
    public void showLoading2() {
        // Shows the network-error state: the list is hidden, the error layout is shown, and
        // tapping it asks the presenter to load again.
        refreshView.setState(5);
        refreshView.setVisibility(View.GONE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
        emptyHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshWithActivity(MyFleetActivity.this);
            }
        });
    }

    /**
     * Dismisses a dialog that is still showing, so only one is visible at a time. The cancel
     * button only logs an analytics event, and the confirm button starts AuthUtils.fetchAuthInfo.
     */
    public void showAuthDialog(final Activity activity, String msg, final boolean isShowing) {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_content_message, null);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(msg);

        authDialog = new BaseDialog.Builder(activity, true).setTitle("认证邀请")
                .setBottomView(view)
                .addNegativeButton(CheckUtils.Res.getString(R.string.message_cancel_see), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View button) {
                        // 友盟统计
                        MobclickAgent.onEvent(activity, "AOA010343");
                        return false;
                    }
                }).addPositiveButton(CheckUtils.Res.getString(R.string.immediate_authentication), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View button) {
                        MobclickAgent.onEvent(activity, "AOA010342");
                        AuthUtils.fetchAuthInfo(MyFleetActivity.this, false);
                        return false;
                    }
                }).create();
        authDialog.show();
    }

    @Override
    public void showItems(List<FleetDriverInfoEntry> items) {
        // An empty list shows the empty state and hides the count. Otherwise the error layout is
        // hidden and the count is shown; for example, three drivers give "(3名)". In both cases the
        // adapter receives the items and the refresh indicator is stopped.
        refreshView.setVisibility(View.VISIBLE);
        // Only a non-null list with zero entries counts as empty here.
        if (items != null && items.size() == 0) {
            showEmptyView();
            driverCountText.setVisibility(View.GONE);
            driverCountLayout.setVisibility(View.GONE);
        } else {
            hideErrorLayout();
            driverLocationLayout.setVisibility(View.VISIBLE);
            driverCountLayout.setVisibility(View.VISIBLE);
            driverCountText.setVisibility(View.VISIBLE);
            driverCountText.setText("(" + items.size() + "名)");
        }

        driverAdapter.setDrivers(items);
        driverAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh indicator whichever branch ran above.
        refreshView.onRefreshComplete();
    }

    @Override
    protected String getTitleText() {
        return "我的车队";
    }

    public void showEmptyView() {
        // Also clears the adapter, so drivers from an earlier load don't stay visible under the
        // empty state; its click listener is removed, so tapping the empty view does not reload.
        emptyHandler.setEmptyIconRes(R.drawable.ic_myfleat_empty);
        emptyHandler.setEmptyText(" ");
        emptyHandler.showState(ListEmptyHandler.ErrorType.NODATA);
        emptyHandler.setOnClickListener(null);
        driverAdapter.clear();
        driverAdapter.notifyDataSetChanged();
        refreshView.setState(5);
    }

    public void hideErrorLayout() {
        // Called whenever drivers are shown, so an earlier empty or error state does not cover the
        // list.
        emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout first, then the title bar, views and list, and setupList
        // fires the first load.
        super.onCreate(savedInstanceState);
        logger.info("onCreate={},savedInstanceState={}", this, savedInstanceState);
        setContentView(R.layout.activity_myfleet_layout);

        getTitleBar().setRightText("搜索");
        getTitleBar().setOnTitleBarRightClickedListener(titleBarRightListener);

        initViews();
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean isDataChanged = PreferenceUtils.getBoolean("isDataChanged", false);
        logger.info("onResume={}, isDataChanged={}", this, isDataChanged);
        // The flag is reset after the reload, so each change triggers only one reload on resume.
        if (isDataChanged) {
            presenter.refreshWithActivity(this);
            PreferenceUtils.putBoolean("isDataChanged", false);
        }

    }
}
