// Stand-in for the Baidu search SDK: the answer to a biking route search, which nothing here asks for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
