/*
 * Lets a user enter legal-person and business-licence details, attach photos of the ID card front
 * and back and of the licence, and submit them for review. loadAuthInfo reads the cached party
 * info from UserSession, locks or opens each section by its review status and loads stored images
 * with Picasso. After that, updateSubmitState works out the finish button and hint views again
 * whenever text, photos or events change. Licence photos arrive through onActivityResult from the
 * camera or album, while ID card photos arrive as an EventBus event carrying paths from
 * IDCardChooseActivity. Submitting checks the ID number locally, asks for confirmation, validates
 * the number with the server and only then uploads each section as a multipart request whose
 * progress drives a ProgressBar.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.album.AlbumUtils;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.UpLoadApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.titlebar.TitleBar;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.framework.internet.file.BitmapFileCompressor;
import tf56.goodstaxiowner.framework.network.upload.FileRequestBody;
import tf56.goodstaxiowner.framework.network.upload.ResponseCallback;
import tf56.goodstaxiowner.ui.view.IdCardPopupMenuView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.device.image.BitmapRotationUtil;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.dialog.BigPictureDialog;
import tf56.goodstaxiowner.vo.FleetEvent;

/**
 * The activity is its own click listener, but onClick does not switch on the view directly: it
 * hands the click to aroundViewClick, which decides whether proceedViewClick runs.
 */
public class EnterpriseRealNameAuthentication extends MobileActivity implements View.OnClickListener {

    /**
     * Static join-point descriptors, built once by initJoinPoints from the static initializer.
     * onCreate, onResume, onDestroy and onClick wrap them with Factory.makeJP to report lifecycle
     * and click events to AopEventTracker.
     */
    private static JoinPoint.StaticPart onCreatePointcut;
    private static JoinPoint.StaticPart onResumePointcut;
    private static JoinPoint.StaticPart onDestroyPointcut;
    private static JoinPoint.StaticPart onClickPointcut;

    static {
        // Runs when the class loads, before any instance exists, so onCreatePointcut is already
        // set when onCreate builds its first join point.
        initJoinPoints();
    }

    private static Logger LOGGER = LoggerFactory.getLogger("EnterpriseRealNameAuthentication");
    //local:sd卡存储目录
    public static final String STORAGE_DIR = TfApplication.ExternalFilesDirROOT + File.separator + "e_storage"+File.separator;
    //缓存目录
    public static final String IMAGE_CACHE_DIR = STORAGE_DIR + "cache/image/";
    //拍照后的照片路径
    private static String currentPhotoPath;
    //拍照后的照片文件
    private File photoFile;
    /**
     * URI of the last picked or captured image. For camera shots on API 24 and above it is a
     * FileProvider content URI; otherwise it is a file URI. savePhotoPath stores it under the
     * current key in imageUris, and onSaveInstanceState keeps it across recreation.
     */
    private Uri photoUri;

    /**
     * Paths of the ID card front and back chosen in IDCardChooseActivity, set only by the
     * chooseIdCard event. uploadImage reads these fields for the FRSFZ upload. resetAuthState
     * clears the front path after that upload succeeds, which makes validateCertificate skip the
     * ID card on a later pass.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    /**
     * Description handed to IDCardChooseActivity as descriptionExtra. It is "已过期;" when the stored
     * ID status is expired and the server's return reason otherwise, and it is cleared once a new
     * pair has been chosen.
     */
    private String idCardRemark;

    /**
     * Cached party info from UserSession, possibly null. When it is null, the text watchers and
     * result handlers call updateSubmitState with empty statuses.
     */
    private NewPartyInfoEntity partyInfo;

    private ImageView driverLicenseImage;
    private ImageView businessLicenseImage;
    private ImageView idCardImage;
    private ImageView idCardBackImage;
    private RelativeLayout businessLicenseLayout;
    private RelativeLayout idCardLayout;
    private FrameLayout driverLicenseLayout;
    private ProgressBar driverLicenseProgress;
    private ProgressBar businessLicenseProgress;
    private ProgressBar idCardProgress;
    private TextView idCardStatus;
    private TextView businessLicenseStatus;
    private TextView driverLicenseStatus;
    private EditText driverLicenseNumber;
    private EditText businessLicenseNumber;
    private EditText companyName;
    private EditText legalIdNumber;
    private EditText legalName;
    private Button finishButton;
    private ImageView legalIdGoIcon;
    private ImageView licenseGoIcon;
    private TextView idCardBackText;
    private TextView businessLicenseBackText;

    /**
     * Indexed by pickTarget as filled in initViews: 0 ID front, 1 business licence, 2 driver
     * licence, 3 ID back. displayPhoto and the camera result draw into imageViews[pickTarget], so
     * pickTarget must be set before an image is shown.
     */
    private ImageView[] imageViews = new ImageView[4];

    /**
     * Popup offering camera or gallery, created in onCreate. The back key and onKeyDown close it
     * before doing anything else.
     */
    private IdCardPopupMenuView photoPicker;

    /**
     * Local file paths keyed "sfz", "fm_sfz" and "xsz". initViews seeds "sfz" and "xsz" with empty
     * strings. An empty or missing "xsz" means no new licence photo in this session, and both
     * updateSubmitState and validateCertificate read it that way.
     */
    private Map<String, String> imagePaths = new HashMap<>();
    /**
     * URIs under the same keys, used for previews and by confirmSubmit to require fresh photos
     * after a return or expiry. A null entry means no local image was picked in this session.
     */
    private Map<String, Uri> imageUris = new HashMap<>();

    //0代表身份证拍照，1代表营业执照拍照
    private int pickTarget = 0;

    /**
     * Request codes that tell onActivityResult whether a result came from the camera or from
     * PhotoAlbumActivity.
     */
    private final int cameraRequestCode = 3023;
    private final int albumRequestCode = 3021;

    /**
     * Directory under STORAGE_DIR where camera shots are written. openCamera creates it if it is
     * missing.
     */
    private final File cacheDirectory = new File(IMAGE_CACHE_DIR);

    /**
     * Compresses each image to a temp file before upload. The multipart part still carries the
     * original file's name.
     */
    private BitmapFileCompressor imageCompressor = new BitmapFileCompressor();

    /**
     * Set once a licence image is picked by camera or album. After that, the ID card event also
     * hides the licence return hint.
     */
    private boolean photoPicked = false;

    /**
     * Set once an ID card pair arrives by event, after which camera or album results also hide the
     * ID return hint. The two Editable flags below turn false while a section is approved or under
     * review; when both are false, the finish button is disabled.
     */
    private boolean idCardScanned = false;
    private boolean legalIdEditable = true;
    private boolean businessLicenseEditable = true;


