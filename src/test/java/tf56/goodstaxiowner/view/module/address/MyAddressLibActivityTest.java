/*
 * Seeds the backend's POI places, logs in as party p1 and opens MyAddressLibActivity, then checks
 * the list it loads. Only p1's places are listed, the later-added one first, each with its review
 * status, a category label when an fcode is set, and a status badge whose text contrast is at
 * least 4.5. A second test checks that the empty page appears when there are no places.
 */
package tf56.goodstaxiowner.view.module.address;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

/** Address library: the places the owner collected, listed newest first with their review state. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressLibActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Runs before each test, so the activity always finds a login for party p1 with token t1
     * stored under "resultkey".
     */
    @Before
    public void logIn() {
        Result login = new Result();
        login.setPartyid("p1");
        login.setApp_stoken("t1");
        UserSession.putObject(RuntimeEnvironment.getApplication(), "resultkey", login);
    }

    /**
     * Adds the place map straight into the backend's store and returns it, so a caller can add
     * keys such as fcode afterwards. Every place gets the same input date and starts as 待审核.
     */
    private Map<String, String> collect(String partyid, String name) {
        Map<String, String> place = new HashMap<>();
        place.put("partyid", partyid);
        place.put("name", name);
        place.put("address", name + "路1号");
        place.put("inputdate", "2024-05-01 10:00:00");
        place.put("status", "待审核");
        server.backend.poi.places.add(place);
        return place;
    }

    @Test
    public void theOwnersPlacesAreListedWithTheirReviewState() {
        collect("p1", "仓库");
        // Belongs to another party and must not be listed, which is why the count waited for is 2.
        collect("p2", "别人的仓库");
        collect("p1", "门店").put("fcode", "560100"); // collected as 物流园区
        // Approving 仓库 by name makes its row show 已通过.
        server.backend.poi.approve("仓库");
        MyAddressLibActivity activity = Robolectric.buildActivity(MyAddressLibActivity.class).setup().get();
        PullToRefreshView list = activity.findViewById(R.id.plv_address);
        // The PullToRefreshView's adapter wraps the places adapter with header and footer views;
        // unwrapping it keeps positions 0 and 1 on the places themselves.
        ListAdapter places = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The list loads asynchronously, so the test waits until both places are in before reading
        // rows.
        idleUntil(() -> places.getCount() == 2);

        // The later-collected 门店 comes first, and its fcode gives it the category 物流园区.
        View first = places.getView(0, null, list);
        assertEquals("门店", ((TextView) first.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals("待审核", ((TextView) first.findViewById(R.id.tv_address_status)).getText().toString());
        assertEquals("物流园区", ((TextView) first.findViewById(R.id.tv_address_category)).getText().toString());
        View second = places.getView(1, null, list);
        assertEquals("已通过", ((TextView) second.findViewById(R.id.tv_address_status)).getText().toString());
        // 仓库 has no fcode, so its category row is gone.
        assertEquals(View.GONE, second.findViewById(R.id.ll_category).getVisibility());
        // Measuring at an exact width of 360 and laying out gives real heights, which the check
        // needs to show that the date still takes space when the category row is hidden.
        second.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        second.layout(0, 0, 360, second.getMeasuredHeight());
        assertTrue("its date shows without a category", second.findViewById(R.id.tv_address_time).getHeight() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_location).getVisibility());
        assertReadable((TextView) first.findViewById(R.id.tv_address_status));
        assertReadable((TextView) second.findViewById(R.id.tv_address_status));
    }

    /** The status's text against its badge: a contrast of at least 4.5 to 1, as for body text. */
    static void assertReadable(TextView status) {
        double text = luminance(status.getCurrentTextColor());
        // The badge colour is read from a GradientDrawable background, so a status view with any
        // other background type fails with ClassCastException.
        double badge = luminance(((GradientDrawable) status.getBackground()).getColor().getDefaultColor());
        // The lighter luminance goes on top and both sides get 0.05 added: white on black gives (1
        // + 0.05) / (0 + 0.05) = 21, the highest possible ratio.
        double contrast = (Math.max(text, badge) + 0.05) / (Math.min(text, badge) + 0.05);
        assertTrue(status.getText() + " readable on its badge: " + contrast, contrast >= 4.5);
    }

    /**
     * Relative luminance: each channel is scaled to 0..1 and linearised, divided by 12.92 at or
     * below 0.03928 and put through the 2.4 power curve above it, then weighted 0.2126, 0.7152 and
     * 0.0722. Alpha is ignored. Pure white gives 1 on every channel, so 1.0.
     */
    static double luminance(int color) {
        double[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            // rgb holds doubles, so dividing by 255 keeps the fraction and does no integer
            // division.
            double c = rgb[i] / 255;
            rgb[i] = c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    @Test
    public void anEmptyLibraryShowsItsEmptyPage() {
        MyAddressLibActivity activity = Robolectric.buildActivity(MyAddressLibActivity.class).setup().get();
        View empty = activity.findViewById(R.id.rl_no_location);
        // With the store empty, the load ends on the empty page, and the test waits for it to
        // become visible.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
