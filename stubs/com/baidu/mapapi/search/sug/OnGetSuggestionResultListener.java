// Stand-in for the Baidu search SDK: receives suggestion answers (nothing here asks for any).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
