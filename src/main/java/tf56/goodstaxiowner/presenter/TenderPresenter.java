/*
 * Loads the owner's tender list into a SignHistoryFragment and changes a tender's status.
 * loadTenders shows a loading dialog, while reloadTenders runs the same request without one.
 * updateTenderStatus asks the fragment to fetchData again on success, and leaves closing the
 * dialog to that refetch.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.ehuodiapi.PartyStatusPageRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTenderActivity;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.fragment.SignHistoryFragment;

public class TenderPresenter extends MessageHelper {

    public void loadTenders(final SignHistoryFragment context, final PartyStatusPageRequest request) {

        loadTendersPage(context, request, false);
    }

    /**
     * isAll controls the dialog: when it is true, the dialog is neither shown nor dismissed, and
     * both callbacks follow that.
     */
    public void loadTendersPage(final SignHistoryFragment context, final PartyStatusPageRequest request, final boolean isAll) {

        if (!isAll) {
            LoadingDialog.show(context.getActivity());
        }
        ApiFactory.create(EhuodiApi.class).selectOwnerTenderList(request).enqueue(new ApiCallback<EhuodiApiBase<List<TaxiTenderActivity>>>(context.getActivity()) {

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<TaxiTenderActivity>> response) {
                super.onSuccess(response);
                if (!isAll) {
                    LoadingDialog.dismiss();
                }
                if (!response.isError()) {
                        // The data is passed on even if it is null; an error shows the message and
                        // stops the fragment's refresh.
                        context.showResults(response.getData());
                } else {
                    showMessage(response.getMessage());
                    context.stopRefresh();
                }

            }

            @Override
            public void onFailure(Call<EhuodiApiBase<List<TaxiTenderActivity>>> call, boolean canceled) {
                super.onFailure(call, canceled);
                if (!isAll) {
                    LoadingDialog.dismiss();
                }
                // Only canceled failures trigger the fragment's reload.
                if (canceled) {
                    context.reload();
                }
            }
        });

    }
    public void updateTenderStatus(final SignHistoryFragment context, final String appstoken, String goodstaxitenderid, String status) {

        LoadingDialog.show(context.getActivity());
        ApiFactory.create(EhuodiApi.class).updateTenderStatus(appstoken, goodstaxitenderid, status).enqueue(new ApiCallback<EhuodiApiBase<String>>(context.getActivity()) {

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                super.onSuccess(response);
                // On success the dialog stays open for the refetch; on an error it is closed here.
                // The server message is shown in both cases.
                if (!response.isError()) {
                    context.fetchData();
                } else {
                    LoadingDialog.dismiss();
                }
                showMessage(response.getMessage());
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<String>> call, boolean canceled) {
                super.onFailure(call, canceled);
                // On success the refetch's answer dismisses the dialog.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Reloads without the loading dialog by passing isAll as true.
     */
    public void reloadTenders(final SignHistoryFragment context, final PartyStatusPageRequest request) {
        loadTendersPage(context, request, true);
    }

}
