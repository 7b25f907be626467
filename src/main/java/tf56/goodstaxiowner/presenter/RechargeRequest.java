/*
 * Starts an online wallet recharge. The request fields are first put into a map and signed with
 * SignUtils. The same values plus the signature are then copied into an OnlineRecharge body and
 * posted through MyWalletApi. The reply arrives as a raw JSON string. A "success" result carries a
 * nested JSON object whose "tn" value is passed to the activity's startUnionPay. Any other result
 * shows the server's msg text.
 */
package tf56.goodstaxiowner.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.mywalletapi.OnlineRecharge;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import com.draleno.module.common.util.DeviceUtils;
import tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.TransfarRechargeActivity;

public class RechargeRequest {

    /**
     * fee is used as-is for amount in both the signed map and the request body; no parsing or
     * range check happens here.
     */
    public void startOnlineRecharge(final TransfarRechargeActivity activity, String fee) {
        // Captured once so that the signed map and the body carry the identical timestamp.
        final String ts = CheckUtils.getTimestamp();

        // The signature is computed over these fields
        final Map<String, String> request = new HashMap<>();
        request.put("appid", "YOUR_APP_ID");
        request.put("timestamp", ts);
        request.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
        request.put("partyid", UserSession.getLoginResult().getPartyid());
        request.put("accountnumber", UserSession.getLoginResult().getAccountNumber());
        request.put("accountproperty", UserSession.getLoginResult().getPartytype());
        request.put("amount", fee);
        request.put("backurl", "http://recharge-callback.example:80/coin/wallet/clientRechargeCallback");
        request.put("businesstype", "银联充值");
        request.put("collectionman", UserSession.getLoginResult().getPartyid());
        request.put("customerip", DeviceUtils.getIpAddress(activity));
        request.put("description", "");
        request.put("frontfailurl", "127.0.0.1");
        request.put("fronturl", "127.0.0.1");
        request.put("partybankname", "银联");
        request.put("partyrealname", UserSession.getLoginResult().getRealname());
        request.put("usermac", DeviceUtils.getMacAddress(activity));
        request.put("mac", DeviceUtils.getDeviceId(activity));
        request.put("imei", DeviceUtils.getDeviceId(activity));
        // The fingerprint comes from saved preferences and falls back to "" when nothing is
        // stored.
        request.put("clientdfp", SaveDataUtil.getString("sp_frms_fingerprint", ""));
        request.put("sourcecode", "0303010101");
        request.put("terminal", "Android");

        // The signature covers only the map, while the bean below is what gets sent, so each
        // setter must mirror the map entry of the same name. A change made in one place and not
        // the other makes the signed values differ from the sent ones.
        final String sign = SignUtils.buildSign(request, SignUtils.SIGN_KEY);

        OnlineRecharge mRecharge = new OnlineRecharge();
        mRecharge.setAppid("YOUR_APP_ID");
        mRecharge.setTimestamp(ts);
        mRecharge.setApp_stoken(UserSession.getLoginResult().getApp_stoken());
        mRecharge.setPartyid(UserSession.getLoginResult().getPartyid());
        mRecharge.setAccountnumber(UserSession.getLoginResult().getAccountNumber());
        mRecharge.setAccountproperty(UserSession.getLoginResult().getPartytype());
        mRecharge.setAmount(fee);
        mRecharge.setBackurl("http://recharge-callback.example:80/coin/wallet/clientRechargeCallback");
        mRecharge.setBusinesstype("银联充值");
        mRecharge.setCollectionman(UserSession.getLoginResult().getPartyid());
        mRecharge.setCustomerip(DeviceUtils.getIpAddress(activity));
        mRecharge.setDescription("");
        mRecharge.setFrontfailurl("127.0.0.1");
        mRecharge.setFronturl("127.0.0.1");
        mRecharge.setPartybankname("银联");
        mRecharge.setPartyrealname(UserSession.getLoginResult().getRealname());
        mRecharge.setUsermac(DeviceUtils.getMacAddress(activity));
        mRecharge.setMac(DeviceUtils.getDeviceId(activity));
        mRecharge.setImei(DeviceUtils.getDeviceId(activity));
        mRecharge.setClientdfp(SaveDataUtil.getString("sp_frms_fingerprint", ""));
        mRecharge.setSourcecode("0303010101");
        mRecharge.setTerminal("Android");
        // The signature is set after every other field, and it is absent from the map it was
        // computed over.
        mRecharge.setSign(sign);

        ApiFactory.create(MyWalletApi.class).insertAccountRechargeOrderForOnlineRecharge(mRecharge).enqueue(new ApiCallback<String>(activity) {
            @Override
            public void onComplete(Call<String> call, boolean isOnResponse) {
                super.onComplete(call, isOnResponse);
            }

            @Override
            public void onSuccess(@NonNull String data) {
                super.onSuccess(data);
                try {
                    // An empty reply string is ignored. A missing "result", "data" or "msg" key
                    // makes getString throw a JSONException, which the outer catch only logs, so
                    // the user sees nothing.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        String result = StringUtils.toSafeString(object.getString("result"));
                        String data1 = StringUtils.toSafeString(object.getString("data"));
                        String msg = StringUtils.toSafeString(object.getString("msg"));

                        if (result.equals("success")) {
                            // On success, "data" is itself JSON text for a string-to-string map.
                            // An empty data value skips payment without any message.
                            if (!TextUtils.isEmpty(data1)) {
                                Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).enableComplexMapKeySerialization().create();
                                Map<String, String> map = gson.fromJson(data1, new TypeToken<Map<String, String>>() {
                                }.getType());
                                // A missing "tn" key yields null, which is still passed to
                                // startUnionPay.
                                String tn = map.get("tn");
                                // Launch failures get their own catch so the user sees a retry
                                // toast, unlike the outer catch, which only prints the stack
                                // trace.
                                try {
                                    activity.startUnionPay(tn);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    TipUtil.showToast("启动银联失败，请重试", false);
                                }
                            }

                        } else {
                            ToastUtil.showToast(activity, msg, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
