package tf56.goodstaxiowner.view.module.transfarpay;

import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import tf56.goodstaxiowner.R;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public BackendRule server = new BackendRule();

    private static void type(EnterpaymentpasswordActivity activity, String password) {
        EditText edit = ((WalletPasswordEditText) activity.findViewById(R.id.pay_password)).getSecurityEdit();
        for (int i = 0; i < 6; i++) {
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        for (char digit : password.toCharArray()) {
            edit.setText(String.valueOf(digit));
        }
    }

    @Test
    public void theSetPasswordPlacesTheOrderWhichTheRecordsList() throws InterruptedException {
        String partyid = WalletAccounts.login(server.backend, true).get("partyid");
        server.backend.myWallet.credit(partyid, "500", "代收货款");
        server.backend.myWallet.tradePasswords.put(partyid, Md5Utils.md5("123456"));
        server.backend.myWallet.cards.put(partyid, new ArrayList<>(java.util.List.of(
                Map.of("bankcardnumber", "6225880112233445", "bankname", "招商银行", "partybankaccountid", "1"))));

        WithdrawRecordActivity none = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        BackendRule.idleUntil(() -> none.findViewById(R.id.d_nodata).getVisibility() == View.VISIBLE);

        Intent order = new Intent(RuntimeEnvironment.getApplication(), EnterpaymentpasswordActivity.class)
                .putExtra("type", EnterpaymentpasswordActivity.withdrawType)
                .putExtra("bankcardnumber", "6225880112233445").putExtra("amount", "200");
        EnterpaymentpasswordActivity pay = Robolectric.buildActivity(EnterpaymentpasswordActivity.class, order).setup().get();
        type(pay, "654321");
        pay.findViewById(R.id.o_submit).performClick();
        BackendRule.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(850);
        type(pay, "123456");
        pay.findViewById(R.id.o_submit).performClick();
        BackendRule.idleUntil(pay::isFinishing);
        assertEquals("提现申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals(new BigDecimal("300"), server.backend.myWallet.balances.get(partyid));

        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.listview);
        BackendRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥200.00", ((TextView) row.findViewById(R.id.tvAmountMoney)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.tvInTreatment)).getText().toString());
        assertTrue(records.findViewById(R.id.d_nodata).getVisibility() != View.VISIBLE);
    }
}
