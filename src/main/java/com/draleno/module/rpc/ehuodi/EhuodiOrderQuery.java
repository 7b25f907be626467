package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;

/**
 * The outcome of a token for a directed order, posted by RpcCallbackFactory.
 */
public class EhuodiOrderQuery extends BaseCallback<EhuodiApiBase<String>> {
}
