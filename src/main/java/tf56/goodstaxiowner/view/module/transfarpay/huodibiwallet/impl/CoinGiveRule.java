/*
 * Serializable holder for one rule made of two string amounts, a recharge amount and a give
 * amount, each with a plain getter and setter.
 */
package tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.impl;

import java.io.Serializable;

/**
 * 充值赠送规则
 */

public class CoinGiveRule implements Serializable{
    private String rechargeamount;
    private String giveamount;

    public String getGiveamount() {
        return giveamount;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public void setRechargeamount(String rechargeamount) {
        this.rechargeamount = rechargeamount;
    }
}
