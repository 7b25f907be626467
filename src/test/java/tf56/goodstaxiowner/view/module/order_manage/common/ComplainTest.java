/*
 * Opens ComplainActivity with a tradenumber extra, submits once with no reason and again with the
 * second reason chosen, then follows the started intent into ComplainDetailActivity. The backend's
 * complaints map, keyed by trade number, is empty after the first submit and holds the reason
 * after the second.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** Complaint: a reason is sent for the trade, the detail shows it as submitted. */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Test
    public void complaintIsSentAndItsDetailShowsItSubmitted() {
        Intent intent = new Intent().putExtra("tradenumber", "HUODI1001");
        ComplainActivity activity = screens.open(ComplainActivity.class, intent);

        // Submitting with no reason stores nothing, so no complaint exists yet for HUODI1001.
        activity.getTitleBar().rightButton.performClick();
        assertNull(server.backend.ehuodi.complaints.get("HUODI1001"));

        ((RadioButton) activity.findViewById(R.id.complain_reson2)).setChecked(true);
        activity.getTitleBar().rightButton.performClick();
        // Once the complaint is stored, the screen finishes and starts the detail screen, whose
        // recorded intent is opened by hand below.
        BackendRule.idleUntil(activity::isFinishing);
        Map<String, Object> complaint = server.backend.ehuodi.complaints.get("HUODI1001");
        assertEquals("司机未按时到达", complaint.get("reason"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        ComplainDetailActivity detail = screens.open(ComplainDetailActivity.class, next);
        // The detail shows 提交成功 and the same reason that was stored.
        assertEquals("提交成功", ((TextView) detail.findViewById(R.id.complain_success_txt)).getText().toString());
        assertEquals("司机未按时到达", ((TextView) detail.findViewById(R.id.complain_detail_reson_txt)).getText().toString());
    }
}
