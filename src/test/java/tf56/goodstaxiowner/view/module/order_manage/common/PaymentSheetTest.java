/*
 * Drives the payment sheet fragment against the in-memory backend of BackendRule and checks which
 * payment method it picks and what a payment changes. Each test seeds coin balances, wallet
 * balances, passwords or coupons on server.backend, creates a taken order with order(), opens the
 * sheet with sheet(), then clicks and polls with BackendRule.idleUntil until the screen or the
 * backend settles. Payment outcomes arrive as HDBTransfarResultEvent on the default EventBus and
 * are gathered in results. The subscriber is registered before each test and unregistered after
 * it.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.common.util.Md5Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** The payment sheet pays an order from the coin balance; an empty wallet leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSheetTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * JUnit runs rules with a higher order inside those with a lower one, so Screens, built from
     * server, works inside the backend rule.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);
    /**
     * Result codes of every HDBTransfarResultEvent received during the test, in arrival order;
     * tests only ask whether SUCCESS is among them.
     */
    final List<Integer> results = new ArrayList<>();

    @Before
    public void listen() {
        // This must happen before any pay click, since a result posted while nothing is registered
        // is not delivered here.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted HDBTransfarResultEvent; only its mResult code is kept.
     */
    @Subscribe
    public void onResult(HDBTransfarResultEvent event) {
        results.add(event.mResult);
    }

    Map<String, Object> order() {
        // Places a whole-truck order for the screen's party with cost 200 and pay type 0, then has
        // a driver take it. Tests read status back from the returned map after paying, and some
        // set drivertype on it before opening the sheet.
        return server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "家具",
                "paytype", "0", "cost", "200", "drivertype", "1")), Map.of("partyid", "500001", "realname", "王师傅",
                "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
    }

    HDBTransfarFragment sheet(Map<String, Object> order) {
        FragmentActivity host = screens.open(FragmentActivity.class);
        // The sheet is keyed by the taken order's tradenumber, which only exists once takeOrder
        // has run.
        HDBTransfarFragment sheet = HDBTransfarFragment.newInstance((String) order.get("tradenumber"), "business_type_hole",
                null, false, "test", "杭州");
        sheet.show(host.getSupportFragmentManager(), "BC_PAY");
        // show() commits the fragment asynchronously, so this waits until rootView exists and is
        // visible before callers look up views in it.
        BackendRule.idleUntil(() -> sheet.rootView != null && sheet.rootView.getVisibility() == View.VISIBLE);
        return sheet;
    }

    /** Confirms the payment once the confirm dialog came. */
    public static void confirm() {
        // The latest dialog may still be one without the positive button, so this waits for one
        // that has it before clicking.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
    }

    @Test
    public void coinsPayTheOrder() {
        // Balances are kept as strings: 500 coins against the 200 price leaves 300, checked at the
        // end.
        server.backend.ehuodi.coinBalances.put(screens.party, "500");
        Map<String, Object> order = order();
        HDBTransfarFragment sheet = sheet(order);
        TextView price = sheet.rootView.findViewById(R.id.tv_price);
        // The 200 cost is shown with the currency sign and two decimals.
        BackendRule.idleUntil(() -> "¥200.00".equals(price.getText().toString()));
        // enough coins: the sheet chooses 货到宝, not the WeChat fallback
        BackendRule.idleUntil(() -> ((RadioButton) sheet.rootView.findViewById(R.id.rb_hdb)).isChecked());
        sheet.rootView.findViewById(R.id.tv_pay).performClick();
        confirm();
        BackendRule.idleUntil(() -> results.contains(HDBTransfarResultEvent.SUCCESS));
        // Once paid, the order moves on to 待出车.
        assertEquals("待出车", order.get("status"));
        // 500 minus 200 is 300.
        assertEquals("300", server.backend.ehuodi.coinBalances.get(screens.party));
    }

    @Test
    public void theCoinsAnsweredBeforeTheWeChatFallbackKeepTheChoice() throws InterruptedException {
        // The order is opened with no coin balance seeded.
        HDBTransfarFragment sheet = sheet(order());
        // as the payment thread does: the coin balance's answer, then the fallback, both posted before either ran
        Thread payment = new Thread(() -> {
            sheet.showMessage("500");
            sheet.onRetry();
        });
        payment.start();
        payment.join();
        // The balance answer of 500 must win, so rb_hdb stays checked after the later onRetry.
        BackendRule.idleUntil(() -> ((RadioButton) sheet.rootView.findViewById(R.id.rb_hdb)).isChecked());
    }

    @Test
    public void anEmptyWalletOffersRechargeAndLeavesTheOrderUnpaid() {
        // No balance is seeded here, so both the recharge link and the low-balance notice must
        // show before paying.
        Map<String, Object> order = order();
        HDBTransfarFragment sheet = sheet(order);
        BackendRule.idleUntil(() -> sheet.rootView.findViewById(R.id.tv_hdb_recharge).getVisibility() == View.VISIBLE
                && sheet.rootView.findViewById(R.id.tv_yue_less).getVisibility() == View.VISIBLE);
        sheet.rootView.findViewById(R.id.tv_pay).performClick();
        // WeChat is the only way left: the payment is applied for, and stays unpaid
        BackendRule.idleUntil(() -> !PreferenceUtils.getString("WEIXIN_PAY_BUSINESS_NUMBER", "").isEmpty());
        // Applying for the payment does not pay the order, so it stays at 待支付.
        assertEquals("待支付", order.get("status"));
    }

    @Test
    public void theWalletPaysWithThePaymentPasswordAndACouponTakesItsAmountOff() {
        // Wallet of 500 and a trade password stored as the MD5 of 123456; the id card review is
        // marked approved.
        server.backend.myWallet.balances.put(screens.party, new BigDecimal("500"));
        server.backend.myWallet.tradePasswords.put(screens.party, Md5Utils.md5("123456"));
        server.backend.upload.review(screens.party, "idcardauthstatus", "已审核");
        // A mutable map, so the backend can set the coupon's status to 已使用.
        Map<String, Object> coupon = new LinkedHashMap<>(Map.of("redpacketid", 801, "amount", 20, "status", "未使用"));
        server.backend.ehuodi.redPackets.computeIfAbsent(screens.party, k -> new ArrayList<>()).add(coupon);
        Map<String, Object> order = order();
        // Set before the sheet opens, since the sheet reads the order when it loads.
        order.put("drivertype", "2"); // coupons apply to these orders only

        HDBTransfarFragment sheet = sheet(order);
        TextView price = sheet.rootView.findViewById(R.id.tv_price);
        // 200 less the 20 coupon gives 180.
        BackendRule.idleUntil(() -> "¥180.00".equals(price.getText().toString()));
        BackendRule.idleUntil(() -> ((RadioButton) sheet.rootView.findViewById(R.id.rb_yue)).isChecked());
        sheet.rootView.findViewById(R.id.tv_pay).performClick();
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pwd_edit) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd_edit)).setText("123456");
        BackendRule.idleUntil(() -> results.contains(HDBTransfarResultEvent.SUCCESS));
        assertEquals("待出车", order.get("status"));
        // 500 minus 180 is 320; BigDecimal.equals also compares scale, so the expected value is
        // written as 320.00.
        assertEquals(new BigDecimal("320.00"), server.backend.myWallet.balances.get(screens.party));
        // The coupon map put in the backend is the one marked used.
        assertEquals("已使用", coupon.get("status"));
    }

    @Test
    public void aSmallerCouponPickedAfterALargerOneLeavesTheShortCoinsUnchosen() throws Exception {
        // 170 coins: enough for 150 but not for 180.
        server.backend.ehuodi.coinBalances.put(screens.party, "170");
        List<Map<String, Object>> coupons = server.backend.ehuodi.redPackets.computeIfAbsent(screens.party, k -> new ArrayList<>());
        // Two coupons, ids 850 and 820, worth 50 and 20.
        for (int amount : new int[] {50, 20}) {
            coupons.add(new LinkedHashMap<>(Map.of("redpacketid", 800 + amount, "amount", amount, "status", "未使用",
                    "redpacketname", "满减红包", "validdatestr", "2026-01-01 00:00:00", "invaliddatestr", "2026-12-31 23:59:59")));
        }
        Map<String, Object> order = order();
        order.put("drivertype", "2");
        HDBTransfarFragment sheet = sheet(order);
        TextView price = sheet.rootView.findViewById(R.id.tv_price);
        RadioButton coins = sheet.rootView.findViewById(R.id.rb_hdb);
        // The sheet opens at 150, that is 200 less the 50 coupon, and with coins chosen since 150
        // is within 170.
        BackendRule.idleUntil(() -> "¥150.00".equals(price.getText().toString()) && coins.isChecked());

        sheet.rootView.findViewById(R.id.rl_redpapper).performClick();
        // The sheet starts the coupon list as an activity; screens.start launches that intent so
        // it can be driven.
        Activity list = screens.start(shadowOf(sheet.getActivity()).getNextStartedActivity());
        ListView packets = list.findViewById(R.id.redpaper_list);
        // Waits until exactly the two coupon rows are loaded, not counting header and footer rows.
        BackendRule.idleUntil(() -> packets.getCount() - packets.getHeaderViewsCount() - packets.getFooterViewsCount() == 2);
        // Position of the second data row, which the test uses as the 20 coupon.
        int twenty = packets.getHeaderViewsCount() + 1;
        packets.performItemClick(null, twenty, twenty);
        // 180 is more than the 170 coins: 货到宝 is no longer chosen, WeChat is
        BackendRule.idleUntil(() -> "¥180.00".equals(price.getText().toString()));
        assertFalse(coins.isChecked());
        assertTrue(((RadioButton) sheet.rootView.findViewById(R.id.rb_wx)).isChecked());
    }
}
