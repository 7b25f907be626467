/*
 * Drives NewBcOrderdetail for a HUODIRS shuttle order. place() leaves a 待派车 order untaken; for any
 * other status, driver 500001 takes it and the status is then overwritten. Each test opens the
 * detail through createIntent with the trade number and waits until the status text is filled. It
 * then cancels a waiting order, views the costs of a delivered order and confirms receipt, or adds
 * an owner fee on BCAddFeeActivity and pays it from coins on the BC_PAY sheet. Robolectric only
 * records the intents an activity starts, so the add-fee screen is opened by hand from the
 * recorded intent.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.PaymentSheetTest;

/** The shuttle order's detail: cancel, receipt and cost detail, and the owner's added fee paid from coins. */
@RunWith(RobolectricTestRunner.class)
public class ShuttleDetailTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    Map<String, Object> place(String status) {
        // The order has a weight of 1 t, a volume of 3 m³, a distance of 30 km and an owner cost
        // of 120, with fixed coordinates; it is copied into a HashMap so it can be extended.
        Map<String, String> fields = new HashMap<>(Map.of("goodsname", "家电", "goodsweight", "1", "goodsvolume", "3",
                "distance", "30", "ownercost", "120", "paymenttype", "1", "fromlatitude", "30.27", "fromlongitude", "120.15",
                "tolatitude", "30.30", "tolongitude", "120.40"));
        // Added separately because Map.of takes at most ten pairs, and the literal above already
        // has ten.
        fields.put("fromcity", "杭州");
        Map<String, Object> order = server.backend.ehuodi.placeOrder(screens.party, "HUODIRS", fields);
        // Every status except 待派车 needs a driver, so the order is taken first and its status set
        // afterwards.
        if (!"待派车".equals(status)) {
            server.backend.ehuodi.takeOrder(order, Map.of("partyid", "500001", "realname", "王师傅",
                    "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
            order.put("status", status);
        }
        return order;
    }

    NewBcOrderdetail open(Map<String, Object> order) {
        NewBcOrderdetail detail = screens.open(NewBcOrderdetail.class,
                NewBcOrderdetail.createIntent(RuntimeEnvironment.getApplication(), (String) order.get("tradenumber")));
        TextView status = detail.findViewById(R.id.tv_order_status_des);
        // An empty status text means the detail has not loaded yet.
        BackendRule.idleUntil(() -> status.getText().length() > 0);
        return detail;
    }

    @Test
    public void aWaitingOrderIsCancelled() {
        Map<String, Object> order = place("待派车");
        NewBcOrderdetail detail = open(order);
        detail.findViewById(R.id.tv_order_detail_cancel_order).performClick();
        // The cancel confirmation is accepted through its negative button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button_id).performClick();
        BackendRule.idleUntil(() -> "已取消".equals(order.get("status")));
        // After a successful cancel, the detail screen also finishes.
        BackendRule.idleUntil(detail::isFinishing);
    }

    @Test
    public void aDeliveredOrderShowsItsCostsAndIsReceived() {
        Map<String, Object> order = place("待收货");
        NewBcOrderdetail detail = open(order);
        // The cost dialog appears asynchronously; the wait looks for a view that only it has, and
        // its sum must contain the owner cost 120.
        detail.findViewById(R.id.tv_order_detail_cost_layout).performClick();
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_budgetcost_sum) != null);
        TextView sum = ShadowDialog.getLatestDialog().findViewById(R.id.txt_budgetcost_sum);
        assertEquals(true, sum.getText().toString().contains("120"));
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.tv_order_detail_confirm_ordered).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
        BackendRule.idleUntil(() -> "已完成".equals(order.get("status")));
    }

    @Test
    public void theOwnerAddsAFeeForAnOverloadAndRoadCostsAndPaysItFromCoins() {
        // A balance of 100 coins covers the 80 fee and leaves 20.
        server.backend.ehuodi.coinBalances.put(screens.party, "100");
        Map<String, Object> order = place("待装货");
        NewBcOrderdetail detail = open(order);
        detail.findViewById(R.id.btn_huozhu_add).performClick();
        // The add button starts BCAddFeeActivity; the intent is only recorded, so it is opened
        // through screens with that same intent.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BCAddFeeActivity.class.getName(), next.getComponent().getClassName());

        BCAddFeeActivity addFee = screens.open(BCAddFeeActivity.class, next);
        ((EditText) addFee.findViewById(R.id.ed_dun)).setText("3");
        ((EditText) addFee.findViewById(R.id.ed_fang)).setText("6");
        // A weight of 3 t and a volume of 6 m³ are within the 4 t and 13 m³ limits, so a fee is
        // computed.
        addFee.findViewById(R.id.tv_jisuan).performClick();
        TextView over = addFee.findViewById(R.id.tv_df_value);
        BackendRule.idleUntil(() -> "60.00".equals(over.getText().toString())); // 2 t over the ordered 1 t, 30 km
        ((CheckBox) addFee.findViewById(R.id.chk_zxf)).setChecked(true);
        ((EditText) addFee.findViewById(R.id.ed_tzf)).setText("20");
        // The total of 80.00 is the 60.00 overload fee plus the 20 typed into ed_tzf, with chk_zxf
        // checked.
        assertEquals("80.00", ((TextView) addFee.findViewById(R.id.tv_total_fee)).getText().toString());

        // Submitting stores owneraddamount "80" on the order, sets RESULT_OK and adds the BC_PAY
        // sheet.
        addFee.findViewById(R.id.view_right_text).performClick();
        BackendRule.idleUntil(() -> addFee.getSupportFragmentManager().findFragmentByTag("BC_PAY") != null);
        assertEquals("80", order.get("owneraddamount"));
        assertEquals(Activity.RESULT_OK, shadowOf(addFee).getResultCode());
        HDBTransfarFragment sheet = (HDBTransfarFragment) addFee.getSupportFragmentManager().findFragmentByTag("BC_PAY");
        BackendRule.idleUntil(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.tv_pay).isShown()
                && ((RadioButton) sheet.getDialog().findViewById(R.id.rb_hdb)).isChecked()); // the coins suffice
        sheet.getDialog().findViewById(R.id.tv_pay).performClick();
        PaymentSheetTest.confirm();
        // ownerpaystatus "1" marks the fee paid, and 100 − 80 leaves 20 coins.
        BackendRule.idleUntil(() -> "1".equals(order.get("ownerpaystatus")));
        assertEquals("20", server.backend.ehuodi.coinBalances.get(screens.party));

        // the sheet's result: "paid" on the add-fee screen, which closes when it is read
        BackendRule.idleUntil(() -> addFee.payDialog != null && addFee.payDialog.isShowing());
        assertEquals("您已成功支付费用80.00元",
                ((TextView) addFee.payDialog.findViewById(R.id.dialog_message)).getText().toString());
        addFee.payDialog.findViewById(R.id.dialog_positive_button_id).performClick();
        // Acknowledging the paid dialog finishes the add-fee screen.
        BackendRule.idleUntil(addFee::isFinishing);
    }

    @Test
    public void aVolumeOverTheLimitIsFlaggedBesideAWeight() {
        // No fee is computed here; the hint shows as soon as the volume of 20 exceeds 13 m³,
        // without tapping tv_jisuan.
        NewBcOrderdetail detail = open(place("待装货"));
        detail.findViewById(R.id.btn_huozhu_add).performClick();
        BCAddFeeActivity addFee = screens.open(BCAddFeeActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) addFee.findViewById(R.id.ed_dun)).setText("3");
        ((EditText) addFee.findViewById(R.id.ed_fang)).setText("20");
        assertEquals(View.VISIBLE, addFee.findViewById(R.id.tv_over_hint).getVisibility());
    }
}
