/*
 * Callbacks for a compact login screen: an SMS code request, a code sent, code or image-challenge
 * failures, login errors and password-login success with its account.
 */
package com.draleno.module.loginmodule.ui;

import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.PwdLoginResponse;

public interface MiniLoginView {

    void requestSmsCode();

    void onVerifyCodeSent(AuthImage authImage, int sendType);

    void onLoginFailed(String message);

    void onVerifyCodeFailed(String errorMsg, String imageAuthCode);

    void onPhotoVerifyNeeded(int sendType, String image);

    void onLoginError(String errorMsg);

    void onPassWordLoginSuccess(PwdLoginResponse data, String account);
}
