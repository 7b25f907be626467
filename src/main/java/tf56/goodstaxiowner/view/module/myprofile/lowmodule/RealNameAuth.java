/*
 * Drives the identity-card verification screen: it loads the account's certificate record, shows
 * the name, ID number, review status and card thumbnails, and lets the user choose new front and
 * back photos and resubmit. fetchAuthInfo, started from onCreate through initViews, stores the
 * fetched entity and then calls showLoading2, which fills the fields and sets which controls are
 * enabled for the current status string. New photo paths arrive in onEventMainThread and are held
 * in frontImagePath and backImagePath. The submit button runs validateAndConfirm, a confirmation
 * dialog, the remote ID-number check in validateCertificate and then the multipart upload in
 * uploadImages. updateSubmitButton is re-run after text edits, photo choices and data loads, so
 * the button state is recomputed from the latest fields on each of those paths.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.album.AlbumUtils;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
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
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.framework.network.upload.FileRequestBody;
import tf56.goodstaxiowner.framework.network.upload.ResponseCallback;
import tf56.goodstaxiowner.framework.internet.file.BitmapFileCompressor;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.device.image.BitmapRotationUtil;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.dialog.BigPictureDialog;
import tf56.goodstaxiowner.vo.FleetEvent;

/**
 * 会员认证
 */
