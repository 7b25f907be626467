/*
 * Shows the user's saved routes in a pull-to-refresh list and lets them add, edit, delete or pick
 * a route. onCreateView builds the list, attaches the click listener classes of this package and
 * starts a load through RoutePlanLoader. setRoutes, showEmptyView, showNetworkError and
 * stopRefreshing take the outcome of that load. Delete and other results come back as EventBus
 * events, which the onResponseCallback methods handle on the main thread between registration in
 * onCreate and unregistration in onDestroy. The lifecycle methods and item clicks are each logged
 * to AopEventTracker through a JoinPoint built from a static part.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.EhuodiAccountQuery;
import com.draleno.module.rpc.ehuodi.EhuodiSecretQuery;
import com.draleno.module.rpc.ehuodi.EhuodiStringQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.routeplan.RoutePlanLoader;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

/**
 * 常用路线Fragment
 */
public class CommonRoutesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * This single list object is handed to the adapter when it is built. setRoutes clears and
     * refills it in place instead of replacing it, then notifies the adapter.
     */
    private List<CommonRotesEntity> routes = new ArrayList<CommonRotesEntity>();
    /**
     * Created in onCreateView; until then it is null, which setUserVisibleHint checks before
     * loading.
     */
    RoutePlanLoader presenter;
    public PullToRefreshView routeListView;
    private CommonRoutesAdapter adapter;
    private LinearLayout addLayout;
    private RelativeLayout titleLayout;
    private Button goodsTypeButton;
    private TextView manageRouteText;
    /**
     * Read only when the adapter is built in onCreateView, so it has to be set before the view is
     * created to take effect.
     */
    private CommonRotesEntity selectedRoute;
    ListEmptyHandler emptyHandler;
    /**
     * Used by BackButtonClickListener when the back button is tapped; set through setBackListener.
     */
    BackClickListener backListener;
    TextView noneAddText;
    private ImageButton backButton;
    /**
     * When null, item taps are only tracked and nothing is selected or counted.
     */
    private RouteSelectListener routeSelectListener;
    /**
     * Read in onCreateView for the title bar and in showRouteList for the add bar, so set it
     * before the view is created.
     */
    private boolean showTitle = false;
    private int mode = 0;
    /**
     * Holds the current delete dialog so that showDeleteDialog can dismiss an open one before it
     * builds a new one.
     */
    private ConfigurableDialog dialog = null;

    /**
     * The click-count request only logs the body or the failure. The screen does not change on
     * either result.
     */
    private Callback<EhuodiApiBase<String>> addClickCallback = new Callback<EhuodiApiBase<String>>() {
        @Override
        public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
            if (null != response.body()) {
                LogUtil.logPrint(response.body());
            }
        }

        @Override
        public void onFailure(Call<EhuodiApiBase<String>> call, Throwable t) {
            LogUtil.logException(t);
        }
    };


    /**
     * Finds the views, builds the adapter and starts the first load with a loading dialog. The
     * loading dialog is dismissed in stopRefreshing or in the delete result handler.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.commonroutes_layout, container, false);
        presenter = new RoutePlanLoader(this);
        manageRouteText = (TextView) v.findViewById(R.id.commonroutes_layout_manageroute);
        titleLayout = (RelativeLayout) v.findViewById(R.id.commonroutes_layout_title);
        addLayout = (LinearLayout) v.findViewById(R.id.commonroutes_add_layout);
        goodsTypeButton = (Button) v.findViewById(R.id.btn_goodstype_dialog);
        backButton = (ImageButton) v.findViewById(R.id.left_imbt);
        // The title bar appears only when showTitle was set to true before this call.
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        routeListView = (PullToRefreshView) v.findViewById(R.id.commonroutes_layout_list);
        adapter = new CommonRoutesAdapter(getActivity(), showTitle, selectedRoute, routes);
        routeListView.setAdapter(adapter);
        routeListView.setOnItemClickListener(this);
        // Pull-to-refresh repeats the exact request of the first load below: the same party id,
        // route plan type, "100" and "GCJ02".
        routeListView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadRoutePlan(UserSession.getLoginResult().getPartyid(), UserSession.ROUTE_PLAN_TYPE, "100",
                        "GCJ02", UserSession.getLoginResult().getApp_stoken());
            }
        });
        emptyHandler = new ListEmptyHandler(v.findViewById(R.id.error_layout));
        noneAddText = (TextView) v.findViewById(R.id.common_none_add);
        // The empty-state text and the goods-type button both lead to openAddRoute through their
        // own listeners.
        noneAddText.setOnClickListener(new NoneAddClickListener(this));
        goodsTypeButton.setOnClickListener(new AddButtonClickListener(this));
        manageRouteText.setOnClickListener(new ManageRouteClickListener(this));
        backButton.setOnClickListener(new BackButtonClickListener(this));
        LoadingDialog.show(getActivity());
        presenter.loadRoutePlan(UserSession.getLoginResult().getPartyid(), UserSession.ROUTE_PLAN_TYPE, "100",
                "GCJ02", UserSession.getLoginResult().getApp_stoken());
        return v;
    }

    /**
     * Opens AddCommonRoutesActivity with no extras. editRoute uses the same activity but passes
     * the route data and isAdd false.
     */
    final void openAddRoute() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddCommonRoutesActivity.class);
        startActivity(intent);
    }

    /**
     * The position is an index into routes. A tap on "删除" sends the delete only while the list is
     * non-empty and larger than the position.
     */
    public void showDeleteDialog(final int position) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        String message = getString(R.string.message_deleteroutes);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_message, null);
        TextView textView = (TextView) contentView.findViewById(R.id.dialog_message);
        textView.setText(message);
        this.dialog = new BaseDialog.Builder(getActivity(), false)
                .setBottomView(contentView)
                .addNegativeButton("删除", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View mRootView) {
                        if (CheckUtils.isNotEmpty(routes)) {
                            if (routes.size() > position) {
                                LoadingDialog.show(getActivity(), true);
                                MobclickAgent.onEvent(getActivity(), "AOA010316");
                                // The reply is typed as EhuodiSecretQuery, the type handled by
                                // onResponseCallback(EhuodiSecretQuery) below.
                                ApiFactory
                                        .create(EhuodiApi.class)
                                        .deleteCommonRoutes(UserSession.getLoginResult().getApp_stoken(),
                                                "webapp",
                                                routes.get(position).getRouteplanid())
                                        .enqueue(RpcCallbackFactory.create(EhuodiSecretQuery.class));
                                dialog.dismiss();
                            }
                        }
                        return true;
                    }
                }).addPositiveButton(getString(R.string.message_think), null).create();
        dialog.show();
    }

    /**
     * Results for this type and for EhuodiAccountQuery call setState(2) on the list. The null
     * check covers events that arrive before onCreateView has built the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(EhuodiStringQuery query) {
        if (routeListView != null)
            routeListView.setState(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(EhuodiAccountQuery query) {
        if (routeListView != null)
            routeListView.setState(2);
    }

    /**
     * Always dismisses the loading dialog. A query that is not successful changes nothing else. A
     * successful one shows the server message either way, but only a result equal to "success",
     * ignoring case, calls setState(2) on the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(EhuodiSecretQuery query) {
        LoadingDialog.dismiss();
        if (query.isSuccess()) {
            if (!"success".equalsIgnoreCase(query.getBody().getResult())) {
                TipUtil.showToast(query.getBody().getMessage(), false);
                return;
            } else {
                TipUtil.showToast(query.getBody().getMessage(), false);
                if (routeListView != null)
                    routeListView.setState(2);
            }
        }
    }

    /**
     * Only stores the route; the adapter already built keeps the value it received in
     * onCreateView.
     */
    public void setSelectedRoute(CommonRotesEntity selectedRoute) {
        this.selectedRoute = selectedRoute;
    }

    /**
     * Sends the route's click count and does not wait for the reply; addClickCallback only logs
     * it.
     */
    public void recordRouteClick(String routeplanid) {
        ApiFactory.create(EhuodiApi.class)
                .addClickNumCommonRoutes(UserSession.getLoginResult().getApp_stoken(), routeplanid)
                .enqueue(addClickCallback);
    }

    /**
     * 设置 fragment listView item点击  埋点
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is logged to the tracker before any check, so it is recorded even when no
        // RouteSelectListener is set.
        JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        AopEventTracker.getInstance().logItemClick(joinPoint);
        if (routeSelectListener != null) {
            MobclickAgent.onEvent(getActivity(),"AOA010317");
            // The route is read from the AdapterView's adapter at this position. A null item skips
            // both the callback and the click count.
            CommonRotesEntity route = (CommonRotesEntity) parent.getAdapter().getItem(position);
            if (route != null) {
                routeSelectListener.onRouteSelected(route);
                recordRouteClick(route.getRouteplanid());
            }
        }
    }

    /**
     * The old routes are cleared first, so null or an empty list leaves the list empty and shows
     * the empty state. For example, passing two routes fills the list and shows it, and passing
     * null shows the "none added" view.
     */
    public void setRoutes(List<CommonRotesEntity> commonRotes) {
        routes.clear();
        if (commonRotes != null && commonRotes.size() > 0) {
            routes.addAll(commonRotes);
            showRouteList();
        } else {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    public void setBackListener(BackClickListener backListener) {
        this.backListener = backListener;
    }

    public void setRouteSelectListener(RouteSelectListener routeSelectListener) {
        this.routeSelectListener = routeSelectListener;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Posted to the UI thread, so the caller may be on any thread. It hides the add bar, shows the
     * "none added" text and sets a null click listener on the empty layout, which drops any retry
     * listener set by showNetworkError.
     */
    public void showEmptyView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addLayout.setVisibility(View.GONE);
                noneAddText.setVisibility(View.VISIBLE);
                emptyHandler.setEmptyIconRes(R.drawable.address_none);
                emptyHandler.setEmptyText("常用地址里还没有东西呢");
                emptyHandler.showState(ListEmptyHandler.ErrorType.NODATA);
                emptyHandler.setOnClickListener((View.OnClickListener) null);
            }
        });
    }

    /**
     * A position outside the list does nothing. getRouteplanpoints() must be Serializable at
     * runtime or the cast throws.
     */
    public void editRoute(int position) {
        if (CheckUtils.isNotEmpty(routes)) {
            if (routes.size() > position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddCommonRoutesActivity.class);
                intent.putExtra("routeplanpointsEntityList", (Serializable) routes.get(position).getRouteplanpoints());
                intent.putExtra("routeplanid", routes.get(position).getRouteplanid());
                intent.putExtra("isAdd", false);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * The runnable shows the network error state and puts a RetryClickListener on it.
     */
    public void showNetworkError() {
        getActivity().runOnUiThread(new NetworkErrorRunnable(this));
    }

    /**
     * The add bar is shown only in the mode without a title; the error layout is hidden in both
     * modes.
     */
    public void showRouteList() {
        if (!showTitle) {
            addLayout.setVisibility(View.VISIBLE);
        }
        emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
    }

    /**
     * Ends the pull-to-refresh animation and closes the loading dialog opened before a load.
     */
    public void stopRefreshing() {
        routeListView.onRefreshComplete();
        LoadingDialog.dismiss();
    }

    /**
     * This can be called before onCreateView, so both the list and the presenter are checked for
     * null. Each time the fragment becomes visible it calls setState(2) and reloads the routes
     * with a loading dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(routeListView!=null){
                routeListView.setState(2);
            }
            if (routeListView != null && presenter != null) {
                LoadingDialog.show(getActivity());
                presenter.loadRoutePlan(UserSession.getLoginResult().getPartyid(), UserSession.ROUTE_PLAN_TYPE, "100",
                        "GCJ02", UserSession.getLoginResult().getApp_stoken());
            }
        }
    }

    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    @Override
    public void onResume() {
        // Logged before super.onResume(), so the tracker sees the start even if the superclass
        // throws.
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        super.onResume();
    }

    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * 设置 fragment 打开 埋点
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The open is logged first. EventBus registration comes after super.onCreate and must
        // match the unregister in onDestroy.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);//fragment 打开 埋点
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    @Override
    public void onDestroy() {
        // Unregistering here stops the onResponseCallback methods from running after the fragment
        // is destroyed.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRoutesFragement.java", CommonRoutesFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume",
                "tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragement", "", "", "", "void"), 143);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module" +
                        ".myprofile.commonroutes.CommonRoutesFragement", "android.os.Bundle", "savedInstanceState", "", "void"),
                164);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy",
                "tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragement", "", "", "", "void"), 170);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view" +
                        ".module.myprofile.commonroutes.CommonRoutesFragement",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 213);
    }


    /**
     * Set through setRouteSelectListener; its presence is what makes list items selectable.
     */
    public interface RouteSelectListener {
        void onRouteSelected(CommonRotesEntity route);
    }

    /**
     * Called by BackButtonClickListener when the back button is tapped.
     */
    public interface BackClickListener {
        void onBackClick();
    }
}
