/*
 * Tracks the app's live activities through Android lifecycle callbacks once this singleton is
 * registered with the Application. onActivityCreated adds each activity to a set keyed by its
 * class name and onActivityDestroyed removes it, so the map holds activities that were created and
 * not yet destroyed. finishAll and finishAllExcept walk those sets and call finish(). Two fields,
 * overwritten by the callbacks, keep the most recently created or resumed activity and the
 * currently resumed one.
 */
package com.draleno.module.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    Logger logger = LoggerFactory.getLogger("ActivityLifecycle");
    static String processName = DeviceUtils.getProcessName(BaseApplication.getInstance());
    String tag = "";
    long startTime = System.currentTimeMillis();
    /**
     * Set on every create and resume and not cleared on destroy, so it can still refer to an
     * activity that has finished.
     */
    Activity lastActivity;
    /**
     * Non-null only between onActivityResumed and the next onActivityPaused.
     */
    Activity resumedActivity;
    private static ActivityTracker instance;

    private ActivityTracker() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    @NonNull
    private Set<Activity> getActivitiesOf(@NonNull Activity activity) {
        return getActivitiesOf(activity.getClass());
    }

    /**
     * A lookup creates and stores an empty set when none exists, so even read-only calls add a map
     * entry; entries are emptied but never removed. Copy-on-write sets let callers iterate while
     * destroy callbacks remove members.
     */
    @NonNull
    public Set<Activity> getActivitiesOf(@NonNull Class<?> activityClass) {
        String className = activityClass.getName();
        Set<Activity> activities = this.activitiesByClass.get(className);
        if (activities == null) {
            activities = new CopyOnWriteArraySet<>();
            this.activitiesByClass.put(className, activities);
        }
        return activities;
    }

    private Map<String, Set<Activity>> activitiesByClass = new ConcurrentHashMap<>();

    /**
     * Exclusion compares by reference, not equals(), and a null or empty array finishes
     * everything; with activities A, B and home, finishAllExcept(home) finishes A and B.
     */
    public void finishAllExcept(@NonNull Activity... excludedActivities) {
        // 所有的activity集合
        for (String s : activitiesByClass.keySet()) {
            Set<Activity> activities = activitiesByClass.get(s);
            for (Activity a : activities) {
                if (excludedActivities != null && excludedActivities.length > 0) {
                    boolean excluded = false;
                    for (Activity excepted : excludedActivities) {
                        if (a == excepted) {
                            excluded = true;
                            break;
                        }
                    }
                    if (!excluded) {
                        // 关闭
                        a.finish();
                    }
                } else {
                    a.finish();
                }

            }
        }
    }

    public Activity getLastActivity() {
        return lastActivity;
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    public void finishAll() {
        for (final String s : this.activitiesByClass.keySet()) {
            Set<Activity> activities = this.activitiesByClass.get(s);
            for (Activity a : activities) {
                // finish() does not remove the activity here; removal comes later in
                // onActivityDestroyed, while this loop iterates the set's snapshot.
                a.finish();
            }
        }
    }

    /**
     * Returns the live map, so changes made by callers affect the tracker.
     */
    public Map<String, Set<Activity>> getActivityMap() {
        return activitiesByClass;
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        Activity activity1 = activity;
        getActivitiesOf(activity1).add(activity1);
        lastActivity = activity;
    }

    @Override
    public void onActivityStarted(final Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastActivity = activity;
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {


    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        getActivitiesOf(activity).remove(activity);
    }
}
