/*
 * Login screen built on AbstractLoginActivity: it supplies fixed login parameters and handles the
 * base class's callbacks for success, failure, account mismatch and mode change. Static factories
 * build intents for this screen, carrying optional "login_mode", "action.after.login" or
 * "action.logout" extras. Both success paths follow the same order. They first call
 * clearLoginCache, then store a Result in UserSession and the party, token and operator ids in
 * SaveDataUtil. They then restart push, pass the credentials to LogBackUtil and ConfigSetter, and
 * finish with a LoginCityHelper city lookup. A mode change clears the cache, finishes most tracked
 * activities and hands control to HomeActivity.
 */
package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.midario.LogBackUtil;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.model.entity.LoginParameters;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;
import com.draleno.module.rpc.response.ehuodiapi.PwdLoginResponse;
import com.draleno.module.rpc.response.loginapi.Result;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.framework.internet.relogin.ReLoginHelper;
import tf56.goodstaxiowner.presenter.LoginCityHelper;
import tf56.goodstaxiowner.utils.DataCache;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.utils.net.Md5Signer;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity;
import tf56.goodstaxiowner.view.webview.BaseWebView;

public class VCodeLoginActivity extends AbstractLoginActivity {

    private static Logger logger = LoggerFactory.getLogger("VCodeLoginActivity");
    /**
     * Shared helper: runs the city lookup after either login succeeds and shows the service phone
     * dialog from the account-mismatch prompt.
     */
    private LoginCityHelper contactHelper = new LoginCityHelper();

    /**
     * Plain intent with no extras, unlike the factories below.
     */
    public static final Intent createIntent(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, VCodeLoginActivity.class);

