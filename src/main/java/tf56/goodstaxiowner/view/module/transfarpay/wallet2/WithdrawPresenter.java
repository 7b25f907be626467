/*
 * Runs the withdrawal page's opening checks as a chain of signed wallet API calls. loadAccount
 * shows a loading dialog and queries the account; when that request completes, checkPayPswState
 * either asks whether a trade password is set (skipped when the session flag "setpaypsw" is true)
 * or goes straight to loading bank cards. A password check whose page count is "0" opens the
 * set-password dialog; any other success loads the bank cards. Results reach WithDrawActivity
 * through showAccount, showSetPasswordDialog, showBindCardDialog and showBankCards. Each request
 * puts its parameters in a map only to sign them with SignUtils, then passes the same values to
 * the Retrofit call one by one.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet2;

import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.mywalletapi.Account;
import com.draleno.module.rpc.response.mywalletapi.Me_watch_entry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.WithDrawActivity;

/**
 * 功能：用户提现
 */

public class WithdrawPresenter {

    WithDrawActivity activity;

    /**
     * Gives a 14-digit local-time stamp from year down to second; Locale.US keeps the digits
     * ASCII.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.US);

    public WithdrawPresenter(WithDrawActivity activity) {
        this.activity = activity;
    }

    //提现第一步根据partyid和cardid,partyid 查卡信息
    public void loadAccount() {

        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        String cardid = UserSession.getLoginResult().getAccountNumber();
        // Device fingerprint kept in saved data; an empty string is signed and sent when none is
        // stored.
        String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        String appid = "ehuodi";
        Date date = new Date();
        String timestamp = dateFormat.format(date);
        // The map only feeds SignUtils.buildSign; the request receives the same values as separate
        // arguments, so any parameter added or changed must be changed in both places.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appid);
        params.put("timestamp", timestamp);
        params.put("app_stoken", app_stoken);
        params.put("partyid", partyid);
        params.put("accountnumber", cardid);
        params.put("clientdfp", clientdfp);
        // The account query and the bank-card list send this source code, while the trade-password
        // check sends a different one.
        String sourceCode = "0301010101";
        params.put("sourcecode", sourceCode);
        String terminal = "Android";
        params.put("terminal", terminal);
        // Not dismissed on the success path here; the dialog stays up through the chain and is
        // closed by a later step.
        LoadingDialog.show(activity);
        String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
        requestAccountByPartyId(appid, timestamp, sign, app_stoken, partyid, cardid, clientdfp, sourceCode, terminal);
    }

    public void requestAccountByPartyId(String appid, String timestamp, String sign, String app_stoken, String partyid, String cardId, String clientdfp, String sourcecode, String terminal) {

        ApiCallback callback = new ApiCallback<MyWalletApiBase<Account>>(activity) {

            @Override
            public void onSuccess(MyWalletApiBase<Account> t) {
                try {
                    // A server error dismisses the dialog and shows the server's message; a
                    // success with data goes to showAccount. Any exception is printed and dropped.
                    if (t.isError()) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(activity, t.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        if (t.getData() != null && !t.isError()) {
                            Account data = t.getData();
                            activity.showAccount(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<Account>> call, boolean unauthorized) {
                super.onComplete(call, unauthorized);
                if (unauthorized) {
                    ToastUtil.showToast(activity, "无权限访问", Toast.LENGTH_SHORT);
                }
                // Runs on every completion, including server errors and unauthorized replies, so
                // the password and bank-card checks follow whatever the account query returned.
                checkPayPswState();
            }
        };
        ApiFactory.create(MyWalletApi.class).selectAccountByPartyIdAndAccountNumber(appid, timestamp, sign, app_stoken, partyid, cardId, clientdfp, sourcecode, terminal).enqueue(callback);
    }


    //获取钱包状态
    public void checkTradePwdSet() {
        ApiCallback callback = new ApiCallback<MyWalletApiBase<String>>(activity) {
            // Holds the error message of the reply, null-safe through toSafeString, for the
            // permission comparison below.
            String data = "";

            @Override
            public void onSuccess(MyWalletApiBase<String> t) {
                if (t.isError()) {
                    data = StringUtils.toSafeString(t.getMessage());
                    // This server message is replaced with a prompt to log in again; any other
                    // non-empty message is shown as received.
                    if (data.equals("无权限访问")) {
                        ToastUtil.showToast(activity, "您的权限已失效，请重新登录获取！", Toast.LENGTH_SHORT);
                    } else {
                        String m = t.getMessage();
                        if (!TextUtils.isEmpty(m)) {
                            ToastUtil.showToast(activity, m, android.widget.Toast.LENGTH_SHORT);
                        }
                    }
                    LoadingDialog.dismiss();
                } else {
                    if (!t.isError()) {
                        // A page count of "0" is read as no trade password set; the dialog is
                        // closed before the set-password dialog opens.
                        if (t.getPageCount().equals("0")) {
                            LoadingDialog.dismiss();
                            activity.showSetPasswordDialog();
                        } else {
                            loadPartyBankAccounts();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<String>> call, boolean unauthorized) {
                super.onComplete(call, unauthorized);
                if (unauthorized) {
                    // Other outcomes already closed the dialog in onSuccess or hand it to
                    // loadPartyBankAccounts, which closes it itself.
                    LoadingDialog.dismiss();
                }
            }
        };

        MyWalletApi paymentApi = ApiFactory.create(MyWalletApi.class);
        // The timestamp here comes from CheckUtils rather than dateFormat.
        String timestamp = CheckUtils.getTimestamp();
        String accountnumber = UserSession.getLoginResult().getAccountNumber();
        String appid = "ehuodi";
        String partyid = UserSession.getLoginResult().getPartyid();
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        params.put("accountnumber", accountnumber);
        params.put("appid", appid);
        params.put("partyid", partyid);
        params.put("app_stoken", app_stoken);
        String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        params.put("clientdfp", clientdfp);
        String sourceCode = "0303010101";
        params.put("sourcecode", sourceCode);
        String terminal = "Android";
        params.put("terminal", terminal);
        String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
        // The literal "Android" matches the terminal value that was signed.
        Call<MyWalletApiBase<String>> call = paymentApi.selectSetTradepwd(timestamp, accountnumber, appid, partyid, app_stoken, sign, clientdfp, sourceCode, "Android");
        call.enqueue(callback);
    }

    private void checkPayPswState() {
        // A true session flag means a trade password is known to be set, so the server check is
        // skipped.
        if (!UserSession.getBoolean(activity, "setpaypsw")) {
            checkTradePwdSet();
        } else {
            loadPartyBankAccounts();
        }
    }

    //获取银行卡列表
    public void loadPartyBankAccounts() {
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        String appid = "ehuodi";
        Date date = new Date();
        String timestamp = dateFormat.format(date);
        String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appid);
        params.put("timestamp", timestamp);
        params.put("app_stoken", app_stoken);
        params.put("partyid", partyid);
        params.put("clientdfp", clientdfp);
        String sourceCode = "0301010101";
        params.put("sourcecode", sourceCode);
        String terminal = "Android";
        params.put("terminal", terminal);
        // Shown again here because the bank-card list can also be reached directly from
        // checkPayPswState.
        LoadingDialog.show(activity);
        String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
        ApiCallback callback = new ApiCallback<MyWalletApiBase<List<Me_watch_entry>>>(activity) {
            @Override
            public void onSuccess(MyWalletApiBase<List<Me_watch_entry>> t) {
                if (t.isError()) {
                    // On error, a page count of "0" means no bound card and opens the bind dialog;
                    // otherwise the message is shown, with the permission message replaced.
                    String payPwd = t.getPageCount();
                    LoadingDialog.dismiss();
                    if (payPwd.equals("0")) { //没有绑定卡
                        activity.showBindCardDialog();
                    } else {
                        String m = t.getMessage();
                        if ("无权限访问".equals(m)) {
                            ToastUtil.showToast(activity, "您的权限已失效，请重新登录获取！", Toast.LENGTH_SHORT);
                        } else {
                            if (!TextUtils.isEmpty(m)) {
                                ToastUtil.showToast(activity, m, android.widget.Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } else {
                    if (t.getData() != null && !t.isError()) {
                        List<Me_watch_entry> bankCardBeans = t.getData();
                        // An empty list shows nothing; the dialog is still closed in onComplete.
                        if (bankCardBeans == null || bankCardBeans.size() == 0) {
                            return;
                        }
                        activity.showBankCards(bankCardBeans);
                    }
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<List<Me_watch_entry>>> call, boolean unauthorized) {
                super.onComplete(call, unauthorized);
                // Runs after success, error and unauthorized replies alike, so this request always
                // ends with the dialog closed.
                LoadingDialog.dismiss();
            }
        };
        ApiFactory.create(MyWalletApi.class).selectPartyBankAccountListByPartyId(appid, timestamp, sign, app_stoken, partyid, clientdfp, sourceCode, terminal).enqueue(callback);
    }

}
