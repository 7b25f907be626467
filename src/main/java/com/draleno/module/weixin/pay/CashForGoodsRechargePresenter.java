/*
 * Validates a recharge amount from the cash-for-goods screen and, if it passes, requests a WeChat
 * recharge order from the server. Each rejection shows a toast and dismisses the shared loading
 * dialog. On a good reply with data, the business number is saved under WEIXIN_PAY_BUSINESS_NUMBER
 * in preferences, WXPayEntryActivity.sharedTag takes the activity's token, and the returned URL
 * goes to the activity's payment query dialog. An error reply, empty data or a failed call removes
 * that preference and dismisses the dialog.
 */
package com.draleno.module.weixin.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.shuttleapi.RechargeApplyResponse;
import com.draleno.module.weixin.ui.activity.CashForGoodsActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.wxapi.WXPayEntryActivity;

public class CashForGoodsRechargePresenter {
	static final Logger LOG = LoggerFactory.getLogger("CashForGoodsActivityPresenter");
	CashForGoodsActivity activity = null;

	public CashForGoodsRechargePresenter(CashForGoodsActivity activity) {
		this.activity = activity;
	}

	public void recharge(String biddingId, String token ,String amount) {
		if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast(activity, "充值金额不能为空", 0);
            LoadingDialog.dismiss();
        } else {
            // Text that does not parse becomes 0 and so falls into the not-above-zero branch;
            // accepted amounts lie in (0, 5000], so 5000 passes and 5000.01 is rejected.
            float v = ConvertUtils.parseFloatOrDefault(amount, 0f);
            if (v <= 0) {
                ToastUtil.showToast(activity, "充值金额不能小于0", 0);
                LoadingDialog.dismiss();
            } else if (v > 5000) {
                ToastUtil.showToast(activity, "充值金额不能大于5000", 0);
                LoadingDialog.dismiss();
            } else {
                EhuodiApi api = ApiFactory.create(EhuodiApi.class);
                ApiCallback<EhuodiApiBase<RechargeApplyResponse>> callback = new ApiCallback<EhuodiApiBase<RechargeApplyResponse>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<RechargeApplyResponse> base) {
                        super.onSuccess(base);
                        // On this path the loading dialog is not dismissed here.
                        if (base != null && !base.isError()) {
                            if (base.getData() != null) {
                                PreferenceUtils.putString("WEIXIN_PAY_BUSINESS_NUMBER", base.getData().getBusinessnumber());
                                WXPayEntryActivity.sharedTag = activity.appStoken;
                                String url = base.getData().getUrl();
								activity.showPayQueryDialog(url);
                            } else {
                                PreferenceUtils.remove("WEIXIN_PAY_BUSINESS_NUMBER");
                                LoadingDialog.dismiss();
                            }
                        } else {
                            PreferenceUtils.remove("WEIXIN_PAY_BUSINESS_NUMBER");
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<RechargeApplyResponse>> call, boolean failed) {
                        super.onComplete(call, failed);
                        if (failed) {
                            PreferenceUtils.remove("WEIXIN_PAY_BUSINESS_NUMBER");
                            LoadingDialog.dismiss();
                        }
                    }
                };
                // The order is requested with the fixed channel "wechat" and platform "Android";
                // the amount goes as the original string, not the parsed float.
                api.rechargeApply(biddingId, token,"wechat", amount, "Android").enqueue(callback);
            }
        }
	}
}
