/*
 * Asks the remote API for a page of drivers matching the given filters; the request runs
 * asynchronously and its result or failure goes to the caller's callback.
 */
package tf56.goodstaxiowner.model.fleet;

import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import java.util.List;

import retrofit2.Callback;

/**
 * 车队司机事务处理类
 */
public class FleetDriverModel {

    /**
     * 搜索车队司机列表
     *
     * @param driverKey
     * @param driverPhone
     * @param serviceOrg
     * @param page
     * @param keyFlag
     * @param callback
     */
    public void listCollectionDrivers(String driverKey, String driverPhone, String serviceOrg, String page, String keyFlag, Callback<EhuodiApiBase<List<FleetDriverInfoEntry>>> callback){
        // A fresh API proxy is built on each call and is not kept as a field.
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        // Coordinates are requested in the GCJ02 system, fixed by this call, and enqueue returns
        // at once.
        ehuodiApi.selectCollectionDriverList(driverKey, driverPhone, serviceOrg, page, keyFlag, "GCJ02").enqueue(callback);
    }
}
