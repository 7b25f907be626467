/*
 * Checks BaseDialog.Builder's button contract. A positive listener that returns true keeps the
 * dialog showing, and one that returns false dismisses it. A negative button with a null listener
 * closes the dialog. The same dialog is shown again after being dismissed, so it must work for a
 * second show.
 */
package com.draleno.module.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.draleno.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buttonReturningTrueKeepsTheDialogOpenAndFalseClosesIt() {
        // A one-element array lets the anonymous listener read a value that the test changes
        // between clicks.
        final boolean[] keepOpen = {true};
        ConfigurableDialog dialog = new BaseDialog.Builder(activity, false).setTitle("提示").setMessage("m")
                .addNegativeButton("取消", null)
                .addPositiveButton("确定", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        return keepOpen[0];
                    }
                }).create();
        dialog.show();
        View positive = dialog.findViewById(R.id.dialog_positive_button_id);
        positive.performClick();
        assertTrue(dialog.isShowing());
        // The same click now returns false, which should dismiss the dialog.
        keepOpen[0] = false;
        positive.performClick();
        assertFalse(dialog.isShowing());

        // Shows the dismissed dialog again to check that the negative button closes it when no
        // listener is given.
        dialog.show();
        dialog.findViewById(R.id.dialog_negative_button_id).performClick();
        assertFalse(dialog.isShowing());
    }
}
