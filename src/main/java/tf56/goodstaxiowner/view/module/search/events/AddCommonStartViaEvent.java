/*
 * A BaseLocationEvent subclass that carries one Address and adds no state of its own.
 */
package tf56.goodstaxiowner.view.module.search.events;

import com.draleno.module.rpc.response.ehuodiapi.Address;

public class AddCommonStartViaEvent extends BaseLocationEvent {
    public AddCommonStartViaEvent(Address mAddress) {
        super(mAddress);
    }
}
