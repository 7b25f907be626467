/*
 * Sends login-related requests through the named API interfaces. Every method creates the
 * interface with ApiFactory, turns its argument into a string map and calls enqueue. The request
 * therefore runs asynchronously, and its outcome arrives only through the supplied callback.
 * LoginBaseParams subclasses are sent with toSignedMap. RegisterParams, PasswordLoginParams and
 * IdentifyCodeParams are sent with toMap, so they rely on a tf_sign the caller stored beforehand.
 */
package com.draleno.module.loginmodule.model.repository;

import com.draleno.module.loginmodule.model.entity.BindMobileParams;
import com.draleno.module.loginmodule.model.entity.BindMobileSmsParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordCaptchaParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordImageParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordVerifyParams;
import com.draleno.module.loginmodule.model.entity.ForgetPasswordVoiceParams;
import com.draleno.module.loginmodule.model.entity.IdentifyCodeParams;
import com.draleno.module.loginmodule.model.entity.PasswordLoginParams;
import com.draleno.module.loginmodule.model.entity.RegisterParams;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.LoginApi;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.response.PartyApiBase;

import java.util.Map;

import retrofit2.Callback;

/**
 * @ Des: 与登录有关的接口，绑定手机号，注册，登录，忘记密码
 */

public class LoginRemoteRepository {

    /**
     * The method returns at once; nothing here retries the request or inspects the response.
     */
    public void sendBindMobileSms(BindMobileSmsParams parameters, Callback<PartyApiBase<String>> callback) {
        ApiFactory.create(PartyApi.class).sendBandingMobileNumberShortMessage(parameters.toSignedMap()).enqueue(callback);
    }

    public void bindMobileNumber(BindMobileParams bindMobileParams, Callback<PartyApiBase<String>> callback) {
        ApiFactory.create(PartyApi.class).bandMobileNumber(bindMobileParams.toSignedMap()).enqueue(callback);
    }


    /**
     * 手机号注册登接口
     */
    public void registerAndLoginByIdentify(RegisterParams registerParams, Callback callback) {
        // This uses toMap, so tf_sign is whatever was stored on registerParams. The raw Callback
        // leaves the response body type unchecked.
        ApiFactory.create(EhuodiApi.class).regditAndLoginInIdentifyMode(registerParams.toMap()).enqueue(callback);
    }


    //密码登陆
    public void loginByPassword(PasswordLoginParams parameter, Callback<String> callback) {
        // The callback receives the body as a String, unlike the PartyApiBase-wrapped responses of
        // the PartyApi calls.
        ApiFactory.create(LoginApi.class).loginByPwd(parameter.toMap()).enqueue(callback);
    }

    /**
     * 忘记密码接口
     */
    public void validateForgetPasswordSms(ForgetPasswordVerifyParams parameters, Callback<String> callback) {
        ApiFactory.create(PartyApi.class).validForgetPasswordShortMessage(parameters.toSignedMap()).enqueue(callback);
    }

    public void sendForgetPasswordSms(ForgetPasswordCaptchaParams parameters, Callback<PartyApiBase<String>> callback) {
        ApiFactory.create(PartyApi.class).sendForgetPasswordShortMessage(parameters.toSignedMap()).enqueue(callback);
    }

    public void getForgetPasswordImageCaptcha(ForgetPasswordImageParams parameters, Callback<PartyApiBase<String>> callback) {
        ApiFactory.create(PartyApi.class).getForgetPassordImageCaptcha(parameters.toSignedMap()).enqueue(callback);
    }


    /**
     * 语音验证码
     */
    public void sendForgetPasswordVoiceSms(ForgetPasswordVoiceParams parameters, Callback<PartyApiBase<String>> callback) {
        ApiFactory.create(PartyApi.class).sendForgetPasswordVoiceShortMessage(parameters.toSignedMap()).enqueue(callback);
    }

    /**
     * 提取验证码
     */
    public void getIdentifyingCode(IdentifyCodeParams parameters, Callback callback) {
        // Sends IdentifyCodeParams.toMap, in which null fields have already become empty strings.
        ApiFactory.create(EhuodiApi.class).getIdentifyingCodeInIdentifyModeV4_5_0(parameters.toMap()).enqueue(callback);
    }

    public void sendProjectVoiceSms(Map<String, String> paramsMap, Callback<PartyApiBase<String>> callback) {
        // The map is passed through untouched, so the caller must supply any signing keys it
        // needs.
        ApiFactory.create(PartyApi.class).sendProjectVoiceShortMessage(paramsMap).enqueue(callback);
    }

    public void sendProjectSms(Map<String, String> paramsMap, Callback<PartyApiBase<String>> callback) {
        ApiFactory.create(PartyApi.class).sendProjectShortMessage(paramsMap).enqueue(callback);
    }

    public void getPhotoCaptcha(Map<String, String> parameters, Callback callback) {
        // This also passes the caller's map unchanged and, like the other raw-Callback methods,
        // gives no typed body.
        ApiFactory.create(LoginApi.class).getPhotoValidCode(parameters).enqueue(callback);
    }
}
