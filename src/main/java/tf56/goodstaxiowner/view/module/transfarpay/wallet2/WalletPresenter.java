/*
 * Queries the balance of one account number for WalletHouseActivity. queryAccount signs all
 * request values, including a fixed datasource, sends them and passes the returned account data to
 * showAccountBalance. The loading dialog is dismissed when the call completes, but it is not shown
 * here.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet2;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.mywalletapi.AccountNumber;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.view.module.transfarpay.WalletHouseActivity;

public class WalletPresenter {
    WalletHouseActivity activity;

    public WalletPresenter(WalletHouseActivity activity) {
        this.activity = activity;
    }

    public void queryAccount(String timestamp, String accountnumber, String partyid, String app_stoken,
                             String clientdfp, String terminal, String appid, String sourcecode) {

        // These nine keys must carry the same values passed to the call, including datasource
        // "webapp" sent as the last argument, because the sign is built from this map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("accountnumber", accountnumber);
        map.put("appid", appid);
        map.put("partyid", partyid);
        map.put("app_stoken", app_stoken);
        map.put("clientdfp", clientdfp);
        map.put("sourcecode", sourcecode);
        map.put("terminal", terminal);
        map.put("datasource", "webapp");

        String sign = SignUtils.buildSign(map, SignUtils.SIGN_KEY);
        ApiFactory.create(MyWalletApi.class).selectAccountByPartyIdAndAccountNumber(timestamp, accountnumber, appid,
                partyid, app_stoken, clientdfp, terminal, sourcecode, sign, "webapp")
                .enqueue(new ApiCallback<MyWalletApiBase<AccountNumber>>(activity) {
                    @Override
                    public void onSuccess(@NonNull MyWalletApiBase<AccountNumber> base) {
                        super.onSuccess(base);

                        // A non-error result is shown as it is, even when its data is null. An
                        // error shows the message only when it is non-empty and leaves the balance
                        // display untouched.
                        if (!base.isError()) {
                            activity.showAccountBalance(base.getData());

                        } else {
                            String message = base.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(activity, message, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<MyWalletApiBase<AccountNumber>> call, boolean disposed) {
                        // The dismiss runs for successful, failed and disposed calls alike.
                        super.onComplete(call, disposed);
                        LoadingDialog.dismiss();

                    }
                });
    }


}
