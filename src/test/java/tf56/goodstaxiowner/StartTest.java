/*
 * Checks the start the Launcher walks through. The application must be a TfApplication, and the
 * manifest's launcher activity must be the splash screen. The splash's version line must read
 * V1.0, and a first run must route on to the video screen. The routing check reuses
 * Launcher.nextScreen, so the splash has to start its next activity within that helper's wait
 * window, or the test gets null and fails.
 */
package tf56.goodstaxiowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf56.goodstaxiowner.view.module.enter.WelcomeActivity_;
import tf56.goodstaxiowner.view.module.home.VideoActivity_;

/** The start as the launcher runs it: the app, its launcher activity, the splash routing on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void theLauncherActivityShowsTheSplashAndAFirstRunGoesOnToTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TfApplication);
        // Grants every permission the manifest requests before the splash is built, so the start
        // runs as it would for a user who has allowed all of them.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity_.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity_.class, launch).setup().get();
        assertEquals("版本号: V1.0", ((TextView) splash.findViewById(R.id.version_txt)).getText().toString());

        Intent next = Launcher.nextScreen(app);
        assertEquals(VideoActivity_.class.getName(), next.getComponent().getClassName());
        // Reading isFinishing straight after the route could still see false, so the test polls
        // until the splash reports it.
        BackendRule.idleUntil(splash::isFinishing); // it finishes after starting the video, on its own thread
    }
}
