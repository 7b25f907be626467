package com.draleno.module.common.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities, a support FragmentActivity so that screens can hold support
 * fragments.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * False once the activity is finishing or destroyed, so delayed work can drop its result.
     */
    public boolean canContinue() {
        return !isFinishing() && !isDestroyed();
    }
}
