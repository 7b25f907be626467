/*
 * Checks the three buttons of IdCardPopupMenuView. Camera and gallery each call the matching
 * ClickListener method and close the dialog, and cancel closes it without calling either, so the
 * recorded picks end as "camera;gallery;".
 */
package tf56.goodstaxiowner.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tf56.goodstaxiowner.R;

@RunWith(RobolectricTestRunner.class)
public class IdCardPopupMenuViewTest {

    @Test
    public void eachSideHandsItsChosenSourceToTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records listener calls in order, so the final assertion catches an extra, missing or
        // reordered call.
        final StringBuilder picked = new StringBuilder();
        IdCardPopupMenuView menu = new IdCardPopupMenuView(activity);
        menu.setListener(new IdCardPopupMenuView.ClickListener() {
            public void onCameraSelect() {
                picked.append("camera;");
            }

            public void onGallerySelect() {
                picked.append("gallery;");
            }
        });

        menu.showTips("tag_idcard_positive");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_camera_select).performClick();
        assertFalse(dialog.isShowing());

        menu.showTips("tag_idcard_opposite");
        // Later steps keep using the dialog captured after the first showTips call and do not
        // fetch it again.
        dialog.findViewById(R.id.bt_galley_select).performClick();
        assertFalse(dialog.isShowing());

        menu.showTips("tag_idcard_opposite");
        // Cancel must close the menu without adding anything to the recorded picks.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("camera;gallery;", picked.toString());
    }
}
