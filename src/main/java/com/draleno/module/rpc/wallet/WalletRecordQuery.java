package com.draleno.module.rpc.wallet;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;

/**
 * The outcome of a payment password SMS code, posted by RpcCallbackFactory.
 */
public class WalletRecordQuery extends BaseCallback<MyWalletApiBase<String>> {
}
