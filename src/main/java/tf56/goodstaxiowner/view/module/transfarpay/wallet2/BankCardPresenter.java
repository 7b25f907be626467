/*
 * Sends bank card list and delete requests for the logged-in party and hands the results back to
 * the owning BankCardActivity. Callers compute the timestamp and sign themselves. The party id and
 * session token are read from UserSession at call time. Each callback dismisses the shared
 * LoadingDialog when the call completes, whether it succeeded or not, but neither method shows
 * that dialog.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet2;

import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.mywalletapi.Me_watch_entry;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.BankCardActivity;

public class BankCardPresenter {
    BankCardActivity activity;

    public BankCardPresenter(BankCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches one page of the party's bank cards; pageSize, pageNo and status are passed through
     * unchanged as strings.
     */
    public void loadBankCards(String timestamp, String sign, String pageSize, String pageNo, String status) {
        ApiCallback<MyWalletApiBase<List<Me_watch_entry>>> callback
                = new ApiCallback<MyWalletApiBase<List<Me_watch_entry>>>(activity) {
            @Override
            public void onSuccess(MyWalletApiBase<List<Me_watch_entry>> mywalletApiBarResult) {
                // An error result shows the server message and the empty view. A success with null
                // data updates nothing, and an empty list falls back to the empty view; only a
                // non-empty list reaches setBankCards.
                if (mywalletApiBarResult.isError()) {
                    ToastUtil.showToast(activity, mywalletApiBarResult.getMessage(), Toast.LENGTH_SHORT);
                    activity.updateEmptyView();

                } else if (mywalletApiBarResult.getData() != null) {

                    if (!mywalletApiBarResult.isError()) {
                        List<Me_watch_entry> bankCards = mywalletApiBarResult.getData();
                        if (bankCards != null && bankCards.size() > 0) {
                            activity.setBankCards(bankCards);
                        } else {
                            activity.updateEmptyView();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<List<Me_watch_entry>>> call, boolean disposed) {
                super.onComplete(call, disposed);
                LoadingDialog.dismiss();
            }
        };

        ApiFactory.create(MyWalletApi.class)
                .selectPartyBankAccountListByPartyId("YOUR_APP_ID", timestamp, sign,
                        (UserSession.getLoginResult().getApp_stoken()),
                        UserSession.getLoginResult().getPartyid(),
                        pageSize, pageNo, status)
                .enqueue(callback);
    }

    /**
     * Deletes one card by partyBankAccountId. On success the activity handles the removal through
     * deleteBankCard(); an error only shows the server message.
     */
    public void deleteBankCard(String timestamp, String sign, String partyBankAccountId, String clientdfp, String sourcecode, String terminal) {
        ApiCallback<MyWalletApiBase<String>> callback = new ApiCallback<MyWalletApiBase<String>>(activity) {
            @Override
            public void onSuccess(MyWalletApiBase<String> myWalletApiBase) {
                if (myWalletApiBase.isError()) {
                    ToastUtil.showToast(activity, myWalletApiBase.getMessage(), Toast.LENGTH_SHORT);
                } else if (!myWalletApiBase.isError()) {
                    activity.deleteBankCard();
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<String>> call, boolean disposed) {
                super.onComplete(call, disposed);
                LoadingDialog.dismiss();
            }
        };

        ApiFactory.create(MyWalletApi.class)
                .deletePartyBankAccountByPartyBankAccountId("YOUR_APP_ID", timestamp, sign,
                        (UserSession.getLoginResult().getApp_stoken()),
                        UserSession.getLoginResult().getPartyid(),
                        partyBankAccountId,
                        clientdfp,
                        sourcecode,
                        terminal)
                .enqueue(callback);
    }
}
