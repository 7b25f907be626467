package com.draleno.module.rpc.wallet;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;

/**
 * The outcome of resetting the payment password, posted by RpcCallbackFactory.
 */
public class WalletBalanceQuery extends BaseCallback<MyWalletApiBase<String>> {
}
