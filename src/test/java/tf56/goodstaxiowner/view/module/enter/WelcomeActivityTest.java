/*
 * Starts the splash WelcomeActivity_ with its permissions granted and tag_admin set, then asks
 * Launcher.nextScreen where it went. Without a bound entity code it goes to city selection, and
 * with one it goes home. A splash destroyed right after create goes nowhere. A stored login goes
 * home, and home then refreshes the stored token.
 */
package tf56.goodstaxiowner.view.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.wangyixiaomi.util.FlagStore;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tf56.goodstaxiowner.Launcher;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;

/** Where the splash goes once the video was seen (a first run is StartTest's). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Supplies the backend in which the auto-login test registers its account.
     */
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Permissions are granted before the splash starts, so none are left to request, and tag_admin
     * is stored true, as GuidepageActivity does once it is shown.
     */
    @Before
    public void videoSeen() {
        shadowOf(app).grantPermissions(PermissionConstants.WELCOME_PERMISSIONS);
        UserSession.putBoolean(app, "tag_admin", true);
    }

    /**
     * Runs the splash through setup and returns the class name of the screen Launcher recorded; if
     * none was recorded, getComponent is called on null and throws.
     */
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
        // A stored selectedentitycode is the only difference from the previous test, and it turns
        // the destination into home.
        UserSession.putString(app, "selectedentitycode", "E1");
        assertEquals(HomeActivity_.class.getName(), nextScreen());
    }

    @Test
    public void aSplashLeftAtOnceOpensNothingAfterIt() throws Exception {
        // create then destroy, with no start or resume in between; nextScreen must then be null.
        Robolectric.buildActivity(WelcomeActivity_.class).create().destroy(); // Back as it shows
        assertNull(Launcher.nextScreen(app));
    }

    @Test
    public void aStoredLoginLogsInGoesHomeAndRefreshesItsToken() throws Exception {
        // Registers a 个人 account on the backend and keeps its starting token, so the later refresh
        // can be detected.
        Map<String, String> account = ProfileLogin.as(server.backend, "13900000001", "个人");
        String stored = account.get("app_stoken");
        // Both values are written before the splash starts, so it finds the stored login and the
        // city when it runs.
        UserSession.putString(app, "outo_login", "outo_login");
        UserSession.putString(app, "selectedcitycode", "330100");
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        Intent home = Launcher.nextScreen(app);
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // The session is already marked logged in before home opens.
        assertTrue(UserSession.getBoolean(app, UserSession.LOGIN_FLAG_KEY));

        // Home is launched with the recorded intent, and the test waits until the stored token
        // differs from the account's starting one.
        ActivityController<HomeActivity_> screen = Robolectric.buildActivity(HomeActivity_.class, home).setup();
        BackendRule.idleUntil(() -> !stored.equals(UserSession.getLoginResult().getApp_stoken()));
        assertEquals(account.get("app_stoken"), UserSession.getLoginResult().getApp_stoken());
        // The refreshed token must also reach FlagStore.appToken.
        assertEquals("online chat asks with the refreshed login", account.get("app_stoken"), FlagStore.appToken);
        // Destroying home ends the screen, including any work it left running, before the next
        // test.
        screen.destroy();
    }
}
