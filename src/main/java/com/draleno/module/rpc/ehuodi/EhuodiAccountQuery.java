package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;

/**
 * The outcome of updating a frequent route, posted by RpcCallbackFactory.
 */
public class EhuodiAccountQuery extends BaseCallback<EhuodiApiBase<String>> {
}
