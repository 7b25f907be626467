package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;

/**
 * The outcome of deleting a frequent route, posted by RpcCallbackFactory.
 */
public class EhuodiSecretQuery extends BaseCallback<EhuodiApiBase<String>> {
}
