package tf56.goodstaxiowner.view.module.home.hole;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.MyFleetActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HoleOrderTest;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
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
    }

    @Test
    public void anOrderForAFleetDriverGoesToHim() {
        server.backend.ehuodi.carLongs.add(Map.of("carstruct", "厢式", "carlongvalue", "4.2", "startprice", "120",
                "startdistance", "5", "distancepricedetail", "6"));
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000091", "郑师傅", true);
        server.backend.ehuodi.fleets.put(screens.party, List.of((String) driver.get("partyid")));
        MyFleetActivity fleet = screens.open(MyFleetActivity.class);
        UserSession.putBoolean(fleet, UserSession.LOGIN_FLAG_KEY, true);
        ListView drivers = fleet.findViewById(R.id.myfleet_list);
        idleUntil(() -> drivers.getCount() > drivers.getHeaderViewsCount() + drivers.getFooterViewsCount());
        View row = drivers.getAdapter().getView(drivers.getHeaderViewsCount(), null, drivers);
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_by_driver).getVisibility());
        row.findViewById(R.id.order_by_driver).performClick();
        Intent toOrder = shadowOf(fleet).getNextStartedActivity();
        assertEquals(PointHoleActivity.class.getName(), toOrder.getComponent().getClassName());

        PointHoleActivity order = screens.open(PointHoleActivity.class, toOrder);
        EventBus.getDefault().postSticky(new PointStartLocationEvent(HoleOrderTest.place("城西仓库", "30.28", "120.10", "王五")));
        EventBus.getDefault().postSticky(new PointEndLocationEvent(HoleOrderTest.place("萧山仓库", "30.18", "120.26", "赵六")));
        TextView formPrice = order.findViewById(R.id.tv_place_order_price);
        idleUntil(() -> formPrice.getText().toString().equals("约 ¥204.00")); // his car (4200 mm): 120 for 5 km, 6 a km for 14
        assertTrue(formPrice.isShown() && order.findViewById(R.id.details_of_charges).isShown());
        order.findViewById(R.id.point_hole_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick(); // at once
        Dialog goods = ShadowDialog.getLatestDialog();
        ((EditText) goods.findViewById(R.id.goodstype_describe_edittext)).setText("家具");
        goods.findViewById(R.id.btn_goodstype_dialog).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        TextView price = last.findViewById(R.id.home_hole_last_dialog_price);
        idleUntil(() -> price.getText().length() > 0);
        assertEquals("¥204.00", price.getText().toString());
        assertFalse(last.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout).isShown()); // to him, no other drivers
        last.findViewById(R.id.btn_nextstep).performClick();
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        Map<String, Object> sent = server.backend.ehuodi.orders.get(0);
        assertEquals(screens.party, sent.get("frompartyid"));
        assertEquals(driver.get("partyid"), sent.get("dispatchpartyids"));
        assertEquals("家具", sent.get("goodsname"));
        assertEquals("厢式", sent.get("carstruct"));
        assertEquals("204", sent.get("budgetcost"));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null); // sent: the success dialog
        idleUntil(() -> server.backend.lbs.reports.size() == 1); // and where the owner was, reported
        assertEquals(screens.party, server.backend.lbs.reports.get(0).get("partyid"));
    }
}
