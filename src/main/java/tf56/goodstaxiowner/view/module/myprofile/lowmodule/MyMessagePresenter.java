/*
 * Fetches the message list five entries at a time through EhuodiApi.pullMsgList and passes each
 * outcome to a MessageView. Page 0 is treated as a refresh and any other page as a load-more. It
 * also opens order screens. A trade number is first fetched under a LoadingDialog and then handed
 * to SingleOrderDetail as JSON. Any other number opens NewOrderDetailInfo directly, with an extra
 * chosen by the number's prefix. Both requests call methods on UserSession.getLoginResult(), so
 * that result must be non-null when they run.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;

public class MyMessagePresenter {

    /**
     * Receives every result from the network callbacks; set once in the constructor.
     */
    MessageView view;


    public MyMessagePresenter(MessageView view) {
        this.view = view;
    }

    public void loadFirstPage(final Activity activity) {
        loadPage(activity, 0, true);
    }

    /**
     * Requests block number page of five messages at offset page * 5, so page 2 asks for entries
     * from offset 10. Results for page 0 go to the refresh callbacks and all others go to the
     * load-more ones.
     */
    public void loadPage(final Activity activity, final int page, boolean isAutoLoad) {
        ApiCallback<EhuodiApiBase<List<MyMessageEntry>>> apiCallback = new ApiCallback<EhuodiApiBase<List<MyMessageEntry>>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<MyMessageEntry>> base) {
                super.onSuccess(base);
                // An error response only ends the loader that ran; no data reaches the view.
                if(base.isError()) {
                    if (page == 0) {
                        view.stopRefreshing();
                    } else {
                        view.stopLoadingMore();
                    }
                } else {
                    // The count stays 0 when the response has no page count, which makes the
                    // fragment treat the list as complete. A non-numeric value makes parseInt
                    // throw NumberFormatException.
                    int itemsCount = 0;
                    if (!TextUtils.isEmpty(base.getPageCount())) {
                        itemsCount = Integer.parseInt(base.getPageCount());
                    }
                    if (page == 0) {
                        view.showRefreshResult(base.getData(),itemsCount);
                    } else {
                        view.showLoadMoreResult(base.getData(),itemsCount);
                    }

                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<List<MyMessageEntry>>> call, boolean isCancelLoading) {
                super.onComplete(call, isCancelLoading);
                // A failed load stops its loading state and shows the network error view.
                if (isCancelLoading) {
                    // Whichever loader ran is stopped before the error layout appears, so no
                    // spinner is left running behind it.
                    if (page == 0) {
                        view.stopRefreshing();
                    } else {

                        view.stopLoadingMore();
                    }
                    if(isCancelLoading){
                        view.showNetworkError();
                    }
                }
            }
        };
        // The offset and size here must stay in step with the fragment's adapter.getCount() / 5
        // page math if the page size is ever changed.
        ApiFactory.create(EhuodiApi.class)
                .pullMsgList(UserSession.getLoginResult().getApp_stoken(), "ehuodiOwner",
                        UserSession.getLoginResult().getPartyid(), "",
                        "bizMessage", String.valueOf(page * 5), String.valueOf(5))
                .enqueue(apiCallback);
    }

    /**
     * Shows a loading dialog, then fetches the order for tradeNumber with "GCJ02" passed along. On
     * success it opens SingleOrderDetail with the order serialized by Gson under
     * NewOrderDetailInfo.orderDetailExtra.
     */
    public void openOrderByTradeNumber(final Activity activity, final String tradeNumber) {
        LoadingDialog.show(activity, true);
        ApiFactory.create(EhuodiApi.class)
                .selectAppTradeByTradeNumber(UserSession.getLoginResult().getApp_stoken()
                        , "webapp", tradeNumber,
                        UserSession.getLoginResult().getPartyid(), "GCJ02")
                .enqueue(new ApiCallback<EhuodiApiBase<OrderDetailEntity>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<OrderDetailEntity> base) {
                        super.onSuccess(base);
                        if (!base.isError()) {
                            Intent intent = new Intent(activity,
                                    SingleOrderDetail.class);
                            intent.putExtra(NewOrderDetailInfo.orderDetailExtra,
                                    new Gson().toJson(base.getData()));
                            activity.startActivity(intent);
                        } else {
                            // An error response with an empty message gives no feedback except the
                            // dialog closing.
                            if (!TextUtils.isEmpty(base.getMessage())) {
                                TipUtil.showToast(base.getMessage(), false);
                            }

                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<OrderDetailEntity>> call, boolean isCancelLoading) {
                        super.onComplete(call, isCancelLoading);
                        // The dialog is closed here, outside onSuccess, so closing it does not
                        // depend on which onSuccess branch ran.
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Opens NewOrderDetailInfo with no network call. A number starting with "HUODI" goes under
     * tradeNumberExtra, e.g. "HUODI123"; any other goes under goodsSourceNumberExtra.
     * goodsSourceNumber must be non-null because startsWith is called on it.
     */
    public void openOrderDetail(Activity activity, String goodsSourceNumber) {
        Intent intent = new Intent(activity,
                NewOrderDetailInfo.class);
        if (!goodsSourceNumber.startsWith("HUODI")) {
            intent.putExtra(NewOrderDetailInfo.goodsSourceNumberExtra,
                    goodsSourceNumber);
        } else {
            intent.putExtra(NewOrderDetailInfo.tradeNumberExtra, goodsSourceNumber);
        }
        activity.startActivity(intent);
    }
}
