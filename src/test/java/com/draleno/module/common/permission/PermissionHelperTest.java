/*
 * Tests PermissionHelper's request flow with a callback that appends "granted;" or "denied;" to
 * one StringBuilder. The asserted string therefore records every callback in order. A permission
 * already held calls back at once without a system request. Permissions not held are requested
 * through the activity, and the test answers them by passing the request code, permissions and
 * results to the static onRequestPermissionsResult. The test also covers a repeated answer and an
 * empty one.
 */
package com.draleno.module.common.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PermissionHelperTest {

    private final StringBuilder calls = new StringBuilder();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            calls.append("granted;");
        }

        @Override
        public void onDenied() {
            calls.append("denied;");
        }
    };

    @Test
    public void heldPermissionsGrantAtOnceOthersWaitForTheAnswer() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The grant comes before the request, so the helper finds CAMERA already held and should
        // call onGranted without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.of(activity).setPermissions(PermissionConstants.CAMERA).setCallback(callback).request();
        assertEquals("granted;", calls.toString());

        // not held: asked for, then answered through the activity
        PermissionHelper.of(activity).setPermissions(PermissionConstants.WELCOME_PERMISSIONS).setCallback(callback).request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // WELCOME_PERMISSIONS expands to three permissions here, and all three are asked for in a
        // single request.
        assertEquals(3, asked.requestedPermissions.length);
        // One denial among three answers should make the whole request fail with a single
        // onDenied, which turns "granted;" into "granted;denied;".
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        PermissionHelper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertEquals("granted;denied;", calls.toString());

        // an answer is delivered once, and an interrupted request counts as denied
        PermissionHelper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // The replayed answer above adds nothing to calls. The final string has only one more
        // "denied;", and that comes from this new request's empty answer.
        PermissionHelper.of(activity).setPermissions(PermissionConstants.WELCOME_PERMISSIONS).setCallback(callback).request();
        asked = shadowOf(activity).getLastRequestedPermission();
        PermissionHelper.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // The empty permission and result arrays produced onDenied rather than no callback at all.
        assertEquals("granted;denied;denied;", calls.toString());
    }
}
