/*
 * Collects the common login request fields from a LoginParameters object, along with a fresh
 * timestamp and the app's version name. toMap exposes them as a string map under the same keys as
 * the Gson serialized names, without the signature. sign() computes tf_sign from the map that
 * toMapWithDogSk builds with the secret held by LoginParameters.
 */
package com.draleno.module.loginmodule.model.entity.request;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.loginmodule.model.entity.LoginParameters;
import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.loginmodule.utils.StringSaferMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * @Description: 构造跟登录相关的请求参数
 */
public class LoginBaseParams {

    @SerializedName("sourcecode")
    private String sourceCode ;

    @SerializedName("dog_ak")
    private String dogAk ;

    @SerializedName("tf_timestamp")
    private String timestamp ;

    @SerializedName("clientdfp")
    private String clientDfp ;

    @SerializedName("tf_appversion")
    private String appVersion ;

    @SerializedName("tf_sign")
    private String sign ;

    private LoginParameters loginParameters;

    public LoginBaseParams(LoginParameters loginParameters) {
        this.loginParameters = loginParameters ;
        this.sourceCode = loginParameters.getSourceCode();
        this.dogAk = loginParameters.getDogAk();
        // The timestamp is taken once, at construction, so every map built from this object
        // carries that same moment.
        this.timestamp = CommonUtils.currentTimestamp();
        this.clientDfp = loginParameters.getClientDfp();
        this.appVersion = DeviceUtils.getVersionName(BaseApplication.getInstance());
    }

    public Map<String ,String > toMap() {
        Map<String ,String > params = new StringSaferMap();
        params.put("sourcecode",sourceCode);
        params.put("dog_ak",dogAk);
        params.put("tf_timestamp",timestamp);
        params.put("clientdfp",clientDfp);
        params.put("tf_appversion",appVersion);
        return params ;
    }

    public String getTfSign() {
        return this.sign ;
    }

    /**
     * The map to sign comes from toMapWithDogSk, which receives dogSk. getTfSign returns null until
     * this has run.
     */
    public void sign() {
        Map<String, String> stringMap = toMapWithDogSk(loginParameters.getDogSk());
        this.sign = CommonUtils.signParams(stringMap);
    }

    /**
     * In this class it returns null. A subclass can override it to supply the full map, including
     * whatever dogSk contributes, that sign() hands to CommonUtils.signParams.
     */
    public Map<String, String> toMapWithDogSk(String dogSk){
        return null ;
    }
}
