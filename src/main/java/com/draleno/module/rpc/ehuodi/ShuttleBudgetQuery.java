package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.shuttleapi.ShuttleAndSingleBugetEnty;

/**
 * The outcome of the shuttle and part-load price, posted by RpcCallbackFactory.
 */
public class ShuttleBudgetQuery extends BaseCallback<ShuttleApiBase<ShuttleAndSingleBugetEnty>> {
}
