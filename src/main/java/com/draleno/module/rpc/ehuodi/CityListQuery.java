package com.draleno.module.rpc.ehuodi;

import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.City;
import java.util.List;

/**
 * The outcome of the open cities, posted by RpcCallbackFactory.
 */
public class CityListQuery extends BaseCallback<EhuodiApiBase<List<City>>> {
}
