/*
 * A Gson-mapped entry of six string fields (href, edit, index, label, key, value), readable only
 * through getters. Every field is a String, so an index sent as a JSON number arrives as its text.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class KeyValueItem {
    @SerializedName("href")
    private String href;
    @SerializedName("edit")
    private String edit;
    @SerializedName("index")
    private String index;
    @SerializedName("label")
    private String label;
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getHref() {
        return href;
    }

    public String getEdit() {
        return edit;
    }

    public String getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
