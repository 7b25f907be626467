/*
 * Saves one route with SavedRoutesTest's helpers, opens the home screen through Screens and taps
 * its frequent-routes button. The first route in the most-used list of the CommonRoutesFragment2
 * panel is then picked. The test finds the HomeHoleFragment among the home screen's fragments and
 * checks its picked route and its start and end address fields. Sticky events left by the save are
 * removed after each test.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.home.HomeHoleFragment;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** A saved route picked from the whole-truck order form's route panel fills that form. */
@RunWith(RobolectricTestRunner.class)
public class RoutePickTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * order = 1 places this rule inside the server rule's default order, so the backend is up
     * before Screens uses it.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @After
    public void close() {
        // saveRoute posts sticky start and end events; removing them stops a later test from
        // receiving this test's places.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aPickedRouteFillsTheOrderForm() {
        server.backend.ehuodi.openCity("330100", "杭州", "e1");
        // The route is saved under this route type.
        UserSession.ROUTE_PLAN_TYPE = "0";
        SavedRoutesTest.saveRoute(new Intent(), SavedRoutesTest.place("城西仓库", "120.10"), SavedRoutesTest.place("滨江门店", "120.20"));

        HomeActivity home = screens.open(HomeActivity_.class);
        home.findViewById(R.id.txt_frequentlyWay).performClick();
        // A one-element array lets the polling lambda hand the found panel out.
        CommonRoutesFragment2[] panel = new CommonRoutesFragment2[1];
        BackendRule.idleUntil(() -> {
            panel[0] = (CommonRoutesFragment2) home.getSupportFragmentManager().findFragmentById(R.id.bottom_list_layout);
            // The adapter count includes any header rows; the wait needs more than one item before
            // it picks.
            return panel[0] != null && panel[0].mostUseFragment.listView != null
                    && panel[0].mostUseFragment.listView.getAdapter().getCount() > 1;
        });
        ListView routes = panel[0].mostUseFragment.listView;
        // The first route row comes straight after the header rows.
        int first = routes.getHeaderViewsCount();
        routes.performItemClick(routes.getAdapter().getView(first, null, routes), first, 0);

        HomeHoleFragment form = null;
        // Keeps the last HomeHoleFragment found; if none is found, form stays null and the lines
        // below throw.
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeHoleFragment) {
                form = (HomeHoleFragment) fragment;
            }
        }
        CommonRotesEntity picked = form.commonRoute;
        assertEquals("城西仓库", picked.getRouteplanpoints().get(0).getPointaddress());
        // Both the stored route and the form's address fields show the picked route's start and
        // end.
        assertEquals("城西仓库", ((TextView) form.getView().findViewById(R.id.start_address)).getText().toString());
        assertEquals("滨江门店", ((TextView) form.getView().findViewById(R.id.end_address)).getText().toString());
    }
}
