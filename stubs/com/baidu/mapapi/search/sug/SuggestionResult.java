// Stand-in for the Baidu search SDK: the answer to a suggestion search.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
