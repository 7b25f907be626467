/*
 * Submits a new goods-taxi tender from SignPublishActivity and returns to the caller on success. A
 * loading dialog is shown before the asynchronous post and dismissed in onComplete. A non-error
 * reply shows the server message and calls finishWithResult. An error reply only shows the
 * message, leaving the publish screen open so the user can retry.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.ehuodiapi.SignupConfigRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.activity.SignPublishActivity;

public class TaxiTenderRequest extends MessageHelper {
    public void submitTaxiTender(final SignPublishActivity activity, SignupConfigRequest sign) {
        LoadingDialog.show(activity);
        ApiFactory.create(EhuodiApi.class).insertGoodsTaxiTender(sign).enqueue(new ApiCallback<EhuodiApiBase<String>>(activity) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isOnResponse) {
                super.onComplete(call, isOnResponse);
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> data) {
                super.onSuccess(data);
                if (!data.isError()) {
                    showMessage(data.getMessage());
                    activity.finishWithResult();
                } else {
                    showMessage(data.getMessage());
                }
            }
        });
    }
}
