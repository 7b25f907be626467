/*
 * Tests CapturePhotoActivity with the CAMERA permission granted. Setup starts ACTION_IMAGE_CAPTURE
 * for a result with REQUEST_CODE_CAPTURE and an EXTRA_OUTPUT Uri into the app's external Pictures
 * dir. The test writes bytes to that file as a camera would and sends back RESULT_OK. The screen
 * must then answer its caller with code 11 and the photo's path and finish. A cancel must finish
 * the screen without relaunching the camera. A photo taken while the screen was recreated from
 * saved state must still be returned. After each test FileProvider's static root cache is cleared.
 */
package com.draleno.photoGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CapturePhotoActivityTest {

    /** FileProvider keeps the roots it found per process; a test's roots die with its files. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of FileProvider, so it is reached by reflection;
        // clearing it makes the next test resolve roots for its own file dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void theCameraIsAskedForAPhotoAndItsFileIsReturned() throws Exception {
        // Granted before setup, so the screen goes straight to the camera rather than asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(CapturePhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(CaptureHelper.REQUEST_CODE_CAPTURE, camera.requestCode);

        // The camera app writes the photo into the file it was handed.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri's last path segment is the file name inside the external Pictures dir, which
        // tells the test where the camera is to write.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // No data intent comes back, so the screen must use the output file it chose itself.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The screen answers its own caller with result code 11 and the absolute path in
        // photoFile.
        assertEquals(11, shadow.getResultCode());
        assertEquals(photo.getAbsolutePath(), shadow.getResultIntent().getStringExtra("photoFile"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledCameraClosesThePageAndIsNotOpenedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CapturePhotoActivity> page = Robolectric.buildActivity(CapturePhotoActivity.class).setup();
        ShadowActivity shadow = shadowOf(page.get());
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();

        // The cancel arrives while the page is stopped, and the page then comes back to the front.
        // It must finish rather than start the camera a second time.
        page.pause().stop();
        shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        page.restart().start().resume();

        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aPhotoTakenWhileThePageWasRecreatedIsReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CapturePhotoActivity> page = Robolectric.buildActivity(CapturePhotoActivity.class).setup();
        ShadowActivity.IntentForResult camera = shadowOf(page.get()).getNextStartedActivityForResult();
        Bundle saved = new Bundle();
        // State is saved and the page destroyed while the camera is away, as when the system
        // reclaims it.
        page.pause().stop().saveInstanceState(saved).destroy();

        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // page.get() still returns the destroyed activity, used here only for its files-dir path.
        File photo = new File(page.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The new instance is restored from the bundle but not yet resumed, so the result is
        // delivered before onResume, matching the platform's order.
        ActivityController<CapturePhotoActivity> again = Robolectric.buildActivity(CapturePhotoActivity.class)
                .create(saved).start().restoreInstanceState(saved).postCreate(saved);
        ShadowActivity shadow = shadowOf(again.get());
        // onActivityResult is invoked directly with the first instance's request code, because the
        // new instance never started the camera itself.
        shadow.callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        again.resume();

        // The path comes from the restored state, and since a photo arrived the camera is not
        // started again on resume.
        assertEquals(photo.getAbsolutePath(), shadow.getResultIntent().getStringExtra("photoFile"));
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