    /**
     * Builds a camera intent that writes the photo to the given content URI. The read grant passes
     * URI access to the camera app, which the FileProvider URI used on API 24 and above needs.
     */
    public static Intent createCaptureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * Variant for API 23 and below, where a plain file URI can still be handed to the camera app,
     * so no grant flag is added.
     */
    public static Intent createCaptureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * Maps the server's review status to the label for the status views. "已审核" becomes "已认证" and
     * "已退回" becomes "审核未通过". "未申请" and "审核中" stay as they are. Any other value, including null or
     * "已过期", yields an empty string.
     */
    private String translateAuthStatus(String statusString) {
        if ("已审核".equals(statusString)) {
            statusString = "已认证";
        } else if ("已退回".equals(statusString)) {
            statusString = "审核未通过";
        } else if ("未申请".equals(statusString)) {
            statusString = "未申请";
        } else if ("审核中".equals(statusString)) {
            statusString = "审核中";
        } else {
            statusString = "";
        }
        return statusString;
    }

    /**
     * Uploads one section as a multipart request: type "FRSFZ" is the legal-person ID card and
     * "YYZZ" is the business licence. Text values are read from the EditTexts when the call is
     * made. On success, barIndex is shifted by two to pick the resetAuthState branch, so 0 becomes
     * 2 for the ID card and 1 becomes 3 for the licence.
     */
    private void uploadImage(final String type, String x, String extend, String imgPath, final ProgressBar bar, final int barIndex) {
        // The bar is shown and reset to zero before the request starts, so a value left from an
        // earlier upload is not displayed.
        bar.setVisibility(View.VISIBLE);
        bar.setProgress(0);
       // One callback serves the whole request. onProgress moves the bar, onSuccess reports the
       // server's verdict and locks the section, and onFailure hides the bar. For the ID card,
       // both file parts are wrapped with this same callback.
       final ResponseCallback<EhuodiApiBase<Map<String, String>>> callback = new ResponseCallback<EhuodiApiBase<Map<String, String>>>() {

            @Override
            public void onSuccess(final EhuodiApiBase<Map<String,String>> response) {
                bar.setVisibility(View.GONE);
                // A null body and an error flag both end in a toast. The server's message is used
                // when present; otherwise a generic failure text is shown.
                if (response == null) {
                    TipUtil.showToast("上传失败", false);
                } else if (response.isError()) {
                    String message = response.getMessage();
                   TipUtil.showToast(TextUtils.isEmpty(message) ? "上传失败" : message, false);
                } else {
                    // On success the finish button is greyed and relabelled as under review, the
                    // edit arrows are hidden, and resetAuthState locks the uploaded section and
                    // stores its texts.
                    TipUtil.showToast("上传成功", false);
                    //更新控件状态
                    finishButton.setClickable(false);
                    finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
                    finishButton.setText("审核中...");
                    legalIdGoIcon.setVisibility(View.GONE);
                    licenseGoIcon.setVisibility(View.GONE);
                    resetAuthState(barIndex + 2);
                }

            }



            @Override
            public void onProgress(File file, long total, long read) {
                super.onProgress(file, total, read);
                // Fraction of bytes written so far. For example, 512 of 2048 gives 0.25, which on
                // a bar with max 100 shows 25. read is cast to float first so the division does
                // not truncate to 0.
                float progress = (float) read / total;
                // Pins the value at 1.0 and logs completion once every byte is written. This also
                // covers a total of 0 with read 0, where the float division would give NaN.
                if (read == total) {
                    progress = 1.0F;
                    LogUtil.logPrint("#Uploaded finished");
                }
                int maxProgress = bar.getMax();
                bar.setProgress((int) (progress * maxProgress));
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<Map<String, String>>> call, Throwable throwable) {
               // The exception's message is shown as the toast text, and the bar is reset and
               // hidden.
               TipUtil.showToast(throwable.getMessage(), false);
                bar.setProgress(0);
                bar.setVisibility(View.GONE);
            }
        };
        // The session token and the four text fields are read at send time, so any edits made
        // after validation are the values that get uploaded.
        String accesstokens = UserSession.getLoginResult().getApp_stoken();
        String companyname = this.companyName.getText().toString().trim();
        String legalidno = this.legalIdNumber.getText().toString().trim();
        String legalname = this.legalName.getText().toString().trim();
        String businlicense = this.businessLicenseNumber.getText().toString().trim();
        UpLoadApi newUpLoadApi = ApiFactory.create(UpLoadApi.class);
        // For the ID card, both images come from the fields set by the chooseIdCard event; imgPath
        // is only logged in this branch.
        if(type.equals("FRSFZ")){//身份证
            //身份证正面图片
            File idImgPath = new File(idCardFrontPath);
            //对文件进行压缩
            File IdCardCompressor = imageCompressor.compressToTempFile(idImgPath);

            RequestBody idImgBody = RequestBody.create(MediaType.parse("image/png"), IdCardCompressor);
            FileRequestBody fileRequestBody = new FileRequestBody<>(idImgBody, callback, idImgPath);
            // The server reads the form field names "legalidcardimageurl" and
            // "legalidcardimagebackurl". The compressed temp file is the body, but the original
            // file's name is sent.
            MultipartBody.Part idfileBody = MultipartBody.Part.createFormData("legalidcardimageurl", idImgPath.getName(), fileRequestBody);
            LOGGER.info("idImgPath = " + imgPath + ", " + idImgPath.exists());

            //身份证反面图片
            File backIdImgPath = new File(idCardBackPath);
            //对文件进行压缩
            File backIdCardCompressor = imageCompressor.compressToTempFile(backIdImgPath);

            RequestBody backIdImgBody = RequestBody.create(MediaType.parse("image/png"), backIdCardCompressor);
            FileRequestBody backFileRequestBody = new FileRequestBody<>(backIdImgBody, callback, backIdImgPath);
            MultipartBody.Part backIdfileBody = MultipartBody.Part.createFormData("legalidcardimagebackurl", backIdImgPath.getName(), backFileRequestBody);
            // The legal person's name and number travel with both ID images in one call, so front
            // and back succeed or fail together.
            Call<EhuodiApiBase<Map<String, String>>> assets = newUpLoadApi.organizationAuthInformationNew(companyname, "认证", "示例应用", "证件认证", "0301010101", "FRSFZ", legalname, legalidno, accesstokens, idfileBody, backIdfileBody);

            assets.enqueue(callback);
        }else if(type.equals("YYZZ")){//营业执照
            //营业执照图片
            File licenseFile = new File(imgPath);
            //对文件进行压缩
            File  licence = imageCompressor.compressToTempFile(licenseFile);

            RequestBody RequestBody = okhttp3.RequestBody.create(MediaType.parse("image/png"), licence);
            FileRequestBody fileRequestBody = new FileRequestBody<>(RequestBody, callback, licenseFile);
            MultipartBody.Part imagesucc = MultipartBody.Part.createFormData(type, licenseFile.getName(), fileRequestBody);

            // The licence call carries the company name, the licence number and the single image
            // part.
            Call<EhuodiApiBase<Map<String, String>>> assets = newUpLoadApi.organizationAuthInformationNew(companyname, "认证", "示例应用", "证件认证", "0301010101", "YYZZ", accesstokens, businlicense, imagesucc);

            assets.enqueue(callback);
        }
    }

