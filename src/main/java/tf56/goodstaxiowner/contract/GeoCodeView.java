/*
 * Declares what a map screen implements to show a Baidu LatLng, a reverse-geocode result, a city
 * and an address list. It also declares calls to return to the GPS position and to confirm.
 */
package tf56.goodstaxiowner.contract;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draleno.module.rpc.response.ehuodiapi.Address;

import java.util.List;

public interface GeoCodeView {
    void showLocation(LatLng latLng);

    void showAddress(ReverseGeoCodeResult reverseGeoCodeResult, boolean boo);

    void showCity(String string);

    void showAddressList(List<Address> list, boolean boo, String city);

    void moveToGpsLocation();

    void confirm();
}
