/*
 * Fetches the top-N points of interest for a request and passes them to a TopNView. It also hands
 * over the first entry flagged for snapping. Loading is shown before the call and hidden in both
 * onSuccess and onComplete, so a network failure also clears it. The view is cast to Activity for
 * the callback, so it must be an Activity.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.PoiApi;
import com.draleno.module.rpc.SelectTopNResponse;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.SelectTopNRequest;
import com.draleno.module.rpc.response.LbsApiBase;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.contract.TopNView;

/**
 * 获取TopN位置
 */

public class LbsPoiPresenter {

    Logger logger = LoggerFactory.getLogger("LbsPoiPresenter");

    /**
     * Must also be an Activity, because searchTopPois casts it.
     */
    TopNView view;

    public LbsPoiPresenter(TopNView view) {
        this.view = view;
    }

    public void searchTopPois(SelectTopNRequest request) {

        // With a null view or request nothing is shown and no request is sent.
        if (view == null || request == null) return;

        view.showLoading();

        ApiCallback<LbsApiBase<List<SelectTopNResponse>>> callback = new ApiCallback<LbsApiBase<List<SelectTopNResponse>>>((Activity) view) {
            @Override
            public void onSuccess(@NonNull LbsApiBase<List<SelectTopNResponse>> response) {
                super.onSuccess(response);
                view.hideLoading();
                if (!response.isError()) {
                    final List<SelectTopNResponse> responseList = response.getData();
                    // The list is shown before it is checked. A null or empty list falls through
                    // to the null call below, so the view then gets showTopNList twice.
                    view.showTopNList(responseList);
                    if (responseList != null && responseList.size() > 0) {
                        // 是否需要吸附
                        for (SelectTopNResponse r : responseList) {
                            // Only the first entry with needAdsorb "1" and non-empty province,
                            // city and region is passed to showTopN. For example, with entries
                            // flagged "0" then "1", only the second is used.
                            if ("1".equals(r.getNeedAdsorb()) && !TextUtils.isEmpty(r.getProvince()) && !TextUtils.isEmpty(r.getCity()) && !TextUtils.isEmpty(r.getRegion())) {
                                view.showTopN(r);
                                break;
                            }
                        }
                        return;
                    }

                }
                // Reached on an error response or on null or empty data, so the view clears its
                // list.
                view.showTopNList((List<SelectTopNResponse>) null);
            }

            @Override
            public void onComplete(Call<LbsApiBase<List<SelectTopNResponse>>> call, boolean networkError) {
                super.onComplete(call, networkError);
                view.hideLoading();
            }
        };

        PoiApi poiApi = ApiFactory.create(PoiApi.class);
        Call<LbsApiBase<List<SelectTopNResponse>>> call = poiApi.selectTopN(request);
        call.enqueue(callback);
    }
}
