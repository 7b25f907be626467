/*
 * Lets the user supply a front and a back identity-card photo, each taken with the camera or
 * picked from an in-app album, previews both, and posts their paths to EventBus once both local
 * files exist. Tapping a card image sets currentSide and opens the popup picker. The camera choice
 * passes a permission request before openCamera runs, and the gallery choice goes to showLoading2.
 * onActivityResult then stores the returned path in frontPath or backPath for that side and
 * updates the preview and the submit button. Starting paths, remote image URLs and a description
 * come from intent extras, and the paths and side are kept across recreation in the saved-state
 * bundle.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.album.AlbumUtils;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.FileUtils;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.view.ViewInitializer;
import com.draleno.module.common.view.ViewInject;
import com.squareup.picasso.Picasso;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.ui.view.IdCardPopupMenuView;
import tf56.goodstaxiowner.view.device.image.BitmapRotationUtil;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.vo.FleetEvent;

public class IDCardChooseActivity extends MobileActivity implements View.OnClickListener {
    /**
     * Static join-point descriptors for onClick and onCreate, built once in the static block by
     * initPointcuts and used to make the JoinPoint objects handed to AopEventTracker.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initPointcuts();
    }

    /**
     * Camera shots go under this root in cache/image/, built from TfApplication's external files
     * root when the class loads.
     */
    public static final String storageRoot = TfApplication.ExternalFilesDirROOT + File.separator + "e_storage" + File.separator;
    public static final String imageCacheDir = storageRoot + "cache/image/";
    /**
     * Same strings as the keys handleClick writes into resultMap for the front and back paths.
     */
    public static String frontIdKey = "zmsfz";
    public static String backIdKey = "fmsfz";
    /**
     * Intent extra names read in onCreate: a local photo path for each side, a description, and a
     * remote image URL for each side.
     */
    public static String frontPathExtra = "tag_zmsfz";
    public static String backPathExtra = "tag_fmsfz";
    public static String descriptionExtra = "tag_description";
    public static String frontUrlExtra = "tag_zmsfz_url";
    public static String backUrlExtra = "tag_fmsfz_url";

    /**
     * Content-Uri variant used on API 24 and above; the read grant flag lets the camera app open
     * the FileProvider Uri.
     */
    public static Intent createCaptureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    public static Intent createCaptureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * Holder whose fields ViewInitializer.injectViews fills from these layout ids in onCreate;
     * they stay null until that call.
     */
    public static class IdCardViews {

        @ViewInject(id = R.id.iv_zm_idcard)
        private ImageView frontImageView;
        @ViewInject(id = R.id.iv_fm_idcard)
        private ImageView backImageView;
        @ViewInject(id = R.id.idcrad_zm_text)
        private TextView frontTextView;
        @ViewInject(id = R.id.idcrad_fm_text)
        private TextView backTextView;
        @ViewInject(id = R.id.btn_uploading_sfz_submit)
        private Button submitButton;

        @ViewInject(id = R.id.tv_description)
        private TextView descriptionView;

        @ViewInject(id = R.id.rl_reason)
        private RelativeLayout reasonLayout;

    }

    IdCardViews views = new IdCardViews();
    /**
     * Request codes that onActivityResult switches on; extraRequestCode is accepted there but
     * leads to no action.
     */
    private final int cameraRequestCode = 3023;
    private final int albumRequestCode = 3021;
    private final int extraRequestCode = 3011;

    private IdCardPopupMenuView picker;

    private final File cacheDir = new File(imageCacheDir);

    /**
     * Static, so the path of a pending camera shot can outlast this instance if the activity is
     * recreated while the camera app is open; onRestoreInstanceState falls back to the bundle only
     * when it is empty.
     */
    private static String currentPhotoPath;

    private Uri photoUri;

    private File photoFile;
    private String frontPath;
    private String backPath;
    /**
     * Decides which side a camera or album result fills and which preview showPhoto updates.
     */
    private int currentSide = 0; //0,zm ; 1,fm;
    private String description;
    private String frontUrl;
    private String backUrl;

    /**
     * Filled on submit and sent as the payload of the FleetEvent.
     */
    HashMap<String, String> resultMap = new HashMap<String, String>();

    /**
     * Records path as the current side's photo and hides that side's prompt. It then decodes the
     * file with a sample size from AlbumUtils so it fits the image view, and rotates it by the
     * degree BitmapRotationUtil reads from the file. Callers must set currentSide first.
     */
    private void showPhoto(String path) {
        BitmapFactory.Options opts;
        ImageView imageView;
        if (currentSide == 0) {
            frontPath = path;
            imageView = views.frontImageView;
            views.frontTextView.setVisibility(View.GONE);
        } else {
            backPath = path;
            imageView = views.backImageView;
            views.backTextView.setVisibility(View.GONE);
        }

        opts = new BitmapFactory.Options();

        opts.inSampleSize = AlbumUtils.calculateSampleSize(imageView, opts, path);
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        int degree = BitmapRotationUtil.readPictureDegree(path);
        imageView.setImageBitmap(BitmapRotationUtil.rotateBitmap(bitmap, degree));
    }


    private void refreshViews() {
        // Prompts are reset on every refresh; a side's prompt is hidden once a local photo or a
        // remote URL is shown for it.
        views.frontTextView.setText(Html.fromHtml("<font color = '#999999'>请上传身份证</font><font color = '#e62828'>正面</font><font color = '#999999'>照片</font>"));
        views.backTextView.setText(Html.fromHtml("<font color = '#999999'>请上传身份证</font><font color = '#e62828'>反面</font><font color = '#999999'>照片</font>"));
        // A local path wins over a remote URL for the same side. currentSide is set so showPhoto
        // fills the right view, and it is left at 1 whenever a back path exists.
        if (CheckUtils.isNotEmpty(frontPath)) {
            currentSide = 0;
            showPhoto(frontPath);

        } else {
            if (CheckUtils.isNotEmpty(frontUrl)) {
                // Remote images load through Picasso, resized to 40x30 dp and center-cropped, with
                // the loading drawable as placeholder and error image and the last tracked
                // activity as context.
                Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(frontUrl).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading)
                        .resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40f), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30f)).centerCrop().into(views.frontImageView);
                views.frontTextView.setVisibility(View.GONE);
            }
        }
        if (CheckUtils.isNotEmpty(backPath)) {
            currentSide = 1;
            showPhoto(backPath);
        } else {
            if (CheckUtils.isNotEmpty(backUrl)) {
                Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(backUrl).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading)
                        .resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40f), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30f)).centerCrop().into(views.backImageView);
                views.backTextView.setVisibility(View.GONE);
            }
        }

        if (CheckUtils.isNotEmpty(description)) {
            // Drops the final character before display, e.g. "abc," is shown as "abc"; a
            // one-character description shows as empty text.
            String str = description.substring(0, description.length() - 1);
            views.descriptionView.setText(str);
            views.reasonLayout.setVisibility(View.VISIBLE);
        } else {
            views.reasonLayout.setVisibility(View.GONE);
        }

        // Submit is enabled only when both local paths exist; remote URLs alone leave it grey and
        // unclickable. onActivityResult repeats the same rule after each result.
        if (CheckUtils.isNotEmpty(frontPath) && CheckUtils.isNotEmpty(backPath)) {
            views.submitButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
            views.submitButton.setClickable(true);
        } else {
            views.submitButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
            views.submitButton.setClickable(false);
        }
    }

    /**
     * Runtime permissions start at API 23, so a denial there ends the activity with a hint; on API
     * 22 and lower the permission comes with install, so the camera opens anyway.
     */
    private void requestCameraPermission() {
        PermissionHelper.of(this).setPermissions(PermissionConstants.CAMERA).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                if (Build.VERSION.SDK_INT > 22) {
                    TipUtil.showToast("请您把使用相机的权限打开，否则无法拍照", false);
                    finish();
                } else {
                    openCamera();
                }
            }
        }).request();
    }

    /**
     * Shows the loading dialog, posts its dismissal 1000 ms later, and starts the in-app album.
     * The album's result returns under albumRequestCode with the path in the "filePath" extra.
     */
    protected void showLoading2() {
        try {
            LoadingDialog.show(this);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                }
            }, 1000);
            Intent intent = new Intent(this, PhotoAlbumActivity.class);
            startActivityForResult(intent, albumRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getTitleText() {
        return "身份证上传";
    }

    /**
     * Does nothing unless external storage is mounted. The target file gets a random UUID name so
     * earlier shots are kept. Its path is stored before launch because onActivityResult reads the
     * shot from that path.
     */
    protected void openCamera() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                photoFile = new File(cacheDir, generateImageFileName());
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }

                currentPhotoPath = photoFile.getAbsolutePath();
                Intent intent;


                // API 24+ (Android 7.0) needs a FileProvider content Uri whose authority is the
                // package name plus ".fileProvider"; photoUri keeps it for reading the result
                // back.
                if (Build.VERSION.SDK_INT > 23) {// android :7.0及以上处理
                    photoUri = FileProvider.getUriForFile(this, DeviceUtils.getPackageName
                            (this) + ".fileProvider", (photoFile));
                    intent = createCaptureIntent(photoUri);

                } else {
                    intent = createCaptureIntent(photoFile);
                }

                startActivityForResult(intent, cameraRequestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到相机", Toast.LENGTH_LONG).show();
        }

    }

    public String generateImageFileName() {
        return UUID.randomUUID() + ".jpg";
    }

    @Override
    public boolean isCustomBackKey() {
        return true;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or album leaves the current photos
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:
                    // On API 24+ the shot is read back through the content resolver using
                    // photoUri, while the sample size and rotation still come from the file path.
                    if (Build.VERSION.SDK_INT > 23) {// android :7.0及以上处理
                        ContentResolver cr = this.getContentResolver();
                        ParcelFileDescriptor pfd = null;
                        try {
                            ImageView imageView;
                            // The side's path is recorded before decoding, so it stays set even if
                            // opening the descriptor throws FileNotFoundException, which is only
                            // printed.
                            if (currentSide == 0) {
                                imageView = views.frontImageView;
                                frontPath = currentPhotoPath;
                                views.frontTextView.setVisibility(View.GONE);
                            } else {
                                imageView = views.backImageView;
                                backPath = currentPhotoPath;
                                views.backTextView.setVisibility(View.GONE);
                            }
                            pfd = cr.openFileDescriptor(photoUri, "r");

                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = AlbumUtils.calculateSampleSize(imageView, opts, currentPhotoPath);
                            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
                            int degree = BitmapRotationUtil.readPictureDegree(currentPhotoPath);
                            imageView.setImageBitmap(BitmapRotationUtil.rotateBitmap(bitmap, degree));

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not decoding succeeded; pfd is still null if opening
                            // failed.
                            FileUtils.closeQuietly(pfd);
                        }
                    } else {
                        showPhoto(currentPhotoPath);
                        photoUri = Uri.fromFile(new File(currentPhotoPath));
                    }

                    if (CheckUtils.isNotEmpty(frontPath) && CheckUtils.isNotEmpty(backPath)) {
                        views.submitButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                        views.submitButton.setClickable(true);
                    } else {
                        views.submitButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
                        views.submitButton.setClickable(false);
                    }

                    break;
                case albumRequestCode:
                    // The album returns the chosen file's path in the "filePath" extra; showPhoto
                    // below writes the same path into the side's field again.
                    String path = data.getStringExtra("filePath");
                    if (currentSide == 0)
                        frontPath = path;
                    else
                        backPath = path;
                    photoUri = Uri.fromFile(new File(path));
                    showPhoto(path);
                    if (CheckUtils.isNotEmpty(frontPath) && CheckUtils.isNotEmpty(backPath)) {
                        views.submitButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                        views.submitButton.setClickable(true);
                    } else {
                        views.submitButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
                        views.submitButton.setClickable(false);
                    }

                    break;
                case extraRequestCode:
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open picker popup, and leaves the activity only when no popup is
        // showing.
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private static void initPointcuts() {
        Factory factory = new Factory("IDCardChooseActivity.java", IDCardChooseActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate","tf56.goodstaxiowner.view.module.myprofile.lowmodule.IDCardChooseActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 98);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.IDCardChooseActivity", "android.view.View", "v", "", "void"), 177);
    }

    /**
     * Dispatches by view id. A card image selects its side and shows the picker with that side's
     * tip tag. Submit checks both paths again and toasts whichever is missing; otherwise it posts
     * both paths via EventBus and finishes. The reason row hides itself as INVISIBLE, so it still
     * takes its space.
     */
    private static final void handleClick(IDCardChooseActivity target, View v, JoinPoint joinPoint) throws Throwable {

        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (v.getId() == R.id.iv_zm_idcard) {
            target.currentSide = 0;
            target.picker.showTips("tag_idcard_positive");

        } else if (v.getId() == R.id.iv_fm_idcard) {
            target.currentSide = 1;
            target.picker.showTips("tag_idcard_opposite");

        } else if (v.getId() == R.id.btn_uploading_sfz_submit) {
            if (!CheckUtils.isNotEmpty(target.frontPath)) {
                TipUtil.showToast("请上传身份证正面照", false);
                return;
            }


            if (!CheckUtils.isNotEmpty(target.backPath)) {
                TipUtil.showToast("请上传身份证反面照", false);
                return;
            }
            target.resultMap.put("zmsfz", target.frontPath);

            target.resultMap.put("fmsfz", target.backPath);
            EventBus.getDefault().post(new FleetEvent<HashMap>(FleetEvent.Message.chooseIdCard, target.resultMap));
            target.finish();


        } else if (v.getId() == R.id.rl_reason) {
            target.views.reasonLayout.setVisibility(View.INVISIBLE);
        }
    }

    // Skips the click when the same view was clicked again too quickly
    private static final void aroundViewClick(IDCardChooseActivity target, View v, JoinPoint joinPoint,
                                              AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        // The first join-point argument is the clicked View, compared below with the view
        // remembered from the previous click.
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // A quick click on a different view still runs; only a fast repeat on the same view is
        // dropped.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                handleClick(target, v, proceedingJoinPoint);
                // The click time is updated only after the handler ran; anything it throws is
                // printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Held weakly and stored whether or not the click ran, so the next click compares against
        // this view without keeping it alive.
        AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page-open event is logged first, and intent extras are read before super.onCreate so
        // that refreshViews below can show them.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, IDCardChooseActivity.this, this,savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);
        if (getIntent().hasExtra(frontPathExtra)) {
            frontPath = getIntent().getStringExtra(frontPathExtra);
        }

        if (getIntent().hasExtra(backPathExtra)) {
            backPath = getIntent().getStringExtra(backPathExtra);
        }

        if (getIntent().hasExtra(descriptionExtra)) {
            description = getIntent().getStringExtra(descriptionExtra);
        }


        if (getIntent().hasExtra(frontUrlExtra)) {
            frontUrl = getIntent().getStringExtra(frontUrlExtra);
        }
        if (getIntent().hasExtra(backUrlExtra)) {
            backUrl = getIntent().getStringExtra(backUrlExtra);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_selected_zfm_layout);
        // Views must be injected before listeners are set and refreshViews runs, since both use
        // the holder's fields.
        ViewInitializer.injectViews(views, this);
        views.frontImageView.setOnClickListener(this);
        views.backImageView.setOnClickListener(this);
        views.submitButton.setOnClickListener(this);
        views.reasonLayout.setOnClickListener(this);

        refreshViews();

        // Created after refreshViews; handleClick calls into it when a card image is tapped.
        picker = new IdCardPopupMenuView(this);
        picker.setListener(new IdCardPopupMenuView.ClickListener() {
            @Override
            public void onCameraSelect() {
                requestCameraPermission();
            }

            @Override
            public void onGallerySelect() {
                showLoading2();
            }
        });

    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys differ from the intent extra names; the remote URLs are not saved and are
        // read from the intent again in onCreate.
        savedInstanceState.putString("filePath", currentPhotoPath);
        savedInstanceState.putParcelable("photoUri", photoUri);
        savedInstanceState.putString("zmPath", frontPath);
        savedInstanceState.putString("fmPath", backPath);
        savedInstanceState.putInt("index", currentSide);
        savedInstanceState.putString("description", description);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("onSaveInstanceState", "onRestoreInstanceState savedInstanceState " + savedInstanceState);
        // The static path is kept if it is still set; the bundle value is used only when it is
        // empty.
        if (TextUtils.isEmpty(currentPhotoPath)) {
            currentPhotoPath = savedInstanceState.getString("filePath");
        }
        photoUri = savedInstanceState.getParcelable("photoUri");
        // The defaults keep the values onCreate took from the intent when a key is missing.
        frontPath = savedInstanceState.getString("zmPath", frontPath);
        backPath = savedInstanceState.getString("fmPath", backPath);

        // showPhoto relies on currentSide and each branch overwrites it, so the saved side is read
        // back at the end of this method.
        if (!TextUtils.isEmpty(frontPath)) {
            currentSide = 0;
            showPhoto(frontPath);
        }

        if (!TextUtils.isEmpty(backPath)) {
            currentSide = 1;
            showPhoto(backPath);
        }

        description = savedInstanceState.getString("description", description);
        if (!TextUtils.isEmpty(description)) {
            // Same trimming of the last character as in refreshViews.
            String str = description.substring(0, description.length() - 1);
            views.descriptionView.setText(str);
        }

        currentSide = savedInstanceState.getInt("index");

    }
}
