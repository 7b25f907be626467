package com.draleno.module.rpc.wallet;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;

/**
 * The outcome of whether a payment password is set, posted by RpcCallbackFactory.
 */
public class WalletPayQuery extends BaseCallback<MyWalletApiBase<String>> {
}
