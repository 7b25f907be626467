package com.draleno.module.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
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
        keepOpen[0] = false;
        positive.performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.dialog_negative_button_id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelableAndGravityApply() {
        ConfigurableDialog fixed = new BaseDialog.Builder(activity, true).setCancelable(false)
                .setMessage("m").setGravity(Gravity.BOTTOM).create();
        fixed.show();
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());
        assertEquals(Gravity.BOTTOM, fixed.getWindow().getAttributes().gravity);
        assertEquals(View.GONE, fixed.findViewById(R.id.dialog_buttons_layout).getVisibility());

        ConfigurableDialog cancelable = new BaseDialog.Builder(activity).setMessage("m").create();
        cancelable.show();
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }
}
