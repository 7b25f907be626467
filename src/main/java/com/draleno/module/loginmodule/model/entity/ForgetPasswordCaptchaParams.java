/*
 * Builds the forgot-password SMS request from the phone number and the photocaptcha value, layered
 * on the inherited login parameters. toSignedMap ends with tf_sign and toMapWithDogSk with the
 * caller's dog_sk. Apart from that last key, the two maps carry the same keys.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 发送忘记密码短信验证码
 */

public class ForgetPasswordCaptchaParams extends LoginBaseParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    @SerializedName("photocaptcha")
    private String photoCaptcha;

    public ForgetPasswordCaptchaParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    /**
     * Both setters must run before this call, because the fields are read here and not when the
     * object is constructed.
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
