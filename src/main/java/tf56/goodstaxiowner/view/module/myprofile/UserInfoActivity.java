/*
 * Shows the logged-in party's profile (personal "个人" or enterprise "企业") with its name, phone,
 * head image and certificate states, and lets the user replace the head image. On every onResume,
 * requestAuthInfo queries the auth information. The result arrives as a NewPartyInfoQuery event on
 * the main thread while the activity is registered between onStart and onStop. onResponseCallback
 * stores it in UserSession, then refreshUserInfo and updateAuthViews redraw from the session copy.
 * A new head image comes either from PhotoAlbumActivity and is uploaded directly, or from the
 * system camera, then crop, then upload. The static headFilePath is shared by the camera, crop and
 * upload steps and survives recreation through the saved instance state.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.album.AlbumUtils;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.UpLoadApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.NewPartyInfoQuery;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.framework.internet.file.BitmapFileCompressor;
import tf56.goodstaxiowner.framework.network.upload.FileRequestBody;
import tf56.goodstaxiowner.framework.network.upload.ResponseCallback;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.ui.view.IdCardPopupMenuView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;

/**
 * The protected view fields are not assigned in this class, but refreshUserInfo and
 * updateAuthViews dereference them, so they must be bound before either runs.
 */
public class UserInfoActivity extends MobileActivity {
    //系统拍照需要的存储地址
    private static  String headFilePath;
    private static  final Logger logger = LoggerFactory.getLogger("UserInfoActivity");
    /**
     * Camera photos land under TfApplication.ExternalFilesDirROOT + "/e_storage/cache/image/";
     * imageCacheDir appends "cache/image/" to storageDir.
     */
    public static final String storageDir = TfApplication.ExternalFilesDirROOT + File.separator + "e_storage" + File.separator;
    public static final String imageCacheDir = storageDir + "cache/image/";
    protected LinearLayout realNameLayout;
    protected LinearLayout idCardLayout;
    protected TextView nameText;
    protected TextView phoneText;
    protected TextView nameLabel;
    protected ImageView idCardIcon;
    protected ImageView businessLicenseIcon;
    protected ImageView statusIcon;
    protected ImageView idCardWarningIcon;
    protected LinearLayout headLayout;
    protected LinearLayout extraLayout;
    protected CircleImageView headImage;
    protected TextView hintText;
    protected TextView headStatusText;
    protected ImageView headWarningIcon;
    private NewPartyInfoEntity partyInfo;
    private IdCardPopupMenuView photoDialog;
    /**
     * Request codes tell results apart in onActivityResult; code 1 is already used by the
     * real-name screens, so these three must stay distinct from each other and from 1.
     */
    private final int albumRequestCode = 3021;
    private final int cameraRequestCode = 3023;
    private final int cropRequestCode = 1001;
    /**
     * Only the File object is made here; the folder itself is created in openCamera through mkdirs
     * on the photo's parent.
     */
    private final File imageCacheFolder = new File(imageCacheDir);
    /**
     * Last path handed to uploadHeadImage; the upload reads the file from here.
     */
    private String imagePath;
    /**
     * Makes the compressed temp file that is actually sent in place of the original image.
     */
    private BitmapFileCompressor fileCompressor = new BitmapFileCompressor();
    /**
     * Target of the camera capture and of the crop output; onRestoreInstanceState rebuilds it from
     * the saved path so cropImage still has it after recreation.
     */
    File photoFile;
    /**
     * Set from the album path in onActivityResult, or to the FileProvider content URI in
     * openCamera on API 24 and up.
     */
    private Uri photoUri;

    /**
     * 创建系统拍照的intent
     *
     * @param uri 图片的保存路径
     * @return Intent对象
     */
    public static Intent createCaptureIntent(Uri uri) {
        // EXTRA_OUTPUT makes the camera app write the full-size image to the given URI instead of
        // returning a thumbnail; the read grant lets it open a content URI from FileProvider.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }
    /**
     * 创建系统拍照的intent
     *
     * @param file 图片的保存路径文件
     * @return Intent对象
     */
    public static Intent createCaptureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }


