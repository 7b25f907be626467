/*
 * Loads pages of lottery draw details for the logged-in user and feeds them to a DataListView. The
 * request carries the session's party id and token, then an offset of page*10, a page size of 10
 * and a fixed role string. A successful page 0 replaces the list through showItems, and later
 * pages are appended with the server's page count. Errors on page 0 show the error view, and
 * errors on later pages call showLoading2.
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
import com.draleno.module.rpc.response.ehuodiapi.LotteryDrawDetail;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.ui.DataListView;
import tf56.goodstaxiowner.utils.UserSession;

public class PrizeDrawDetailPresenter {
    DataListView view;

    public PrizeDrawDetailPresenter(DataListView view) {
        this.view = view;
    }

    public void loadFirstPage(Activity activity) {
        loadPage(activity, 0, true);
    }

    /**
     * The argument order differs from other list calls: the token comes before the offset and
     * size. For example, page 3 sends offset "30" and size "10".
     */
    public void loadPage(Activity activity, int page, boolean showProgress) {
        ApiFactory.create(EhuodiApi.class)
                .selectPrizeDrawDetailInterface(
                        UserSession.getLoginResult().getPartyid(),
                        UserSession.getLoginResult().getApp_stoken(),
                        String.valueOf(page * 10),
                        String.valueOf(10),
                        "货主")
                .enqueue(new ApiCallback<EhuodiApiBase<List<LotteryDrawDetail>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<List<LotteryDrawDetail>> response) {
                        super.onSuccess(response);
                        // An error flag in a delivered response is handled like a failed call:
                        // showError for the first page, showLoading2 otherwise.
                        if (response.isError()) {
                            if (page == 0) {
                                view.showError();
                            } else {
                                view.showLoading2();
                            }
                        } else {
                            int count;
                            // A null or empty page count is read as 0, and any other value must
                            // parse as an int.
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
                    public void onComplete(Call<EhuodiApiBase<List<LotteryDrawDetail>>> call, boolean error) {
                        super.onComplete(call, error);
                        // On failure, besides the page-dependent fallback, hideLoading is called.
                        if (error) {
                            if (page == 0) {
                                view.showError();
                            } else {
                                view.showLoading2();
                            }
                            if (error) {
                                view.hideLoading();
                            }
                        }
                        // The loading dialog is dismissed only for calls made with showProgress
                        // false, regardless of the error flag.
                        if (!showProgress) {
                            LoadingDialog.dismiss();
                        }
                    }
                });
    }
}
