/*
 * Pages through virtual-money transaction records into a MoneyListView and opens one of three
 * order-detail screens. loadWaterDetail starts a refresh at page 0. loadVmoneyWaterPage asks for
 * 20 rows at offset 20 × page: page 0 replaces the list and later pages append to it.
 * openSingleOrderDetail and openBcOrderDetail fetch the detail first and start their activity only
 * when data comes back. openOrderDetailInfo starts its activity at once, with no request.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.VMoney;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.MoneyListView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;

public class OrderDetailPresenter2 extends MessageHelper {

    MoneyListView view;

    public OrderDetailPresenter2(MoneyListView view) {
        this.view = view;
    }


    /**
     * Runs as a refresh (isRefreshing true), so no loading dialog is shown for the first page.
     */
    public void loadWaterDetail(Activity activity) {

        loadVmoneyWaterPage(activity, 0, true);
    }

    public void loadVmoneyWaterPage(final Activity activity, final int page, final boolean isRefreshing) {
        if (!isRefreshing) {
            LoadingDialog.show(activity);
        }
        // Page size is fixed at 20 and the offset is 20 × page; for example, page 2 sends rows
        // "20" and offset "40".
        String pagerow = String.valueOf(20);
        ApiFactory.create(EhuodiApi.class)
                .queryVmoneyWaterDetail(UserSession.getLoginResult().getApp_stoken(), "webapp", pagerow, String.valueOf(20
                                * page), UserSession.getLoginResult()
                        .getPartyid()).enqueue(new ApiCallback<EhuodiApiBase<List<VMoney>>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<VMoney>> response) {
                super.onSuccess(response);
                if (response.isError()) {
                    // On an error, the first page asks the view to reload, and a later page falls
                    // back to showLoading2 without touching the rows already shown.
                    if (page == 0) view.reload(); else view.showLoading2();
                    return;
                }
                // An empty page count counts as 0; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException inside the callback.
                int pageCount = TextUtils.isEmpty(response.getPageCount()) ? 0 : Integer.parseInt(response.getPageCount());
                if (page == 0) {
                    view.showItems(response.getData(), pageCount);
                } else {
                    view.appendItems(response.getData(), pageCount);
                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<List<VMoney>>> call, boolean canceled) {
                super.onFailure(call, canceled);
                // A canceled failure gets the same page-dependent fallback as an error response,
                // and then the view's loading state is hidden.
                if (canceled) {
                    if (page == 0) view.reload(); else view.showLoading2();
                    if (canceled) {
                        view.hideLoading();
                    }
                }
                // The dialog is dismissed only when it was shown, which happens only for
                // non-refresh loads.
                if (!isRefreshing) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Starts the detail screen directly, putting goodsSeasId under the trade-number extra key; the
     * other id arguments are not read here.
     */
    public void openOrderDetailInfo(final Activity activity, String appstoken, String partyid, String goodsSeasId, String tradeNumber, String goodsSourceNumber) {

        Intent intent = new Intent(activity, NewOrderDetailInfo.class);
        intent.putExtra(NewOrderDetailInfo.tradeNumberExtra, goodsSeasId);
        activity.startActivity(intent);
    }

    public void openSingleOrderDetail(final Activity activity, String appstoken, String partyid, String goodsSeasId, String tradeNumber, String goodsSourceNumber) {

        LoadingDialog.show(activity);
        // The single-order lookup sends the token, party id and all three order identifiers.
        ApiFactory.create(EhuodiApi.class).selectAppTradeByTradeNumber(appstoken,partyid,goodsSeasId, tradeNumber, goodsSourceNumber).enqueue(new ApiCallback<EhuodiApiBase<OrderDetailEntity>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<OrderDetailEntity> response) {
                super.onSuccess(response);
                if (response.isError()) {
                    showMessage(response.getMessage());
                } else {
                    OrderDetailEntity orderdetailentity = response.getData();
                    if (orderdetailentity != null) {
                        Intent intent = new Intent(activity, SingleOrderDetail.class);
                        // The entity goes across as a Gson JSON string, so the receiving screen
                        // has to deserialize it into a matching type.
                        intent.putExtra(SingleOrderDetail.orderDetailExtraKey,new Gson().toJson(orderdetailentity));
                        activity.startActivity(intent);
                    } else {
                        // A non-error response with null data still shows the server message
                        // instead of opening a screen.
                        showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<OrderDetailEntity>> call, boolean canceled) {
                super.onFailure(call, canceled);
                if (canceled) {
                    view.hideLoading();
                }
                LoadingDialog.dismiss();
            }
        });
    }

    public void openBcOrderDetail(final Activity activity, String appstoken, String partyid, String goodsSeasId, String tradeNumber, String goodsSourceNumber) {
        LoadingDialog.show(activity);
        // This lookup uses the shuttle API and sends only goodsSeasId, the token and
        // goodsSourceNumber.
        ApiFactory.create(ShuttleApi.class)
                .bcSelectTradeDetailOwner(goodsSeasId, appstoken, goodsSourceNumber)
                .enqueue(new ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>>(activity) {
                    @Override
                    public void onSuccess(@NonNull ShuttleApiBase<RsTradeOwnerDetailVo> response) {
                        super.onSuccess(response);
                        if (response.isError()) {
                            showMessage(response.getMessage());
                        } else {
                            RsTradeOwnerDetailVo obj = response.getData();
                            if (obj != null) {
                                Intent intent = new Intent();
                                intent.setClass(activity, NewBcOrderdetail.class);
                                // The data object is put into the Intent as is, so its type must
                                // be one that putExtra accepts, such as Serializable or
                                // Parcelable.
                                intent.putExtra(NewBcOrderdetail.orderDetailKey, response.getData());
                                activity.startActivity(intent);
                                return;
                            } else {
                                showMessage(response.getMessage());
                                return;
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean canceled) {
                        super.onFailure(call, canceled);
                        // A cancel also hides the view's loading state; the dialog is dismissed on
                        // every failure.
                        if (canceled) {
                            view.hideLoading();
                        }
                        LoadingDialog.dismiss();
                    }
                });
    }
}
