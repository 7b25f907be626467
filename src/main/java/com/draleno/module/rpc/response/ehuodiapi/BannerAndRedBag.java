/*
 * Bundles three Banner blocks from one response, read from the banner, background and popups keys.
 * Each stays null when its key is absent, and the accessors only read or replace them.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerAndRedBag implements Serializable {

    /**
     * Fixed at 1L, as in Banner.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("banner")
    private Banner banner;

    @SerializedName("background")
    private Banner background;
    @SerializedName("popups")
    private Banner popups;

    public Banner getBackground() {
        return background;
    }

    public Banner getBanner() {
        return banner;
    }

    public Banner getPopups() {
        return popups;
    }

    public void setBackground(Banner background) {
        this.background = background;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setPopups(Banner popups) {
        this.popups = popups;
    }
}
