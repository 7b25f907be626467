/*
 * Drives BuildNewLocationActivity with a device position fed through baidu.location.* system
 * properties, set before each test and cleared after. Tests open the screen with open(), fill
 * name, category and detail, submit through the title bar's right button and then check the place
 * added to server.backend.poi.places, the toast and the LocationActivity intent. Further tests
 * check a tapped nearby marker, a refused nameless place and the back key.
 */
package tf56.goodstaxiowner.view.module.search;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.midario.AppHelper;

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
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;

/**
 * A new place: named at the device's position, its category picked, sent for review and handed to
 * the address screen, which lists it among the recent places from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildNewLocationActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Before
    public void atTheWarehouse() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the screen writes to
        // The screen reads its position from these properties, so they must be set before open().
        System.setProperty("baidu.location.latitude", "30.28");
        System.setProperty("baidu.location.longitude", "120.10");
        System.setProperty("baidu.location.province", "浙江省");
        System.setProperty("baidu.location.city", "杭州市");
        System.setProperty("baidu.location.district", "西湖区");
        System.setProperty("baidu.location.street", "文三路"); // and no street number
    }

    @After
    public void close() {
        // Clears every property set before the test so no later test in the same JVM sees this
        // position.
        for (String key : new String[]{"latitude", "longitude", "province", "city", "district", "street"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    private BuildNewLocationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildNewLocationActivity.class);
        intent.putExtra("city_name", "杭州");
        intent.putExtra("event_class", HomeEndViaEvent.class);
        intent.putExtra("load_type", "load_type_unload");
        // An empty keyword leaves the screen to name the place from the device's position.
        intent.putExtra("key_words", ""); // nothing typed on the address screen
        return screens.open(BuildNewLocationActivity.class, intent);
    }

    @Test
    public void aNamedPlaceIsSentForReviewAndPicked() {
        BuildNewLocationActivity activity = open();
        TextView area = activity.findViewById(R.id.et_location_area);
        // City and district are joined with a space.
        idleUntil(() -> area.getText().toString().equals("杭州市 西湖区"));
        // The street is shown alone, as no street number was set.
        assertEquals("文三路", ((TextView) activity.findViewById(R.id.gps_locationaddress)).getText().toString());
        // the loading shown while the places around are fetched goes once they came
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.rl_choose_category).performClick();
        // Confirming the category dialog untouched leaves 物流公司.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_category_confirm).performClick();
        assertEquals("物流公司", ((TextView) activity.findViewById(R.id.et_category)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_location_name)).setText("城西仓库");
        ((EditText) activity.findViewById(R.id.et_address_detail)).setText("文一西路1号");
        // The title bar's right button submits the place.
        activity.getTitleBar().rightButton.performClick();
        idleUntil(activity::isFinishing);

        // The places list started empty, so the new place is at index 0.
        Map<String, String> place = server.backend.poi.places.get(0);
        assertEquals("城西仓库", place.get("name"));
        assertEquals("杭州市", place.get("city"));
        assertEquals("西湖区", place.get("region"));
        // The category is stored by its code.
        assertEquals("001016", place.get("fcode")); // 物流公司
        assertEquals("待审核", place.get("status"));
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("城西仓库", ((Address) next.getSerializableExtra("address")).getName());

        // the next address screen lists it among the recent places, with its street
        Intent again = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("city_name", "杭州")
                .putExtra("event_class", HomeEndViaEvent.class).putExtra("load_type", "load_type_unload");
        ListView recent = screens.open(LocationActivity.class, again).findViewById(R.id.lst_poi_result);
        // The first row after the headers is the place just created.
        View row = recent.getAdapter().getView(recent.getHeaderViewsCount(), null, recent);
        assertEquals("城西仓库", ((TextView) row.findViewById(R.id.address_for_gps)).getText().toString());
        assertEquals("文一西路1号", ((TextView) row.findViewById(R.id.address_region)).getText().toString());
    }

    @Test
    public void aPlaceWithoutNameIsNotSent() {
        BuildNewLocationActivity activity = open();
        // Submitting with the name empty.
        activity.getTitleBar().rightButton.performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the backend.
        assertEquals(0, server.backend.poi.places.size());
    }

    @Test
    public void aTappedNearbyPlaceIsSentWithItsOwnPointAndDistrict() {
        // A place of the same party in 拱墅区 at 30.285, 120.105, unlike the device's 西湖区 position.
        Map<String, String> park = new HashMap<>(Map.of("partyid", screens.party, "name", "拱墅物流园", "province", "浙江省",
                "city", "杭州市", "region", "拱墅区", "lat", "30.285", "lng", "120.105"));
        server.backend.poi.places.add(park);
        BuildNewLocationActivity activity = open();
        MapView view = activity.findViewById(R.id.bmapView);
        BaiduMap map = view.getMap();
        // Waits until the map holds a marker for the nearby place.
        idleUntil(() -> map.getOverlays().stream().anyMatch(overlay -> overlay instanceof Marker));
        Marker marker = (Marker) map.getOverlays().stream().filter(overlay -> overlay instanceof Marker).findFirst().get();
        // Converts the marker's position to screen pixels so the touch lands on it.
        Point at = map.getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        TextView area = activity.findViewById(R.id.et_location_area);
        // The area switches to the tapped place's city and district.
        idleUntil(() -> area.getText().toString().equals("杭州市 拱墅区"));
        ((EditText) activity.findViewById(R.id.et_location_name)).setText("园区二号库");
        activity.getTitleBar().rightButton.performClick();
        idleUntil(activity::isFinishing);

        // Index 1, since the seeded place holds index 0.
        Map<String, String> place = server.backend.poi.places.get(1);
        assertEquals("拱墅区", place.get("region"));
        // The point sent is the tapped place's, not the device's 30.28, 120.10.
        assertEquals(30.285, Double.parseDouble(place.get("lat")), 1e-9);
        assertEquals(120.105, Double.parseDouble(place.get("lng")), 1e-9);
    }

    @Test
    public void theBackKeyAsksBeforeThePlaceIsGivenUp() {
        BuildNewLocationActivity activity = open();
        // A full back press, key down then key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen asks first instead of finishing.
        assertFalse(activity.isFinishing());
        assertEquals("放弃建立新位置吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dismiss_dialog_des)).getText().toString());
    }
}
