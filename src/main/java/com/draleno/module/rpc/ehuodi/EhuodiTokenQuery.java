package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;

/**
 * The outcome of an enterprise demand, posted by RpcCallbackFactory.
 */
public class EhuodiTokenQuery extends BaseCallback<EhuodiApiBase<String>> {
}
