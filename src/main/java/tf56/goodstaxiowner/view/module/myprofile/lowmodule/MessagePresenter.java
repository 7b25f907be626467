/*
 * Loads the logged-in user's system messages in pages of five and hands each result to a
 * MessageView. loadPage builds a callback that remembers the requested page, then enqueues the
 * list request with the session token and party id. When the response arrives, page 0 goes to the
 * refresh methods and any other page goes to the load-more methods, so the view must keep the two
 * apart.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.utils.UserSession;

public class MessagePresenter {

    MessageView view;

    public MessagePresenter(MessageView view) {
        this.view = view;
    }

    public void loadFirstPage(Activity activity) {
        loadPage(activity, 0, true);
    }

    /**
     * page is zero-based and becomes the offset page * 5, with a fixed size of 5; for page 2 the
     * request asks for offset "10" and size "5". UserSession.getLoginResult() is read twice, so a
     * login result must exist before this is called.
     */
    public void loadPage(final Activity activity, final int page, boolean select) {
        ApiCallback<EhuodiApiBase<List<MyMessageEntry>>> callback = new ApiCallback<EhuodiApiBase<List<MyMessageEntry>>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<MyMessageEntry>> eHuoDiBase) {
                super.onSuccess(eHuoDiBase);
                if (eHuoDiBase.isError()) {
                    if (page == 0)
                        view.stopRefreshing();
                    else
                        view.stopLoadingMore();
                } else {
                    // An empty page count is taken as a total of 0; a non-numeric one makes
                    // parseInt throw inside onSuccess.
                    Integer total = TextUtils.isEmpty(eHuoDiBase.getPageCount()) ? 0 : Integer.parseInt(eHuoDiBase.getPageCount());
                    if (page == 0)
                        view.showRefreshResult(eHuoDiBase.getData(), total);
                    else {
                        view.showLoadMoreResult(eHuoDiBase.getData(), total);
                    }

                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<List<MyMessageEntry>>> call, boolean failed) {
                super.onFailure(call, failed);
                // Every failed call stops its loading state; only a network failure shows the
                // network error view.
                if (page == 0)
                    view.stopRefreshing();
                else
                    view.stopLoadingMore();
                if (failed)
                    view.showNetworkError();
            }
        };
        // five messages per page
        ApiFactory.create(EhuodiApi.class).pullMsgList(UserSession.getLoginResult().getApp_stoken(), "ehuodiOwner",
                UserSession.getLoginResult().getPartyid(), "", "systemMessage", String.valueOf(page * 5), String.valueOf(5)  ).enqueue(callback);
    }
}
