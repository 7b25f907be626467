/*
 * Gson target for a response carrying a total, amountsum, and a list of item and amount pairs;
 * both are read-only once parsed.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemAmountList {

    /**
     * Primitive int, so a missing or null key leaves 0 rather than null.
     */
    @SerializedName(value = "amountsum")
    private int amountsum;
    @SerializedName(value = "itemlist")
    private List<Item> itemlist;

    public int getAmountsum() {
        return amountsum;
    }

    public List<Item> getItemlist() {
        return itemlist;
    }

    public static class Item {

        @SerializedName(value = "item")
        private String item;
        @SerializedName(value = "amount")
        private int amount;

        public String getItem() {
            return item;
        }

        public int getAmount() {
            return amount;
        }
    }
}
