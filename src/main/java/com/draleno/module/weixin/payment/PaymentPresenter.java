/*
 * Drives the recharge screen's wallet calls: loading the coin balance, and creating a UnionPay
 * recharge order and then launching UnionPay with the returned tn. Both calls read fields of a
 * CashForGoodsActivity that must first be supplied through setActivity. Their callbacks write back
 * into that activity's views and dialogs. Static helpers pick the device's first non-loopback IPv4
 * address for the order request, and getCurrentTimestamp formats the current time.
 */
package com.draleno.module.weixin.payment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.StringUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.weixin.ui.activity.CashForGoodsActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

import retrofit2.Call;

@EBean
public class PaymentPresenter {
    private CashForGoodsActivity activity;

    /*
     * 验证IP
     */
    private static final Pattern IP_PATTERN = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");  // 匹配ip地址
    /*
     * 验证IP
     */
    public static boolean isIpAddress(String ipAddr) {
        return IP_PATTERN.matcher(ipAddr).matches();
    }
    /**
     * 获取ip地址
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 addresses fail the pattern, so only an IPv4 address is returned, the
                    // first one found in interface enumeration order.
                    if (!inetAddress.isLoopbackAddress()
                            && isIpAddress(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Reached when no such address exists or listing the interfaces throws a SocketException.
        return null;
    }

    // 获取余额
    public void loadBalance(){

        // activity must already be set through setActivity; it is the callback's context and the
        // source of the party id and token used below.
        ApiCallback<EhuodiApiBase<String>> callback = new ApiCallback<EhuodiApiBase<String>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> base) {
                super.onSuccess(base);
                if (!base.isError()) {
                    // The reply data is shown as is in the activity's tip text; an error with an
                    // empty message shows nothing.
                    activity.tipText.setText(base.getData());
                } else if (!TextUtils.isEmpty(base.getMessage())) {
                    ToastUtil.showToast(activity,base.getMessage(),1);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean failed) {
                super.onComplete(call, failed);
            }
        };

        ApiFactory.create(EhuodiApi.class).queryehuodicoinBalanceByPartyid(activity.partyId, activity.appStoken).enqueue(callback);
    }
    public void setActivity(CashForGoodsActivity activity) {
        this.activity = activity;
    }
    public PaymentPresenter() {
    }
    public void startRecharge(final String fuserName, final String amount, final String fuserIdentity, String extraInfo, String extraData) {

        ApiCallback<String> callback = new ApiCallback<String>(activity) {

            @Override
            public void onSuccess(String data) {
                // The reply is a raw JSON string; getString throws if any of result, count, data
                // or msg is missing, and that exception is only printed, so the user sees nothing.
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object = new JSONObject(data);
                        String result = StringUtils.toSafeString(object.getString("result"));
                        // count is read and discarded, but its absence still throws like the other
                        // required keys.
                        StringUtils.toSafeString(object.getString("count"));
                        String jsondata = StringUtils.toSafeString(object.getString("data"));
                        String msg = StringUtils.toSafeString(object.getString("msg"));

                        String realNameCode = "";
                        if (object.has("code")) {
                            realNameCode = StringUtils.toSafeString(object.getString("code"));
                        }
                        // A success with empty data launches nothing.
                        if (result.equals("success")) {
                            if (!TextUtils.isEmpty(jsondata)) {
                                Map<String, String> map = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).enableComplexMapKeySerialization().create()
                                        .fromJson(jsondata, new TypeToken<Map<String, String>>() {}.getType());
                                String tn = map.get("tn");

                                String unionToken = tn;
                                String mode = "";
                                // Mode "01" is passed to UnionPay in a test environment and "00"
                                // otherwise.
                                if (DeviceUtils.isTestEnvironment(activity)) {
                                    mode = "01";
                                } else {
                                    mode = "00";
                                }
                                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, unionToken, mode);
                            }

                        } else {
                            // Non-success replies are routed by code: CB_E0001 opens the real-name
                            // dialog, CB_E0007 the set-password dialog, and anything else,
                            // including no code, toasts msg.
                            if (realNameCode.equals("CB_E0001")){
                                activity.showRealNameDialog(msg);
                            }else if (realNameCode.equals("CB_E0007")){
                                activity.showSetPasswordDialog(msg);
                            }else{
                                ToastUtil.showToast(activity,msg,1);
                            }


                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean failed) {
                super.onComplete(call, failed);
                // The loading dialog is dismissed here only on a failed call; onSuccess never
                // dismisses it.
                if (failed) {
                    LoadingDialog.dismiss();
                }
            }
        };

        String callbackUrl = "http://coin-callback.example:80/coin/mywallet/clientRechargeCallback";
        // Both the amount argument and the trimmed text of the activity's amount field are sent;
        // the device id fills two positions, and the local IP may be null.
        ApiFactory.create(MyWalletApi.class).insertAccountRechargeOrderForOnlineRecharge("1003003",
                "demoownerapp", amount, activity.appStoken,activity.partyId, activity.accountNumber, activity.accountProperty, activity.amountInput.getText().toString().trim(), callbackUrl,
                "银联充值", activity.partyId, getLocalIpAddress(), "", "127.0.0.1", "127.0.0.1", "银联", activity.partyRealName,
                DeviceUtils.getDeviceId(activity),fuserName,fuserIdentity,extraInfo,extraData,DeviceUtils.getDeviceId(activity),DeviceUtils.getDeviceModel(activity)).enqueue(callback);
    }



    public String getCurrentTimestamp() {
        // Gives a 14-digit local time stamp, year first down to seconds; Locale.US keeps the
        // digits ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date date = new Date();
        String thirdPartyUrl = sdf.format(date);
        return thirdPartyUrl;
    }
}
