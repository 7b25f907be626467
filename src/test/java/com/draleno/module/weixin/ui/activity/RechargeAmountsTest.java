/*
 * Opens the coin recharge screen for a freshly logged-in account and waits for the amount tiles to
 * load. It checks that the third tile shows ¥200 with its amount visible. Tapping that tile fills
 * the input with the bare number 200, and submitting with UnionPay creates a backend order for
 * 200. The screen is destroyed at the end so it stops listening for pay events.
 */
package com.draleno.module.weixin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.resources.ResourceIds;
import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import tf56.goodstaxiowner.view.module.transfarpay.WalletAccounts;

/** The coin recharge's amount tiles show, and the one chosen is the amount UnionPay is asked for. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAmountsTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void theTilesShowTheirAmountsAndAChosenOneGoesToUnionPay() {
        Map<String, String> account = WalletAccounts.login(server.backend, true);
        Intent intent = new Intent().putExtra("partyId", account.get("partyid"))
                .putExtra("app_stoken", account.get("app_stoken")).putExtra("accountNumber", account.get("accountNumber"))
                .putExtra("partyType", "个人").putExtra("realName", "张三").putExtra("entityid", "330100");
        ActivityController<CashForGoodsActivity_> screen = Robolectric.buildActivity(CashForGoodsActivity_.class, intent).setup();
        CashForGoodsActivity_ activity = screen.get();
        GridView tiles = activity.findViewById(ResourceIds.ViewIds.mvMenuGridView);
        // Tiles arrive asynchronously; more than two children means index 2 exists.
        BackendRule.idleUntil(() -> tiles.getChildCount() > 2);
        View tile = tiles.getChildAt(2);
        TextView amount = tile.findViewById(ResourceIds.ViewIds.tvMoney);
        assertTrue(amount.isShown()); // a tile without a bonus, whose bonus part alone is hidden
        assertEquals("¥200", amount.getText().toString());

        // performItemClick, with position and id both 2, fires the grid's item listener as a tap
        // would; the field is filled at once, without the currency sign.
        tiles.performItemClick(tile, 2, 2);
        assertEquals("200", ((EditText) activity.findViewById(ResourceIds.ViewIds.etInputAmount)).getText().toString());
        activity.findViewById(ResourceIds.ViewIds.rlUnionPayPayment).performClick();
        activity.findViewById(ResourceIds.ViewIds.tvRechargeBtn).performClick();
        BackendRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The backend order found by tn records the amount the screen sent.
        assertEquals("200", server.backend.myWallet.rechargeOrders.get(pay.getStringExtra("tn")).get("amount"));
        screen.pause().stop().destroy(); // it stays subscribed to the pay events until destroyed
    }
}
