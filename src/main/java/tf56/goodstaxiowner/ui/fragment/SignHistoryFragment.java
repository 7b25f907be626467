/*
 * Lists tenders of one sign status in a pull-to-refresh list, or shows an empty view with a link
 * to publishing when there are none. newInstance stores the status in the arguments, and every
 * request built here reads it back with the session token and party id. onCreateView finds the
 * views and attaches the adapter before onViewCreated issues the first load, so both exist by the
 * time results are shown. showResults picks between the list and the empty view. Row taps ask the
 * presenter to update a tender's status, and pulling down reloads the first page.
 */
package tf56.goodstaxiowner.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.rpc.request.ehuodiapi.PartyStatusPageRequest;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTenderActivity;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.TenderPresenter;
import tf56.goodstaxiowner.ui.activity.SignPublishActivity;
import tf56.goodstaxiowner.ui.adapter.SignHistoryAdapter;
import tf56.goodstaxiowner.utils.UserSession;

public class SignHistoryFragment extends BaseFragment {

    public static final Logger LOG = LoggerFactory.getLogger("SignHistoryFragment");

    private TenderPresenter presenter = new TenderPresenter();
    private PullToRefreshView listView;
    private View emptyLayout;
    private SignHistoryAdapter adapter;

    public static SignHistoryFragment newInstance(int showState) {
        SignHistoryFragment fragment = new SignHistoryFragment();
        Bundle bundle = new Bundle();
        // getSignStatus reads this same key back when each request is built.
        bundle.putInt("key.sign.status", showState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_history_view, null, false);
        initViews(view);
        setupList();
        return view;
    }

    private void initViews(View view) {
        listView = (PullToRefreshView) view.findViewById(R.id.list_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyLayout.findViewById(R.id.go_to_sign_publish).setOnClickListener(publishClickListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * page is zero-based and counts blocks of 30 rows: skip count is page times 30, so page 2
     * would request rows 60 onward; every caller here passes 0.
     */
    private PartyStatusPageRequest buildRequest(int page) {
        PartyStatusPageRequest request = new PartyStatusPageRequest();
        request.setAppStoken(UserSession.getLoginResult().getApp_stoken());
        request.setPageSize(String.valueOf(30));
        request.setPartyId(UserSession.getLoginResult().getPartyid());
        request.setSkipCount(String.valueOf(page * 30));
        request.setStatus(String.valueOf(getSignStatus()));
        return request;
    }

    private void setupList() {
        adapter = new SignHistoryAdapter(getActivity());
        adapter.setListener(itemListener);

        listView.setonRefreshListener(refreshListener);
        listView.setAdapter(adapter);
    }

    private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-down always restarts from page 0, and goes through reloadTenders rather than
            // loadTenders.
            presenter.reloadTenders(SignHistoryFragment.this, buildRequest(0));
        }
    };

    private SignHistoryAdapter.OnSignClickListener itemListener = new SignHistoryAdapter.OnSignClickListener() {
        @Override
        public void onSignClick(String tenderId, String status) {
            // Sends the tapped row's tender id with the fixed status value 2; the row's own status
            // argument is not part of the request.
            presenter.updateTenderStatus(SignHistoryFragment.this, UserSession.getLoginResult().getApp_stoken(), tenderId, String.valueOf(2));
        }
    };

    private View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Started from the host activity, so the result with request code 1 goes to the
            // activity's onActivityResult rather than to this fragment's.
            getActivity().startActivityForResult(SignPublishActivity.createIntent(getActivity()), 1);
        }
    };

    private void showList() {
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Also resets the pull-to-refresh state, since onRefreshComplete is not called on this
        // path.
        listView.onRefreshFailedReset();
    }

    public void stopRefresh() {
        listView.onRefreshFailedReset();
    }

    public void loadData() {
        presenter.loadTenders(this, buildRequest(0));
    }

    /**
     * Only resets the refresh state; no request is issued.
     */
    public void reload() {
        stopRefresh();
    }

    public void showResults(List<TaxiTenderActivity> result) {
        // Null and empty results both take the empty-view path.
        if (result != null && result.size() != 0) {
            showList();
            adapter.setItems(result);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else {
            showEmpty();
        }
    }

    /**
     * Sends the same request as loadData: the first page for the current status.
     */
    public void fetchData() {
        presenter.loadTenders(this, buildRequest(0));
    }

    /**
     * Falls back to 0 when there are no arguments or the key is missing, as for a fragment built
     * without newInstance.
     */
    public int getSignStatus() {
        Bundle bundle = getArguments();
        int status = 0;
        if (bundle != null) {
            status = bundle.getInt("key.sign.status", 0);
        }
        return status;
    }
}
