/*
 * Drives CashForGoodsActivity_ through a coin recharge. open() logs in a wallet account on the
 * backend, builds the screen with that account's extras, waits for its first balance load and
 * types the amount. With UnionPay chosen, submitting starts PayActivity for a result whose tn
 * names the backend order; handing PayActivity's own result back gives the cancel toast and leaves
 * the order unpaid. With the com.tencent.mm package installed and no payment row clicked,
 * submitting opens CommonWebViewActivity on the backend's cashier page. appWxPay there leads to a
 * query dialog. The screen field is shared so close() can destroy whatever open() built.
 */
package com.draleno.module.weixin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.resources.ResourceIds;
import com.draleno.module.rpc.BackendRule;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import tf56.goodstaxiowner.view.module.transfarpay.WalletAccounts;

/** Coin recharge: the amount goes to UnionPay or to WeChat's cashier, and billing stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CoinRechargeTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Set by open() and torn down in close(); every test calls open() first.
     */
    private ActivityController<CashForGoodsActivity_> screen;

    @After
    public void close() {
        // the screen stays subscribed to the pay events until it is destroyed
        screen.pause().stop().destroy();
    }

    private CashForGoodsActivity_ open(String amount) {
        // The returned map supplies partyid, app_stoken and accountNumber for the screen's extras.
        Map<String, String> account = WalletAccounts.login(server.backend, true);
        Intent intent = new Intent().putExtra("partyId", account.get("partyid"))
                .putExtra("app_stoken", account.get("app_stoken")).putExtra("accountNumber", account.get("accountNumber"))
                .putExtra("partyType", "个人").putExtra("realName", "张三").putExtra("entityid", "330100");
        // setup() runs create through resume, so the screen starts loading the balance
        // immediately.
        screen = Robolectric.buildActivity(CashForGoodsActivity_.class, intent).setup();
        CashForGoodsActivity_ activity = screen.get();
        final TextView balance = activity.findViewById(ResourceIds.ViewIds.tvAmount);
        // A fresh account's balance comes back as 0; waiting for it ensures the first load has
        // finished before the amount is typed.
        BackendRule.idleUntil(() -> balance.getText().toString().equals("0"));
        ((EditText) activity.findViewById(ResourceIds.ViewIds.etInputAmount)).setText(amount);
        return activity;
    }

    @Test
    public void unionPayAnswersUnpaidAndTheScreenSaysCancelled() {
        CashForGoodsActivity_ activity = open("100");
        // Picks UnionPay; without this click, as in the second test, submitting takes the cashier
        // route.
        activity.findViewById(ResourceIds.ViewIds.rlUnionPayPayment).performClick();
        activity.findViewById(ResourceIds.ViewIds.tvRechargeBtn).performClick();
        BackendRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // tn is the order number the backend issued, and its order map holds the amount sent, 100.
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, String> order = server.backend.myWallet.rechargeOrders.get(pay.getStringExtra("tn"));
        assertEquals("100", order.get("amount"));

        // PayActivity is run under Robolectric, and its result code and intent are handed back to
        // the recharge screen as if the payment screen had closed.
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(activity).receiveResult(pay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        BackendRule.idleUntil(() -> "充值取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading since the submit
        assertEquals("unpaid", order.get("status"));
    }

    @Test
    public void weChatGoesThroughTheCashierAndTheQueryFindsItUnpaid() throws IOException {
        CashForGoodsActivity_ activity = open("50");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering this package makes the screen choose the cashier page for the recharge.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        activity.findViewById(ResourceIds.ViewIds.tvRechargeBtn).performClick();
        BackendRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier URL is served by the backend under h5/cashier.
        assertTrue(cashier.getStringExtra("url").startsWith(server.backend.url() + "h5/cashier"));
        // the page it loads there is a web page
        HttpURLConnection loaded = (HttpURLConnection) new URL(cashier.getStringExtra("url")).openConnection();
        // A plain HTTP request outside Robolectric checks that the URL answers 200 with an HTML
        // page.
        assertEquals(200, loaded.getResponseCode());
        assertTrue(loaded.getContentType().startsWith("text/html"));

        // the cashier page hands the order to WeChat's app pay and the wallet asks for the result
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, cashier).setup().get();
        // appWxPay is called directly on the page's helper with token-1, and it must show the
        // payment-finished question.
        page.new CommonWebviewUtil().appWxPay("token-1");
        assertTrue(WalletAccounts.shownDialogText().contains("是否支付完成？"));
        // The query button asks the wallet for the result; its answer arrives on the main looper,
        // so the next dialog's text is awaited.
        WalletAccounts.clickDialogButton("查询结果");
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("请勿重复支付"));
        // Exactly one recharge record is expected, so the first map value is the one this recharge
        // created.
        assertEquals("已申请", server.backend.ehuodi.coinRecharges.values().iterator().next().get("rechargestatus"));
    }
}
