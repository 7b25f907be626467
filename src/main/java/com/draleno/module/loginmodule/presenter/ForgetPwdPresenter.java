/*
 * Runs the forgotten-password flow: fetching an image captcha, sending an SMS or voice code for
 * one of two modes, checking the code the user entered, and resetting the password. Most methods
 * show a loading dialog, build signed params from the activity's login parameters, and pass them
 * to the repository. resetPassword2 instead takes ready-made ResetPasswordParams and calls the API
 * directly. onComplete always dismisses the dialog. Server result strings and codes decide which
 * LoginPresenterView callback runs, such as prompting for an image captcha again or moving on
 * after a valid code.
 */
package com.draleno.module.loginmodule.presenter;

import android.support.annotation.NonNull;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordCaptchaParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordImageParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordVerifyParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordVoiceParams;
import com.draleno.module.loginmodule.model.entity.ResetPasswordParams;
import com.draleno.module.loginmodule.model.repository.LoginRemoteRepository;
import com.draleno.module.loginmodule.presenter.base.LoginMessages;
import com.draleno.module.loginmodule.ui.LoginPresenterView;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PartyApiBase;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class ForgetPwdPresenter extends LoginMessages {
    private static Logger logger = LoggerFactory.getLogger("ForgetPwdPresenter");
    LoginRemoteRepository model = new LoginRemoteRepository();

    /**
     * This is the only link to the screen, and every callback in this class reports through it.
     */
    private final LoginPresenterView view;

    public ForgetPwdPresenter(LoginPresenterView view) {
        this.view = view;
    }


    /**
     * 重置密码
     *
     * @param resetPasswordParams 重置密码请求列表
     */
    public void resetPassword2(final AbstractLoginActivity activity,
                               ResetPasswordParams resetPasswordParams) {
        LoadingDialog.show(activity, true);

        ApiCallback<PartyApiBase<String>> callback = new ApiCallback<PartyApiBase<String>>(activity) {

            @Override
            public void onSuccess(PartyApiBase<String> response) {
                String message = response.getMessage();
                // Only a case-insensitive "success" result calls onPasswordReset. Every other
                // result, whatever its code, ends with the server message shown as a toast.
                if ("success".equalsIgnoreCase(response.getResult())) {
                    view.onPasswordReset();
                } else {
                    if ("50041".equals(response.getCode())) {
                    } else if ("50042".equals(response.getCode())) {
                    } else if ("W50043".equals(response.getCode())) {
                    } else {
                    }

                    showToast(activity, message);
                }
            }

            @Override
            public void onComplete(Call<PartyApiBase<String>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        };

        // This request bypasses the repository. The params are turned into a signed map and
        // enqueued directly on a PartyApi created by ApiFactory, using the callback above.
        ApiFactory.create(PartyApi.class).resetPassword(resetPasswordParams.toSignedMap()).enqueue(callback);

    }

    /**
     * 请求忘记密码图形验证码
     *
     * @param mobileNumber 手机号
     */
    public void requestVerifyCode(final AbstractLoginActivity activity, String mobileNumber, final int mode) {
        LoadingDialog.show(activity);

        // The params start from the activity's login parameters, and only the mobile number is
        // added before signing.
        ForgetPasswordImageParams params = new ForgetPasswordImageParams(activity.getLoginParameters());
        params.setMobileNumber(mobileNumber);
        params.sign();

        model.getForgetPasswordImageCaptcha(params, new ApiCallback<PartyApiBase<String>>(activity) {
            @Override
            public void onSuccess(@NonNull PartyApiBase<String> response) {
                super.onSuccess(response);

                // When isError() is false, getData() holds the captcha image string. It is passed
                // to the view together with the caller's mode, unchanged.
                if (!response.isError()) {
                    String authImageStr = response.getData();

                    // 显示获取图形验证码提示框
                    view.onPhotoVerifyNeeded(mode, authImageStr);
                } else {
                    showToast(activity, response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<PartyApiBase<String>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 验证验证码是否合法
     *
     * @param mobileNumber 手机号
     * @param identifyCode 验证码
     */
    public void validateVerifyCode(final AbstractLoginActivity activity, String mobileNumber, String identifyCode) {
        LoadingDialog.show(activity);

        // The code check sends the number and the entered code, both set before sign().
        ForgetPasswordVerifyParams params = new ForgetPasswordVerifyParams(activity.getLoginParameters());
        params.setMobileNumber(mobileNumber);
        params.setIdentifyCode(identifyCode);
        params.sign();

        // This callback receives the raw response string rather than a PartyApiBase, so result,
        // msg and code are read from the JSON by hand.
        model.validateForgetPasswordSms(params, new ApiCallback<String>(activity) {
            @Override
            public void onSuccess(@NonNull String response) {
                super.onSuccess(response);

                try {
                    JSONObject jObject = new JSONObject(response);
                    // getString throws a JSONException when "result" or "msg" is missing. The
                    // catch below only logs it, so the view gets no callback and only the dialog
                    // is dismissed.
                    String result = jObject.getString("result");
                    String message = jObject.getString("msg");
                    String code = "";
                    // code is optional and stays empty when absent. Such a response can never
                    // match W50016 and falls through to the toast.
                    if (jObject.has("code")) {
                        code = jObject.getString("code");
                    }

                    // Unlike the other result checks in this class, this comparison is
                    // case-sensitive.
                    if ("success".equals(result)) {
                        // 用户名和验证码核对成功
                        view.onLoginEnd();
                    } else if ("W50016".equals(code)) {
                        view.onLoginFailed();
                    } else {
                        showToast(activity, message);
                    }
                } catch (Exception e) {
                    logger.info("validForgetPasswordShortMessage e " + e);
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * 请求忘记密码验证码
     *
     * @param mobileNumber 手机号
     * @param mode         请求类型
     */
    public void sendForgetPasswordCode(final AbstractLoginActivity activity, String mobileNumber,
                                       String imageAuthCode, final int mode) {

        LoadingDialog.show(activity, true);

        ApiCallback<PartyApiBase<String>> callback = new ApiCallback<PartyApiBase<String>>(activity) {
            @Override
            public void onSuccess(PartyApiBase<String> response) {
                logger.info("sendForgetPasswordShortMessage onResponse " + response);
                String message = response.getMessage();
                // On success the view starts a countdown for the given mode. On failure, W51002
                // passes the returned data to the image-captcha prompt, while W51003 and every
                // other code call onSmsSent. In every failure case the server message is also
                // toasted.
                if ("success".equalsIgnoreCase(response.getResult())) {
                    view.onCountdownTick(mode);
                } else {
                    if ("W51002".equals(response.getCode())) {
                        String data = response.getData();
                        view.onPhotoVerifyNeeded(mode, data);
                    } else if ("W51003".equals(response.getCode())) {
                        view.onSmsSent();
                    } else {
                        view.onSmsSent();
                    }
                    showToast(activity, message);
                }
            }

            @Override
            public void onComplete(Call<PartyApiBase<String>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
                // A failed call also triggers onSmsSent, the same callback that the failure
                // branches of onSuccess use.
                if (isOnFailure) {
                    view.onSmsSent();
                }
            }
        };

        // Only modes 3 and 4 build a request: 3 sends an SMS code using the captcha params, and 4
        // sends a voice code using the voice params. Any other mode sends no request.
        if (3 == mode) {
            // 填充Api请求的参数, 并生成签名
            ForgetPasswordCaptchaParams captchaParams = new ForgetPasswordCaptchaParams(activity.getLoginParameters());
            captchaParams.setMobileNumber(mobileNumber);
            // The image captcha text typed by the user goes into both request types through the
            // same setter name.
            captchaParams.setPhotoCaptcha(imageAuthCode);
            captchaParams.sign();
            model.sendForgetPasswordSms(captchaParams, callback);
        } else if (4 == mode) {
            // 填充Api请求的参数, 并生成签名
            ForgetPasswordVoiceParams voiceParams = new ForgetPasswordVoiceParams(activity.getLoginParameters());
            voiceParams.setMobileNumber(mobileNumber);
            voiceParams.setPhotoCaptcha(imageAuthCode);
            voiceParams.sign();

            model.sendForgetPasswordVoiceSms(voiceParams, callback);
        }
    }

}
