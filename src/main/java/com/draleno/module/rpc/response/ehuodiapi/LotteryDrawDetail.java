/*
 * Gson-mapped lottery prize with description, date and amount, all kept as the JSON's text.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One prize won in a lottery draw.
 */
public class LotteryDrawDetail implements Serializable {
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;
    /**
     * Unparsed text; callers convert it before doing any arithmetic.
     */
    @SerializedName("amount")
    private String amount;

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
