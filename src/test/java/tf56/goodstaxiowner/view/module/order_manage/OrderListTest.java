/*
 * Tests the order list reached from the home screen and from OrderManageActivity. place() puts
 * orders into the backend, and some tests then change an order's status in its map. rows() counts
 * list entries without the header and footer views. The first test checks that the status tabs
 * filter the list and that tapping an order opens its detail. The second covers the empty state
 * and the second page, whose oldest order shows a budget-only price.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.midario.AppHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;

/** The order list: its status tabs, paging, empty state, and an order opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /**
     * Each placed order has the same payment type, cost and route; only the goods name differs.
     */
    Map<String, Object> place(String goods) {
        return server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", goods, "paytype", "0", "cost", "200",
                "fromaddress", "杭州", "toaddress", "宁波"));
    }

    /**
     * Adapter count minus header and footer views; for example 12 entries with one header and one
     * footer give 10 rows.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void homeOpensTheListWhoseTabsFilterByStatusAndAnOrderOpensItsDetail() {
        AppHelper.init(RuntimeEnvironment.getApplication());
        Map<String, Object> published = place("家具");
        // The status is changed in the backend map after placing, so this order lands in a
        // different tab.
        place("钢材").put("status", "已完成");
        place("水果").put("status", "撤下");
        HomeActivity home = screens.open(HomeActivity_.class);
        home.findViewById(R.id.home_orders).performClick();
        // Runs the main looper so the fragment transaction and the first list request start.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((OrderManageFragment) home.getSupportFragmentManager().findFragmentById(R.id.bottom_list_layout)).getView();
        ListView list = sheet.findViewById(R.id.my_home_list);
        // Of the three orders, the opening tab shows one.
        BackendRule.idleUntil(() -> rows(list) == 1);

        ((RadioButton) sheet.findViewById(R.id.tab_order_cancel)).setChecked(true);
        // The cancel tab shows only the withdrawn order.
        BackendRule.idleUntil(() -> rows(list) == 1 && "撤下".equals(((OrderItemEntity)
                list.getItemAtPosition(list.getHeaderViewsCount())).getStatus()));

        ((RadioButton) sheet.findViewById(R.id.rb_on_doing)).setChecked(true);
        BackendRule.idleUntil(() -> rows(list) == 1 && "发布".equals(((OrderItemEntity)
                list.getItemAtPosition(list.getHeaderViewsCount())).getStatus()));
        // The first data row sits after the header views, so its position is the header count.
        int at = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewOrderDetailInfo.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with the order's goods source number as its extra.
        assertEquals(published.get("goodssourcenumber"), detail.getStringExtra(NewOrderDetailInfo.goodsSourceNumberExtra));
    }

    @Test
    public void secondPageIsAppendedAndNoOrdersShowsTheEmptyState() {
        OrderManageActivity empty = screens.open(OrderManageActivity.class);
        View none = empty.findViewById(R.id.order_manager_none_layout);
        // Opened before any order exists, so the empty layout appears.
        BackendRule.idleUntil(() -> none.getVisibility() == View.VISIBLE);

        // the oldest, on the second page, as the home form sends it: its budget and its way points as JSON text
        server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "家具", "paytype", "0",
                "budgetcost", "156", "waypoints", "[]"));
        // With the order above that makes 12: the first page shows 10 and the second page adds the
        // remaining 2.
        for (int i = 0; i < 11; i++) {
            place("货" + i);
        }
        OrderManageActivity activity = screens.open(OrderManageActivity.class);
        ListView list = activity.findViewById(R.id.my_home_list);
        BackendRule.idleUntil(() -> rows(list) == 10);
        OrderManageFragment fragment = (OrderManageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Called on the presenter directly with page index 1, which loads the second page, so
        // pages count from 0.
        fragment.presenter.loadMoreOrders(activity, fragment.orderType, fragment.orderStatus, 1);
        BackendRule.idleUntil(() -> rows(list) == 12);
        assertTrue(list.getVisibility() == View.VISIBLE);
        // Row 11 is the last one, the first order placed and so the oldest.
        View formOrder = list.getAdapter().getView(list.getHeaderViewsCount() + 11, null, list);
        // That order has budgetcost 156 and no cost, and its price is shown as ¥156.
        assertEquals("¥156", ((TextView) formOrder.findViewById(R.id.order_price)).getText().toString());
    }
}
