/*
 * Backs the regular order detail screen. It holds an OrderDetailView and issues Retrofit calls
 * through ApiFactory for hole and order detail, cost breakdown, evaluations, complaints,
 * cancelling, calling a car again, raising an offer, confirming an offline payment, and driver
 * tracks. Most methods show a LoadingDialog before the request and dismiss it in their callbacks,
 * and most treat only a result field equal to "success" as success. Actions that change an order
 * post a MessageEvent on the default EventBus and then call showLoading2 on the view.
 * loadHoleDetail is the central reload: the view can call it directly, and updateDelegateAmount3
 * and sendOffer2 call it with different query types.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PoiApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.lbsApis.LbsTrackRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.PoiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Complain;
import com.draleno.module.rpc.response.ehuodiapi.OrderBudgetCost;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.view.OrderDetailView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.OrderCancelDialog;
import tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog2;
import tf56.goodstaxiowner.vo.GoodsDetailEntity;
import tf56.goodstaxiowner.vo.HoleDetailEntity;

/**
 * Shares the MessageHelper base with the BC presenter but reports mostly through an
 * OrderDetailView given at construction; the confirm and track methods take a NewOrderDetailInfo
 * screen as an argument instead.
 */
public class OrderDetailPresenter extends MessageHelper {

    /**
     * Receives parsed results and supplies the activity that most callbacks are bound to; it is
     * set once in the constructor and never replaced.
     */
    private OrderDetailView orderDetailView;


    public OrderDetailPresenter(OrderDetailView orderDetailView) {
        this.orderDetailView = orderDetailView;
    }


