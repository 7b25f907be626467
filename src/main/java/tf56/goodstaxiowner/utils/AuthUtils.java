/*
 * Guards actions behind real-name authentication and sends the user to the payment-password or
 * real-name screens through alert dialogs. A caller asks AuthGuard.checkAuthenticated, which reads
 * the stored "authentication" flag and, unless it is "true", shows the unverified dialog. That
 * dialog's positive button calls fetchAuthInfo, whose success handler stores the fetched party
 * info, recomputes the flag with updatePartyAuthStatus and only then calls openRealNameAuth, so
 * the flag it reads is fresh. Both dialog builders share the static dialog field, and each
 * dismisses the alert still showing before it builds a new one. The token, party id and party type
 * all come from UserSession.getLoginResult.
 */
package tf56.goodstaxiowner.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.UpLoadApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.umeng.analytics.MobclickAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_;

public class AuthUtils {

    /**
     * Filled by fetchAuthInfo on a successful response and also persisted under "authkey"; null
     * until the first successful fetch in this process.
     */
    public static NewPartyInfoEntity partyInfo;//用户的认证信息
    /**
     * Shared by showSetPasswordDialog and showRealNameDialog, so opening either alert replaces the
     * other.
     */
    public static ConfigurableDialog dialog = null;
    private static final Logger logger = LoggerFactory
            .getLogger("AuthComUtils");

