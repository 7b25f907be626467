/*
 * Shows the user's red-packet coupons in a pull-to-refresh list backed by CouponRecordsAdapter,
 * while RedPaperPresenter does the loading. onCreate wires pull-down to reload and scrolling to
 * the end to loadPage, then asks for the first page. The presenter answers through
 * showRefreshData, showLoadMoreData, showNetworkError and the retry methods, which switch between
 * the list and the empty/error panel and set the refresh view's state. The tracker and
 * MobclickAgent record page open, resume and pause.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.adapter.CouponRecordsAdapter;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.transfarpay.wallet2.RedPaperPresenter;

public class RedPaperCouponsActivity extends MobileActivity {
    private CouponRecordsAdapter couponAdapter;
    private PullToRefreshView refreshView;
    private LinearLayout errorLayout;

    private LinearLayout noneLayout;
    private TextView noneTextView;
    private ImageView noneImageView;
    RedPaperPresenter presenter;

    private static final Logger logger = LoggerFactory.getLogger("RedPaperCouponsActivity");
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    static {
        createJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        presenter = new RedPaperPresenter(this);
        setContentView(R.layout.activity_red_paper_coupons);
        setTitleText(getString(R.string.coupons_title));
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);

        noneLayout = (LinearLayout) findViewById(R.id.redpager_none);
        noneTextView = (TextView) findViewById(R.id.redpager_none_text);
        noneImageView = (ImageView) findViewById(R.id.redpaper_none_iv);

        refreshView = (PullToRefreshView) findViewById(R.id.redpaper_list);
        refreshView.setLoadingFootView(new LoadingFootView(this));
        refreshView.setOnLoadMoreListener(new PullToRefreshView
                .OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Assumes 20 items per page; for example, 40 items request page 40/20+1 = 3, and
                // 45 items also give 3 through integer division.
                presenter.loadPage(couponAdapter.getCount() / 20 + 1);
            }
        });

        refreshView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        });
        couponAdapter = new CouponRecordsAdapter(this);
        refreshView.setAdapter(couponAdapter);
        // Called only after the adapter is attached, so the first results have a list to fill.
        presenter.loadFirstPage();

    }

    /**
     * Shows the empty panel with the no-coupons text; the image is not reset here.
     */
    public void showLoading2() {
        noneLayout.setVisibility(View.VISIBLE);
        noneTextView.setText(getString(R.string.redpaper_coupons_none_text));
    }

    /**
     * Replaces the list. A null or empty result clears the adapter and shows the empty panel.
     * Otherwise the adapter's item count is compared with totalPages: 20 items against 35 keeps
     * load-more on, while 35 or more ends paging.
     */
    public void showRefreshData(List<RedPacket> results, int totalPages) {
        refreshView.setVisibility(View.VISIBLE);
        refreshView.onRefreshComplete();
        if (results == null || results.size() == 0) {
            couponAdapter.setRedPackets(new ArrayList<RedPacket>());
            couponAdapter.notifyDataSetChanged();
        }
        if (results == null) {
            showLoading2();
        } else if (results != null && results.size() == 0) {
            showLoading2();
        } else {
            couponAdapter.setRedPackets(results);
            couponAdapter.notifyDataSetChanged();
            //加载更多开关
            if (couponAdapter.getRedPackets().size() < totalPages) {
                refreshView.setLoadMoreEnable(true);
            } else {
                refreshView.notifyNoMoreData();
            }
        }
    }

    /**
     * Appends a page. An empty or null page changes nothing in the list, but the count check below
     * still runs, so paging ends once the item count reaches totalPages.
     */
    public void showLoadMoreData(List<RedPacket> results, int totalPages) {
        refreshView.setVisibility(View.VISIBLE);
        refreshView.onRefreshCompleteReset();
        if (results != null && results.size() > 0) {
            couponAdapter.addRedPackets(results);
            couponAdapter.notifyDataSetChanged();
        }
        if (couponAdapter.getRedPackets().size() >= totalPages) {
            refreshView.notifyNoMoreData();
        }
    }

    /**
     * Hides the list entirely and reuses the empty panel with the network-error text and icon.
     */
    public void showNetworkError() {
        refreshView.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
        noneTextView.setText(R.string.error_view_network_error_click_to_refresh);
        noneImageView.setBackgroundResource(R.drawable.page_icon_network);
    }

    public void hideEmpty() {
        noneLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the panel and puts the pull-down header into its failed state.
     */
    public void retryRefresh() {
        hideEmpty();
        refreshView.onRefreshFailed();
    }

    /**
     * Clears the panel and puts the load-more footer into its failed state.
     */
    public void retryLoadMore() {
        hideEmpty();
        refreshView.onRefreshFailedReset();
    }

    /**
     * Builds the onCreate and onResume descriptors once at class load.
     */
    private static void createJoinPoints() {
        Factory jp = new Factory("RedPaperCouponsActivity.java", RedPaperCouponsActivity.class);
        onCreateJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.RedPaperCouponsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 41);
        onResumeJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.transfarpay.RedPaperCouponsActivity", "", "", "", "void"), 70);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The tracker logs the page start before super.onResume, and MobclickAgent.onResume pairs
        // with onPause above so the page is timed.
        AopEventTracker.getInstance().logFragmentStart(Factory.makeJP(onResumeJoinPoint, this, this));
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
