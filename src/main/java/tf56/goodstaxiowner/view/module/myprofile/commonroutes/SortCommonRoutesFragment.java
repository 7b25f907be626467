/*
 * Shows the user's saved common routes in a pull-to-refresh list and lets the user pick one or add
 * a new one. onCreateView builds the list, its adapter, the empty-state handler and a
 * RoutePlanCsLoader given this fragment, then requests the routes. Public methods such as
 * setRoutes, showEmptyView and showNetworkError update the list and the empty state. Picking a row
 * posts the route entity on EventBus and reports a click on its id to the server. Lifecycle calls
 * and item clicks are logged to AopEventTracker through join points prepared once in a static
 * block. The fragment is registered on the default EventBus from onCreate to onDestroy.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ehuodi.EhuodiAccountQuery;
import com.draleno.module.rpc.ehuodi.EhuodiSecretQuery;
import com.draleno.module.rpc.ehuodi.EhuodiStringQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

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
import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.routeplan.RoutePlanCsLoader;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

public class SortCommonRoutesFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * These are set by initJoinPoints when the class loads and reused for every logged lifecycle
	 * call or item click.
	 */
	private static JoinPoint.StaticPart onResumeJoinPoint = null;
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
	private static JoinPoint.StaticPart onDestroyJoinPoint = null;
	private static JoinPoint.StaticPart onItemClickJoinPoint = null;

	static {
		initJoinPoints();
	}

	public PullToRefreshView listView;
	private CommonRoutesAdapter routeAdapter;
	TextView addButton;
	ListEmptyHandler emptyHandler;
	private CommonRotesEntity selectedRoute;
	/**
	 * editable and selectedRoute are read only when a CommonRoutesAdapter is built (in
	 * onCreateView or setRoutes), so changing them affects the next adapter, not the current one.
	 */
	private boolean editable = false;
	private int position = 0;
	private ConfigurableDialog loadingDialog = null;
	/**
	 * Sent as the second argument of loadRoutePlan; it also decides which analytics event
	 * refreshRoutes records.
	 */
	private String routeType = "1";
	/**
	 * Created in onCreateView; setRoutes clears and refills this same list rather than replacing
	 * it.
	 */
	private List<CommonRotesEntity> routes;

	RoutePlanCsLoader commonRoutesPresenter;

	/**
	 * Called by AddClickListener when the add button is tapped; it opens AddCommonRoutesActivity
	 * with no extras.
	 */
	final void startAddRoute() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AddCommonRoutesActivity.class);
		startActivity(intent);
	}

	// Static join points for the tracked lifecycle and click methods
	private static void initJoinPoints() {
		Factory factory = new Factory("SortCommonRoutesFragement.java",
				SortCommonRoutesFragment.class);
		onResumeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume",
						"tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragement",
						"", "", "", "void"), 99);
		onCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate",
						"tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragement",
						"android.os.Bundle", "savedInstanceState", "", "void"), 127);
		onDestroyJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDestroy",
						"tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragement",
						"", "", "", "void"), 134);
		onItemClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick",
						"tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragement",
						"android.widget.AdapterView:android.view.View:int:long",
						"parent:view:position:id", "", "void"), 171);
	}

	// 刷新ui数据
	private void refreshRoutes() {
		// Does nothing until onCreateView has created the loader and the list, so a visibility
		// change that arrives before the view exists is ignored.
		if (commonRoutesPresenter != null) {
			if (listView != null) {
				LoadingDialog.show(getActivity());
				commonRoutesPresenter.loadRoutePlan(UserSession
						.getLoginResult().getPartyid(), routeType,
						UserSession.ROUTE_PLAN_TYPE, "100", "GCJ02", UserSession
								.getLoginResult().getApp_stoken());
				// The default type "1" records one event; any other value, including null, records
				// the other.
				if ("1".equals(routeType)) {
					MobclickAgent.onEvent(getActivity(), "AOA010357");
				} else {
					MobclickAgent.onEvent(getActivity(), "AOA010358");
				}
			}
		}
	}

	public void setSelectedRoute(CommonRotesEntity route) {
		this.selectedRoute = route;
	}

	/**
	 * The result only goes to routeCallback, which logs the body or the failure, so nothing on
	 * screen changes.
	 */
	public void addClickNum(String routePlanId) {
		ApiFactory.create(EhuodiApi.class)
				.addClickNumCommonRoutes(
						UserSession.getLoginResult().getApp_stoken(),
						routePlanId).enqueue(routeCallback);
	}

	private Callback<EhuodiApiBase<String>> routeCallback = new Callback<EhuodiApiBase<String>>() {
		@Override
		public void onFailure(Call<EhuodiApiBase<String>> call, Throwable e) {
			LogUtil.logException(e);
		}

		@Override
		public void onResponse(Call<EhuodiApiBase<String>> call,
				Response<EhuodiApiBase<String>> response) {
			if (response.body() != null) {
				LogUtil.logPrint(response.body());
			}
		}
	};

	/**
	 * Needs onCreateView to have run, since it uses the routes list and listView created there. A
	 * null or empty input shows the empty state; otherwise the entries are copied into the
	 * fragment's own list. A new adapter is built each time so the current editable and
	 * selectedRoute apply.
	 */
	public void setRoutes(List<CommonRotesEntity> routes) {
		this.routes.clear();
		if (routes == null || routes.size() <= 0) {
			showEmptyView();
		} else {
			this.routes.addAll(routes);
			hideEmptyLayout();
		}
		routeAdapter = new CommonRoutesAdapter(getActivity(), editable,
				selectedRoute, this.routes);
		listView.setAdapter(routeAdapter);
	}

	public void setEditable(boolean flag) {
		this.editable = flag;
	}

	public void showEmptyView() {
		// Posted to the UI thread so it can be called from a background callback. Clearing the
		// listener drops any retry handler set by showNetworkError.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addButton.setVisibility(View.VISIBLE);
				emptyHandler.setEmptyIconRes(R.drawable.address_none);
				emptyHandler.setEmptyText("常用地址里还没有东西呢");
				emptyHandler.showState(ListEmptyHandler.ErrorType.NODATA);
				emptyHandler.setOnClickListener(null);
			}
		});
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public void showNetworkError() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
				// The add button is hidden only when no network is available. The empty view
				// becomes a retry target through RetryClickListener.
				if (!NetworkChecker.getInstance().isNetworkAvailable()) {
					addButton.setVisibility(View.GONE);
				} else {
					addButton.setVisibility(View.VISIBLE);
				}
				emptyHandler.setOnClickListener(new RetryClickListener(
						SortCommonRoutesFragment.this));
			}
		});
	}

	public void hideEmptyLayout() {
		// Unlike the two show methods, this runs on the calling thread.
		emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
	}

	public void stopRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		try {
			// The fragment open is logged before super.onCreate. Any throwable is rethrown
			// unchanged through rethrowUnchecked.
			JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this,
					savedInstanceState);
			AopEventTracker.getInstance().logFragmentOpen(joinPoint);
			super.onCreate(savedInstanceState);
			EventBus.getDefault().register(this);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.sort_commonroutes_layout,
				container, false);
		// refreshRoutes and the refresh listener below both rely on this loader.
		commonRoutesPresenter = new RoutePlanCsLoader(this);
		listView = (PullToRefreshView) contentView
				.findViewById(R.id.commonroutes_layout_list);

		// 初始化listview
		routes = new ArrayList<>();
		// Starts with an empty list; data arrives later through setRoutes.
		routeAdapter = new CommonRoutesAdapter(getActivity(), editable,
				selectedRoute, routes);
		listView.setAdapter(routeAdapter);
		listView.setOnItemClickListener(this);

		emptyHandler = new ListEmptyHandler(contentView.findViewById(R.id.error_layout));
		addButton = (TextView) contentView.findViewById(R.id.common_none_add);
		addButton.setOnClickListener(new AddClickListener(this));

		// Pull-to-refresh reloads with the same arguments as refreshRoutes, but without the
		// loading dialog or analytics events.
		listView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				commonRoutesPresenter.loadRoutePlan(
						UserSession.getLoginResult().getPartyid(), routeType,
						UserSession.ROUTE_PLAN_TYPE, "100", "GCJ02", UserSession
								.getLoginResult().getApp_stoken());
			}
		});

		refreshRoutes();
		return contentView;
	}

	@Override
	public void onDestroy() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
			// The hide is logged before super.onDestroy; unregistering pairs with the register
			// call in onCreate.
			AopEventTracker.getInstance().logFragmentHide(joinPoint);
			super.onDestroy();
			EventBus.getDefault().unregister(this);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Primitive arguments are boxed through Conversions because join point arguments are
			// objects.
			JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
					new Object[]{parent, view, Conversions.intObject(position),
							Conversions.longObject(id)});
			AopEventTracker.getInstance().logItemClick(joinPoint);
			MobclickAgent.onEvent(getActivity(), "AOA010317");
			CommonRotesEntity routePlan = (CommonRotesEntity) parent.getAdapter()
					.getItem(position);
			// Rows whose adapter item is null are skipped: nothing is posted and no click is
			// reported.
			if (routePlan != null) {
				EventBus.getDefault().post(routePlan);
				addClickNum(routePlan.getRouteplanid());
			}
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResponseCallback(EhuodiStringQuery stringQuery) {
		// All three handlers set the list to state 2 when their query event arrives on the main
		// thread. The null check covers events that arrive before onCreateView.
		if (listView != null) {
			listView.setState(2);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResponseCallback(EhuodiSecretQuery secretQuery) {
		if (listView != null) {
			listView.setState(2);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResponseCallback(EhuodiAccountQuery accountQuery) {
		if (listView != null) {
			listView.setState(2);
		}
	}

	@Override
	public void onResume() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
			AopEventTracker.getInstance().logFragmentStart(joinPoint);
			super.onResume();
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Reloads each time the fragment becomes visible. refreshRoutes also runs at the end
			// of onCreateView, so the first showing can load twice.
			refreshRoutes();
		}
	}

	// Rethrows the given throwable unchanged, without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The generic cast lets a checked throwable leave a method without declaring it. The
		// RuntimeException return type lets callers write "throw rethrowUnchecked(...)" so the
		// catch branch is known to end there.
		throw (T) thrown;
	}
}
