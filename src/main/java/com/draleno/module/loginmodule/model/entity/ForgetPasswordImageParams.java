/*
 * Requests a forgot-password image captcha for one phone number by adding mobilenumber to the
 * inherited login parameters. The signed form appends tf_sign from the base class, and
 * toMapWithDogSk appends the given dog_sk instead.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 获取忘记密码图片验证码
 */

public class ForgetPasswordImageParams extends LoginBaseParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    public ForgetPasswordImageParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    /**
     * Only the phone number is specific to this request; every other key comes from the inherited
     * toMap().
     */
    public Map<String, String> toSignedMap() {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("tf_sign", getTfSign());

        return result;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("dog_sk", dogSk);
        return result;
    }
}
