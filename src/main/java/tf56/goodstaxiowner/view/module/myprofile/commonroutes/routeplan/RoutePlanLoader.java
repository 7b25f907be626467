/*
 * Requests recommended routes for a start and end address pair and hands them to a
 * CommonRoutesFragment. It uses the same routeplancs call as the sorting loader but sends no cargo
 * id. A successful reply with data goes to setRoutes; any other outcome sends null, after toasting
 * the server message when one is present. onComplete ends the fragment's refresh and shows the
 * network error view when the call failed at the network level.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes.routeplan;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment;

public class RoutePlanLoader {
    CommonRoutesFragment view;

    public RoutePlanLoader(CommonRoutesFragment view) {
        this.view = view;
    }

    /**
     * 获取推荐线路
     */
    public void loadRoutePlan(String partyId,String startAddress,String endAddress,String startCode,String endCode) {
        ApiFactory.create(EhuodiApi.class)
                .routeplancs(partyId,"0",startAddress,endAddress,startCode,endCode).enqueue(new ApiCallback<EhuodiApiBase<List<CommonRotesEntity>>>(view) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<CommonRotesEntity>> result) {
                super.onSuccess(result);
                if (result != null && !result.isError()) {
                    if (result.getData() != null) {
                        view.setRoutes(result.getData());
                        return;
                    }
                } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                    ToastUtil.showToast(view.getActivity(), result.getMessage(), 0);
                }
               // Covers a null result, an error reply and a reply with null data, so the fragment
               // is always told to clear or replace its list.
               view.setRoutes((List<CommonRotesEntity>) null);
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<List<CommonRotesEntity>>> call, boolean networkException) {
                super.onComplete(call, networkException);
                // Only the fragment's refresh state is ended here; no loading dialog is dismissed,
                // unlike in the sorting loader.
                view.stopRefreshing();
                if (networkException) {
                    view.showNetworkError();
                }
            }
        });
    }
}
