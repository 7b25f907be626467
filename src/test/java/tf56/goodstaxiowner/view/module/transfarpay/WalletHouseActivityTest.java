/*
 * Robolectric tests of the wallet home screen. open logs in with or without verification,
 * optionally credits a balance on the backend rule, and builds WalletHouseActivity. The tests
 * check the balance text, the module grid and the activity it starts, and that an unverified
 * account meets the AuthUtils dialog on the gated items.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.module.ModuleItem;
import tf56.goodstaxiowner.utils.AuthUtils;
import tf56.goodstaxiowner.view.module.transfarpay.wallet.ViewdetailsList;

@RunWith(RobolectricTestRunner.class)
public class WalletHouseActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * verified sets the account's authentication flag through WalletAccounts. A null credit leaves
     * the balance uncredited.
     */
    private WalletHouseActivity open(boolean verified, String credit) {
        Map<String, String> account = WalletAccounts.login(server.backend, verified);
        if (credit != null) {
            server.backend.myWallet.credit(account.get("partyid"), credit, "代收货款");
        }
        return Robolectric.buildActivity(WalletHouseActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheModulesAndTheBalance() {
        WalletHouseActivity activity = open(true, "1234.5");
        final TextView balance = activity.findViewById(R.id.tv_zhanghuyue);
        // The credit "1234.5" is shown with two decimals and the 元 suffix, as "1234.50元".
        BackendRule.idleUntil(() -> balance.getText().toString().equals("1234.50元"));
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(8, grid.getCount());
        assertEquals("提现", ((ModuleItem) grid.getItemAtPosition(1)).getTitle());
        // Item 1, 提现, starts WithDrawActivity.
        grid.performItemClick(null, 1, 1);
        assertEquals(WithDrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedOwnersAreStoppedAtTheGatedItemsOnly() {
        WalletHouseActivity activity = open(false, null);
        GridView grid = activity.findViewById(R.id.gridView);
        // For an unverified account, items 1, 3 and 4 start nothing and show AuthUtils.dialog
        // instead. The dialog is dismissed each time so that isShowing on the next item reflects
        // that item's click.
        for (int gated : new int[]{1, 3, 4}) {
            grid.performItemClick(null, gated, gated);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(AuthUtils.dialog.isShowing());
            AuthUtils.dialog.dismiss();
        }
        // Item 0 is not gated, so it opens ViewdetailsList even for an unverified account.
        grid.performItemClick(null, 0, 0);
        assertEquals(ViewdetailsList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
