package com.draleno.module.rpc.wallet;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;

/**
 * The outcome of changing the payment password, posted by RpcCallbackFactory.
 */
public class WalletTokenQuery extends BaseCallback<MyWalletApiBase<String>> {
}