        return intent;
    }

    /**
     * 登录模式登录
     *
     * @param context   the context of a activity.
     * @param loginMode 登录模式
     * @return VCodeLoginActivity的intent
     */
    public static final Intent createIntentWithLoginMode(Context context, int loginMode) {

        Intent intent = new Intent();
        intent.setClass(context, VCodeLoginActivity.class);
        intent.putExtra("login_mode", loginMode);

        return intent;
    }

    /**
     * 以登录模式 3 打开登录页面
     */
    public static final Intent createLoginIntent(Context context) {
        // Fixed mode 3 passed through the "login_mode" extra.
        return createIntentWithLoginMode(context, 3);
    }

    /**
     * 登录模式登录
     *
     * @param context                the context of a activity.
     * @param destActivityActionCode 自定义 action，用户登录成功之后使用
     * @return VCodeLoginActivity的intent
     */
    public static final Intent createIntentAfterLogin(Context context, int destActivityActionCode) {

        Intent intent = new Intent();
        intent.putExtra("action.after.login", destActivityActionCode);
        intent.setClass(context, VCodeLoginActivity.class);

        return intent;
    }

    /**
     * 退出后登录Action
     *
     * @param context the context of a activity.
     * @return VCodeLoginActivity的intent
     */
    public static final Intent createLogoutIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VCodeLoginActivity.class);
        // This flag is forwarded unchanged to HomeActivity by onLoginModeChanged.
        intent.putExtra("action.logout", true);
        return intent;
    }

    /**
     * 清除以前的登录缓存数据
     */
    private void clearLoginCache() {
        //停止设备推送
        MultiPushCenter.getInstance().stopPush();
        // Ids and token are overwritten with empty strings, while "resultkey" and "sfz_id_card"
        // are removed outright.
        SaveDataUtil.putString("partyid", "");
        SaveDataUtil.putString("operatorid", "");
        SaveDataUtil.putString("app_stoken", "");
        UserSession.putString(getApplicationContext(), "outo_login", "");
        UserSession.remove(getApplication(), "resultkey");
        SaveDataUtil.remove("sfz_id_card");

        // The stored contact and the three recent-locate contacts are blanked so no earlier
        // account's places carry over.
        UserSession.putString(this, UserSession.contactKey, "");
        UserSession.putString(this, "recent_place_order_locate_contact", "");
        UserSession.putString(this, "recent_single_locate_contact", "");
        UserSession.putString(this, "recent_zcar_locate_contact", "");

        DataCache.clearAllCache(this);
        // These two flags are written through the most recently tracked activity's context rather
        // than this one.
        UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), "single_and_shuttle_address", false);
        UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), "hole_address", false);

        //重置自动登录flag
        UserSession.putBoolean(getApplicationContext(), UserSession.KEY_IS_AUTO_LOGIN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReLoginHelper.dismissReLoginDialog(); // 关闭重新登录弹窗
        // Coming from home with this flag set goes straight to onLoginModeChanged(0), which
        // finishes this screen and relaunches HomeActivity.
        if (getIntent().getBooleanExtra("FromHomeIntent", false)) {
            onLoginModeChanged(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same check as onCreate, read from getIntent(); the new intent is only handed to super.
        if (getIntent().getBooleanExtra("FromHomeIntent", false)) {
            onLoginModeChanged(0);
        }
    }

    @Override
    public LoginParameters getLoginParameters() {
        // Built fresh on each call: constant app values plus the device fingerprint from
        // "sp_frms_fingerprint", which is an empty string when nothing was stored.
        LoginParameters loginParameters = new LoginParameters();
        loginParameters.setDataSource(AppConstants.appId);
        loginParameters.setOperator("admin");
        // Signing key and secret come from Md5Signer.
        loginParameters.setDogAk(Md5Signer.signKey);
        loginParameters.setDogSk(Md5Signer.signSecret);
        loginParameters.setClientDfp(SaveDataUtil.getString("sp_frms_fingerprint", ""));
        loginParameters.setTerminal("Android");
        loginParameters.setClientDfp(SaveDataUtil.getString("sp_frms_fingerprint", ""));
        loginParameters.setSourceCode("0303010101");
        loginParameters.setTradeType("货主");
        loginParameters.setIdentity("ehuodiOwner");
        return loginParameters;
    }

    @Override
    public void initLoginViews() {
        // Opens BaseWebView with the ownerAppRule type; when this runs is up to the base class.
        Intent intent = new Intent(this, BaseWebView.class);
        intent.putExtra("webViewType", WebViewType.ownerAppRule);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse, String mobile) {
        super.onLoginSuccess(loginResponse, mobile);
        // The cache must be cleared before the new values are written; otherwise clearLoginCache
        // would blank the party id, token and operator id just stored.
        clearLoginCache();
        logger.info("selectCityCodeByPartyIdNew onLoginSuccess loginResponse={}" + loginResponse);
        logger.info("onLoginSuccess loginResponse={}" + loginResponse);

        // The Result is copied field by field from the response, so a field not set here stays at
        // its default in the stored object.
        Result result = new Result();
        result.setSecuritypermission(loginResponse.getSecurityPermission());
        result.setOldpartyid(loginResponse.getOldPartyId());
        result.setPartytype(loginResponse.getPartyType());
        result.setOperatorid(loginResponse.getOperatorId());
        result.setTradetype(loginResponse.getTradeType());
        result.setOperator(loginResponse.getOperator());
        result.setPartyname(loginResponse.getPartyName());
        result.setAccountNumber(loginResponse.getAccountNumber());
        result.setMobilenumber(loginResponse.getMobileNumber());
        result.setEmail(loginResponse.getEmail());
        result.setRealname(loginResponse.getRealName());
        result.setPartyid(loginResponse.getPartyId());
        result.setApp_stoken(loginResponse.getAppStoken());
        result.setOrganization(loginResponse.getOrganization());

        // Marks the session with "outo_login"; clearLoginCache blanks this marker again.
        UserSession.putString(getApplicationContext(), "outo_login", "outo_login");


        UserSession.putObject(getApplication(), "resultkey", result);
        SaveDataUtil.putString("partyid", loginResponse.getPartyId());
        SaveDataUtil.putString("app_stoken", loginResponse.getAppStoken());
        SaveDataUtil.putString("operatorid", loginResponse.getOperatorId());
        // Push is restarted only after the ids are saved, since clearLoginCache stopped it.
        MultiPushCenter.getInstance().startPush();
        LogBackUtil.checkLogUpdate(getApplication(), loginResponse.getPartyId(), loginResponse.getAppStoken());
        ConfigSetter.setUserCredentials(loginResponse.getPartyId(), loginResponse.getAppStoken());
        // Kept in memory as well as persisted under "resultkey".
        UserSession.loginResult = result;

        // Remembers the mobile number used for this login under the shared mobile key.
        PreferenceUtils.putString(AppConstants.userMobileKey, mobile);

        // City lookup runs last, once the session is fully written.
        contactHelper.searchCity(this);
    }

    @Override
    public void onPwdLoginSuccess(PwdLoginResponse pwdLoginResponse, String mobile) {
        super.onPwdLoginSuccess(pwdLoginResponse, mobile);
        clearLoginCache();
        Gson gson = new Gson();

        // Converts by serializing the response to JSON and parsing it as Result. Only JSON keys
        // that match Result's field names are copied; other keys are dropped, and Result fields
        // with no matching key stay null or default.
        Result resultTemp = gson.fromJson(gson.toJson(pwdLoginResponse),
                new TypeToken<Result>() {
                }.getType());
        UserSession.loginResult = resultTemp;
        logger.info("" + resultTemp);

        // Same persistence steps as the verification-code path, in the same relative order after
        // the cache clear.
        UserSession.putObject(getApplication(), "resultkey", resultTemp);
        SaveDataUtil.putString("partyid", resultTemp.getPartyid());
        SaveDataUtil.putString("app_stoken", resultTemp.getApp_stoken());
        SaveDataUtil.putString("operatorid", resultTemp.getOperatorid());
        MultiPushCenter.getInstance().startPush();
        LogBackUtil.checkLogUpdate(getApplication(), resultTemp.getPartyid(), resultTemp.getApp_stoken());
        ConfigSetter.setUserCredentials(resultTemp.getPartyid(), resultTemp.getApp_stoken());

        PreferenceUtils.putString(AppConstants.userMobileKey, mobile);

        // Marker written last here, after the mobile number, unlike the other path where it
        // precedes the stored Result.
        UserSession.putString(getApplicationContext(), "outo_login", "outo_login");

        contactHelper.searchCity(this);
    }


    @Override
    public void onLoginFailed(String reason) {
        super.onLoginFailed(reason);
        logger.info("onLoginSuccess reason={}" + reason);
        // A null or empty reason shows no toast; the failure is still logged.
        if (!TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(this, reason, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onAccountTypeMismatch(String message) {
        super.onAccountTypeMismatch(message);
        // The dialog is built on the last tracked activity. "知道了" dismisses it with no listener,
        // and "联系客服" opens the service phone dialog through contactHelper.
        new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity())
                .setMessage("该账号已绑定易货嘀司机，不能登\n录易货嘀货主，详情请联系客服")
                .setTitle("账号类型不匹配")
                .addNegativeButton("知道了", null)
                .addPositiveButton("联系客服", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        logger.info("onDialogButtonClick={}", "联系客服");
                        contactHelper.showServicePhoneDialog(VCodeLoginActivity.this);
                        return false;
                    }
                }).create().show();
    }

    @Override
    public void onLoginModeChanged(int mode) {
        clearLoginCache();
        // Walks every tracked activity in every group and finishes all except UserInfoActivity,
        // VCodeLoginActivity and HomeActivity instances, which fall into the empty branch.
        Map<String, Set<Activity>> map = ActivityTracker.getInstance().getActivityMap();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Iterator activityIter = map.get(iterator.next()).iterator();
            while (activityIter.hasNext()) {
                Activity activity = (Activity) activityIter.next();
                if (activity instanceof UserInfoActivity ||
                        activity instanceof VCodeLoginActivity || activity instanceof HomeActivity) {
                } else {
                    activity.finish();
                }
            }
        }

        // HomeActivity is relaunched with shouldGoLogin set, the requested mode and this intent's
        // logout flag, defaulting to false.
        Intent intent = HomeActivity.createIntent(this);
        intent.putExtra("shouldGoLogin", true);
        intent.putExtra("login_mode", mode);
        intent.putExtra("action.logout", getIntent().getBooleanExtra("action.logout", false));
        startActivity(intent);
        // Zero animation ids suppress the transition, so the swap to HomeActivity is not animated.
        overridePendingTransition(0, 0);
        // This screen closes itself after starting HomeActivity, since the loop above left it
        // running.
        finish();
    }

    @Override
    public void onLoginCancel() {
        // Cancel adds nothing beyond the base class behaviour.
        super.onLoginCancel();
    }
}
