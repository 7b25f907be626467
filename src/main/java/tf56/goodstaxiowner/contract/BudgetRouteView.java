/*
 * Declares what a screen implements to show a driving route and a budget cost entity, toggle
 * loading, and react to an empty route or a refresh.
 */
package tf56.goodstaxiowner.contract;

import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;

public interface BudgetRouteView {
    void showMessage(String message);

    void showLoading2();

    void hideLoading();

    void showRoute(AvoidDrivingRoute avoidDrivingRoute);

    void showBudgetCost(BudgetCostEntity budgetCostEntity);

    void onRouteEmpty();

    void onRefresh();
}
