/*
 * Callbacks a message list screen gets from its presenter: refresh or load-more results with a
 * count to compare against, stop signals for either loader, and a network error.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;

import java.util.List;

/**
 * 消息中心view
 */
public interface MessageView {
    void showRefreshResult(List<MyMessageEntry> messages, int pageCount);

    void showLoadMoreResult(List<MyMessageEntry> messages, int pageCount);

    void stopRefreshing();

    void stopLoadingMore();

    void showNetworkError();
}
