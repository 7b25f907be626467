package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of the services open in a city, posted by RpcCallbackFactory.
 */
public class PlainIdQuery extends BaseCallback<String> {
}
