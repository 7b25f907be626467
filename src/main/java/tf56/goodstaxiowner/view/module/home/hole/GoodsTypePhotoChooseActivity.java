/*
 * Lets the user take a goods photo with the camera or pick one from an album, previews it, and
 * returns it to the caller. The caller builds the intent with newIntent, which sets the full path
 * and, for two known paths, a file name. initData reads these, plus a URI saved under "camera_uri"
 * in the session, so the last photo is previewed when the screen opens. The camera path runs a
 * permission request, then openCamera, which has the camera write into the cache directory;
 * onActivityResult then previews the photo, returns its URI and full path, and saves the URI. The
 * album path returns the album's "filePath". Above API M, photos are reached through FileProvider
 * content URIs and read with a ContentResolver; at M and below, plain file paths are used.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.transferview.ui.view.ShapeTextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.config.ImageCachePaths;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.device.image.BitmapRotationUtil;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * 货源照片选择弹窗
 *
 */

public class GoodsTypePhotoChooseActivity extends MobileActivity implements View.OnClickListener{
    private ImageView previewImage;
    private ImageView closeButton;
    private ShapeTextView fromCameraButton;
    private ShapeTextView fromPhotoButton;

    /**
     * Set from the session at start, by openCamera above M, by loadPreview at M and below, or from
     * the album's path. It is saved to the session after each successful result.
     */
    private Uri photoUri;
    /**
     * Stays null unless the full path equals one of the two known paths in newIntent.
     */
    private String photoName;
    private String photoFullName;

    private File photoFile;

    /**
     * These codes tell the two results apart in onActivityResult, so they must differ.
     */
    private final int requestCodeCamera = 0x0BE3;
    private final int requestCodePhoto = 0x0BED;

    public static Intent newIntent(Context context, String photoFullName) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsTypePhotoChooseActivity.class);
        intent.putExtra("key_photo_full_name", photoFullName);
        if (ImageCachePaths.goodsSourcePath.equals(photoFullName)) {
            intent.putExtra("key_photo_name", "goodsSource.jpg");
        } else if (ImageCachePaths.pointGoodsSourcePath.equals(photoFullName)) {
            intent.putExtra("key_photo_name", "pointGoodsSource.jpg");
        }
        return intent;
    }

    public static Intent createCameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This variant takes the content URI that openCamera gets from FileProvider above API M.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    public static Intent createCameraIntent(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    /**
     * Decodes the full bitmap and rotates it by the angle BitmapRotationUtil reads from the file,
     * so the preview is upright. If the file is missing, the preview is left as it was.
     */
    private void showPreview(String path) {
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            final int degree = BitmapRotationUtil.readPictureDegree(path);

            bitmap = BitmapRotationUtil.rotateBitmap(bitmap, degree);

            previewImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.goods_photo_choose_close:

                finish();

                break;

            case R.id.stv_from_photo:
                showLoading2();
                break;

            case R.id.stv_from_camera:
                requestCameraPermission();
                break;

            default:
                break;
        }
    }

    private void bindViews() {

        previewImage = (ImageView) findViewById(R.id.iv_goods_choose);
        closeButton = (ImageView) findViewById(R.id.goods_photo_choose_close);
        fromPhotoButton = (ShapeTextView) findViewById(R.id.stv_from_photo);
        fromCameraButton = (ShapeTextView) findViewById(R.id.stv_from_camera);
    }

    /**
     * Runs after bindViews, because loadPreview draws into previewImage.
     */
    private void initData() {
        photoFullName = getIntent().getStringExtra("key_photo_full_name");
        photoName = getIntent().getStringExtra("key_photo_name");

        String uri = UserSession.getString(this, "camera_uri");
        if (CheckUtils.isNotEmpty(uri)) {
            photoUri = Uri.parse(uri);
        }
        loadPreview();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        fromCameraButton.setOnClickListener(this);
        fromPhotoButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_type_photo_choose_layout);

        bindViews();

        initData();

        bindListeners();
    }

    private void loadPreview() {
        // VERSION_CODES.M is 23, so this branch covers API 24 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (photoUri == null) {
                // 尚未保存拍照地址，没有可预览的图片
                return;
            }
            ContentResolver cr = this.getContentResolver();

            try {
                // The descriptor is closed after decoding. A file that is not an image decodes to
                // null, which clears the preview.
                ParcelFileDescriptor pfd = cr.openFileDescriptor(photoUri, "r");
                FileDescriptor fd = pfd.getFileDescriptor();
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd);
                pfd.close();
                previewImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showPreview(photoFullName);
            // At M and below, openCamera never sets photoUri, so the camera result gets its URI
            // from this line.
            photoUri = Uri.fromFile(new File(photoFullName));
        }
    }

    private void requestCameraPermission() {
        PermissionHelper.of(this)
                .setPermissions(PermissionConstants.CAMERA)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        // At API 22 and below, permissions are granted at install, so the camera
                        // still opens. From 23 on, a denial shows a toast and closes the screen.
                        if (Build.VERSION.SDK_INT > 22) {
                            TipUtil.showToast("请您把使用相机的权限打开，否则无法拍照", false);
                            finish();
                        } else {
                            openCamera();
                        }

                    }
                })
                .request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results do nothing, and the screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            String filePath;
            switch (requestCode) {
                case requestCodeCamera:
                    // loadPreview runs first so that, at M and below, photoUri is non-null before
                    // it is put in the result and toString() is called on it.
                    loadPreview();
                    Intent intent = new Intent();
                    intent.putExtra("camera_pick", photoUri);
                    intent.putExtra("camera_pick2", photoFullName);
                    setResult(Activity.RESULT_OK, intent);
                    UserSession.putString(this, "camera_uri", photoUri.toString());
                    finish();
                    break;
                case requestCodePhoto:
                    // Relies on the album returning non-null data with a "filePath" extra.
                    filePath = data.getStringExtra("filePath");
                    photoUri = Uri.fromFile(new File(filePath));
                    showPreview(filePath);
                    Intent i = new Intent();
                    i.putExtra("photos_pick", filePath);
                    setResult(Activity.RESULT_OK, i);
                    // Saving the URI lets the next opening of this screen preview the same photo.
                    UserSession.putString(this, "camera_uri", photoUri.toString());
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getTitleBarMode() {
        return 1;
    }

    /**
     * The album starts at once. The loading dialog is dismissed after 1000 ms whatever the album
     * does.
     */
    protected void showLoading2() {
        try {
            LoadingDialog.show(GoodsTypePhotoChooseActivity.this);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    LoadingDialog.dismiss();
                }
            }, 1000);
            Intent gallery = new Intent(GoodsTypePhotoChooseActivity.this, PhotoAlbumActivity.class);
            startActivityForResult(gallery, requestCodePhoto);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    protected void openCamera() {
        try {
            String sdcardState = Environment.getExternalStorageState();
            // When external storage is not mounted, nothing happens and the user gets no message.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                photoFile = new File(ImageCachePaths.cacheDirFile, photoName);
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                Intent intent;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // The authority is the package name plus ".fileProvider", which has to match
                    // the provider declared in the manifest for getUriForFile to succeed.
                    photoUri = FileProvider.getUriForFile(this, DeviceUtils.getPackageName(this) + ".fileProvider", photoFile);
                    intent = createCameraIntent(photoUri);
                } else {
                    intent = createCameraIntent(photoFile);
                }
                startActivityForResult(intent, requestCodeCamera);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到相机", Toast.LENGTH_LONG).show();
        }
    }
}
