/*
 * Fetches wallet balance detail entries page by page for a BalanceDetailsView. Each request fills
 * a parameter map with paging values, a timestamp, the app id, the session token, a value saved
 * under "sp_frms_fingerprint", a source code and the terminal. The whole map is then signed with
 * SignUtils and the signature is added as "sign". Page 0 replaces the list and later pages append.
 * Errors and failed calls go to showLoading2 for page 0 and to refresh otherwise.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.BalanceDetailsView;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;

public class WalletDetailPresenter extends MessageHelper {

    /**
     * Page size and skip count are derived from this value. For example, page 3 sends skipCount
     * "60" with pageSize "20".
     */
    private static final int pageSize = 20;
    private BalanceDetailsView view;

    public WalletDetailPresenter(BalanceDetailsView view) {
        this.view = view;
    }

    private void fetchDetails(Activity activity, final int page, final boolean requestAll) {
        // The dialog is shown only when requestAll is false, and onComplete checks the same flag
        // before dismissing, so the two stay paired.
        if (!requestAll)
            LoadingDialog.show(activity);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("skipCount", String.valueOf(page * pageSize));
        map.put("timestamp", CheckUtils.getTimestamp());
        map.put("appid", "YOUR_APP_ID");
        map.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
        map.put("clientdfp", SaveDataUtil.getString("sp_frms_fingerprint", ""));
        map.put("sourcecode", "0303010101");
        map.put("terminal", "Android");
        // The signature covers only the entries put so far, so any parameter added after this line
        // would be left out of the signed map.
        map.put("sign", SignUtils.buildSign(map, SignUtils.SIGN_KEY));
        ApiFactory.create(MyWalletApi.class)
                .selectDetailByConditions(map)
                .enqueue(new ApiCallback<MyWalletApiBase<List<ViewdetailsEntry>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull MyWalletApiBase<List<ViewdetailsEntry>> response) {
                        super.onSuccess(response);
                        if (response.isError()) {
                            showMessage(response.getMessage());
                            if (page == 0) {
                                view.showLoading2();
                            } else {
                                view.refresh();
                            }
                        } else {
                            // Successful but null data shows the message and calls showLoading2
                            // regardless of page.
                            if (response.getData() != null) {
                                int pageCount = 0;
                                // A blank page count stays 0; otherwise it is parsed with
                                // Integer.parseInt.
                                if (!TextUtils.isEmpty(response.getPageCount()))
                                    pageCount = Integer.parseInt(response.getPageCount());
                                if (page == 0) {
                                    view.showItems(response.getData(), pageCount);
                                } else
                                    view.appendItems(response.getData(), pageCount);
                            } else {
                                showMessage(response.getMessage());
                                view.showLoading2();
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<MyWalletApiBase<List<ViewdetailsEntry>>> call, boolean b) {
                        super.onComplete(call, b);
                        // When b is true, the page-based view call is followed by hideLoading.
                        if (b) {
                            if (page == 0) {
                                view.showLoading2();
                            } else {
                                view.refresh();
                            }
                            view.hideLoading();
                        }
                        if (!requestAll)
                            LoadingDialog.dismiss();
                    }
                });
    }

    public void loadFirstPage(Activity activity) {
        // Passes requestAll as true, so the first page loads without the loading dialog.
        fetchDetails(activity, 0, true);
    }

    public void loadPage(Activity activity, int pageIndex, boolean requestAll) {
        fetchDetails(activity, pageIndex, requestAll);
    }
}
