package tf56.goodstaxiowner.view.module.order_manage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.draleno.module.rpc.BackendRule;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;

/**
 * Opens screens for a test and destroys them after it, so that none stays on the event bus. Made
 * with the backend ({@code @Rule(order = 1) ... new Screens(server)}, inside the backend's rule), it
 * first logs a personal owner in, whose partyid is {@link #party}.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final BackendRule server;
    public String party;

    public Screens() {
        this(null);
    }

    public Screens(BackendRule server) {
        this.server = server;
    }

    @Override
    protected void before() {
        if (server != null) {
            party = ProfileLogin.as(server.backend, "13800000001", "个人").get("partyid");
        }
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /**
     * Starts the screen that an intent names as Android does (Robolectric applies no launch
     * mode): an opened one whose manifest entry is singleTask gets the intent (onNewIntent); any
     * other opens anew.
     */
    public Activity start(Intent intent) throws PackageManager.NameNotFoundException, ClassNotFoundException {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (ActivityController<?> screen : opened) {
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && !screen.get().isFinishing()
                    && screen.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                screen.newIntent(intent);
                return screen.get();
            }
        }
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Hands an opened screen a new intent, as a singleTop screen gets one. */
    public void newIntent(Activity screen, Intent intent) {
        controllerOf(screen).newIntent(intent);
    }

    /** Brings an opened screen back to the front, as when a screen it opened has closed. */
    public void resume(Activity screen) {
        controllerOf(screen).pause().resume();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> opened : this.opened) {
            if (opened.get() == screen) {
                return opened;
            }
        }
        return null;
    }

    @Override
    protected void after() {
        BackendRule.settle();
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }
}
