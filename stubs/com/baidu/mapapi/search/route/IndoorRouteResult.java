// Stand-in for the Baidu search SDK: the answer to an indoor route search, which nothing here asks for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
