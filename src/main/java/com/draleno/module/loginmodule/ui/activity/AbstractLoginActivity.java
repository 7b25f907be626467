/*
 * Hosts five stacked login panels in one layout and makes one of them visible for each mode from 0
 * to 5. The mode comes from the login_mode intent extra at creation, and subclasses can change it
 * later through showLoginMode. An SmsObserver registered in onCreate posts incoming codes to the
 * handler as message 3, which fills the code into whichever of the SMS or password panels is
 * visible. Subclasses supply the login parameters and panel setup and may override the empty
 * result hooks. onDestroy unregisters the observer and tidies the panels.
 */
package com.draleno.module.loginmodule.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.model.entity.LoginParameters;
import com.draleno.module.loginmodule.ui.view.BindMobileView;
import com.draleno.module.loginmodule.ui.view.ModifyPasswordView;
import com.draleno.module.loginmodule.ui.view.PassWordLoginView;
import com.draleno.module.loginmodule.ui.view.ResetPwdView;
import com.draleno.module.loginmodule.ui.view.VerifyLoginView;
import com.draleno.module.loginmodule.utils.SmsObserver;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;
import com.draleno.module.rpc.response.ehuodiapi.PwdLoginResponse;

/**
 * 登录 UI 的入口 Activity, 包含短信登录和密码登录
 */
public abstract class AbstractLoginActivity extends BaseActivity {

    private final int codeLength = 3;

    private SmsObserver smsObserver ;

    /**
     * Created on the thread that builds the activity, so messages from the SmsObserver are handled
     * on that thread's looper, where the panels can be updated.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The value 3 must match the one passed to the SmsObserver in onCreate.
                case 3: //接收到短信，自动填充验证码
                    String messageCode = String.valueOf(msg.obj);
                    Log.i("onMessageAutoGet","messageCode " + messageCode);
                    // The SMS panel is checked first. In modes 2 to 5 neither panel is visible, so
                    // the received code is logged and dropped.
                    if (verifyLoginView.getVisibility() == View.VISIBLE) {
                        verifyLoginView.fillVerifyCode(messageCode);
                    } else if (passwordLoginView.getVisibility() == View.VISIBLE) {
                        passwordLoginView.onMessageAutoGet(messageCode);
                    }
                    break ;
            }
        }
    };

    // top container
    private VerifyLoginView verifyLoginView ;
    private PassWordLoginView passwordLoginView ;
    private ModifyPasswordView modifyPasswordView ;
    private ResetPwdView resetPwdView ;
    private BindMobileView bindMobileView;

    private void initLoginMode() {
        // A missing extra gives mode 0, which shows the SMS code panel.
        int mode = getIntent().getIntExtra("login_mode", 0);
        showLoginMode(mode);
    }

    /**
     *登录视图控制器。帮助子类切换登录模式
     *
     * */
    public void showLoginMode(int mode) {

        // Each case sets all five panels, so switching from any mode leaves exactly one visible. A
        // value outside 0 to 5 matches no case and leaves visibility as it was.
        switch (mode) {
            case 0:

                verifyLoginView.setVisibility(View.VISIBLE);
                passwordLoginView.setVisibility(View.GONE);
                modifyPasswordView.setVisibility(View.GONE);
                resetPwdView.setVisibility(View.GONE);
                bindMobileView.setVisibility(View.GONE);

                break;

            case 1:

                verifyLoginView.setVisibility(View.GONE);
                passwordLoginView.setVisibility(View.VISIBLE);
                modifyPasswordView.setVisibility(View.GONE);
                resetPwdView.setVisibility(View.GONE);
                bindMobileView.setVisibility(View.GONE);

                break;

            case 2:

                verifyLoginView.setVisibility(View.GONE);
                passwordLoginView.setVisibility(View.GONE);
                modifyPasswordView.setVisibility(View.VISIBLE);
                resetPwdView.setVisibility(View.GONE);
                bindMobileView.setVisibility(View.GONE);
                // Modes 2 and 3 share the same panel and differ only in the type passed here,
                // which equals the mode number.
                modifyPasswordView.setType(2);

                break;

            case 3:

                verifyLoginView.setVisibility(View.GONE);
                passwordLoginView.setVisibility(View.GONE);
                modifyPasswordView.setVisibility(View.VISIBLE);
                resetPwdView.setVisibility(View.GONE);
                bindMobileView.setVisibility(View.GONE);
                modifyPasswordView.setType(3);

                break;

            case 4:

                verifyLoginView.setVisibility(View.GONE);
                passwordLoginView.setVisibility(View.GONE);
                modifyPasswordView.setVisibility(View.GONE);
                resetPwdView.setVisibility(View.VISIBLE);
                bindMobileView.setVisibility(View.GONE);

                break;
            case 5:
                verifyLoginView.setVisibility(View.GONE);
                passwordLoginView.setVisibility(View.GONE);
                modifyPasswordView.setVisibility(View.GONE);
                resetPwdView.setVisibility(View.GONE);

                bindMobileView.setVisibility(View.VISIBLE);
                break;

        }

    }


    /**
     * 登录模式改变回调
     * @param nextMode 切换的模式
     */
    public abstract void onLoginModeChanged(int nextMode);

    /*-------------获取用户输入内容-------------*/

    /**
     * 获取登录参数
     */
    public abstract LoginParameters getLoginParameters();

    public ModifyPasswordView getModifyPasswordView() {
        return modifyPasswordView;
    }

    public PassWordLoginView getPassWordLoginView() {
        return passwordLoginView;
    }

    public abstract void initLoginViews() ;

    @Override
    public void onBackPressed() {
        // Default back handling runs first. Then every panel clears its popups or state, whichever
        // one is visible.
        super.onBackPressed();
        verifyLoginView.dismissPopups();
        passwordLoginView.dismissPopups();
        modifyPasswordView.hidePhotoVerify();
        resetPwdView.reset();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout must contain the five view ids looked up below, or the casts return null and
        // later panel calls fail.
        setContentView(R.layout.activity_login_verify_code);

        //短信监听
        smsObserver = new SmsObserver(this,handler,3);
        // Passing true also reports changes under child URIs of the SMS root. onDestroy
        // unregisters this same observer.
        getContentResolver().registerContentObserver(SmsObserver.SMS_ROOT_URI,true, smsObserver);

        verifyLoginView = (VerifyLoginView) findViewById(R.id.verify_code_view);
        passwordLoginView = (PassWordLoginView) findViewById(R.id.login_password_view);
        modifyPasswordView = (ModifyPasswordView) findViewById(R.id.login_modify_password);
        resetPwdView = (ResetPwdView)findViewById(R.id.login_reset_password);
        bindMobileView = (BindMobileView)findViewById(R.id.login_bind_mobileView);
        // 初始化登录方式
        initLoginMode();
    }

    /**
     * These result hooks do nothing here. Subclasses override the ones they need.
     */
    public void onPwdLoginSuccess(PwdLoginResponse loginResponse,String messageCode){

    }

    public void onLoginSuccess(LoginResponse loginResponse,String messageCode){

    }

    public void onAccountTypeMismatch(String message){

    }

    public void onLoginFailed(String message){

    }

    public void onLoginCancel(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the observer stops posting to this
        // activity's handler.
        getContentResolver().unregisterContentObserver(smsObserver);
        verifyLoginView.hideKeyboard();
        passwordLoginView.onResetView();
    }
}
