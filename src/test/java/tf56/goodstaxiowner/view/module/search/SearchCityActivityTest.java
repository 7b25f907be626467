/*
 * Robolectric tests of the city search screen. Each test seeds open cities on the backend rule,
 * builds SearchCityActivity, and then drives its city list and its search dialog through their
 * views. A chosen city comes back as a sticky SearchText event on the default EventBus. The
 * teardown removes sticky events so one test's choice cannot be read by the next.
 */
package tf56.goodstaxiowner.view.module.search;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.draleno.module.rpc.BackendRule;

import org.greenrobot.eventbus.EventBus;
import com.midario.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.search.events.SearchText;

/** City search: the open cities listed, typed pinyin filtering them, the chosen city handed back. */
@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void startEventLog() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the city choice is written to
    }

    @After
    public void clearEvents() {
        // Sticky events stay on the default bus after a test. Without this removal, getStickyEvent
        // in a later test could return a city chosen earlier.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aCityFoundByItsPinyinIsHandedBack() {
        server.backend.ehuodi.openCity("330100", "杭州", "e1");
        server.backend.ehuodi.openCity("310100", "上海", "e2");
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.lst_citys);
        // The adapter fills only after the backend replies, so the count is polled through
        // idleUntil rather than asserted once after setup.
        idleUntil(() -> cities.getAdapter().getCount() == 3); // the header and two cities

        activity.findViewById(R.id.ll_search).performClick();
        // The search opens as a dialog, so its views are looked up from the latest dialog's decor
        // view, not from the activity.
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.ed_input)).setText("sh");
        ListView results = search.findViewById(R.id.lst_result);
        // Of the two seeded cities, "sh" matches only 上海, so one result is left and the no-data
        // layout stays gone.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.ll_nodata).getVisibility());
        // performItemClick needs a row view, so one is built from the adapter with getView for
        // position 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);

        // The activity hands the choice back as the text of the sticky SearchText event and then
        // finishes.
        assertEquals("上海", EventBus.getDefault().getStickyEvent(SearchText.class).text);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNameNoCityHasShowsNoResult() {
        server.backend.ehuodi.openCity("330100", "杭州", "e1");
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.lst_citys);
        // With one seeded city, the adapter holds the header and that city, which makes two rows.
        idleUntil(() -> cities.getAdapter().getCount() == 2);
        activity.findViewById(R.id.ll_search).performClick();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.ed_input)).setText("bj");
        // "bj" matches no seeded city, so the no-data layout is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void aHotCityIsHandedBackByItsName() {
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.lst_citys);
        // No city is seeded here. The hot-city button sits in the row at position 0, which is
        // built with getView, and clicking it posts the button's city name.
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.tv_wuhan).performClick();
        assertEquals("武汉", EventBus.getDefault().getStickyEvent(SearchText.class).text);
    }
}
