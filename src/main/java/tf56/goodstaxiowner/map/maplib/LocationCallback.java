/*
 * Abstract fragment base whose subclasses receive a location result, passed as an untyped Object,
 * through onLocation.
 */
package tf56.goodstaxiowner.map.maplib;

import com.draleno.module.common.base.BaseFragment;

public abstract class LocationCallback extends BaseFragment {
	public LocationCallback()
	{

	}
	public abstract void onLocation(Object baiduMap);
}
