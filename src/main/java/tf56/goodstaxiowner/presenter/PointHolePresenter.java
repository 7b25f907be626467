/*
 * Computes a driving route from a departure to an arrival, through any extra stops held in the
 * AddWayListPoint singleton, and then a budget price over that route. Both results go to a
 * BudgetRouteView, which must also be an Activity, because it is cast for callbacks, toasts and
 * preferences. queryAvoidDrivingRoute checks its inputs, builds "longitude,latitude" strings,
 * clears the view and then shows either a route or null. queryBudgetCost needs that route's
 * distance in metres; it builds a semicolon-separated route string, stores it on DeliverParams and
 * shows either a cost or null. A preference flag, "isCarClick", is read when a price error comes
 * back and is reset after every outcome that isn't a shown cost.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.contract.BudgetRouteView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.params.DeliverParams;

public class PointHolePresenter {

    private static Logger logger = LoggerFactory.getLogger("PointHolePresenter");

    BudgetRouteView view;

    public PointHolePresenter(BudgetRouteView view) {
        this.view = view;
    }


    /**
     * An address counts as valid when it is non-null and both its latitude and longitude strings
     * are non-empty; the values themselves are not parsed.
     */
    private boolean isValidAddress(Address address) {

        if (null == address || TextUtils.isEmpty(address.getLatitude()) || TextUtils.isEmpty(address.getLongitude())

                ) {

            return false;
        }

        return true;
    }

    public void queryAvoidDrivingRoute(@NonNull Address departure, @NonNull Address arrive, @NonNull String transportPhoneNumber, @NonNull String sourcePhone
            , String loadTime, String effectiveTime
            , FleetDriverInfoEntry fleetDriver
    ) {


        // Any missing or invalid input makes the call return silently, before the view is touched;
        // the null checks still run because @NonNull is not enforced at runtime.
        if (departure == null
                || arrive == null
                || TextUtils.isEmpty(transportPhoneNumber)
                || TextUtils.isEmpty(sourcePhone)
                || !isValidAddress(departure) || !isValidAddress(arrive)
                ) {

            return;
        }

        // The fleet driver is optional; without one, the car structure and length are sent as
        // null.
        String carStruct = null;
        String carLong = null;
        if (fleetDriver != null) {
            carStruct = fleetDriver.getCarStruct();
            carLong = fleetDriver.getCarLong();
        }

        EhuodiApi api = ApiFactory.create(EhuodiApi.class);


        // Coordinates are always written longitude first. The waypoint copy carries a trailing ";"
        // because it is the prefix that buildLonLatString extends.
        String starting = departure.getLongitude() + "," + departure.getLatitude();
        String waypoint = departure.getLongitude() + "," + departure.getLatitude() + ";";
        String destination = arrive.getLongitude() + "," + arrive.getLatitude();
        // Arrival longitude and latitude are kept separately so that the last added drop-off point
        // can replace them below.
        String destination2 = arrive.getLongitude();
        String destination3 = arrive.getLatitude();

        // When the city is empty, the town is used instead, for both ends.
        String startCity = !TextUtils.isEmpty(departure.getCity()) ? departure.getCity() : departure.getTown();
        String endCity = !TextUtils.isEmpty(arrive.getCity()) ? arrive.getCity() : arrive.getTown();
        String carTypeName = "整车";
        String midCity = AddWayListPoint.getInstance().buildCityList(startCity, endCity);

        String waypoints = AddWayListPoint.getInstance().buildLonLatString(waypoint, destination);

        //若存在多目的地 取最后目的地为终点 否则正常查询
        if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) > 0) {

            // Uses the valid-point count as the index into getValidPoints; with 3 valid end points
            // it reads index 2, the last one.
            int size = AddWayListPoint.getInstance().countValidPoints(LoadMode.End);
            destination2 = AddWayListPoint.getInstance().getValidPoints(LoadMode.End).get(size - 1).getLongitude();
            destination3 = AddWayListPoint.getInstance().getValidPoints(LoadMode.End).get(size - 1).getLatitude();
        }

        startCity = !TextUtils.isEmpty(departure.getCity()) ? departure.getCity() : departure.getTown();
        // The request's destination is the final stop as "lon,lat"; the arrival string built
        // earlier only feeds the waypoint list.
        Call<EhuodiApiBase<AvoidDrivingRoute>> call = api.avoidDriving(starting, destination2 + "," + destination3
                , waypoints
                , transportPhoneNumber, startCity
                , sourcePhone
                , carStruct, carLong, loadTime, effectiveTime
                , carTypeName, midCity
        );

        // Refreshes the view and clears any old route before the request, so a stale route isn't
        // shown while the answer is pending.
        view.onRefresh();
        view.onRouteEmpty();
        // The view is cast to Activity here; a view that is not an Activity throws
        // ClassCastException.
        call.enqueue(new ApiCallback<EhuodiApiBase<AvoidDrivingRoute>>((Activity) this.view) {


            @Override
            public void onSuccess(@NonNull EhuodiApiBase<AvoidDrivingRoute> response) {
                super.onSuccess(response);
                // An error response toasts the server message, or fixed fallback text when there
                // is none. Both an error and null data fall through and show a null route.
                if (!response.isError()) {
                    AvoidDrivingRoute route = response.getData();
                    if (route != null) {
                        view.showRoute(route);
                        return;
                    }
                } else {
                    ToastUtil.showToast((Activity) view,
                            TextUtils.isEmpty(response.getMessage()) ? "计算距离失败" : response.getMessage(),
                            Toast.LENGTH_SHORT);
                }


                view.showRoute((AvoidDrivingRoute) null);
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<AvoidDrivingRoute>> call, boolean canceled) {
                super.onFailure(call, canceled);
                // Only canceled failures reset the route; on other failures the view stays as it
                // was cleared before the request.
                if (canceled) {
                    view.showRoute((AvoidDrivingRoute) null);
                }

            }
        });

    }


    public void queryBudgetCost(AddressInfoList addressInfoList, DeliverParams params, AvoidDrivingRoute avoidDrivingRoute
            ,
                                int price
            , String startTime
            , String endTime
    ) {


        // Returns silently without params, a route or a distance, so the view gets no update.
        if (params == null || avoidDrivingRoute == null || TextUtils.isEmpty(avoidDrivingRoute.getDistance())) {

            return;
        }

        //change m to km
        String kmCost = avoidDrivingRoute.getDistance();
        // Converts metres to kilometres as text; for example "12345" becomes "12.345". A
        // non-numeric distance throws NumberFormatException.
        kmCost = "" + Double.parseDouble(kmCost) / 1000;

        // Without a valid start time, the view gets showLoading2 and no request is sent.
        if (!StringUtils.isValid(startTime)) {
            view.showLoading2();
            return;
        }


        // addressInfoList and both of its addresses are dereferenced without checks; the start
        // city name goes out as the area code.
        String areaCode = addressInfoList.startAddress.getCity();
        String tradeRoute;

        String start = addressInfoList.startAddress.getLongitude() + "," + addressInfoList.startAddress.getLatitude() + ";";
        String end = addressInfoList.endAddress.getLongitude() + "," + addressInfoList.endAddress.getLatitude();
        String end2 = addressInfoList.endAddress.getLongitude();
        String end3 = addressInfoList.endAddress.getLatitude();

        // There are three route shapes. With no extra stops, the route is start;end. With stops
        // only on the loading side, each Start point with a longitude is inserted between start
        // and end. Otherwise buildRouteParam supplies the middle and the end.
        if (AddWayListPoint.getInstance().getAllValidPoints().size() > 0) {

            if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) == 0) {
                String mid = "";
                List<Waypoints> list = AddWayListPoint.getInstance().getPoints(LoadMode.Start);
                // For example, start "120.1,30.2;", one loading stop "120.3,30.4;" and end
                // "121.0,31.0" give "120.1,30.2;120.3,30.4;121.0,31.0". Points without a longitude
                // are skipped.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getLongitude() == null)
                        continue;
                    mid += list.get(i).getLongitude() + "," + list.get(i).getLatitude() + ";";
                }
                tradeRoute = start + mid + end;
            } else {
                String mid = AddWayListPoint.getInstance().buildRouteParam(end2, end3);
                tradeRoute = start + mid;
            }

        } else {
            tradeRoute = start + end;
        }

        // The route string is stored in the amount field, and params.getAmount() then sends it in
        // the request.
        params.setAmount(tradeRoute);

        // With price 0, the order id is replaced by the current local time formatted with this
        // pattern; any other price keeps the existing id.
        if (price == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            String orderId = simpleDateFormat.format(new Date());
            params.setOrderId(orderId);
        }
        // The remark gets the raw distance in metres, not the converted kilometre value.
        params.setRemark(avoidDrivingRoute.getDistance());

        String token = UserSession.getLoginResult().getApp_stoken();
        EhuodiApi api = ApiFactory.create(EhuodiApi.class);

        // Coordinates are declared as GCJ02, and the distance argument is the kilometre string.
        Call<EhuodiApiBase<BudgetCostEntity>> call = api.getBudgetCost(
                token
                , UserSession.getLoginResult().getPartyid()
                , params.getOrderId()
                , kmCost, startTime, endTime
                , params.getGoodsName()
                , params.getAmount()
                , "0"
                , "GCJ02"
                , areaCode
        );

        call.enqueue(new ApiCallback<EhuodiApiBase<BudgetCostEntity>>((Activity) this.view) {


            @Override
            public void onSuccess(@NonNull EhuodiApiBase<BudgetCostEntity> response) {
                super.onSuccess(response);
                if (!response.isError()) {
                    BudgetCostEntity budgetCost = response.getData();
                    if (budgetCost != null) {
                        view.showBudgetCost(budgetCost);
                        return;
                    }

                } else {
                    // On an error, the page-count field is read as a type. For type "2", only the
                    // view's loading state is hidden, and only when the isCarClick flag is set.
                    // Otherwise a "popup" display shows the entity's message, and anything else
                    // becomes a toast.
                    String type = response.getPageCount();
                    boolean isCarClick = UserSession.getBoolean((Activity) view, "isCarClick");
                    if ("2".equals(type)) {
                        if (isCarClick)
                            view.hideLoading();
                    } else {
                        BudgetCostEntity budgetCost = response.getData();
                        if (budgetCost != null && "popup".equals(budgetCost.getDisplay())) {
                            view.showMessage(budgetCost.getMsg());
                        } else {
                            ToastUtil.showToast((Activity) view,
                                    TextUtils.isEmpty(response.getMessage()) ? "计算价格失败" : response.getMessage(),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }
                // Reached by every success path that did not return: the cost is cleared and
                // isCarClick is reset to false.
                view.showBudgetCost((BudgetCostEntity) null);
                UserSession.putBoolean((Activity) view, "isCarClick", false);
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<BudgetCostEntity>> call, boolean canceled) {
                super.onFailure(call, canceled);
                // Canceled failures clear the cost but leave the isCarClick flag as it is.
                if (canceled) {
                    view.showBudgetCost((BudgetCostEntity) null);
                }
            }
        });

    }


}
