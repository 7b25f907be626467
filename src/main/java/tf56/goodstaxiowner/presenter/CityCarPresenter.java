/*
 * Asks the backend which area codes support same-city mode and switches the home screen's single
 * mode on or off from the answer. It also fetches the vehicle structures for an area code and
 * caches them in preferences. Each method builds an EhuodiApi through ApiFactory and enqueues the
 * call, so results arrive later in callbacks. checkLtlCity keeps a loading dialog up until
 * onComplete. loadCarStructs shows server messages through showMessage, which it inherits from
 * MessageHelper.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.RpcCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.CarStructEntity;
import com.draleno.module.rpc.response.ehuodiapi.EntityId;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.view.module.home.HomeActivity;

public class CityCarPresenter extends MessageHelper {


    /**
     * 首页, 判断此区域是否支持同市, 根据结果改变 同市|异市 是否可点击
     * <p>
     * 调用 ehuodi#getLTLCityList
     */
    public void checkLtlCity(final String areaCode, final HomeActivity homeActivity) {
        // With no activity there is nowhere to show the dialog or the result, and an empty area
        // code could never match, so no request is sent.
        if (homeActivity == null || TextUtils.isEmpty(areaCode)) return;

        // The dialog stays up until onComplete dismisses it, on success and on network error
        // alike.
        LoadingDialog.show(homeActivity);

        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);

        ApiCallback<EhuodiApiBase<List<EntityId>>> callback = new ApiCallback<EhuodiApiBase<List<EntityId>>>(homeActivity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<EntityId>> response) {
                super.onSuccess(response);
                // An error response skips setSingleModeEnabled, so the switch keeps whatever state
                // it had.
                if (!response.isError()) {

                    List<EntityId> ltlAreaCodes = response.getData();
                    // Starts disabled, so a null or empty list, or no matching id, turns the mode
                    // off. Example: areaCode "A1" with ids ["B2","A1"] sets enabled to true at the
                    // second entry.
                    boolean enabled = false;
                    if (ltlAreaCodes != null && ltlAreaCodes.size() > 0) {
                        // 若对比传入的区域片 有匹配, 则是支持同市功能
                        for (EntityId ltlAreaCode : ltlAreaCodes) {
                            // areaCode is checked for emptiness above, so calling equals on it is
                            // fine, and a null entity id simply fails to match.
                            if (areaCode.equals(ltlAreaCode.getEntityId())) {
                                enabled = true;
                                break;
                            }
                        }
                    }

                    homeActivity.setSingleModeEnabled(enabled);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<List<EntityId>>> call, boolean networkError) {
                super.onComplete(call, networkError);
                LoadingDialog.dismiss();

                // Only network failures get this dialog. Server-side errors end in onSuccess
                // without a dialog.
                if (networkError) {
                    homeActivity.showNetworkErrorDialog();
                }
            }
        };

        ehuodiApi.getLTLCityList().enqueue(callback);
    }


    /**
     * 获取车型
     *
     * @param areaCode 区域片
     */
    public void loadCarStructs(HomeActivity homeActivity, final String areaCode) {
        // An empty area code sends no request and leaves any cached list untouched.
        if (TextUtils.isEmpty(areaCode)) return;

        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        Call<EhuodiApiBase<List<CarStructEntity>>> call = ehuodiApi.carStructLongByAreaCodeN(areaCode);

        RpcCallback<EhuodiApiBase<List<CarStructEntity>>> callback = new RpcCallback<EhuodiApiBase<List<CarStructEntity>>>() {

            @Override
            public void onFailure(Call<EhuodiApiBase<List<CarStructEntity>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<List<CarStructEntity>>> call, Response<EhuodiApiBase<List<CarStructEntity>>> response) {
                super.onResponse(call, response);

                // Retrofit gives a null body for unsuccessful HTTP responses, and those are
                // ignored without a message.
                if (response.body() != null) {
                    // Only the exact result "success" counts as success. Any other result shows
                    // the server's message instead.
                    if ("success".equals(response.body().getResult())) {

                        List<CarStructEntity> data = response.body().getData();
                        // Null data keeps the earlier cached list under this key, and non-null
                        // data replaces it.
                        if (data != null)
                            PreferenceUtils.putObject("key_bind_city_car_struct_data", data);
                    } else {
                        CityCarPresenter.this.showMessage(response.body().getMessage());
                    }

                }
            }
        };

        call.enqueue(callback);
    }
}
