/*
 * Shows the system message list with pull-to-refresh and load-more, acting as the MessageView that
 * MessagePresenter drives. onCreateView wires the presenter, views and OrderChoiceAdapter, then
 * asks for page 0. A pull reloads page 0, and load-more asks for the page after the items already
 * shown. Result callbacks switch between the list, an empty layout and an error layout run by
 * ListEmptyHandler, whose retry click reloads page 0.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.GoldBeenDetailActivity;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

public class MySystemMessageFragment extends Fragment implements MessageView {
    /**
     * Built once by the static initializer; onResume uses it to create the join point it passes to
     * AopEventTracker.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private View rootView;
    private PullToRefreshView refreshView;
    private OrderChoiceAdapter adapter;
    private LinearLayout emptyLayout;
    private ListEmptyHandler emptyHandler;
    MessagePresenter presenter;
    /**
     * Receives the adapter's row navigation calls; only the gold bean click acts here.
     */
    OrderChoiceAdapter.OrderChoiceListener listener = new OrderChoiceAdapter.OrderChoiceListener() {
        @Override
        public void onSingleOrderClick(String orderno) {

        }

        @Override
        public void onOtherOrderClick(String orderno) {


        }

        @Override
        public void onGoldBeanClick() {

            Intent intent = new Intent();
            // The last tracked activity serves as the Intent's context, while this fragment starts
            // the screen.
            intent.setClass(ActivityTracker.getInstance().getLastActivity(), GoldBeenDetailActivity.class);
            startActivity(intent);
        }


    };

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MySystemMessageFragment.java", MySystemMessageFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.MySystemMessageFragment", "",
                "", "", "void"), 83);
    }

    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshView.setState(PullToRefreshView.STATE_REFRESH_COMPLETE);
    }

    @Override
    public void showRefreshResult(List<MyMessageEntry> data, int count) {
        refreshView.onRefreshComplete();
        showContent();
        if (data != null) {
            if (data.size() == 0) {
                adapter.setMessages(data);
                adapter.notifyDataSetChanged();
                showEmpty();
            } else {
                hideEmpty();
                adapter.setMessages(data);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() < count) {


                    refreshView.setLoadMoreEnable(true);

                } else {
                    refreshView.notifyNoMoreData();
                }
            }
        } else {
            showEmpty();
        }
    }

    public void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreResult(List<MyMessageEntry> data, int count) {
        showContent();
        refreshView.onRefreshCompleteReset();
        if (data != null) {
            if (data.size() == 0 && adapter.getCount() == 0) {
                // 调整页面
                showEmpty();
            } else {
                hideEmpty();
                adapter.addMessages(data);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() >= count) {
                    refreshView.notifyNoMoreData();
                }
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void stopRefreshing() {
        refreshView.onRefreshFailed();
    }

    @Override
    public void stopLoadingMore() {
        refreshView.onRefreshFailedReset();
        if (adapter.getCount() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showNetworkError() {
        refreshView.onRefreshFailedReset();
        emptyLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
        emptyHandler.setOnClickListener(new RetryClickListener(this));
    }

    public void showContent() {
        refreshView.setVisibility(View.VISIBLE);
        emptyHandler.showState(ListEmptyHandler.ErrorType.HIDE_LAYOUT);
    }

    public OrderChoiceAdapter getAdapter() {
        return adapter;
    }

    public void refresh() {
        presenter.loadFirstPage(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
    @Override
    public void onResume() {
        // The fragment start is logged through a join point for this call before super.onResume
        // runs.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter, every view and the adapter are assigned before the first request is sent,
        // so the response callbacks find them set.
        presenter = new MessagePresenter(this);
        rootView = inflater.inflate(R.layout.frgament_message_center, container, false);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.redpager_none);
        emptyHandler = new ListEmptyHandler(rootView.findViewById(R.id.error_layout));
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.redpaper_list);
        adapter = new OrderChoiceAdapter(getContext(), listener);
        refreshView.setLoadingFootView(new LoadingFootView(getActivity()));
        refreshView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFirstPage(getActivity());
            }
        });
        refreshView.setAdapter(adapter);
        refreshView.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
            // The next page index is the item count divided by five; with 10 items shown, page 2
            // is requested, which the presenter turns into offset 10.
            @Override
            public void onLoadMore() {
                // five messages per page
                presenter.loadPage(getActivity(), adapter.getCount() / 5, true);
            }
        });
        // The first load uses page 0, so its result arrives through showRefreshResult.
        presenter.loadPage(getActivity(), 0, false);
        return rootView;
    }

    /**
     * Retry handler attached to the error layout; it holds the fragment to reach its presenter and
     * activity.
     */
    static class RetryClickListener implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
       final MySystemMessageFragment fragment;

        @Override
    	public void onClick(View v) {
    		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker
                    .getInstance(), (ProceedingJoinPoint) joinPoint);
    	}

        RetryClickListener(MySystemMessageFragment fragment) {
            this.fragment = fragment;

        }

        // Retries the first page after a network error
        private static final void onViewClickBody(RetryClickListener self, View v, JoinPoint thisJoinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(thisJoinPoint);
            // A page-0 result reaches showRefreshResult, whose showContent call brings back the
            // list that showNetworkError hid.
            self.fragment.presenter.loadPage(self.fragment.getActivity(), 0, false);
    	}

    	private static void initJoinPoints() {
            Factory factory = new Factory("MySystemMessageFragment.java",
                    RetryClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                    "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.MySystemMessageFragment$RetryClickListener", "android.view.View", "v", "", "void"), 165);

        }

        static {

            initJoinPoints();

        }

        // Runs the click body unless it repeats quickly on the same target, then remembers the target
        private static final void aroundViewClick(RetryClickListener self, View v, JoinPoint thisJoinPoint, AopEventTracker tracker, ProceedingJoinPoint pjp) {
    		// The join point's first argument is the clicked view. A repeat click on the same view
    		// is skipped while isFastClick reports true. The view is stored through a weak
    		// reference whether or not the body ran. lastClickTime is set only when the body
    		// finished without throwing, and any throwable is printed and swallowed.
    		Log.e("TRACE", "aroundViewClick");
            Object[] mArgs = pjp.getArgs();
            Object currentPage = null;
            if (mArgs.length != 0) {
                currentPage = mArgs[0];
            }
            if (AopEventTracker.getPageRef() == null
                    || currentPage != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    onViewClickBody(self, v, pjp);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference<>(currentPage));
        }
    }
}
