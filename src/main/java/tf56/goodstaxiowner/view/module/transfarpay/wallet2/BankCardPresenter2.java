/*
 * Validates a new bank card form, signs the request fields and submits them to bind the card to
 * the logged-in party. bindBankCard checks the input and builds the signed map, then
 * insertBankCard sends the same values. The signature only fits the request if both carry
 * identical values, so the city adjustment is made in both places. The loading dialog is shown
 * after validation passes and dismissed in the request callback.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet2;

import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.NewbankcardActivity;

public class BankCardPresenter2 {
    NewbankcardActivity activity;
    /**
     * Produces the request timestamp to the second as a 14-digit string, year first.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    public BankCardPresenter2(NewbankcardActivity activity) {
        this.activity = activity;
    }

    public void bindBankCard(String realName, String bankcardnumber, String bankName, String branchBankName, String address, String province, String city) {
        // The input operator falls back from the real name to the mobile number, then to an empty
        // string, so inputman is never null in the signed map.
        String inputMan = UserSession.getLoginResult().getRealname();
        if (TextUtils.isEmpty(inputMan)) {
            inputMan = UserSession.getLoginResult().getMobilenumber();
        }
        if (TextUtils.isEmpty(inputMan)) {
            inputMan = "";
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.showToast(activity, "请输入开户人姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bankcardnumber)) {
            ToastUtil.showToast(activity, "请输入银行卡号", Toast.LENGTH_SHORT);
            return;
        } else if (bankcardnumber.length() <= 4) {
            ToastUtil.showToast(activity, "银行卡号位数不够", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtil.showToast(activity, "请输入开户银行", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(activity, "请输入开户地址", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(branchBankName)) {
            ToastUtil.showToast(activity, "请输入开户银行支行", Toast.LENGTH_SHORT);
            return;
        }
        // The dialog is shown only after every check passes, so a validation toast never leaves a
        // dialog open.
        LoadingDialog.show(activity);

        Date date = new Date();
        String timestamp = dateFormat.format(date);
        String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        String sourcecode = "0301010101";
        String terminal = "Android";

        // The keys here must match the parameters sent by insertBankCard, because the sign is
        // computed from this map and sent alongside those values. banknumber is signed as empty,
        // which matches the empty value sent.
        Map<String, String> map = new HashMap<>();

        map.put("appid", "YOUR_APP_ID");
        map.put("timestamp", timestamp);
        map.put("app_stoken", (UserSession.getLoginResult().getApp_stoken()));

        map.put("partyid", (UserSession.getLoginResult().getPartyid()));
        map.put("bankname", bankName);
        map.put("realname", realName);

        map.put("bankcardnumber", bankcardnumber);
        map.put("bankaccounttype", "储蓄卡");

        map.put("province", province);
        map.put("banknumber", "");
        map.put("city", city);

        map.put("clientdfp", clientdfp);
        map.put("sourcecode", sourcecode);
        map.put("terminal", terminal);

        // province must be non-null because equals is called on it. For these four provinces the
        // city entry is replaced by the province, which overwrites the earlier put. For example,
        // province 北京市 with any city is signed as city=北京市.
        if (province.equals("上海市") || province.equals("重庆市") || province.equals("天津市") || province.equals("北京市")) {
            map.put("city", province);
        } else {
            map.put("city", city);
        }
        map.put("branchbankname", branchBankName);
        map.put("inputman", inputMan);

        // The local city is set the same way so that the value sent matches the signed one.
        if (province.equals("上海市") || province.equals("重庆市") || province.equals("天津市") || province.equals("北京市")) {
            city = province;
        }

        String sign = SignUtils.buildSign(map, SignUtils.SIGN_KEY);
        insertBankCard(timestamp, sign, realName, bankName, bankcardnumber, province, city, branchBankName, clientdfp, sourcecode, terminal, inputMan);
    }

    /**
     * Sends the bind request. It is public and can be called directly with a precomputed sign, in
     * which case no validation is done and no dialog is shown.
     */
    public void insertBankCard(String timestamp, String sign, String realName, String bankname, String bankcardnumber,
                               String province, String city, String branchBankName, String clientdfp,
                               String sourcecode, String terminal, String inputMan) {
        ApiCallback<MyWalletApiBase<String>> callback = new ApiCallback<MyWalletApiBase<String>>(activity) {
            @Override
            public void onSuccess(MyWalletApiBase<String> myWalletApiBase) {
                try {
                    if (myWalletApiBase.isError()) {
                        ToastUtil.showToast(activity, myWalletApiBase.getMessage(), Toast.LENGTH_SHORT);
                    } else if (!myWalletApiBase.isError()) {
                        // A success whose page count is "0" is still shown as a message instead of
                        // the success dialog. A null or empty page count shows the success dialog.
                        String pagecount = myWalletApiBase.getPageCount();
                        if ("0".equals(pagecount)) {
                            ToastUtil.showToast(activity, myWalletApiBase.getMessage(), Toast.LENGTH_SHORT);
                        } else {
                            activity.showBindSuccessDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<MyWalletApiBase<String>> call, boolean disposed) {
                super.onComplete(call, disposed);
                // A disposed call shows a fixed no-access message before the dialog is closed.
                if (disposed) {
                    ToastUtil.showToast(activity, "无权限访问", Toast.LENGTH_SHORT);
                }
                LoadingDialog.dismiss();
            }
        };

        ApiFactory.create(MyWalletApi.class)
                .insertPartyBankAccount("YOUR_APP_ID", timestamp, sign,
                        (UserSession.getLoginResult().getApp_stoken()),
                        (UserSession.getLoginResult().getPartyid()),
                        realName, bankname, bankcardnumber, "储蓄卡", province, "", city, branchBankName, inputMan,
                        clientdfp, sourcecode, terminal)
                .enqueue(callback);
    }
}
