/*
 * Shows a paged gold bean history list with pull-to-refresh and load-more, using
 * GoldDetailPresenter and GoldBeenDetailAdapter. initViews wires the listeners and requests page
 * 0, passing this activity as the view. Through the OrderListView callbacks, showItems replaces
 * the rows, appendItems adds a page, and hideLoading swaps the list for a network error screen
 * with retry. The screen is in one of three states: list, empty note, or error layout.
 */
package tf56.goodstaxiowner.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draleno.module.rpc.response.ehuodiapi.GoldenBeanRecord;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.OrderListView;
import tf56.goodstaxiowner.ui.adapter.GoldBeenDetailAdapter;
import tf56.goodstaxiowner.ui.detail.GoldDetailPresenter;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

public class GoldBeenDetailActivity extends MobileActivity implements OrderListView {

	private PullToRefreshView refreshView;
	private LinearLayout emptyLayout;
	private ListEmptyHandler emptyHandler;
	/**
	 * Package-private so RetryClickListener can reach it.
	 */
	GoldDetailPresenter presenter;
	private GoldBeenDetailAdapter adapter;

	private void initViews() {

		setTitleText("金豆明细");
		presenter = new GoldDetailPresenter(this);

		// 下拉刷新+footview
		refreshView = (PullToRefreshView) findViewById(R.id.smlv_gold_detail);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_gold_detail_none);
		emptyHandler = new ListEmptyHandler(findViewById(R.id.error_layout));

		refreshView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				presenter.loadFirstPage(GoldBeenDetailActivity.this);
			}
		});

		// 添加adapter
		adapter = new GoldBeenDetailAdapter(this);
		refreshView.setAdapter(adapter);

		refreshView.setLoadingFootView(new LoadingFootView(this));
		refreshView.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

				// The page index comes from the current row count, which assumes 10 rows per page.
				// For example, 20 rows gives page 2, and 25 rows also gives 2 by integer division.
				// This call passes true, while the first load and retry pass false.
				presenter.loadPage(GoldBeenDetailActivity.this,
					adapter.getCount() / 10, true);

			}
		});
		// First load of page 0 at creation.
		presenter.loadPage(this, 0, false);

	}

	@Override
	public void showLoading2() {
		refreshView.onRefreshFailed();
	}

	@Override
	public void showItems(List<GoldenBeanRecord> items, int totalCount) {
		refreshView.onRefreshComplete();
		showContent();// 显示
		if (items != null) {
			// The empty layout appears when nothing arrived, and the old rows are cleared. A
			// null list changes nothing.
			if (items.size() == 0) {
				// The empty list is still set, so rows from an earlier load are cleared.
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				showEmpty();
			} else {
				hideEmpty();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();

				// For example, 10 rows of 25 enables load-more, while 25 of 25 shows the no-more
				// footer.
				if (adapter.getCount() < totalCount) {
					refreshView.setLoadMoreEnable(true);
				} else {
					refreshView.notifyNoMoreData();
				}

			}
		}
	}

	@Override
	public void appendItems(List<GoldenBeanRecord> items, int totalCount) {
		showContent();
		refreshView.onRefreshCompleteReset();// 加载成功恢复状态
		if (items != null) {
			// An empty page while rows are already shown goes to the else branch: nothing is
			// added, and the no-more footer appears once the count has reached the total.
			if (items.size() == 0 && adapter.getCount() == 0) {
				showEmpty();
			} else {
				hideEmpty();
				adapter.addItems(items);
				adapter.notifyDataSetChanged();
				if (adapter.getCount() >= totalCount) {
					refreshView.notifyNoMoreData();
				}
			}
		}
	}

	@Override
	public void hideLoading() {
		refreshView.onRefreshFailedReset();
		// The error layout replaces both the list and the empty note; showContent hides it again
		// on the next success.
		emptyLayout.setVisibility(View.GONE);// 加载失败时，屏蔽下拉布局
		refreshView.setVisibility(View.GONE);
		emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);// 显示失败界面
		// A new listener is set on each failure; the retry reloads page 0.
		emptyHandler.setOnClickListener(new RetryClickListener(this));
	}

	public void showEmpty() {
		emptyLayout.setVisibility(View.VISIBLE);
		// Puts the pull view in its refresh-complete state even though no rows are shown.
		refreshView.setState(PullToRefreshView.STATE_REFRESH_COMPLETE);

	}

	public void hideEmpty() {
		emptyLayout.setVisibility(View.GONE);
	}

	public void showContent() {
		refreshView.setVisibility(View.VISIBLE);
		emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
	}

	@Override
	public void reload() {
		// Keeps any rows already shown; the empty note appears only when none were ever loaded.
		refreshView.onRefreshFailedReset();// 加载失败恢复
		if (adapter.getCount() == 0) {
			showEmpty();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_been_detail_layout);
		initViews();

	}

	/**
	 * 加载失败后点击重新加载第一页
	 */
	static class RetryClickListener implements View.OnClickListener {
	    final GoldBeenDetailActivity activity;

	    RetryClickListener(GoldBeenDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    // Retries page 0 with the same flag as the first load.
	    this.activity.presenter.loadPage(this.activity, 0, false);
	  }
	}
}
