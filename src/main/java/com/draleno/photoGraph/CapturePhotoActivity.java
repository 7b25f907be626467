/*
 * Runs one camera capture through CaptureHelper and returns the resulting file path to its caller.
 * The first onResume requests camera permission and, once it is granted, starts the capture. The
 * result comes back in onActivityResult, which sets result code 11 with a "photoFile" extra and
 * finishes. The target file is saved in instance state and restored, so the path survives if the
 * activity is recreated while the camera is in front.
 */
package com.draleno.photoGraph;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CapturePhotoActivity extends BaseActivity {
    private static final Logger logger = LoggerFactory.getLogger("CapturePhotoActivity");

    /**
     * Created in the constructor, so it exists before onCreate and the restore paths run.
     */
    private CaptureHelper captureHelper;
    private File restorePhotoFile;
    /**
     * Guards onResume so that permission is requested only once; it is also set when state is
     * restored, so a recreated activity waits for the pending result instead of starting another
     * capture.
     */
    private boolean captureRequested;

    public CapturePhotoActivity() {
        captureHelper = new CaptureHelper(this);
    }

    private void requestCameraPermission() {
        PermissionHelper.of(this).setPermissions(PermissionConstants.CAMERA)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startCapture();
                    }

                    @Override
                    public void onDenied() {
                        // Above API 22, a denial shows a toast and ends the activity without
                        // setting a result; on API 22 and below, permissions are granted at
                        // install time, so the capture starts anyway.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            ToastUtil.showToast("请您打开相机的权限，否则无法拍照");
                            logger.info("相机权限没有打开");
                            finish();
                        } else {
                            startCapture();//低版本没有权限管理也能使用
                        }
                    }
                }).request();
    }

    private void startCapture() {
        captureHelper.capture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4369 is treated as the capture result; the result code is not checked,
        // so the path is returned, even after a cancel, whenever getPhotoFile is non-null.
        if (requestCode == 4369 && captureHelper != null) {
            File photoFile = captureHelper.getPhotoFile();
            logger.info("photoFile:{}", photoFile);
            if (photoFile != null) {
                Intent toIntent = new Intent();
                toIntent.putExtra("photoFile", photoFile.getAbsolutePath());
                // Result code 11 and the absolute path under "photoFile" are what the caller reads
                // back.
                setResult(11, toIntent);
            }
            finish();
        } else {
            logger.info("requestCode:{},resultCode:{},data:{}", requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            // Any other result also ends the activity.
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity was recreated, so the saved target file is handed
        // back to captureHelper for getPhotoFile to use.
        if (savedInstanceState != null) {
            captureRequested = true;
            restorePhotoFile = (File) savedInstanceState.getSerializable("extra_restore_photo");
            logger.info("onRestoreInstanceState , mRestorePhotoFile: {}", restorePhotoFile);
            if (restorePhotoFile != null) {
                captureHelper.restore(restorePhotoFile);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CapturePhotoActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionHelper call the onGranted or onDenied callback
        // registered in requestCameraPermission.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Repeats the restore already done in onCreate, so restore may receive the same file
        // twice.
        restorePhotoFile = (File) savedInstanceState.getSerializable("extra_restore_photo");
        logger.info("onRestoreInstanceState , mRestorePhotoFile: {}", restorePhotoFile);
        if (restorePhotoFile != null) {
            captureHelper.restore(restorePhotoFile);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!captureRequested) {
            captureRequested = true;
            requestCameraPermission();
        }
        MobclickAgent.onPageStart("CapturePhotoActivity");
    }

    @Override
    protected void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        // The target file is taken from captureHelper only when none was restored, and the key is
        // written only when a file exists, so reading it back may return null.
        if (restorePhotoFile == null) {
            logger.info("onSaveInstanceState:{}", outState);
            logger.info("SavemRestorePhotoFile:{}", restorePhotoFile);
            restorePhotoFile = captureHelper.getTargetFile();
        }
        if (restorePhotoFile != null) {
            outState.putSerializable("extra_restore_photo", restorePhotoFile);
        }
    }

}
