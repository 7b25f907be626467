/*
 * Covers one activity in two modes, chosen by the "real_name" extra: "real_name" edits the account
 * name and "feed_back" sends feedback. @Before logs in a fresh account for each test. That login
 * map later shows the saved name, so the test reads the save from account. The tests check
 * trimming, the result intent, the feedback content and the refusals for empty or blank input,
 * which leave the page open and send nothing.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.draleno.module.rpc.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;

/** Editing the name and sending product feedback (RealNameActivity_, both modes). */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Read after saving: "realname" in this map reflects what the backend stored.
     */
    private Map<String, String> account;

    @Before
    public void logIn() {
        account = ProfileLogin.as(server.backend, "13900000001", "个人");
    }

    private Activity open(String mode) {
        // In name mode the extra's key and value are both "real_name".
        Intent intent = new Intent().putExtra("real_name", mode);
        return Robolectric.buildActivity(RealNameActivity_.class, intent).setup().get();
    }

    @Test
    public void anEditedNameIsSavedAndHandedBack() {
        Activity activity = open("real_name");
        ((EditText) activity.findViewById(R.id.realnameinput)).setText(" 王五 ");
        // The input has spaces around the name, and the check below expects them trimmed.
        activity.findViewById(R.id.submit_btn).performClick();
        // The save is asynchronous; the activity finishes only after its answer, so finishing
        // marks the point to check.
        BackendRule.idleUntil(activity::isFinishing);

        assertEquals("王五", account.get("realname"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("王五", shadowOf(activity).getResultIntent().getStringExtra("real"));
    }

    @Test
    public void feedbackIsSentWithThePhonesPrefix() {
        Activity activity = open("feed_back");
        ((EditText) activity.findViewById(R.id.feedback_info)).setText("路线规划很好用");
        activity.findViewById(R.id.submit_btn).performClick();
        BackendRule.idleUntil(activity::isFinishing);

        Map<String, String> sent = server.backend.ehuodi.feedbacks.get(0);
        // Only the ending is checked, because the text before "#" comes from the phone.
        assertTrue(sent.get("content").endsWith("#路线规划很好用"));
        assertEquals(account.get("partyid"), sent.get("partyid"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldShowsItsMessageAndSendsNothing() {
        Activity name = open("real_name");
        name.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        Activity feedback = open("feed_back");
        ((EditText) feedback.findViewById(R.id.feedback_info)).setText("   ");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        assertFalse(name.isFinishing() || feedback.isFinishing());
        // Neither refused submit sent anything, so the feedback list is still empty.
        assertTrue(server.backend.ehuodi.feedbacks.isEmpty());
    }

    @Test
    public void aBlankNameIsRefusedAndKeepsThePageOpen() {
        Activity activity = open("real_name");
        ((EditText) activity.findViewById(R.id.realnameinput)).setText("   ");
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
