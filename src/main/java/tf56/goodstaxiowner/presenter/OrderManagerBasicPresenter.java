/*
 * Presenter for the order list screen and the order actions on it. Each public method builds a
 * Retrofit call through ApiFactory, enqueues it, and routes the result to the OrderItemView, to an
 * OrderManageFragment callback, or to HomeActivity.showLoading2(). List loading runs through
 * refreshOrders, loadMoreOrders or loadOrders, then loadOrderPage, then fetchOrderList, which
 * picks the endpoint from status and type. Every public method except refreshOrders and
 * loadMoreOrders shows LoadingDialog before the request and dismisses it in onComplete. The
 * session token and party id are read from UserSession at each call, and the only instance state
 * is the view.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PartLoadApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.ActivityCallback;
import com.draleno.module.rpc.callback.FragmentCallback;
import com.draleno.module.rpc.request.ehuodiapi.OrderListRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.PartLoadApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.OrderItemView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.order_manage.OrderManageFragment;
import tf56.goodstaxiowner.vo.GoodsDetailEntity;
import tf56.goodstaxiowner.vo.HoleDetailEntity;

/**
 * Presenter for 订单列表页面
 */
public class OrderManagerBasicPresenter extends MessageHelper {
    /**
     * Shared static logger; in this class only loadOrderPage writes to it.
     */
    public static final Logger logger = LoggerFactory.getLogger("OrderManagerBasicPresenter");
    /**
     * Set once by the constructor. Only the list-loading callbacks in loadOrderPage use it; every
     * other method reports to a fragment, a toast or HomeActivity.
     */
    private OrderItemView view;

    public OrderManagerBasicPresenter(OrderItemView view) {
        this.view = view;
    }

    /**
     * 转换状态为文本
     */
    private String statusToText(OrderItemEntity.OrderStatus status) {
        // The label is sent as the status filter of the list request. STATUS_ALL leaves it empty,
        // and STATUS_Delivery and STATUS_PrePay share one label. A null status throws
        // NullPointerException at the switch, because Java switches on enums reject null.
        String text = "";
        switch (status) {
            case STATUS_ALL:
                break;
            case STATUS_CANCELED:
                text = "已取消";
                break;
            case STATUS_Done:
                text = "已完成";
                break;
            case STATUS_DETAILED:
                text = "处理中";
                break;
            case STATUS_SendCar:
                text = "待派车";
                break;
            case STATUS_PreConfirm:
                text = "待收货";
                break;
            case STATUS_PreOnRoad:
                text = "待出车";
                break;
            case STATUS_OnRoad:
                text = "运输中";
                break;
            case STATUS_Delivery:
            case STATUS_PrePay:
                text = "待确认";
                break;
            case STATUS_OnDoing:
                text = "进行中";
                break;
        }
        return text;
    }

    /**
     * 获取订单数据，ehuodi/shuttle, 状态特殊处理
     */
    private Call<EhuodiApiBase<List<OrderItemEntity>>> fetchOrderList(int page
            , OrderItemEntity.OrderStatus status, OrderType type) {
        // Builds the paging request; the returned call is not yet executed, and loadOrderPage
        // enqueues it.
        OrderListRequest condition = new OrderListRequest();
        // Both the token and the party id come from the current login result, so a login must have
        // happened before any list load.
        condition.setAppStoken(UserSession.getLoginResult().getApp_stoken());
        condition.setDataSource("webapp");
        condition.setFromPartyId(UserSession.getLoginResult().getPartyid());
        // The offset is derived from a fixed page size of 10, matching the next line; for example
        // page 2 sends skip "20" with page size "10".
        condition.setSkipCount(String.valueOf(page * 10));
        condition.setPageSize(String.valueOf(10));
        condition.setPartyId(UserSession.getLoginResult().getPartyid());
        condition.setFormat("GCJ02");
        // The status goes out as text, not as the enum name.
        condition.setStatus(statusToText(status));
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        ShuttleApi shuttleApi = ApiFactory.create(ShuttleApi.class);
        Call<EhuodiApiBase<List<OrderItemEntity>>> call;
        //进行中和已取消按状态查询
        if (status == OrderItemEntity.OrderStatus.STATUS_OnDoing ||
                status == OrderItemEntity.OrderStatus.STATUS_CANCELED) {
            // For these two statuses the type argument is ignored and the by-status endpoint is
            // used.
            call = ehuodiApi.selectByStatusFromPartyId(condition);
        } else {
            // Otherwise the type decides: Hole uses the ehuodi endpoint, and any other type, null
            // included, falls to the shuttle trade list.
            if (type == OrderType.Hole) {
                call = ehuodiApi.selectByIOSFromPartyId(condition);
            } else {
                //定时班车请求
                call = shuttleApi.selectAppTradeListByPartyId(condition);
            }
        }
        return call;
    }

