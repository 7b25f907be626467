package com.draleno.module.rpc.callback;

import android.app.Activity;

/**
 * An ApiCallback owned by an Activity.
 */
public class ActivityCallback<T> extends ApiCallback<T> {
    public ActivityCallback(Activity activity) {
        super(activity);
    }
}
