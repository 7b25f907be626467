/*
 * Splash screen that shows a cached logo for the selected entity or a default one, asks for the
 * startup permissions and then decides where to go next. WelcomeActivity_ calls initAfterInject
 * before super.onCreate and initAfterViews once the views are bound; initAfterViews fills in the
 * version label, starts a logo fetch, shows the logo and requests permissions. When permission is
 * granted, or denied on API 22 and below, requestPreloadConfig starts autoLoginThread and sends
 * the preload config request. handlePreloadResponse writes the returned config into UserSession
 * and PreferenceUtils, while judgeAutoLogin reads session state to open the video, home or
 * city-selection screen. The lifecycle overrides report to AopEventTracker with join points built
 * once when the class loads.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.DisplayUtil;
import com.draleno.module.common.FingerprintConfig;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.frms.FrmsService;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.transferview.ui.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.config.ImageCachePaths;
import tf56.goodstaxiowner.framework.internet.file.utils.BitmapUtils;
import tf56.goodstaxiowner.presenter.LogoPresenter;
import tf56.goodstaxiowner.ui.view.CheckPermissionDialog;
import tf56.goodstaxiowner.utils.DataCache;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.home.VideoActivity_;
import tf56.goodstaxiowner.vo.PreloadH5Url;

/**
 * versionText and logoView are assigned by WelcomeActivity_ in onViewChanged, so they are null
 * until the layout has been set.
 */
