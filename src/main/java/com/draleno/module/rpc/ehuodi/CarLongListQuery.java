package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import java.util.List;

/**
 * The outcome of the truck lengths of a city, posted by RpcCallbackFactory.
 */
public class CarLongListQuery extends BaseCallback<EhuodiApiBase<List<CarLongEntity>>> {
}
