/*
 * Shows the logged-in user's saved addresses in a pull-to-refresh list loaded from the PoiApi
 * service. onCreate inflates the layout, then initView wires the refresh listener and the adapter
 * and starts the first load. loadAddresses sends the request, and the callback routes the result.
 * A non-empty list fills the adapter. An empty list, an error response or a network error shows
 * the empty-state layout instead. The blocking loading dialog appears only for the first load, not
 * for pull-to-refresh, and is dismissed in onComplete.
 */
package tf56.goodstaxiowner.view.module.address;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.PoiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PoiApiBase;
import com.draleno.module.rpc.response.poiapi.MyAddressEnty;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.adapter.MyAddressAdapter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * Description: 我的地址库
 */

public class MyAddressLibActivity extends MobileActivity {
    private PullToRefreshView refreshView;
    private RelativeLayout noLocationLayout;
    private MyAddressAdapter adapter;


    /**
     * Must run after setContentView because it looks up views; the first load passes false so the
     * loading dialog is shown.
     */
    private void initView() {
        setTitleText("我的地址库");
        refreshView = (PullToRefreshView) findViewById(R.id.plv_address);
        refreshView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses(true);
            }
        });

        noLocationLayout = (RelativeLayout) findViewById(R.id.rl_no_location);

        adapter = new MyAddressAdapter(this);
        refreshView.setAdapter(adapter);

        loadAddresses(false);

    }

    /**
     * Used for error responses and network failures: shows the empty-state layout and resets the
     * refresh header instead of marking it complete.
     */
    public void showLoading2() {
        noLocationLayout.setVisibility(View.VISIBLE);
        refreshView.onRefreshFailedReset();
    }

    public void showAddresses(List<MyAddressEnty> addresses) {
        refreshView.onRefreshComplete();
        // On a null or empty list, only the empty-state layout is shown; the adapter keeps its
        // previous rows and the list's visibility is left unchanged.
        if (addresses == null || addresses.size() == 0) {
            noLocationLayout.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            noLocationLayout.setVisibility(View.GONE);
            adapter.setAddresses(addresses);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * refresh is true only when called from the pull gesture, whose own header shows progress, so
     * the dialog is skipped. The party id and token come from UserSession's login result, so a
     * logged-in session is required.
     */
    public void loadAddresses(final boolean refresh) {
        if (!refresh) {
            LoadingDialog.show(this);
        }
        ApiFactory
                .create(PoiApi.class)
                .myPoi(UserSession.getLoginResult().getPartyid(), "HuoDiShipper", UserSession.getLoginResult().getApp_stoken())
                .enqueue(new ApiCallback<PoiApiBase<List<MyAddressEnty>>>(this) {
                    @Override
                    public void onSuccess(@NonNull PoiApiBase<List<MyAddressEnty>> response) {
                        super.onSuccess(response);
                        if (!response.isError()) {
                            showAddresses(response.getData());
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                TipUtil.showToast(response.getMessage(), false);
                            }
                            showLoading2();
                        }
                    }

                    @Override
                    public void onComplete(Call<PoiApiBase<List<MyAddressEnty>>> call, boolean networkError) {
                        super.onComplete(call, networkError);
                        // A network error gets the same empty-state fallback as an error response;
                        // the dialog is dismissed only when this call showed it.
                        if (networkError) {
                            showLoading2();
                        }
                        if (!refresh) {
                            LoadingDialog.dismiss();
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_lib_layout);
        initView();
    }
}
