package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of renaming the owner, posted by RpcCallbackFactory.
 */
public class PlainSignQuery extends BaseCallback<String> {
}
