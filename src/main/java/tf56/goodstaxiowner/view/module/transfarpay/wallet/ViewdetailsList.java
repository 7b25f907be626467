/*
 * Bill details screen: a pull-to-refresh list backed by DetailsListAdapter and filled by
 * WalletDetailPresenter through the BalanceDetailsView callbacks. onCreate requests page 0,
 * pull-down asks for the first page again, and load-more asks for the next page based on the
 * current item count. showItems replaces the list and appendItems adds to it; both keep load-more
 * enabled while fewer items than total are shown. Tapping an item opens an order detail screen
 * chosen by the order id prefix.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.WalletDetailPresenter;
import tf56.goodstaxiowner.ui.BalanceDetailsView;
import tf56.goodstaxiowner.ui.adapter.DetailsListAdapter;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;

public class ViewdetailsList extends MobileActivity implements BalanceDetailsView{

    private static Logger logger =
            LoggerFactory.getLogger("ViewdetailsList");
    private PullToRefreshView refreshView;
    private DetailsListAdapter adapter;
    /**
     * Built at field init with this activity as the view; its callbacks touch views that are
     * assigned only in onCreate.
     */
    private WalletDetailPresenter presenter = new WalletDetailPresenter(this);


    private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            presenter.loadFirstPage(ViewdetailsList.this);
        }
    };

    private DetailsListAdapter.OnOrderClickListener itemClickListener = new DetailsListAdapter.OnOrderClickListener() {
        @Override
        public void onOrderClick(String orderId) {

            // HUODIPD ids open the single-order detail and HUODIRS ids the BC order detail; any
            // other id goes to the generic order detail, keyed by trade number.
            if(orderId.startsWith("HUODIPD")){//单笔订单详情
                Intent intent = SingleOrderDetail.createIntent(ViewdetailsList.this, orderId);
                startActivity(intent);
            }else if (orderId.startsWith("HUODIRS")) {//零担订单详情
                Intent intent = NewBcOrderdetail.createIntent(ViewdetailsList.this, orderId);
                startActivity(intent);
            } else {//其他订单详情
                Intent inIntent = new Intent(ViewdetailsList.this, NewOrderDetailInfo.class);
                inIntent.putExtra(NewOrderDetailInfo.tradeNumberExtra, orderId);
                startActivity(inIntent);
            }
        }
    };




    @Override
    public void showLoading2() {
        // Ends the refresh indicator and shows the empty view, leaving the list contents as they
        // are.
        refreshView.onRefreshComplete();
        showEmptyView();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showItems(List<ViewdetailsEntry> list, int total) {
        emptyView.setVisibility(View.GONE);
        refreshView.onRefreshComplete();
        adapter.setDetails(list);
        adapter.notifyDataSetChanged();
        // Example: 20 items shown with a total of 45 keeps load-more on; 45 of 45 tells the view
        // there is no more data.
        if (adapter.getCount() < total) {
            refreshView.setLoadMoreEnable(true);
        } else {
            refreshView.notifyNoMoreData();
        }
    }

    @Override
    public void appendItems(List<ViewdetailsEntry> list, int total) {
        refreshView.onRefreshComplete();
        adapter.addDetails(list);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() < total) {
            refreshView.setLoadMoreEnable(true);
        } else {
            refreshView.notifyNoMoreData();
        }
    }





    @Override
    public void refresh() {
        refreshView.setState(PullToRefreshView.STATE_REFRESHING);
    }

    private LinearLayout emptyView;

    /** 显示空数据视图 */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);
        emptyView = (LinearLayout) findViewById(R.id.message_none);
        setTitleText("账单明细");
        refreshView = (PullToRefreshView)findViewById(R.id.redpaper_list);
        refreshView.setonRefreshListener(refreshListener);
        refreshView.setLoadingFootView(new LoadingFootView(this));
        refreshView.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Integer division by 20 gives the page index: 40 items ask for page 2, and 45
                // items also give 2.
                presenter.loadPage(ViewdetailsList.this,adapter.getCount() / 20, true);
            }
        });
        adapter=new DetailsListAdapter(this);
        refreshView.setAdapter(adapter);
        adapter.setOnOrderClickListener(itemClickListener);
        // First load passes false as the last argument, unlike load-more, which passes true.
        presenter.loadPage(this, 0, false);
    }




}
