package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import java.util.List;

/**
 * The outcome of the owner's fleet, to appoint drivers from, posted by RpcCallbackFactory.
 */
public class FleetDriverSummaryQuery extends BaseCallback<EhuodiApiBase<List<FleetDriverInfoEntry>>> {
}
