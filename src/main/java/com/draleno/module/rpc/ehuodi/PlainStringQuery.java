package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of the feedback sent, posted by RpcCallbackFactory.
 */
public class PlainStringQuery extends BaseCallback<String> {
}
