/*
 * Requesting a bind-mobile SMS code needs only the phone number and app_stoken, placed on top of
 * the inherited login parameters. The two map builders differ only in their last key. toSignedMap
 * appends tf_sign from the base class, and toMapWithDogSk appends the supplied dog_sk.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 绑定手机号码短信验证码
 */

public class BindMobileSmsParams extends LoginBaseParams {
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("app_stoken")
    private String appStoken;

    public BindMobileSmsParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    /**
     * The fields are read here and not at construction, so both setters must run before this call.
     * Unset fields are passed as null.
     */
    public Map<String, String> toSignedMap() {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("app_stoken", appStoken);
        result.put("tf_sign", getTfSign());

        return result;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }

    @Override
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("app_stoken", appStoken);
        result.put("dog_sk", dogSk);
        return result;
    }
}
