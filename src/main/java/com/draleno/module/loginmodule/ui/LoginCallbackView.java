/*
 * Callbacks through which the login flow reports to its screen: an image challenge, a sent code,
 * login success or failure, an account mismatch and the invitation step.
 */
package com.draleno.module.loginmodule.ui;

import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;

public interface LoginCallbackView {

    void onPhotoVerifyNeeded(int sendType, String image);

    void onLoginSuccess(LoginResponse loginResponse, String account);

    void onVerifyGetSuccess(AuthImage authImage, int sendType);

    void onAccountMismatch(String account);

    void onVerifyFailed(String errorMsg, String imageAuthCode);

    void onLoginFailed(String errorMsg);

    void onSubmitInvitation();
}
