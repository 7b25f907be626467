/*
 * A mutable, Serializable bean of three text fields, each null until set. Nothing here parses or
 * checks the amount or rate, so their format is whatever the caller passes to the setters.
 */
package tf56.goodstaxiowner.model.entity;

import java.io.Serializable;

/**
 * A cost line as the order cost list shows it.
 */
public class CostItem2 implements Serializable {
    private String title;
    private String amount;
    private String priceRate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPriceRate() {
        return priceRate;
    }

    public void setPriceRate(String priceRate) {
        this.priceRate = priceRate;
    }
}
