/*
 * Carries the single splashimg string from a Gson-parsed response through a getter.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 开屏图片
 */
public class SplashImage {

    @SerializedName(value = "splashimg")
    private String splashimg;

    public String getSplashImg() {
        return splashimg;
    }
}
