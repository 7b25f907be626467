/*
 * Robolectric tests for PointHoleActivity, the order form opened for one fleet driver, against a
 * backend given one car length priced at 120 for the first 5 km and 6 a km beyond. Each test posts
 * sticky start and end places, waits for the form price, then goes through the time, goods and
 * last-step dialogs until the backend stores the order. The first test reaches the form from
 * MyFleetActivity's row button and checks the owner's location report. The second builds the
 * intent itself and follows a tip, a remark and the order detail's cost list. Sticky events and
 * the two location properties are cleared after each test because both outlive it.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.MyFleetActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HoleOrderTest;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.search.events.PointEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartLocationEvent;

/** The directed order: a whole-truck order sent to one driver of the owner's fleet. */
@RunWith(RobolectricTestRunner.class)
public class PointHoleActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @After
    public void clear() {
        EventBus.getDefault().removeAllStickyEvents();
        // System properties are JVM-wide, so the location set in one test would otherwise reach
        // the next.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    @Test
    public void anOrderForAFleetDriverGoesToHim() {
        // One car length: 4.2, that is 4200 mm, with a start price of 120 covering 5 km and 6 for
        // each km beyond.
        server.backend.ehuodi.carLongs.add(Map.of("carstruct", "厢式", "carlongvalue", "4.2", "startprice", "120",
                "startdistance", "5", "distancepricedetail", "6"));
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000091", "郑师傅", true);
        // The fleet entry maps the owner's party to this driver's party id, so the fleet list has
        // him as its one row.
        server.backend.ehuodi.fleets.put(screens.party, List.of((String) driver.get("partyid")));
        MyFleetActivity fleet = screens.open(MyFleetActivity.class);
        UserSession.putBoolean(fleet, UserSession.LOGIN_FLAG_KEY, true);
        ListView drivers = fleet.findViewById(R.id.myfleet_list);
        // Waits until the list holds at least one row beyond its headers and footers.
        idleUntil(() -> drivers.getCount() > drivers.getHeaderViewsCount() + drivers.getFooterViewsCount());
        // Headers come first in a ListView's adapter, so the header count is the position of the
        // first driver row.
        View row = drivers.getAdapter().getView(drivers.getHeaderViewsCount(), null, drivers);
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_by_driver).getVisibility());
        row.findViewById(R.id.order_by_driver).performClick();
        // The intent is reused to open the form through Screens, so the extras set by the fleet
        // row carry over.
        Intent toOrder = shadowOf(fleet).getNextStartedActivity();
        assertEquals(PointHoleActivity.class.getName(), toOrder.getComponent().getClassName());

        System.setProperty("baidu.location.latitude", "30.28"); // the owner's fix, which the order reports
        System.setProperty("baidu.location.longitude", "120.10");
        PointHoleActivity order = screens.open(PointHoleActivity.class, toOrder);
        EventBus.getDefault().postSticky(new PointStartLocationEvent(HoleOrderTest.place("城西仓库", "30.28", "120.10", "王五")));
        EventBus.getDefault().postSticky(new PointEndLocationEvent(HoleOrderTest.place("萧山仓库", "30.18", "120.26", "赵六")));
        TextView formPrice = order.findViewById(R.id.tv_place_order_price);
        // 14 km beyond the first 5 gives 120 + 6 × 14 = 204.
        idleUntil(() -> formPrice.getText().toString().equals("约 ¥204.00")); // his car (4200 mm): 120 for 5 km, 6 a km for 14
        assertTrue(formPrice.isShown() && order.findViewById(R.id.details_of_charges).isShown());
        order.findViewById(R.id.point_hole_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick(); // at once
        Dialog goods = ShadowDialog.getLatestDialog();
        ((EditText) goods.findViewById(R.id.goodstype_describe_edittext)).setText("家具");
        // No load dialog follows the goods on this form; the last step opens next.
        goods.findViewById(R.id.btn_goodstype_dialog).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        TextView price = last.findViewById(R.id.home_hole_last_dialog_price);
        // Waits for any price before asserting the exact text, so a wrong price fails with its
        // value instead of a timeout.
        idleUntil(() -> price.getText().length() > 0);
        assertEquals("¥204.00", price.getText().toString());
        assertFalse(last.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout).isShown()); // to him, no other drivers
        last.findViewById(R.id.btn_nextstep).performClick();
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        Map<String, Object> sent = server.backend.ehuodi.orders.get(0);
        assertEquals(screens.party, sent.get("frompartyid"));
        // The order is dispatched to this one driver's party id alone.
        assertEquals(driver.get("partyid"), sent.get("dispatchpartyids"));
        assertEquals("家具", sent.get("goodsname"));
        assertEquals("厢式", sent.get("carstruct"));
        // The budget is sent as whole units, 204, with no decimals.
        assertEquals("204", sent.get("budgetcost"));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null); // sent: the success dialog
        // One location report is expected, filed under the owner's party.
        idleUntil(() -> server.backend.lbs.reports.size() == 1); // and where the owner was, reported
        assertEquals(screens.party, server.backend.lbs.reports.get(0).get("partyid"));
    }

    @Test
    public void aTipAndARemarkFromTheLastStepGoWithTheOrderAndItsCostDetailShowsThemApart() {
        server.backend.ehuodi.carLongs.add(Map.of("carstruct", "厢式", "carlongvalue", "4.2", "startprice", "120",
                "startdistance", "5", "distancepricedetail", "6"));
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000091", "郑师傅", true);
        // The driver map is round-tripped through Gson into a FleetDriverInfoEntry, the extra that
        // the fleet row would otherwise put under this key.
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), PointHoleActivity.class)
                .putExtra("fleetDriverItem", new Gson().fromJson(new Gson().toJson(driver), FleetDriverInfoEntry.class));
        PointHoleActivity order = screens.open(PointHoleActivity.class, toOrder);
        EventBus.getDefault().postSticky(new PointStartLocationEvent(HoleOrderTest.place("城西仓库", "30.28", "120.10", "王五")));
        EventBus.getDefault().postSticky(new PointEndLocationEvent(HoleOrderTest.place("萧山仓库", "30.18", "120.26", "赵六")));
        TextView formPrice = order.findViewById(R.id.tv_place_order_price);
        idleUntil(() -> formPrice.getText().toString().equals("约 ¥204.00"));
        order.findViewById(R.id.point_hole_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        ((EditText) goods.findViewById(R.id.goodstype_describe_edittext)).setText("家具");
        goods.findViewById(R.id.btn_goodstype_dialog).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse(last.findViewById(R.id.single_remark_edittext).isShown()); // a remark is typed in the remark row's dialog
        // The tip dialog takes 20, so the price below becomes 204 + 20 = 224.
        last.findViewById(R.id.home_hole_last_dialog_addfee).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((EditText) tip.findViewById(R.id.resend_fee_edit)).setText("20");
        tip.findViewById(R.id.dialog_positive_button_id).performClick();
        TextView price = last.findViewById(R.id.home_hole_last_dialog_price);
        idleUntil(() -> price.getText().toString().equals("¥224.00"));
        last.findViewById(R.id.home_hole_last_dialog_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.wordlimit_edit)).setText("到了打电话");
        remark.findViewById(R.id.dialog_positive_button_id).performClick();
        BackendRule.settle(); // the budget asked for again is back
        last.findViewById(R.id.btn_nextstep).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null); // sent
        // The remark goes out as description, and cost carries the tip-inclusive 224.
        assertEquals("到了打电话", server.backend.ehuodi.orders.get(0).get("description"));
        assertEquals("224", server.backend.ehuodi.orders.get(0).get("cost")); // what the driver is paid: the budget, tip included

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail).performClick(); // 查看订单
        // The detail is opened from the intent that 查看订单 started on the form, so it shows this
        // order.
        NewOrderDetailInfo detail = screens.open(NewOrderDetailInfo.class, shadowOf(order).getNextStartedActivity());
        TextView addFee = detail.findViewById(R.id.tv_order_detail_add_fee);
        // The add-fee label reads this text only once the loaded order already has a tip.
        idleUntil(() -> addFee.getText().toString().equals("调整小费"));
        detail.findViewById(R.id.tv_order_detail_cost).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.detail_cost_list) != null);
        ListView costs = ShadowDialog.getLatestDialog().findViewById(R.id.detail_cost_list);
        // Every row's texts are gathered in adapter order, so the expected string fixes order as
        // well as content; 84.00 = 6 × 14 km beyond the start's 5.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < costs.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so it is a fresh view bound to that
            // position.
            texts(costs.getAdapter().getView(i, null, costs), shown);
        }
        // the freight and the tip, the route's 18972 m, and the start price of his car with its 5 km
        assertEquals("[运费][204.00元][小费][20.00元][18.97公里][起步价(5公里）][120.00元][超里程费][84.00元]", shown.toString());
    }

    /** The texts the view shows, each in brackets. */
    static void texts(View view, StringBuilder shown) {
        // Any view not VISIBLE, whether INVISIBLE or GONE, is skipped together with everything
        // inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, so blank fields never produce "[]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append('[').append(((TextView) view).getText()).append(']');
        }
        // Groups are walked depth-first in child order, which is the order their texts appear in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
