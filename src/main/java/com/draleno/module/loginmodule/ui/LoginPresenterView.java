/*
 * Events a login screen receives: SMS sent, login failure or end, password reset, countdown ticks
 * and image challenges.
 */
package com.draleno.module.loginmodule.ui;

public interface LoginPresenterView {

    /* 短信发送成功 */
    void onSmsSent();

    /* 登录失败 */
    void onLoginFailed();

    void onPasswordReset();

    void onLoginEnd();

    void onCountdownTick(int index);

    void onPhotoVerifyNeeded(int sendType, String image);
}
