/*
 * Carries one Address through BaseLocationEvent and adds nothing beyond a type of its own.
 */
package tf56.goodstaxiowner.view.module.search.events;

import com.draleno.module.rpc.response.ehuodiapi.Address;

import java.io.Serializable;

public class HomeStartLocationEvent extends BaseLocationEvent implements Serializable {
    public HomeStartLocationEvent(Address mAddress) {
        super(mAddress);
    }
}
