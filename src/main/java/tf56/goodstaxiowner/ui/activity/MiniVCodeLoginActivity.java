/*
 * Supplies the owner-side behaviour of a login screen built on AbstractLoginMiniPasswordActivity
 * through its override hooks: request fields, success, account-type mismatch, failure and
 * invitation handling. On success, the response is copied into a loginapi Result and stored in
 * UserSession and SaveDataUtil. Push and log services then get the new party id and token, and a
 * city lookup starts. onCreate wires the back button, clears the login flag and, when opened with
 * FromHomeIntent, wipes the keys written on success.
 */
package tf56.goodstaxiowner.ui.activity;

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
import com.draleno.module.loginmodule.ui.activity.AbstractLoginMiniPasswordActivity;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.LoginCityHelper;
import tf56.goodstaxiowner.utils.DataCache;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.utils.net.Md5Signer;
import tf56.goodstaxiowner.view.webview.BaseWebView;

public class MiniVCodeLoginActivity extends AbstractLoginMiniPasswordActivity{

	private static Logger logger=LoggerFactory.getLogger("MiniVCodeLoginActivity");
	private LoginCityHelper cityHelper = new LoginCityHelper();
	/**
	 * Created at field initialization with this; it keeps the reference only to finish this
	 * activity on click.
	 */
	private BackClickListener backClickListener = new BackClickListener(this);
	
	/**
	 * The intent carries no extras, so onCreate reads both boolean extras as false.
	 */
	public static final Intent createIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context,  MiniVCodeLoginActivity.class) ;
		return intent;
	}
	
	@Override
	public void onLoginSuccess(LoginResponse result, String userName) {
		super.onLoginSuccess(result, userName);
		
		logger.info("onLoginSuccess loginResponse={}"+result);
		// The response is copied field by field into the loginapi Result type. That object is
		// stored under resultkey and also kept in UserSession.loginResult.
		com.draleno.module.rpc.response.loginapi.Result loginResult = new com.draleno.module.rpc.response.loginapi.Result();
		loginResult.setSecuritypermission(result.getSecurityPermission());
		loginResult.setOldpartyid(result.getOldPartyId());
		loginResult.setPartytype(result.getPartyType());
		loginResult.setOperatorid(result.getOperatorId());
		loginResult.setTradetype(result.getTradeType());
		loginResult.setOperator(result.getOperator());
		loginResult.setPartyname(result.getPartyName());
		loginResult.setAccountNumber(result.getAccountNumber());
		loginResult.setMobilenumber(result.getMobileNumber());
		loginResult.setEmail(result.getEmail());
		loginResult.setRealname(result.getRealName());
		loginResult.setPartyid(result.getPartyId());
		loginResult.setApp_stoken(result.getAppStoken());
		loginResult.setOrganization(result.getOrganization());

		// onCreate clears this key and resultkey again when FromHomeIntent is set.
		UserSession.putString(getApplicationContext(), "outo_login", "outo_login");
		UserSession.putObject(getApplication(), "resultkey", loginResult);
		
		// These are the three keys that onCreate blanks with empty strings on logout.
		SaveDataUtil.putString("partyid", result.getPartyId());
		SaveDataUtil.putString("app_stoken", result.getAppStoken());
		SaveDataUtil.putString("operatorid", result.getOperatorId());
		
		/** 推送开启 */
		MultiPushCenter.getInstance().startPush();
		// 校验日志服务
		LogBackUtil.checkLogUpdate(getApplication(), result.getPartyId(), result.getAppStoken());
		ConfigSetter.setUserCredentials(result.getPartyId(), result.getAppStoken());
		UserSession.loginResult = loginResult;
		cityHelper.searchCity(this);

		//保存当前登录的账号。
		PreferenceUtils.putString(AppConstants.userMobileKey,userName);
	}

	@Override
	public void onAccountMismatch(String userName) {
		super.onAccountMismatch(userName);
		// The dialog is built on the activity that ActivityTracker reports last, not necessarily
		// on this one. The negative button has no listener.
		new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity()).setMessage("您的账号已绑定快运达司机，无法登录快运达货主，详情请联系客服。").setTitle("账号类型不匹配")
						.addNegativeButton("知道了", null)
						.addPositiveButton("联系客服",new BaseDialog.Builder.ButtonClickListener() {
								@Override
								public boolean onButtonClick(View v) {
									logger.info("onDialogButtonClick={}","联系客服");
									cityHelper.showServicePhoneDialog(MiniVCodeLoginActivity.this);
									return false;
								}
						}).create().show();
	}

	@Override
	public void onLoginFailed(String message) {
		super.onLoginFailed(message);
		logger.info("onLoginSuccess reason={}"+message);
		// TextUtils.isEmpty treats null and empty alike, so neither shows a toast.
		if(!TextUtils.isEmpty(message))
			ToastUtil.showToast(this, message, Toast.LENGTH_SHORT);
	}


	@Override
	public LoginParameters getLoginParameters() {
		LoginParameters loginParameters = new LoginParameters();
		loginParameters.setDataSource(AppConstants.appId);
		loginParameters.setOperator("admin");
		// Signing key and secret come from static fields of Md5Signer.
		loginParameters.setDogAk(Md5Signer.signKey);
		loginParameters.setDogSk(Md5Signer.signSecret);
		// Falls back to an empty string when no fingerprint has been stored yet.
		loginParameters.setClientDfp(SaveDataUtil.getString("sp_frms_fingerprint",""));
		loginParameters.setTerminal("Android");
		loginParameters.setSourceCode("0303010101");
        loginParameters.setTradeType("货主");
		return loginParameters;
	}

	@Override
	public void onInvitationRequested() {
		// Opens BaseWebView with the ownerAppRule page type.
		Intent intent2 = new Intent(MiniVCodeLoginActivity.this, BaseWebView.class);
		intent2.putExtra("webViewType", WebViewType.ownerAppRule);
		startActivity(intent2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The back button gets the listener created at field init, so a click finishes this
		// activity.
		findViewById(R.id.btn_login_back).setOnClickListener(backClickListener);
		// The login flag is reset to false on every creation, whether or not FromHomeIntent is
		// set.
		UserSession.putBoolean(getApplicationContext(),
				UserSession.LOGIN_FLAG_KEY, false);

		// 退出之前登录，清楚所有缓存
		if (getIntent().getBooleanExtra("FromHomeIntent", false)) {
			/** 推送停止 */
			MultiPushCenter.getInstance().stopPush();
			
			// Keys are blanked with empty strings rather than removed. resultkey and sfz_id_card,
			// by contrast, are removed outright.
			SaveDataUtil.putString("partyid", "");
			SaveDataUtil.putString("operatorid", "");
			SaveDataUtil.putString("app_stoken", "");
			UserSession.putString(getApplicationContext(), "outo_login", "");
			UserSession.remove(getApplication(), "resultkey");
			SaveDataUtil.remove("sfz_id_card");
			
			// The same key was already blanked through the application context just above; here
			// the activity context is passed.
			UserSession.putString(this, "outo_login", "");
				
			cityHelper.finishMobileActivities(this);

			// Clearing the cache comes last, after push has stopped and the session keys are gone.
			DataCache.clearAllCache(this);
		}
		// 是否回到注册页面，继续填写注册信息
		if(getIntent().getBooleanExtra("key.register.continue", false)){
		}
		
	}

}
