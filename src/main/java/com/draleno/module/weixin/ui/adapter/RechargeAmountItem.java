/*
 * Holds one recharge choice: its amount text, an optional extra text and whether it is selected.
 * The setters store values that the adapter reads when it binds a row.
 */
package com.draleno.module.weixin.ui.adapter;

public class RechargeAmountItem {
    private String moneyText;
    private boolean selected;
    private String extraText;

    public String getExtraText() {
        return extraText;
    }

    /**
     * Sets the extra text returned by getExtraText; empty text hides that line in the row.
     */
    public void setDescription(String extraText) {
        this.extraText = extraText;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAmount(String moneyText) {
        this.moneyText = moneyText;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getMoneyText() {
        return moneyText;
    }



}
