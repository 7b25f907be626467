/*
 * Fetches a party's driver service-cost items and hands them to a ResultView.
 * loadDriverServiceCost shows a loading dialog, enqueues the request, and both callbacks dismiss
 * it. A non-error response shows the items only when its code matches a fixed literal; an error
 * response toasts the server message and clears the view.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.ItemAmountList;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.ResultView;

public class DriverCostPresenter extends MessageHelper {

    ResultView view;

    public DriverCostPresenter(ResultView view) {
        this.view = view;
    }

    public void loadDriverServiceCost(Activity activity, String appstoken, String partyid) {


        LoadingDialog.show(activity);
        ApiFactory.create(EhuodiApi.class).selectDriverServiceCost(appstoken, partyid)
                .enqueue(new ApiCallback<EhuodiApiBase<ItemAmountList>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<ItemAmountList> response) {
                        super.onSuccess(response);
                        LoadingDialog.dismiss();

                        if (!response.isError()) {
                            ItemAmountList items = response.getData();
                            // Only this exact code shows the items; any other non-error code
                            // leaves the view unchanged, and nothing is cleared either.
                            if ("41010001".equals(response.getCode())) {
                                view.showItem(items);
                            }
                        } else {
                            showToast(response.getMessage());
                            view.clearItems();
                        }

                    }

                    @Override
                    public void onFailure(Call<EhuodiApiBase<ItemAmountList>> call, boolean canceled) {
                        super.onFailure(call, canceled);
                        // The view is cleared only when the failure is flagged as canceled, but
                        // the dialog is dismissed on every failure.
                        if (canceled) {
                            view.clearItems();
                        }
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * A null or empty message is skipped, so an error without text produces no blank toast.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            TipUtil.showToast(msg, false);
    }
}
