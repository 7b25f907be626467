/*
 * Fetches the drivers who responded to a tender and feeds them into a SignResponseDialog, and lets
 * the owner reach an agreement with one of those drivers. loadDriverList sends the request
 * asynchronously. Its callback's onComplete closes the loading dialog and the pull state, and its
 * onSuccess chooses among updateList, finishLoading and finishRefreshing based on the response
 * envelope. reachAgreement reports back through the dialog and the owning SignHistoryActivity.
 * Both methods take their dialogs and activities as parameters and keep no state between calls.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.ehuodiapi.TaxiTenderRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.activity.SignHistoryActivity;
import tf56.goodstaxiowner.ui.activity.SignResponseDialog;

public class DriverListRequest extends MessageHelper {
    /**
     * Plain load, not a swipe refresh, so the modal loading dialog is shown.
     */
    public void loadDriverList(final SignResponseDialog dialog, TaxiTenderRequest sign) {
        loadDriverList(dialog, sign, false);
    }

    public void loadDriverList(final SignResponseDialog dialog, TaxiTenderRequest sign, final boolean isSwipeRefresh) {
        // A swipe refresh skips the modal LoadingDialog; onComplete tests the same flag, so
        // dismiss only runs when show did.
        if (!isSwipeRefresh) {
            LoadingDialog.show(dialog.getActivity());
        }

        ApiFactory.create(EhuodiApi.class).selectResponsedDriverList(sign).enqueue(new ApiCallback<EhuodiApiBase<List<FleetDriverInfoEntry>>>(dialog.getActivity()) {
            @Override
            public void onComplete(Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> call, boolean failed) {
                super.onComplete(call, failed);
                if (!isSwipeRefresh) {
                    LoadingDialog.dismiss();
                }
                // finishPulling runs whether or not the call failed, so a failed pull ends too.
                dialog.finishPulling();
            }

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<FleetDriverInfoEntry>> data) {
                super.onSuccess(data);
                // An error envelope ends the refresh state without showing any message.
                if (!data.isError()) {
                    if (data.getData() != null) {
                        List<FleetDriverInfoEntry> list = data.getData();
                        // A non-null but empty list (size 0) calls finishLoading instead of
                        // updateList, so the current list is not replaced with nothing.
                        if (list == null || list.size() == 0) {
                            dialog.finishLoading();
                        } else {
                            dialog.updateList(list);
                        }
                    } else if (data.getData() == null) {
                        // With no data, the page count string decides the outcome: "" or null
                        // counts as 0 and ends loading, while "3" parses to 3 and calls nothing
                        // further. Integer.parseInt throws NumberFormatException on non-numeric
                        // text.
                        int pageCount = TextUtils.isEmpty(data.getPageCount()) ? 0 : Integer.parseInt(data.getPageCount());
                        if (pageCount == 0) {
                            dialog.finishLoading();
                        }
                    } else {
                        showMessage(data.getMessage());
                        dialog.finishRefreshing();
                    }
                } else {
                    dialog.finishRefreshing();
                }
            }
        });
    }

    /**
     * Behaves exactly like the two-argument overload: a non-refresh load with the loading dialog.
     */
    public void reloadDriverList(final SignResponseDialog dialog, TaxiTenderRequest sign) {
        loadDriverList(dialog, sign, false);
    }

    /**
     * quoteId, driverId and ownerContact are passed unchanged to the server, and the loading
     * dialog is shown on the activity rather than on the response dialog.
     */
    public void reachAgreement(final SignResponseDialog dialog, final SignHistoryActivity activity, String quoteId, String driverId, String ownerContact) {
        LoadingDialog.show(activity);
        ApiFactory.create(EhuodiApi.class).reachAgreementByOwner(quoteId, driverId, ownerContact).enqueue(new ApiCallback<EhuodiApiBase<String>>(activity) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isOnResponse) {
                super.onComplete(call, isOnResponse);
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> data) {
                super.onSuccess(data);
                // On success the server message is shown, the response dialog is closed, the
                // "isDataChanged" preference is set to true for code that reads it, and every page
                // of the history activity is refreshed. On error only the message is shown, and
                // the dialog stays open.
                if (!data.isError()) {
                    showMessage(data.getMessage());
                    dialog.dismiss();
                    PreferenceUtils.putBoolean("isDataChanged", true);
                    activity.refreshAllPages();
                } else {
                    showMessage(data.getMessage());
                }
            }
        });
    }
}
