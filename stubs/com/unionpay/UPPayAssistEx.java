// Stand-in for the UnionPay payment SDK (billing): no payment can be made here. Both calls start
// com.unionpay.uppay.PayActivity for a result, and it answers at once that the payment was
// cancelled ("pay_result" = "cancel"), the answer the SDK gives when the user does not pay.
// Never "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        startPayByJAR(activity, PayActivity.class, spId, sysProvider, tn, mode);
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode),
                REQUEST_CODE);
    }
}
