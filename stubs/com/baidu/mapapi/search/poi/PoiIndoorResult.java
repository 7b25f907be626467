// Stand-in for the Baidu search SDK: the answer to an indoor search, which nothing here makes.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
