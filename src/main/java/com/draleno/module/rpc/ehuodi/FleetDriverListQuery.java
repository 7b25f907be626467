package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import java.util.List;

/**
 * The outcome of the fleet's drivers for the map, posted by RpcCallbackFactory.
 */
public class FleetDriverListQuery extends BaseCallback<EhuodiApiBase<List<FleetDriverInfoEntry>>> {
}
