package tf56.goodstaxiowner.view.module.sendgoods;

import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.google.gson.Gson;

import java.util.List;

/**
 * Serialises the via points of an order into the JSON array the "waypoints" field of a goods
 * request carries, under the wire keys of Waypoints.
 */
public class GoodsJsonHelper {

    public static String toJson(List<Waypoints> waypoints) {
        return new Gson().toJson(waypoints);
    }
}
