/*
 * Drives password login and the verification-code requests around it. Both login overloads build a
 * signed parameter map and, depending on getPhotoCaptcha and mode, request an image captcha, a
 * voice code or an SMS code. loginWithRequest posts a PasswordLoginParams and parses the raw JSON
 * reply itself. Results reach the MiniLoginView, including a switch to SMS verification or an
 * image captcha when the server asks for one.
 */
package com.draleno.module.loginmodule.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.loginmodule.model.entity.LoginParameters;
import com.draleno.module.loginmodule.model.entity.PasswordLoginParams;
import com.draleno.module.loginmodule.model.repository.LoginRemoteRepository;
import com.draleno.module.loginmodule.presenter.base.LoginMessages;
import com.draleno.module.loginmodule.ui.MiniLoginView;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.loginmodule.utils.StringSaferMap;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PartyApiBase;
import com.draleno.module.rpc.response.ehuodiapi.PwdLoginResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class PassWordLoginPresenter extends LoginMessages {
    private static Logger logger = LoggerFactory.getLogger("PassWordLoginPresenter");
    LoginRemoteRepository model = new LoginRemoteRepository();
    MiniLoginView view;

    public PassWordLoginPresenter(MiniLoginView view) {
        this.view = view;
    }

    /**
     * 获取验证码，不请求图形验证码
     *
     * @param account  用户名
     * @param mode     验证码处理类型
     */
    public void login(Activity activity, LoginParameters parameters, String account, String url, int mode) {
        // Delegates with getPhotoCaptcha set to false, so mode alone decides between a voice code
        // and an SMS code.
        login(activity, parameters, account, url, mode, false);
    }

    /**
     * 获取图形验证码或短信、语音验证码
     *
     * @param account  用户名
     * @param mode     验证码处理类型
     */
    public void login(final Activity activity, LoginParameters parameters,
                      String account, String password, final int mode, boolean getPhotoCaptcha) {
        LoadingDialog.show(activity, true);

        // 填充Api请求的参数, 并生成签名
        Map<String, String> params = new StringSaferMap();
        params.put("loginname", account);
        params.put("dog_ak", parameters.getDogAk());
        params.put("dog_sk", parameters.getDogSk());
        params.put("tf_timestamp", CommonUtils.currentTimestamp());
        params.put("operator", parameters.getOperator());
        params.put("clientdfp", parameters.getClientDfp());
        params.put("terminal", parameters.getTerminal());
        // The map passed to signParams at this point still holds dog_sk and none of the source
        // entries added below. A field put before this line is covered by the signature; a field
        // put after it is not.
        params.put("tf_sign", CommonUtils.signParams(params));

        // 不参与签名的来源参数
        params.put("datasource", "yihuodiownerapp");
        params.put("sourcecode", "0303010101");
        // tf_ignore names the two source keys that were added after signing.
        params.put("tf_ignore", "datasource,sourcecode");
        // dog_sk is removed after signing, so the map passed to the repository no longer holds it.
        params.remove("dog_sk");

        ApiCallback<PartyApiBase<String>> callback = new ApiCallback<PartyApiBase<String>>(activity) {
            @Override
            public void onSuccess(PartyApiBase<String> response) {
                String message = response.getMessage();
                if ("success".equalsIgnoreCase(response.getResult())) {
                    // A success with non-empty data means an image captcha came back. A success
                    // with empty data means a code was sent.
                    if (CheckUtils.isNotEmpty(response.getData())) {
                        // 请求图形验证码成功
                        view.onPhotoVerifyNeeded(mode, response.getData());
                    } else {
                        // 发送验证码成功
                        showToast(activity, "发送成功");
                        view.onVerifyCodeSent(null, mode);
                    }
                } else {
                    showToast(activity, message);
                    view.onVerifyCodeFailed(message, null);
                }
            }

            @Override
            public void onComplete(Call<PartyApiBase<String>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        };

        // getPhotoCaptcha takes precedence over mode. Otherwise mode 4 requests a voice code,
        // modes 3 and 5 request an SMS code, and any other mode sends no request.
        if (getPhotoCaptcha) {
            // 获取图形验证码
            model.getPhotoCaptcha(params, callback);
        } else if (4 == mode) {
            // 语音验证码
            model.sendProjectVoiceSms(params, callback);
        } else if (3 == mode || 5 == mode) {
            // 快捷登录短信验证码
            model.sendProjectSms(params, callback);
        }
    }

    public void loginWithRequest(final Activity activity, final PasswordLoginParams loginRequest) {
        LoadingDialog.show(activity, true);
        model.loginByPassword(loginRequest, new ApiCallback<String>(activity) {

            @Override
            public void onSuccess(@NonNull String response) {
                super.onSuccess(response);
                try {
                    // The callback receives the raw JSON string, so each field is read by hand.
                    JSONObject jObject = new JSONObject(response);
                    String result = jObject.getString("result");
                    String message = jObject.getString("msg");
                    // getString throws if "data" or "msg" is absent, and the catch below logs it
                    // and reports a login error to the view.
                    String data = jObject.getString("data");
                    String code = "";
                    if (jObject.has("code")) {
                        code = jObject.getString("code");
                    }

                    // On success the data string is parsed by Gson with the yyyy-MM-dd date format
                    // into a PwdLoginResponse. That result goes to the view along with the party
                    // name from the request.
                    if ("success".equals(result) && data != null) {
                        Type responseType = new TypeToken<PwdLoginResponse>() {
                        }.getType();
                        PwdLoginResponse response2 = new GsonBuilder().setDateFormat("yyyy-MM-dd")
                                .create().fromJson(data, responseType);
                        view.onPassWordLoginSuccess(response2, loginRequest.getPartyName());
                    } else {
                        // A message of exactly "protected" is checked before any code and sends
                        // the user to SMS verification. W51002 or W51003 open the image captcha
                        // with a fixed mode 5 and the data string. WP50067 goes to onLoginFailed,
                        // and everything else goes to onLoginError.
                        if (message.equals("protected")) {
                            view.requestSmsCode();
                        } else if ("W51002".equals(code) || "W51003".equals(code)) {
                            view.onPhotoVerifyNeeded(5, data);
                        } else if ("WP50067".equals(code)) {
                            view.onLoginFailed(message);
                        } else {
                            view.onLoginError(message);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete JSON ends up here, and the view receives a login
                    // error with a fixed message.
                    logger.info("e" + e);
                    view.onLoginError("登录失败");
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        });
    }
}
