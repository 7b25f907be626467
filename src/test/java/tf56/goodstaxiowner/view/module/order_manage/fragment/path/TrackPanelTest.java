/*
 * Checks BottomPathFragment, the track panel, in a bare FragmentActivity without the order map.
 * The first test stubs the track endpoint to return an error, hands the panel an order through
 * onLocation before attaching it, then checks the texts and the trade number sent for the track.
 * The second attaches the panel with no order and checks that orderNo is left empty.
 */
package tf56.goodstaxiowner.view.module.order_manage.fragment.path;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import tf56.goodstaxiowner.R;

/** The driver track panel under the order map shows the order it was handed and asks for its track. */
@RunWith(RobolectricTestRunner.class)
public class TrackPanelTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void panelShowsTheOrdersGoodsNumberRouteAndDistanceAndAsksForTheTrackOfAnOrderOnTheWay() {
        AtomicReference<Map<String, String>> asked = new AtomicReference<>();
        // Records the request parameters and answers with an error, whose message the panel shows
        // as a toast the test then waits for.
        server.backend.on("goodstaxiownercs/selectLbsTrackByPartyId", params -> {
            asked.set(params);
            return Backend.error("暂无轨迹"); // a track would be drawn on the order map, which is not the host here
        });
        // The entity is built by a Gson round trip of a map, so its fields are filled from the
        // JSON key names shown.
        OrderDetailEntity order = new Gson().fromJson(new Gson().toJson(Map.of("goodsname", "家具", "tradenumber", "HUODI1001",
                "fromcity", "杭州市", "fromregion", "西湖区", "fromtown", "文三路", "tocity", "宁波市", "toregion", "海曙区",
                "totown", "中山路", "distance", "12500")), OrderDetailEntity.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomPathFragment panel = BottomPathFragment.newInstance(OrderType.Hole);
        // The order is handed over before the fragment is attached; the checks below show its
        // views are filled from it once created.
        panel.onLocation(order);
        // commitNow() attaches synchronously, so getView() is non-null right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        assertEquals("家具", ((TextView) panel.getView().findViewById(R.id.goods_name)).getText().toString());
        assertEquals("HUODI1001", ((TextView) panel.getView().findViewById(R.id.orderNo)).getText().toString());
        // The from address joins city, region and town with no separator.
        assertEquals("杭州市西湖区文三路", ((TextView) panel.getView().findViewById(R.id.de_from)).getText().toString());
        // A distance of 12500 is shown as 12.5 公里, so the raw value is divided by 1000.
        assertEquals("全程12.5 公里", ((TextView) panel.getView().findViewById(R.id.distance)).getText().toString());
        // no unload date yet: the track up to now
        BackendRule.idleUntil(() -> "暂无轨迹".equals(ShadowToast.getTextOfLatestToast()));
        // The track request carries the order's tradenumber.
        assertEquals("HUODI1001", asked.get().get("tradenumber"));
    }

    @Test
    public void panelResumedBeforeAnyOrderKeepsItsLayoutTexts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomPathFragment panel = BottomPathFragment.newInstance(OrderType.Hole);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        // Without an order, orderNo keeps an empty text.
        assertEquals("", ((TextView) panel.getView().findViewById(R.id.orderNo)).getText().toString());
    }
}
