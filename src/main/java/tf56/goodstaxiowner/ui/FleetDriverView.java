/*
 * Callback contract for a screen that shows one unpaged list of fleet drivers.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import java.util.List;

public interface FleetDriverView {
    void showLoading2();

    void showItems(List<FleetDriverInfoEntry> driverList);
}
