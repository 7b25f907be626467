/*
 * Drives the add-fee screen. It submits an additional cost request and passes the returned data to
 * the pay dialog. It combines two entered amounts into a total. It asks the server for an
 * over-amount after checking the inputs locally. Each request is queued asynchronously, and
 * results reach the screen only through activity methods, with cleanup done in onComplete.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.shuttleapi.AdditionalcostRequest;
import com.draleno.module.rpc.response.ShuttleApiBase;

import retrofit2.Call;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity;

public class AdditionalCostPresenter {

    BCAddFeeActivity activity;

    public AdditionalCostPresenter(BCAddFeeActivity activity) {
        this.activity = activity;
    }

    /**
     * A null request is ignored without any dialog or network call.
     */
    public void submitAdditionalCost(AdditionalcostRequest adddata) {
        if (adddata != null) {

            Call<ShuttleApiBase<String>> call = ApiFactory.create(ShuttleApi.class)
                    .additionalcost(adddata);
            // Shown before the request is queued; the matching dismiss is in onComplete below.
            LoadingDialog.show(activity);
            call.enqueue(new ApiCallback<ShuttleApiBase<String>>(activity) {
                @Override
                public void onSuccess(@NonNull ShuttleApiBase<String> hashMapShuttleApiBase) {
                    super.onSuccess(hashMapShuttleApiBase);
                    // On a server error a toast appears only if the message is non-empty;
                    // otherwise the failure is silent.
                    if (hashMapShuttleApiBase.isError()) {
                        if (!TextUtils.isEmpty(hashMapShuttleApiBase.getMessage())) {
                            ToastUtil.showToast(activity, hashMapShuttleApiBase.getMessage(), 0);
                        }
                    } else {
                        // The returned string goes to the pay dialog unchanged.
                        activity.showPayDialog(hashMapShuttleApiBase.getData());
                    }
                }

                @Override
                public void onComplete(Call<ShuttleApiBase<String>> call, boolean b) {
                    super.onComplete(call, b);
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Only the two-value case does arithmetic. A single non-empty value is passed through as
     * typed, so non-numeric text reaches setTotalFee unparsed. For example, a empty and b "3.5"
     * sets "3.5". With both empty the total is cleared with null. With both set, the result of
     * ConvertUtils.addDecimal is turned into text by concatenating it with "".
     */
    public void showAmount(String a, String b) {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b))
            activity.setTotalFee(null);
        else if (TextUtils.isEmpty(a))
            activity.setTotalFee(b);
        else if (TextUtils.isEmpty(b))
            activity.setTotalFee(a);
        else
            activity.setTotalFee(ConvertUtils.addDecimal(b, a, 0.00) + "");
    }

    public void submitOverAmount(String token, String goodsVol, String distance) {
        // Validation runs before showCalculating, so rejected input never switches the button into
        // its calculating state.
        if (isAmountInvalid(goodsVol, distance)) {
            ToastUtil.showToast(activity, "请输入小于4吨13方的数值", 0);
            return;
        }
        activity.showCalculating();
        ApiFactory.create(ShuttleApi.class).
                selectOverAmount(token, goodsVol, distance, UserSession.getLoginResult().getApp_stoken())
                .enqueue(new
                        ApiCallback<ShuttleApiBase<String>>(activity) {
                            @Override
                            public void onSuccess(@NonNull ShuttleApiBase<String> base) {
                                super.onSuccess(base);
                                if (!base.isError()) {
                                    activity.setOverAmount(base.getData());

                                } else {
                                    // A server error clears the over-amount rather than leaving a
                                    // stale value on screen.
                                    activity.setOverAmount(null);
                                    if (!TextUtils.isEmpty(base.getMessage())) {
                                        ToastUtil.showToast(activity, base.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onComplete(Call<ShuttleApiBase<String>> call, boolean b) {
                                super.onComplete(call, b);
                                // The calculate button is reset on every completion. When b is
                                // true the over-amount is also cleared.
                                activity.resetCalculateButton();
                                if (b)
                                    activity.setOverAmount(null);
                            }
                        });
    }

    /**
     * Empty fields count as valid. Other values are parsed with 0.00 as the fallback, so
     * non-numeric text reads as 0 and passes. goodsVol must lie in 0..4 and distance in 0..13. For
     * example, goodsVol "4.5" exceeds 4 and returns true, while distance "13" is not above 13 and
     * passes. Because && binds tighter than ||, each field is tested on its own.
     */
    public boolean isAmountInvalid(String goodsVol, String distance) {
        return !TextUtils.isEmpty(goodsVol) && (ConvertUtils.parseDoubleOrDefault(goodsVol, 0.00) < 0.00 || ConvertUtils.parseDoubleOrDefault(goodsVol, 0.00) > 4)
                || !TextUtils.isEmpty(distance) && (ConvertUtils.parseDoubleOrDefault(distance, 0.00) < 0.00 || ConvertUtils.parseDoubleOrDefault(distance, 0.00) > 13);
    }
}
