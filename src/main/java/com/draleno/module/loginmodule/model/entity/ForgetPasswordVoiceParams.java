/*
 * Builds the forgot-password voice-code request. Its keys match ForgetPasswordCaptchaParams
 * exactly: phone number and photocaptcha over the inherited login parameters. toSignedMap appends
 * tf_sign, and toMapWithDogSk appends the supplied dog_sk instead.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 忘记密码语音验证码
 */
public class ForgetPasswordVoiceParams extends LoginBaseParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    @SerializedName("photocaptcha")
    private String photoCaptcha;

    public ForgetPasswordVoiceParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    /**
     * This map is key for key the same as ForgetPasswordCaptchaParams.toSignedMap. Only the
     * repository method that sends it tells it apart from the SMS variant.
     */
    public Map<String, String> toSignedMap() {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("photocaptcha", photoCaptcha);
        result.put("tf_sign", getTfSign());

        return result;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPhotoCaptcha(String photoCaptcha) {
        this.photoCaptcha = photoCaptcha;
    }

    @Override
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("photocaptcha", photoCaptcha);
        result.put("dog_sk", dogSk);

        return result;
    }
}
