/*
 * Drives the city picker against the backend rule's data. The first test opens one city with two
 * services and taps it in the grid. It checks the wording of the confirm dialog, then confirms. It
 * expects the city and entity codes in the user session, then a second dialog, and finally the
 * home screen. The second test puts the device's location in a city that has not been opened and
 * expects the not-yet-open hint. The grid, labels and dialogs fill only after backend replies, so
 * each check first waits in BackendRule.idleUntil.
 */
package tf56.goodstaxiowner.view.module.enter.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;

/** Choose and bind a city: the open cities and their services come from the backend. */
@RunWith(RobolectricTestRunner.class)
public class SelectedCityActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aPickedCityShowsItsServicesAndConfirmingBindsItAndGoesHome() {
        // The arguments are the city code, the city name and the entity code. Services are keyed
        // by that entity code, so the services entry below must use the same E1.
        server.backend.ehuodi.openCity("330100", "杭州", "E1");
        server.backend.ehuodi.services.put("E1", "GOODS_TAXI,BUS");
        SelectedCityActivity activity = Robolectric.buildActivity(SelectedCityActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.select_city_gridview);
        // The adapter fills only once the backend answers, so the tap waits until there is exactly
        // one city to tap.
        BackendRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        shadowOf(grid).performItemClick(0);
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Both service codes stored above appear here by their names, in the same order, after the
        // chosen city's name.
        assertEquals("您选择的城市为杭州 , 杭州已开通整车、区域班车运输服务。",
                ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());

        confirm.findViewById(R.id.dialog_positive_button_id).performClick();
        assertEquals("330100", UserSession.getString(activity, "selectedcitycode"));
        assertEquals("E1", UserSession.getString(activity, "selectedentitycode"));
        Dialog bound = ShadowDialog.getLatestDialog();
        // Binding must show a new dialog rather than leave the confirm dialog up; its positive
        // button is what leads on to the home screen.
        assertTrue(bound != confirm && bound.isShowing());

        bound.findViewById(R.id.dialog_positive_button_id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLocatedCityNotYetOpenSaysSo() {
        server.backend.ehuodi.openCity("330100", "杭州", "E1");
        // The screen reads the location from these system properties. They are cleared in finally
        // so that later tests in the same JVM do not start with a located city.
        System.setProperty("baidu.location.latitude", "32.06");
        System.setProperty("baidu.location.longitude", "118.80");
        System.setProperty("baidu.location.city", "南京市");
        try {
            SelectedCityActivity activity = Robolectric.buildActivity(SelectedCityActivity.class).setup().get();
            TextView local = activity.findViewById(R.id.local_city_tv);
            // The located city is shown without the 市 ending of the property value. Waiting on
            // that label also means location handling has run before the hint is read.
            BackendRule.idleUntil(() -> "南京".equals(local.getText().toString()));
            TextView hint = activity.findViewById(R.id.tv_nocityinfo);
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertEquals("该城市尚未开通！", hint.getText().toString());
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
            System.clearProperty("baidu.location.city");
        }
    }
}
