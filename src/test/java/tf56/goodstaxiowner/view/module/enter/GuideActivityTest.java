/*
 * Covers three guide screens. In GuideActivity, taps on the root view move through the pages. Page
 * four shows the last-page controls, repeat returns to page one, and go-home posts a
 * homeShowDialog FleetEvent and finishes. SendGuideActivity clears its flag and finishes on one
 * tap, and GuidepageActivity marks itself seen and opens the code login from its last page.
 */
package tf56.goodstaxiowner.view.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.GuidepageActivity;
import tf56.goodstaxiowner.vo.FleetEvent;

/** The guides: the four-page start guide, the one-page send guide and the three-page guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Holds the last FleetEvent received while this test object is registered on the default
     * EventBus.
     */
    private FleetEvent<?> posted;

    /**
     * EventBus finds this handler through the annotation; the test registers only around the
     * go-home click, so events from other moments are not captured.
     */
    @Subscribe
    public void onEvent(FleetEvent<?> event) {
        posted = event;
    }

    @Test
    public void theStartGuidePagesToItsLastPageAndLeavesForHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View pages = guide.findViewById(R.id.rl_guide);
        // Three taps move from page 1 to page 4.
        pages.performClick();
        pages.performClick();
        pages.performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_4).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_last).getVisibility());

        // Repeat returns to page 1 and hides the last-page controls, so three more taps are needed
        // to reach go-home again.
        guide.findViewById(R.id.iv_repeat).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_1).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_last).getVisibility());

        pages.performClick();
        pages.performClick();
        pages.performClick();
        // posted is asserted right after unregistering, so the event has to be delivered while the
        // click runs, between register and unregister, or it stays null.
        EventBus.getDefault().register(this);
        guide.findViewById(R.id.iv_go_home).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(FleetEvent.Message.homeShowDialog, posted.message);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aTapOnTheSendGuideClearsItsFlag() {
        // The flag is set to true first, so the tap clearing it to false can be seen.
        UserSession.putBoolean(RuntimeEnvironment.getApplication(), "new_send_guides", true);
        SendGuideActivity guide = Robolectric.buildActivity(SendGuideActivity.class).setup().get();
        guide.findViewById(R.id.rl_send_guide).performClick();
        assertFalse(UserSession.getBoolean(guide, "new_send_guides"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theThreePageGuideMarksItselfSeenAndItsLastPageOpensTheLogin() {
        GuidepageActivity guide = Robolectric.buildActivity(GuidepageActivity.class).setup().get();
        // Just opening the three-page guide stores tag_admin as true.
        assertTrue(UserSession.getBoolean(guide, "tag_admin"));
        ViewPager pager = guide.findViewById(R.id.house_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Idling the looper after the jump to page 2 lets the pager settle before its child is
        // tapped.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes to the pager's first child view, and the login must start from it while the
        // guide finishes.
        pager.getChildAt(0).performClick();
        assertEquals(VCodeLoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
