package com.draleno.module.rpc.misc;

import com.draleno.module.rpc.callback.BaseCallback;

/**
 * The outcome of a place saved, posted by RpcCallbackFactory.
 */
public class PlainDataQuery extends BaseCallback<String> {
}
