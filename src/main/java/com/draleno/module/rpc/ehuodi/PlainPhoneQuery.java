package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of a part-load order placed, posted by RpcCallbackFactory.
 */
public class PlainPhoneQuery extends BaseCallback<String> {
}
