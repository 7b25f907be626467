/*
 * Holds the one Address that every location event subclass carries; Gson reads and writes it under
 * the key "mAddress".
 */
package tf56.goodstaxiowner.view.module.search.events;

import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseLocationEvent implements Serializable {
    @SerializedName("mAddress")
    public Address mAddress;

    public BaseLocationEvent(Address mAddress) {
        this.mAddress = mAddress;
    }
}