    /**
     * 前往设置支付密码方法
     */
    public static void showSetPasswordDialog(final Activity activity,
                                             String content, int btnMessage) {
        //activity 为空时使用最后一个 Activity
        final Activity dialogContext = activity == null ? ActivityTracker
                .getInstance().getLastActivity() : activity;

        // Dismissing first keeps the old alert from staying on screen once this field points at
        // the new one.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        View bottomView = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_content_message, null);
        TextView tvMessage = (TextView) bottomView.findViewById(R.id.dialog_message);
        // The message goes into a separate body view that is placed below the fixed alert title.
        tvMessage.setText(content);

        dialog = new BaseDialog.Builder(dialogContext, false)
                .setTitle(CheckUtils.Res.getString(R.string.message_alert))
                .setBottomView(bottomView)
                .addNegativeButton(CheckUtils.Res.getString(R.string.message_CANCEL), null)
                .addPositiveButton(CheckUtils.Res.getString(btnMessage),
                        new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View view) {

                                // The intent targets the underscore-suffixed class, while the
                                // extra key constant is read from Setmobilepaymentpassword; the
                                // extra carries type 1.
                                Intent intent = new Intent(dialogContext,
                                        Setmobilepaymentpassword_.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt(Setmobilepaymentpassword.TYPE_EXTRA_KEY, 1);
                                intent.putExtras(bundle);
                                // Started from dialogContext, which is the last tracked activity
                                // when the caller passed a null activity.
                                dialogContext.startActivity(intent);
                                return false;
                            }
                        })
                .create();
        dialog.show();

    }

    /**
     * Unlike showSetPasswordDialog, this method has no fallback, so activity must be non-null: it
     * inflates the view, builds the dialog and is later handed to fetchAuthInfo. isOpen is only
     * forwarded.
     */
    public static void showRealNameDialog(final Activity activity, String content, final boolean
            isOpen) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        View bottomView = LayoutInflater.from(activity).inflate(R.layout.dialog_content_message, null);
        TextView tvMessage = (TextView) bottomView.findViewById(R.id.dialog_message);
        tvMessage.setText(content);

        dialog = new BaseDialog.Builder(activity, false)
                .setTitle(CheckUtils.Res.getString(R.string.message_alert))
                .setBottomView(bottomView)
                .addNegativeButton(CheckUtils.Res.getString(R.string.message_cancel_see), new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View view) {
                        // The cancel button records an analytics event and does nothing else.
                        MobclickAgent.onEvent(activity, "AOA010343");
                        return false;
                    }
                })
                .addPositiveButton(CheckUtils.Res.getString(R.string.immediate_authentication),
                        new BaseDialog.Builder.ButtonClickListener() {
                            @Override
                            public boolean onButtonClick(View view) {

                                // Records an analytics event, then requests fresh auth info; the
                                // auth screen opens only after that request succeeds.
                                MobclickAgent.onEvent(activity,
                                        "AOA010342");
                                fetchAuthInfo(activity, isOpen);
                                return false;
                            }
                        })
                .create();
        dialog.show();
    }

    /**
     * 获取认证信息
     */
    public static void fetchAuthInfo(final Activity activity, final boolean isOpen) {
        // The callback is bound to activity, and openRealNameAuth later uses that same activity to
        // start the auth screen.
        ApiCallback<EhuodiApiBase<NewPartyInfoEntity>> callback = new ApiCallback<EhuodiApiBase<NewPartyInfoEntity>>(
                activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<NewPartyInfoEntity> res) {
                super.onSuccess(res);
                String result = res.getResult();
                String message = res.getMessage();

                // Only the literal result "success" counts. Any other result shows the server
                // message when one is present and leaves partyInfo and the flag untouched.
                if ("success".equals(result)) {
                    partyInfo = res.getData();

                    // Stored under "authkey", the same key that UserSession.getPartyInfo reads;
                    // the last tracked activity serves only as the context argument.
                    UserSession.putObject(ActivityTracker.getInstance().getLastActivity(), "authkey",
                            partyInfo);
                    // Order matters here: the flag must be recomputed before openRealNameAuth
                    // reads it, or a user who was just approved would be sent to the auth screen
                    // again.
                    updatePartyAuthStatus(partyInfo);
                    openRealNameAuth(activity, isOpen);

                } else if (CheckUtils.isNotEmpty(message)) {
                    TipUtil.showToast(message, false);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<NewPartyInfoEntity>> call, boolean hasError) {
                super.onComplete(call, hasError);
            }

        };

        // getLoginResult returns an empty Result rather than null when nothing is stored, so these
        // reads yield null values instead of throwing.
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        // The third argument names the certificate kinds to return, joined with dashes.
        ApiFactory
                .create(UpLoadApi.class)
                .getAuthInformation(
                        partyid,
                        app_stoken,
                        "法人身份证-营业执照-道路运输经营许可证-真实头像-个人身份证")
                .enqueue(callback);
    }

    /**
     * 判断个人或者企业的认证状态
     */
    public static void updatePartyAuthStatus(NewPartyInfoEntity partyInfo) {
        // Writes "true" or "" under "authentication". A missing party type, or any type other than
        // 个人 or 企业, leaves the stored flag unchanged.
        String partytype = UserSession.getLoginResult().getPartytype();
        if (CheckUtils.isNotEmpty(partytype)) {
            if (partytype.equals("个人")) {
                String status = partyInfo.getIdcardauthstatus();
                // For a personal account only the ID card status counts. For example, status 已审核
                // stores "true", while any other value or null stores "".
                if (CheckUtils.isNotEmpty(status) && "已审核".equals(status)) {
                    UserSession.putString(
                            ActivityTracker.getInstance().getLastActivity(),
                            "authentication", "true");
                } else {
                    UserSession.putString(
                            ActivityTracker.getInstance().getLastActivity(),
                            "authentication", "");
                }
            } else if (partytype.equals("企业")) {
                // 企业认证状态取自已保存的认证信息
                String status = AuthUtils.partyInfo.getLegalidcardauthstatus();
                String status2 = AuthUtils.partyInfo.getBusinesslicenseauthstatus();
                // An enterprise needs both the legal-person ID card and the business licence at
                // 已审核; one approved and one still pending stores "".
                if (CheckUtils.isNotEmpty(status) && CheckUtils.isNotEmpty(status2) &&  "已审核".equals(status) && "已审核".equals(status2) ) {
                    // This branch uses the application context, while the personal branch passes
                    // the last activity; UserSession treats the context only as a caller label.
                    UserSession.putString(BaseApplication.getInstance(), "authentication", "true");
                } else {
                    UserSession.putString(BaseApplication.getInstance(), "authentication", "");
                }
            }
        }
    }

    /**
     * 显示未实名认证提示框
     */
    public static void showUnverifiedDialog(final Activity activity, boolean isOpen) {
        // Supplies a fixed message asking the user to complete real-name authentication first.
        showRealNameDialog(activity, "您尚未实名认证，为确保账户安全建议请先实名认证。",isOpen);
    }

    /**
     * 未实名认证时根据用户类型跳转到实名认证页面
     */
    public static void openRealNameAuth(final Activity activity, boolean isOpen) {
        // 判断是否已实名认证
        if (UserSession.getString(activity, "authentication").equals("true")) {
            // UserSession.getString returns "" for a missing key, so the equals check cannot
            // throw. A user already flagged as authenticated only gets a toast.
            TipUtil.showToast("该账号已经实名认证成功",false);
        } else {
            Intent intent = new Intent();
            // Enterprise accounts go to the enterprise auth screen; every other party type,
            // including an empty one, goes to the personal screen.
            if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                intent.setClass(activity, EnterpriseRealNameAuthentication.class);
                activity.startActivity(intent);
            } else {
                intent.setClass(activity, RealNameAuth.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 当点击按钮的时候的检测
     */
    public static class AuthGuard {
        /**
         * Returns true at once when the flag is "true". Otherwise it shows the unverified dialog
         * and returns false, so the caller stops its action and lets the dialog lead to
         * authentication.
         */
        public static boolean checkAuthenticated(final Activity activity, boolean isOpen) {
            if (UserSession.getString(activity, "authentication").equals(
                    "true")) {
                return true;
            }

            showUnverifiedDialog(activity, isOpen);
            return false;
        }


    }
}
