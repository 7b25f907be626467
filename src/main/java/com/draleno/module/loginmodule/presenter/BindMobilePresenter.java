/*
 * Drives the flow for binding a mobile number: sendBindCode asks the server to send a binding
 * code, and bindMobile submits that code together with the number and login token. Each method
 * builds its params from the activity's login parameters, signs them and hands them to the remote
 * repository with a callback. Both show a loading dialog before the request and dismiss it in
 * onComplete. Results go back through the ViewStateListener given to the constructor.
 */
package com.draleno.module.loginmodule.presenter;

import android.support.annotation.NonNull;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.loginmodule.model.entity.BindMobileParams;
import com.draleno.module.loginmodule.model.entity.BindMobileSmsParams;
import com.draleno.module.loginmodule.model.repository.LoginRemoteRepository;
import com.draleno.module.loginmodule.presenter.base.LoginMessages;
import com.draleno.module.loginmodule.ui.ViewStateListener;
import com.draleno.module.loginmodule.ui.activity.AbstractLoginActivity;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PartyApiBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class BindMobilePresenter extends LoginMessages {
    private static Logger logger = LoggerFactory.getLogger("BindMobilePresenter");
    /**
     * Each presenter instance creates its own repository, and both requests in this class go
     * through it.
     */
    LoginRemoteRepository model = new LoginRemoteRepository();
    /**
     * Both callbacks use this view to switch the screen between states.
     */
    private final ViewStateListener view;

    public BindMobilePresenter(ViewStateListener view) {
        this.view = view;
    }

    /**
     * 发送绑定手机号验证码
     *
     * @param mobileNumber 手机号
     * @param appStoken    登录的Stoken
     * @param mode         验证码类型
     */
    public void sendBindCode(final AbstractLoginActivity activity, String mobileNumber,
                             String appStoken, final int mode) {
        // The dialog is dismissed only in onComplete. onComplete receives both outcomes through
        // isOnFailure, so the dialog closes whether the server answered or the call failed.
        LoadingDialog.show(activity, true);
        ApiCallback<PartyApiBase<String>> phoneCodeCallback = new ApiCallback<PartyApiBase<String>>(activity) {
            @Override
            public void onSuccess(PartyApiBase<String> response) {
                String message = response.getMessage();
                // A result of "success" in any letter case moves the view to the requested mode.
                // Any other result re-shows the view and toasts the server message.
                if ("success".equalsIgnoreCase(response.getResult())) {
                    view.onModeChanged(mode);
                } else {
                    view.onShow();
                    showToast(activity, message);
                }
            }

            @Override
            public void onComplete(Call<PartyApiBase<String>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
                // On a failed call the view is re-shown here, the same as in the non-success
                // branch of onSuccess.
                if (isOnFailure && view != null) {
                    view.onShow();
                }
            }
        };

        // 获取短信验证码参数
        BindMobileSmsParams smsParams = new BindMobileSmsParams(activity.getLoginParameters());
        smsParams.setMobileNumber(mobileNumber);
        smsParams.setAppStoken(appStoken);
        // Keep sign() as the last step, after every field has been set on the params.
        smsParams.sign();

        model.sendBindMobileSms(smsParams, phoneCodeCallback);
    }


    /**
     * 绑定手机号
     *
     * @param identifyCode 绑定手机号验证码
     * @param appStoken    登录的Stoken
     */
    public void bindMobile(final AbstractLoginActivity activity, String mobileNumber,
                           String identifyCode, String appStoken) {
        // Unlike sendBindCode, nothing is done to the view on a failed call; only a server error
        // produces a toast.
        LoadingDialog.show(activity);
        BindMobileParams registerParams = new BindMobileParams(activity.getLoginParameters());
        registerParams.setMobileNumber(mobileNumber);
        registerParams.setIdentifyCode(identifyCode);
        registerParams.setAppStoken(appStoken);
        registerParams.sign();

        model.bindMobileNumber(registerParams, new ApiCallback<PartyApiBase<String>>(activity) {
            @Override
            public void onSuccess(@NonNull PartyApiBase<String> response) {
                super.onSuccess(response);
                // Success is decided by isError() here, not by comparing getResult() to "success"
                // as sendBindCode does. On success a fixed toast is shown and the view is hidden.
                if (!response.isError()) {
                    showToast(activity, "绑定成功");
                    view.onHide();
                } else {
                    showToast(activity, response.getMessage());
                }
            }

            @Override
            public void onComplete(Call<PartyApiBase<String>> call, boolean isOnFailure) {
                super.onComplete(call, isOnFailure);
                LoadingDialog.dismiss();
            }
        });
    }

}
