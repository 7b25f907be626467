/*
 * Walks a driver's service-fee request through OrderManageActivity. The row's 支付服务费 control opens
 * a fee dialog, whose 费用明细 button loads the fees already paid. The typed amount is checked against
 * a 5 yuan minimum, and the committed amount is paid on the BC_PAY sheet from the owner's coins.
 * The second test makes the breakdown request fail and checks that no loading dialog is left
 * showing. State lives in the backend's coinBalances (keyed by party) and serviceFees (keyed by
 * tradenumber), which the test fills before opening the screen and reads afterwards.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.PaymentSheetTest;

/** The service fee a driver asks for: at least 5 yuan, paid through the payment sheet from the coins. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFeeTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Test
    public void theDriversServiceFeeIsPaidFromCoins() {
        // A balance of 50 coins, so paying 30 should leave "20".
        server.backend.ehuodi.coinBalances.put(screens.party, "50");
        Map<String, Object> order = server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(screens.party, "hole",
                Map.of("goodsname", "家具", "paytype", "0", "cost", "200")), Map.of("partyid", "500001",
                "realname", "王师傅", "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
        // With driverservicestatus "1" the row offers the fee, and the driverservicetotal text is
        // shown word for word in the fee dialog.
        order.putAll(Map.of("status", "待出车", "driverservicestatus", "1", "driverservicetotal", "司机申请服务费30元"));
        // A CopyOnWriteArrayList, because the later assertion expects a second fee appended to
        // this list, and List.of would be immutable.
        server.backend.ehuodi.serviceFees.put((String) order.get("tradenumber"),
                new CopyOnWriteArrayList<>(List.of(Map.of("item", "司机服务费", "amount", 20)))); // one paid before

        OrderManageActivity activity = screens.open(OrderManageActivity.class);
        ListView list = activity.findViewById(R.id.my_home_list);
        BackendRule.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView pay = row.findViewById(R.id.do_pay_service);
        assertEquals("支付服务费", pay.getText().toString());
        pay.performClick();

        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals("司机申请服务费30元", ((TextView) fee.findViewById(R.id.tx_server_cost)).getText().toString());
        fee.findViewById(R.id.bt_server_cost_detail_info).performClick(); // 费用明细
        // The breakdown opens in its own dialog after the request returns, so the wait looks for a
        // view that only that dialog has.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.server_detail_total_amount) != null);
        Dialog detail = ShadowDialog.getLatestDialog();
        // The total is 20, the one fee paid before, and the list holds that single entry.
        assertEquals("20", ((TextView) detail.findViewById(R.id.server_detail_total_amount)).getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.over_time_cost_list)).getAdapter().getCount());
        // A loading dialog is recognised by its tipTextView; any such dialog still showing fails
        // the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("no loading dialog stays", shown.isShowing() && shown.findViewById(R.id.tipTextView) != null);
        }
        detail.dismiss();
        EditText amount = fee.findViewById(R.id.edit_server_cost);
        // An amount of 3 is under the 5 yuan minimum, so a toast appears and the fee dialog
        // remains for the retry with 30.
        amount.setText("3");
        fee.findViewById(R.id.bt_commit).performClick();
        assertEquals("输入金额最低为5元", ShadowToast.getTextOfLatestToast());
        amount.setText("30");
        fee.findViewById(R.id.bt_commit).performClick();

        // BC_PAY is the tag the payment-sheet fragment is found under.
        BackendRule.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("BC_PAY") != null);
        HDBTransfarFragment sheet = (HDBTransfarFragment) activity.getSupportFragmentManager().findFragmentByTag("BC_PAY");
        // the sheet shows, with the coins chosen once their balance came
        BackendRule.idleUntil(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.tv_pay).isShown()
                && ((RadioButton) sheet.getDialog().findViewById(R.id.rb_hdb)).isChecked());
        sheet.getDialog().findViewById(R.id.tv_pay).performClick();
        PaymentSheetTest.confirm(); // 确认支付
        BackendRule.idleUntil(() -> "服务费支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // 50 − 30 leaves 20 coins.
        assertEquals("20", server.backend.ehuodi.coinBalances.get(screens.party));
        // The new fee is appended after the earlier one with amount 30 as an Integer, so List and
        // Map equality match the order and the values.
        assertEquals(List.of(Map.of("item", "司机服务费", "amount", 20), Map.of("item", "司机服务费", "amount", 30)),
                server.backend.ehuodi.serviceFees.get(order.get("tradenumber")));
        // the list reloads, and the paid fee is no longer offered
        BackendRule.idleUntil(() -> list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.do_pay_service).getVisibility() == View.GONE);
    }

    @Test
    public void aFailedBreakdownLeavesNoLoadingDialog() {
        Map<String, Object> order = server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(screens.party, "hole",
                Map.of("goodsname", "家具")), Map.of("partyid", "500001", "realname", "王师傅", "mobilenumber", "13900000001",
                "carplatenumber", "浙A12345"));
        order.putAll(Map.of("status", "待出车", "driverservicestatus", "1", "driverservicetotal", "司机申请服务费30元"));
        // Every selectDriverServiceCost call now fails with 查询失败, so the breakdown dialog never
        // gets its data.
        server.backend.on("driverservicecostcs/selectDriverServiceCost", params -> backend.Backend.error("查询失败"));
        OrderManageActivity activity = screens.open(OrderManageActivity.class);
        ListView list = activity.findViewById(R.id.my_home_list);
        BackendRule.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.do_pay_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_server_cost_detail_info).performClick(); // 费用明细
        // No view appears after the failure that could be waited for, so settle() runs instead
        // before the dialogs are checked.
        BackendRule.settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("no loading dialog stays", shown.isShowing() && shown.findViewById(R.id.tipTextView) != null);
        }
    }
}
