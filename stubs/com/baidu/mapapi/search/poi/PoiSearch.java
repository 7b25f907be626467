// Stand-in for the Baidu search SDK's PoiSearch. Without map data it finds what was asked and
// nothing more. A city search finds the keyword in the asked city, named by both (city and
// keyword), at the city's centre when SearchStandIn knows that centre; in a city whose centre it
// does not know it finds no place. A nearby search finds one place named by the keyword at the
// asked point, with the region SearchStandIn knows there. Only page 0 holds a place; a later page,
// or an empty keyword, is RESULT_NOT_FOUND. Details are never known (RESULT_NOT_FOUND). Answers
// reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchStandIn;

import java.util.Collections;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        LatLng centre = SearchStandIn.centre(option.city);
        return answer(centre == null ? null : option.city + option.keyword, option.keyword,
                option.pageNum, option.city, centre);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(option.keyword, option.keyword, option.pageNum,
                option.location == null ? "" : SearchStandIn.region(option.location)[1], option.location);
    }

    /** A place of the given name (none when null) found for the keyword. */
    private boolean answer(String name, String keyword, int pageNum, String city, LatLng location) {
        final PoiResult result = new PoiResult();
        if (TextUtils.isEmpty(keyword) || pageNum > 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else if (name == null) {
            result.pois = Collections.emptyList();
        } else {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.city = city;
            poi.address = (city == null ? "" : city) + keyword;
            poi.location = location;
            poi.uid = poi.address;
            result.pois = Collections.singletonList(poi);
        }
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
