/*
 * Drives a BC order detail screen. Each method builds a Retrofit call through ApiFactory, enqueues
 * it with an ApiCallback bound to a screen or activity, and hands the result back to the
 * NewBcOrderdetail screen through its show and on methods. Detail and cost queries read the login
 * token from UserSession, while cancel, verify and amount updates take it as an argument. A
 * loading dialog is shown before a verify, an amount update or a non-silent detail load, and
 * dismissed in the callbacks. After a successful delegate-amount change, the order detail is
 * reloaded so the screen shows the new amount.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.shuttleapi.BCBudgeCostEntity;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;

/**
 * Shares the MessageHelper base, which supplies the showMessage used in the amount update; it
 * holds no state, so each call carries its own screen reference.
 */
public class   BcOrderDetailPresenter extends MessageHelper {

    //加载订单详情
    public void loadTradeDetail(final NewBcOrderdetail newBcOrderdetail,String tradeNumber) {
        // A non-silent load, so the loading dialog is shown and any non-empty server error message
        // is toasted.
        loadTradeDetailSilently(newBcOrderdetail, tradeNumber,false);

    }

    /**
     * Fetches the budget cost breakdown with no loading dialog; the token is read from the current
     * login session when the call is built.
     */
    public void loadCostDetail(String tradeNumber,String tradeid ,final NewBcOrderdetail newBcOrderdetail) {
        Call<ShuttleApiBase<BCBudgeCostEntity>> call = ApiFactory.create(ShuttleApi.class).selectCostDetailByOwner(tradeNumber, UserSession.getLoginResult().getApp_stoken(), tradeid);

        call.enqueue(new ApiCallback<ShuttleApiBase<BCBudgeCostEntity>>(newBcOrderdetail) {
            @Override
            public void onSuccess(@NonNull ShuttleApiBase<BCBudgeCostEntity> shuttleApiBase) {
                super.onSuccess(shuttleApiBase);
                // Each delivered response reaches the screen: a response not flagged isError
                // passes its data to showBudgetCost, even if that data is null, and any other one
                // calls onQueryFeeFailed.
                if (shuttleApiBase!=null&&!shuttleApiBase.isError()) {
                    BCBudgeCostEntity BCBudgeCostEntity=shuttleApiBase.getData();
                    newBcOrderdetail.showBudgetCost(BCBudgeCostEntity);
                }else {
                    newBcOrderdetail.onQueryFeeFailed();
                }
            }

            @Override
            public void onComplete(Call<ShuttleApiBase<BCBudgeCostEntity>> call, boolean isError) {
                super.onComplete(call, isError);
            }
        });
    }

