/*
 * Robolectric tests of binding a bank card and managing the card list. The first test logs in
 * through WalletAccounts and fills NewbankcardActivity, faking the bank and address picker
 * results. It then opens BankCardActivity in choosing mode and in plain mode, and opens the detail
 * screen. Each step depends on the card bound before it. The cards the backend rule holds per
 * party id are checked after binding and after deleting, and so is the default card number saved
 * under "bankcardnumber". The second test checks that the form's field checks stop a bind before
 * any card reaches the backend.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Clicks the picker row, then feeds the picker's started intent back through receiveResult
     * with result code 1 and the given intent, as the picker does when it finishes.
     */
    private static void pick(NewbankcardActivity form, int layout, Intent result) {
        form.findViewById(layout).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1, result);
    }

    @Test
    public void bindACardThenListChooseShowAndDeleteIt() {
        // Passing true stores "true" as the authentication flag, so the account counts as
        // verified.
        Map<String, String> account = WalletAccounts.login(server.backend, true);
        // the holder is the verified name, not the login's (张三)
        NewPartyInfoEntity verified = new NewPartyInfoEntity();
        verified.setRealname("王五");
        // The form shows the real name of the object stored under "authkey", not the real name
        // from the login result.
        UserSession.putObject(RuntimeEnvironment.getApplication(), "authkey", verified);
        NewbankcardActivity form = Robolectric.buildActivity(NewbankcardActivity.class).setup().get();
        assertEquals("王五", ((TextView) form.findViewById(R.id.band_realName)).getText().toString());
        pick(form, R.id.band_name_layout, new Intent().putExtra("bandName", "招商银行"));
        pick(form, R.id.opening_address_layout, new Intent().putExtra("value", "浙江省-杭州市"));
        // The form drops the 省 suffix and the hyphen from the picked "浙江省-杭州市" for display. The
        // bound card keeps province and city as separate fields.
        assertEquals("浙江杭州市", ((TextView) form.findViewById(R.id.opening_address)).getText().toString());
        ((EditText) form.findViewById(R.id.band_cardnum)).setText("6225880112233445");
        ((EditText) form.findViewById(R.id.band_adress)).setText("西湖支行");
        form.findViewById(R.id.bound_bank_card).performClick();
        // A successful bind shows a dialog naming the last four digits of the card number, which
        // is 3445 for 6225880112233445.
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("银行卡尾号为3445"));
        Map<String, String> card = server.backend.myWallet.cards.get(account.get("partyid")).get(0);
        assertEquals("招商银行", card.get("bankname"));
        assertEquals("王五", card.get("realname"));
        assertEquals("浙江", card.get("province"));
        assertEquals("杭州市", card.get("city"));
        WalletAccounts.clickDialogButton("确定");
        assertTrue(form.isFinishing());

        // choosing the withdrawal card keeps it as the default
        Intent choose = new Intent().putExtra("type", 1);
        // Type 1 opens the card list in choosing mode.
        BankCardActivity chooser = Robolectric.buildActivity(BankCardActivity.class, choose).setup().get();
        final ListView list = chooser.findViewById(R.id.listview);
        BackendRule.idleUntil(() -> list.getCount() == 1);
        // Choosing a card saves its number as the default and finishes with result code 1.
        list.performItemClick(null, 0, 0);
        assertEquals("6225880112233445", PreferenceUtils.getString("bankcardnumber", ""));
        assertEquals(1, shadowOf(chooser).getResultCode());

        // outside choosing, a tap shows the card; the swipe menu deletes it
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        final ListView rows = cards.findViewById(R.id.listview);
        BackendRule.idleUntil(() -> rows.getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // Outside choosing mode, a tap starts the detail screen. That started intent is used to
        // build BankCardDetailActivity, which shows the branch typed into the form.
        Intent detail = shadowOf(cards).getNextStartedActivity();
        BankCardDetailActivity shown = Robolectric.buildActivity(BankCardDetailActivity.class, detail).setup().get();
        assertEquals("西湖支行", ((TextView) shown.findViewById(R.id.band_adress)).getText().toString());
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(0, null, rows);
        // Each row's second child is its swipe menu, and that menu's second child is the delete
        // button.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals("删除", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        // After the delete, the list empties, the no-data view shows, the party's card list on the
        // backend is empty, and the saved default number is cleared.
        BackendRule.idleUntil(() -> rows.getCount() == 0);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.d_nodata).getVisibility());
        assertTrue(server.backend.myWallet.cards.get(account.get("partyid")).isEmpty());
        assertEquals("", PreferenceUtils.getString("bankcardnumber", ""));
    }

    @Test
    public void bindingChecksTheFormInOrder() throws InterruptedException {
        Map<String, String> account = WalletAccounts.login(server.backend, true);
        NewbankcardActivity form = Robolectric.buildActivity(NewbankcardActivity.class).setup().get();
        View bind = form.findViewById(R.id.bound_bank_card);
        ((EditText) form.findViewById(R.id.band_cardnum)).setText("1234");
        // A 4-digit number is refused before the bank field is checked at all.
        bind.performClick();
        // The toast appears only once the main looper runs, so it is idled before the toast text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("银行卡号位数不够", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.band_cardnum)).setText("6225880112233445");
        Thread.sleep(850);
        bind.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入开户银行", ShadowToast.getTextOfLatestToast());
        // Neither refused bind reached the backend, so the party has no card list there at all.
        assertNull(server.backend.myWallet.cards.get(account.get("partyid")));
    }
}
