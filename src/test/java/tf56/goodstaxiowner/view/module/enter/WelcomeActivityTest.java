package tf56.goodstaxiowner.view.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.rpc.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf56.goodstaxiowner.Launcher;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;

/** Where the splash goes once the video was seen (a first run is StartTest's). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void videoSeen() {
        shadowOf(app).grantPermissions(PermissionConstants.WELCOME_PERMISSIONS);
        UserSession.putBoolean(app, "tag_admin", true);
    }

    private String nextScreen() throws InterruptedException {
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        return Launcher.nextScreen(app).getComponent().getClassName();
    }

    @Test
    public void noBoundCityGoesToTheCityChoice() throws Exception {
        assertEquals(SelectedCityActivity.class.getName(), nextScreen());
    }

    @Test
    public void aBoundCityGoesHome() throws Exception {
        UserSession.putString(app, "selectedentitycode", "E1");
        assertEquals(HomeActivity_.class.getName(), nextScreen());
    }

    @Test
    public void aStoredLoginLogsInAndGoesHome() throws Exception {
        UserSession.putString(app, "outo_login", "outo_login");
        assertEquals(HomeActivity_.class.getName(), nextScreen());
        assertTrue(UserSession.getBoolean(app, UserSession.LOGIN_FLAG_KEY));
    }
}
