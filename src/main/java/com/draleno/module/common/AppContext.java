/*
 * Exposes the application singleton as a Context for code that has none at hand.
 */
package com.draleno.module.common;

import android.content.Context;

import com.draleno.module.common.base.BaseApplication;

public class AppContext {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
