/*
 * Shows VMoney transaction records in a pull-to-refresh list, with an empty placeholder and a
 * separate network-error layout. onCreate finds the views, attaches the adapter and the refresh,
 * load-more and trade-number listeners, then asks the presenter for page 0. The presenter answers
 * through the MoneyListView methods: showItems replaces the adapter rows, appendItems adds a page,
 * hideLoading switches to the error layout whose click retries page 0, and reload keeps whatever
 * is already loaded. Tapping a trade number opens one of three detail screens, chosen by the
 * number's prefix.
 */
package tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draleno.module.rpc.response.ehuodiapi.VMoney;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.OrderDetailPresenter2;
import tf56.goodstaxiowner.ui.MoneyListView;
import tf56.goodstaxiowner.ui.adapter.RechargeDetailAdapter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

/**
 * 功能：充值页面
 */

public class RechargeListDetailActivity extends MobileActivity implements MoneyListView {
    private static Logger logger = LoggerFactory.getLogger("RechargeListDetailActivity");
    /**
     * Package-visible so EmptyRetryClickListener, in the same package, can reach the presenter to
     * retry the load.
     */
    OrderDetailPresenter2 presenter = new OrderDetailPresenter2(this);
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private PullToRefreshView pullToRefreshView;
    private RechargeDetailAdapter adapter;
    private ListEmptyHandler emptyHandler;

    @Override
    public void showLoading2() {
        // Despite the name, this ends the pull gesture in its failed state rather than starting a
        // spinner.
        pullToRefreshView.onRefreshFailed();
    }

    @Override
    public void showItems(List<VMoney> items, int total) {
        pullToRefreshView.onRefreshComplete();
        showListView();
        if (items != null) {
            // The empty view shows when this page is empty, since it replaces the list.
            if (items.size() == 0) {
                // The adapter is still given the empty list so rows from an earlier load don't
                // stay behind the placeholder.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                hideEmptyView();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // Load-more stays on only while fewer rows are held than the server total: 20 rows
                // of 45 keeps it on, 45 of 45 ends paging.
                if (adapter.getCount() < total) {
                    pullToRefreshView.setLoadMoreEnable(true);
                } else {
                    pullToRefreshView.notifyNoMoreData();
                }
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "货嘀币明细";
    }

    @Override
    public void appendItems(List<VMoney> items, int total) {
        showListView();
        pullToRefreshView.onRefreshCompleteReset();
        if (items != null) {
            // The placeholder shows only when this page and the adapter are both empty; an empty
            // later page leaves the loaded rows and can still end paging below.
            if (items.size() == 0 && adapter.getCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
                // Uses the total from the latest response, so 40 rows with a total of 40 stops
                // further load-more calls.
                if (adapter.getCount() >= total) {
                    pullToRefreshView.notifyNoMoreData();
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        pullToRefreshView.onRefreshFailedReset();
        // Both the list and the placeholder are hidden so that only the error layout shows.
        emptyLayout.setVisibility(View.GONE);
        pullToRefreshView.setVisibility(View.GONE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
        // A new retry listener is set on each call, replacing the previous one.
        emptyHandler.setOnClickListener(new EmptyRetryClickListener(this));
    }

    //空白时页面显示
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        pullToRefreshView.setState(5);
    }

    //空白时不显示
    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    //list显示
    public void showListView() {
        pullToRefreshView.setVisibility(View.VISIBLE);
        // Showing the list also hides the error layout, undoing hideLoading.
        emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
    }

    private RechargeDetailAdapter.TradeNumberClickListener itemClickListener = new RechargeDetailAdapter.TradeNumberClickListener() {

        @Override
        public void onTradeNumberSelected(String tradeNumber) {

            //货主运营类型充值
            if (tradeNumber.startsWith("HUODIPD")) {
                // All three routes pass the same session token, party id, "webapp" and "GCJ02";
                // only the presenter method and the trade number differ.
                presenter.openSingleOrderDetail(RechargeListDetailActivity.this, UserSession.getLoginResult().getApp_stoken(), "webapp", tradeNumber, UserSession.getLoginResult().getPartyid(), "GCJ02");
            }
            //货主物流类型充值
            else if (tradeNumber.startsWith("HUODIRS")){
                // A trailing "AD" or "AO" is dropped before the detail lookup, so "HUODIRS123AD"
                // opens "HUODIRS123"; any other ending is kept as is. The prefix check above
                // guarantees at least seven characters, so the substring is in range.
                if ("AD".equals(tradeNumber.substring(tradeNumber.length() - 2, tradeNumber.length())) || "AO".equals(tradeNumber.substring(tradeNumber.length() - 2, tradeNumber.length()))){
                    tradeNumber = tradeNumber.substring(0, tradeNumber.length() - 2);
                }
                //跳转到物流充值详情
                presenter.openBcOrderDetail(RechargeListDetailActivity.this, UserSession.getLoginResult().getApp_stoken(), "webapp", tradeNumber, UserSession.getLoginResult().getPartyid(), "GCJ02");
            }
            //其他类型充值
            else {
                presenter.openOrderDetailInfo(RechargeListDetailActivity.this, UserSession.getLoginResult().getApp_stoken(), "webapp", tradeNumber, UserSession.getLoginResult().getPartyid(), "GCJ02");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        emptyLayout = (LinearLayout) findViewById(R.id.redpager_none);
        emptyHandler = new ListEmptyHandler(findViewById(R.id.error_layout));
        emptyImage = (ImageView) findViewById(R.id.redpaper_none_iv);
        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_order_icon));
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.redpaper_list);
        pullToRefreshView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down calls loadWaterDetail, a different presenter method from the paged
                // loadVmoneyWaterPage.
                presenter.loadWaterDetail(RechargeListDetailActivity.this);
            }
        });
        adapter = new RechargeDetailAdapter(this);
        pullToRefreshView.setAdapter(adapter);
        pullToRefreshView.setLoadingFootView(new LoadingFootView(this));
        pullToRefreshView.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page index assumes 20 rows per page: 40 rows ask for page 2, and 45
                // rows also give page 2 by integer division.
                presenter.loadVmoneyWaterPage(RechargeListDetailActivity.this, adapter.getCount() / 20, true);
            }
        });
        adapter.setListener(itemClickListener);
        // Runs last, after the adapter and listeners are in place, so the presenter's callbacks
        // find them set.
        presenter.loadVmoneyWaterPage(this, 0, false);
    }

    @Override
    public void reload() {
        pullToRefreshView.onRefreshFailedReset();
        // With nothing loaded, the placeholder is shown instead of a blank list.
        if (adapter.getCount() == 0) {
            showEmptyView();
        }
    }
}
