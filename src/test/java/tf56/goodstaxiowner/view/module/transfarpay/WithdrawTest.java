/*
 * Robolectric tests of withdrawing. accountWithCard seeds a balance, a payment password hash and
 * one card. The withdraw form checks the amount, then starts the password screen for result, and
 * the right password places the order on the backend rule. The records screen and the balance
 * detail screen then list that order. Other tests cover an amount with cents, a lone dot,
 * reloading the records, and the prompts shown when the password or the card is missing.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.transfarpay.wallet.ViewdetailsList;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Six deletes empty the input, six being the most digits it keeps, so a second password typed
     * on the same screen starts from nothing. Each digit is then set as one keystroke.
     */
    private static void type(EnterpaymentpasswordActivity activity, String password) {
        EditText edit = ((WalletPasswordEditText) activity.findViewById(R.id.pay_password)).getSecurityEdit();
        for (int i = 0; i < 6; i++) {
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        for (char digit : password.toCharArray()) {
            edit.setText(String.valueOf(digit));
        }
    }

    /** A logged-in account with this balance, payment password 123456 and one bank card; its party id. */
    private String accountWithCard(String balance) {
        String partyid = WalletAccounts.login(server.backend, true).get("partyid");
        server.backend.myWallet.credit(partyid, balance, "代收货款");
        // The password is stored as its MD5 hash, and typing 123456 on the password screen must
        // match it.
        server.backend.myWallet.tradePasswords.put(partyid, Md5Utils.md5("123456"));
        // The card list is wrapped in an ArrayList because List.of returns an unmodifiable list.
        server.backend.myWallet.cards.put(partyid, new ArrayList<>(java.util.List.of(
                Map.of("bankcardnumber", "6225880112233445", "bankname", "招商银行", "partybankaccountid", "1"))));
        return partyid;
    }

    @Test
    public void theSetPasswordPlacesTheOrderWhichTheRecordsList() throws InterruptedException {
        String partyid = accountWithCard("500");

        WithdrawRecordActivity none = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        // Before any order exists, the records screen shows its no-data view.
        BackendRule.idleUntil(() -> none.findViewById(R.id.d_nodata).getVisibility() == View.VISIBLE);

        WithDrawActivity form = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        final TextView balance = form.findViewById(R.id.tvCurrentAccount);
        final TextView bank = form.findViewById(R.id.tvBankName);
        // Both the balance and the bank name come from backend replies, so both are awaited before
        // the form is used.
        BackendRule.idleUntil(() -> balance.getText().toString().equals("500.00") && bank.getText().length() > 0);
        assertEquals("招商银行", bank.getText().toString());
        // The tail number shows the last four digits of 6225880112233445, which are 3445.
        assertEquals("尾号3445", ((TextView) form.findViewById(R.id.tvBankTailNumber)).getText().toString());
        EditText amount = form.findViewById(R.id.etInputAmount);
        View submit = form.findViewById(R.id.btnSubmit);
        amount.setText("50");
        // 50 is under the 100 minimum, 600 is over the 500 balance, and 200 passes both checks.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("单次提现金额不能小于100元，请重新输入", ShadowToast.getTextOfLatestToast());
        amount.setText("600");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提现金额不能大于余额，请重新输入", ShadowToast.getTextOfLatestToast());
        amount.setText("200");
        submit.performClick();
        // A valid amount starts the password screen for result with the card number attached, and
        // that intent is used to build the screen directly.
        Intent order = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("6225880112233445", order.getStringExtra("bankcardnumber"));
        EnterpaymentpasswordActivity pay = Robolectric.buildActivity(EnterpaymentpasswordActivity.class, order).setup().get();
        type(pay, "654321");
        pay.findViewById(R.id.o_submit).performClick();
        // A wrong password shows an error toast and closes the loading dialog.
        BackendRule.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(850);
        type(pay, "123456");
        pay.findViewById(R.id.o_submit).performClick();
        BackendRule.idleUntil(pay::isFinishing);
        assertEquals("提现申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(pay).getResultCode());
        // The backend balance drops from 500 to 300 after the 200 withdrawal.
        assertEquals(new BigDecimal("300"), server.backend.myWallet.balances.get(partyid));

        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.listview);
        BackendRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The record shows the amount with ¥ and two decimals, marked as 处理中.
        assertEquals("¥200.00", ((TextView) row.findViewById(R.id.tvAmountMoney)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.tvInTreatment)).getText().toString());
        assertTrue(records.findViewById(R.id.d_nodata).getVisibility() != View.VISIBLE);

        // the balance detail lists the credit and the withdrawal, newest first
        ViewdetailsList details = Robolectric.buildActivity(ViewdetailsList.class).setup().get();
        final ListView bills = details.findViewById(R.id.redpaper_list);
        // Two bills are listed, the credit and the withdrawal. Newest comes first, so the entry
        // right after the headers is 提现.
        BackendRule.idleUntil(() -> bills.getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount() == 2);
        assertEquals("提现", ((ViewdetailsEntry) bills.getItemAtPosition(bills.getHeaderViewsCount())).getBillType());
    }

    @Test
    public void theWholeBalanceWithItsCentsIsWithdrawnAndALoneDotIsRefused() {
        accountWithCard("1234.56");
        WithDrawActivity form = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        final TextView bank = form.findViewById(R.id.tvBankName);
        BackendRule.idleUntil(() -> bank.getText().length() > 0);
        EditText amount = form.findViewById(R.id.etInputAmount);
        // A lone dot is not a valid amount and is refused with its own toast.
        amount.setText(".");
        form.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入金额不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        amount.setText("1234.56");
        form.findViewById(R.id.btnSubmit).performClick();
        // The whole balance including cents passes both checks and is passed on unchanged as
        // "amount".
        assertEquals("1234.56", shadowOf(form).getNextStartedActivityForResult().intent.getStringExtra("amount"));
    }

    @Test
    public void aPullReloadsTheRecordsOnceAllAreShown() {
        String partyid = WalletAccounts.login(server.backend, true).get("partyid");
        // The list must stay mutable because a newer order is inserted at the front after the
        // first load.
        java.util.List<Map<String, String>> orders = new java.util.concurrent.CopyOnWriteArrayList<>();
        orders.add(Map.of("inputdate", "2026-06-01 10:00:00", "status", "处理中", "amount", "200"));
        server.backend.myWallet.withdrawals.put(partyid, orders);
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.listview);
        BackendRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The newer order goes to index 0 to keep newest first, and onRefresh reloads so that both
        // orders show.
        orders.add(0, Map.of("inputdate", "2026-06-02 10:00:00", "status", "处理中", "amount", "300"));
        records.onRefresh();
        BackendRule.idleUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void withoutAPasswordOrACardTheFormAsksForThem() {
        String partyid = WalletAccounts.login(server.backend, true).get("partyid");
        WithDrawActivity noPassword = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // With no payment password, the form shows a prompt, and its 暂不设置 button finishes the
        // form.
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("为了账户安全，请设置支付密码"));
        WalletAccounts.clickDialogButton("暂不设置");
        assertTrue(noPassword.isFinishing());

        server.backend.myWallet.tradePasswords.put(partyid, Md5Utils.md5("123456"));
        WithDrawActivity noCard = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // With a password but no card, the prompt's 绑定 button starts NewbankcardActivity for
        // result.
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("为了方便提现，请绑定银行卡"));
        WalletAccounts.clickDialogButton("绑定");
        assertEquals(NewbankcardActivity.class.getName(),
                shadowOf(noCard).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