    /**
     * Recomputes the finish button, the edit arrows and the return hints from the current form and
     * the two review statuses. Submission is offered only when all four text fields are non-empty,
     * a licence image exists locally or on the server, and an ID front exists locally or on the
     * server; otherwise the final else greys the button out. init is true only for the call at the
     * end of loadAuthInfo.
     */
    private void updateSubmitState(String legalIdAuthStatus, String businessLicenseAuthStatus, boolean init) {
        String nameString = legalName.getText().toString().trim();
        String idNoString = legalIdNumber.getText().toString().trim();
        String tempNameString = companyName.getText().toString().trim();
        String tempNoString = businessLicenseNumber.getText().toString().trim();
        //获取url路径
        String businesslicenseimageurl = partyInfo != null ? partyInfo.getBusinesslicenseimageurl() : null;
        String legalidcardimageurl = partyInfo != null ? partyInfo.getLegalidcardimageurl() : null;

        // Example: name, ID number, company and licence number are all filled, but there is
        // neither a local "xsz" path nor a stored licence URL. The condition is false, and the
        // button stays grey with the label "完成".
        if (CheckUtils.isNotEmpty(nameString) && CheckUtils.isNotEmpty(idNoString) && CheckUtils.isNotEmpty(tempNameString) && CheckUtils.isNotEmpty(tempNoString) &&
                (!TextUtils.isEmpty(imagePaths.get("xsz")) || !TextUtils.isEmpty(businesslicenseimageurl)) && (!TextUtils.isEmpty(idCardFrontPath) || !TextUtils.isEmpty(legalidcardimageurl))) {
            //身份证已审核，营业执照已审核
            if (("已审核".equals(legalIdAuthStatus) && "已审核".equals(businessLicenseAuthStatus))) {
                finishButton.setClickable(false);
                finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
                finishButton.setText("审核通过");
                legalIdGoIcon.setVisibility(View.GONE);
                licenseGoIcon.setVisibility(View.GONE);
                idCardBackText.setVisibility(View.GONE);
                businessLicenseBackText.setVisibility(View.GONE);
            }
            //身份证审核中，营业执照审核中
            else if ("审核中".equals(legalIdAuthStatus) && "审核中".equals(businessLicenseAuthStatus)) {
                finishButton.setClickable(false);
                finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
                finishButton.setText("审核中...");
                legalIdGoIcon.setVisibility(View.GONE);
                licenseGoIcon.setVisibility(View.GONE);
                idCardBackText.setVisibility(View.GONE);
                businessLicenseBackText.setVisibility(View.GONE);
            }
            //已退回或已过期
            else if ("已退回".equals(legalIdAuthStatus) || "已退回".equals(businessLicenseAuthStatus)||"已过期".equals(legalIdAuthStatus)||"已过期".equals(businessLicenseAuthStatus)) {
                // On first display the hints are shown, with an expiry label replacing the default
                // text, but the button stays disabled until the user changes something. A later
                // call with init false enables it with the pressable background.
                if (init) {//表示刚进入界面立即执行
                    if ("已退回".equals(legalIdAuthStatus)) {
                        legalIdGoIcon.setVisibility(View.VISIBLE);
                        idCardBackText.setVisibility(View.VISIBLE);
                    }else if("已过期".equals(legalIdAuthStatus)){
                        legalIdGoIcon.setVisibility(View.VISIBLE);
                        idCardBackText.setVisibility(View.VISIBLE);
                        idCardBackText.setText("已过期");
                    } else {
                        idCardBackText.setVisibility(View.GONE);
                        legalIdGoIcon.setVisibility(View.GONE);
                    }
                    if ("已退回".equals(businessLicenseAuthStatus)) {
                        licenseGoIcon.setVisibility(View.VISIBLE);
                        businessLicenseBackText.setVisibility(View.VISIBLE);
                    }else if("已过期".equals(businessLicenseAuthStatus)){
                        licenseGoIcon.setVisibility(View.VISIBLE);
                        businessLicenseBackText.setVisibility(View.VISIBLE);
                        businessLicenseBackText.setText("已过期");
                    }else {
                        licenseGoIcon.setVisibility(View.GONE);
                        businessLicenseBackText.setVisibility(View.GONE);
                    }
                    finishButton.setClickable(false);
                    finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
                    finishButton.setText("完成");
                } else {
                    if ("已退回".equals(legalIdAuthStatus)) {
                        legalIdGoIcon.setVisibility(View.VISIBLE);
                        idCardBackText.setVisibility(View.VISIBLE);
                    }else if("已过期".equals(legalIdAuthStatus)){
                        legalIdGoIcon.setVisibility(View.VISIBLE);
                        idCardBackText.setText("身份证已过期");
                        idCardBackText.setVisibility(View.VISIBLE);
                    }
                    if ("已退回".equals(businessLicenseAuthStatus)) {
                        licenseGoIcon.setVisibility(View.VISIBLE);
                        businessLicenseBackText.setVisibility(View.VISIBLE);
                    }else if("已过期".equals(businessLicenseAuthStatus)){
                        licenseGoIcon.setVisibility(View.VISIBLE);
                        businessLicenseBackText.setVisibility(View.VISIBLE);
                        businessLicenseBackText.setText("营业执照已过期");
                    }
                    finishButton.setClickable(true);
                    finishButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                    finishButton.setText("完成");
                }
            }
            //未申请
            else if ("未申请".equals(legalIdAuthStatus) || "未申请".equals(businessLicenseAuthStatus)) {
                legalIdGoIcon.setVisibility(View.VISIBLE);
                licenseGoIcon.setVisibility(View.VISIBLE);
                idCardBackText.setVisibility(View.GONE);
                businessLicenseBackText.setVisibility(View.GONE);
                finishButton.setClickable(true);
                finishButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                finishButton.setText("完成");
            }
        } else {
            // Incomplete form: the button is disabled whatever the statuses are, and the arrows
            // are shown so the user can fill in what is missing.
            legalIdGoIcon.setVisibility(View.VISIBLE);
            licenseGoIcon.setVisibility(View.VISIBLE);
            idCardBackText.setVisibility(View.GONE);
            businessLicenseBackText.setVisibility(View.GONE);
            finishButton.setClickable(false);
            finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
            finishButton.setText("完成");
        }
    }
    @Override
    public void onClick(View v) {
        // Builds the click join point with the view as its only argument. aroundViewClick treats
        // that argument as the key for filtering repeat clicks.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Opens a full-screen dialog for either a local file URI or a remote URL built from the stored
     * image path.
     */
    private void showImagePreview(Uri imageurl) {
        BigPictureDialog bigPictureDialog = new BigPictureDialog(this, imageurl);
        bigPictureDialog.showDialog();
    }

    /**
     * Checks one section's text fields and starts its upload: 0 is the legal-person ID card and 1
     * is the business licence. Returns true only when an upload was started; any other index
     * returns false without doing anything. validateCertificate calls it after the server has
     * accepted the ID number.
     */
    private boolean submitAuthentication(int viewIndex) {
        boolean result = false;
        if (viewIndex == 0) {
            String nameString = legalName.getText().toString().trim();
            String noString = legalIdNumber.getText().toString().trim();
            // Accepts 15 digits, or 18 characters when two more digits and a final character from
            // the class follow. confirmSubmit has already applied a stricter pattern before this
            // point.
            String pattern = "\\d{15}(\\d{2}[\\d{1}|x|X])?";
            boolean result1 = noString.matches(pattern);
            if (TextUtils.isEmpty(nameString)) {
                TipUtil.showToast("请填写法人的真实姓名", false);
            } else if (!result1) {
                TipUtil.showToast("您的身份证号码填写不正确", false);
            } else if (TextUtils.isEmpty(noString)) {
                TipUtil.showToast("请填写法人身份证号码", false);
            } else {
                uploadImage("FRSFZ", nameString, noString, imagePaths.get("sfz"), idCardProgress, 0);
                result = true;
            }
        } else if (viewIndex == 1) {
            String tempNameString = companyName.getText().toString().trim();
            String tempNoString = businessLicenseNumber.getText().toString().trim();
            if (TextUtils.isEmpty(tempNameString)) {
                TipUtil.showToast("请填写公司名称", false);
            } else if (TextUtils.isEmpty(tempNoString)) {
                TipUtil.showToast("请填写营业执照号", false);
            } else {
                uploadImage("YYZZ", tempNameString, tempNoString, imagePaths.get("xsz"), businessLicenseProgress, 1);
                result = true;
            }
        }
        return result;
    }

    /**
     * Decodes the file downsampled to fit imageViews[pickTarget], rotates it by the degree
     * BitmapRotationUtil reads for the file, and shows the result. The inSampleSize from
     * AlbumUtils keeps a full-size photo from being decoded at full resolution just for a small
     * view.
     */
    private void displayPhoto(String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = AlbumUtils.calculateInSampleSize(imageViews[pickTarget], option, filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);
        Bitmap newBitmap = BitmapRotationUtil.rotateBitmap(bitmap, BitmapRotationUtil.readPictureDegree(filePath));
        imageViews[pickTarget].setImageBitmap(newBitmap);
    }

    /**
     * Records a picked photo for the current target: 0 stores under "sfz" and 1 under "xsz", each
     * together with photoUri. photoUri must already be set for this photo. The status text is
     * hidden and the image view shown. Other targets record nothing.
     */
    private void savePhotoPath(String photoPath) {
        if (pickTarget == 0) {
            idCardStatus.setVisibility(View.GONE);
            idCardImage.setVisibility(View.VISIBLE);
        } else if (pickTarget == 1) {
            businessLicenseStatus.setVisibility(View.GONE);
            businessLicenseImage.setVisibility(View.VISIBLE);
        }
        if (pickTarget == 0) {
            imagePaths.put("sfz", photoPath);
            imageUris.put("sfz", photoUri);
        } else if (pickTarget == 1) {
            imagePaths.put("xsz", photoPath);
            imageUris.put("xsz", photoUri);
        }
    }

    /**
     * Fills the page from the cached party info and does nothing when it is null. Each section is
     * set up separately by its review status. Approved or under review locks the fields and loads
     * the stored images. Returned shows the "未通过" hint and keeps the section editable. Other
     * states hide the images.
     */
    private void loadAuthInfo() {
           partyInfo = UserSession.getPartyInfo();


           if (partyInfo != null) {
               partyInfo.getBusinesslicensegobackdescription();
               // The expired ID state gets its own remark, "已过期;", instead of the server's return
               // description.
               if ("已过期".equals(partyInfo.getLegalidcardauthstatus())) {
                   idCardRemark = "已过期" + ";";
               } else {
                   idCardRemark = partyInfo.getLegalidcardgobackdescription();
               }
               // Each stored image is addressed as imagepath followed by its relative URL.
               String imagepath = partyInfo.getImagepath();
               String legalidcardimageurl = partyInfo.getLegalidcardimageurl();
               String legalidcardimagebackurl = partyInfo.getLegalidcardimagebackurl();
               String businesslicenseimageurl = partyInfo.getBusinesslicenseimageurl();

               // Both capture areas start clickable. The status branches below turn clickability
               // off for sections that are approved or under review.
               idCardLayout.setClickable(true);
               businessLicenseLayout.setClickable(true);

               //获取营业执照状态，身份证状态
               String idCardAuthStatus = partyInfo.getLegalidcardauthstatus();
               String businessLicenseAuthStatus = partyInfo.getBusinesslicenseauthstatus();

               //营业执照状态
               businessLicenseStatus.setVisibility(View.GONE);
               // The translated status text is set but kept hidden.
               businessLicenseStatus.setText(translateAuthStatus(businessLicenseAuthStatus));
               String organization = partyInfo.getOrganization();
               // "货主暂未认证" is treated as a placeholder and is not copied into the company field.
               if (!"货主暂未认证".equals(organization)) {
                   companyName.setText(organization);
                   companyName.setTextColor(Color.parseColor("#333333"));
               }
               // Approved or under review: the licence fields are disabled and greyed, and
               // businessLicenseEditable becomes false so the finish button can be disabled below.
               if ("已审核".equals(businessLicenseAuthStatus) || "审核中".equals(businessLicenseAuthStatus)) {
                   businessLicenseImage.setVisibility(View.VISIBLE);
                   businessLicenseLayout.setClickable(false);
                   businessLicenseNumber.setEnabled(false);
                   companyName.setEnabled(false);
                   businessLicenseBackText.setVisibility(View.GONE);
                   businessLicenseNumber.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                   companyName.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                   businessLicenseStatus.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                   businessLicenseEditable = false;
                   if (CheckUtils.isNotEmpty(businesslicenseimageurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + businesslicenseimageurl;
                       // Picasso loads the remote image as a 40 by 30 dp centre-cropped thumbnail,
                       // using the loading drawable both as placeholder and on error.
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(businessLicenseImage);
                   }
               } else if ("已退回".equals(businessLicenseAuthStatus)) {
                   businessLicenseImage.setVisibility(View.VISIBLE);
                   businessLicenseBackText.setVisibility(View.VISIBLE);
                   businessLicenseBackText.setText("未通过");
                   if (CheckUtils.isNotEmpty(businesslicenseimageurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + businesslicenseimageurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(businessLicenseImage);
                   }
                   businessLicenseStatus.setTextColor(CheckUtils.Res.getColor(R.color.h_fe3824));
                   businessLicenseEditable = true;
               } else if ("已过期".equals(idCardAuthStatus)) {
                   businessLicenseImage.setVisibility(View.VISIBLE);
                   businessLicenseBackText.setVisibility(View.VISIBLE);
                   businessLicenseBackText.setText("已过期");
                   if (CheckUtils.isNotEmpty(legalidcardimageurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + businesslicenseimageurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(businessLicenseImage);
                   }
               } else {
                   businessLicenseBackText.setVisibility(View.GONE);
                   businessLicenseImage.setVisibility(View.GONE);
                   businessLicenseEditable = true;
               }
               //身份证状态
               idCardStatus.setVisibility(View.GONE);
               idCardStatus.setText(translateAuthStatus(idCardAuthStatus));
               // Approved or under review: the legal-person fields are locked and greyed, and
               // legalIdEditable becomes false.
               if ("已审核".equals(idCardAuthStatus) || "审核中".equals(idCardAuthStatus)) {
                   idCardImage.setVisibility(View.VISIBLE);
                   idCardBackImage.setVisibility(View.VISIBLE);
                   idCardBackText.setVisibility(View.GONE);
                   idCardLayout.setClickable(false);
                   legalIdNumber.setEnabled(false);
                   legalName.setEnabled(false);
                   idCardStatus.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                   legalIdNumber.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                   legalName.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                   legalIdEditable = false;
                   if (CheckUtils.isNotEmpty(legalidcardimageurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + legalidcardimageurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(idCardImage);
                   }
                   if (CheckUtils.isNotEmpty(legalidcardimagebackurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + legalidcardimagebackurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(idCardBackImage);
                   }
               } else if ("已退回".equals(idCardAuthStatus)) {
                   idCardBackText.setVisibility(View.VISIBLE);
                   idCardBackText.setText("未通过");
                   idCardImage.setVisibility(View.VISIBLE);
                   idCardBackImage.setVisibility(View.VISIBLE);
                   idCardStatus.setTextColor(CheckUtils.Res.getColor(R.color.h_fe3824));
                   legalIdEditable = true;
                   if (CheckUtils.isNotEmpty(legalidcardimageurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + legalidcardimageurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(idCardImage);
                   }
                   if (CheckUtils.isNotEmpty(legalidcardimagebackurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + legalidcardimagebackurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(idCardBackImage);
                   }

               } else if ("已过期".equals(idCardAuthStatus)) {
                   idCardBackText.setVisibility(View.VISIBLE);
                   idCardBackText.setText("已过期");
                   idCardImage.setVisibility(View.VISIBLE);
                   idCardBackImage.setVisibility(View.VISIBLE);
                   if (CheckUtils.isNotEmpty(legalidcardimageurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + legalidcardimageurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(idCardImage);
                   }
                   if (CheckUtils.isNotEmpty(legalidcardimagebackurl)) {
                       String busiImagPath = "";
                       busiImagPath = imagepath + legalidcardimagebackurl;
                       Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(busiImagPath).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F), ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(idCardBackImage);
                   }

               } else {
                   // No known status: the images are hidden and the section is open for input.
                   idCardBackText.setVisibility(View.GONE);
                   idCardImage.setVisibility(View.GONE);
                   idCardBackImage.setVisibility(View.GONE);
                   legalIdEditable = true;
               }

               // The button is disabled only when both sections are locked. Otherwise it is only
               // made clickable, and updateSubmitState below settles its final look.
               if (!legalIdEditable && !businessLicenseEditable) {
                   finishButton.setClickable(false);
                   finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
               } else {
                   finishButton.setClickable(true);
               }
               //显示文本
               String companyNo = partyInfo.getBusinesslicense();
               String legalIdNo = partyInfo.getCertificatenumber();
               String legalName = partyInfo.getLegalperson();
               businessLicenseNumber.setText(companyNo);
               legalIdNumber.setText(legalIdNo);
               this.legalName.setText(legalName);
               updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), true);
           }

    }

    /**
     * Registers clicks for the two capture areas and the finish button, the title back action, and
     * four text watchers. Each watcher works out the submission state again with init false after
     * any edit and hides the return hint of its own section.
     */
    private void setListeners() {
        businessLicenseLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // The title back action logs the same analytics event as the hardware back key in
        // onKeyDown and closes the page.
        getTitleBar().setOnTitleBarLeftClickedListener(new TitleBar.OnTitleBarLeftClickedListener() {
            @Override
            public void onTitleBarLeftClicked(View view) {
                MobclickAgent.onEvent(EnterpriseRealNameAuthentication.this, "AOA020103");
                EnterpriseRealNameAuthentication.this.finish();
            }
        });
        legalName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Null party info is passed as empty statuses, which skip every status branch in
                // updateSubmitState apart from the incomplete-form case.
                if (partyInfo != null) {
                    updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
                } else {
                    updateSubmitState("", "", false);
                }
                idCardBackText.setVisibility(View.GONE);
            }
        });
        legalIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (partyInfo != null) {
                    updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
                } else {
                    updateSubmitState("", "", false);
                }
                idCardBackText.setVisibility(View.GONE);
            }
        });

        companyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (partyInfo != null) {
                    updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
                } else {
                    updateSubmitState("", "", false);
                }
                businessLicenseBackText.setVisibility(View.GONE);
            }
        });


        businessLicenseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (partyInfo != null) {
                    updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
                } else {
                    updateSubmitState("", "", false);
                }
                businessLicenseBackText.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Looks up the views and fills imageViews in pickTarget order. It must run before setListeners
     * and loadAuthInfo, which both use these fields. The image views open previews on click, while
     * the surrounding layouts open pickers.
     */
    private void initViews() {
        imagePaths.put("sfz", "");
        imagePaths.put("xsz", "");

        driverLicenseImage = (ImageView) findViewById(R.id.dl_photo);
        businessLicenseImage = (ImageView) findViewById(R.id.commp_photo);
        idCardImage = (ImageView) findViewById(R.id.sfz_photo);
        idCardBackImage = (ImageView) findViewById(R.id.fm_sfz_photo);
        imageViews[0] = idCardImage;
        imageViews[1] = businessLicenseImage;
        imageViews[2] = driverLicenseImage;
        imageViews[3] = idCardBackImage;
        driverLicenseLayout = (FrameLayout) findViewById(R.id.dl_paizhao);
        businessLicenseLayout = (RelativeLayout) findViewById(R.id.commp_paizhao);
        idCardLayout = (RelativeLayout) findViewById(R.id.fa_pohto);
        driverLicenseProgress = (ProgressBar) findViewById(R.id.dl_tilte);
        businessLicenseProgress = (ProgressBar) findViewById(R.id.commp_tilte);
        idCardProgress = (ProgressBar) findViewById(R.id.fa_update_tile);
        idCardStatus = (TextView) findViewById(R.id.fa_status);
        businessLicenseStatus = (TextView) findViewById(R.id.yi_status);
        driverLicenseStatus = (TextView) findViewById(R.id.dl_status);
        driverLicenseNumber = (EditText) findViewById(R.id.dl_num);
        businessLicenseNumber = (EditText) findViewById(R.id.commp_num);
        companyName = (EditText) findViewById(R.id.commp_name);
        legalIdNumber = (EditText) findViewById(R.id.fa_sfzNum);
        legalName = (EditText) findViewById(R.id.fa_sfzName);
        finishButton = (Button) findViewById(R.id.realname_finish_btn);
        legalIdGoIcon = (ImageView) findViewById(R.id.iv_fa_go);
        licenseGoIcon = (ImageView) findViewById(R.id.iv_yy_go);
        idCardBackText = (TextView) findViewById(R.id.tv_photo_back);
        businessLicenseBackText = (TextView) findViewById(R.id.tv_yy_photo_back);
        businessLicenseImage.setOnClickListener(this);
        idCardImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
    }

    /**
     * Runs from the finish button. A returned or expired section must have a fresh image from this
     * session: the ID card needs both the "sfz" and "fm_sfz" URIs, and the licence needs "xsz".
     * The ID number must then match the stricter pattern before the confirmation dialog appears.
     * Only its positive button goes on to validateCertificate.
     */
    private void confirmSubmit() {
        String legalIdAuthStatus = partyInfo.getLegalidcardauthstatus();
        String businessLicenseAuthStatus = partyInfo.getBusinesslicenseauthstatus();
        if (("已退回".equals(legalIdAuthStatus) || "已过期".equals(legalIdAuthStatus)) && (imageUris.get("sfz") == null || imageUris.get("fm_sfz") == null)) {
            TipUtil.showToast("请重新上传身份证照片", false);
        } else if (("已退回".equals(businessLicenseAuthStatus)||"已过期".equals(businessLicenseAuthStatus)) && imageUris.get("xsz") == null) {
            TipUtil.showToast("请重新上传营业执照照片", false);
        } else {
            String idNo = legalIdNumber.getText().toString().trim();// 身份证号的正则表达式
            // Matches either 18 characters or 15 characters. The 18-character form is a six-digit
            // region starting 1 to 9, a year beginning 18, 19 or 2x/3x, month 01 to 12, a day,
            // three digits, and a digit or X. The 15-character form is a region, a two-digit year,
            // month, day, two digits, and a digit or X.
            Pattern pattern = Pattern.compile(
                    "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)");
            Matcher matcher = pattern.matcher(idNo);
            if (!matcher.matches()) {
                TipUtil.showToast("身份证号格式错误", false);
            } else {
                View opview = LayoutInflater.from(this).inflate(R.layout.renzheng_dialog_layout, null);
                BaseDialog optDialog = new BaseDialog.Builder(this, false)
                        .setBottomViewPadded(opview, false)
                        .addNegativeButton("取消", null)//添加取消按钮
                        .addPositiveButton("确认提交", new BaseDialog.Builder.ButtonClickListener() {//添加确定按钮
                            @Override
                            public boolean onButtonClick(View v) {
                                // The server check and the uploads start only after the user
                                // confirms in this dialog.
                                validateCertificate();
                                return false;
                            }
                        })
                        .create();
                optDialog.show();
            }
        }
    }

    /**
     * Shows a loading dialog and asks the server to validate the legal ID number for this party.
     * On a "success" result it uploads only sections with new local images: the ID card when
     * idCardFrontPath is set, the licence when imagePaths "xsz" is set. Any other result shows the
     * server's message. onComplete dismisses the loading dialog when the call ends.
     */
    private void validateCertificate() {
        LoadingDialog.show(this);
        ApiCallback apiCallback = new ApiCallback<EhuodiApiBase<String>>(this) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                super.onSuccess(response);
                if (!response.isError()) {
                    String result = response.getResult();
                    String message = response.getMessage();
                    if ("success".equals(result)) {
                        if (!TextUtils.isEmpty(idCardFrontPath)) {
                            submitAuthentication(0);
                        }
                        if (!TextUtils.isEmpty(imagePaths.get("xsz"))) {
                            submitAuthentication(1);
                        }
                    } else {
                       TipUtil.showToast(message, false);
                    }
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isCanceled) {
                super.onComplete(call, isCanceled);
                LoadingDialog.dismiss();
            }

        };
        String legalIdNo = legalIdNumber.getText().toString().trim();
        ApiFactory.create(UpLoadApi.class).validateCertificateNumber(UserSession.getLoginResult().getApp_stoken(), legalIdNo, UserSession.getLoginResult().getPartyid()).enqueue(apiCallback);
    }

    /**
     * Requests camera permission before capture. If it is denied on API 23 and above, where
     * runtime permissions apply, the page shows a toast and closes. Below that level the
     * permission is granted at install time, so capture goes ahead.
     */
    private void openCameraWithPermission() {
        PermissionHelper.of(this).setPermissions(PermissionConstants.CAMERA).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                if (android.os.Build.VERSION.SDK_INT > 22) {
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
        // Forwards permission results to PermissionHelper so that the callback set in
        // openCameraWithPermission fires.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected String getTitleText() {
        return "实名认证";
    }

    public String createPhotoFileName() {
        // A random UUID name gives each shot its own file, so a new capture never overwrites an
        // earlier one in the cache directory.
        return UUID.randomUUID() + ".jpg";
    }

     /**
      * Creates a new file in the cache directory, keeps its path in currentPhotoPath and launches
      * the camera with that file as output. On API 24 and above a FileProvider content URI is
      * used, because file URIs handed to other apps are refused there. Its authority is the
      * package name plus ".fileProvider". If external storage is not mounted, nothing happens. On
      * older versions photoUri is set only when the result arrives.
      */
     protected void openCamera() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                photoFile = new File(cacheDirectory, createPhotoFileName());
                // The cache directory may not exist yet on first use, and the camera app cannot
                // write into a missing directory.
                if(!photoFile.getParentFile().exists()){
                    photoFile.getParentFile().mkdirs();
                }
                currentPhotoPath = photoFile.getAbsolutePath();
                Intent intent = null;
                if (android.os.Build.VERSION.SDK_INT > 23) {
                    photoUri = FileProvider.getUriForFile(EnterpriseRealNameAuthentication.this,
                            DeviceUtils.getPackageName(EnterpriseRealNameAuthentication.this) + ".fileProvider", photoFile);
                    intent = createCaptureIntent(photoUri);
                } else {
                    intent = createCaptureIntent(photoFile);
                }
                startActivityForResult(intent, cameraRequestCode);
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "找不到相机", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean isCustomBackKey() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A cancelled pick leaves the previous image, path
        // and URI untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The album returns the chosen file path under "filePath". photoUri must be set
                // before savePhotoPath, which stores it for the current target.
                case albumRequestCode:
                    //加载图片到界面
                    String photoPath = data.getStringExtra("filePath");
                    photoUri = Uri.fromFile(new File(photoPath));
                    displayPhoto(photoPath);
                    savePhotoPath(photoPath);
                    if (partyInfo != null) {
                        updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
                    } else {
                        updateSubmitState("", "", false);
                    }
                    // A new image counts as acting on a return, so the return hints are hidden and
                    // photoPicked is recorded for the ID card event.
                    if (idCardScanned) {
                        idCardBackText.setVisibility(View.GONE);
                    }
                    businessLicenseBackText.setVisibility(View.GONE);
                    photoPicked = true;
                    break;
                // Camera result: the camera app wrote the file at currentPhotoPath. That field is
                // static and is also restored from the saved state, so it is still available if
                // this activity was recreated while the camera was open.
                case cameraRequestCode:
                    //加载图片到界面
                    if (android.os.Build.VERSION.SDK_INT > 23) {
                        // On API 24 and above the photo is read through the content URI,
                        // sampled and turned upright as in the file path branch.
                        ContentResolver cr = getContentResolver();
                        try {
                            // Reads the image through the content resolver using photoUri, while
                            // the sample size and rotation still come from the file path. An
                            // IOException leaves the image view unchanged, but the path is still
                            // saved below.
                            ParcelFileDescriptor fd =
                                    cr.openFileDescriptor(photoUri, "r");//r:read方式打开文件
                            FileDescriptor descriptor = fd.getFileDescriptor();
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            option.inSampleSize = AlbumUtils.calculateInSampleSize(imageViews[pickTarget], option, currentPhotoPath);
                            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor, null, option);
                            fd.close();
                            imageViews[pickTarget].setImageBitmap(BitmapRotationUtil.rotateBitmap(bitmap, BitmapRotationUtil.readPictureDegree(currentPhotoPath)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        displayPhoto(currentPhotoPath);
                        photoUri = Uri.fromFile(new File(currentPhotoPath));
                    }
                    // Same bookkeeping as the album branch: store the path, work out the button
                    // state again, hide the hints and mark a photo as picked.
                    savePhotoPath(currentPhotoPath);
                    if (partyInfo != null) {
                        updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
                    } else {
                        updateSubmitState("", "", false);
                    }
                    if (idCardScanned) {
                        idCardBackText.setVisibility(View.GONE);
                    }
                    businessLicenseBackText.setVisibility(View.GONE);
                    photoPicked = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible picker popup takes the back press; otherwise the default back handling runs.
        if (photoPicker != null && photoPicker.isShowing()) {
            photoPicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports the page opening to AopEventTracker, then runs setup in a fixed order: views,
     * listeners, initial state from loadAuthInfo, then EventBus registration so chooseIdCard
     * events reach onEventMainThread. The popup's gallery choice goes through showLoading2, and
     * its camera choice goes through the permission request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreatePointcut, this, this, savedInstanceState));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_real_name_authentication);

        setTitle("返回");
        initViews();
        setListeners();
        loadAuthInfo();
        EventBus.getDefault().register(this);
        photoPicker = new IdCardPopupMenuView(this);
        photoPicker.setListener(new IdCardPopupMenuView.ClickListener() {
            @Override
            public void onCameraSelect() {
                openCameraWithPermission();
            }

            @Override
            public void onGallerySelect() {
                showLoading2();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the registration in onCreate, so the destroyed
        // activity stops receiving events.
        AopEventTracker.getInstance().logFragmentHide(Factory.makeJP(onDestroyPointcut, this, this));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the ID card pair chosen in IDCardChooseActivity; events with other messages are
     * ignored. pickTarget is set to 0 and then 3 so displayPhoto draws front and back into their
     * own views, and it stays 3 afterwards. Both paths and file URIs are stored, which meets
     * confirmSubmit's need for "sfz" and "fm_sfz" after a return. idCardRemark is cleared.
     */
    @Subscribe
    public void onEventMainThread(FleetEvent<HashMap<String, String>> event) {
        LOGGER.debug("onEventMainThread:{}", event);
        if (event.message.equals(FleetEvent.Message.chooseIdCard)) {
            HashMap<String, String> resultMap = event.getData();
            idCardFrontPath = resultMap.get(IDCardChooseActivity.frontIdKey);
            idCardBackPath = resultMap.get(IDCardChooseActivity.backIdKey);
            pickTarget = 0;
            displayPhoto(idCardFrontPath);
            pickTarget = 3;
            displayPhoto(idCardBackPath);
            Uri imageUri = Uri.fromFile(new File(idCardFrontPath));
            Uri imageBackUri = Uri.fromFile(new File(idCardBackPath));
            //更新图片路径
            imagePaths.put("sfz", idCardFrontPath);
            imageUris.put("sfz", imageUri);
            imagePaths.put("fm_sfz", idCardBackPath);
            imageUris.put("fm_sfz", imageBackUri);
            idCardStatus.setVisibility(View.GONE);
            idCardImage.setVisibility(View.VISIBLE);
            idCardBackImage.setVisibility(View.VISIBLE);
            if (partyInfo != null) {
                updateSubmitState(partyInfo.getLegalidcardauthstatus(), partyInfo.getBusinesslicenseauthstatus(), false);
            } else {
                updateSubmitState("", "", false);
            }
            if (photoPicked) {
                businessLicenseBackText.setVisibility(View.GONE);
            }
            idCardBackText.setVisibility(View.GONE);
            idCardScanned = true;
            idCardRemark = "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open popup takes the key and is dismissed. Otherwise the back key logs the same
        // analytics event as the title button and finishes the page. The method returns false in
        // every case.
        if (photoPicker != null && photoPicker.isShowing()) {
            photoPicker.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            MobclickAgent.onEvent(this, "AOA020103");
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        // Pairs with MobclickAgent.onResume in onResume so that analytics sessions open and close
        // with the page.
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera path only when the static value is empty, as after the process was
        // killed while the camera app was in front. A value still held in memory is kept.
        if (TextUtils.isEmpty(currentPhotoPath)) {
            currentPhotoPath = savedInstanceState.getString("filePath");
        }
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    protected void onResume() {

        // Reports the page start to AopEventTracker before the normal resume, then resumes the
        // analytics session.
        AopEventTracker.getInstance().logFragmentStart(Factory.makeJP(onResumePointcut, this, this));

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera path and URI so that a camera result can still be matched after the
        // activity is recreated.
        outState.putString("filePath", currentPhotoPath);
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * Locks one section after its upload succeeds: 2 is the ID card and 3 is the licence. Other
     * values only work out the finish button again. Non-empty texts are copied into UserSession
     * under their keys. Clearing the ID front path or the "xsz" path means a later validation pass
     * will not upload the same section again.
     */
    public void resetAuthState(int viewIndex) {
        if (viewIndex == 2) {
            imagePaths.put("sfz", "");
            idCardFrontPath = "";
            idCardImage.setVisibility(View.VISIBLE);
            idCardBackImage.setVisibility(View.VISIBLE);
            idCardStatus.setVisibility(View.GONE);
            idCardStatus.setText("审核中");
            idCardLayout.setClickable(false);
            idCardProgress.setProgress(0);
            legalIdNumber.setEnabled(false);
            legalName.setEnabled(false);
            idCardStatus.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            legalIdNumber.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            legalName.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            if (CheckUtils.isNotEmpty(legalName.getText().toString())) {
                UserSession.putString(this, UserSession.KEY_LEGAL_PERSON, legalName.getText().toString());
            }
            if (CheckUtils.isNotEmpty(legalIdNumber.getText().toString())) {
                UserSession.putString(this, UserSession.KEY_CERTIFICATE_NUMBER, legalIdNumber.getText().toString());
            }
            legalIdEditable = false;
        } else if (viewIndex == 3) {
            imagePaths.put("xsz", "");
            businessLicenseImage.setVisibility(View.VISIBLE);
            businessLicenseStatus.setVisibility(View.GONE);
            businessLicenseStatus.setText("审核中");
            businessLicenseLayout.setClickable(false);
            businessLicenseProgress.setProgress(0);
            businessLicenseNumber.setEnabled(false);
            companyName.setEnabled(false);
            businessLicenseStatus.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            businessLicenseNumber.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            companyName.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            if (CheckUtils.isNotEmpty(companyName.getText().toString())) {
                UserSession.putString(this, UserSession.KEY_ORGANIZATION, companyName.getText().toString());
            }
            if (CheckUtils.isNotEmpty(businessLicenseNumber.getText().toString())) {
                UserSession.putString(this, UserSession.KEY_BUSINESS_LICENSE, businessLicenseNumber.getText().toString());
            }
            businessLicenseEditable = false;
        }
        // Once both sections are locked there is nothing left to submit, so the button is greyed
        // out. Otherwise it stays clickable.
        if (!legalIdEditable && !businessLicenseEditable) {
            finishButton.setClickable(false);
            finishButton.setBackgroundColor(Color.rgb(0xbc, 0xbc, 0xbc));
        } else {
            finishButton.setClickable(true);
        }
    }

    /**
     * Shows a loading dialog that a Handler closes after 1000 ms, then opens PhotoAlbumActivity
     * for a result with albumRequestCode. The Handler binds to the calling thread's Looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    protected void showLoading2() {
        try {
            LoadingDialog.show(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                }
            }, 1000);
            startActivityForResult(new Intent(EnterpriseRealNameAuthentication.this, PhotoAlbumActivity.class), albumRequestCode);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(EnterpriseRealNameAuthentication.this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the click, then dispatches by view id. The ID card area hides the keyboard and opens
     * IDCardChooseActivity, passing local paths when present, otherwise stored URLs built from
     * imagepath, plus the remark. The onEventMainThread handler reads that activity's keys from
     * the chooseIdCard event. The licence area sets pickTarget to 1 before showing the popup,
     * which routes the picked image to the licence view.
     */
    private static final void proceedViewClick(EnterpriseRealNameAuthentication activity, View v, JoinPoint thisJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(thisJoinPoint);
        switch (v.getId()) {
            case R.id.fa_pohto:
                CheckUtils.hideSoftInput(activity);
                activity.pickTarget = 0;
                Intent intent = new Intent();
                intent.setClass(activity, IDCardChooseActivity.class);
                if (CheckUtils.isNotEmpty(activity.idCardFrontPath)) {
                    intent.putExtra(IDCardChooseActivity.frontPathExtra, activity.idCardFrontPath);
                } else if (CheckUtils.isNotEmpty(activity.partyInfo.getLegalidcardimageurl())) {
                    String busiImagPath = "";
                    busiImagPath = activity.partyInfo.getImagepath() + activity.partyInfo.getLegalidcardimageurl();
                    intent.putExtra(IDCardChooseActivity.frontUrlExtra, busiImagPath);
                }
                if (CheckUtils.isNotEmpty(activity.idCardBackPath)) {
                    intent.putExtra(IDCardChooseActivity.backPathExtra, activity.idCardBackPath);
                } else if (CheckUtils.isNotEmpty(activity.partyInfo.getLegalidcardimagebackurl())) {
                    String busiImagPath = "";
                    busiImagPath = activity.partyInfo.getImagepath() + activity.partyInfo.getLegalidcardimagebackurl();
                    intent.putExtra(IDCardChooseActivity.backUrlExtra, busiImagPath);
                }
                if (CheckUtils.isNotEmpty(activity.idCardRemark)) {
                    intent.putExtra(IDCardChooseActivity.descriptionExtra, activity.idCardRemark);
                }
                activity.startActivity(intent);
                break;
            case R.id.sfz_photo:
                // Previews prefer the image picked in this session and fall back to the stored
                // server URL.
                if (activity.imageUris.get("sfz") != null) {
                    activity.showImagePreview(activity.imageUris.get("sfz"));
                } else {
                    activity.showImagePreview(Uri.parse(activity.partyInfo.getImagepath() + activity.partyInfo.getLegalidcardimageurl()));
                }
                break;
            case R.id.fm_sfz_photo:
                if (activity.imageUris.get("fm_sfz") != null) {
                    activity.showImagePreview(activity.imageUris.get("fm_sfz"));
                } else {
                    activity.showImagePreview(Uri.parse(activity.partyInfo.getImagepath() + activity.partyInfo.getLegalidcardimagebackurl()));
                }
                break;
            case R.id.commp_paizhao:
                CheckUtils.hideSoftInput(activity);
                activity.pickTarget = 1;
                activity.photoPicker.showTips("tag_business_license");
                break;
            case R.id.commp_photo:
                if (activity.imageUris.get("xsz") != null) {
                    activity.showImagePreview(activity.imageUris.get("xsz"));
                } else {
                    activity.showImagePreview(Uri.parse(activity.partyInfo.getImagepath() + activity.partyInfo.getBusinesslicenseimageurl()));
                }
                break;
            case R.id.realname_finish_btn:
                MobclickAgent.onEvent(activity, "AOA020102");
                activity.confirmSubmit();
                break;
            default:
                break;
        }
    }

    //点击切面：过滤同一页面的快速重复点击
    private static final void aroundViewClick(EnterpriseRealNameAuthentication activity, View view,
                                              JoinPoint joinPoint,
                                              AopEventTracker thisAspect,
                                              ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        // The key is the join point's first argument, which onClick sets to the clicked view. The
        // click runs when there is no previous key, when this view differs from the last one, or
        // when AopEventTracker.isFastClick reports no fast click; a quick second tap on the same
        // view is dropped. lastClickTime is updated only after a click runs. The key is always
        // replaced with a weak reference, so the tracker does not keep the view alive.
        Object page = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        if (AopEventTracker.getPageRef() == null || page != AopEventTracker.getPageRef().get() ||
                !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(activity, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(page));
    }

    /**
     * Builds the static join-point descriptors for the four tracked methods once per class load.
     * Each signature string gives the method name, declaring class and parameters, and they must
     * stay in step with the real methods for AopEventTracker's logs to be accurate.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("EnterpriseRealNameAuthentication.java", EnterpriseRealNameAuthentication.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication", "android.os.Bundle", "savedInstanceState", "", "void"), 136);
        onResumePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication", "", "", "", "void"), 319);
        onDestroyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication", "", "", "", "void"), 331);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication", "android.view.View", "v", "", "void"), 583);
    }

}
