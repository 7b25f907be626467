package com.draleno.module.loginmodule.ui;

import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.PwdLoginResponse;

/**
 * Callbacks from the mini password login flow to its screen. sendType is passed back with each
 * verification result.
 */
public interface MiniLoginView {

    void onLoginStart();

    void onVerifyResponse(AuthImage authImage, int sendType);

    void onMessage(String message);

    void onVerifyFailed(String errorMsg, String imageAuthCode);

    void onLoginError(int sendType, String errorMsg);

    void onNotify(String errorMsg);

    void onLoginResponse(PwdLoginResponse data, String account);
}