    /**
     * Follows the same steps as the BC delegate-amount update but reports errors by toast; on
     * success it reloads through loadHoleDetail with the query type "tradenumber", which falls
     * into the trade-number branch there.
     */
    public void updateDelegateAmount3(final String tradeNumber, String app_stoken, String amount) {
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());

        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> stringEhuodiApiBase) {
                super.onSuccess(stringEhuodiApiBase);
                LoadingDialog.dismiss();
                String msg=stringEhuodiApiBase.getMessage();
                if (!stringEhuodiApiBase.isError()) {
                    if ("success".equals(stringEhuodiApiBase.getResult())) {
                        TipUtil.showToast("修改成功",false);
                        loadHoleDetail(tradeNumber,"tradenumber");
                    } else {
                        TipUtil.showToast(msg,false);
                    }
                }else {
                    TipUtil.showToast(msg,false);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
            }
        };
        // This overload is called with three arguments, unlike the four the BC presenter passes to
        // updateDelegateAmount.
        ApiFactory.create(EhuodiApi.class).updateDelegateAmount(app_stoken, tradeNumber, amount)
                .enqueue(apiCallback);
    }
    /**
     * 校验
     * @param app_stoken token
     * @param tradeNumber 订单号
     * @param code 验证码
     * @param newOrderDetailInfo bc
     */
    public void confirmVerifyTrade(String app_stoken, String tradeNumber, String resourceType,String code, final NewOrderDetailInfo newOrderDetailInfo){
        // The dialog is shown on the passed screen and closed only in onComplete.
        LoadingDialog.show(newOrderDetailInfo);
        Call<EhuodiApiBase<String>> call= ApiFactory.create(EhuodiApi.class).confirmverifyTrade(app_stoken,tradeNumber,resourceType,code);
        call.enqueue(new ApiCallback<EhuodiApiBase<String>>(newOrderDetailInfo) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> shuttleApiBase) {
                super.onSuccess(shuttleApiBase);
                // Success requires isError to be false; a response flagged isError hands its
                // message to onConfirmResult, so the screen gets text to show.
                if (shuttleApiBase!=null&&!shuttleApiBase.isError()){
                    newOrderDetailInfo.onConfirmSuccess();
                }else {
                    if (shuttleApiBase!=null) {
                        newOrderDetailInfo.onConfirmResult(shuttleApiBase.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
            }
        });
    }

    //提交评价
    public void submitEvaluation(String goodsProviderSeasId, String boolPreDriverId, String tradeNumber, int itemValue, String comment, String tagIds, String personalTagNames) {
        // The dialog is shown on the last tracked activity while the callback is bound to the
        // view's activity.
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());

        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(orderDetailView.getActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> stringEhuodiApiBase) {
                super.onSuccess(stringEhuodiApiBase);
                LoadingDialog.dismiss();
                // Only result "success" counts; the needRefresh event goes to any EventBus
                // subscriber, and showLoading2 reloads this view.
                if ("success".equals(stringEhuodiApiBase.getResult())) {
                    TipUtil.showToast("成功评价司机", false);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));

                    orderDetailView.showLoading2();

                } else {
                    TipUtil.showToast("评价司机失败", false);
                }

            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
                // A failed request toasts the same failure text that a non-success result shows in
                // onSuccess.
                if (isError) {
                    TipUtil.showToast("评价司机失败", false);

                }
            }
        };
        ApiFactory.create(EhuodiApi.class).insertGoodsTaxiEvaluationByOwner(UserSession.getLoginResult().getApp_stoken(), "webapp", goodsProviderSeasId, boolPreDriverId, tradeNumber, itemValue, comment, tagIds, personalTagNames)
                .enqueue(apiCallback);
    }

    //重新叫车
    public void recallCar(String goodsSeasId) {
        // Calls a car again for the goods source; success takes the same route as an evaluation,
        // posting needRefresh and then calling showLoading2.
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(orderDetailView.getActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> stringEhuodiApiBase) {
                //重新叫车
                LoadingDialog.dismiss();
                // Any result other than "success" toasts the failure text and leaves the view as
                // it is.
                if ("success".equals(stringEhuodiApiBase.getResult())) {
                    TipUtil.showToast("已经为您重新叫车", false);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));
                    orderDetailView.showLoading2();
                } else {
                    TipUtil.showToast("重新叫车失败！", false);
                }
            }



            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
            }
        };
        ApiFactory.create(EhuodiApi.class).reCallCarseas(UserSession.getLoginResult().getApp_stoken(), goodsSeasId).enqueue(apiCallback);
    }

    //加载货洞详情内容
    public void loadHoleDetail(String id, final String queryType) {
        // Exactly one of the three ids is set, chosen by queryType. Any other type treats id as a
        // trade number, so loadHoleDetail("T1", "tradenumber") sends goodsSeasId null,
        // goodsSourceNumber null and tradeNumber "T1".
        String goodsSeasId = null;
        String goodsSourceNumber = null;
        String tradeNumber = null;
        if ("goodsseasid".equals(queryType)) {
            goodsSeasId = id;
        } else if ("goodssourcenumber".equals(queryType)) {
            goodsSourceNumber = id;
        } else {
            tradeNumber = id;
        }

        // The callback is typed String, so the body arrives as raw JSON text and is parsed by hand
        // below.
        ApiCallback callback = new ApiCallback<String>(orderDetailView.getActivity()) {
            @Override
            public void onSuccess(@NonNull String response) {
                super.onSuccess(response);

                LoadingDialog.dismiss();
                Log.e("response", response.toString());
                //处理返回结果

                try {
                    JSONObject detailResultJson = new JSONObject(response);
                    // A missing "msg" or "result" reads as empty, so the fallback dialog appears.
                    // "data" is read only on success, where getString throws JSONException if it
                    // is missing.
                    String error_msg = detailResultJson.optString("msg");
                    String result = detailResultJson.optString("result");

                    if ("success".equals(result)) {
                        String detailDataJsonStr = detailResultJson.getString("data");

                        // Gson maps the data object onto HoleDetailEntity, and the whole entity
                        // goes to showHoleDetail before either nested part.
                        HoleDetailEntity bean = new Gson().fromJson(detailDataJsonStr, new TypeToken<HoleDetailEntity>() {
                        }.getType());
                        //刷新货洞详情
                        orderDetailView.showHoleDetail(bean);

                        // When both a goods source and a trade are present, only the goods source
                        // is forwarded; the trade branch runs only when goodsseas is null, and if
                        // both are null only showHoleDetail runs.
                        if (bean.getGoodsseas() != null) {
                            GoodsDetailEntity goodsDetailEntity = bean.getGoodsseas();
                            orderDetailView.updateGoodsDetail(goodsDetailEntity);
                            //刷新货源详情
                            orderDetailView.showGoodsDetail(goodsDetailEntity);
                        } else if (bean.getTrade() != null) {
                            OrderDetailEntity orderDetailEntity = bean.getTrade();
                            orderDetailView.updateOrderDetail(orderDetailEntity);
                            // 刷新订单详情
                            orderDetailView.showOrderDetail(orderDetailEntity);
                        }
                    }else {
                        // A non-success result opens an OrderCancelDialog on the last tracked
                        // activity; its back action and its confirm action both call showLoading2,
                        // so either choice reloads the view.
                        final OrderCancelDialog mPhotoDialog = new OrderCancelDialog(ActivityTracker.getInstance().getLastActivity(), "容错");
                        mPhotoDialog.showDialog();
                        mPhotoDialog.setBackListener(new OrderCancelDialog.OnBackListener() {
                            @Override
                            public void back() {
                                orderDetailView.showLoading2();
                            }
                        });
                        mPhotoDialog.setConfirmListener(new OrderCancelDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                orderDetailView.showLoading2();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or a success without a data field, ends here:
                    // the trace is printed and no view method is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();

                // A failed request opens the same fallback dialog as a non-success result, but on
                // the view's activity instead of the last tracked one.
                if (isError) {
                    final OrderCancelDialog mPhotoDialog = new OrderCancelDialog(orderDetailView.getActivity(), "容错");
                    mPhotoDialog.showDialog();
                    mPhotoDialog.setBackListener(new OrderCancelDialog.OnBackListener() {
                        @Override
                        public void back() {
                            orderDetailView.showLoading2();
                        }
                    });
                    mPhotoDialog.setConfirmListener(new OrderCancelDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            orderDetailView.showLoading2();
                        }
                    });
                }
            }
        };

        // The token comes from the current login session; the nulls chosen above leave two of the
        // three id parameters unset.
        ApiFactory.create(EhuodiApi.class).goodSeasOrTradeByGoodSeasId(UserSession.getLoginResult().getApp_stoken(), "webapp", goodsSeasId, goodsSourceNumber, tradeNumber, "GCJ02").enqueue(callback);
    }


    /**
     * Fetches track points and passes them to drawPathPoints; no loading dialog is shown, and a
     * response flagged isError calls nothing on the screen.
     */
    public void queryTrackPoints(LbsTrackRequest lbsTrackRequest, final NewOrderDetailInfo newOrderDetailInfo){

        ApiFactory.create(PoiApi.class).selectLbsTrackByPartyIdV2(lbsTrackRequest)
                .enqueue(new ApiCallback<PoiApiBase<List<PathPoint>>>(newOrderDetailInfo) {
                    @Override
                    public void onComplete(Call<PoiApiBase<List<PathPoint>>> call, boolean isError) {
                        super.onComplete(call, isError);
                    }

                    @Override
                    public void onSuccess(@NonNull PoiApiBase<List<PathPoint>> pathPointBaseApiBase) {
                        super.onSuccess(pathPointBaseApiBase);
                        if (pathPointBaseApiBase!=null&&!pathPointBaseApiBase.isError()){
                            List<PathPoint> lists=pathPointBaseApiBase.getData();
                            newOrderDetailInfo.drawPathPoints(lists);
                        }
                    }
                });
    }

    /**
     * Sends the same track request as queryTrackPoints but hands the points to drawDriverPath, so
     * the caller chooses how they are drawn.
     */
    public void showTrackPoints(LbsTrackRequest lbsTrackRequest, final NewOrderDetailInfo newOrderDetailInfo){
        ApiFactory.create(PoiApi.class).selectLbsTrackByPartyIdV2(lbsTrackRequest)
                .enqueue(new ApiCallback<PoiApiBase<List<PathPoint>>>(newOrderDetailInfo) {
                    @Override
                    public void onComplete(Call<PoiApiBase<List<PathPoint>>> call, boolean isError) {
                        super.onComplete(call, isError);
                    }

                    @Override
                    public void onSuccess(@NonNull PoiApiBase<List<PathPoint>> pathPointBaseApiBase) {
                        super.onSuccess(pathPointBaseApiBase);
                        if (pathPointBaseApiBase!=null&&!pathPointBaseApiBase.isError()){
                            List<PathPoint> lists=pathPointBaseApiBase.getData();
                            newOrderDetailInfo.drawDriverPath(lists);
                        }
                    }
                });
    }




    /**
     * On result "success" this opens BudgetCostDialog2 on the last tracked activity with the
     * breakdown, the caller's total text and OrderType.Hole; any other result toasts a failure
     * message.
     */
    public void queryCostDetail(String tradeNumber,final String totalStr) {
        //查询费用明细
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());
        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<OrderBudgetCost>>(orderDetailView.getActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<OrderBudgetCost> stringEhuodiApiBase) {

                LoadingDialog.dismiss();
                if ("success".equals(stringEhuodiApiBase.getResult())) {
                    OrderBudgetCost budgetCost = stringEhuodiApiBase.getData();

                    BudgetCostDialog2 budgetCostDialog = new BudgetCostDialog2(ActivityTracker.getInstance().getLastActivity(), budgetCost, totalStr, OrderType.Hole);

                    budgetCostDialog.showDialog();

                } else {
                    TipUtil.showToast("查询价格明细失败", false);
                }

            }

            @Override
            public void onComplete(Call<EhuodiApiBase<OrderBudgetCost>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
            }
        };

        ApiFactory.create(EhuodiApi.class).selectCostDetailByOwner(UserSession.getLoginResult().getApp_stoken(), "webapp", tradeNumber).enqueue(apiCallback);
    }

    /**
     * Cancels the trade with the given comment; success posts an orderCancel event, not
     * needRefresh, before showLoading2.
     */
    public void cancelTrade(String tradeNumber, String comment) {
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());

        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(orderDetailView.getActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> stringEhuodiApiBase) {
                LoadingDialog.dismiss();

                if ("success".equals(stringEhuodiApiBase.getResult())) {
                    TipUtil.showToast("订单取消成功!", false);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.orderCancel));
                    orderDetailView.showLoading2();
                } else {
                    TipUtil.showToast("订单取消失败!", false);
                }

            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
            }
        };
        ApiFactory.create(EhuodiApi.class).cancenTrade(UserSession.getLoginResult().getApp_stoken(), tradeNumber, comment).enqueue(apiCallback);
    }

    /**
     * On result "success" a present complaint is shown, and a null one only hides the view's
     * loading; a non-success result and a failed request both toast the same no-complaint text.
     */
    public void loadComplaint(String tradeNumber) {
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());

        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<Complain>>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<Complain> complainEhuodiApiBase) {
                super.onSuccess(complainEhuodiApiBase);
                Complain complain = complainEhuodiApiBase.getData();
                if ("success".equals(complainEhuodiApiBase.getResult())) {
                    if (complain != null) {
                        orderDetailView.showComplain(complain);
                    } else {
                        orderDetailView.hideLoading();
                    }
                } else {
                    TipUtil.showToast("没有投诉", false);
                }

            }


            @Override
            public void onComplete(Call<EhuodiApiBase<Complain>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
                if (isError) {
                    TipUtil.showToast("没有投诉", false);
                }
            }
        };
        ApiFactory.create(EhuodiApi.class).selectComplaintByTradeNumber(UserSession.getLoginResult().getApp_stoken(), "webapp", tradeNumber).enqueue(apiCallback);
    }

    /**
     * 取消货源
     * @param goodsSeasId 货源好的 货源号
     */

    public void cancelGoodsSeas2(String goodsSeasId){

        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());

        // Overrides onResponse to get the whole Retrofit Response, so it checks both the HTTP
        // status and the result in the body.
        final ApiCallback apiCallback=new ApiCallback<EhuodiApiBase<String>>(orderDetailView.getActivity()) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                LoadingDialog.dismiss();
                super.onComplete(call, isError);
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
                LoadingDialog.dismiss();
                EhuodiApiBase<String> mCancelBackEntity=response.body();

                // 取消订单返回成功之后回调该方法
                String data=mCancelBackEntity!=null?mCancelBackEntity.getData():null;
                // With no body, the message falls back to the HTTP status message from Retrofit;
                // for example, a 200 reply whose body has result "fail" and message "m" toasts
                // "m".
                String msg=mCancelBackEntity!=null?mCancelBackEntity.getMessage():response.message();
                String result=mCancelBackEntity!=null?mCancelBackEntity.getResult():null;
                // Success requires both a 2xx status and result "success"; it posts needRefresh
                // and reloads through showLoading2, with no toast.
                if (response.isSuccessful()&&"success".equals(result)){

                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));
                    orderDetailView.showLoading2();
                }else {
                    TipUtil.showToast(msg,false);
                }
            }
        };
        ApiFactory.create(EhuodiApi.class).cancelGoodsSeas(UserSession.getLoginResult().getApp_stoken(),"webapp",goodsSeasId)
                .enqueue(apiCallback);

    }

    /**
     * 加价
     * @param goodsSeasId 货源id
     * @param price 加的价格
     */

    public void sendOffer2(String goodsSeasId,int price){
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity());

        // Like cancelGoodsSeas2, this overrides onResponse so it can read the HTTP status as well
        // as the body.
        final ApiCallback apiCallback=new ApiCallback<EhuodiApiBase<String>>(orderDetailView.getActivity()) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
                LoadingDialog.dismiss();
                // Success requires a 2xx status, a non-null body and result "success"; anything
                // else toasts the failure text.
                if (response.isSuccessful()&&response.body()!=null&&response.body().getResult().equals("success")){
                    TipUtil.showToast("加价成功",false);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.needRefresh));
                    // The body's data string is the id for the reload: showLoading runs first,
                    // then loadHoleDetail queries it as a goods source number.
                    String goodsseasId=response.body().getData();
                    orderDetailView.showLoading();
                    loadHoleDetail(goodsseasId,"goodssourcenumber");
                }else {
                    TipUtil.showToast("加价失败",false);

                }
            }
        };
        ApiFactory.create(EhuodiApi.class).sendOffer(UserSession.getLoginResult().getApp_stoken(),"webapp",goodsSeasId,price,"")
                .enqueue(apiCallback);

    }

    /**
     * Confirms an offline-paid trade. The dialog goes on the view's activity, and a "success"
     * result posts offlinePayTrade before showLoading2.
     */
    public void confirmOrder(String tradeNumber) {
        LoadingDialog.show(orderDetailView.getActivity());

        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(orderDetailView.getActivity()) {


            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> stringEhuodiApiBase) {
                LoadingDialog.dismiss();

                if ("success".equals(stringEhuodiApiBase.getResult())) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.offlinePayTrade));
                    orderDetailView.showLoading2();
                } else {
                    TipUtil.showToast("确认订单失败", false);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                // Dismissing again in onComplete, which receives isError, also closes the dialog
                // on the failure path.
                LoadingDialog.dismiss();
            }
        };

        ApiFactory.create(EhuodiApi.class).offlinePayTrades(UserSession.getLoginResult().getApp_stoken(), tradeNumber).enqueue(apiCallback);
    }

}
