/*
 * Shows CheckPermissionDialog over a Robolectric activity, clicks its confirm button and then its
 * cancel button, and after each click checks the intent started, whether the prompt is still
 * showing, whether the activity is finishing and the latest toast.
 */
package tf56.goodstaxiowner.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tf56.goodstaxiowner.R;

@RunWith(RobolectricTestRunner.class)
public class CheckPermissionDialogTest {

    @Test
    public void cancelFinishesWithAToastAndConfirmOpensThePermissionSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPermissionDialog prompt = new CheckPermissionDialog(activity);
        prompt.showDialog();
        assertTrue(prompt.isDialogShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // Confirm starts the app-details settings screen but leaves the prompt up, so the cancel
        // click that follows still finds it through ShadowDialog.getLatestDialog().
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(prompt.isDialogShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // The dismissal, the finish and the toast are asserted only after the main looper is
        // idled, so work the cancel handler posted to it has already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isDialogShowing());
        assertTrue(activity.isFinishing());
        assertEquals("请您把所有的权限都打开，否则无法使用该APP", ShadowToast.getTextOfLatestToast());
    }
}
