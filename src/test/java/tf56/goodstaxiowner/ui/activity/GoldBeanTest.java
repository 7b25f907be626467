/*
 * Robolectric tests open the gold bean screens through Screens, which is built on the BackendRule
 * server, so records seeded into server.backend.ehuodi reach the activities once the looper is
 * idled. Each test seeds the backend or leaves it empty, opens one screen, and then either idles
 * until a view reaches the expected state or asserts on the activity that a click started.
 */
package tf56.goodstaxiowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** Gold beans: the bean detail and the prize records, page by page, and their empty states; earning them by certifying. */
@RunWith(RobolectricTestRunner.class)
public class GoldBeanTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Order 1 places Screens inside the default-ordered BackendRule, so the server it is given is
     * already running when Screens applies.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /**
     * Builds n records in insertion order. For i = 0 the record has description "发货奖励0" and amount
     * "+1". i % 9 + 1 keeps the appended day digit between 1 and 9.
     */
    private static List<Map<String, Object>> records(int n) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("description", "发货奖励" + i);
            record.put("date", "2024-05-0" + (i % 9 + 1));
            record.put("amount", "+" + (i + 1));
            list.add(record);
        }
        return list;
    }

    @Test
    public void beanDetailListsTheRecordsAndLoadsTheNextPage() {
        // Twelve records are seeded under the party that Screens signs in as, so the detail list
        // has data to show.
        server.backend.ehuodi.beanRecords.put(screens.party, records(12));
        GoldBeenDetailActivity activity = screens.open(GoldBeenDetailActivity.class);
        ListView list = activity.findViewById(R.id.smlv_gold_detail);
        // The adapter counts header and footer views as well, so the list has loaded only when its
        // count exceeds those two counts.
        BackendRule.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row sits right after the header views. A fresh row is built from the
        // adapter rather than read from the screen.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("发货奖励0", ((TextView) row.findViewById(R.id.tv_minus_been)).getText().toString());
        assertEquals("+1", ((TextView) row.findViewById(R.id.tv_plus_been)).getText().toString());

        // Asks the presenter for page 1 directly. Afterwards the data rows, with headers and
        // footers left out, must add up to exactly the 12 seeded records.
        activity.presenter.loadPage(activity, 1, true);
        BackendRule.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
    }

    @Test
    public void certifyingToEarnBeansOpensTheRealNameForm() {
        EarnGoldBeenActivity earn = screens.open(EarnGoldBeenActivity.class);
        earn.findViewById(R.id.tv_to_zhengjian).performClick();
        // getNextStartedActivity reads the intent that the click started, so the real-name form is
        // checked without launching it.
        assertEquals(RealNameAuth.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prizeRecordsWithNoneShowTheEmptyNote() {
        // No prize records are seeded here, so the backend answers with none.
        GoldPrizeRecordActivity activity = screens.open(GoldPrizeRecordActivity.class);
        View none = activity.findViewById(R.id.fl_prize_draw_none_note);
        BackendRule.idleUntil(() -> none.getVisibility() == View.VISIBLE);
    }
}
