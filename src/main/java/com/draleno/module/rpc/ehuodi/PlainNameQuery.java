package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of a part-load order detail, posted by RpcCallbackFactory.
 */
public class PlainNameQuery extends BaseCallback<String> {
}
