/*
 * Loads pages of golden bean records for the logged-in user and pushes them into an OrderListView.
 * Each request sends the session's party id and token, an offset of page*10, a page size of 10 and
 * a fixed role string. Page 0 results replace the list through showItems, and later pages are
 * appended. Failures on page 0 ask the view to reload, and failures on later pages call
 * showLoading2.
 */
package tf56.goodstaxiowner.ui.detail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.GoldenBeanRecord;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.ui.OrderListView;
import tf56.goodstaxiowner.utils.UserSession;

public class GoldDetailPresenter {
    OrderListView view;

    public GoldDetailPresenter(OrderListView view) {
        this.view = view;
    }

    public void loadFirstPage(Activity activity) {
        loadPage(activity, 0, true);
    }

    /**
     * For example, page 2 sends offset "20" and size "10"; loadFirstPage always passes page 0 with
     * showProgress true.
     */
    public void loadPage(Activity activity, int page, boolean showProgress) {
        ApiFactory.create(EhuodiApi.class)
                .goldDetailListInterface(
                        UserSession.getLoginResult().getPartyid(),
                        String.valueOf(page * 10),
                        String.valueOf(10),
                        UserSession.getLoginResult().getApp_stoken(),
                        "货主")
                .enqueue(new ApiCallback<EhuodiApiBase<List<GoldenBeanRecord>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<List<GoldenBeanRecord>> response) {
                        super.onSuccess(response);
                        // A response flagged as an error gets the same page-dependent fallback as
                        // a failed call in onComplete.
                        if (response.isError()) {
                            if (page == 0) {
                                view.reload();
                            } else {
                                view.showLoading2();
                            }
                        } else {
                            int count;
                            // TextUtils.isEmpty treats null and "" alike, so a missing page count
                            // becomes 0; any other text must parse as an int.
                            if (TextUtils.isEmpty(response.getPageCount())) {
                                count = 0;
                            } else {
                                count = Integer.parseInt(response.getPageCount());
                            }
                            if (page == 0) {
                                view.showItems(response.getData(), count);
                            } else {
                                view.appendItems(response.getData(), count);
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<List<GoldenBeanRecord>>> call, boolean error) {
                        super.onComplete(call, error);
                        // On failure the fallback is chosen by page number as in onSuccess, and
                        // hideLoading is also called.
                        if (error) {
                            if (page == 0) {
                                view.reload();
                            } else {
                                view.showLoading2();
                            }
                            if (error) {
                                view.hideLoading();
                            }
                        }
                        // The dialog is dismissed only when showProgress is false, whether or not
                        // the call failed, so loadFirstPage never dismisses it here.
                        if (!showProgress) {
                            LoadingDialog.dismiss();
                        }
                    }
                });
    }
}
