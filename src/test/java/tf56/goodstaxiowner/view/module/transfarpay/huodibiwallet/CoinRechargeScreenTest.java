/*
 * Robolectric tests of the coin recharge screen and the coin ledger screen, run against the
 * backend held by `BackendRule`, whose wallet and ledger maps the tests seed and read directly.
 * Each test logs an account in through `WalletAccounts`, builds the activity, drives its views,
 * and uses `BackendRule.idleUntil` to wait for results that come back asynchronously. The recharge
 * test follows one amount from input checks, through the order the backend records, to the
 * UnionPay result being handed back to the screen.
 */
package tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.VMoney;
import com.unionpay.uppay.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.transfarpay.WalletAccounts;

@RunWith(RobolectricTestRunner.class)
public class CoinRechargeScreenTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aSampleOrATypedAmountUnderTheLimitGoesToUnionPayAndStaysUnpaid() {
        // Logs the account in first, because the screen's requests and the backend's wallet
        // records are keyed to that account.
        WalletAccounts.login(server.backend, true);
        TransfarRechargeActivity activity = Robolectric.buildActivity(TransfarRechargeActivity.class).setup().get();
        GridView samples = activity.findViewById(R.id.recharge_sample_gridview);
        EditText amount = activity.findViewById(R.id.recharge_amount_edittext);
        View submit = activity.findViewById(R.id.recharge_submit_textview);
        assertEquals(6, samples.getCount());
        // Clicks position 1, the second sample, which the next assertion expects to fill the
        // amount field with "100".
        samples.performItemClick(null, 1, 1);
        assertEquals("100", amount.getText().toString());
        assertTrue(submit.isEnabled());
        // An amount over the limit disables submit and shows the input error view.
        amount.setText("100000");
        assertFalse(submit.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_error_info).getVisibility());
        // The field rewrites "05" to "0", and zero cannot be submitted.
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        assertFalse(submit.isEnabled());
        amount.setText("200");
        submit.performClick();

        // The order request is asynchronous, so the test waits until the screen has started an
        // activity for result.
        BackendRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The "tn" extra is the key of the order in the backend's `rechargeOrders`. Its status
        // stays "unpaid" because no payment has completed.
        assertEquals("unpaid", server.backend.myWallet.rechargeOrders.get(pay.getStringExtra("tn")).get("status"));
        // Builds `PayActivity` from the screen's own intent. Whatever result it sets on setup
        // alone is fed back to the recharge screen.
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(activity).receiveResult(pay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        // That result leads the screen to show its cancel toast, and `isFinishing` stays false.
        BackendRule.idleUntil(() -> "充值取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLedgerListsTheCoinEntriesOrSaysThereAreNone() {
        String partyid = WalletAccounts.login(server.backend, true).get("partyid");
        // With no ledger entries seeded for the account, the screen shows its empty view once
        // loading ends.
        Activity empty = Robolectric.buildActivity(RechargeListDetailActivity.class).setup().get();
        final View none = empty.findViewById(R.id.redpager_none);
        BackendRule.idleUntil(() -> none.getVisibility() == View.VISIBLE);

        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("tradenumber", "CZ1");
        entry.put("tradeamount", "50");
        entry.put("tradedate", "2026-06-01 10:00:00");
        entry.put("type", "充值赠送");
        // Seeds one entry under the logged-in party. `List.of` is immutable, so it is wrapped in
        // an `ArrayList`.
        server.backend.ehuodi.coinLedger.put(partyid, new ArrayList<>(List.of(entry)));
        // A new activity is built so that its load picks up the seeded entry.
        Activity ledger = Robolectric.buildActivity(RechargeListDetailActivity.class).setup().get();
        final ListView list = ledger.findViewById(R.id.redpaper_list);
        // Header and footer views are subtracted so the count is data rows only, and exactly one
        // is expected.
        BackendRule.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The first data row sits after the headers, and its item is the `VMoney` holding the
        // seeded amount.
        assertEquals("50", ((VMoney) list.getItemAtPosition(list.getHeaderViewsCount())).getTradeamount());
        assertEquals(View.GONE, ledger.findViewById(R.id.redpager_none).getVisibility());
    }
}
