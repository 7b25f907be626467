package tf56.goodstaxiowner.view.module.search;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.draleno.module.rpc.BackendRule;
import com.midario.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.home.HoleOrderTest;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.search.events.HomeStartLocationEvent;

/** Picking an address: a searched place chosen, its contact given, handed back to the sending screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Before
    public void seedThePlaceAndItsCity() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the screen writes to
        Map<String, String> place = new HashMap<>();
        place.put("partyid", screens.party);
        place.put("name", "城西仓库");
        place.put("address", "文一西路1号");
        place.put("province", "浙江省");
        place.put("city", "杭州市");
        place.put("region", "西湖区");
        place.put("lat", "30.28");
        place.put("lng", "120.10");
        server.backend.poi.places.add(place);
        server.backend.ehuodi.openCity("330100", "杭州", "e1");
    }

    @After
    public void close() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens the loading-address screen and picks the owner's place found by "城西". */
    private LocationActivity pickWarehouse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        intent.putExtra("city_name", "杭州");
        intent.putExtra("event_class", HomeStartLocationEvent.class);
        intent.putExtra("load_type", "load_type_load");
        LocationActivity activity = screens.open(LocationActivity.class, intent); // its city subscription ends with the test
        ((EditText) activity.findViewById(R.id.ed_address_name)).setText("城西");
        ListView results = activity.findViewById(R.id.lst_poi_result);
        ListAdapter places = ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        idleUntil(() -> places.getCount() == 1);
        int position = results.getHeaderViewsCount();
        results.performItemClick(results.getAdapter().getView(position, null, results), position, 0);
        return activity;
    }

    @Test
    public void aPickedPlaceWithItsContactGoesBackToTheSendingScreen() {
        LocationActivity activity = pickWarehouse();
        ((EditText) activity.findViewById(R.id.ed_user_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.ed_address_tel)).setText("13800000000");
        activity.findViewById(R.id.tv_confirm).performClick();
        idleUntil(activity::isFinishing);

        HomeStartLocationEvent picked = EventBus.getDefault().getStickyEvent(HomeStartLocationEvent.class);
        assertEquals("城西仓库", picked.mAddress.getName());
        assertEquals("30.28", picked.mAddress.getLatitude());
        assertEquals("王五", picked.mAddress.getContact());
        assertEquals("13800000000", picked.mAddress.getPhone());
    }

    @Test
    public void theLoadingEndsWhenThePlacesNearAKnownAddressHaveCome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        intent.putExtra("address", HoleOrderTest.place("城西仓库", "30.28", "120.10", "王五"));
        intent.putExtra("city_name", "杭州");
        intent.putExtra("event_class", HomeStartLocationEvent.class);
        screens.open(LocationActivity.class, intent);
        BackendRule.settle(); // the places nearby
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoadingAddressWithoutItsContactStaysOpenAndSaysSo() {
        LocationActivity activity = pickWarehouse();
        activity.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "发货联系人不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(EventBus.getDefault().getStickyEvent(HomeStartLocationEvent.class) == null);
    }
}
