/*
 * Process-wide registry of activities keyed by name, used to finish every registered activity at
 * once.
 */
package tf56.goodstaxiowner.view.device;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityStack {

    private static Map<String, Activity> activities = new HashMap<String, Activity>();

    public static void finishAll() {
        for (Activity activity : activities.values()) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Registering under a name already in use replaces the earlier activity.
     */
    public static void register(Activity activity, String name) {
        activities.put(name, activity);
    }
}
