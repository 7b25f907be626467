/*
 * Tests personal verification in RealNameAuth. Each test logs in a personal account. open() clears
 * the cached "authkey", builds the form and waits until the party info it asks for has arrived.
 * submit() fills the name and number, can deliver both photo sides through the chooser's bus
 * event, and taps finish. The tests cover a successful submission, which locks the form; a
 * returned card, whose status must not overlap the photos; a malformed number and a resubmit
 * without new photos, both refused; and typing before the status arrives.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draleno.module.rpc.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.Photos;
import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;
import tf56.goodstaxiowner.vo.FleetEvent;

/** Personal real-name verification (RealNameAuth): the ID number is checked, both sides uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Party id of the logged-in account, used to find the record the backend keeps for its
     * verification.
     */
    private String partyid;
    /**
     * The form under test; open() replaces it, so each open starts a fresh form.
     */
    private RealNameAuth form;

    @Before
    public void logIn() {
        partyid = ProfileLogin.as(server.backend, "13900000004", "个人").get("partyid");
    }

    private void open() {
        UserSession.remove(RuntimeEnvironment.getApplication(), "authkey"); // so that the wait is for this form's answer
        form = Robolectric.buildActivity(RealNameAuth.class).setup().get();
        // UserSession.getPartyInfo() becomes non-null once the form's status request has been
        // answered.
        BackendRule.idleUntil(() -> UserSession.getPartyInfo() != null);
    }

    /** Fills the form, takes both sides as the ID-card chooser hands them over (if asked), submits. */
    private void submit(String name, String idNumber, boolean photos) {
        ((EditText) form.findViewById(R.id.auth_realname)).setText(name);
        ((EditText) form.findViewById(R.id.idcard_number)).setText(idNumber);
        // When photos is false, no sides are delivered and the form keeps whatever state it opened
        // with.
        if (photos) {
            HashMap<String, String> sides = new HashMap<>();
            sides.put(IDCardChooseActivity.frontIdKey, Photos.photo("front.jpg"));
            sides.put(IDCardChooseActivity.backIdKey, Photos.photo("back.jpg"));
            EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.chooseIdCard, sides));
        }
        form.findViewById(R.id.realname_finish_btn).performClick();
    }

    @Test
    public void theIdCardGoesForReviewAndTheFormLocks() {
        open();
        submit("李四", "110101199003074514", true);
        // Finish only opens a confirmation, and its positive button sends the submission.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
        Button finish = form.findViewById(R.id.realname_finish_btn);
        BackendRule.idleUntil(() -> "审核中...".equals(finish.getText().toString()));

        // A plain get is enough here: the button text changed only after the backend had stored
        // the record.
        Map<String, String> sent = server.backend.upload.auth.get(partyid);
        assertEquals("审核中", sent.get("idcardauthstatus"));
        assertEquals("李四", sent.get("realname"));
        assertEquals("110101199003074514", sent.get("certificatenumber"));
        assertEquals("front.jpg", sent.get("idcardimageurl"));
        assertEquals("back.jpg", sent.get("idcardimagebackurl"));
        // After submission the name field is disabled, so the form cannot be edited while under
        // review.
        assertFalse(form.findViewById(R.id.auth_realname).isEnabled());
    }

    /**
     * Screen rectangle of a laid-out view. Rect.intersects is strict, so views that only share an
     * edge, like (0,0,100,50) and (0,50,100,150), do not count as overlapping.
     */
    static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aReturnedCardShowsItsStatusClearOfThePhotosAndAMalformedNumberOrNoNewPhotosAreRefused() {
        // The card is marked 已退回 before opening, so the form starts in its returned state.
        server.backend.upload.review(partyid, "idcardauthstatus", "已退回");
        open();
        View status = form.findViewById(R.id.real_status);
        // A width above zero shows the status has been laid out, so the boxes compared next are
        // real.
        BackendRule.idleUntil(() -> status.getWidth() > 0); // 已退回 and its reason, drawn clear of the two photos
        for (int word : new int[] {R.id.real_status, R.id.tv_back_reason}) {
            for (int photo : new int[] {R.id.real_bigpic, R.id.real_bigpic_fm}) {
                assertFalse(Rect.intersects(box(form.findViewById(word)), box(form.findViewById(photo))));
            }
        }
        // This number has 19 characters, one more than an 18-character ID number, so the form
        // answers with a format toast.
        submit("李四", "11010119900307451X1", true);
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());

        // Reopened so the second case starts from a fresh form, not one holding the refused input.
        open();
        // A valid number without new photos is refused while the card stays returned, and the
        // stored status is left at 已退回.
        submit("李四", "110101199003074514", false);
        assertEquals("请重新上传身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("已退回", server.backend.upload.auth.get(partyid).get("idcardauthstatus"));
    }

    @Test
    public void theNameCanBeTypedBeforeTheCardsStatusArrives() {
        UserSession.remove(RuntimeEnvironment.getApplication(), "authkey");
        // create() alone leaves the status request unanswered, so the form is checked in the state
        // before it arrives.
        form = Robolectric.buildActivity(RealNameAuth.class).create().get(); // its status is asked for, not yet answered
        ((EditText) form.findViewById(R.id.auth_realname)).setText("李四");
        // Typing is allowed, but finish is not clickable until the status has arrived.
        assertFalse(form.findViewById(R.id.realname_finish_btn).isClickable());
        // Waiting for the answer lets the pending request finish within this test.
        BackendRule.idleUntil(() -> UserSession.getPartyInfo() != null);
    }
}
