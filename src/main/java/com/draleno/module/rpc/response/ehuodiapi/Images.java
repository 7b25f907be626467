/*
 * Pairs a url with an img string, plus an optional frequency, as a serializable value whose fields
 * are bound to JSON keys through @SerializedName.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Images implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("frequency")
    private String frequency;
    @SerializedName("url")
    private String url;
    @SerializedName("img")
    private String img;

    /**
     * Sets only url and img; frequency stays null until setFrequency is called or a mapper fills
     * it.
     */
    public Images(String url, String img) {
        this.url = url;
        this.img = img;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
