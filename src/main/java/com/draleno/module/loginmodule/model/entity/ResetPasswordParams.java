/*
 * Builds the reset-password request from the phone number, new password, certificate number,
 * identify code and photocaptcha, on top of the inherited login parameters. The plain new password
 * stays in the object, and only its MD5 digest goes into either map. toSignedMap adds tf_sign and
 * toMapWithDogSk adds the supplied dog_sk. Both send ignorecertificatenumberflag as "1".
 */
package com.draleno.module.loginmodule.model.entity;

import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.loginmodule.model.entity.request.LoginBaseParams;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 重置密码
 */

public class ResetPasswordParams extends LoginBaseParams {

    @SerializedName("mobilenumber")
    private String mobileNumber;

    /**
     * Set this to the plain password. Both map builders hash it, so storing an already hashed
     * value would hash it twice.
     */
    @SerializedName("newpassword")
    private String newPassword;

    @SerializedName("certificatenumber")
    private String certificateNumber; //认证号码(eg:身份证编号)

    @SerializedName("identifycode")
    private String identifyCode;

    @SerializedName("photocaptcha")
    private String photoCaptcha;

    public ResetPasswordParams(LoginParameters loginParameters) {
        super(loginParameters);
    }

    public Map<String, String> toSignedMap() {
        Map<String, String> param = this.toMap();
        param.put("mobilenumber", mobileNumber);
        // The password is hashed again on every call, so repeated builds give the same digest for
        // the same password.
        param.put("newpassword", Md5Utils.md5(newPassword));
        param.put("certificatenumber", certificateNumber);
        param.put("identifycode", identifyCode);
        param.put("photocaptcha", photoCaptcha);
        param.put("tf_sign", getTfSign());
        param.put("ignorecertificatenumberflag", "1"); //1:不校验证件号

        return param;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public Map<String, String> toMapWithDogSk(String dogSk) {
        Map<String, String> param = this.toMap();
        param.put("mobilenumber", mobileNumber);
        param.put("newpassword", Md5Utils.md5(newPassword));
        param.put("certificatenumber", certificateNumber);
        param.put("identifycode", identifyCode);
        param.put("photocaptcha", photoCaptcha);
        // This is the same constant flag that toSignedMap sends.
        param.put("ignorecertificatenumberflag", "1");
        param.put("dog_sk", dogSk);
        return param;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setPhotoCaptcha(String photoCaptcha) {
        this.photoCaptcha = photoCaptcha;
    }
}
