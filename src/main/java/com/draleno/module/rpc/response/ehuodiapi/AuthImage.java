/*
 * Holds one string, imageauthcode, that Gson reads from a JSON response and exposes read-only.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 *权限图片
 */
public class AuthImage {

    @SerializedName(value = "imageauthcode")
    private String imageauthcode;

    public String getImageauthcode() {
        return imageauthcode;
    }
}
