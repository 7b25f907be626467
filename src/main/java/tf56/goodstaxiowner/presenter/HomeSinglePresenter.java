/*
 * Requests a driving route with avoidance between two addresses and passes it to a
 * DrivingRouteView. It also requests a shuttle price quote. The constructor's view is cast to
 * BaseFragment for callbacks and to reach its activity, so it must be a fragment of that type. For
 * a route, view.onRouteReady runs before the call is enqueued. After that, showDrivingRoute
 * receives the route with true on success, or null with false on a server error, missing data or a
 * network error. The price result goes to a callback that RpcCallbackFactory creates for
 * ShuttleBudgetQuery, not to this view.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.FragmentApiCallback;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.ShuttleBudgetQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.contract.DrivingRouteView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;

/**
 * 获取避让区域
 */

public class HomeSinglePresenter {

    private static Logger logger = LoggerFactory.getLogger("HomeSinglePresenter");

    /**
     * Must also be a BaseFragment, because the casts in both query methods throw
     * ClassCastException otherwise.
     */
    DrivingRouteView view;

    public HomeSinglePresenter(DrivingRouteView view) {
        this.view = view;
    }

    /**
     * Coordinates are strings, and a null or empty latitude or longitude means there is no point
     * to send.
     */
    private boolean isValidAddress(Address address) {
        return address != null &&
                !TextUtils.isEmpty(address.getLatitude()) && !TextUtils.isEmpty(address.getLongitude());
    }

    /**
     * 查询路径规划(避让)
     */
    public void queryAvoidDrivingRoute(@NonNull Address startAddress, @NonNull Address endAddress, @NonNull String startSendName, @NonNull String endSendName, String startRemark, String endRemark) {


        // Bad input returns silently, so the view gets neither onRouteReady nor showDrivingRoute.
        if (startAddress == null || endAddress == null ||
                TextUtils.isEmpty(startSendName) || TextUtils.isEmpty(endSendName) ||
                !isValidAddress(startAddress) || !isValidAddress(endAddress))
            return;

        // The start address needs both a contact and a phone. Otherwise the user is asked to fill
        // in the loading-place contact and no request is made.
        if (!CheckUtils.isNotEmpty(startAddress.getContact()) ||
                !CheckUtils.isNotEmpty(startAddress.getPhone())) {
            TipUtil.showToast("请填写装货地联系人", false);
            return;
        }

        // Falls back to town when the city is empty, for example city "" and town "X" give "X".
        String startCityName = TextUtils.isEmpty(startAddress.getCity()) ? startAddress.getTown() : startAddress.getCity();
        String endCityName = TextUtils.isEmpty(endAddress.getCity()) ? endAddress.getTown() : endAddress.getCity();
        // The shared AddWayListPoint instance builds the city list sent with the request from the
        // start and end names.
        String cityList = AddWayListPoint.getInstance().buildCityList(startCityName, endCityName);

        // Each point is sent as "longitude,latitude" with longitude first, for example lng "120.1"
        // and lat "30.2" give "120.1,30.2". The empty string and the two nulls are fixed
        // arguments.
        Call<EhuodiApiBase<AvoidDrivingRoute>> call = ApiFactory.create(EhuodiApi.class)
                .avoidDriving(
                        startAddress.getLongitude() + "," + startAddress.getLatitude(),
                        endAddress.getLongitude() + "," + endAddress.getLatitude(),
                        "",
                        startSendName,
                        TextUtils.isEmpty(startAddress.getCity()) ? startAddress.getTown() : startAddress.getCity(),
                        endSendName,
                        null,
                        null,
                        startRemark,
                        endRemark,
                        "零担",
                        cityList);
        // Called before enqueue, so the view hears of it before any result arrives.
        view.onRouteReady();
        call.enqueue(new FragmentApiCallback<EhuodiApiBase<AvoidDrivingRoute>>((BaseFragment) view) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<AvoidDrivingRoute> response) {
                super.onSuccess(response);
                // Non-null data returns early with true. Null data falls through to the failure
                // call below.
                if (!response.isError()) {
                    final AvoidDrivingRoute avoidDrivingRoute = response.getData();
                    if (avoidDrivingRoute != null) {
                        view.showDrivingRoute(avoidDrivingRoute, true);
                        return;
                    }
                } else {
                    // Uses a fixed fallback text when the server message is empty, then still
                    // reports failure below.
                    ToastUtil.showToast(((BaseFragment) view).getActivity(), TextUtils.isEmpty(response.getMessage()) ? "计算距离失败" : response.getMessage(), 0);
                }
                // 避让失败
                view.showDrivingRoute(null, false);
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<AvoidDrivingRoute>> call, boolean networkError) {
                super.onComplete(call, networkError);
                // Network failures also report failure, so the view is told in every failing case
                // handled here.
                if (networkError) {
                    // 避让失败[网络错误]
                    view.showDrivingRoute(null, false);
                }
            }

        });
    }

    /**
     * 向服务端查询价格
     * param:
     * addressInfoList  addressInfoList.startAddress为起点, addressInfoList.endAddress为终点
     */
    public void queryShuttlePrice(String goodsType, String goodsVolume, AddressInfoList addressInfoList, String extraCharges, String description, String cargoPic) {


        // The entity code is read from UserSession through the fragment's activity.
        String entityCode = UserSession.getString(((BaseFragment) view).getActivity(), "selectedentitycode");

        String slng = addressInfoList.startAddress.getLongitude();
        String slat = addressInfoList.startAddress.getLatitude();
        String elng = addressInfoList.endAddress.getLongitude();
        String elat = addressInfoList.endAddress.getLatitude();
        String stoken = UserSession.getLoginResult().getApp_stoken();
        // Both points go in one string, start then end, for example "120.1,30.2;121.4,31.2".
        String gLngLat = slng + "," + slat + ";" + elng + "," + elat;
        // Uses the start address's city only, with no fallback to town as in the route query.
        String city = addressInfoList.startAddress.getCity();
        ApiFactory.create(ShuttleApi.class).rsAndPlComputePrice(
                entityCode, goodsType, goodsVolume, extraCharges, gLngLat, description, cargoPic, stoken, city).enqueue(RpcCallbackFactory.create(ShuttleBudgetQuery.class));
    }


}
