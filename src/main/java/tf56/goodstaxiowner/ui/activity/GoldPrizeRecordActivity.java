/*
 * Shows a paged prize draw history with pull-to-refresh and load-more, using
 * PrizeDrawDetailPresenter and GoldRecordAdapter. initViews wires the listeners and asks for page
 * 0, passing this activity as the DataListView. Through the callbacks, showItems replaces the
 * rows, appendItems adds a page, showError restores the pull view, and hideLoading shows a network
 * error screen whose retry reloads page 0. The screen is in one of three states: list, empty note,
 * or error layout.
 */
package tf56.goodstaxiowner.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draleno.module.rpc.response.ehuodiapi.LotteryDrawDetail;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.DataListView;
import tf56.goodstaxiowner.ui.adapter.GoldRecordAdapter;
import tf56.goodstaxiowner.ui.detail.PrizeDrawDetailPresenter;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

public class GoldPrizeRecordActivity extends MobileActivity implements DataListView {

    private PullToRefreshView refreshView;

    private GoldRecordAdapter prizeAdapter;
    /**
     * Package-private so RetryClickListener can call loadPage.
     */
    PrizeDrawDetailPresenter presenter;
    private LinearLayout emptyLayout;
    private ListEmptyHandler emptyHandler;

    private void initViews() {
		setTitleText("抽奖记录");
        presenter = new PrizeDrawDetailPresenter(this);

        // 下拉刷新+footview
        refreshView = (PullToRefreshView) findViewById(R.id.smlv_gold);
        emptyLayout = (LinearLayout) findViewById(R.id.fl_prize_draw_none_note);
        emptyHandler = new ListEmptyHandler(findViewById(R.id.error_layout));

        // The loading footer is set here and again after the adapter, so the later instance is the
        // one left on the view.
        refreshView.setLoadingFootView(new LoadingFootView(this));
        refreshView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override public void onRefresh() {
                presenter.loadFirstPage(GoldPrizeRecordActivity.this);
            }
        });

        // 添加adapter
        prizeAdapter = new GoldRecordAdapter(this);
        refreshView.setAdapter(prizeAdapter);

        refreshView.setLoadingFootView(new LoadingFootView(this));
        refreshView.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // The page index is the row count divided by 10. For example, 30 rows requests
                // page 3, and 34 rows also requests page 3. This call passes true, while the
                // initial and retry loads pass false.
                presenter.loadPage(GoldPrizeRecordActivity.this, prizeAdapter.getCount() / 10, true);
            }
        });
        // Initial request for page 0.
        presenter.loadPage(this, 0, false);
    }

    @Override public void showLoading2() {
        refreshView.onRefreshFailed();
    }

    @Override public void showItems(List<LotteryDrawDetail> items, int totalCount) {
        refreshView.onRefreshComplete();
        showContent();// 显示
        if (items != null) {
            // The empty note appears when nothing arrived, and the old rows are cleared. A
            // null list changes nothing.
            if (items.size() == 0) {
                // The empty list still replaces the adapter contents, so no stale draws remain
                // under the empty note.
                prizeAdapter.setItems(items);
                prizeAdapter.notifyDataSetChanged();
                showEmpty();
            } else {
                hideEmpty();
                prizeAdapter.setItems(items);
                prizeAdapter.notifyDataSetChanged();

                // For example, 10 of 40 draws keeps load-more enabled, and 40 of 40 shows the
                // no-more footer.
                if (prizeAdapter.getCount() < totalCount) {
                    refreshView.setLoadMoreEnable(true);
                } else {
                    refreshView.notifyNoMoreData();
                }

            }
        }
    }

    @Override public void appendItems(List<LotteryDrawDetail> items, int totalCount) {
        showContent();
        refreshView.onRefreshCompleteReset();// 加载成功恢复状态
        if (items != null) {
            // The empty note appears only when both the page and the adapter are empty. An empty
            // page after earlier rows adds nothing, then marks no more data once the count has
            // reached the total.
            if (items.size() == 0 && prizeAdapter.getCount() == 0) {
                showEmpty();
            } else {
                hideEmpty();
                prizeAdapter.addItems(items);
                prizeAdapter.notifyDataSetChanged();
                if (prizeAdapter.getCount() >= totalCount) {
                    refreshView.notifyNoMoreData();
                }
            }
        }
    }

    @Override public void hideLoading() {
        refreshView.onRefreshFailedReset();
        // Failure hides both the empty note and the list so that only the error layout shows.
        emptyLayout.setVisibility(View.GONE);// 加载失败时，屏蔽下拉布局
        refreshView.setVisibility(View.GONE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);// 显示失败界面
        // Each failure sets a new listener that reloads page 0.
        emptyHandler.setOnClickListener(new RetryClickListener(this));
    }

    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        // Puts the pull view in its refresh-complete state while the empty note is shown.
        refreshView.setState(PullToRefreshView.STATE_REFRESH_COMPLETE);
    }

    public void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        // Reverses hideLoading: the list is visible again and the error layout is hidden.
        refreshView.setVisibility(View.VISIBLE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
    }

    @Override public void showError() {
        // Restores the pull view after a failed load. The empty note shows only when no rows
        // exist; otherwise the rows already loaded stay on screen.
        refreshView.onRefreshFailedReset();// 加载失败恢复
        if (prizeAdapter.getCount() == 0) {
            showEmpty();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs its findViewById calls.
        setContentView(R.layout.activity_glod_recorde_layout);
        initViews();
    }

    /**
     * 加载失败后点击重新加载第一页
     */
    static class RetryClickListener implements View.OnClickListener {
        /**
         * Holds the activity strongly for as long as the error layout keeps this listener.
         */
        final GoldPrizeRecordActivity activity;

        RetryClickListener(GoldPrizeRecordActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onClick(View view)
      {
        // Same request as the initial load, so a retry starts from the first page.
        this.activity.presenter.loadPage(this.activity, 0, false);
      }
    }
}
