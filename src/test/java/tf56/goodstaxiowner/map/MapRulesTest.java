/*
 * Checks the map helpers: how LocationTracker reports fixes into shared static state, and how
 * BaseRouteOverlay draws and removes a driving route. Fixes come from the baidu.location.* system
 * properties. The tracker writes the kept fix into static fields of UserSession and
 * GpsGeoCoderPresenter. These properties and fields outlive a single test, so clearFix resets them
 * after each test, and one test also calls it first. Reports and search results arrive through the
 * main looper, so each test idles it before asserting.
 */
package tf56.goodstaxiowner.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.map.location.GpsGeoCoderPresenter;
import tf56.goodstaxiowner.map.location.LocationTracker;
import tf56.goodstaxiowner.map.overlay.BaseRouteOverlay;
import tf56.goodstaxiowner.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /**
     * Runs after every test because system properties and static fields persist across tests in
     * the same JVM; without it a later test would begin with a fix already kept.
     */
    @After
    public void clearFix() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.city");
        UserSession.gpsLatitude = UserSession.gpsLongitude = UserSession.currentCity = null;
        GpsGeoCoderPresenter.nearbyAddresses = null;
    }

    /** Starts a one-shot tracker; the list gets each report's firstTime flag. */
    static List<Boolean> trackOnce() {
        // The list is returned at once and filled later by the callback, so callers idle the main
        // looper before reading it.
        final List<Boolean> firsts = new ArrayList<Boolean>();
        // A plain Activity taken through setup is enough to host the tracker; no screen of the app
        // is involved.
        new LocationTracker(Robolectric.buildActivity(Activity.class).setup().get(), false)
                .setCallback(new LocationTracker.LocationCallback() {
                    @Override
                    public void onLocated(BDLocation location, boolean firstTime) {
                        firsts.add(firstTime);
                    }
                });
        return firsts;
    }

    @Test
    public void aTrackerReportsItsFirstFixOnceAndKeepsItAsTheGpsPositionAndItsPlace() {
        // Latitude and longitude make the fix; the city property is what ends up in
        // UserSession.currentCity.
        System.setProperty("baidu.location.latitude", "30.25");
        System.setProperty("baidu.location.longitude", "120.16");
        System.setProperty("baidu.location.city", "杭州市");
        List<Boolean> firsts = trackOnce();
        shadowOf(Looper.getMainLooper()).idle();

        // Even after idle has run every pending task there is exactly one report, and it carries
        // the first-time flag.
        assertEquals(1, firsts.size());
        assertTrue(firsts.get(0));
        assertEquals("30.25", UserSession.gpsLatitude);
        assertEquals("120.16", UserSession.gpsLongitude);
        assertEquals("杭州市", UserSession.currentCity);
        // The fix also fills the nearby-address list, whose first entry carries the same latitude
        // string as the session.
        assertNotNull(GpsGeoCoderPresenter.nearbyAddresses);
        assertEquals("30.25", GpsGeoCoderPresenter.nearbyAddresses.get(0).getLatitude());
    }

    @Test
    public void aOneShotTrackerKeepsLocatingUntilARealFixAndKeepsNoFailedOne() {
        // Calling the @After method here as well means this test starts with no fix and empty
        // session fields, whatever ran before it.
        clearFix(); // what an earlier test kept
        List<Boolean> firsts = trackOnce();
        // With no coordinates set, the tracker reports nothing and stores nothing, so gpsLatitude
        // is still null afterwards.
        shadowOf(Looper.getMainLooper()).idle(); // no fix to be had
        assertTrue(firsts.isEmpty());
        assertEquals(null, UserSession.gpsLatitude);

        System.setProperty("baidu.location.latitude", "30.25");
        System.setProperty("baidu.location.longitude", "120.16");
        // Advances 150 seconds of looper time, enough to reach the tracker's retry, which now
        // finds the coordinates set just above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150)); // the next try
        // Comparing against List.of(true) checks two things at once: a single report arrived, and
        // it still counts as the first, because the failed attempt did not use that flag up.
        assertEquals(List.of(true), firsts);
        assertEquals("30.25", UserSession.gpsLatitude);
    }

    @Test
    public void aRouteOverlayDrawsItsLineAndEndsAndRemovesThemAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A MapView built on the bare activity supplies the BaiduMap the overlay draws on.
        final BaiduMap map = new MapView(activity).getMap();
        // A one-slot array lets the anonymous listener store the result it receives, which a plain
        // local variable could not.
        final DrivingRouteResult[] result = new DrivingRouteResult[1];
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            public void onGetWalkingRouteResult(WalkingRouteResult r) { }
            public void onGetTransitRouteResult(TransitRouteResult r) { }
            public void onGetMassTransitRouteResult(MassTransitRouteResult r) { }
            // Only the driving callback is used; the others are empty because the test runs a
            // driving search only.
            public void onGetDrivingRouteResult(DrivingRouteResult r) { result[0] = r; }
            public void onGetIndoorRouteResult(IndoorRouteResult r) { }
            public void onGetBikingRouteResult(BikingRouteResult r) { }
        });
        search.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(new LatLng(30.2, 120.1)))
                .to(PlanNode.withLocation(new LatLng(30.3, 120.2))));
        // The result reaches the listener only when the main looper runs, so result[0] is read
        // after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchResult.ERRORNO.NO_ERROR, result[0].error);

        // The anonymous subclass supplies both end markers, each using the same map_location
        // drawable.
        BaseRouteOverlay overlay = new BaseRouteOverlay(map) {
            public BitmapDescriptor getStartMarker() {
                return BitmapDescriptorFactory.fromResource(R.drawable.map_location);
            }

            public BitmapDescriptor getTerminalMarker() {
                return BitmapDescriptorFactory.fromResource(R.drawable.map_location);
            }
        };
        overlay.setData(result[0].getRouteLines().get(0));
        overlay.addToMap();
        List<Overlay> drawn = map.getOverlays();
        // Three overlays: the route's line plus the start marker and the terminal marker.
        assertEquals(3, drawn.size());
        // Collects only the markers in overlay order; the index checks below depend on the start
        // marker coming before the terminal one.
        List<LatLng> ends = new ArrayList<LatLng>();
        for (Overlay o : drawn) {
            if (o instanceof Marker) {
                ends.add(((Marker) o).getPosition());
            }
        }
        assertEquals(new LatLng(30.2, 120.1), ends.get(0));
        assertEquals(new LatLng(30.3, 120.2), ends.get(1));
        // Only called, not asserted: it must not throw while the route is on the map.
        overlay.zoomToSpan();
        overlay.removeFromMap();
        // Checks through the iterator that removal left no overlay behind.
        assertFalse(map.getOverlays().iterator().hasNext());
    }
}
