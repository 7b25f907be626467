/*
 * Turns one location fix into a one-entry address list through the Baidu GeoCoder and publishes it
 * in the static nearbyAddresses field. reverseGeoCode creates a GeoCoder, registers this object as
 * its listener and starts the search. The SDK later calls onGetReverseGeoCodeResult, which builds
 * the Address and then destroys that GeoCoder.
 */
package tf56.goodstaxiowner.map.location;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draleno.module.rpc.response.ehuodiapi.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse-geocodes a GPS fix and keeps the place it names as an address; the location picker
 * offers it after the history when the city is the current one.
 */
public class GpsGeoCoderPresenter implements OnGetGeoCoderResultListener {

    /**
     * The place of the last fix; null until a look-up has succeeded.
     */
    public static List<Address> nearbyAddresses;

    /**
     * Kept as a field so that the result callback can destroy the same GeoCoder that
     * reverseGeoCode created.
     */
    private GeoCoder geoCoder;

    public void reverseGeoCode(BDLocation location) {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
                new LatLng(location.getLatitude(), location.getLongitude())));
    }

    /**
     * No forward geocoding is ever started here, so this callback has nothing to do.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed or empty result leaves nearbyAddresses as it was, so readers keep the previous
        // place instead of seeing null or an empty list.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null) {
            List<Address> addresses = new ArrayList<Address>();
            Address address = new Address();
            String name = result.getSematicDescription();
            if (result.getAddressDetail() != null) {
                address.setProvince(result.getAddressDetail().province);
                address.setCity(result.getAddressDetail().city);
                address.setRegion(result.getAddressDetail().district);
                // When the description is null or empty, the street from the address detail
                // becomes the name; with no address detail, the name stays as the description gave
                // it.
                if (name == null || name.length() == 0) {
                    name = result.getAddressDetail().street;
                }
            }
            address.setAddress(result.getAddress());
            address.setName(name);
            address.setTown(name);
            // The coordinates are stored as decimal strings twice: as latitude and longitude, and
            // again as X for longitude and Y for latitude.
            address.setLatitude("" + result.getLocation().latitude);
            address.setLongitude("" + result.getLocation().longitude);
            address.setX("" + result.getLocation().longitude);
            address.setY("" + result.getLocation().latitude);
            addresses.add(address);
            // The list is assigned only after its single address is complete.
            nearbyAddresses = addresses;
        }
        // Runs on every outcome, failures included, so each search's GeoCoder is released.
        geoCoder.destroy();
    }
}
