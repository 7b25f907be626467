// Stand-in for the Baidu search SDK's GeoCoder. A reverse geocode names the coordinate by its own
// figures ("lat,lng"), with no street, and the province, city and district that SearchStandIn
// knows for it. A geocode finds nothing: without map data no address has a known coordinate, so it
// answers RESULT_NOT_FOUND. Answers reach the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchStandIn;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        result.address = option.address;
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.address = SearchStandIn.name(option.location);
        String[] region = SearchStandIn.region(option.location);
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.province = region[0];
        result.addressDetail.city = region[1];
        result.addressDetail.district = region[2];
        result.addressDetail.street = "";
        result.addressDetail.streetNumber = "";
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
