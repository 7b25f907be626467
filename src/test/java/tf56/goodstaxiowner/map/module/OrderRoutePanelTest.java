/*
 * Checks the map fragment inside SingleOrderDetail for a part-load order. panelOf places an order
 * with fixed ends and, when a track is given, has a driver take it and sets its status and track.
 * It then opens the detail screen and returns the fragment's BaiduMap. line picks the route's
 * polyline out of the overlays. A waiting order shows its route with two end markers, and a
 * running one shows the track with the truck at the last point and redraws it on each poll.
 */
package tf56.goodstaxiowner.map.module;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;

/** The map panel of a part-load order's detail: the route of a waiting order, the driver's track of a running one. */
@RunWith(RobolectricTestRunner.class)
public class OrderRoutePanelTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /**
     * status is applied only when track is non-null; with a null track the order stays untaken,
     * with the status placeOrder gave it, and the status argument goes unused.
     */
    private BaiduMap panelOf(String status, List<Map<String, String>> track) {
        // Wrapped in a HashMap so the backend gets a mutable map, not the immutable one Map.of
        // returns.
        Map<String, Object> order = server.backend.ehuodi.placeOrder(screens.party, "HUODIPD", new HashMap<>(Map.of(
                "fromaddress", "城西仓库", "fromlat", "30.28", "fromlng", "120.10",
                "toaddress", "萧山仓库", "tolat", "30.18", "tolng", "120.26", "goodsname", "家具")));
        if (track != null) {
            server.backend.ehuodi.takeOrder(order, Map.of("partyid", "500001", "realname", "王师傅",
                    "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
            order.put("status", status);
            server.backend.ehuodi.tracks.put((String) order.get("tradenumber"), track);
        }
        SingleOrderDetail detail = screens.open(SingleOrderDetail.class,
                SingleOrderDetail.createIntent(RuntimeEnvironment.getApplication(), (String) order.get("tradenumber")));
        // The map fragment appears only after the screen has opened, so the test waits for it
        // before casting.
        idleUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.single_detail_map) != null);
        return ((OrderViewMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.single_detail_map)).baiduMap;
    }

    /**
     * Returns the first polyline among the overlays, or null; callers poll on null because the
     * line is drawn some time after the panel opens.
     */
    private static Polyline line(BaiduMap map) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                return (Polyline) overlay;
            }
        }
        return null;
    }

    @Test
    public void aWaitingOrderShowsItsRouteBetweenItsEnds() {
        BaiduMap map = panelOf("待派车", null);
        // The route should run from the order's from point 30.28,120.10 to its to point
        // 30.18,120.26.
        idleUntil(() -> line(map) != null);
        List<LatLng> route = line(map).getPoints();
        assertEquals(new LatLng(30.28, 120.10), route.get(0));
        assertEquals(new LatLng(30.18, 120.26), route.get(route.size() - 1));
        assertEquals(2, map.getOverlays().stream().filter(overlay -> overlay instanceof Marker).count()); // start and end
    }

    @Test
    public void aRunningOrderShowsItsDriversTrackUpToTheTruck() {
        // Three reported points, so the drawn line is expected to have three as well.
        BaiduMap map = panelOf("待卸货", List.of(Map.of("latitude", "30.28", "longitude", "120.10", "mark", "1"),
                Map.of("latitude", "30.25", "longitude", "120.15", "mark", "2"),
                Map.of("latitude", "30.22", "longitude", "120.20", "mark", "0")));
        idleUntil(() -> line(map) != null);
        assertEquals(3, line(map).getPoints().size());
        // Keeps the last marker met in overlay order; that one is expected to be the truck, at the
        // last reported point.
        LatLng truck = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                truck = ((Marker) overlay).getPosition();
            }
        }
        assertEquals(new LatLng(30.22, 120.20), truck); // the last point reported
    }

    @Test
    public void eachPollRedrawsTheTrackWithItsLoadingMarkOnItsPoint() {
        // Four points, one of them without a fix; the point marked 2, at 30.25,120.15, is expected
        // to carry a marker of its own.
        BaiduMap map = panelOf("待卸货", List.of(Map.of("latitude", "30.28", "longitude", "120.10", "mark", "1"),
                Map.of("latitude", "0.006", "longitude", "0.006", "mark", "0"), // a point without a fix
                Map.of("latitude", "30.25", "longitude", "120.15", "mark", "2"),
                Map.of("latitude", "30.22", "longitude", "120.20", "mark", "0")));
        idleUntil(() -> line(map) != null);
        assertTrue(map.getOverlays().stream().anyMatch(overlay -> overlay instanceof Marker
                && ((Marker) overlay).getPosition().equals(new LatLng(30.25, 120.15)))); // where it was loaded
        // Counted before the poll so the check below can show that a redraw replaces overlays
        // rather than adding to them.
        int drawn = map.getOverlays().size();
        // Keeps the first polyline's reference; a redraw shows up as a different Polyline
        // instance.
        Polyline first = line(map);
        // Advances 15 seconds of looper time so the next poll runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        idleUntil(() -> line(map) != first);
        // The same overlay count after the redraw means the old line and markers were removed
        // before the new ones were drawn.
        assertEquals(drawn, map.getOverlays().size());
    }
}
