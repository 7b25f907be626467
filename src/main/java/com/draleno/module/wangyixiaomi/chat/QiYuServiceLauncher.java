/*
 * Opens the customer-service chat. openService first shows the shared progress dialog, then
 * requests the user's key-value profile from the backend with the party id and token held in
 * FlagStore. A usable answer makes pushUserInfo post a task on the caller's Handler. That task
 * turns the list into a JSON array string, passes it to Unicorn as user info and then opens the
 * chat screen. An error answer shows a toast instead. The dialog is dismissed on the callback's
 * non-success paths, or in the posted task's finally block.
 */
package com.draleno.module.wangyixiaomi.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.KeyValueItem;
import com.draleno.module.wangyixiaomi.R;
import com.draleno.module.wangyixiaomi.chatstyle.ChatUiConfig;
import com.draleno.module.wangyixiaomi.util.FlagStore;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class QiYuServiceLauncher {

    private static Logger logger = LoggerFactory.getLogger("QiYuEntryGetInto");

    /**
     * 构造ItemJson对象
     *
     * @return JSONObject
     */
    private static JSONObject buildItemJson(String index, String key, String label, String value, String href, String edit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            jsonObject.put("key", key);
            jsonObject.put("label", label);
            jsonObject.put("value", value);
            jsonObject.put("href", href);
            jsonObject.put("edit", edit);
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }

        return jsonObject;
    }

    /**
     * 打开客服会话
     */
    public static void openService(Activity activity, Handler handler) {
        // The dialog goes up before the request and stays until the callback or the posted task
        // dismisses it.
        ProgressDialogUtil.showDialog(activity, "正在获取信息，请稍等...");
        fetchUserInfo(activity, handler);
    }

    /**
     * 构造JSONArray对象
     *
     * @param userInfoList
     * @return JSONArray
     */
    private static JSONArray buildInfoArray(List<KeyValueItem> userInfoList) {
        JSONArray jsonArray = new JSONArray();
        for (KeyValueItem item : userInfoList) {
            jsonArray.put(buildItemJson(item.getIndex(), item.getKey(), item.getLabel(), item.getValue(), item.getHref(), item.getEdit()));
        }
        return jsonArray;
    }

    /**
     * 从服务器获取用户信息
     */
    private static void fetchUserInfo(final Activity activity, final Handler handler) {
        ApiCallback<EhuodiApiBase<List<KeyValueItem>>> callback = new ApiCallback<EhuodiApiBase<List<KeyValueItem>>>(activity) {

            @Override
            public void onSuccess(EhuodiApiBase<List<KeyValueItem>> result) {
                // An error that carries a message shows a toast. "authorityFailure" becomes a
                // fixed re-login prompt, and any other message is shown as is. An error without a
                // message falls through to the dismissal below.
                if (result.isError() && !TextUtils.isEmpty(result.getMessage())) {
                    if (result.getMessage().equals("authorityFailure")) {
                        ToastUtil.showToast(activity, "权限失效，请重新登录！", Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showToast(activity, result.getMessage(), Toast.LENGTH_LONG);
                    }
                } else if (!result.isError() && result.getData() != null) {
                    try {
                        pushUserInfo(activity, handler, result.getData());
                        // The delayed task dismisses the dialog.
                        return;
                    } catch (Exception e) {
                        // If scheduling throws, the error is logged and control falls through, so
                        // the dialog is still dismissed.
                        logger.warn(e.getMessage());
                    }
                }
                // No user info goes on to the chat, so the dialog goes now.
                ProgressDialogUtil.dismissDialog();
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<List<KeyValueItem>>> call, boolean failed) {
                super.onComplete(call, failed);
                // Dismisses the dialog only when the call failed; an answer is handled in
                // onSuccess.
                if (failed) {
                    ProgressDialogUtil.dismissDialog();
                }

            }
        };
        EhuodiApi api = ApiFactory.create(EhuodiApi.class);

        // The party id and token are read from FlagStore at call time, so
        // ConfigSetter.setUserCredentials has to run before openService for real values to be
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("partyid", FlagStore.partyId);
        map.put("tradetype", "owner");
        map.put("app", "android");
        map.put("app_stoken", FlagStore.appToken);
        api.qiYuUserInfo(map).enqueue(callback);
    }

    private static void pushUserInfo(final Activity activity, final Handler handler, final List<KeyValueItem> userInfoList) {

        // The first run comes 1500 ms after the answer. If the Unicorn service is not yet
        // available, the same Runnable reposts itself with another 1500 ms delay, so the check
        // repeats every 1.5 s until it succeeds. The finally block dismisses the dialog on every
        // run, including a run that only reposts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = FlagStore.partyId;
                    // The data field carries every profile entry as a single JSON array string,
                    // for example [{"index":...,"key":...}].
                    userInfo.data = buildInfoArray(userInfoList).toString();
                    // 确保Unicorn初始化成功
                    if (Unicorn.isServiceAvailable()) {
                        Unicorn.setUserInfo(userInfo);
                        // The boolean result chooses between the format-warning toast and opening
                        // the chat.
                        boolean userInfoResult = Unicorn.setUserInfo(userInfo);
                        if (!userInfoResult) {//如果不符合规则，返回值false
                            ToastUtil.showToast(activity, "用户资料格式不对", Toast.LENGTH_SHORT);
                        } else {
                            startConsult(activity, (ProductDetail) null);
                        }
                    } else {
                        //服务尚未可用，1500毫秒后再次执行
                        handler.postDelayed(this, 1500);
                    }
                } catch (Exception e) {
                    logger.warn(e.getMessage());
                } finally {
                    ProgressDialogUtil.dismissDialog();
                }
            }
        }, 1500);
    }

    /**
     * Opens the chat only while the Unicorn service is available. The UI customization is built on
     * the first open and kept in the shared options object, so later opens reuse it.
     * ChatUiConfig.options must already hold an instance here.
     */
    private static void startConsult(Context context, ProductDetail productDetail) {
        if (Unicorn.isServiceAvailable()) {
            if (ChatUiConfig.options.uiCustomization == null) {
                ChatUiConfig.options.uiCustomization = ChatUiConfig.createUiCustomization();
            }
            // The avatar is passed as the string form of a drawable resource id, the same way
            // ChatUiConfig sets its avatars.
            ConsultSource source = new ConsultSource("" + R.drawable.my_avatar_user, "货嘀小秘", null);
            source.productDetail = productDetail;
            Unicorn.openServiceActivity(context /* 上下文 */, "货嘀小秘" /* 会话标题 */, source /* 会话组装参数 */);
        }
    }

}
