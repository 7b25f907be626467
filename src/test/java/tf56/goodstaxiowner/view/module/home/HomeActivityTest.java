/*
 * Robolectric tests for HomeActivity, opened through the Screens rule over a BackendRule backend.
 * They click the tabs and check which pager page is current, then open the drawer and check which
 * activity each drawer entry starts. The drawer entry's target depends on the login flag that
 * UserSession holds. Starts are read back one at a time from the activity's shadow.
 */
package tf56.goodstaxiowner.view.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.draleno.module.rpc.BackendRule;
import com.midario.AppHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.module.ModuleItem;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.MyMessageActivity;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** The home shell: its three ordering tabs (whole truck, part load, enterprise) behind one pager, and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Order 1 nests this rule inside the backend rule, which keeps the default order, so the
     * backend is up before any screen opens and is torn down after the screens close.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /**
     * Runs before every test, so AppHelper holds the application Robolectric made for that test.
     */
    @Before
    public void startEventLog() {
        AppHelper.init(RuntimeEnvironment.getApplication());
    }

    private HomeActivity open() {
        return screens.open(HomeActivity_.class);
    }

    @Test
    public void theTabsTurnThePages() {
        HomeActivity home = open();
        // The static accessor is expected to hand back the very instance just opened, not a copy
        // or an earlier home.
        assertSame(home, HomeActivity.showLoading2());
        ViewPager pages = home.findViewById(R.id.home_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        // The pager starts on PAGE_HOLE, and each tab click below moves its current item without
        // any swipe.
        assertEquals(HomeActivity.PAGE_HOLE, pages.getCurrentItem());
        home.findViewById(R.id.home_tab_single).performClick();
        assertEquals(HomeActivity.PAGE_SINGLE, pages.getCurrentItem());
        home.findViewById(R.id.home_tab_enterprise).performClick();
        assertEquals(HomeActivity.PAGE_ENTERPRISE, pages.getCurrentItem());
    }

    @Test
    public void theDrawerSendsAVisitorToLogInAndOpensAnOwnersScreens() {
        HomeActivity home = open();
        home.findViewById(R.id.home_menu).performClick();
        DrawerLayout drawer = home.findViewById(R.id.home_drawer_layout);
        // Sixty steps of 16 ms give about 960 ms of looper time, and computeScroll after each step
        // advances the drawer's settle; without it the drawer stays mid-slide and isDrawerOpen is
        // false.
        for (int frame = 0; frame < 60; frame++) { // no frames are drawn here: slide it as drawing does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.drawer_user).performClick();
        // getNextStartedActivity consumes the intent it returns, so the next check sees only the
        // start that follows the next click.
        assertEquals(VCodeLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Setting the flag on the running home changes where the same entry leads, without
        // reopening the activity.
        UserSession.putBoolean(home, UserSession.LOGIN_FLAG_KEY, true);
        home.findViewById(R.id.drawer_user).performClick();
        assertEquals(UserInfoActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ListView rows = home.findViewById(R.id.drawer_modules);
        assertEquals("消息中心", ((ModuleItem) rows.getItemAtPosition(2)).getTitle());
        // The row view is built fresh for position 2 and passed with position and id 2; the title
        // check above ties that position to the module expected.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(MyMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
