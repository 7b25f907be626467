package com.draleno.photoGraph;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调用系统相机拍照，照片写入应用的图片目录；结果以请求码 4369 回到 Activity。
 */
public class CaptureHelper {

    public static final int REQUEST_CODE_CAPTURE = 4369;

    private final Activity activity;
    private File photoFile;

    public CaptureHelper(Activity activity) {
        this.activity = activity;
    }

    public void capture() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photoFile)
                : Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * The photo the camera wrote, or null when nothing was taken yet.
     */
    public File getPhotoFile() {
        return photoFile != null && photoFile.length() > 0 ? photoFile : null;
    }

    /**
     * The file handed to the camera, written or not yet.
     */
    public File getTargetFile() {
        return photoFile;
    }

    /**
     * After the activity was recreated while the camera was open.
     */
    public void restore(File photoFile) {
        this.photoFile = photoFile;
    }
}