    /**
     * Common body of refreshOrders, loadMoreOrders and loadOrders. Page 0 replaces the list and a
     * higher page appends to it. The callback is bound to the given activity.
     */
    private void loadOrderPage(Activity activity, OrderType type
            , OrderItemEntity.OrderStatus status, final int page) {
        logger.info("onLoadDataInPage onLoadDataInPage page " + page);
        fetchOrderList(page, status, type).enqueue(new ActivityCallback<EhuodiApiBase<List<OrderItemEntity>>>(activity) {

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<OrderItemEntity>> response) {
                super.onSuccess(response);
                // Server-side error. On the first page the view gets loadMore and then showError;
                // on later pages it gets showEmpty.
                if (response.isError()) {
                    if (page == 0) {
                        view.loadMore();
                        view.showError();
                    } else {
                        view.showEmpty();
                    }
                } else {
                    if (response.getData() != null) {
                        int count = 0;
                        List<OrderItemEntity> items = response.getData();
                        //empty list
                        if (items == null || items.size() == 0) {
                            view.hideLoading();
                            return;
                        }
                        //first request empty
                        if (page == 0 && items.size() == 0) {
                            view.hideLoading();
                        } else {
                            // The page count arrives as a string. An empty or null value keeps
                            // count at 0, and a non-numeric value makes Integer.parseInt throw
                            // NumberFormatException.
                            if (!TextUtils.isEmpty(response.getPageCount())) {
                                count = Integer.parseInt(response.getPageCount());
                            }
                            // For example, page 0 with pageCount "5" calls showItems(items, 5),
                            // while page 3 calls appendItems(items, 5).
                            if (page == 0) {
                                view.showItems(items, count);
                            } else {
                                view.appendItems(items, count);
                            }
                        }
                    }else {
                        // With no data, loading is hidden only when the page count is empty or
                        // "0".
                        if (response.getData() == null) {
                            int count = 0;
                            if (!TextUtils.isEmpty(response.getPageCount())) {
                                count = Integer.parseInt(response.getPageCount());
                            }
                            if (count == 0) {
                                view.hideLoading();
                            }
                        } else {
                            showMessage(response.getMessage());
                            view.loadMore();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<List<OrderItemEntity>>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                // A transport failure mirrors the error branch: page 0 calls loadMore and later
                // pages call showEmpty. showError then follows in both cases.
                if (hasThrowable) {
                    if (page == 0) {
                        view.loadMore();
                    } else {
                        view.showEmpty();
                    }
                    view.showError();
                }
                // Runs on every completion, so it also closes the dialog opened by
                // loadOrders. refreshOrders and loadMoreOrders open none themselves.
                LoadingDialog.dismiss();
            }
        });
    }

    public void refreshOrders(Activity activity, final OrderType type, final OrderItemEntity.OrderStatus status) {
        // Always reloads from page 0 without opening a dialog.
        loadOrderPage(activity, type, status, 0);
    }

    public void loadMoreOrders(Activity activity, final OrderType type, final OrderItemEntity.OrderStatus status, final int page) {
        // The page number is passed through unchanged, so the caller must track which page comes
        // next.
        loadOrderPage(activity, type, status, page);
    }

    public void refreshTrade(String tradeNumber) {
        // Loads one shuttle trade's owner detail. Both the dialog and the callback attach to the
        // activity that ActivityTracker reports as last at call time.
        Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call =
                ApiFactory.create(ShuttleApi.class).bcSelectTradeDetailOwner(tradeNumber
                        , UserSession.getLoginResult().getApp_stoken(), "GCJ02");
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        call.enqueue(new ActivityCallback<ShuttleApiBase<RsTradeOwnerDetailVo>>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull ShuttleApiBase<RsTradeOwnerDetailVo> response) {
                super.onSuccess(response);
                // An error shows a toast only when the server sent a non-empty message; otherwise
                // it is silent.
                if (response.isError()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        TipUtil.showToast(response.getMessage(), false);
                    }
                } else {
                    // Non-null data is handed to HomeActivity via resendBusOrder. Null data on a
                    // non-error response does nothing beyond closing the dialog.
                    if (response.getData() != null) {
                        HomeActivity.showLoading2().resendBusOrder(response.getData());
                    }
                }
            }

            @Override
            public void onComplete(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                if (hasThrowable) {
                    TipUtil.showToast("获取数据失败", false);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends an extra offer price for orderNo. The result is judged on the raw Retrofit response
     * rather than the parsed-body callback.
     */
    public void addTip(String orderNo, int offerPrice, final OrderManageFragment fragment) {
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        FragmentCallback<EhuodiApiBase<String>> cb = new FragmentCallback<EhuodiApiBase<String>>(fragment) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
                // The dialog is dismissed here and again in onComplete, so it closes whichever
                // callback runs.
                LoadingDialog.dismiss();

                // Success needs an HTTP success, a body, and a result of "success". Any other
                // response that has a body reports its message through onSendOfferFailed, and a
                // response without a body triggers no fragment callback.
                if (response.isSuccessful() && response.body() != null && response.body().getResult().equals("success")) {
                    fragment.onSendOfferSuccess();
                } else if (response != null && response.body() != null) {
                    fragment.onSendOfferFailed(response.body().getMessage());
                }
            }
        };
        String appStoken = UserSession.getLoginResult().getApp_stoken();
        ApiFactory.create(EhuodiApi.class).sendOffer(appStoken, "webapp", orderNo, offerPrice, "").enqueue(cb);
    }

    /**
     * 获取货源或运输单详情
     */
    public void queryOrder(String ID,String type){

        // Exactly one of the three ids is filled, chosen by type; the other two stay null and are
        // sent as null. For example, type "goodssourcenumber" sets only goodsSeasNumber, and any
        // other type string, null included, sets tradeNumber.
        String goodSeasId = null;
        String goodsSeasNumber = null;
        String tradeNumber = null;
        if("goodsseasid".equals(type)){
            goodSeasId = ID;
        }else if("goodssourcenumber".equals(type)){
            goodsSeasNumber = ID;
        }else{
            tradeNumber = ID;
        }

        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        // The body is taken as a raw string, so parsing happens below rather than in the
        // converter.
        ActivityCallback<String> cb = new ActivityCallback<String>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull String response) {
                super.onSuccess(response);
                LoadingDialog.dismiss();
                Log.e( "response",response.toString());
                try {
                    // The raw string is parsed by hand. A missing "data", "msg" or "result" field
                    // throws JSONException, which is printed and shows the same failure tip.
                    JSONObject object = new JSONObject(response);
                    // The data field is kept as a JSON string and decoded with Gson only after the
                    // result check passes.
                    String data = object.getString("data");
                    object.getString("msg");
                    // On "success" the data is decoded to HoleDetailEntity. Goods detail takes
                    // precedence over trade; if both are null, nothing is shown.
                    if("success".equals(object.getString("result"))){
                        Gson gson = new Gson();
                        Type t = new TypeToken<HoleDetailEntity>(){}.getType();
                        HoleDetailEntity entity  = gson.fromJson(data, t);
                        GoodsDetailEntity goodsDetailEntity = entity.getGoodsseas();
                        OrderDetailEntity trade = entity.getTrade();
                        if(goodsDetailEntity!=null){
                            HomeActivity.showLoading2().resendHoleGoods(goodsDetailEntity);
                        }else if(trade!=null){
                            HomeActivity.showLoading2().resendHoloOrder(trade);
                        }
                   }else{
                        // Any result other than "success" shows the same failure tip as a parse
                        // failure.
                        TipUtil.showToast("请求数据失败",false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TipUtil.showToast("请求数据失败",false);
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                // The dialog is also dismissed in onSuccess; dismissing again here covers failed
                // calls that never reach onSuccess.
                LoadingDialog.dismiss();
                if (hasThrowable) {
                    TipUtil.showToast("请求数据失败",false);
                }
            }
        };
        String appStoken = UserSession.getLoginResult().getApp_stoken();
        // Null ids from the branch above are passed to the request as they are.
        ApiFactory.create(EhuodiApi.class).goodSeasOrTradeByGoodSeasId(appStoken, "webapp",goodSeasId ,goodsSeasNumber,tradeNumber,"GCJ02").enqueue(cb);
    }

    /**
     * 评价
     */
    public void submitEvaluation(String goodsSourceId, String tradeNumber, String tradeNo, int offerPrice, String subType, String unLoaderQuality, String carQuality, final OrderManageFragment fragment) {
        // Submits the owner's evaluation of the driver. The dialog is dismissed in both onSuccess
        // and onComplete.
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        FragmentCallback<EhuodiApiBase<String>> cb = new FragmentCallback<EhuodiApiBase<String>>(fragment) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                super.onSuccess(response);
                LoadingDialog.dismiss();
                // Only a result of exactly "success" counts. Any other result, and also a
                // transport failure, shows the same failure toast.
                if ("success".equals(response.getResult())) {
                    fragment.onEvaluateSuccess();
                } else {
                    TipUtil.showToast("评价司机失败", false);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
                if (hasThrowable) {
                    TipUtil.showToast("评价司机失败", false);
                }
            }
        };
        String appStoken = UserSession.getLoginResult().getApp_stoken();
        // The arguments are forwarded in the same order the method receives them, after the token
        // and source.
        ApiFactory.create(EhuodiApi.class).insertGoodsTaxiEvaluationByOwner(appStoken, "webapp", goodsSourceId, tradeNumber, tradeNo, offerPrice, subType, unLoaderQuality, carQuality).enqueue(cb);
    }

    /**
     * 确认半车单
     */
    public void confirmSingleReceipt(String ID, String fromPartyId, String appStoken, String source, final OrderManageFragment fragment) {
        // Unlike most methods here, the caller supplies the token and the source instead of
        // reading them from UserSession.
        PartLoadApi api = ApiFactory.create(PartLoadApi.class);
        // The dialog is tied to the fragment's activity rather than to the last tracked activity.
        LoadingDialog.show(fragment.getActivity());
        api.updateStatusToConfirmTradeByOwner(appStoken,source,ID,fromPartyId).enqueue(new FragmentCallback<PartLoadApiBase<String>>(fragment) {
            @Override
            public void onSuccess(@NonNull PartLoadApiBase<String> response) {
                super.onSuccess(response);
                // A non-error body calls onConfirmSuccess. An error body passes both its data and
                // its message to onConfirmFailed, so the fragment can use either one.
                if (response != null && !response.isError()) {
                    fragment.onConfirmSuccess();
                } else {
                    if (response != null) {
                        fragment.onConfirmFailed(response.getData(), response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<PartLoadApiBase<String>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 确认班车单
     */
    public void confirmBanCheReceipt(String number, final String verificationCode, String fromPartyId, final OrderManageFragment fragment) {
        // Confirms a shuttle trade with the verification code the caller supplies.
        LoadingDialog.show(fragment.getActivity());
        ApiFactory.create(ShuttleApi.class)
                .verifyTrade(number, verificationCode, fromPartyId)
                .enqueue(new FragmentCallback<ShuttleApiBase<String>>(fragment) {
                    @Override
                    public void onSuccess(@NonNull ShuttleApiBase<String> response) {
                        super.onSuccess(response);
                        // Uses the same onConfirmSuccess and onConfirmFailed routing as the
                        // part-load and hole confirmations, so the fragment handles all three
                        // alike.
                        if (response != null && !response.isError()) {
                            fragment.onConfirmSuccess();
                        } else {
                            if (response != null) {
                                fragment.onConfirmFailed(response.getData(), response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<ShuttleApiBase<String>> call, boolean hasThrowable) {
                        super.onComplete(call, hasThrowable);
                        LoadingDialog.dismiss();
                    }
                });
    }


    /**
     * Cancels a goods source. The result is read from the raw Retrofit response, as in addTip.
     */
    public void cancelGoodsSource(String goodsSeasId, final OrderManageFragment fragment) {
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        FragmentCallback<EhuodiApiBase<String>> cb = new FragmentCallback<EhuodiApiBase<String>>(fragment) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                // Here the dialog is dismissed before calling super, unlike the other onComplete
                // overrides; either way it is closed.
                LoadingDialog.dismiss();
                super.onComplete(call, hasThrowable);
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
                LoadingDialog.dismiss();
                EhuodiApiBase<String> base = response.body();
                // body is null for unsuccessful responses
                String result = base != null ? base.getResult() : null;
                // An HTTP success whose result is not "success" reports the body's message through
                // onCancelGoodsSeaFailed. A response without a body reaches neither fragment
                // callback.
                if (response.isSuccessful() && "success".equals(result)) {
                    fragment.onCancelGoodsSeaSuccess();
                } else if (base != null) {
                    fragment.onCancelGoodsSeaFailed(base.getMessage());
                }
            }
        };
        String appStoken = UserSession.getLoginResult().getApp_stoken();
        ApiFactory.create(EhuodiApi.class).cancelGoodsSeas(appStoken, "webapp", goodsSeasId).enqueue(cb);
    }

    public void querySingleOrder(final OrderManageFragment obj, String number) {
        // Looks up one trade by its number and shows it through HomeActivity.
        Call<EhuodiApiBase<OrderDetailEntity>> call =
                ApiFactory.create(EhuodiApi.class).selectAppTradeByTradeNumber("webapp"
                        , UserSession.getLoginResult().getApp_stoken(), number, "GCJ02");
        LoadingDialog.show(obj.getActivity());
        // The callback is bound to the fragment's activity, not to the fragment itself.
        call.enqueue(new ActivityCallback<EhuodiApiBase<OrderDetailEntity>>(obj.getActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<OrderDetailEntity> response) {
                super.onSuccess(response);
                // Missing data is treated like an error: a toast appears only if a message exists,
                // and nothing is shown otherwise.
                if (response.isError() || response.getData() == null) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        TipUtil.showToast(response.getMessage(), false);
                    }
                } else {
                    HomeActivity.showLoading2().resendSingleOrder(response.getData());
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<OrderDetailEntity>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Same as refreshOrders but opens the loading dialog first. The page load's onComplete
     * dismisses it.
     */
    public void loadOrders(final Activity activity, final OrderType type, final OrderItemEntity.OrderStatus status) {
        LoadingDialog.show(activity);
        loadOrderPage(activity, type, status, 0);
    }

    public void confirmHoleReceipt(String number, String code, String appStoken, String operator, final OrderManageFragment fragment) {
        // Hole-type receipt confirmation with a code and an operator.
        LoadingDialog.show(fragment.getActivity());
        ApiFactory.create(EhuodiApi.class)
                .confirmverifyTrade(number, code, appStoken, operator)
                .enqueue(new FragmentCallback<EhuodiApiBase<String>>(fragment) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                        super.onSuccess(response);
                        // Routes to onConfirmSuccess and onConfirmFailed exactly as
                        // confirmSingleReceipt and confirmBanCheReceipt do.
                        if (response != null && !response.isError()) {
                            fragment.onConfirmSuccess();
                        } else {
                            if (response != null) {
                                fragment.onConfirmFailed(response.getData(), response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                        super.onComplete(call, hasThrowable);
                        LoadingDialog.dismiss();
                    }
                });
    }


    /**
     * Cancels an ehuodi trade by number, using the token and party id the caller passes in.
     */
    public void cancelOrder(String number, String appstoken, String partyid, final OrderManageFragment fragment) {
        LoadingDialog.show(fragment.getActivity());
        FragmentCallback<EhuodiApiBase<String>> cb = new FragmentCallback<EhuodiApiBase<String>>(fragment) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                LoadingDialog.dismiss();
                // Only a result of "success" calls onCancelSuccess; any other result passes the
                // server message to onCancelFailed.
                if ("success".equals(response.getResult())) {
                    fragment.onCancelSuccess();
                } else {
                    fragment.onCancelFailed(response.getMessage());
                }
            }


            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
            }
        };
        ApiFactory.create(EhuodiApi.class).cancenTrade(number, appstoken, partyid).enqueue(cb);
    }

    public void recallCar(String goodsSeasId, final OrderManageFragment fragment) {
        // Asks the server to recall a car for a goods source; the outcome goes to onResendSuccess
        // or onResendFailed.
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        FragmentCallback<EhuodiApiBase<String>> cb = new FragmentCallback<EhuodiApiBase<String>>(fragment) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                LoadingDialog.dismiss();
                // As in the other result-string checks, only an exact "success" counts as success.
                if ("success".equals(response.getResult())) {
                    fragment.onResendSuccess();
                } else {
                    fragment.onResendFailed(response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
            }
        };
        String appStoken = UserSession.getLoginResult().getApp_stoken();
        ApiFactory.create(EhuodiApi.class).reCallCarseas(appStoken, goodsSeasId).enqueue(cb);
    }

    public void cancelTrade(String number, String operator, String fromPartyId
            , final OrderManageFragment fragment) {
        // Cancels a shuttle trade and reports through the same onCancel callbacks as both
        // cancelOrder overloads.
        LoadingDialog.show(fragment.getActivity());
        ApiFactory.create(ShuttleApi.class)
                .cancelTrade(number, fromPartyId, operator)
                .enqueue(new FragmentCallback<ShuttleApiBase<String>>(fragment) {
                    @Override
                    public void onSuccess(@NonNull ShuttleApiBase<String> response) {
                        super.onSuccess(response);
                        if (response != null && !response.isError()) {
                            fragment.onCancelSuccess();
                        } else {
                            if (response != null) {
                                fragment.onCancelFailed(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<ShuttleApiBase<String>> call, boolean hasThrowable) {
                        super.onComplete(call, hasThrowable);
                        LoadingDialog.dismiss();
                    }
                });
    }


    public void offlinePayTrade(String tradeNo, final OrderManageFragment fragment) {
        // Marks a trade as paid offline; the outcome goes to onFinishSuccess or onFinishFailed.
        LoadingDialog.show(fragment.getActivity());
        FragmentCallback<EhuodiApiBase<String>> cb = new FragmentCallback<EhuodiApiBase<String>>(fragment) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                LoadingDialog.dismiss();
                // Any result other than "success" hands the server message to onFinishFailed.
                if ("success".equals(response.getResult())) {
                    fragment.onFinishSuccess();
                } else {
                    fragment.onFinishFailed(response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean hasThrowable) {
                super.onComplete(call, hasThrowable);
                LoadingDialog.dismiss();
            }
        };
        String appStoken = UserSession.getLoginResult().getApp_stoken();
        ApiFactory.create(EhuodiApi.class).offlinePayTrades(appStoken, tradeNo).enqueue(cb);
    }

    public void confirmOrder(String goodsseasid, final OrderManageFragment fragment) {
        // Confirms a goods source through the part-load API, reading the token from UserSession.
        LoadingDialog.show(fragment.getActivity());
        ApiFactory.create(PartLoadApi.class)
                .updateStatusToConfirmByOwner(UserSession.getLoginResult().getApp_stoken()
                        , "webapp", goodsseasid)
                .enqueue(new FragmentCallback<PartLoadApiBase<String>>(fragment) {

                    @Override
                    public void onComplete(Call<PartLoadApiBase<String>> call, boolean hasThrowable) {
                        super.onComplete(call, hasThrowable);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call<PartLoadApiBase<String>> call, Response<PartLoadApiBase<String>> response) {
                        // A non-error body calls onPayOk and an error body calls onPayFailed. A
                        // response without a body triggers neither, and only onComplete closes the
                        // dialog.
                        if (response.body() != null && !response.body().isError()) {
                            fragment.onPayOk();
                        } else if (response.body() != null) {
                            fragment.onPayFailed(response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Overload that cancels by goods source id through the part-load API rather than by trade
     * number.
     */
    public void cancelOrder(String goodsSeasId, final OrderManageFragment fragment) {
        LoadingDialog.show(fragment.getActivity());
        ApiFactory.create(PartLoadApi.class)
                .updateStatusToCancelByOwner(UserSession.getLoginResult().getApp_stoken()
                        , "webapp", goodsSeasId)
                .enqueue(new FragmentCallback<PartLoadApiBase<String>>(fragment) {

                    @Override
                    public void onComplete(Call<PartLoadApiBase<String>> call, boolean hasThrowable) {
                        super.onComplete(call, hasThrowable);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call<PartLoadApiBase<String>> call
                            , Response<PartLoadApiBase<String>> response) {
                        // Uses the same body checks as confirmOrder, but reports through
                        // onCancelSuccess and onCancelFailed.
                        if (response.body() != null && !response.body().isError()) {
                            fragment.onCancelSuccess();
                        } else if (response != null && response.body() != null) {
                            fragment.onCancelFailed(response.body().getMessage());
                        }
                    }
                });
    }


}
