/*
 * Tells a listener when a view is shown, hidden or switched to another mode.
 */
package com.draleno.module.loginmodule.ui;

public interface ViewStateListener {

    public void onShow();
    public void onHide();

    public void onModeChanged(int index);
}
