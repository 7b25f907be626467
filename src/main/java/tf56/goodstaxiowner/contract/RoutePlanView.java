/*
 * Declares what a route-planning screen implements to show a route with a flag, a title and a
 * budget cost, report messages and errors, toggle loading, and handle an empty route or a refresh.
 */
package tf56.goodstaxiowner.contract;

import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;

public interface RoutePlanView {
    void showMessage(String message);

    void showLoading();

    void showError(String message);

    void hideLoading();

    void showRoute(AvoidDrivingRoute avoidDrivingRoute, boolean flag);

    void showTitle(String title);

    void showBudgetCost(BudgetCostEntity budgetCostEntity);

    void onRouteEmpty();

    void onRefresh();
}
