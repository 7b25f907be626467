/*
 * Requests a URL for a trade id and passes it to the view through showMessage. A failed reply is
 * routed to a view action by its server code. The loading flag and the dialog on getActivity2 are
 * set when the request starts and reset in onComplete, and isLoading exposes the flag to callers.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.KAApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.KaApiBase;
import com.draleno.module.rpc.response.kaapi.insertQRQuickTrade;

import retrofit2.Call;

import tf56.goodstaxiowner.contract.ActivityView;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * 扫码司机获取url
 */
public class QrCodePresenter {

    /**
     * True from the start of generateQrUrl until its onComplete runs.
     */
    private boolean loading = false;

    /**
     * The view must also be an Activity, because the callback casts it.
     */
    public void generateQrUrl(final ActivityView view,String stradeid) {
        LoadingDialog.show(view.getActivity2());
        loading = true;

        KAApi kaApi = ApiFactory.create(KAApi.class);

        // Sends the logged-in session's app stoken together with the trade id.
        Call<KaApiBase<insertQRQuickTrade>> call = kaApi.createQRUrl(UserSession.getLoginResult().getApp_stoken(), stradeid);

        ApiCallback<KaApiBase<insertQRQuickTrade>> callback = new ApiCallback<KaApiBase<insertQRQuickTrade>>((Activity) view) {
            @Override
            public void onSuccess(@NonNull KaApiBase<insertQRQuickTrade> response) {
                super.onSuccess(response);

                // An error, null data or an empty URL all count as failure. Four exact codes map
                // to onRetry, hideLoading, showLoading and onFinish, and any other code shows the
                // server message as a toast.
                if (response == null || response.isError()
                        || response.getData() == null
                        || TextUtils.isEmpty(response.getData().getReleasekatradeurl())) {

                    String code = response.getCode();
                    if ("EHD170001000002".equals(code)) {
                        view.onRetry();
                    } else if ("EHD170002000001".equals(code)) {
                        view.hideLoading();
                    } else if ("EHD170006000003".equals(code)) {
                        view.showLoading();

                    } else if ("EHD170006300004".equals(code)) {
                        view.onFinish();
                    } else {
                        ToastUtil.showToast(view.getActivity2(), response.getMessage(), 0);
                    }
                    return;
                }
                // The URL is delivered through showMessage.
                view.showMessage(response.getData().getReleasekatradeurl());
            }

            @Override
            public void onComplete(Call<KaApiBase<insertQRQuickTrade>> call, boolean networkError) {
                super.onComplete(call, networkError);
                LoadingDialog.dismiss();
                // Reset in onComplete, so it clears after network failures as well as replies.
                QrCodePresenter.this.loading = false;
            }
        };

        call.enqueue(callback);
    }

    public boolean isLoading() {
        return loading;
    }
}
