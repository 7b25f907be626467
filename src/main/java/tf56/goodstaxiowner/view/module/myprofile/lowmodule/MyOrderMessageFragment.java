/*
 * Shows the message center in a PullToRefreshView and implements MessageView so MyMessagePresenter
 * can push results back to it. onCreateView wires the views and listeners, then starts the first
 * load. Pull-to-refresh reloads page 0, and load-more asks for the page after the items already
 * shown. The list, an empty view and the ListEmptyHandler error layout share the screen, and each
 * callback toggles them so the fitting one is visible. Item clicks go through retryListener to the
 * presenter, which opens the matching order screen.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

/**
 * 消息中心
 */
public class MyOrderMessageFragment extends Fragment implements MessageView {
	/**
	 * Package-private because RetryClickListener reads it directly.
	 */
	MyMessagePresenter presenter;
	private ListEmptyHandler emptyHandler;
	private View rootView;
	private OrderChoiceAdapter adapter;
	private LinearLayout emptyView;
	private PullToRefreshView refreshView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Created before any listener that uses it and before the first load below.
		this.presenter = new MyMessagePresenter(this);

		this.rootView = inflater.inflate(R.layout.frgament_message_center,
				container, false);
		this.emptyView = (LinearLayout) rootView.findViewById(R.id.message_none);
		this.emptyHandler = new ListEmptyHandler(
				rootView.findViewById(R.id.error_layout));

		this.refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.redpaper_list);

		// retryListener is a field initializer, so it already exists here even though it is
		// declared further down.
		this.adapter = new OrderChoiceAdapter(getContext(), retryListener);
		refreshView.setLoadingFootView(new LoadingFootView(getActivity()));
		refreshView
				.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						presenter.loadFirstPage(getActivity());
					}
				});
		refreshView.setAdapter(adapter);
		refreshView
				.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
					// For example, with 10 items loaded the request is page 2, which is offset 10
					// in the presenter.
					@Override
					public void onLoadMore() {
						// 每页5条，按已加载条数计算下一页
						presenter.loadPage(getActivity(), adapter.getCount()
								/ 5, true);

					}
				});
		// Initial load of page 0; its result comes back through showRefreshResult, like a
		// pull-to-refresh.
		presenter.loadPage(getActivity(), 0, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void showRefreshResult(List<MyMessageEntry> messages, int pageCount) {
		refreshView.onRefreshComplete();
		showContent();
		if (messages != null) {
			// The empty view shows when nothing arrived, since a refresh replaces what is listed. A null
			// list also counts as empty.
			if (messages.size() == 0) {
				// Setting the empty list clears the rows left over from an earlier load.
				adapter.setMessages(messages);
				adapter.notifyDataSetChanged();
				showEmpty();
			} else {
				hideEmpty();
				adapter.setMessages(messages);
				adapter.notifyDataSetChanged();

				// The loaded item count is compared with pageCount. With 5 items and a pageCount
				// of 12, load-more stays on. With a pageCount of 5, or 0 when the response had
				// none, loading ends.
				if (adapter.getCount() <pageCount) {
					refreshView.setLoadMoreEnable(true);
				} else {
					refreshView.notifyNoMoreData();
				}
			}
		} else {
			// The adapter's previous rows are left in place behind the empty view.
			showEmpty();
		}
	}

	/**
	 * Appends to the list instead of replacing it. An empty page while items already exist still
	 * takes the else branch: it adds nothing and ends loading only when the count has reached
	 * pageCount.
	 */
	@Override
	public void showLoadMoreResult(List<MyMessageEntry> messages, int pageCount) {
		showContent();
		refreshView.onRefreshCompleteReset();
		if (messages != null) {
			if (messages.size() == 0 && adapter.getCount() == 0) {
				showEmpty();
			} else {
				hideEmpty();
				adapter.addMessages(messages);
				adapter.notifyDataSetChanged();
				// Otherwise load-more stays as the refresh left it.
				if (adapter.getCount() >= pageCount) {
					refreshView.notifyNoMoreData();
				}
			}
		} else {
			showEmpty();
		}

	}

	@Override
	public void stopRefreshing() {
		// List contents and visibility are left unchanged.
		refreshView.onRefreshFailed();

	}

	@Override
	public void stopLoadingMore() {
		refreshView.onRefreshFailedReset();
		// A failed load-more with no items loaded shows the empty view.
		if (adapter.getCount() == 0) {
			showEmpty();
		}
	}

	/**
	 * Hides both the list and the empty view so only the error layout shows, and arms it to reload
	 * page 0 when tapped. showContent brings the list back later.
	 */
	@Override
	public void showNetworkError() {
		refreshView.onRefreshFailedReset();
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);
		// 网络异常显示网络异常界面
		emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
		emptyHandler.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * Only the empty view's visibility changes here; the list view itself is not hidden.
	 */
	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		refreshView.setState(5);
	}

	public void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Each result callback calls this first, which undoes the hiding done by showNetworkError.
	 */
	public void showContent() {
		refreshView.setVisibility(View.VISIBLE);
		emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
	}

	public OrderChoiceAdapter getAdapter() {
		return adapter;
	}

	public void reloadData() {
		// Same path as pull-to-refresh: page 0 is loaded again and replaces the list.
		this.presenter.loadFirstPage(getActivity());

	}

	/**
	 * Routes adapter item clicks to the presenter. Other orders open by goods source number, and
	 * single orders are fetched by trade number before their screen opens.
	 */
	OrderChoiceAdapter.OrderChoiceListener retryListener = new OrderChoiceAdapter.OrderChoiceListener() {

		@Override
		public void onOtherOrderClick(String goodsSourceNumber) {
			presenter.openOrderDetail(getActivity(), goodsSourceNumber);
		}

		@Override
		public void onSingleOrderClick(final String tradeNumber) {
			presenter.openOrderByTradeNumber(getActivity(), tradeNumber);

		}

		@Override
		public void onGoldBeanClick() {

		}
	};
}