public class WelcomeActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger("WelcomeActivity");

    protected TextView versionText;//版本号

    protected ImageView logoView;// 显示Logo内容的视图

    /**
     * Created in initAfterInject; shown on a permission denial on API 23 and above and dismissed
     * on a grant. onResume asks for permissions again while it is still showing.
     */
    private CheckPermissionDialog permissionDialog;

    /**
     * Set in onStop and cleared at the end of every onResume, so it is true only on the first
     * resume after a stop.
     */
    private boolean needsReload;

    /**
     * Returns "" instead of null when the object is null, the key is empty or absent, or the read
     * throws JSONException, so callers can store the value without null checks.
     */
    private String getJsonString(JSONObject jsonObject, String key) {
        String value = "";
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return value;
        }
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    /*
     * 启动logo: 本地已缓存的logo图片存在时显示该图片，否则显示默认logo
     */
    private void initLogo() {
        logger.info("initLogo");
        // The logo URL is read from PreferenceUtils using the entity code as the key, so without
        // an entity code there is nothing to look up and the default logo is shown.
        String key = UserSession.getString(this, "selectedentitycode");
        String logoUrl;
        if (TextUtils.isEmpty(key)) {
            logger.info("initLogo cityCode null");
            showDefaultLogo();
            return;
        }
        logoUrl = (String) PreferenceUtils.getObject(key);
        if (TextUtils.isEmpty(logoUrl)) {
            logger.info("initLogo url null");
            showDefaultLogo();
        } else {
            // The cached file is named by the MD5 of the URL inside LogoPresenter's logo
            // directory, so a changed URL falls back to the default logo until a file with its
            // hash exists.
            File file = new File(LogoPresenter.getLogoDir(this), Md5Utils.md5(logoUrl));
            if (file.exists()) {
                int screenWidth = DisplayUtil.getScreenWidth(this);
                // Decoded with sampling for the screen width, then scaled to that width by
                // BitmapUtils before it is shown.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath(), screenWidth);
                bitmap = BitmapUtils.scaleBitmap(bitmap, screenWidth);
                findViewById(R.id.rl_bg).setBackgroundResource(R.drawable.logo_bottom1);
                logoView.setImageBitmap(bitmap);
                logger.info("initLogo setImageBitmap load:{}", logoUrl);
            } else {
                logger.info("initLogo file not existed url is {}", logoUrl);
                showDefaultLogo();
            }
        }
    }

    /**
     * Runs on every launch from the end of initAfterViews: both image cache paths are deleted and
     * the stored camera_uri is blanked.
     */
    private void clearCache() {
        FileUtils.deleteFile(ImageCachePaths.goodsSourcePath);
        FileUtils.deleteFile(ImageCachePaths.pointGoodsSourcePath);
        UserSession.putString(this, "camera_uri", "");
    }

    private void startFrmsService() {
        // Any Throwable from starting FrmsService is swallowed, so a failure there never stops the
        // splash flow.
        try {
            Intent intent = new Intent(WelcomeActivity.this, FrmsService.class);
            intent.putExtra("sp+frms_address_key", FingerprintConfig.FINGERPRINT_URL);
            startService(intent);
        } catch (Throwable e) {
            // ignore
        }
    }

    protected void initAfterInject() {
        logger.info("initAfterInject");
        // requestWindowFeature must be called before content is set; WelcomeActivity_ calls this
        // method before super.onCreate and before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog = new CheckPermissionDialog(this);
    }

    public void showDefaultLogo() {
        findViewById(R.id.rl_bg).setBackgroundResource(R.drawable.logo_bottom1);
        logoView.setImageResource(R.drawable.default_logo);
    }

    protected void initAfterViews() {
        logger.info("initAfterViews");
        // A version name of 3.2.1, for example, gives the label "版本号: V3.2.1".
        String versname = "版本号: V" + DeviceUtils.getVersionName(this);
        versionText.setText(versname);

        String entitycode = UserSession.getString(this, "selectedentitycode");
        String citycode = UserSession.getString(this, "selectedcitycode");
        String loaction = UserSession.getString(this, "selectedAreaName");
        logger.info("entitycode:{},citycode:{},areaname:{}", entitycode, citycode, loaction);

        // pre-init the logo
        new LogoPresenter().fetchSplashByCity(this, entitycode);
        initLogo();

        // Everything after this, including the preload request and the navigation thread, starts
        // only from the permission callback.
        requestPermissions();

        startFrmsService();

        clearCache();
    }

    @Override
    protected void onDestroy() {
        AopEventTracker.getInstance().logFragmentHide(Factory.makeJP(onDestroyJoinPoint, this, this));
        // If the thread is still in its one-second sleep, the interrupt makes it skip
        // judgeAutoLogin, so no screen is opened after this activity is destroyed.
        autoLoginThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionHelper, the helper that requestPermissions set up
        // with its callback.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestPermissions() {
        PermissionHelper.of(this).setPermissions(PermissionConstants.WELCOME_PERMISSIONS)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestPreloadConfig();
                        if (permissionDialog != null) {
                            permissionDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onDenied() {
                        // On API 23 and above a denial only shows the dialog; on 22 and below
                        // permissions are granted at install time, so the flow goes on to the
                        // preload request.
                        if (Build.VERSION.SDK_INT > 22) {
                            if (permissionDialog != null) {
                                permissionDialog.showDialog();
                            }
                        } else {
                            requestPreloadConfig();
                        }
                    }
                })
                .request();
    }

    /**
     * 请求预加载配置接口
     */
    private void requestPreloadConfig() {
        // The thread is started before the request is sent, so the one-second wait overlaps the
        // config request and the next screen is chosen whether or not the request has answered.
        autoLoginThread.start();
        EhuodiApi api = ApiFactory.create(EhuodiApi.class);
        String entityCode = UserSession.getString(this, "selectedentitycode");
        String deviceId = DeviceUtils.getDeviceId(this);
        String configCrc = UserSession.getString(this, "partloadConfigcrc");
        String partLoadList = UserSession.getString(this, "partloadlist");
        int version = DeviceUtils.getVersionCode(this);
        int lastVersion = UserSession.getInt(this, "version_code", 0);
        // The stored crc is replaced by "" and CONFIG_NEED_UPDATE is set when no crc or part-load
        // list is stored, or when the version code changed, for example stored 105 and current
        // 106.
        if (TextUtils.isEmpty(configCrc) || TextUtils.isEmpty(partLoadList) || version != lastVersion) {
            logger.info("postRequest isVersion upgrade oldVersion = " + lastVersion + ", new version " + version);
            configCrc = "";
            UserSession.putBoolean(this, UserSession.CONFIG_NEED_UPDATE, true);
        }
        // The version is saved before any reply arrives, so the next launch compares against it
        // even if this request fails.
        UserSession.putInt(this, "version_code", version);

        api.selectPreLoading(configCrc, "owner", "android", entityCode, deviceId).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                logger.info("postResuest selectPreLoading onFailure: ", t);
            }

            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // handlePreloadResponse catches only JSONException; this catch also covers others,
                // such as a Gson parse error, so the callback does not throw.
                try {
                    logger.info("postResuest selectPreLoading onResponse:{}", response.body());
                    handlePreloadResponse(response.body());
                } catch (Exception e) {
                    logger.info("postResuest selectPreLoading JSONException :{} ", e);
                }

            }
        });


    }

    /**
     * 解析预加载配置返回结果
     */
    public void handlePreloadResponse(String content) {
        // An empty or null body returns without setting CONFIG_NEED_UPDATE.
        if (TextUtils.isEmpty(content)) {
            logger.info("onResponseCallback:null");
            return;
        }
        logger.info(content);
        boolean needUpdate = false;
        try {
            JSONObject contentObj = new JSONObject(content);
            String result = contentObj.getString("result");
            // Only a result other than "success" (compared ignoring case) sets needUpdate; a
            // success whose resultstatus is not "200" stores nothing and does not set it.
            if ("success".equalsIgnoreCase(result)) {
                JSONObject resultObject = contentObj.getJSONObject("data");
                String resultStatus = resultObject.getString("resultstatus");
                if (resultStatus.equals("200")) {
                    String ds_servicefee_percent = getJsonString(resultObject, "ds_servicefee_percent");
                    String withdraw_cash_msg = getJsonString(resultObject, "withdraw_cash_msg");
                    UserSession.putString(this, UserSession.servicefeePercentKey, ds_servicefee_percent);
                    UserSession.putString(this, UserSession.withdrawCashMsgKey, withdraw_cash_msg);
                    String configcrc = getJsonString(resultObject, "configcrc");
                    String dfjmax = getJsonString(resultObject, "dfjmax");
                    String dunValue = "";
                    String fangValue = "";
                    String jianValue = "";
                    // dfjmax holds a nested JSON string whose tonmax, cubicmax and piecemax are
                    // stored under dun, fang and jian; when it is absent, all three are stored as
                    // "".
                    if (!TextUtils.isEmpty(dfjmax)) {
                        JSONObject dfjmaxJson = new JSONObject(dfjmax);
                        dunValue = getJsonString(dfjmaxJson, "tonmax");
                        fangValue = getJsonString(dfjmaxJson, "cubicmax");
                        jianValue = getJsonString(dfjmaxJson, "piecemax");
                    }
                    String rateconfig = getJsonString(resultObject, "rateconfig");
                    String[] rateConfigs = null;
                    // rateconfig is parsed as a JSON array of strings, so ["a","b"] becomes a
                    // two-element array; when it is absent, key_rate_config keeps its old value.
                    if (!TextUtils.isEmpty(rateconfig)) {
                        Gson gson = new Gson();
                        rateConfigs = gson.fromJson(rateconfig, String[].class);
                    }
                    String bindingcitylist = getJsonString(resultObject, "bindingcitylist");
                    String partLoadList = getJsonString(resultObject, "partloadlist");

                    // preloadUrl is decoded into PreloadH5Url with yyyy-MM-dd dates and stored in
                    // the application-wide session; an empty or absent value leaves the stored one
                    // unchanged.
                    if (resultObject.has("preloadUrl")) {
                        String preloadUrl = getJsonString(resultObject, "preloadUrl");

                        if (CheckUtils.isNotEmpty(preloadUrl)) {
                            Gson gson = new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd")
                                    .create();
                            PreloadH5Url preloadH5Url = gson.fromJson(preloadUrl, new TypeToken<PreloadH5Url>() {
                            }.getType());
                            UserSession.putObject(getApplication(), "preloadkey", preloadH5Url);
                            logger.info(preloadH5Url + "");
                        }
                    }

                    // Once parsing reaches this point these keys are overwritten, with "" for any
                    // field the server left out; an empty configcrc makes the next launch send an
                    // empty crc again.
                    UserSession.putString(this, "bindingcitylist", bindingcitylist);
                    UserSession.putString(this, "partloadlist", partLoadList);
                    UserSession.putString(this, "partloadConfigcrc", configcrc);
                    UserSession.putString(this, "dun", dunValue);
                    UserSession.putString(this, "fang", fangValue);
                    UserSession.putString(this, "jian", jianValue);
                    if (rateConfigs != null) {
                        PreferenceUtils.putObject("key_rate_config", rateConfigs);
                    }
                    // Runs last, after every new config value has been written.
                    DataCache.clearConfigInfo(this);
                }
            } else {
                needUpdate = true;
            }
        } catch (JSONException e) {
            // A missing result, data or resultstatus key, or a dfjmax that is not valid JSON, ends
            // up here; needUpdate stays false, so CONFIG_NEED_UPDATE is not set by this method.
            logger.error("", e);
        }
        if (needUpdate) {//接口有问题
            UserSession.putBoolean(this, UserSession.CONFIG_NEED_UPDATE, true);
        }
        logger.debug("---------------SelectPreLoadingEvent end--------------");
    }

    // waits one second, then decides which page to open
    Thread autoLoginThread = new Thread(new Runnable() {
        public void run() {
            try {
                Thread.sleep(1000);
                judgeAutoLogin();
            } catch (InterruptedException e) {
            }
        }
    });

    /**
     * Runs on autoLoginThread. With no "tag_admin" key, VideoActivity_ opens. If "outo_login"
     * equals "outo_login" and a login result exists, home opens with push started as an automatic
     * login (KEY_IS_AUTO_LOGIN, as VideoActivity sets it), which refreshes the token. Without
     * HAS_LOGGED_IN, home opens if an entity code is set, otherwise city selection. All other
     * cases open home with shouldGoLogin. Every branch forwards the notification extra and
     * finishes this activity.
     */
    private void judgeAutoLogin() {
        logger.debug("---------------judgeAutoLogin start--------------");
        if (!UserSession.hasSessionKey(getApplicationContext(), "tag_admin")) {
            Intent intent = new Intent(this, VideoActivity_.class);
            if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
            }
            startActivity(intent);
            finish();
            logger.debug("---------------judgeAutoLogin end1 --------------");
        } else {
            // A null "outo_login" goes to the last branch; a non-null value that is not
            // "outo_login", or has no login result, is checked next against LOGIN_FLAG_KEY.
            if (UserSession.getString(getApplicationContext(), "outo_login") != null) {
                if (UserSession.getString(getApplicationContext(), "outo_login").equals("outo_login")
                        && UserSession.getLoginResult() != null) {//true 且 getLoginResult!=null
                    UserSession.putBoolean(getApplicationContext(), UserSession.LOGIN_FLAG_KEY, true);
                    UserSession.putBoolean(getApplicationContext(), UserSession.KEY_IS_AUTO_LOGIN, true);
                    if (UserSession.getLoginResult() != null) {
                        // Party id, token and operator id are copied into SaveDataUtil before
                        // startPush is called and home is opened.
                        SaveDataUtil.putString("partyid", UserSession.getLoginResult().getPartyid());
                        SaveDataUtil.putString("app_stoken", UserSession.getLoginResult().getApp_stoken());
                        SaveDataUtil.putString("operatorid", UserSession.getLoginResult().getOperatorid());
                    }
                    MultiPushCenter.getInstance().startPush();
                    Intent intent = HomeActivity.createIntent(this);
                    if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
                    }
                    startActivity(intent);
                    finish();
                    logger.debug("---------------judgeAutoLogin end2 --------------");
                } else if (!UserSession.hasSessionKey(getApplicationContext(), UserSession.LOGIN_FLAG_KEY)) {
                    String citycode = UserSession.getString(this, "selectedentitycode");
                    String areaname = UserSession.getString(this, "selectedAreaName");
                    Intent intent = new Intent();

                    if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
                    }

                    if (CheckUtils.isNotEmpty(citycode)) {
                        intent.setClass(this, HomeActivity_.class);
                    } else {
                        intent.setClass(this, SelectedCityActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    logger.debug("---------------judgeAutoLogin end3 --------------");
                } else {
                    Intent intent = HomeActivity.createIntent(this);
                    intent.putExtra("shouldGoLogin", true);

                    if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
                    }

                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = HomeActivity.createIntent(this);
                intent.putExtra("shouldGoLogin", true);

                if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                    intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
                }

                startActivity(intent);
                finish();
                logger.debug("---------------judgeAutoLogin end4 --------------");
            }
        }
    }

    @Override
    protected void onResume() {
        AopEventTracker.getInstance().logFragmentStart(Factory.makeJP(onResumeJoinPoint, this, this));
        super.onResume();
        // Permissions are requested again only on a return from a stop while the dialog is still
        // up, so any change made in the meantime is checked again.
        if (needsReload && permissionDialog != null && permissionDialog.isDialogShowing()) {
            requestPermissions();
        }
        needsReload = false;
        logger.debug("------------------WencomeActivity  onResume end-------------");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        AopEventTracker.getInstance().logFragmentStop(Factory.makeJP(onStopJoinPoint, this, this));
        super.onStop();
        // Set after the stop, so the next onResume can tell it follows a stop rather than the
        // first start.
        needsReload = true;
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onStopJoinPoint;


    /**
     * Builds each lifecycle join point once from the static initializer; onDestroy, onResume and
     * onStop hand them to AopEventTracker together with this instance.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WelcomeActivity.java", WelcomeActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.enter.WelcomeActivity", "", "", "", "void"), 238);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.enter.WelcomeActivity", "", "", "", "void"), 433);
        onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "tf56.goodstaxiowner.view.module.enter.WelcomeActivity", "", "", "", "void"), 443);
    }

    static {
        initJoinPoints();
    }


}
