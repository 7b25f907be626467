/*
 * Drives the fleet map from the fleet screen. A seeded driver appears as a marker on the map, and
 * tapping the marker opens his window with his name, car and distance. The window's order button
 * then starts PointHoleActivity with his entry. seedDriver and openHisWindow are public static so
 * other tests can repeat the same setup. The owner's fix comes from system properties, which
 * clearFix removes after each test.
 */
package tf56.goodstaxiowner.map.module;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.MyFleetActivity;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** The fleet's map: the owner's drivers around him, a driver's window, and an order for him from it. */
@RunWith(RobolectricTestRunner.class)
public class FleetDriverMapTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * order = 1 places Screens inside BackendRule, whose order is left at the default, so the
     * backend is ready before any screen opens.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @After
    public void clearFix() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    /** 冯师傅 of the owner's fleet, east of the owner's fix (which the caller clears). */
    public static Map<String, Object> seedDriver(BackendRule server, Screens screens) {
        // The returned map is the driver's live record: the puts below and a caller's remove
        // change what the backend serves for him.
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000092", "冯师傅", true);
        driver.put("latitude", "30.25");
        driver.put("longitude", "120.13");
        // Makes him the only driver in the fleet of the party that Screens logs in as.
        server.backend.ehuodi.fleets.put(screens.party, List.of((String) driver.get("partyid")));
        // Both fixes sit at latitude 30.25, and the longitudes differ by 0.03 degrees. That is
        // 0.03 × 111.32 km × cos 30.25°, about 2.89 km, which is shown as "距离2.9公里".
        System.setProperty("baidu.location.latitude", "30.25");
        System.setProperty("baidu.location.longitude", "120.10");
        return driver;
    }

    /** A finger on the first fix's marker, the driver's, opens his window; gives the map's view. */
    public static MapView openHisWindow(Activity map) {
        MapView view = map.findViewById(R.id.mapview);
        BaiduMap baiduMap = view.getMap();
        // After the wait, the first overlay is taken to be the driver's marker and is cast to
        // Marker.
        idleUntil(() -> !baiduMap.getOverlays().isEmpty()); // the first fix, then his marker
        // Projects his marker's position to screen pixels so the touch lands on it.
        Point at = baiduMap.getProjection().toScreenLocation(((Marker) baiduMap.getOverlays().get(0)).getPosition());
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form the tap on the marker.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idleUntil(() -> view.findViewById(R.id.tv_driver_name) != null); // his window, once the map moved there
        return view;
    }

    @Test
    public void aDriverOnTheFleetMapIsOrderedFromHisWindow() {
        Map<String, Object> driver = seedDriver(server, screens);

        MyFleetActivity fleet = screens.open(MyFleetActivity.class);
        // The click only records a started activity under Robolectric; the map screen is opened
        // next from that intent.
        fleet.findViewById(R.id.driver_location_Layout).performClick();
        Intent toMap = shadowOf(fleet).getNextStartedActivity();
        assertEquals(FleetDriverMap.class.getName(), toMap.getComponent().getClassName());
        // Opens the map from exactly the intent the fleet screen built.
        FleetDriverMap map = screens.open(FleetDriverMap.class, toMap);
        MapView view = openHisWindow(map);
        assertEquals("冯师傅", ((TextView) view.findViewById(R.id.tv_driver_name)).getText().toString());
        // The car line is the length followed by the type; the second test shows that only "厢式" is
        // left when the length is missing.
        assertEquals("4.2米厢式", ((TextView) view.findViewById(R.id.tv_driver_car)).getText().toString());
        assertEquals("距离2.9公里", ((TextView) view.findViewById(R.id.tv_driver_distance)).getText().toString());

        view.findViewById(R.id.iv_driver_map_order).performClick();
        Intent toOrder = shadowOf(map).getNextStartedActivity();
        assertEquals(PointHoleActivity.class.getName(), toOrder.getComponent().getClassName());
        // The driver reaches the order screen as a Serializable extra, whose partyid must match
        // the seeded record's.
        assertEquals(driver.get("partyid"), ((FleetDriverInfoEntry) toOrder.getSerializableExtra("fleetDriverItem")).getPartyid());
    }

    @Test
    public void aDriverWithoutACarLengthShowsHisWindowWithoutIt() {
        // Removes carlong from his record before any screen opens, so his window is built without
        // a length.
        seedDriver(server, screens).remove("carlong");
        // Here the map opens directly, without an intent from the fleet screen.
        MapView view = openHisWindow(screens.open(FleetDriverMap.class));
        assertEquals("厢式", ((TextView) view.findViewById(R.id.tv_driver_car)).getText().toString());
    }
}
