/*
 * Two Robolectric tests build VideoActivity_ through its full start with setup(), then check the
 * session key it writes, the activity its button starts and that a quick second tap starts nothing
 * more.
 */
package tf56.goodstaxiowner.view.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;

/** The first-run video: once seen the splash skips it; its button moves on to the city choice. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void theVideoIsMarkedSeenAndItsButtonOpensTheCityChoice() {
        Activity video = Robolectric.buildActivity(VideoActivity_.class).setup().get();
        // setup() runs create through resume, so the key has to be written by then.
        assertTrue(UserSession.hasSessionKey(video, "tag_admin"));

        video.findViewById(R.id.btn_to_guide).performClick();

        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(SelectedCityActivity.class.getName(), next.getComponent().getClassName());
        // The button both starts the city choice and finishes the video.
        assertTrue(video.isFinishing());
    }

    @Test
    public void aSecondTapOnTheSameButtonWithin800msIsDropped() {
        Activity video = Robolectric.buildActivity(VideoActivity_.class).setup().get();
        View button = video.findViewById(R.id.btn_to_guide);
        // The two clicks fall well within 800 ms of real time; the first intent is consumed by
        // getNextStartedActivity, so a null second read means only one start was made.
        button.performClick();
        button.performClick();
        assertNotNull(shadowOf(video).getNextStartedActivity());
        assertNull(shadowOf(video).getNextStartedActivity());
    }
}
