package com.draleno.module.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: PermissionHelper.of(activity).setPermissions(...).setCallback(...)
 * .request(). Permissions already held call back at once; the rest are asked for, and the
 * activity hands the answer on through the static onRequestPermissionsResult.
 */
public class PermissionHelper {

    /** Requests waiting for an answer, by request code. */
    private static final SparseArray<PermissionHelper> pending = new SparseArray<>();

    private static int nextRequestCode = 1;

    private Activity activity;
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    public static PermissionHelper of(Activity activity) {
        PermissionHelper helper = new PermissionHelper();
        helper.activity = activity;
        return helper;
    }

    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        int requestCode;
        synchronized (pending) {
            // request codes must fit in the low 16 bits for a FragmentActivity
            requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xff + 1;
            pending.put(requestCode, this);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * Called from each activity's onRequestPermissionsResult. An answer is granted only when every
     * result is; an empty result (the request was interrupted) counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper helper;
        synchronized (pending) {
            helper = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (helper == null || helper.callback == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            helper.callback.onGranted();
        } else {
            helper.callback.onDenied();
        }
    }

    /**
     * Opens the app's page in the system settings, where a permission that was denied for good
     * can still be turned on.
     */
    public void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
