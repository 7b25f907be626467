/*
 * Binding a mobile number uses the phone number, identify code and app_stoken, which this class
 * layers onto the shared parameters inherited from LoginBaseParams. toSignedMap adds the base
 * tf_sign for the outgoing request, and toMapWithDogSk adds the given dogSk instead. Both builders
 * read the fields at call time, so the setters must run first.
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BindMobileParams extends LoginBaseParams {
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("identifycode")
    private String identifyCode;
    @SerializedName("app_stoken")
    private String appStoken;

//    mobilenumber, 手机号码
//    identifycode, 验证码

    public BindMobileParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    /**
     * The map starts from the inherited toMap() and adds this request's three fields plus tf_sign.
     * A field whose setter was never called is passed as null.
     */
    public Map<String, String> toSignedMap() {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("identifycode", identifyCode);

        result.put("app_stoken", appStoken);

        result.put("tf_sign", getTfSign());

        return result;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }


    @Override
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> result = this.toMap();
        result.put("mobilenumber", mobileNumber);
        result.put("identifycode", identifyCode);

        result.put("app_stoken", appStoken);

        result.put("dog_sk", dogSk);
        return result;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }
}
