/*
 * Shows ServerCostDialog with one order's fee info, then types into its cost field with
 * virtual-keyboard key events. It checks that the commit button is disabled while the field is
 * empty and enabled once digits are in.
 */
package tf56.goodstaxiowner.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.ServerCostInfo;

/** The service-fee entry: 提交 waits for an amount, a whole number of yuan as the commit reads it. */
@RunWith(RobolectricTestRunner.class)
public class ServerCostDialogTest {

    @Test
    public void submitWaitsForAnAmountAndTheFieldTakesNoDecimalPoint() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServerCostDialog fee = new ServerCostDialog(host, "test");
        fee.showOrderInfo(new ServerCostInfo("HUODI1", "司机申请服务费30元"));
        // The test reads fee.dialog and fee.costInput as fields directly, so it depends on them
        // being visible from this package.
        View submit = fee.dialog.findViewById(R.id.bt_commit);
        assertFalse(submit.isEnabled());

        // Real key events go through the field's key handling. Typing "12.5" leaves "125": the '.'
        // is rejected and the digits on either side join.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12.5".toCharArray())) {
            fee.costInput.dispatchKeyEvent(key);
        }
        assertEquals("125", fee.costInput.getText().toString());
        assertTrue(submit.isEnabled());
    }
}
