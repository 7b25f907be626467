package tf56.goodstaxiowner.map.location;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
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
 * Reverse-geocodes a GPS fix and keeps the places around it as addresses; the location picker
 * offers them after the history when the city is the current one.
 */
public class GpsGeoCoderPresenter implements OnGetGeoCoderResultListener {

    /**
     * The places around the last fix; null until a look-up has succeeded.
     */
    public static List<Address> nearbyAddresses;

    private GeoCoder geoCoder;

    public void reverseGeoCode(BDLocation location) {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
                new LatLng(location.getLatitude(), location.getLongitude())));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getPoiList() != null) {
            List<Address> addresses = new ArrayList<Address>();
            for (PoiInfo poiInfo : result.getPoiList()) {
                if (poiInfo.location == null) {
                    continue;
                }
                Address address = new Address();
                address.setAddress(poiInfo.address);
                address.setName(poiInfo.name);
                address.setTown(poiInfo.name);
                address.setCity(poiInfo.city);
                if (result.getAddressDetail() != null) {
                    address.setProvince(result.getAddressDetail().province);
                    address.setRegion(result.getAddressDetail().district);
                }
                address.setLatitude("" + poiInfo.location.latitude);
                address.setLongitude("" + poiInfo.location.longitude);
                address.setX("" + poiInfo.location.longitude);
                address.setY("" + poiInfo.location.latitude);
                addresses.add(address);
            }
            nearbyAddresses = addresses;
        }
        geoCoder.destroy();
    }
}
