package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of a part-load goods source placed, posted by RpcCallbackFactory.
 */
public class PlainTextQuery extends BaseCallback<String> {
}
