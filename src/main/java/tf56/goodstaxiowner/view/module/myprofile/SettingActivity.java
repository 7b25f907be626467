/*
 * Runs the settings screen: it sets the title and version text, shows and flips the voice switch,
 * and reacts to rows for feedback, update checks, the service hotline dialog, logout, a
 * capture-code page and payment security. The view fields are filled by the subclass
 * SettingActivity_, which also attaches the clicks that call these plain methods. The voice state
 * lives in the UserSession flag "voiceOpen" and is copied into the music stream volume, so
 * initVoiceView and toggleVoice must agree on which flag value means on.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.appupdate.AppUpdateManager;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.AuthUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.MyCaptureCode_;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_;
import tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_;

public class SettingActivity extends MobileActivity{
    private static final Logger logger = LoggerFactory.getLogger(SettingActivity.class.getSimpleName());
    
    protected TextView versionInfoView;
	protected TextView tellNumView;
	
	protected TextView signInButton;
	protected LinearLayout myTellLayout;
	protected LinearLayout feedbackLayout;
	protected LinearLayout checkUpdateLayout;
	
	protected LinearLayout qrCodeLayout;
	
	protected LinearLayout safeLayout;
	
	/**
	 * Assigned only in initVoiceView; toggleVoice uses it, so toggleVoice must not run before
	 * initVoiceView.
	 */
	private AudioManager audioManager;
	
	protected RelativeLayout voiceLayout;
	
	protected ImageView openIcon;
	protected ImageView closeIcon;
	
	protected TextView voiceText;
	
	/**
	 * Only logs; SettingActivity_ calls it during onCreate, before super.onCreate and before any
	 * view is bound.
	 */
	protected void showLoading2(){
		logger.info("initAfterInject");
	}
	
	private static String defaultValue = "1";
	
	/**
	 * Must run after the view fields are bound, since every view here is used without a null
	 * check. It runs each time the views are bound, so opening the screen reapplies the music
	 * volume from the stored flag.
	 */
	protected void initVoiceView() {
		//公共部分
		setTitleText("设置");
		versionInfoView.setText(DeviceUtils.getVersionName(this));
		//私有部分
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		//用一个状态值来记录当前语音的开关状态
		//如果是开启的
		if (!UserSession.getBoolean(this, "voiceOpen")) {
			voiceText.setText("已开启");
			voiceLayout.setBackgroundResource(R.drawable.voice_back_open_shape);
			closeIcon.setVisibility(View.GONE);
			openIcon.setVisibility(View.VISIBLE);
			// Flags 0 sets the volume without showing the system volume UI.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
		}else{
			voiceText.setText("已关闭");
			voiceLayout.setBackgroundResource(R.drawable.voice_back_close_shape);
			closeIcon.setVisibility(View.VISIBLE);
			openIcon.setVisibility(View.GONE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
	}
	
	/**
	 * Writes the opposite flag, then redraws and sets the volume to match. Example: the flag is
	 * false (on), so a click stores true, shows 已关闭 and sets volume 0; a second click stores false
	 * and sets volume 20 again.
	 */
	protected void toggleVoice() {
		//如果是开启的,需要变成关闭
		if (!UserSession.getBoolean(this, "voiceOpen")) {
			UserSession.putBoolean(this, "voiceOpen",
					true
					);
			voiceText.setText("已关闭");
			voiceLayout.setBackgroundResource(R.drawable.voice_back_close_shape);
			closeIcon.setVisibility(View.VISIBLE);
			openIcon.setVisibility(View.GONE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
		//如果是关闭的,需要变成开启
		else {
			UserSession.putBoolean(this, "voiceOpen",
					false
					);
			voiceText.setText("已开启");
			voiceLayout.setBackgroundResource(R.drawable.voice_back_open_shape);
			closeIcon.setVisibility(View.GONE);
			openIcon.setVisibility(View.VISIBLE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
		}
	}
	
	/**
	 * Records an analytics event first, then opens the feedback page with the extra
	 * real_name=feed_back and request code 1, so a result can return to this activity.
	 */
	protected void openFeedback() {
		 MobclickAgent.onEvent(SettingActivity.this,
				 "AOP020803");
		Intent intent = new Intent();
		intent.setClass(this, RealNameActivity_.class);
		intent.putExtra("real_name", "feed_back");
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Reads the login result twice for the party id and token, so a login result must be stored
	 * before this row is used.
	 */
	protected void checkForUpdate() {
		AppUpdateManager.create(SettingActivity.this)
				.checkVersion(true, UserSession.getLoginResult().getPartyid(),
						UserSession.getLoginResult().getApp_stoken());
	}
	
	protected void onServiceClick() {
		showServiceDialog();
	}
	
	/**
	 * Clears the per-user session values and sets the login flag to false before starting the
	 * login screen, then removes four preference keys and finishes. Finishing removes the settings
	 * screen from the back stack, so Back from the login screen does not return here.
	 */
	protected void logout(){
		Intent intent = VCodeLoginActivity.createLogoutIntent(this);
		UserSession.putString(this,
				"selectedcitycode", "");
		UserSession.putBoolean(this, "setpaypsw",
				false);
		UserSession.putString(this,
				"recent_zcar_locate_contact", "");
		UserSession.putString(this,
				"recent_single_locate_contact",
				"");
		UserSession.putString(this,
				"recent_place_order_locate_contact",
				"");
		// setFlags replaces any flags createLogoutIntent put on the intent; CLEAR_TOP drops
		// activities above an existing login screen in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FromHomeIntent", true);
		UserSession.putBoolean(
				getApplicationContext(),
				UserSession.LOGIN_FLAG_KEY,
				false);
		startActivity(intent);
		PreferenceUtils.remove("bankcardnumber");
		PreferenceUtils.remove("WEIXIN_PAY_BUSINESS_NUMBER");
		PreferenceUtils.remove("daishou_xianshang");
		PreferenceUtils.remove("send_good_type");
		finish();
	}
	
	protected void openCaptureCode() {
		Intent intent = new Intent();
		intent.setClass(SettingActivity.this, MyCaptureCode_.class);
		startActivity(intent);
	}
	
	protected void openSafeSettings(){
		// Navigates only when the guard returns true; otherwise this method does nothing more.
		if (AuthUtils.AuthGuard.checkAuthenticated(SettingActivity.this, false)) {
			 MobclickAgent.onEvent(SettingActivity.this,
			 "AOP020802");
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this,
					PaymentSecurity_.class);
			intent.putExtra("type", "my_safe");
			startActivity(intent);
		}
	}
	
	/**
	 * 显示客服热线
	 */
	protected void showServiceDialog() {
		// With a null root the inflater does not apply the root view's layout params from the XML.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_message1, null);
		TextView dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
		dialogMessage.setText("客服电话：400-000-0000\n每天07:30-20:00，竭诚为您服务");
		
        // The text above is only shown; the call is placed by PhoneDialer.callPhone, not by
        // reading that string. The cancel button has a null listener.
        new BaseDialog.Builder(this, false).setBottomViewPadded(view, false).addNegativeButton(getString(R.string.message_CANCEL), null).addPositiveButton
                ("拨打电话", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        PhoneDialer.callPhone(SettingActivity.this);
                        return false;
                    }
                }).create().show();
	}
}
