/*
 * Sends the phone number and identify code to check a forgot-password SMS code, on top of the
 * inherited login parameters. toSignedMap finishes with tf_sign. toMapWithDogSk puts the supplied
 * dog_sk in its place and leaves the other keys unchanged.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 忘记密码短信验证码
 */

public class ForgetPasswordVerifyParams extends LoginBaseParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    @SerializedName("identifycode")
    private String identifyCode;

    public ForgetPasswordVerifyParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    /**
     * identifycode is whatever setIdentifyCode last stored. If that setter was never called, the
     * value passed is null.
     */
    public Map<String, String> toSignedMap() {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("identifycode", identifyCode);
        result.put("tf_sign", getTfSign());
        return result;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    @Override
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("identifycode", identifyCode);
        result.put("dog_sk",dogSk);
        return result;
    }
}
