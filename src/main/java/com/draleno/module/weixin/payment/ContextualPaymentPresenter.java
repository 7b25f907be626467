/*
 * PaymentPresenter subclass obtainable only through the static create factory, since its
 * constructor is private; it keeps the given Context in a field.
 */
package com.draleno.module.weixin.payment;

import android.content.Context;

public final class ContextualPaymentPresenter extends PaymentPresenter {
    private Context context;

    private ContextualPaymentPresenter(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public static ContextualPaymentPresenter create(Context context) {
        return new ContextualPaymentPresenter(context);
    }

}