public class RealNameAuth extends MobileActivity implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance in the process; it is written into the
     * saved instance state and restored only when still empty, and the photoUriRequestCode branch
     * of onActivityResult reads the image from it on older SDKs.
     */
    private static String savedFilePath;
    /**
     * The three request codes are matched only in onActivityResult, where each one selects a
     * different way of reading the returned image.
     */
    private final int photoUriRequestCode = 3023;
    private final int filePathRequestCode = 3021;

    private static Logger logger = LoggerFactory.getLogger("RealNameAuth");
    private TextView statusText;
    private Button finishButton;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Camera");
    /**
     * Public constants under the app's external files root; the separator at the end of each lets
     * callers append file names directly, e.g. imageCacheDir ends in "cache/image/".
     */
    public static final String storageDir = TfApplication.ExternalFilesDirROOT + File.separator + "e_storage" + File.separator;
    public static final String imageCacheDir = storageDir + "cache/image/";
    private Uri photoUri;
    private ImageView frontImage;
    private ImageView backImage;
    private ImageView goImage;
    private ProgressBar progressBar;
    private View progressArea;

    private RelativeLayout idcardPhotoLayout;
    private TextView backReasonText;
    private TextView statusPromptText;

    private final int imagePathRequestCode = 3011;
    private String backDescription;

    private final File imageCacheFile = new File(imageCacheDir);
    /**
     * Starts as an empty string rather than null; set from activity results, logged during upload
     * and cleared again after a successful upload.
     */
    private String idImagePath = "";
    /**
     * Local file paths delivered by the chooseIdCard event; they stay null until then, take
     * priority over the remote URLs in onClick, and uploadImages builds its files from them.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * Snapshot taken in showLoading2; it stays null until the first successful fetch, which is why
     * the text watchers and the event handler check it before reading the status.
     */
    private NewPartyInfoEntity partyInfo;
    /**
     * One compressor instance is reused for both the front and the back image in uploadImages.
     */
    private BitmapFileCompressor fileCompressor = new BitmapFileCompressor();

    /**
     * 设置editText文字颜色
     */
    private void setEditTextColor(int color) {
        // The argument is a colour resource id, resolved through CheckUtils.Res; both edit fields
        // always get the same colour, gray when locked for review and the normal colour when
        // editable.
        nameEdit.setTextColor(CheckUtils.Res.getColor(color));
        idNumberEdit.setTextColor(CheckUtils.Res.getColor(color));
    }


    private void showImageDialog(Uri uri) {
        // Accepts either a file URI for a locally chosen photo or a parsed remote URL, as built by
        // onClick.
        BigPictureDialog bigPictureDialog = new BigPictureDialog(this, uri);
        bigPictureDialog.showDialog();
    }

    private void saveAuthStatus(NewPartyInfoEntity info) {
        // Writes "true" under the "authentication" key only when every required certificate is
        // approved, and an empty string otherwise; if the party type is empty or is neither of the
        // two checked values, nothing is written and any earlier value stays.
        String partytype = UserSession.getLoginResult().getPartytype();
        if (CheckUtils.isNotEmpty(partytype)) {
            // A personal account needs only its ID-card status to equal "已审核".
            if (partytype.equals("个人")) {
                String idstatus = info.getIdcardauthstatus();
                if (CheckUtils.isNotEmpty(idstatus) && "已审核".equals(idstatus)) {
                    UserSession.putString(BaseApplication.getInstance(), "authentication", "true");
                } else {
                    UserSession.putString(BaseApplication.getInstance(), "authentication", "");
                }
            } else if (partytype.equals("企业")) {
                // A business account needs both the legal-person ID-card status and the
                // business-licence status to equal "已审核"; if either is empty or different, the
                // flag is cleared.
                String idstatus = info.getLegalidcardauthstatus();
                String buststatus = info.getBusinesslicenseauthstatus();
                if (CheckUtils.isNotEmpty(idstatus) && CheckUtils.isNotEmpty(buststatus) && "已审核".equals(idstatus) && "已审核".equals(buststatus)) {
                    UserSession.putString(BaseApplication.getInstance(), "authentication", "true");
                } else {
                    UserSession.putString(BaseApplication.getInstance(), "authentication", "");
                }

            }

        }
    }

    private void showBackPhoto(String foreImgPath) {
        // The sample size is computed from the target view and the file, so a large camera image
        // is decoded smaller to save memory before it is shown.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = AlbumUtils.calculateInSampleSize(backImage, option, foreImgPath);
        Bitmap bitmap = BitmapFactory.decodeFile(foreImgPath, option);
        // Rotates the decoded bitmap by the degree BitmapRotationUtil reads from the file, so a
        // photo taken sideways is displayed upright.
        bitmap = BitmapRotationUtil.rotateBitmap(bitmap, BitmapRotationUtil.readPictureDegree(foreImgPath));
        backImage.setImageBitmap(bitmap);
        backImage.setVisibility(View.VISIBLE);
        // Hides the status placeholder text once a real image is showing.
        statusText.setVisibility(View.GONE);
    }

    private void updateSubmitButton(String status, boolean isOutOfDate) {
        // This local shadows the field and is read fresh from UserSession, so the check follows
        // the stored record even before showLoading2 has set the field.
        NewPartyInfoEntity partyInfo = UserSession.getPartyInfo();
        String idcardauthstatus = partyInfo == null ? null : partyInfo.getIdcardauthstatus();
        String customerName = nameEdit.getText().toString().trim();
        String idNumber = idNumberEdit.getText().toString().trim();

        // Submitting needs a name, an ID number, a stored status and a front image, either a local
        // path or a stored front URL. If the stored record is null, its status is null, the check
        // fails there, and the getIdcardimageurl call is never reached.
        if (CheckUtils.isNotEmpty(customerName)
                && CheckUtils.isNotEmpty(idNumber)
                && CheckUtils.isNotEmpty(idcardauthstatus) && (!TextUtils.isEmpty(frontImagePath) || !TextUtils.isEmpty(partyInfo.getIdcardimageurl()))) {
            // Approved and under-review records always leave the button grey and inert and hide
            // the arrow, whatever isOutOfDate says.
            if ("已审核".equals(status)) {
                finishButton.setClickable(false);
                goImage.setVisibility(View.GONE);
                finishButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
                finishButton.setText("审核通过");
            } else if ("审核中".equals(status)) {
                finishButton.setClickable(false);
                goImage.setVisibility(View.GONE);
                finishButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
                finishButton.setText("审核中...");
            } else if ("已过期".equals(status)) {

                // isOutOfDate is true only in the call from showLoading2, so right after loading
                // an expired record the button stays inert; a later text edit or new photo pair
                // calls with false and enables it.
                if (isOutOfDate) {

                    finishButton.setClickable(false);
                    goImage.setVisibility(View.VISIBLE);
                    finishButton.setBackgroundColor(Color.parseColor("#d6d6d6"));

                    finishButton.setText("完成");
                } else {

                    finishButton.setClickable(true);
                    goImage.setVisibility(View.VISIBLE);
                    finishButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);

                    finishButton.setText("完成");
                }

            } else if ("已退回".equals(status)) {
                // Same rule for a returned record, for example: after load the button reads
                // "审核未通过" and is inert; typing one character fires a watcher with false and the
                // button becomes "完成" and clickable.
                if (isOutOfDate) {
                    finishButton.setClickable(false);
                    goImage.setVisibility(View.VISIBLE);
                    finishButton.setBackgroundColor(Color.parseColor("#d6d6d6"));

                    finishButton.setText("审核未通过");
                } else {
                    finishButton.setClickable(true);
                    goImage.setVisibility(View.VISIBLE);
                    finishButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                    finishButton.setText("完成");
                }

            } else {
                // Any other status, including "未申请" or the empty string passed when partyInfo is
                // null, leaves the button enabled once the required fields above are filled.
                finishButton.setClickable(true);
                goImage.setVisibility(View.VISIBLE);
                finishButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
                finishButton.setText("完成");
            }
        } else {
            // With a required field missing, the button is grey and inert but the arrow stays
            // visible so the photo area still looks tappable.
            finishButton.setClickable(false);
            goImage.setVisibility(View.VISIBLE);
            finishButton.setBackgroundColor(Color.parseColor("#d6d6d6"));
            finishButton.setText("完成");

        }
    }

    @Override
    public void onClick(View v) {
        // Opens the ID-card chooser, passing each side as a local path if one was chosen,
        // otherwise as the stored image-path prefix joined to that side's relative URL;
        // startActivity asks for no result, and this screen takes newly chosen paths from the
        // chooseIdCard event in onEventMainThread.
        if (v.getId() == R.id.idcard_photo) {
            CheckUtils.hideSoftInput(this);
            Intent intent = new Intent();
            intent.setClass(this, IDCardChooseActivity.class);
            if (CheckUtils.isNotEmpty(frontImagePath)) {
                intent.putExtra(IDCardChooseActivity.frontPathExtra, frontImagePath);
            } else if (CheckUtils.isNotEmpty(partyInfo.getIdcardimageurl())) {
                String frontimgpath = partyInfo.getImagepath() + partyInfo.getIdcardimageurl();
                intent.putExtra(IDCardChooseActivity.frontUrlExtra, frontimgpath);
            }

            if (CheckUtils.isNotEmpty(backImagePath)) {
                intent.putExtra(IDCardChooseActivity.backPathExtra, backImagePath);
            } else if (CheckUtils.isNotEmpty(partyInfo.getIdcardimagebackurl())) {
                String backimgpath = partyInfo.getImagepath() + partyInfo.getIdcardimagebackurl();
                intent.putExtra(IDCardChooseActivity.backUrlExtra, backimgpath);
            }

            // Passes the return reason, or the "已过期;" marker set in showLoading2, so the chooser
            // can show why new photos are needed; onEventMainThread clears it once new photos
            // arrive.
            if (CheckUtils.isNotEmpty(backDescription)) {
                intent.putExtra(IDCardChooseActivity.descriptionExtra, backDescription);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.real_bigpic) {
            // Tapping a thumbnail opens the large preview, again preferring the local file over
            // the remote URL; if neither exists, nothing happens.
            if (CheckUtils.isNotEmpty(frontImagePath)) {
                showImageDialog(Uri.fromFile(new File(frontImagePath)));
            } else if (CheckUtils.isNotEmpty(partyInfo.getIdcardimageurl())) {
                String frontUrl = partyInfo.getImagepath() + partyInfo.getIdcardimageurl();
                showImageDialog(Uri.parse(frontUrl));
            }
        } else if (v.getId() == R.id.real_bigpic_fm) {
            if (CheckUtils.isNotEmpty(backImagePath)) {
                showImageDialog(Uri.fromFile(new File(backImagePath)));
            } else if (CheckUtils.isNotEmpty(partyInfo.getIdcardimagebackurl())) {
                String backUrl = partyInfo.getImagepath() + partyInfo.getIdcardimagebackurl();
                showImageDialog(Uri.parse(backUrl));
            }
        } else if (v.getId() == R.id.realname_finish_btn) {
            //友盟统计
            MobclickAgent.onEvent(this, "AOA020102");
            // The analytics event above is recorded on every tap, even when validation then
            // rejects the input.
            validateAndConfirm();
        }
    }

    private void showFrontPhoto(String foreImgPath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Same decode, sample and rotate steps as showBackPhoto, aimed at the front image view.
        option.inSampleSize = AlbumUtils.calculateInSampleSize(frontImage, option, foreImgPath);
        Bitmap bitmap = BitmapFactory.decodeFile(foreImgPath, option);
        bitmap = BitmapRotationUtil.rotateBitmap(bitmap, BitmapRotationUtil.readPictureDegree(foreImgPath));
        frontImage.setImageBitmap(bitmap);
        frontImage.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
    }

    private void initViews() {

        // Must run after setContentView, since every lookup here depends on the inflated layout.
        statusText = (TextView) findViewById(R.id.real_status);
        finishButton = (Button) findViewById(R.id.realname_finish_btn);
        frontImage = (ImageView) findViewById(R.id.real_bigpic);
        nameEdit = (EditText) findViewById(R.id.auth_realname);
        backImage = (ImageView) findViewById(R.id.real_bigpic_fm);
        idNumberEdit = (EditText) findViewById(R.id.idcard_number);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        goImage = (ImageView) findViewById(R.id.real_btngo);

        progressArea = findViewById(R.id.progress_area);
        backReasonText = (TextView) findViewById(R.id.tv_back_reason);
        statusPromptText = (TextView) findViewById(R.id.real_name_status_prompt);
        idcardPhotoLayout = (RelativeLayout) findViewById(R.id.idcard_photo);
        idcardPhotoLayout.setOnClickListener(this);
        // The photo area starts inert; showLoading2 makes it clickable only for statuses that
        // allow a resubmission.
        idcardPhotoLayout.setClickable(false);
        finishButton.setOnClickListener(this);
        setTitleText("会员认证");

        // The title-bar back button records the same analytics event as the hardware back key
        // before closing.
        getTitleBar().setOnTitleBarLeftClickedListener(new TitleBar.OnTitleBarLeftClickedListener() {
            @Override
            public void onTitleBarLeftClicked(View menuButton) {
                //友盟统计
                MobclickAgent.onEvent(RealNameAuth.this, "AOA020103");
                finish();
            }
        });
        // Starts the async load; the text watchers are attached after this call returns, before
        // the response comes back to showLoading2.
        fetchAuthInfo();
    }

    private void initTextWatchers() {
        // Thumbnail taps go to onClick, which opens the large preview for the matching side.
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the button state with isOutOfDate false, so a returned or
                // expired record becomes submittable once the user changes a field.
                if (partyInfo != null) {
                    updateSubmitButton(partyInfo.getIdcardauthstatus(), false);
                } else {
                    updateSubmitButton("", false);
                }
            }
        });
        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (partyInfo != null) {
                    updateSubmitButton(partyInfo.getIdcardauthstatus(), false);
                } else {
                    updateSubmitButton("", false);
                }
            }
        });
    }

    private void validateAndConfirm() {
        String cardNumber = idNumberEdit.getText().toString().trim();
        // Accepts an 18-character form (a non-zero digit, five digits, a century of 18, 19, 2x or
        // 3x, two year digits, month 01 to 12, a day, three digits and a final digit or X) or a
        // 15-character form without the century and with two serial digits. For example,
        // "123456199001011234" matches the first form.
        Pattern pattern = Pattern.compile("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)");
        Matcher matcher = pattern.matcher(cardNumber);
        if (!matcher.matches()) {
            TipUtil.showToast("身份证号格式错误", false);
        } else if (("已退回".equals(partyInfo.getIdcardauthstatus()) || "已过期".equals(partyInfo.getIdcardauthstatus())) && !(CheckUtils.isNotEmpty(frontImagePath) && CheckUtils.isNotEmpty(backImagePath))) {
            TipUtil.showToast("请重新上传身份证", false);
        } else {
            // The submit path continues only through the dialog's positive button; the cancel
            // button has no listener.
            View certificationLayout = LayoutInflater.from(RealNameAuth.this).inflate(R.layout.renzheng_dialog_layout, null);
            final BaseDialog dialog = new BaseDialog.Builder(RealNameAuth.this, false)
                    .setBottomViewPadded(certificationLayout, false)
                    .addNegativeButton("取消", null)
                    .addPositiveButton("确认提交", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View button) {
                            // The ID number is checked remotely first, and the photo upload starts
                            // only if that check succeeds.
                            validateCertificate();
                            return false;
                        }
                    }).create();
            dialog.show();
        }
    }

    private void validateCertificate() {
        // The loading dialog is dismissed in onComplete, which runs on success and on failure
        // alike.
        LoadingDialog.show(this);
        ApiCallback<EhuodiApiBase<String>> callback = new ApiCallback<EhuodiApiBase<String>>(this) {
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean exception) {
                super.onComplete(call, exception);
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> base) {
                super.onSuccess(base);
                // Only an exact "success" result moves on to the upload; any other result shows
                // the returned message, and an error response does nothing further here.
                if (!base.isError()) {
                    String result = base.getResult();
                    String message = base.getMessage();
                    if ("success".equals(result)) {
                        uploadImages();
                    } else {
                        TipUtil.showToast(message, false);
                    }
                }
            }
        };
        String idNumber = idNumberEdit.getText().toString().trim();
        ApiFactory.create(UpLoadApi.class)
                .validateCertificateNumber(UserSession.getLoginResult().getApp_stoken(), idNumber, UserSession.getLoginResult().getPartyid())
                .enqueue(callback);
    }

    private void uploadImages() {
        // Shows the progress area and resets the bar to zero before any bytes are sent.
        progressArea.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        ResponseCallback<EhuodiApiBase<Map<String, String>>> callback = new ResponseCallback<EhuodiApiBase<Map<String, String>>>() {
            @Override
            public void onProgress(File file, long total, long uploaded) {
                super.onProgress(file, total, uploaded);
                float percent;
                // When uploaded equals total, the ratio is pinned to 1.0 and logged. Otherwise,
                // for example, 512 of 2048 bytes gives 0.25, which with a bar maximum of 100 sets
                // progress 25. Both file bodies share this callback, so either part moves the one
                // bar.
                if (uploaded == total) {
                    percent = 1.0f;
                    LogUtil.logPrint("#Uploaded finished");
                } else {
                    percent = (float) uploaded / total;
                }
                progressBar.setProgress((int) (percent * progressBar.getMax()));
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<Map<String, String>>> call, Throwable t) {
                // On transport failure the button is made clickable again, the throwable's message
                // is shown and the progress area is hidden.
                finishButton.setClickable(true);
                TipUtil.showToast(t.getMessage(), false);
                progressBar.setProgress(0);
                progressArea.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(EhuodiApiBase<Map<String, String>> base) {
                progressArea.setVisibility(View.GONE);
                // A null body and an error body both give a failure toast, using the returned
                // message when it is non-empty.
                if (base == null) {
                    TipUtil.showToast("上传失败", false);
                } else {
                    if (base.isError()) {
                        String errorMsg = base.getMessage();
                        TipUtil.showToast(TextUtils.isEmpty(errorMsg) ? "上传失败" : errorMsg, false);
                    } else {
                        // Saves the submitted ID number locally; showLoading2 falls back to this
                        // value when the stored record has no certificate number.
                        SaveDataUtil.putString("sfz_id_card", idNumberEdit.getText() + "");
                        finishButton.setClickable(true);
                        TipUtil.showToast("上传成功", false);
                        frontImage.setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.GONE);
                        statusText.setText("审核中");
                        statusPromptText.setText("证件正在审核中，请耐心等待");
                        idcardPhotoLayout.setClickable(false);
                        goImage.setVisibility(View.GONE);
                        nameEdit.setEnabled(false);
                        idNumberEdit.setEnabled(false);
                        // After success the screen is locked in the under-review state, as
                        // showLoading2 would show it for "审核中": edits disabled, photo area inert,
                        // text gray and the button grey with "审核中...".
                        idImagePath = "";
                        statusText.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
                        setEditTextColor(R.color.order_textcolor_gray);
                        finishButton.setClickable(false);
                        finishButton.setBackgroundColor(Color.rgb(188, 188, 188));
                        finishButton.setText("审核中...");
                    }
                }

            }
        };

        // Each image is compressed to a temporary file, and that temp file is what is sent; the
        // original file is still passed to FileRequestBody and supplies the part's file name.
        File frontImgFile = new File(frontImagePath);
        File tempCompressFrontImage = fileCompressor.compressToTempFile(frontImgFile);
        File backImgFile = new File(backImagePath);
        File tempCompressBackImage = fileCompressor.compressToTempFile(backImgFile);
        // create RequestBody instance from file
        RequestBody requestBody0 = RequestBody.create(MediaType.parse("image/png"), tempCompressFrontImage);
        // Wraps the plain body so the shared callback receives progress reports for this file.
        RequestBody fileBody0 = new FileRequestBody<>(requestBody0, callback, frontImgFile);
        // The form field names "GRSFZ" and "GRSFZFM" carry the front and back image respectively.
        MultipartBody.Part body0 = MultipartBody.Part.createFormData("GRSFZ", frontImgFile.getName(), fileBody0);
        String imgPath = idImagePath;
        logger.info("idImgPath = " + imgPath + ", " + frontImgFile.exists());

        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/png"), tempCompressBackImage);
        RequestBody fileBody1 = new FileRequestBody<>(requestBody1, callback, backImgFile);
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("GRSFZFM", backImgFile.getName(), fileBody1);

        // The submission sends the fixed string arguments, the login token, the typed name and ID
        // number, and both image parts; the same callback handles progress, failure and success.
        ApiFactory.create(UpLoadApi.class).personAuthInformationNew("认证",
                "示例平台", "证件认证", "", "", "0301010101", "GRSFZ", UserSession.getLoginResult().getApp_stoken(),
                nameEdit.getText().toString(), idNumberEdit.getText().toString(), body0, body1).enqueue(callback);
    }

    public void showLoading2() {
        // fetchAuthInfo calls this after storing the fetched entity and updating the
        // authentication flag; if UserSession returns null, the whole method does nothing.
        partyInfo = UserSession.getPartyInfo();
        if (partyInfo != null) {
            // An expired record gets a fixed marker as its description instead of the stored
            // return reason, and onClick later passes it to the chooser.
            if ("已过期".equals(partyInfo.getIdcardauthstatus())) {
                backDescription = "已过期;";
            } else {
                backDescription = partyInfo.getIdcardgobackdescription();
            }
            nameEdit.setText(UserSession.getPartyInfo().getRealname());
            String idNumber = UserSession.getPartyInfo().getCertificatenumber();
            // Falls back to the ID number saved by a previous successful upload when the stored
            // record has none.
            if (TextUtils.isEmpty(idNumber)) {
                idNumber = SaveDataUtil.getString("sfz_id_card", "");
            }
            idNumberEdit.setText(idNumber);

            statusText.setText(partyInfo.getIdcardauthstatus());
            // Calls equals on the stored status directly, so this line needs a non-null status.
            // The text set in this branch is replaced a few lines below.
            if (partyInfo.getIdcardauthstatus().equals("未申请")) {
                frontImage.setVisibility(View.GONE);
                backImage.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                statusText.setText("点击上传照片");
                statusText.setTextColor(CheckUtils.Res.getColor(R.color.c_e62828));
            }
            // Whatever was set above, the status text is reset to the raw status in gray before
            // the per-status styling below.
            String idcardStatus = partyInfo.getIdcardauthstatus();
            statusText.setText(idcardStatus);
            statusText.setTextColor(CheckUtils.Res.getColor(R.color.order_textcolor_gray));
            // Approved and under-review records lock the screen: no editing, inert photo area and
            // button, no arrow and no reason text.
            if ("已审核".equals(idcardStatus) || "审核中".equals(idcardStatus)) {
                idcardPhotoLayout.setClickable(false);
                nameEdit.setEnabled(false);
                idNumberEdit.setEnabled(false);
                finishButton.setClickable(false);
                finishButton.setBackgroundColor(Color.rgb(188, 188, 188));
                goImage.setVisibility(View.GONE);
                frontImage.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.VISIBLE);
                backReasonText.setVisibility(View.GONE);
                setEditTextColor(R.color.order_textcolor_gray);
            } else if ("已退回".equals(idcardStatus)) {
                statusText.setTextColor(CheckUtils.Res.getColor(R.color.h_fe3824));
                setEditTextColor(R.color.font_color_back);
                idcardPhotoLayout.setClickable(true);
                frontImage.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.VISIBLE);
                backReasonText.setVisibility(View.VISIBLE);
                backReasonText.setText("未通过");
            } else if ("已过期".equals(idcardStatus)) {
                setEditTextColor(R.color.font_color_back);
                frontImage.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.VISIBLE);
                idcardPhotoLayout.setClickable(true);
                goImage.setVisibility(View.VISIBLE);
                backReasonText.setVisibility(View.VISIBLE);
                backReasonText.setText("已过期");
            } else {
                setEditTextColor(R.color.font_color_back);
                idcardPhotoLayout.setClickable(true);
                goImage.setVisibility(View.VISIBLE);
                backReasonText.setVisibility(View.GONE);
            }
            // Remote image URLs are the stored prefix joined to each side's relative path; a
            // thumbnail is loaded only when its relative part is non-empty.
            String prefix = partyInfo.getImagepath();
            String suffix1 = partyInfo.getIdcardimagebackurl();
            String stuffix0 = partyInfo.getIdcardimageurl();
            String frontImgUrl = prefix + stuffix0;
            String backImgUrl = prefix + suffix1;


            if (CheckUtils.isNotEmpty(stuffix0)) {
                // Loads a 40 by 30 dp center-cropped thumbnail, using the loading drawable both
                // while waiting and on error.
                Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(frontImgUrl).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading)
                        .resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F),
                                ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(frontImage);
            }

            if (CheckUtils.isNotEmpty(suffix1)) {
                Picasso.with(ActivityTracker.getInstance().getLastActivity()).load(backImgUrl).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading)
                        .resize(ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 40.0F),
                                ViewUtils.dpToPx(ActivityTracker.getInstance().getLastActivity(), 30.0F)).centerCrop().into(backImage);
            }
            // The setText calls above fire the text watchers, which call updateSubmitButton with
            // false; this final call with true runs last and so decides the button state right
            // after loading.
            updateSubmitButton(partyInfo.getIdcardauthstatus(), true);
        }
    }

    public void fetchAuthInfo() {
        // Shows a loading dialog that onComplete dismisses whatever the outcome.
        LoadingDialog.show();
        ApiCallback<EhuodiApiBase<NewPartyInfoEntity>> callback =
                new ApiCallback<EhuodiApiBase<NewPartyInfoEntity>>(ActivityTracker.getInstance().getLastActivity()) {
                    @Override
                    public void onComplete(Call<EhuodiApiBase<NewPartyInfoEntity>> call, boolean exception) {
                        super.onComplete(call, exception);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<NewPartyInfoEntity> base) {
                        super.onSuccess(base);
                        String result = base.getResult();
                        String message = base.getMessage();
                        // Only an exact "success" result stores the data and refreshes the screen;
                        // otherwise a non-empty message is shown, and an empty one is silently
                        // ignored.
                        if ("success".equals(result)) {
                            NewPartyInfoEntity info = base.getData();
                            // The entity is stored before saveAuthStatus and showLoading2 run, so
                            // both work from the newly fetched record.
                            UserSession.putObject(ActivityTracker.getInstance().getLastActivity(), "authkey", info);
                            saveAuthStatus(info);
                            showLoading2();
                        } else if (CheckUtils.isNotEmpty(message)) {
                            TipUtil.showToast(message, false);
                        }

                    }
                };
        // Passes the party id, the login token and a fixed hyphen-separated string literal to the
        // fetch call.
        ApiFactory.create(UpLoadApi.class).getAuthInformation(UserSession.getLoginResult().getPartyid()
                , UserSession.getLoginResult().getApp_stoken(), "法人身份证-营业执照-道路运输经营许可证-真实头像-个人身份证").enqueue(callback);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared static path so it can be put back if the process is recreated.
        outState.putString("filePath", savedFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle value is used only when the static is empty, so a path still held in memory
        // takes priority over the saved one.
        if (TextUtils.isEmpty(savedFilePath)) {
            savedFilePath = savedInstanceState.getString("filePath");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views; initViews also starts the
        // data fetch, and the watchers and EventBus registration follow it.
        setContentView(R.layout.realname_auth_layout);

        initViews();
        initTextWatchers();
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records the same analytics event as the title-bar back button and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //友盟统计
            MobclickAgent.onEvent(RealNameAuth.this, "AOA020103");
            finish();
        }
        // Returns false for every key, including back after finish has been called.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and unknown request codes fall through the
        // switch without effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case filePathRequestCode:
                    // The "filePath" extra becomes the front preview, the logged idImagePath and
                    // the photoUri.
                    String filePath0 = data.getStringExtra("filePath");
                    idImagePath = filePath0;
                    photoUri = Uri.fromFile(new File(filePath0));
                    showFrontPhoto(filePath0);
                    break;
                case photoUriRequestCode:
                    idImagePath = savedFilePath;
                    // Above Android M the image is decoded from photoUri through the content
                    // resolver, full size and unrotated; on older versions it is decoded from
                    // savedFilePath with sampling and rotation.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        ContentResolver cr = this.getContentResolver();
                        try {
                            ParcelFileDescriptor parcelFileDescriptor = cr.openFileDescriptor(photoUri, "r");
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                            // The descriptor is closed right after decoding; an IOException is
                            // only printed, and the front view is still made visible below.
                            parcelFileDescriptor.close();
                            frontImage.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        frontImage.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.GONE);
                    } else {
                        // Shows the image from savedFilePath and then points photoUri at that same
                        // file.
                        showFrontPhoto(savedFilePath);
                        photoUri = Uri.fromFile(new File(savedFilePath));
                    }
                    break;
                case imagePathRequestCode:
                    // The "image_path" extra is only logged and previewed; unlike the other cases,
                    // it does not change idImagePath or photoUri.
                    String foreImgPath = data.getStringExtra("image_path");
                    logger.info(foreImgPath);
                    showFrontPhoto(foreImgPath);
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(FleetEvent<HashMap<String, String>> fleetEvent) {
        logger.debug("onEventMainThread:{}", fleetEvent);
        // Only the chooseIdCard message is handled; its map carries the front path under "zmsfz"
        // and the back path under "fmsfz".
        if (fleetEvent.message.equals(FleetEvent.Message.chooseIdCard)) {
            HashMap<String, String> imgPathMap = fleetEvent.getData();
            frontImagePath = imgPathMap.get("zmsfz");
            backImagePath = imgPathMap.get("fmsfz");
            showFrontPhoto(frontImagePath);
            showBackPhoto(backImagePath);
            // New photos replace the old return reason, so the description is cleared and the
            // reason label hidden before the button is recomputed with isOutOfDate false.
            backDescription = "";
            backReasonText.setVisibility(View.GONE);
            if (partyInfo != null) {
                updateSubmitButton(partyInfo.getIdcardauthstatus(), false);
            } else {
                updateSubmitButton("", false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before calling the superclass, so no event reaches this screen while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
