package tf56.goodstaxiowner.view.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;
import com.midario.AppHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

/** The home shell: its three ordering tabs (whole truck, part load, enterprise) behind one pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        AppHelper.init(RuntimeEnvironment.getApplication());
        Result login = new Result();
        login.setPartyid("p1");
        login.setApp_stoken("t1");
        UserSession.putObject(RuntimeEnvironment.getApplication(), "resultkey", login);
    }

    @Test
    public void theTabsTurnThePages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertSame(home, HomeActivity.showLoading2());
        ViewPager pages = home.findViewById(R.id.home_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(HomeActivity.PAGE_HOLE, pages.getCurrentItem());
        home.findViewById(R.id.home_tab_single).performClick();
        assertEquals(HomeActivity.PAGE_SINGLE, pages.getCurrentItem());
        home.findViewById(R.id.home_tab_enterprise).performClick();
        assertEquals(HomeActivity.PAGE_ENTERPRISE, pages.getCurrentItem());
    }
}
