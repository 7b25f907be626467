/*
 * Declares callbacks for showing a driving route with a flag, and for route readiness.
 */
package tf56.goodstaxiowner.contract;

import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;

public interface DrivingRouteView {
    void showDrivingRoute(AvoidDrivingRoute drivingRoute, boolean boo);

    void onRouteReady();
}
