package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import java.util.List;

/**
 * The outcome of a page of the owner's fleet, posted by RpcCallbackFactory.
 */
public class FleetDriverListPageQuery extends BaseCallback<EhuodiApiBase<List<FleetDriverInfoEntry>>> {
}
