package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;

/**
 * The outcome of the owner's real-name information, posted by RpcCallbackFactory.
 */
public class NewPartyInfoQuery extends BaseCallback<EhuodiApiBase<NewPartyInfoEntity>> {
}
