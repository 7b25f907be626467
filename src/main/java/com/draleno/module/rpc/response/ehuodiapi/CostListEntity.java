package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * One line of a budget: its name, price and rate; it is sent on as its JSON.
 */
public class CostListEntity implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("pricerate")
    private String pricerate;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPricerate() {
        return pricerate;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
