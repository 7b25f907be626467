// Stand-in for the SwiftPass payment SDK (billing). Its payments go through the WeChat app, which
// is not on this device, so none is made: the request is logged, the user is told that WeChat is
// not installed, and the order stays unpaid (the app's own status query then finds it unpaid).
package com.switfpass.pay.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayPlugin {
    private static final Logger LOG = LoggerFactory.getLogger("PayPlugin");

    private PayPlugin() {
    }

    /** Web pages call this from their script thread, so the message is shown from the main one. */
    public static void unifiedAppPay(final Activity activity, RequestMsg msg) {
        LOG.info("{} payment of token {} for app {} not made: WeChat is not installed", msg.getTradeType(),
                msg.getTokenId(), msg.getAppId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "未安装微信，无法支付", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
