// Stand-in for the UnionPay payment SDK's pay screen (billing): it takes no payment and finishes at
// once with "pay_result" = "cancel", as when the user leaves without paying.
// Manifest: <activity android:name="com.unionpay.uppay.PayActivity" />
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