    void startLogin() {
        startActivity(VCodeLoginActivity.createIntent(this));
    }

    protected void initAfterInject() {
        logger.info("initAfterInject");
    }
    /**
     * Records the path, builds a callback, compresses the image, wraps it as multipart field
     * "ZSTX" and enqueues the upload; a confirmed success triggers requestAuthInfo so the header
     * status is redrawn from fresh server data.
     */
    private void uploadHeadImage(String photoPath) {
        imagePath = photoPath;
        CircleImageView imageView = headImage;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = AlbumUtils.calculateInSampleSize(imageView, opts, photoPath);
        UpLoadApi upLoadApi = ApiFactory.create(UpLoadApi.class);
        ResponseCallback<EhuodiApiBase<Map<String, String>>> callback = new ResponseCallback<EhuodiApiBase<Map<String, String>>>() {
            @Override
            public void onSuccess(EhuodiApiBase<Map<String, String>> response) {
                String result = response.getResult();
                String message = response.getMessage();
                Map<String, String> map = response.getData();
                // Both levels must report success: result "success" with data {"realpic":"fail"},
                // or with null data, still ends in the failure toast.
                if ("success".equals(result)) {
                    if (map != null && map.get("realpic") != null && "success".equals(map.get("realpic"))) {
                        TipUtil.showToast("头像上传成功", false);
                        requestAuthInfo();
                    } else {
                        TipUtil.showToast("头像上传失败", false);
                    }
                } else {
                    TipUtil.showToast("头像上传失败", false);
                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<Map<String, String>>> call, Throwable t) {
                super.onFailure(call, t);
                TipUtil.showToast("头像上传失败", false);
            }
        };

        // The request body is the compressed temp file, while the part's filename and the
        // FileRequestBody still use the original file.
        File file = new File(imagePath);
        File zipFile = fileCompressor.compressToTempFile(file);
        RequestBody body =
                RequestBody.create(MediaType.parse("image/png"), zipFile);
        FileRequestBody requestBody = new FileRequestBody(body, callback, file);
        // "ZSTX" is both the form field name and a plain argument of personAuthInformationNew
        // below, so the two must change together.
        MultipartBody.Part photosFile =
                MultipartBody.Part.createFormData("ZSTX", file.getName(), requestBody);
        // Arguments are positional; the session's app_stoken is the only value taken from the
        // user, the rest are fixed strings and a null last part.
        Call<EhuodiApiBase<Map<String, String>>> personAuthInformationNew = upLoadApi.personAuthInformationNew(
                "认证", "易货嘀", "证件认证", "", "", "0301010101",
                "ZSTX", UserSession.getLoginResult().getApp_stoken(), "", "", photosFile, null);
        personAuthInformationNew.enqueue(callback);
    }


    /**
     * Sets the title by party type and leaves it unchanged for any other type. It rebuilds the
     * photo chooser and fills name and phone from UserSession.getPartyInfo(), then delegates
     * certificate and head-image states to updateAuthViews.
     */
    protected void refreshUserInfo() {
        if ("个人".equals(UserSession.getLoginResult().getPartytype())) {
            setTitleText("个人信息");
        } else if ("企业".equals(UserSession.getLoginResult().getPartytype())) {
            setTitleText("企业信息");
        }
        // A fresh chooser is made on each refresh; onHeadImageClick relies on this field, so it
        // only exists after the first refresh.
        photoDialog = new IdCardPopupMenuView(this);
        photoDialog.setListener(new IdCardPopupMenuView.ClickListener() {
            @Override
            public void onCameraSelect() {
                requestCameraPermission();
            }

            @Override
            public void onGallerySelect() {
                openAlbum();
            }

        });

        //设置默认为不可点击
        idCardLayout.setClickable(false);
        //设置显示登陆的名字
        nameText.setText(UserSession.getLoginResult().getRealname());
        if (UserSession.getLoginResult() != null) {
            if (UserSession.getPartyInfo() != null) {
                //重新设置实名按钮的内容
                partyInfo = UserSession.getPartyInfo();
                // Name and label switch on party type: personal shows the real name under "真实姓名",
                // enterprise shows the organization under "公司名称".
                phoneText.setText(partyInfo.getMobilenumber());
                if ("个人".equals(UserSession.getLoginResult().getPartytype())) {
                    nameText.setText(partyInfo.getRealname());
                    nameLabel.setText("真实姓名");
                } else if ("企业".equals(UserSession.getLoginResult().getPartytype())) {
                    nameText.setText(partyInfo.getOrganization());
                    nameLabel.setText("公司名称");
                }
                // Only "0" makes the real-name row clickable; any other value, including null,
                // disables it.
                if ("0".equals(partyInfo.getIsrealnameauthed())) {
                    realNameLayout.setClickable(true);
                } else {
                    realNameLayout.setClickable(false);
                }
            }
        } else {
            realNameLayout.setClickable(false);
        }


        // updateAuthViews repeats this null check and reloads partyInfo from the session itself.
        if (UserSession.getPartyInfo() != null) {
            updateAuthViews();
        }
    }

    /**
     * Uses request code 1, so the result is handled by the branch that reads the "real" extra.
     */
    protected void startRealNameActivity() {
        Intent intent = new Intent(this, RealNameActivity_.class);
        intent.putExtra("real_name", "real_name");
        startActivityForResult(intent, 1);
    }

    protected void onRealNameClick() {
        startRealNameAuth();
    }

    /**
     * Reselection is blocked only while the head image is "审核中"; before the first query answers,
     * partyInfo is null and the chooser is shown anyway.
     */
    protected void onHeadImageClick() {
        if (partyInfo != null) {
            String realpicstatus = partyInfo.getRealpicstatus(); //头像状态
            if ("审核中".equals(realpicstatus)) {
                TipUtil.showToast("头像正在审核中", false);
            } else {
                photoDialog.showTips("tag_head_img");
            }
        } else {
            photoDialog.showTips("tag_head_img");
        }
    }

    /**
     * The loading dialog is dismissed by a timer one second later, whatever the album screen does.
     * new Handler() binds to the calling thread's looper, here the main thread.
     */
    protected void openAlbum() {
        try {
            LoadingDialog.show(this);
            //一秒后关闭加载框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                }
            }, 1000);
            Intent intent = new Intent(UserInfoActivity.this, PhotoAlbumActivity.class);
            startActivityForResult(intent, albumRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick or capture changes nothing.
     * The camera path runs in steps: capture into headFilePath, then cropImage, then the crop
     * result uploads headFilePath. Album picks skip cropping.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                // Both party types read the same "real" extra; only the label text differs.
                if (UserSession.getLoginResult().getPartytype().equals("个人")) {
                    nameText.setText(data.getExtras().getString("real"));
                    nameLabel.setText("真实姓名");
                } else if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                    nameText.setText(data.getExtras().getString("real"));
                    nameLabel.setText("公司名称");
                }
            } else if (requestCode == albumRequestCode) {  //获取系统相册返回
                // PhotoAlbumActivity returns the chosen image's absolute path under "filePath".
                String filePath = data.getStringExtra("filePath");
                photoUri = Uri.fromFile(new File(filePath));
                uploadHeadImage(filePath);
            } else if (requestCode == cameraRequestCode) { //获取系统相机返回
                //裁剪图片
                cropImage(headFilePath);
            } else if (requestCode == cropRequestCode) {
                uploadHeadImage(headFilePath);
            }
        }
    }

    /**
     * Logs the analytics event, then routes enterprises to EnterpriseRealNameAuthentication and
     * every other party type to RealNameAuth, both with request code 1.
     */
    private void startRealNameAuth() {
        MobclickAgent.onEvent(this, "AOP020101");
        Intent intent = new Intent();
        if (UserSession.getLoginResult().getPartytype().equals("企业")) {
            intent.setClass(this, EnterpriseRealNameAuthentication.class);
            startActivityForResult(intent, 1);
        } else {
            intent.setClass(this, RealNameAuth.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Runs on the main thread and closes the dialog opened by requestAuthInfo. error stays true
     * only when the transport failed; then getErrorMessage supplies the toast text, shown only if
     * non-empty. A delivered reply whose result is not "success" only shows "查询失败".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseCallback(NewPartyInfoQuery query) {
        logger.info("onResponseCallback:{}", query);

        LoadingDialog.dismiss();
        boolean error = true;
        if (query.isSuccess()) {
            error = false;
            EhuodiApiBase<NewPartyInfoEntity> responseData = query.getBody();
            String result = responseData.getResult();
            String message = responseData.getMessage();
            NewPartyInfoEntity data = responseData.getData();
            if ("success".equals(result)) {
                this.partyInfo = data;
                // refreshUserInfo (phone, name, then updateAuthViews) reads UserSession.getPartyInfo(),
                // not this field, so the session copy is saved first.
                UserSession.putObject(this, "authkey", this.partyInfo);
                refreshUserInfo();
                //根据当前的状态值设置是否可以点击
                //设置所有的所有的状态值
            } else {
                TipUtil.showToast("查询失败", false);
            }
        }
        if (error) {
            String s = query.getErrorMessage(this);
            if (CheckUtils.isNotEmpty(s)) {
                TipUtil.showToast(s, false);
            }
        }
    }

    /**
     * Reloads partyInfo from the session and first sets id-card row clickability. An enterprise
     * needs both legal id card and business license "已审核" to lock the row; a personal party needs
     * only its id card. The head image then follows four states: "未申请", "审核中", "已退回", and
     * everything else, including null, drawn as approved.
     */
    private void updateAuthViews() {
        if (UserSession.getPartyInfo() != null) {
            this.partyInfo = UserSession.getPartyInfo();
            try {
                //实名点击状态设置
                if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                    if ("已审核".equals(partyInfo.getLegalidcardauthstatus()) && "已审核".equals(partyInfo.getBusinesslicenseauthstatus())) {
                        idCardLayout.setClickable(false);
                    } else {
                        idCardLayout.setClickable(true);
                    }
                } else {
                    if ("已审核".equals(partyInfo.getIdcardauthstatus())) {
                        idCardLayout.setClickable(false);
                    } else {
                        idCardLayout.setClickable(true);
                    }
                }

                //初始化设置一系列的参数
                if (UserSession.getLoginResult().getPartytype().equals("个人")) {
                    businessLicenseIcon.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.GONE);
                    //获取头像信息
                    String realpicstatus = partyInfo.getRealpicstatus();
                    String realpicimageurl = partyInfo.getRealpicimageurl();
                    String imagepath = partyInfo.getImagepath();
                    // The image address is the base path plus the relative URL; it is loaded only
                    // when both are non-empty, otherwise the current drawable stays.
                    final String photoAdr = imagepath + realpicimageurl;
                    if ("未申请".equals(realpicstatus)) {
                        headImage.setVisibility(View.GONE);
                        headStatusText.setVisibility(View.VISIBLE);
                        headStatusText.setText("立即上传");
                        headStatusText.setTextColor(Color.parseColor("#999999"));
                        headLayout.setClickable(true);
                    } else if ("审核中".equals(realpicstatus)) {
                        headImage.setVisibility(View.VISIBLE);
                        headStatusText.setVisibility(View.GONE);
                        headStatusText.setText("正在审核");
                        headLayout.setClickable(true);
                        if (CheckUtils.isNotEmpty(imagepath) && CheckUtils.isNotEmpty(realpicimageurl)) {
                            // The current drawable is the placeholder so the old picture stays
                            // while loading; failures fall back to user_icon, scaled to a 50dp
                            // square with center crop.
                            Picasso.with(this).load(photoAdr).placeholder(headImage.getDrawable()).error(R.drawable.user_icon)
                                    .resize(ViewUtils.dpToPx(this, 50.0F), ViewUtils.dpToPx(this, 50.0F)).centerCrop().into(headImage);
                        }
                    } else if ("已退回".equals(realpicstatus)) {
                        headImage.setVisibility(View.VISIBLE);
                        headStatusText.setVisibility(View.VISIBLE);
                        headStatusText.setText("未通过,请重传");
                        headStatusText.setTextColor(Color.parseColor("#e62828"));
                        headLayout.setClickable(true);
                        if (CheckUtils.isNotEmpty(imagepath) && CheckUtils.isNotEmpty(realpicimageurl)) {
                            Picasso.with(this).load(photoAdr).placeholder(headImage.getDrawable()).error(R.drawable.user_icon)
                                    .resize(ViewUtils.dpToPx(this, 50.0F), ViewUtils.dpToPx(this, 50.0F)).centerCrop().into(headImage);
                        }
                    } else {
                        //已审核的情况
                        headImage.setVisibility(View.VISIBLE);
                        headStatusText.setVisibility(View.GONE);
                        headLayout.setClickable(false);
                        if (CheckUtils.isNotEmpty(imagepath) && CheckUtils.isNotEmpty(realpicimageurl)) {
                            Picasso.with(this).load(photoAdr).placeholder(headImage.getDrawable()).error(R.drawable.user_icon)
                                    .resize(ViewUtils.dpToPx(this, 50.0F), ViewUtils.dpToPx(this, 50.0F)).centerCrop().into(headImage);
                        }
                    }

                    // The personal id-card state also writes the session flag "authentication":
                    // "true" when approved, "" otherwise.
                    if (!"已审核".equals(partyInfo.getIdcardauthstatus())) {
                        idCardIcon.setImageResource(R.drawable.idcard_no_icon);
                        idCardLayout.setClickable(true);
                        // Unapproved rows have no right padding; approved rows get 10dp on the
                        // right as well.
                        nameText.setPadding(0,ViewUtils.dpToPx(this,10.0F),0,ViewUtils.dpToPx(this,10.0F));
                        idCardIcon.setPadding(0,ViewUtils.dpToPx(this,10.0F),0,ViewUtils.dpToPx(this,10.0F));
                        idCardWarningIcon.setVisibility(View.VISIBLE);
                        UserSession.putString(this, "authentication", "");
                    } else {
                        idCardIcon.setImageResource(R.drawable.idcard_icon);
                        idCardLayout.setClickable(false);
                        nameText.setPadding(0,ViewUtils.dpToPx(this,10.0F),ViewUtils.dpToPx(this,10.0F),ViewUtils.dpToPx(this,10.0F));
                        idCardIcon.setPadding(0,ViewUtils.dpToPx(this,10.0F),ViewUtils.dpToPx(this,10.0F),ViewUtils.dpToPx(this,10.0F));
                        idCardWarningIcon.setVisibility(View.GONE);
                        UserSession.putString(this, "authentication", "true");
                    }

                } else if (UserSession.getLoginResult().getPartytype().equals("企业")) {

                    businessLicenseIcon.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.GONE);

                    //获取头像信息
                    String realpicstatus = partyInfo.getRealpicstatus();
                    String realpicimageurl = partyInfo.getRealpicimageurl();
                    String imagepath = partyInfo.getImagepath();
                    final String photoAdr = imagepath + realpicimageurl;
                    if ("未申请".equals(realpicstatus)) {
                        headImage.setVisibility(View.GONE);
                        headStatusText.setVisibility(View.VISIBLE);
                        headStatusText.setText("立即上传");
                        headStatusText.setTextColor(Color.parseColor("#999999"));
                        headLayout.setClickable(true);
                    } else if ("审核中".equals(realpicstatus)) {
                        headImage.setVisibility(View.VISIBLE);
                        headStatusText.setVisibility(View.GONE);
                        headStatusText.setText("正在审核");
                        headStatusText.setTextColor(Color.parseColor("#999999"));
                        headWarningIcon.setVisibility(View.GONE);
                        headLayout.setClickable(true);
                        if (CheckUtils.isNotEmpty(imagepath) && CheckUtils.isNotEmpty(realpicimageurl)) {
                            Picasso.with(this).load(photoAdr).placeholder(headImage.getDrawable()).error(R.drawable.user_icon)
                                    .resize(ViewUtils.dpToPx(this, 50.0F), ViewUtils.dpToPx(this, 50.0F)).centerCrop().into(headImage);
                        }

                    } else if ("已退回".equals(realpicstatus)) {
                        headImage.setVisibility(View.VISIBLE);
                        headStatusText.setVisibility(View.VISIBLE);
                        headStatusText.setText("未通过,请重传");
                        headStatusText.setTextColor(Color.parseColor("#e62828"));
                        headLayout.setClickable(true);
                        if (CheckUtils.isNotEmpty(imagepath) && CheckUtils.isNotEmpty(realpicimageurl)) {
                            Picasso.with(this).load(photoAdr).placeholder(headImage.getDrawable()).error(R.drawable.user_icon)
                                    .resize(ViewUtils.dpToPx(this, 50.0F), ViewUtils.dpToPx(this, 50.0F)).centerCrop().into(headImage);
                        }

                    } else {  //已审核的情况

                        headImage.setVisibility(View.VISIBLE);
                        headStatusText.setVisibility(View.GONE);
                        headWarningIcon.setVisibility(View.GONE);
                        headLayout.setClickable(false);
                        if (CheckUtils.isNotEmpty(imagepath) && CheckUtils.isNotEmpty(realpicimageurl)) {
                            Picasso.with(this).load(photoAdr).placeholder(headImage.getDrawable()).error(R.drawable.user_icon)
                                    .resize(ViewUtils.dpToPx(this, 50.0F), ViewUtils.dpToPx(this, 50.0F)).centerCrop().into(headImage);
                        }
                    }

                    //企业名称,营业执照等状态设置
                    String legalIdcardAuth = partyInfo.getLegalidcardauthstatus();   //实名认证
                    String businessLicense = partyInfo.getBusinesslicenseauthstatus();
                    // The enterprise flag needs both statuses "已审核"; e.g. legal id "已审核" with
                    // license "审核中" stores "". It is written with the application context rather
                    // than the activity.
                    if (CheckUtils.isNotEmpty(legalIdcardAuth) && CheckUtils.isNotEmpty(businessLicense) && "已审核".equals(legalIdcardAuth) && "已审核".equals(businessLicense)) {
                        UserSession.putString(BaseApplication.getInstance(), "authentication", "true");
                    } else {
                        UserSession.putString(BaseApplication.getInstance(), "authentication", "");
                    }

                    // Each icon follows only its own status, so one can show approved while the
                    // other does not.
                    if (!("已审核".equals(legalIdcardAuth))) {
                        idCardIcon.setImageResource(R.drawable.idcard_no_icon);
                    } else {
                        idCardIcon.setImageResource(R.drawable.idcard_icon);
                    }
                    if (!("已审核".equals(businessLicense))) {
                        businessLicenseIcon.setImageResource(R.drawable.ying_dis);
                    } else {
                        businessLicenseIcon.setImageResource(R.drawable.ying_icon);
                    }
                }
            } catch (Exception e) {
                logger.error("", e);
            }
        }
    }

    /**
     * Opens the camera once the permission is granted. On denial under API 23 and above, where
     * runtime permissions apply, it toasts and closes the whole screen. At API 22 and below the
     * camera is opened anyway, because permissions are granted at install there.
     */
    private void requestCameraPermission() {
        PermissionHelper permissionHelper = PermissionHelper.of(this);
        permissionHelper.setPermissions(PermissionConstants.CAMERA).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TipUtil.showToast("请您把使用相机的权限打开，否则无法拍照", false);
                    finish();
                } else {
                    openCamera();
                }
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to PermissionHelper's static handler as well as the
        // superclass.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Does nothing when external storage is not mounted. Each capture gets a new UUID file name in
     * the image cache folder. headFilePath is set before the camera starts so the crop and upload
     * steps find the same file.
     */
    protected void openCamera() {
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                photoFile = new File(imageCacheFolder, createPhotoName());

                File folderFile = photoFile.getParentFile();
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                headFilePath = photoFile.getAbsolutePath();
                Intent intentFromCapture;
                // check the sdk version,if it over 7.0,it show some different
                if (Build.VERSION.SDK_INT > 23) {
                    photoUri = FileProvider.getUriForFile(
                            this
                            , DeviceUtils.getPackageName(this) + ".fileProvider"
                            , photoFile);
                    intentFromCapture = createCaptureIntent(photoUri);
                } else {
                    intentFromCapture = createCaptureIntent(photoFile);
                }
                startActivityForResult(intentFromCapture, cameraRequestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到相机", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Random UUID plus ".jpg", so a new capture never overwrites an earlier one in the cache
     * folder.
     */
    public String createPhotoName() {
        String name = UUID.randomUUID() + ".jpg";
        return name;
    }

    /**
     * The key "headfilePath" must match the one read in onRestoreInstanceState; it keeps the
     * capture target if the activity is recreated while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //存放拍照存储的路径
        outState.putString("headfilePath", headFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //恢复拍照存储的路径
        String savedPath = savedInstanceState.getString("headfilePath");
        // A null saved value leaves the current path and photoFile as they are.
        if (savedPath != null) {
            headFilePath = savedPath;
            photoFile = new File(savedPath);
        }
    }

    /**
     * 图片裁剪
     *
     * @param filePath 文件路径
     */
    public void cropImage(String filePath) {
        // Asks a crop activity for a 1:1 square scaled to 300x300 px JPEG with face detection off.
        // The input is photoFile as a content URI with a read grant on API 24 and up, or filePath
        // as a file URI below that. The output always goes to photoFile, so after openCamera the
        // crop overwrites the capture in place.
        File outputFile = new File(filePath);

        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        Uri inputUri = null;
        Uri outputUri = null;
        // This >= N check and openCamera's > 23 both select API 24 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            inputUri = FileProvider.getUriForFile(this, DeviceUtils.getPackageName(this) + ".fileProvider", photoFile);
            outputUri = Uri.fromFile(photoFile);
        } else {
            inputUri = Uri.fromFile(outputFile);
            outputUri = Uri.fromFile(photoFile);
        }
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,  outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // The result comes back under cropRequestCode, which uploads headFilePath.
        startActivityForResult(intent, cropRequestCode);

    }

    /**
     * Shows the loading dialog that onResponseCallback dismisses. It sends the party id, the
     * session token and a dash-separated list of requested auth kinds. The callback is built for
     * NewPartyInfoQuery, whose delivery is handled by onResponseCallback.
     */
    private void requestAuthInfo() {
        LoadingDialog.show(this);
        String imsistr = UserSession.getLoginResult().getApp_stoken();
        String partyId = UserSession.getLoginResult().getPartyid();
        //发送网络请求
        ApiFactory.create(UpLoadApi.class)
                .getAuthInformation(partyId,
                        imsistr,
                        "法人身份证-营业执照-道路运输经营许可证-真实头像-个人身份证")
                .enqueue(RpcCallbackFactory.create(NewPartyInfoQuery.class));
    }

    /**
     * onResume follows onStart, so the subscriber is registered before the query goes out.
     * Returning from album, camera, crop or real-name screens also triggers a fresh query.
     */
    @Override
    protected void onResume() {

        super.onResume();
        requestAuthInfo();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration pairs with onStop; events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
