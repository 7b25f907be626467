/*
 * Tests the saved-route screens against the BackendRule server, whose ehuodi.routes list holds
 * each saved route as a map. saveRoute opens AddCommonRoutesActivity, posts the picked ends as
 * sticky EventBus events, taps save and waits for the screen to finish; place builds those picked
 * addresses. The tests then read the route manager's list and CommonRoutesFragment2's two tabs
 * through firstStop, and OrderForm, registered on the bus, catches the route a list hands on.
 * RoutePickTest reuses place and saveRoute.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;
import tf56.goodstaxiowner.view.module.search.events.AddCommonEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartLocationEvent;

/** Saved routes: added and edited on their screen, listed, deleted from the route manager. */
@RunWith(RobolectricTestRunner.class)
public class SavedRoutesTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        ProfileLogin.as(server.backend, "13900000007", "个人");
        // With route type "1" here, each saved route's routetype is "1".
        UserSession.ROUTE_PLAN_TYPE = "1";
    }

    /** A place as the address picker hands it over. */
    static Address place(String name, String longitude) {
        Address place = new Address();
        // The name is used as both name and town; the city and latitude are the same for every
        // place, and only the longitude varies.
        place.setName(name);
        place.setTown(name);
        place.setCity("杭州市");
        place.setLongitude(longitude);
        place.setLatitude("30.25");
        return place;
    }

    /** Opens the route screen (fresh or for editing), takes the given ends from the picker, saves. */
    static void saveRoute(Intent intent, Address from, Address to) {
        AddCommonRoutesActivity screen = Robolectric.buildActivity(AddCommonRoutesActivity.class, intent).setup().get();
        // A null start posts nothing, so when editing, the screen keeps the start the route
        // already had.
        if (from != null) {
            EventBus.getDefault().postSticky(new AddCommonStartLocationEvent(from));
        }
        // Posted as sticky, so the screen still gets the place even though it registers before the
        // event is posted.
        EventBus.getDefault().postSticky(new AddCommonEndLocationEvent(to));
        screen.findViewById(R.id.btn_goodstype_dialog).performClick();
        // The screen finishes once the save has been answered, so the route is stored when this
        // returns.
        BackendRule.idleUntil(screen::isFinishing);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> points(int route) {
        // The backend holds route fields as Object, hence the unchecked cast to the list of point
        // maps.
        return (List<Map<String, Object>>) server.backend.ehuodi.routes.get(route).get("routeplanpoints");
    }

    @Test
    public void aRouteIsAddedListedEditedAndDeleted() {
        saveRoute(new Intent(), place("城西仓库", "120.10"), place("滨江门店", "120.20"));
        assertEquals("1", server.backend.ehuodi.routes.get(0).get("routetype"));
        assertEquals("城西仓库", points(0).get(0).get("pointaddress"));
        // The start point is stored with loadtype "0" and the end point with "1".
        assertEquals("0", points(0).get(0).get("loadtype"));
        assertEquals("滨江门店", points(0).get(1).get("pointaddress"));
        assertEquals("1", points(0).get(1).get("loadtype"));

        CommonRoutesMangerActivity manager = Robolectric.buildActivity(CommonRoutesMangerActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.commonroutes_layout_list);
        // Waits until the list has rows beyond its headers and footers, meaning routes have
        // loaded.
        BackendRule.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("城西仓库", firstStop(list));
        // This row view is built once and reused for both the modify and delete taps.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        // edit: only the end is picked again, the start is kept
        row.findViewById(R.id.tv_modify).performClick();
        // The modify tap starts the route screen with an intent for this route; saveRoute reopens
        // it with that intent and picks only a new end.
        saveRoute(shadowOf(manager).getNextStartedActivity(), null, place("萧山机场", "120.43"));
        assertEquals("城西仓库", points(0).get(0).get("pointaddress"));
        assertEquals("萧山机场", points(0).get(1).get("pointaddress"));

        row.findViewById(R.id.tv_delete).performClick();
        // Delete asks first; the dialog's negative-id button is the one that confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button_id).performClick();
        // Waits until the server list is empty and the manager shows its empty layout.
        BackendRule.idleUntil(() -> server.backend.ehuodi.routes.isEmpty()
                && manager.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("常用地址里还没有东西呢", ((TextView) manager.findViewById(R.id.tv_error_layout)).getText().toString());
        assertTrue(manager.findViewById(R.id.common_none_add).getVisibility() == View.VISIBLE);

        saveRoute(new Intent(), place("下沙园区", "120.30"), place("余杭分拨", "120.40"));
        // Route ids count up: the first route was "1", and the route saved after the deletion is
        // "2", not "1" again.
        assertEquals("a deleted route's id is not given again", "2", server.backend.ehuodi.routes.get(0).get("routeplanid"));
    }

    @Test
    public void theBackKeyClosesTheRouteScreen() {
        AddCommonRoutesActivity screen = Robolectric.buildActivity(AddCommonRoutesActivity.class, new Intent()).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press needs both the down and the up event.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /** The route picked on a list, as the order screens take it from the bus. */
    public static class OrderForm {
        /**
         * Holds the last route received from the bus.
         */
        CommonRotesEntity picked;

        @Subscribe
        public void onEventMainThread(CommonRotesEntity route) {
            picked = route;
        }
    }

    /**
     * The first child of a row's commonroutes_items_item holds the route's first stop.
     */
    private static String firstStop(ListView list) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) ((LinearLayout) row.findViewById(R.id.commonroutes_items_item)).getChildAt(0)).getText().toString();
    }

    @Test
    public void theTabsSortByUseAndAPickedRouteIsCountedAndHandedOn() {
        saveRoute(new Intent(), place("城西仓库", "120.10"), place("滨江门店", "120.20"));
        saveRoute(new Intent(), place("下沙园区", "120.30"), place("余杭分拨", "120.40"));
        // A bare FragmentActivity hosts the tab fragment outside the home screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonRoutesFragment2 tabs = new CommonRoutesFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // Both tabs must have built their lists, each with more than two items, before the order
        // is checked.
        BackendRule.idleUntil(() -> tabs.lastUseFragment.listView != null
                && tabs.mostUseFragment.listView.getAdapter().getCount() > 2 && tabs.lastUseFragment.listView.getAdapter().getCount() > 2);
        ListView mostUsed = tabs.mostUseFragment.listView, lastUsed = tabs.lastUseFragment.listView;
        assertEquals("城西仓库", firstStop(mostUsed));
        // Before any pick, the most-used tab lists the first saved route first and the last-used
        // tab lists the second.
        assertEquals("下沙园区", firstStop(lastUsed));

        OrderForm form = new OrderForm();
        EventBus.getDefault().register(form);
        // The second route row comes one after the header rows.
        int second = mostUsed.getHeaderViewsCount() + 1;
        mostUsed.performItemClick(mostUsed.getAdapter().getView(second, null, mostUsed), second, 0);
        // The route reaches OrderForm on the bus before performItemClick returns.
        assertEquals("下沙园区", form.picked.getRouteplanpoints().get(0).getPointaddress());
        // The server counts the pick on the second saved route: its clicks becomes 1, stored as a
        // Long.
        BackendRule.idleUntil(() -> Long.valueOf(1).equals(server.backend.ehuodi.routes.get(1).get("clicks")));
        EventBus.getDefault().unregister(form);

        ((RadioGroup) host.findViewById(R.id.rg_choice)).check(R.id.rb_last_use);
        // Checking the last-used radio button moves the pager to page 1, and moving the pager back
        // checks most-used, so the two stay in step.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.vp_routes)).getCurrentItem());
        ((ViewPager) host.findViewById(R.id.vp_routes)).setCurrentItem(0);
        assertTrue(((RadioButton) host.findViewById(R.id.rb_most_use)).isChecked());
        // After the pick, the most-used list reloads with the picked route first.
        BackendRule.idleUntil(() -> "下沙园区".equals(firstStop(mostUsed)));
    }
}
