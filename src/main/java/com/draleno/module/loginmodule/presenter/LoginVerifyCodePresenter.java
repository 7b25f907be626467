/*
 * Handles code-based login: requesting a verification code, or an image captcha when the server
 * asks for one, and then registering or logging in with that code. sendVerifyCode fills and signs
 * an IdentifyCodeParams itself from the LoginParameters passed in. registerAndLogin sends the
 * RegisterParams it is given as they are. Both show a loading dialog that onComplete dismisses,
 * and both map server response codes onto LoginCallbackView callbacks.
 */
package com.draleno.module.loginmodule.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.loginmodule.model.entity.IdentifyCodeParams;
import com.draleno.module.loginmodule.model.entity.LoginParameters;
import com.draleno.module.loginmodule.model.entity.RegisterParams;
import com.draleno.module.loginmodule.model.repository.LoginRemoteRepository;
import com.draleno.module.loginmodule.presenter.base.LoginMessages;
import com.draleno.module.loginmodule.ui.LoginCallbackView;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class LoginVerifyCodePresenter extends LoginMessages {

    private static Logger logger = LoggerFactory.getLogger("LoginVerifyCodeActivity");
    LoginRemoteRepository model = new LoginRemoteRepository();
    LoginCallbackView view;

    public LoginVerifyCodePresenter(LoginCallbackView view) {
        this.view = view;
    }

    /**
     * 获取验证码共用函数，isRetry为false
     */
    public void sendVerifyCode(Activity activity, LoginParameters parameters,
                               String mobileNumber, String imageAuthCode, int codeMode) {
        // Delegates to the six-argument overload with isRetry set to false.
        sendVerifyCode(activity, parameters, mobileNumber, imageAuthCode, codeMode, false);
    }

    /**
     * 获取验证码共用函数
     */
    public void sendVerifyCode(final Activity activity, LoginParameters parameters,  String mobileNumber,
                               String imageAuthCode, final int codeMode, boolean isRetry) {
        LoadingDialog.show(activity);

        IdentifyCodeParams params = new IdentifyCodeParams();
        // String.valueOf turns a null mobileNumber into the text "null" here. buildSignedQuery
        // below receives the raw argument instead.
        params.setMobileNumber(String.valueOf(mobileNumber));
        params.setCodeMode(codeMode);
        // One timestamp is taken and used for both the tf_timestamp field and the signature.
        String timestamp = CommonUtils.currentTimestamp();
        params.setTfTimestamp(timestamp);
        params.setDataSource(parameters.getDataSource());
        params.setDogAk(parameters.getDogAk());
        params.setPhotoCaptcha(imageAuthCode);
        // The signature is built from the same number, mode, captcha and timestamp set above, so a
        // change to one of those fields must be made in both places.
        params.setTfSign(parameters.buildSignedQuery(mobileNumber, codeMode, imageAuthCode, timestamp));

        model.getIdentifyingCode(params, new ApiCallback<EhuodiApiBase<AuthImage>>(activity) {

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<AuthImage> response) {
                super.onSuccess(response);

                // There are three outcomes. If there is no error and data is present,
                // onVerifyGetSuccess is called. If there is an error but data is still present,
                // the image-captcha codes are checked. If there is no data at all, error or not,
                // onVerifyFailed is called with a null image. Example: an error response with code
                // W51002 and a non-empty image auth code opens the image prompt for the same
                // codeMode.
                if (!response.isError() && response.getData() != null) {
                    AuthImage authImage = response.getData();

                    view.onVerifyGetSuccess(authImage, codeMode);
                    // Only mode 1 shows the code-sent toast; other modes rely on the view callback
                    // alone.
                    if (1 == codeMode) {
                        showToast(activity, "验证码已发送，请注意查收");
                    }
                } else if (response.getData() != null) {
                    logger.info("getIdentifyingCodeInIdentifyModeV4_5_0 response " +
                            response + ", " + response.getCode());
                    if ("W51003".equals(response.getCode()) || "W51002".equals(response.getCode())) {
                        // If W51003 or W51002 arrives without an image auth code, no view callback
                        // runs.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getImageauthcode())) {
                            view.onPhotoVerifyNeeded(codeMode, response.getData().getImageauthcode());
                            if (1 == codeMode) {
                                showToast(activity, response.getMessage());
                            }
                        }
                    } else {
                        view.onVerifyFailed(response.getMessage(), response.getData().getImageauthcode());
                    }
                } else {
                    view.onVerifyFailed(response.getMessage(), null);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<AuthImage>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
                if (isOnFailure) {
                    // A failed call is reported to the view with an empty message and no image.
                    view.onVerifyFailed("", null);
                }
            }
        });
    }

    /**
     * 账号不存在的注册或登录
     *
     * @param registerParams 用户信息
     */
    public void registerAndLogin(final Activity activity,final RegisterParams registerParams) {
        LoadingDialog.show(activity);

        // The RegisterParams are sent exactly as given; this method neither fills nor signs them.
        model.registerAndLoginByIdentify(registerParams, new ApiCallback<EhuodiApiBase<LoginResponse>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<LoginResponse> response) {
                super.onSuccess(response);
                if (!response.isError() && response.getData() != null) {
                    LoginResponse loginResponse = response.getData();
                    logger.info("registerAndLogin onResponse loginResponse " + loginResponse);
                    // The mobile number passed with the login data comes from the request, not
                    // from the response.
                    view.onLoginSuccess(loginResponse, registerParams.getMobileNumber());
                } else {
                    // WP50067 reports an account type mismatch and 10010301 leads to the invitation step.
                    // W51004 ends with no view callback, and any other code is a registration
                    // error.
                    if ("WP50067".equals(response.getCode())) {
                        view.onAccountMismatch(response.getMessage());
                    } else if ("10010301".equals(response.getCode())) {
                        logger.info("registerAndLogin onResponse selectMemberRole");
                        view.onSubmitInvitation();
                    } else if (!"W51004".equals(response.getCode())) {
                        view.onLoginFailed(response.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<LoginResponse>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        });
    }
}
