/*
 * Lets the dialog helper reach the screen and report confirmed dialogs.
 */
package com.draleno.module.weixin.ui;

import android.app.Activity;

public interface PayView{

    void onDialogConfirmed();

    Activity getActivity();
}
