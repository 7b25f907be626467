package com.draleno.photoGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CapturePhotoActivityTest {

    @Test
    public void theCameraIsAskedForAPhotoAndItsFileIsReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(CapturePhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(CaptureHelper.REQUEST_CODE_CAPTURE, camera.requestCode);

        // The camera app writes the photo into the file it was handed.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(11, shadow.getResultCode());
        assertEquals(photo.getAbsolutePath(), shadow.getResultIntent().getStringExtra("photoFile"));
        assertTrue(activity.isFinishing());
    }
}
