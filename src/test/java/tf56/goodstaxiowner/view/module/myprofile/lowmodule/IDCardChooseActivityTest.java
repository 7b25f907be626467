/*
 * Tests the ID-card chooser. chooseFromAlbum fills each side through the source dialog and a faked
 * album result. The submit button becomes clickable only once both sides are set, and the pair is
 * then posted on EventBus to a subscriber that plays the real-name form. chooseFromAlbum is
 * package-visible and EnterpriseRealNameAuthenticationTest reuses it. The default bus is static,
 * so the subscriber is registered before the submit and unregistered at the end.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.myprofile.Photos;
import tf56.goodstaxiowner.vo.FleetEvent;

/** The ID-card photo chooser: both sides from the album, handed back to the real-name form. */
@RunWith(RobolectricTestRunner.class)
public class IDCardChooseActivityTest {

    /** The real-name form's side: it takes the chosen sides from the bus. */
    public static class Form {
        /**
         * Holds each delivered map in arrival order; the test reads only the first.
         */
        final List<HashMap<String, String>> chosen = new ArrayList<>();

        /**
         * With EventBus's default posting thread mode, the map is recorded during the submit click
         * itself, so no looper idling is needed before reading it.
         */
        @Subscribe
        public void onEventMainThread(FleetEvent<HashMap<String, String>> event) {
            chosen.add(event.getData());
        }
    }

    /** Taps a side, takes the album in the source menu and returns the photo from the album. */
    static void chooseFromAlbum(Activity chooser, int side, String photo) {
        // side is the id of the side's image view, and tapping it opens the source menu.
        chooser.findViewById(side).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_galley_select).performClick();
        // The album is started for result; the helper takes that record and answers RESULT_OK with
        // the photo under "filePath", the extra the chooser reads.
        ShadowActivity.IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo));
    }

    @Test
    public void bothSidesAreChosenThenHandedToTheForm() {
        Form form = new Form();
        EventBus.getDefault().register(form);
        // The description carries a trailing ";", and the label is expected to show the text
        // without it.
        Intent intent = new Intent().putExtra(IDCardChooseActivity.descriptionExtra, "照片模糊;");
        Activity chooser = Robolectric.buildActivity(IDCardChooseActivity.class, intent).setup().get();
        assertEquals("照片模糊", ((TextView) chooser.findViewById(R.id.tv_description)).getText().toString());

        String front = Photos.photo("front.jpg"), back = Photos.photo("back.jpg");
        chooseFromAlbum(chooser, R.id.iv_zm_idcard, front);
        // With only the front chosen, the submit button stays unclickable.
        assertFalse(chooser.findViewById(R.id.btn_uploading_sfz_submit).isClickable());
        chooseFromAlbum(chooser, R.id.iv_fm_idcard, back);
        assertTrue(chooser.findViewById(R.id.btn_uploading_sfz_submit).isClickable());
        chooser.findViewById(R.id.btn_uploading_sfz_submit).performClick();

        assertEquals(front, form.chosen.get(0).get(IDCardChooseActivity.frontIdKey));
        assertEquals(back, form.chosen.get(0).get(IDCardChooseActivity.backIdKey));
        assertTrue(chooser.isFinishing());
        // Unregistering keeps later posts of chooseIdCard in other tests from reaching this Form.
        EventBus.getDefault().unregister(form);
    }
}
