/*
 * Turns a QR string into a trade URL: with the stored app token it calls createQRUrl, shows the
 * returned URL through the view's showMessage, and routes failures by server code. The loading
 * dialog opened first is closed in onComplete.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.KAApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.KaApiBase;
import com.draleno.module.rpc.response.kaapi.insertQRQuickTrade;

import retrofit2.Call;

import tf56.goodstaxiowner.contract.ActivityView;
import tf56.goodstaxiowner.utils.UserSession;

public class QrUrlPresenter {
    public void requestQrUrl(final ActivityView view, String qr){
        LoadingDialog.show(view.getActivity2());
        KAApi kaApi          = ApiFactory.create(KAApi.class);
        Call<KaApiBase<insertQRQuickTrade>> qRQuickTradeCall = kaApi.createQRUrl(UserSession.getLoginResult().getApp_stoken(),qr);
        // The view is cast to BaseFragment for the callback, so the ActivityView passed in must
        // also be a BaseFragment or the cast throws ClassCastException.
        qRQuickTradeCall.enqueue(new ApiCallback<KaApiBase<insertQRQuickTrade>>((BaseFragment) view) {
            @Override
            public void onSuccess(@NonNull KaApiBase<insertQRQuickTrade> base) {
                super.onSuccess(base);
                // Success needs a non-error response whose data holds a non-empty release URL;
                // anything else goes to the code checks below.
                if(base!=null&&!base.isError()&&base.getData()!=null&&!TextUtils.isEmpty(base.getData().getReleasekatradeurl())){
                    view.showMessage(base.getData().getReleasekatradeurl());


                }

                else {
                    String code = base.getCode();
                    // Four specific codes each map to one view callback; any other code toasts the
                    // server message.
                    if("EHD170001000002".equals(code)){
                        view.onRetry();
                    }
                    else if("EHD170002000001".equals(code)){
                        view.hideLoading();
                    }
                    else if("EHD170006000003".equals(code)){
                        view.showLoading();
                    }
                    else if("EHD170006300004".equals(code)){
                        view.onFinish();
                    }
                    else {
                        ToastUtil.showToast(view.getActivity2(), base.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onComplete(Call<KaApiBase<insertQRQuickTrade>> call, boolean isExecute) {
                super.onComplete(call, isExecute);
                // Closing the dialog here covers both the URL and the error paths.
                LoadingDialog.dismiss();
            }
        });
    }
}
