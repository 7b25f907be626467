package tf56.goodstaxiowner.framework.internet;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;

/**
 * The URL of a request that a string resource names: the resource holds its path on the cargo
 * server, EhuodiApi's host, whose base is the current environment's, or the backend that the
 * rpc.backend setting names (ApiFactory).
 */
public class UrlHelper {
    public static String getUrl(int pathRes) {
        return ApiFactory.baseUrl(EhuodiApi.class) + CheckUtils.Res.getString(pathRes);
    }
}
