package com.draleno.module.rpc.lbs;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.LbsApiBase;

/**
 * The outcome of a location reported, posted by RpcCallbackFactory.
 */
public class LbsStringQuery extends BaseCallback<LbsApiBase<String>> {
}