    /**
     * 取消订单
     * @param cancelReason 取消原因
     * @param tradeNumber 订单编号
     * @param newBcOrderdetail bc
     */
    public  void cancelTrade2(String app_stoken,String cancelReason,String tradeNumber, final NewBcOrderdetail newBcOrderdetail){

        // No loading dialog is shown here, so the screen decides what progress to display while
        // the cancel runs.
        Call<ShuttleApiBase<String>> call= ApiFactory.create(ShuttleApi.class).cancelTrade(app_stoken,tradeNumber,cancelReason);
        call.enqueue(new ApiCallback<ShuttleApiBase<String>>(newBcOrderdetail) {
            @Override
            public void onSuccess(@NonNull ShuttleApiBase<String> shuttleApiBase) {
                super.onSuccess(shuttleApiBase);
                if (shuttleApiBase!=null&&!shuttleApiBase.isError()){
                    newBcOrderdetail.onCancelSuccess();
                }else {
                    // A response flagged isError hands its server message to onCancelFailed; a
                    // null response produces no callback to the screen.
                    if (shuttleApiBase!=null){
                        newBcOrderdetail.onCancelFailed(shuttleApiBase.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ShuttleApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
            }
        });
    }

    /**
     * 校验
     * @param app_stoken token
     * @param tradeNumber 订单号
     * @param code 验证码
     * @param newBcOrderdetail bc
     */
    public void verifyTrade2(String app_stoken, String tradeNumber, String code, final NewBcOrderdetail newBcOrderdetail){
        // The dialog is shown on the passed screen and closed only in onComplete below.
        LoadingDialog.show(newBcOrderdetail);
        Call<ShuttleApiBase<String>> call= ApiFactory.create(ShuttleApi.class).verifyTrade(app_stoken,tradeNumber,code);
        call.enqueue(new ApiCallback<ShuttleApiBase<String>>(newBcOrderdetail) {
            @Override
            public void onSuccess(@NonNull ShuttleApiBase<String> shuttleApiBase) {
                super.onSuccess(shuttleApiBase);
                // Only a response flagged isError shows its message; every other response reports
                // receipt success to the screen.
                if (shuttleApiBase!=null&&shuttleApiBase.isError()){
                    newBcOrderdetail.showMessage(shuttleApiBase.getMessage());
                }else {
                    newBcOrderdetail.onReceiptSuccess();
                }
            }

            @Override
            public void onComplete(Call<ShuttleApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                // Dismissing in onComplete, which receives isError, closes the dialog on the
                // failure path as well as on success.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 修改委托金额
     * @param newBcOrderdetail bc
     * @param tradeNumber 订单号
     * @param app_stoken token
     * @param amount  期望金额
     */
    public void updateDelegateAmount2(final NewBcOrderdetail  newBcOrderdetail, final String tradeNumber, String app_stoken, String amount) {
        LoadingDialog.show(newBcOrderdetail);

        // The callback is bound to the last tracked activity rather than to the passed screen,
        // though the dialog above is shown on the screen.
        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> stringEhuodiApiBase) {
                super.onSuccess(stringEhuodiApiBase);
                // Dismissed here for any delivered response, so onComplete below only needs to
                // dismiss when isError is set.
                LoadingDialog.dismiss();
                String msg=stringEhuodiApiBase.getMessage();
                if (!stringEhuodiApiBase.isError()) {
                    // The change counts only when isError is false and result equals "success";
                    // the order is then reloaded through loadTradeDetail, which shows the loading
                    // dialog again.
                    if ("success".equals(stringEhuodiApiBase.getResult())) {
                        TipUtil.showToast("修改成功",false);
                        loadTradeDetail(newBcOrderdetail,tradeNumber);
                    } else {
                        showMessage(msg);
                    }
                }else {
                    showMessage(msg);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                super.onComplete(call, isError);
                if (isError) {
                    LoadingDialog.dismiss();
                }
            }
        };
        ApiFactory.create(EhuodiApi.class).updateDelegateAmount(app_stoken, tradeNumber, amount, "1")
                .enqueue(apiCallback);
    }

    /**
     * isSilent true skips both the loading dialog and the error toast, for refreshes in the
     * background; a failed request still finishes the screen.
     */
    public void loadTradeDetailSilently(final NewBcOrderdetail newBcOrderdetail, String tradeNumber, final boolean isSilent) {
        Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call = ApiFactory.create(ShuttleApi.class).bcSelectTradeDetailOwner(tradeNumber, UserSession.getLoginResult().getApp_stoken(), "GCJ02");
        if (!isSilent) {
            LoadingDialog.show(newBcOrderdetail);
        }
        call.enqueue(new ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>>(newBcOrderdetail) {
            @Override
            public void onSuccess(@NonNull ShuttleApiBase<RsTradeOwnerDetailVo> bean) {
                super.onSuccess(bean);
                if (bean.isError()) {
                    if (!TextUtils.isEmpty(bean.getMessage()) && !isSilent) {
                        TipUtil.showToast(bean.getMessage(), false);
                    }
                } else {
                    // A successful response with null data leaves the screen unchanged.
                    if (bean.getData() != null) {
                        newBcOrderdetail.showOrderDetail(bean.getData());
                    }
                }
            }

            @Override
            public void onComplete(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean isError) {
                super.onComplete(call, isError);
                // A failed request finishes the screen whether or not the load was silent.
                if (isError) {
                    newBcOrderdetail.finish();
                }
                if (!isSilent) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

}
