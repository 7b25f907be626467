package com.draleno.module.common.base;

import android.app.Application;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.SaveDataUtil;

/**
 * Application base of the common module. It holds the process-wide instance that the common
 * utilities read, opens the shared preferences behind SaveDataUtil and registers ActivityTracker,
 * which only sees activities while it is registered.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SaveDataUtil.initPrefs(this);
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
